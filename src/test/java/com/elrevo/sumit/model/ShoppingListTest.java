/*
 * Checks the ShoppingList and RealmModule rules directly against the Realm from ModuleFactory
 * under Robolectric: next-key allocation, item order and flags, totals, copy and select-all.
 * Writes go either through explicit begin and commit calls or through
 * RealmModule.makeModelChanged.
 */
package com.elrevo.sumit.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.util.ModelHandler;

import io.realm.Realm;
import io.realm.RealmObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of ShoppingList and RealmModule that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    /**
     * Fetched as a field, once for each test instance JUnit builds.
     */
    private final Realm realm = ModuleFactory.getRealm();

    private ShoppingList newList() {
        // Creation and key go in one transaction, committed before the list is returned.
        realm.beginTransaction();
        ShoppingList list = realm.createObject(ShoppingList.class);
        list.setDatabaseId(RealmModule.getNextKey(ShoppingList.class));
        realm.commitTransaction();
        return list;
    }

    /**
     * Sets price and quantity together in one makeModelChanged call, as the screen tests do.
     */
    private static void price(final Item item, final double price, final int quantity) {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                item.setPrice(price);
                item.setQuantity(quantity);
            }
        });
    }

    @Test
    public void nextKeyIsZeroOnAnEmptyTableElseOneAboveTheMaximum() {
        assertEquals(0, RealmModule.getNextKey(Item.class));
        realm.beginTransaction();
        // Ids given out of order: the next key is one above the largest, 7, giving 8, not the row
        // count 3.
        for (int id : new int[]{0, 7, 3}) {
            realm.createObject(Item.class).setDatabaseId(id);
        }
        realm.commitTransaction();
        assertEquals(8, RealmModule.getNextKey(Item.class));
    }

    @Test
    public void addsNewestItemsFirstWithTheirFlags() {
        ShoppingList list = newList();
        Item blank = list.addListItem();
        Item named = list.addListItemWithItemName("Salt");

        // Newest first: the named item, added second, sits at index 0.
        assertEquals(named, list.getItemsList().get(0));
        assertEquals(blank, list.getItemsList().get(1));
        assertTrue(blank.isNewItem());
        assertFalse(named.isNewItem());
        assertEquals("Salt", named.getName());
        // Keys are handed out in order, so the second item's id is one above the first's.
        assertEquals(blank.getDatabaseId() + 1, named.getDatabaseId());
    }

    @Test
    public void totalsPriceTimesQuantity() {
        ShoppingList list = newList();
        assertEquals(0, list.getTotalPrice(), 0);
        price(list.addListItem(), 2.5, 4);
        price(list.addListItem(), 1.0, 3);
        // 2.5 × 4 + 1.0 × 3 = 10 + 3 = 13; an empty list totals 0.
        assertEquals(13.0, list.getTotalPrice(), 1e-9);
    }

    @Test
    public void copyAppendsItemsUnderNewIdsAndKeepsTheTargetsOwn() {
        final ShoppingList source = newList();
        price(source.addListItemWithItemName("Oil"), 3, 2);
        final ShoppingList target = newList();
        Item own = target.addListItemWithItemName("Own");
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                source.setTitle("Weekly");
                // The title is changed before copy, and the test expects target to take it.
                source.copy(target);
            }
        });

        assertEquals("Weekly", target.getTitle());
        assertEquals(2, target.getItemsList().size());
        // The target's own item keeps index 0 and the copied one follows; price 3 × quantity 2
        // gives 6.
        assertEquals(own, target.getItemsList().get(0));
        Item copied = target.getItemsList().get(1);
        assertEquals("Oil", copied.getName());
        assertEquals(6, copied.getPrice() * copied.getQuantity(), 0);
        // The copied item is a new row, with an id different from its source and from the target's
        // own item.
        assertTrue(copied.getDatabaseId() != source.getItemsList().get(0).getDatabaseId());
        assertTrue(copied.getDatabaseId() != own.getDatabaseId());
    }

    @Test
    public void selectAllItemSelectsEveryItemAndClearsNew() {
        ShoppingList list = newList();
        list.addListItem();
        list.addListItem();
        list.selectAllItem();
        for (Item item : list.getItemsList()) {
            assertTrue(item.isSelected());
            assertFalse(item.isNewItem());
        }
    }
}
