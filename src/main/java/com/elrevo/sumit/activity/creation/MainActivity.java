package com.elrevo.sumit.activity.creation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.elrevo.sumit.R;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits one list: ItemListFragment above AddItemFragment. The list's database id comes in the
 * "ShoppingList" extra; without it a new list is made.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The database id of the list to edit, or -1 for a new list.
     */
    public int getCount() {
        return getIntent().getIntExtra("ShoppingList", -1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EventBus.getDefault().post(new MessageEvent(BusMessage.SHOPPING_ACTION, null));
        return true;
    }

    /**
     * ItemListFragment decides what Back keeps, and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageEvent(BusMessage.BACK_PRESSED, null));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == BusMessage.NEED_QUANTITY) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("item id", (Integer) event.getObject());
            QuantityDialogFragment dialog = new QuantityDialogFragment();
            dialog.setArguments(arguments);
            dialog.show(getSupportFragmentManager(), "quantity");
        }
    }
}
