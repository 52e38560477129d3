/*
 * Binds each ShoppingList to a swipeable row that shows its title, total price and last-used date,
 * and turns the row's actions into EventBus posts. getView inflates the row, fills the text views,
 * then attaches click handlers that capture the bound list. Subscribers tell the edit, delete and
 * select actions apart by the BusMessage code in each MessageEvent.
 */
package com.elrevo.sumit.activity.shoppinglist;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.view.BoldTextView;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShoppingListAdapter extends ArrayAdapter<ShoppingList> {

    /**
     * Same list object the superclass was given, so a position here matches the adapter's count.
     */
    private ArrayList<ShoppingList> items;
    private final InputMethodManager imm;
    private Activity activity;


    /**
     * The Activity supplies the layout inflater used in getView and the input-method service.
     */
    public ShoppingListAdapter(Activity context, int textViewResourceId, ArrayList<ShoppingList> objects) {
        super(context, textViewResourceId, objects);
        items=objects;
        this.activity = context;
        this.imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            final ShoppingList item=items.get(position);
            LayoutInflater inflater = activity.getLayoutInflater();

            // Every call inflates a new row, so the views and the listeners added below belong
            // only to this item.
            View v = inflater.inflate(R.layout.swipe_shopping_list, parent, false);

            final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_shopping);
            TextView tvDelete = (TextView) v.findViewById(R.id.tvDelete);
            TextView tvEdit = (TextView) v.findViewById(R.id.tvEdit);

            BoldTextView dateTextView = (BoldTextView) v.findViewById(R.id.dateTextView);
            BoldTextView titleEditText = (BoldTextView) v.findViewById(R.id.titleEditText);
            BoldTextView priceTextView = (BoldTextView) v.findViewById(R.id.priceTextView);
            Button selectButton = (Button) v.findViewById(R.id.selectButton);

            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // PullOut mode slides the bottom_wrapper actions in from the left edge alongside the
            // row surface.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.bottom_wrapper));

            // A null or empty title shows as blank text.
            if(item.getTitle()!=null && item.getTitle().length()>0) {
                titleEditText.setText(item.getTitle());
            }else{
                titleEditText.setText("");
            }
            // The total is price times quantity summed over all items: 2.50×2 plus 1.00×3 gives
            // 8.0. A list with no items, or with only zero prices, gives 0 and shows "no price".
            if(item.getTotalPrice()!=0){
                priceTextView.setText(MainApplication.getNormalizedPriceString(item.getTotalPrice()));
            }else{
                priceTextView.setText("no price");
            }

            if(item.getLastUsed()!=null){
                // The pattern puts the three-letter month and the two-digit day on the first line
                // and the four-digit year on the second.
                dateTextView.setText(DateFormat.format("MMM dd\nyyyy", item.getLastUsed()));
            }else {
                dateTextView.setText("");
            }



        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onClose(final SwipeLayout layout) {
            }

            @Override
            public void onUpdate(final SwipeLayout layout, final int leftOffset, final int topOffset) {
            }

            @Override
            public void onStartOpen(final SwipeLayout layout) {
            }

            @Override
            public void onOpen(final SwipeLayout layout)  {
            }

            @Override
            public void onStartClose(final SwipeLayout layout) {
            }

            @Override
            public void onHandRelease(final SwipeLayout layout, final float xvel, final float yvel) {
            }
        });


        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is closed before posting. The payload is the ShoppingList object itself.
                swipeLayout.close();
                EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_TITLE, item));
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete posts the list object without closing the row.
                EventBus.getDefault().post(new MessageEvent(BusMessage.REMOVE_SHOPPING, item));
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items are updated in a Realm transaction before the post, so a subscriber
                // that reads the list sees them selected. The payload is the boxed databaseId, not
                // the list.
                item.selectAllItem();
                EventBus.getDefault().post(new MessageEvent(BusMessage.SHOPPING_ID, item.getDatabaseId()));
            }
        });

            return v;
        }

}
