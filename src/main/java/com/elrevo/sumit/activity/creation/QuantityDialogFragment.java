/*
 * Shows a single-choice quantity picker for one Item, found by the Integer passed in the arguments
 * under "item id". The choices come from the item_count string array, and QuantityListAdapter
 * marks the item's current quantity. Tapping a row writes the new quantity to Realm, posts
 * SELECTED_QUANTITY and closes the dialog.
 */
package com.elrevo.sumit.activity.creation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrevo.sumit.R;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.util.ModelHandler;

import io.realm.RealmObject;

import org.greenrobot.eventbus.EventBus;

public class QuantityDialogFragment extends DialogFragment {

    private Item selectedItem;
    private int selectedItemID;
    private ListView listView;
    private String[] quantityArray;
    private QuantityListAdapter listAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_quantity, container);
        // The title bar is removed so the dialog shows only the list.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing argument gives null, and unboxing it into the int field throws
        // NullPointerException.
        selectedItemID = (Integer) getArguments().getSerializable("item id");
        quantityArray = getActivity().getResources().getStringArray(R.array.item_count);

        selectedItem = ModuleFactory.getRealm().where(Item.class).equalTo(Item.DATABASEID, selectedItemID).findFirst();

        // The current quantity is passed as text so the adapter can match it against row labels;
        // for example, quantity 3 marks the row "3".
        listAdapter = new QuantityListAdapter(getActivity(), 0, quantityArray, String.valueOf(selectedItem.getQuantity()));

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                    @Override
                    public void makeChange() {
                        // Rows are numbered from one, so position 0 sets quantity 1. Choosing a
                        // quantity also clears the item's new-item flag.
                        selectedItem.setQuantity(position + 1);
                        selectedItem.setNewItem(false);
                    }
                });

                // SELECTED_QUANTITY makes ItemListFragment refresh its adapter and rebroadcast
                // CHANGE_VALUE.
                EventBus.getDefault().post(new MessageEvent(BusMessage.SELECTED_QUANTITY, null));
                // Dismisses only after the Realm write and the post, so listeners read the updated
                // quantity.
                QuantityDialogFragment.this.dismiss();
            }
        });
    }
}
