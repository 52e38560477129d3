/*
 * Opens PickPriceActivity with the extra the main screen's intent carries, on a stored list whose
 * selected item is Cheese at a given price, then sets a price by touching the price grid or by
 * typing and pressing Done. Each test checks the price stored on the item, whether the done button
 * is enabled and whether the screen finishes.
 */
package com.elrevo.sumit.activity.pickprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.elrevo.sumit.AppTest;
import com.elrevo.sumit.R;
import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;
import com.elrevo.sumit.util.ModelHandler;

import io.realm.RealmObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PickPriceActivityTest extends AppTest {

    private Item item;
    private PickPriceActivity activity;
    private EditText priceText;

    /** The screen as ItemListAdapter opens it, on a list whose selected item has that price. */
    private void open(final double price) {
        // The list is created in one write, and the item's price and the list's selected id are
        // set in a second write once the item exists.
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                ShoppingList list = ModuleFactory.getRealm().createObject(ShoppingList.class);
                list.setDatabaseId(RealmModule.getNextKey(ShoppingList.class));
            }
        });
        // findFirst picks the list just created; no test here stores another.
        final ShoppingList list = ModuleFactory.getRealm().where(ShoppingList.class).findFirst();
        item = list.addListItemWithItemName("Cheese");
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                item.setPrice(price);
                list.setSelectedItemId(item.getDatabaseId());
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickPriceActivity.class);
        // Only the list id is passed; the item the screen shows is the list's selected one, as
        // opensOnTheItemsPrice checks by name and price.
        intent.putExtra("ShoppingList", list.getDatabaseId());
        activity = start(PickPriceActivity.class, intent);
        priceText = (EditText) activity.findViewById(R.id.price_picked_text);
    }

    private View done() {
        return activity.findViewById(R.id.done_picking_price);
    }

    @Test
    public void storesThePriceTouchedOnTheGrid() {
        open(0);
        // At price 0 the done button starts disabled.
        assertFalse(done().isEnabled());
        View grid = ((FrameLayout) activity.findViewById(R.id.price_picker_view_frame)).getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // beyond the bottom right corner: the last column ($19) and the bottom row (.00)
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, grid.getWidth() - 1, grid.getHeight() - 1, 0));

        assertEquals("$19.00", priceText.getText().toString());
        assertTrue(done().isEnabled());
        done().performClick();
        assertEquals(19.0, item.getPrice(), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storesATypedPriceCappedBelow1000() {
        open(0);
        // Empty text on Done reads as $0.00, keeps done disabled and leaves the stored price at 0.
        priceText.setText("");
        priceText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("$0.00", priceText.getText().toString());
        assertFalse(done().isEnabled());
        assertEquals(0, item.getPrice(), 0);

        // A typed 1500 is stored as 999.99, and Done on the keyboard alone finishes the screen.
        priceText.setText("1500");
        priceText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(999.99, item.getPrice(), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keepsTheScreenOpenOnTextThatIsNoNumber() {
        open(5);
        // A lone dot is no number: neither keyboard Done nor the button changes the stored 5 or
        // closes the screen.
        priceText.setText(".");
        priceText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        done().performClick();
        assertEquals(5, item.getPrice(), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void opensOnTheItemsPrice() {
        open(23.45);
        assertEquals("Cheese", ((android.widget.TextView) activity.findViewById(R.id.itemTextView)).getText().toString());
        // A nonzero starting price shows in the field and enables done at once.
        assertEquals("$23.45", priceText.getText().toString());
        assertTrue(done().isEnabled());
    }
}
