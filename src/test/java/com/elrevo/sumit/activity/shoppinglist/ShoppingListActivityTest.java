/*
 * Drives ShoppingListActivity under Robolectric, using the helpers it inherits from AppTest
 * (start, idle, swipeOpen, latestDialog, find). Each test seeds shopping lists with savedList,
 * opens the screen with open, and reads rows of its list view through row and text. The tests
 * cover how each saved list is shown, selecting one to shop in MainActivity, renaming a swiped row
 * through a dialog, and deleting a swiped row.
 */
package com.elrevo.sumit.activity.shoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevo.sumit.AppTest;
import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.activity.creation.MainActivity;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;

import io.realm.RealmObject;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShoppingListActivityTest extends AppTest {

    /**
     * Set by open(); row, text and rowCount all read from it, so each test seeds its data first
     * and then calls open() before using them.
     */
    private ShoppingListActivity activity;

    /** A saved list with one item at that price, as MainActivity leaves it. */
    private static ShoppingList savedList(final String title, final Date lastUsed, final double price) {
        // A one-element array lets the anonymous ModelHandler hand back the list it creates, since
        // it can only capture effectively final locals.
        final ShoppingList[] list = new ShoppingList[1];
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                list[0] = ModuleFactory.getRealm().createObject(ShoppingList.class);
                list[0].setDatabaseId(RealmModule.getNextKey(ShoppingList.class));
                list[0].setTitle(title);
                list[0].setLastUsed(lastUsed);
            }
        });
        final Item item = list[0].addListItemWithItemName("Rice");
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                item.setPrice(price);
                // Quantity is fixed at 2, so the shown total is twice the price: 1.25 gives $2.50
                // in the first test.
                item.setQuantity(2);
            }
        });
        // deletesASwipedList expects getListCountForAd to read 1 after two savedList calls and one
        // delete.
        MainApplication.addListNumber();
        return list[0];
    }

    private void open() {
        activity = start(ShoppingListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class));
    }

    private View row(int position) {
        // idle() first lets pending layout run, because getChildAt only returns views the ListView
        // has already laid out, counted from the first visible row.
        idle();
        return ((ListView) activity.findViewById(R.id.shoppingListView)).getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int rowCount() {
        // Counts adapter items rather than child views, so it needs no layout pass.
        return ((ListView) activity.findViewById(R.id.shoppingListView)).getAdapter().getCount();
    }

    @Test
    public void showsEachSavedListWithItsTitleTotalAndDate() {
        Calendar day = Calendar.getInstance();
        // set leaves the time of day as it is; only month, day and year reach the expected date
        // text.
        day.set(2016, Calendar.MARCH, 7);
        savedList("Groceries", day.getTime(), 1.25);
        // A list with no title, no date and price 0, for the empty texts and the no-price label
        // checked on row 1.
        savedList(null, null, 0);
        open();

        assertEquals(2, rowCount());
        assertEquals("Groceries", text(0, R.id.titleEditText));
        assertEquals("$2.50", text(0, R.id.priceTextView));
        assertEquals("Mar 07\n2016", text(0, R.id.dateTextView));
        assertEquals("", text(1, R.id.titleEditText));
        assertEquals("no price", text(1, R.id.priceTextView));
        assertEquals("", text(1, R.id.dateTextView));
    }

    @Test
    public void opensAListToShopWithEveryItemSelected() {
        ShoppingList list = savedList("Groceries", new Date(), 1);
        open();
        // One click is expected both to select every item of the list and to ask for MainActivity.
        row(0).findViewById(R.id.selectButton).performClick();

        assertTrue(list.getItemsList().get(0).isSelected());
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        // The captured intent is started for real so the shopping screen can be checked: its count
        // should equal the list's databaseId.
        MainActivity main = start(MainActivity.class, shop);
        assertEquals(list.getDatabaseId(), main.getCount());
        assertEquals("START SHOPPING", ((TextView) main.findViewById(R.id.bottomButton)).getText().toString());
        assertEquals(MainApplication.getParentHeight() - MainApplication.getContainerHeight(),
                main.findViewById(R.id.shopping_list_container).getLayoutParams().height);
        assertEquals(2, ModuleFactory.getRealm().where(ShoppingList.class).findAll().size());

        ListView items = (ListView) main.findViewById(R.id.itemListView);
        idle();
        EditText name = (EditText) items.getChildAt(0).findViewById(R.id.itemEditText);
        // A selected item's name field is light pink; clicking its select button unselects it in
        // the Realm and leaves a ColorDrawable of colour 0.
        int pink = main.getResources().getColor(R.color.sumit_light_pink);
        assertEquals(pink, ((ColorDrawable) name.getBackground()).getColor());
        items.getChildAt(0).findViewById(R.id.selectButton).performClick();
        assertFalse(list.getItemsList().get(0).isSelected());
        assertEquals(0, ((ColorDrawable) name.getBackground()).getColor());
    }

    @Test
    public void renamesASwipedListUnlessTheNameIsEmpty() {
        ShoppingList list = savedList("Groceries", new Date(), 1);
        open();
        // swipeOpen opens the row so its edit and delete actions can be clicked.
        swipeOpen(row(0));
        row(0).findViewById(R.id.tvEdit).performClick();
        idle();
        // An empty name is submitted first and must leave the title as it was; the second rename
        // below reuses the same row without another swipe.
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Groceries", list.getTitle());

        row(0).findViewById(R.id.tvEdit).performClick();
        idle();
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("Market");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Market", list.getTitle());
        assertEquals("Market", text(0, R.id.titleEditText));
    }

    @Test
    public void deletesASwipedList() {
        savedList("Groceries", new Date(), 1);
        savedList("Hardware", new Date(), 1);
        open();
        swipeOpen(row(1));
        // Deletes the second row, Hardware, which should leave Groceries alone on screen.
        row(1).findViewById(R.id.tvDelete).performClick();
        idle();

        assertEquals(1, rowCount());
        assertEquals("Groceries", text(0, R.id.titleEditText));
        assertNull(ModuleFactory.getRealm().where(ShoppingList.class).equalTo(ShoppingList.DATABASEID, 2).findFirst());
        assertEquals(1, MainApplication.getListCountForAd());
    }
}
