/*
 * Exercises ShoppingListRealmProxy against the Realm in ModuleFactory: building a list from a
 * JSONObject and from a JsonReader stream, copying an unmanaged list with its item into the Realm,
 * making detached copies to a given depth, and having validateTable refuse tables that differ from
 * what initTable makes.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.JsonReader;

import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.StringReader;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListRealmProxyTest {

    /**
     * The %s slot takes lastUsed, as an ISO text for JSONObject or as epoch milliseconds for the
     * stream; single quotes suit org.json's lenient parser, and the stream test turns them into
     * double quotes for JsonReader.
     */
    private static final String PARTY = "{'title':'Party','databaseId':5,'selectedItemId':7,'lastUsed':%s,"
            + "'itemsList':[{'name':'Cake','price':4.5,'quantity':2,'databaseId':7,'isSelected':true}]}";

    private static void assertParty(ShoppingList list) {
        assertEquals("Party", list.getTitle());
        assertEquals(5, list.getDatabaseId());
        assertEquals(7, list.getSelectedItemId());
        // 1457344800000 ms is 2016-03-07T10:00:00Z, so both lastUsed forms in PARTY must read back
        // as the same instant.
        assertEquals(1457344800000L, list.getLastUsed().getTime());
        Item cake = list.getItemsList().get(0);
        assertEquals(1, list.getItemsList().size());
        assertEquals("Cake", cake.getName());
        assertEquals(4.5, cake.getPrice(), 0);
        assertEquals(2, cake.getQuantity());
        assertEquals(7, cake.getDatabaseId());
        assertTrue(cake.isSelected());
    }

    @Test
    public void importsCopiesAndDetachesAListWithItsItems() throws Exception {
        Realm realm = ModuleFactory.getRealm();
        realm.beginTransaction();
        ShoppingList party = ShoppingListRealmProxy.createOrUpdateUsingJsonObject(realm,
                new JSONObject(String.format(PARTY, "'2016-03-07T10:00:00Z'")), false);
        ShoppingList streamed = ShoppingListRealmProxy.createUsingJsonStream(realm,
                new JsonReader(new StringReader(String.format(PARTY, "1457344800000").replace('\'', '"'))));

        ShoppingList unmanaged = new ShoppingList();
        unmanaged.setTitle("Picnic");
        unmanaged.setItemsList(new RealmList<Item>());
        Item bread = new Item();
        bread.setName("Bread");
        unmanaged.getItemsList().add(bread);
        ShoppingList picnic = ShoppingListRealmProxy.copyOrUpdate(realm, unmanaged, false, new HashMap<RealmObject, io.realm.internal.RealmObjectProxy>());
        // An object that is already managed comes back as the same instance, not a copy.
        assertSame(party, ShoppingListRealmProxy.copyOrUpdate(realm, party, false, new HashMap<RealmObject, io.realm.internal.RealmObjectProxy>()));
        realm.commitTransaction();

        assertParty(party);
        assertParty(streamed);
        // Party and streamed both have databaseId 5; findFirst returns whichever row the table
        // holds first, and both must match.
        assertParty(realm.where(ShoppingList.class).equalTo(ShoppingList.DATABASEID, 5).findFirst());
        assertTrue(picnic.isValid());
        assertEquals("Picnic", picnic.getTitle());
        assertEquals("Bread", picnic.getItemsList().get(0).getName());
        assertTrue(picnic.getItemsList().get(0).isValid());
        // Three Item rows: Cake from the JSONObject, Cake from the stream, and Bread copied in
        // with the picnic.
        assertEquals(3, realm.where(Item.class).findAll().size());

        // Depth 0 with a limit of 1 copies the list and its items one level down; neither the copy
        // nor its item has a row, so both report invalid.
        ShoppingList detached = ShoppingListRealmProxy.createDetachedCopy(party, 0, 1, new HashMap<RealmObject, io.realm.internal.RealmObjectProxy.CacheData<RealmObject>>());
        assertFalse(detached.isValid());
        assertParty(detached);
        assertFalse(detached.getItemsList().get(0).isValid());
        // With a limit of 0 the links are not followed and itemsList stays null.
        assertNull(ShoppingListRealmProxy.createDetachedCopy(party, 0, 0, new HashMap<RealmObject, io.realm.internal.RealmObjectProxy.CacheData<RealmObject>>()).getItemsList());
    }

    /**
     * Passes only if validateTable throws RealmMigrationNeededException whose message contains the
     * given text; returning normally fails the test.
     */
    private static void assertRefused(ImplicitTransaction transaction, String message) {
        try {
            ShoppingListRealmProxy.validateTable(transaction);
            fail("validated " + message);
        } catch (RealmMigrationNeededException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains(message));
        }
    }

    /** A ShoppingList table like initTable's, with its link and its databaseId column as given. */
    private static ImplicitTransaction listTable(String linkTarget, RealmFieldType databaseIdType) {
        // Builds the ShoppingList columns by hand so that one detail at a time can differ from
        // what initTable makes.
        ImplicitTransaction transaction = new ImplicitTransaction("changed");
        ItemRealmProxy.initTable(transaction);
        Table lists = transaction.getTable("class_ShoppingList");
        lists.addColumnLink(RealmFieldType.LIST, "itemsList", transaction.getTable(linkTarget));
        lists.addColumn(RealmFieldType.DATE, "lastUsed", true);
        lists.addColumn(RealmFieldType.STRING, "title", true);
        lists.addColumn(databaseIdType, "databaseId", false);
        lists.addColumn(RealmFieldType.INTEGER, "selectedItemId", false);
        return transaction;
    }

    @Test
    public void validateTableAcceptsTheTablesThatInitTableMadeOnly() {
        ImplicitTransaction made = new ImplicitTransaction("made");
        ShoppingListRealmProxy.initTable(made);
        // Only ShoppingListRealmProxy.initTable ran, yet Item's validator accepts the result, so
        // it must make the Item table as well.
        ShoppingListRealmProxy.validateTable(made);
        ItemRealmProxy.validateTable(made);

        assertRefused(new ImplicitTransaction("none"), "The ShoppingList class is missing");

        // The link list points at another class's table, then databaseId is a string column; each
        // must be named in the refusal message.
        assertRefused(listTable("class_Other", RealmFieldType.INTEGER), "Invalid RealmList type for field 'itemsList'");
        assertRefused(listTable("class_Item", RealmFieldType.STRING), "Invalid type 'int' for field 'databaseId'");
    }
}
