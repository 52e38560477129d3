/*
 * Builds one swipeable row for each item of a shopping list. Each row has a name field, a quantity
 * label, a select button, a price button, and edit and delete actions revealed by swiping from the
 * left. Edits to an item or to the list run inside RealmModule.makeModelChanged. Quantity changes,
 * deletion, total refresh and keyboard state are posted as EventBus messages for the screen's
 * other subscribers. Tapping the price button opens PickPriceActivity for a result.
 */
package com.elrevo.sumit.activity.creation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.activity.pickprice.PickPriceActivity;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;
import com.elrevo.sumit.view.BoldTextView;
import com.daimajia.swipe.SwipeLayout;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Swipe rows for one shopping list's items. Model writes go through RealmModule.makeModelChanged,
 * and screen-level reactions are posted as EventBus codes.
 */
public class ItemListAdapter extends ArrayAdapter<Item> {

    /**
     * This is the same list passed to super, so getView indexes the very list the ArrayAdapter
     * counts and displays.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private final ShoppingList shoppingList;
    /**
     * Decides what the select button does: on a new list it opens the name for editing, and
     * otherwise it toggles the item's selected flag.
     */
    private boolean isNewList;
    InputMethodManager imm;
    /**
     * Maps each item to the last EditText built for it. Rows are rebuilt on every getView call, so
     * each call replaces the previous entry for that item.
     */
    private HashMap<Item, EditText> editTexts = new HashMap<>();
    private Activity activity;

