package com.elrevo.sumit.activity.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevo.sumit.AppTest;
import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    private MainActivity activity;
    static { org.robolectric.shadows.ShadowLog.stream = System.out; }

    private ShoppingList list() {
        return ModuleFactory.getRealm().where(ShoppingList.class).findAll().get(0);
    }

    private View row(int position) {
        ListView listView = (ListView) activity.findViewById(R.id.itemListView);
        idle();
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    private void addItem() {
        // the rows hold an addButton too: this is the bottom bar's
        activity.getSupportFragmentManager().findFragmentByTag("add_item").getView()
                .findViewById(R.id.addButton).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnANewEmptyList() {
        activity = startMain(-1);

        assertTrue(ModuleFactory.getRealm().getPath().endsWith("summit.realm"));
        assertEquals("1.0", MainApplication.versionName);
        assertEquals(-1, activity.getCount());
        assertEquals(0, list().getItemsList().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addTextView).getVisibility());
        assertEquals("add item", text(R.id.addTextView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.total_container).getVisibility());
        assertTrue(activity.findViewById(R.id.bottomButton).isShown());
    }

    @Test
    public void addsAnItemAtTheTop() {
        activity = startMain(-1);
        addItem();
        assertTrue(row(0).findViewById(R.id.itemEditText).isFocused());
        addItem();

        Item newest = list().getItemsList().get(0);
        assertEquals(2, list().getItemsList().size());
        assertEquals(2, newest.getDatabaseId());
        assertTrue(newest.isNewItem());
        assertTrue(activity.findViewById(R.id.shopping_list_container).getLayoutParams().height > 0);
        assertEquals("DO SOMETHING WITH THIS LIST", text(R.id.bottomButton));
    }

    @Test
    public void namesAnItemWithDoneAndKeepsTheNameOnEmptyText() {
        activity = startMain(-1);
        addItem();
        EditText name = (EditText) row(0).findViewById(R.id.itemEditText);

        name.setText("Milk");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("Milk", list().getItemsList().get(0).getName());
        // the keyboard is down: the expand button shows again
        assertEquals(View.VISIBLE, activity.findViewById(R.id.expand_list_button).getVisibility());

        name.setText("");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("Milk", list().getItemsList().get(0).getName());
        assertFalse(list().getItemsList().get(0).isNewItem());
    }
}
