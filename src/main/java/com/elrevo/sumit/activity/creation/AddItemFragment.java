/*
 * Shows the bottom bar of the list screen: an add button, a voice button, and either a prompt or
 * the list's total price. Button taps are posted as ADD_ITEM or ADD_ITEM_VOICE events for another
 * subscriber to handle. Between onStart and onStop the fragment receives CHANGE_VALUE to refresh
 * the total, and KEYBOARD_UP or KEYBOARD_DOWN to hide or show the add button. On its first layout
 * pass it records the heights of the parent layout, the total container and the add button in
 * MainApplication's static fields, but only where those fields are still 0.
 */
package com.elrevo.sumit.activity.creation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.view.BoldTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddItemFragment extends Fragment {

    private ImageButton addItemButton;
    private ImageButton voiceButton;
    private TextView total;
    private View totalContainer;
    private View parentLayout;
    private BoldTextView priceTextView;

    private TextView addItemMessage;
    public int shoppingListID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are ignored.
        return inflater.inflate(R.layout.fragment_add_items, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addItemButton = (ImageButton) view.findViewById(R.id.addButton);
        voiceButton = (ImageButton) view.findViewById(R.id.addVoiceButton);
        total = (TextView) view.findViewById(R.id.addTextView);
        totalContainer = view.findViewById(R.id.total_container);
        parentLayout = view.findViewById(R.id.parentLayout);
        // This looks up the same id as total, so total and addItemMessage refer to one view.
        addItemMessage = (TextView) view.findViewById(R.id.addTextView);
        priceTextView = (BoldTextView) view.findViewById(R.id.priceTextView);



        // The total is shown at once, before the item exists. ADD_ITEM asks the listener
        // elsewhere to add the item.
        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addItemMessage.setVisibility(View.INVISIBLE);
                totalContainer.setVisibility(View.VISIBLE);
                // add a new item
                 EventBus.getDefault().post(new MessageEvent(BusMessage.ADD_ITEM, null));
            }
        });

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start voice input
                EventBus.getDefault().post(new MessageEvent(BusMessage.ADD_ITEM_VOICE, null));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each of these three listeners runs on the first global layout, when real heights are
        // known. Each stores its height only if no earlier fragment instance has already stored
        // one, then removes itself so it does not run again on later layouts.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(MainApplication.getParentHeight() == 0) {
                    MainApplication.setParentHeight(parentLayout.getHeight());
                }
                parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        totalContainer.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(MainApplication.getContainerHeight() == 0) {
                    MainApplication.setContainerHeight(totalContainer.getHeight());
                }
                totalContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        addItemButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (MainApplication.getButtonHeight() == 0) {
                    MainApplication.setButtonHeight(addItemButton.getHeight());
                }
                addItemButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        final MainActivity activity = ((MainActivity)getActivity());
        shoppingListID = activity.getCount();

        // A count of -1 is treated as "no list yet", so the prompt is shown and the total hidden.
        // Any other value shows the total container.
        if(shoppingListID == -1) {
            addItemMessage.setVisibility(View.VISIBLE);
            totalContainer.setVisibility(View.INVISIBLE);
        } else {
            addItemMessage.setVisibility(View.INVISIBLE);
            totalContainer.setVisibility(View.VISIBLE);
        }


    }

    private void makeChangeKeyboardIsUp() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the bar does not
        // shift while the keyboard is up.
        addItemButton.setVisibility(View.INVISIBLE);
    }

    private void makeChangeKeyboardIsDown() {
        addItemButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced, so the
        // fragment is never registered twice and gets no events while it is stopped.
        EventBus.getDefault().register(this);
    }





    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly inside the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case BusMessage.CHANGE_VALUE: // recalculate the total
                // CHANGE_VALUE must carry the list's database id as an Integer. A missing list or
                // an empty list shows the message with "$0.00".
                int databaseId = (Integer) event.getObject();
                // findFirst returns null when no list has that id, which sends the code to the
                // else branch.
                ShoppingList shoppingList = ModuleFactory.getRealm().where(ShoppingList.class).equalTo(ShoppingList.DATABASEID, databaseId).findFirst();
                if(shoppingList != null && shoppingList.getItemsList().size() > 0) {
                    addItemMessage.setVisibility(View.INVISIBLE);
                    totalContainer.setVisibility(View.VISIBLE);
                    // A total of 12.5, for example, is shown as "$12.50".
                    priceTextView.setText(MainApplication.getNormalizedPriceString(shoppingList.getTotalPrice()));
                } else {
                    addItemMessage.setVisibility(View.VISIBLE);
                    totalContainer.setVisibility(View.INVISIBLE);
                    priceTextView.setText(MainApplication.getNormalizedPriceString(0));
                }

                break;
            // KEYBOARD_UP and KEYBOARD_DOWN hide the add button while the keyboard is up and show
            // it again afterwards.
            case BusMessage.KEYBOARD_UP: // keyboard shown
                makeChangeKeyboardIsUp();
                break;
            case BusMessage.KEYBOARD_DOWN: // keyboard hidden
                makeChangeKeyboardIsDown();
                break;

        }
    }


}
