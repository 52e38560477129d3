/*
 * Drives MainActivity through AppTest's Robolectric helpers, either on a new list (id -1) or on a
 * list that savedList writes to Realm first, and checks views and the stored ShoppingList and Item
 * objects after taps, swipes and menu or dialog choices. Writes go through
 * RealmModule.makeModelChanged, and state is read back with fresh Realm queries after each step.
 * Ids count up from 1, so the first list is id 1, and opening a saved list adds a backup copy
 * under the next id, which the leaving tests compare against. Where a test changes Realm directly,
 * it posts CHANGE_VALUE on the default EventBus before checking totals.
 */
package com.elrevo.sumit.activity.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevo.sumit.AppTest;
import com.elrevo.sumit.MainApplication;
import com.elrevo.sumit.R;
import com.elrevo.sumit.activity.pickprice.PickPriceActivity;
import com.elrevo.sumit.activity.shoppinglist.ShoppingListActivity;
import com.elrevo.sumit.event.BusMessage;
import com.elrevo.sumit.event.MessageEvent;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private MainActivity activity;

    /**
     * findFirst gives null when no list has that id, which the leaving tests use to check that a
     * list was deleted.
     */
    private static ShoppingList list(int databaseId) {
        return ModuleFactory.getRealm().where(ShoppingList.class).equalTo(ShoppingList.DATABASEID, databaseId).findFirst();
    }

    /**
     * Counts every stored list, backup copies included, so opening one saved list already makes it
     * 2.
     */
    private static int listCount() {
        return ModuleFactory.getRealm().where(ShoppingList.class).findAll().size();
    }

    /** The list being edited. */
    private ShoppingList list() {
        // The item_list fragment holds -1 for a new list, and the list the new screen creates is
        // then read as id 1; otherwise the id that activity.getCount() returns is used.
        return list(((ItemListFragment) activity.getSupportFragmentManager().findFragmentByTag("item_list")).shoppingListID == -1
                ? 1 : activity.getCount());
    }

    /**
     * Idling first lets pending layout run so the rows exist; getChildAt only reaches visible
     * rows, so the adapter position is shifted by the first visible one, e.g. position 3 with
     * position 2 on top is child 1.
     */
    private View row(int position) {
        ListView listView = (ListView) activity.findViewById(R.id.itemListView);
        idle();
        return listView.getChildAt(position - listView.getFirstVisiblePosition());
    }

    /** A tap on the bottom bar's button (the rows hold an addButton too). */
    private void tapBar(int id) {
        activity.getSupportFragmentManager().findFragmentByTag("add_item").getView().findViewById(id).performClick();
        // Idling after each click lets work posted to the main looper finish before the test reads
        // the screen or Realm.
        idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every write to a Realm object in these tests, such as a price or quantity, goes through this
     * wrapper.
     */
    private static void change(ModelHandler<RealmObject> change) {
        RealmModule.makeModelChanged(change);
    }

    /** A saved list (id 1) with one priced item per name, as saving it on the screen leaves it. */
    private static ShoppingList savedList(final String... names) {
        // The list is created in its own write so that list(1) can find it before items are added
        // to it.
        change(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                ShoppingList list = ModuleFactory.getRealm().createObject(ShoppingList.class);
                list.setDatabaseId(RealmModule.getNextKey(ShoppingList.class));
                list.setTitle("Saved");
            }
        });
        // Each item gets price 2 and quantity 1, so a list of Tea and Jam totals $4.00 until a
        // test changes a quantity.
        for (String name : names) {
            final Item item = list(1).addListItemWithItemName(name);
            change(new ModelHandler<RealmObject>() {
                @Override
                public void makeChange() {
                    item.setPrice(2);
                    item.setQuantity(1);
                }
            });
        }
        return list(1);
    }

    private static void nameNextList(String name) {
        // The name goes into the first EditText found in the dialog's window, then the positive
        // button confirms it.
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText(name);
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Intent nextStarted() {
        // Robolectric hands out each started intent once, so a later call sees only later starts,
        // and null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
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
        tapBar(R.id.addButton);
        // The first tap puts focus into the new row's name field.
        assertTrue(row(0).findViewById(R.id.itemEditText).isFocused());
        tapBar(R.id.addButton);

        // New items go in at index 0, so the second item, id 2, is read first and is still flagged
        // as new.
        Item newest = list().getItemsList().get(0);
        assertEquals(2, list().getItemsList().size());
        assertEquals(2, newest.getDatabaseId());
        assertTrue(newest.isNewItem());
        // With items present the container has a height above 0 and the bottom button offers the
        // list actions.
        assertTrue(activity.findViewById(R.id.shopping_list_container).getLayoutParams().height > 0);
        assertEquals("DO SOMETHING WITH THIS LIST", text(R.id.bottomButton));
    }

    @Test
    public void namesAnItemWithDoneAndKeepsTheNameOnEmptyText() {
        activity = startMain(-1);
        tapBar(R.id.addButton);
        EditText name = (EditText) row(0).findViewById(R.id.itemEditText);

        name.setText("Milk");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Milk", list().getItemsList().get(0).getName());
        // the keyboard is down: the expand button shows again
        assertEquals(View.VISIBLE, activity.findViewById(R.id.expand_list_button).getVisibility());

        // Done on an empty field keeps the old name but still clears the item's new flag.
        name.setText("");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Milk", list().getItemsList().get(0).getName());
        assertFalse(list().getItemsList().get(0).isNewItem());
    }

    @Test
    public void addsAnItemByVoiceOrSaysThereIsNoRecogniser() {
        activity = startMain(-1);
        tapBar(R.id.addVoiceButton);
        Intent request = nextStarted();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());

        // Of the recogniser's two results only the first, eggs, becomes an item.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("eggs", "legs")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        assertEquals(1, list().getItemsList().size());
        assertEquals("eggs", list().getItemsList().get(0).getName());

        // With checkActivities on, Robolectric's startActivity throws when nothing resolves the
        // intent, as on a phone with no speech recogniser, and the screen answers with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapBar(R.id.addVoiceButton);
        assertEquals("Your phone doesn't have voice recognize tools", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsAQuantityFromTheDialogWithTheCurrentOneChecked() {
        activity = startMain(-1);
        tapBar(R.id.addButton);
        final Item item = list().getItemsList().get(0);
        change(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                // A price of 2.50 lets the total show the effect of the quantity.
                item.setPrice(2.5);
            }
        });
        row(0).findViewById(R.id.countTextView).performClick();
        idle();

        // The dialog is found by its tag and carries the item's database id in its arguments.
        QuantityDialogFragment dialog = (QuantityDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("quantity");
        assertEquals(item.getDatabaseId(), dialog.getArguments().getSerializable("item id"));
        ListView quantities = (ListView) dialog.getView().findViewById(R.id.listView);
        // Row 2 sets quantity 3 below, so row i stands for quantity i + 1 and the checked row 0 is
        // the item's current quantity 1.
        assertEquals(View.VISIBLE, quantities.getChildAt(0).findViewById(R.id.selectImageView).getVisibility());
        assertEquals(View.INVISIBLE, quantities.getChildAt(2).findViewById(R.id.selectImageView).getVisibility());

        quantities.performItemClick(quantities.getChildAt(2), 2, 2);
        idle();
        // 3 × $2.50 gives the $7.50 total, and the row shows the quantity as x3.
        assertEquals(3, item.getQuantity());
        assertEquals("x3", ((TextView) row(0).findViewById(R.id.countTextView)).getText().toString());
        assertEquals("$7.50", text(R.id.priceTextView));
    }

    @Test
    public void setsAPriceOnThePriceScreen() {
        // control keeps the controller so the test can pause and resume this screen after the
        // price screen closes.
        ActivityController<MainActivity> main = control(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        activity = main.get();
        tapBar(R.id.addButton);
        ((EditText) row(0).findViewById(R.id.itemEditText)).setText("Bread");
        // Once a name is typed, the row's addButton starts the price screen for a result and marks
        // the item as the list's selected one.
        row(0).findViewById(R.id.addButton).performClick();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickPriceActivity.PICK_PRICE_CODE, request.requestCode);
        assertEquals(PickPriceActivity.class.getName(), request.intent.getComponent().getClassName());
        Item item = list().getItemsList().get(0);
        assertEquals("Bread", item.getName());
        assertEquals(item.getDatabaseId(), list().getSelectedItemId());

        // The price screen starts from the very intent the main screen asked for.
        PickPriceActivity pickPrice = start(PickPriceActivity.class, request.intent);
        assertEquals("Bread", ((TextView) pickPrice.findViewById(R.id.itemTextView)).getText().toString());
        ((EditText) pickPrice.findViewById(R.id.price_picked_text)).setText("3.2");
        pickPrice.findViewById(R.id.done_picking_price).performClick();
        // Done stores the typed 3.2 in the item and finishes the price screen.
        assertTrue(pickPrice.isFinishing());
        assertEquals(3.2, item.getPrice(), 0);

        // No result is delivered to the main screen; after it is paused and resumed, the row's
        // addButton and the total show the new price.
        main.pause().resume();
        assertEquals("$3.20", ((TextView) row(0).findViewById(R.id.addButton)).getText().toString());
        assertEquals("$3.20", text(R.id.priceTextView));
    }

    @Test
    public void totalsPriceTimesQuantityOrShowsTheMessageWhenEmpty() {
        // savedList's Tea and Jam cost $2 each; items go in at the top, so Jam is at index 0 and
        // Tea at index 1.
        activity = startMain(savedList("Tea", "Jam").getDatabaseId());
        final Item tea = list().getItemsList().get(1);
        change(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                tea.setQuantity(3);
            }
        });
        // After the direct write the test posts CHANGE_VALUE, and the total reads Tea 3 × $2 + Jam
        // 1 × $2 = $8.00.
        EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_VALUE, 1));
        assertEquals("$8.00", text(R.id.priceTextView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.total_container).getVisibility());

        change(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                list(1).getItemsList().clear();
            }
        });
        // Once every item is cleared, the same event brings back the add-item hint and hides the
        // total.
        EventBus.getDefault().post(new MessageEvent(BusMessage.CHANGE_VALUE, 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.addTextView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.total_container).getVisibility());
    }

    @Test
    public void deletesASwipedItem() {
        activity = startMain(savedList("Tea", "Jam").getDatabaseId());
        // The swipe reveals the row's bottom_wrapper with its actions.
        swipeOpen(row(0));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.bottom_wrapper).getVisibility());
        row(0).findViewById(R.id.tvDelete).performClick();
        idle();

        // Row 0 was Jam, the second item with id 2: only Tea is left in the list and the adapter,
        // Jam's Item object is gone from Realm, and the total drops to Tea's $2.00.
        assertEquals(1, list().getItemsList().size());
        assertEquals("Tea", list().getItemsList().get(0).getName());
        assertEquals(1, ((ListView) activity.findViewById(R.id.itemListView)).getAdapter().getCount());
        assertNull(ModuleFactory.getRealm().where(Item.class).equalTo(Item.DATABASEID, 2).findFirst());
        assertEquals("$2.00", text(R.id.priceTextView));
    }

    @Test
    public void opensASwipedItemForRenaming() {
        activity = startMain(savedList("Tea").getDatabaseId());
        View row = row(0);
        swipeOpen(row);
        // Edit hides the actions again and opens the name field for typing.
        row.findViewById(R.id.tvEdit).performClick();

        assertEquals(View.GONE, row.findViewById(R.id.bottom_wrapper).getVisibility());
        assertTrue(row.findViewById(R.id.itemEditText).isEnabled());
        assertTrue(row.findViewById(R.id.itemEditText).isFocused());
    }

    @Test
    public void expandsAndCollapsesTheList() {
        activity = startMain(-1);
        tapBar(R.id.addButton);
        View container = activity.findViewById(R.id.shopping_list_container);
        // The height with one item is kept to compare after collapsing.
        int collapsed = container.getLayoutParams().height;

        tap(R.id.expand_list_button);
        // Expanded, the container fills the parent height less the container height that
        // MainApplication keeps.
        assertEquals(MainApplication.getParentHeight() - MainApplication.getContainerHeight(), container.getLayoutParams().height);
        tap(R.id.expand_list_button);
        assertEquals(collapsed, container.getLayoutParams().height);
    }

    @Test
    public void aRecreatedScreenLeavesNoOldRowsOnTheEventBus() {
        ActivityController<MainActivity> main = control(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The first screen's adapter is kept so EventBus can be asked about it after recreate has
        // replaced the screen.
        Object rows = ((ListView) main.get().findViewById(R.id.itemListView)).getAdapter();
        main.recreate();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(rows));
    }

    /** Height: one row (50 dp) more than the items, at most half the screen over the add button, snapped to 50 dp. */
    @Test
    public void sizesTheListContainer() {
        // The heights are static in MainApplication; they are saved here and restored in finally,
        // even after a failed assertion.
        int parentHeight = MainApplication.getParentHeight();
        int buttonHeight = MainApplication.getButtonHeight();
        try {
            MainApplication.setParentHeight(400);
            MainApplication.setButtonHeight(40);
            activity = startMain(-1);
            View container = activity.findViewById(R.id.shopping_list_container);
            tapBar(R.id.addButton);
            // One item plus the spare row: 2 × 50 dp = 100.
            assertEquals(100, container.getLayoutParams().height);
            tapBar(R.id.addButton);
            // Three items and the spare row would need 200 dp, more than the cap.
            tapBar(R.id.addButton);
            // (400 / 2 - 40 / 2) dp = 180 dp, snapped down to 150
            assertEquals(150, container.getLayoutParams().height);

            // Four items and the spare row would need 250 dp, and the cap becomes 390 / 2 - 0 =
            // 195 dp.
            MainApplication.setParentHeight(390);
            MainApplication.setButtonHeight(0);
            tapBar(R.id.addButton);
            // 195 dp: a remainder above 40 rounds up to 200
            assertEquals(200, container.getLayoutParams().height);
        } finally {
            MainApplication.setParentHeight(parentHeight);
            MainApplication.setButtonHeight(buttonHeight);
        }
    }

    /** An interstitial that loads at once and shows once, as the ad service's do. */
    @Implements(InterstitialAd.class)
    public static class LoadingInterstitialAd {
        /**
         * Static, so the test reads the count without a handle on the ad object; it outlives each
         * test, hence the reset at the start of the test that uses it.
         */
        static int shown;
        private boolean loaded;

        @Implementation
        protected void loadAd(AdRequest request) {
            loaded = true;
        }

        @Implementation
        protected boolean isLoaded() {
            return loaded;
        }

        @Implementation
        protected void show() {
            // Only a load since the last show counts, so each further show needs a new loadAd
            // call.
            if (loaded) {
                shown++;
                loaded = false;
            }
        }
    }

    @Test
    @Config(shadows = LoadingInterstitialAd.class)
    public void showsAnInterstitialOnceAtEachSeventhItem() {
        // Reset because the static counter would keep shows from earlier runs.
        LoadingInterstitialAd.shown = 0;
        activity = startMain(-1);
        for (int i = 0; i < 6; i++) {
            tapBar(R.id.addButton);
        }
        // Six items bring no ad; the seventh brings the first.
        assertEquals(0, LoadingInterstitialAd.shown);
        tapBar(R.id.addButton);
        assertEquals(1, LoadingInterstitialAd.shown);

        // Deleting one item and adding another, back to seven items, shows no second ad; seven
        // further adds do.
        row(0).findViewById(R.id.tvDelete).performClick();
        tapBar(R.id.addButton);
        assertEquals(1, LoadingInterstitialAd.shown);

        for (int i = 0; i < 7; i++) {
            tapBar(R.id.addButton);
        }
        assertEquals(2, LoadingInterstitialAd.shown);
    }

    @Test
    public void savesANewListUnderAName() {
        activity = startMain(-1);
        tapBar(R.id.addButton);
        tap(R.id.bottomButton);
        choose("Save this list");
        // An empty name leaves the list untitled and starts no other screen.
        nameNextList("");
        assertNull(list(1).getTitle());
        assertNull(nextStarted());

        tap(R.id.bottomButton);
        choose("Save this list");
        // With a name the list gets its title and last-used time, the ad list count becomes 1, and
        // the saved-lists screen starts while this one finishes.
        nameNextList("Groceries");
        assertEquals("Groceries", list(1).getTitle());
        assertTrue(list(1).getLastUsed() != null);
        assertEquals(1, MainApplication.getListCountForAd());
        assertEquals(ShoppingListActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dropsANewListLeftWithoutSaving() {
        activity = startMain(-1);
        tapBar(R.id.addButton);
        tap(R.id.bottomButton);
        // Leaving a new list without saving deletes it, so no list is stored.
        choose("Back to saved lists, don't save changes");

        assertEquals(0, listCount());
        assertEquals(ShoppingListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavesAnUneditedSavedListCollapsingFirst() {
        activity = startMain(savedList("Tea").getDatabaseId());
        assertEquals("START SHOPPING", text(R.id.bottomButton));
        // Opening the saved list adds its backup copy, hence two lists.
        assertEquals(2, listCount());

        // The first tap switches to shopping mode; the second opens the choice dialog, which has 3
        // entries for an unedited list.
        tap(R.id.bottomButton);
        assertEquals("YOU ARE SHOPPING", text(R.id.bottomButton));
        tap(R.id.bottomButton);
        assertEquals(3, latestDialog().getListView().getAdapter().getCount());
        choose("Back to saved lists, don't save changes");

        // the list goes; its backup copy, with the same content, stays
        assertNull(list(1));
        assertEquals(1, listCount());
        assertEquals("Tea", list(2).getItemsList().get(0).getName());
    }

    @Test
    public void leavesAnEditedSavedListKeepingOrDroppingTheChanges() {
        activity = startMain(savedList("Tea").getDatabaseId());
        tapBar(R.id.addButton);
        tap(R.id.bottomButton);
        // An edited list's dialog has 4 entries, one more than an unedited one's, Save changes
        // among them.
        assertEquals(4, latestDialog().getListView().getAdapter().getCount());
        choose("Save changes");
        // Saving the changes removes the backup (id 2) and keeps both items in list 1.
        assertNull(list(2));
        assertEquals(2, list(1).getItemsList().size());
        assertTrue(list(1).getLastUsed() != null);

        // Reopening list 1 makes a new backup with id 2 holding the two saved items; dropping the
        // third item added now deletes list 1 and leaves that backup.
        activity = startMain(1);
        tapBar(R.id.addButton);
        tap(R.id.bottomButton);
        choose("Back to saved lists, don't save changes");
        assertNull(list(1));
        assertEquals(2, list(2).getItemsList().size());
    }

    @Test
    public void backKeepsASavedListsEditsAndDropsANewList() {
        activity = startMain(savedList("Tea").getDatabaseId());
        tapBar(R.id.addButton);
        // Back keeps a saved list's edits and drops its backup, leaving one list with two items.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, listCount());
        assertEquals(2, list(1).getItemsList().size());

        activity = startMain(-1);
        // Back on an empty new list drops it, so only the saved list remains.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, listCount());
    }

    @Test
    public void saveActionDropsAnEmptyListOrOffersTheSaveMenu() {
        activity = startMain(-1);
        // Menu item 0 on an empty new list deletes it and goes to the saved lists.
        shadowOf(activity).clickMenuItem(0);
        idle();
        assertEquals(0, listCount());
        assertEquals(ShoppingListActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity = startMain(-1);
        tapBar(R.id.addButton);
        // With an item, the same action opens the 3-entry choice dialog instead.
        shadowOf(activity).clickMenuItem(0);
        idle();
        assertEquals(3, latestDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void formatsPricesWithTwoDecimals() {
        // Prices are rounded to two places behind a dollar sign, so 3.456 becomes $3.46.
        assertEquals("$3.46", MainApplication.getNormalizedPriceString(3.456));
        assertEquals("$0.00", MainApplication.getNormalizedPriceString(0));
        assertEquals("$12.50", MainApplication.getNormalizedPriceString(12.5));
    }
}
