/*
 * Shows every saved ShoppingList in a ListView and acts on the bus events its rows post. onResume
 * queries Realm again and sets a new ShoppingListAdapter over a plain copy of the results, so
 * changes made in MainActivity appear on return. Registration from onStart to onStop limits event
 * handling to while the screen is started: SHOPPING_ID opens MainActivity for that list,
 * CHANGE_TITLE asks for a new name, and REMOVE_SHOPPING deletes the list. Realm writes go through
 * RealmModule.makeModelChanged, which wraps each one in a single write transaction.
 */
package com.elrevo.sumit.activity.shoppinglist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.activity.creation.MainActivity;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;

import io.realm.RealmObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The saved lists, one ShoppingListAdapter row each, read afresh from Realm whenever the screen
 * comes to the front. The rows' actions arrive on the bus.
 */
public class ShoppingListActivity extends AppCompatActivity {

    private ListView shoppingListView;
    /**
     * Replaced on each onResume; changeTitle and removeShoppingList act on whichever adapter is
     * currently set on the list view.
     */
    private ShoppingListAdapter shoppingListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        shoppingListView = (ListView) findViewById(R.id.shoppingListView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ArrayList holds the query results as they are at this moment, so removing from it
        // changes only the adapter; that is why removeShoppingList also deletes the Realm object.
        ArrayList<ShoppingList> shoppingLists = new ArrayList<>(ModuleFactory.getRealm().where(ShoppingList.class).findAll());
        shoppingListAdapter = new ShoppingListAdapter(this, 0, shoppingLists);
        shoppingListView.setAdapter(shoppingListAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the handler may show dialogs and change the
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case BusMessage.SHOPPING_ID:
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity.getCount reads this back with getIntExtra under the same
                // "ShoppingList" key, so the two key strings have to match.
                intent.putExtra("ShoppingList", (Integer) event.getObject());
                startActivity(intent);
                break;
            case BusMessage.CHANGE_TITLE:
                changeTitle((ShoppingList) event.getObject());
                break;
            case BusMessage.REMOVE_SHOPPING:
                removeShoppingList((ShoppingList) event.getObject());
                break;
        }
    }

    private void changeTitle(final ShoppingList shoppingList) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("What would you like to name this list?");
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        alertDialog.setView(input);
        alertDialog.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // An empty name leaves the title as it was.
                if (input.getText().length() > 0) {
                    // A managed Realm object may only be changed inside a write transaction, which
                    // makeModelChanged opens before setTitle and commits after it.
                    RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
                        @Override
                        public void makeChange() {
                            shoppingList.setTitle(input.getText().toString());
                        }
                    });
                    // Redraws the rows so the new title shows without querying Realm again.
                    shoppingListAdapter.notifyDataSetChanged();
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.show();
    }

    /**
     * Undoes the count that saving the list added (MainApplication.addListNumber).
     */
    private void removeShoppingList(final ShoppingList shoppingList) {
        // Taken out of the adapter while the object is still valid; after removeFromRealm its
        // fields can no longer be read.
        shoppingListAdapter.remove(shoppingList);
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                shoppingList.removeFromRealm();
            }
        });
        MainApplication.reduceListNumber();
    }
}