    /**
     * Registration happens here, in the constructor, so KEYBOARD_DOWN reaches onMessageEvent for
     * as long as the adapter exists.
     */
    public ItemListAdapter(Activity activity, int resource, ArrayList<Item> objects, ShoppingList shoppingList, boolean isNewList) {
        super(activity, resource, objects);
        items = objects;
        this.activity = activity;
        this.shoppingList = shoppingList;
        this.isNewList = isNewList;
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EventBus.getDefault().register(this);
        editTexts.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Item item = items.get(position);
        LayoutInflater vi = activity.getLayoutInflater();
        View view = vi.inflate(R.layout.swipe_list, parent, false);
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        TextView tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        BoldTextView countTextView = (BoldTextView) view.findViewById(R.id.countTextView);
        final BoldTextView addButton = (BoldTextView) view.findViewById(R.id.addButton);
        Button selectButton = (Button) view.findViewById(R.id.selectButton);
        final EditText itemEditText = (EditText) view.findViewById(R.id.itemEditText);
        //set show mode.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        //add drag edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, swipeLayout.findViewById(R.id.bottom_wrapper));

        Typeface face = Typeface.createFromAsset(activity.getAssets(), "SF-UI-Display-Bold.otf");
        itemEditText.setTypeface(face);
        addButton.setTypeface(face);

        // The name field starts disabled. It is only enabled by the select button on a new list,
        // by the Edit action, or automatically for an item still flagged as new.
        itemEditText.setEnabled(false);
        editTexts.put(item, itemEditText);
        selectButton.setVisibility(View.VISIBLE);
        itemEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // On Done, the code posts KEYBOARD_DOWN, hides the keyboard and saves the name
                // only if the text is non-empty. Clearing the field therefore keeps the old name,
                // and the item keeps its new flag. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // keyboard hidden
                    EventBus.getDefault().post(new MessageEvent(BusMessage.KEYBOARD_DOWN, null));
                    imm.hideSoftInputFromWindow(itemEditText.getWindowToken(), 0);
                    if(itemEditText.getText() != null && itemEditText.getText().length() > 0) {

                        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                            @Override
                            public void makeChange() {
                                item.setName(itemEditText.getText().toString());
                                item.setNewItem(false);
                            }
                        });
                    }
                    itemEditText.clearFocus();
                    itemEditText.setEnabled(false);
                    handled = true;
                }
                return handled;
            }
        });


        if(item.isSelected()) {
            // The background reflects the stored selected flag each time the row is built.
            itemEditText.setBackgroundResource(R.color.sumit_light_pink);
        } else {
            itemEditText.setBackgroundResource(R.color.sumit_clear);
        }

        // A quantity of 0 is raised to 1 in a Realm write before it is displayed, so a fresh item
        // shows "x1", and a quantity of 3 shows "x3".
        if(item.getQuantity() == 0) {
            RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                @Override
                public void makeChange() {
                    item.setQuantity(1);
                }
            });
        }

        countTextView.setText("x" + item.getQuantity());
        countTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DIRTY_ITEM is posted before NEED_QUANTITY, which carries this item's database id.
                EventBus.getDefault().post(new MessageEvent(BusMessage.DIRTY_ITEM, null));
                EventBus.getDefault().post(new MessageEvent(BusMessage.NEED_QUANTITY, item.getDatabaseId()));
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(isNewList) {
                    // keyboard shown
                    EventBus.getDefault().post(new MessageEvent(BusMessage.KEYBOARD_UP, null));
                    itemEditText.setEnabled(true);
                    swipeLayout.close();
                    itemEditText.requestFocus();
                    itemEditText.setSelection(itemEditText.getText().length());
                    imm.showSoftInput(itemEditText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Flips the stored flag and updates the background at once, because the row is
                    // not rebuilt after this change.
                    if(item.isSelected()) {
                        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                            @Override
                            public void makeChange() {
                                item.setSelected(false);
                            }
                        });
                        itemEditText.setBackgroundResource(R.color.sumit_clear);
                    } else {
                        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                            @Override
                            public void makeChange() {
                                item.setSelected(true);
                            }
                        });
                        itemEditText.setBackgroundResource(R.color.sumit_light_pink);
                    }
                }

            }
        });


        // With a null or empty name, the field keeps whatever text the layout gives it.
        if(item.getName() != null && item.getName().length() > 0) {
            itemEditText.setText(item.getName());
        }

        // A price of 0 is treated as "no price" and shows "ADD PRICE"; a price of 4.2 shows
        // "$4.20".
        if(item.getPrice() != 0) {
            addButton.setText(MainApplication.getNormalizedPriceString(item.getPrice()));
        } else {
            addButton.setText("ADD PRICE");
        }


        //swipe listener;
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });


        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(BusMessage.DIRTY_ITEM, null));
                itemEditText.setEnabled(true);
                swipeLayout.close();
                itemEditText.requestFocus();
                itemEditText.setSelection(itemEditText.getText().length());
                EventBus.getDefault().post(new MessageEvent(BusMessage.KEYBOARD_UP, null));
                imm.showSoftInput(itemEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // While the new flag stays set, every rebuild of this row reopens editing and the
        // keyboard. The flag is cleared only by a non-empty Done or by the price button. The
        // keyboard request is posted so it runs after the focus change has been handled.
        if(item.isNewItem()) {
            EventBus.getDefault().post(new MessageEvent(BusMessage.KEYBOARD_UP, null));
            itemEditText.setEnabled(true);
            itemEditText.requestFocus();
            itemEditText.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(itemEditText, 0);
                }
            });

        }



        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When at most one item remains, the keyboard is hidden and KEYBOARD_DOWN posted,
                // because deleting it empties the list.
                if(shoppingList.getItemsList().size() < 2) {
                    imm.hideSoftInputFromWindow(itemEditText.getWindowToken(), 0);
                    EventBus.getDefault().post(new MessageEvent(BusMessage.KEYBOARD_DOWN, null));

                }
                // delete the item, then recalculate the total
                EventBus.getDefault().post(new MessageEvent(BusMessage.REMOVE_ITEM, item));
                EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_VALUE, shoppingList.getDatabaseId()));
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(BusMessage.DIRTY_ITEM, null));
                // Before launching, this write clears the new flag, keeps a non-empty typed name,
                // and records the item as the list's selectedItemId. That id is the only link to
                // this item, because the intent carries just the list's database id under
                // "ShoppingList".
                RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                    @Override
                    public void makeChange() {
                        item.setNewItem(false);
                        if(itemEditText.getText() != null && itemEditText.getText().length() > 0) {
                            item.setName(itemEditText.getText().toString());
                        }
                        shoppingList.setSelectedItemId(item.getDatabaseId());
                    }
                });
                Intent intent = new Intent(activity, PickPriceActivity.class);
                intent.putExtra("ShoppingList", shoppingList.getDatabaseId());
                // The result returns to the activity's onActivityResult with request code
                // PICK_PRICE_CODE.
                activity.startActivityForResult(intent, PickPriceActivity.PICK_PRICE_CODE);
            }
        });

        return view;
    }

    /**
     * Delivered on the main thread. A KEYBOARD_DOWN from any sender, including this adapter's own
     * Done handler, calls clearText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case BusMessage.KEYBOARD_DOWN: // keyboard hidden
                clearText();
                break;
        }
    }

    private void clearText() {

    }
}
