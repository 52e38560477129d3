/*
 * Realm-persisted shopping list that owns an ordered list of Items plus a title, a last-used date
 * and a selected item id. Its helper methods create items, select them all, total their cost and
 * copy the list into another list. These helpers use the static Realm from ModuleFactory and
 * RealmModule, which must be initialised first. As with Item, the public accessors go through
 * realmGet$/realmSet$ so the Realm proxy can redirect them on managed objects.
 */
package com.elrevo.sumit.model;

import com.elrevo.sumit.factory.ModuleFactory;
import com.elrevo.sumit.factory.RealmModule;
import com.elrevo.sumit.util.ModelHandler;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ShoppingListRealmProxyInterface;

import java.util.Date;

public class ShoppingList extends RealmObject implements ShoppingListRealmProxyInterface {
    public static String DATABASEID = "databaseId";

    private int databaseId;
    /**
     * addListItem and addListItemWithItemName insert at index 0, so the newest item comes first.
     */
    private RealmList<Item> itemsList;
    private Date lastUsed;
    private String title;
    /**
     * Only stored and copied here; nothing in this class looks an item up by it.
     */
    private int selectedItemId;

    public int getSelectedItemId() {
        return realmGet$selectedItemId();
    }

    public void setSelectedItemId(int selectedItem) {
        realmSet$selectedItemId(selectedItem);
    }

    public int getDatabaseId() {
        return realmGet$databaseId();
    }

    public void setDatabaseId(int databaseId) {
        realmSet$databaseId(databaseId);
    }

    public void setItemsList(RealmList<Item> itemsList) {
        realmSet$itemsList(itemsList);
    }

    public RealmList<Item> getItemsList() {
        return realmGet$itemsList();
    }


    public Date getLastUsed() {
        return realmGet$lastUsed();
    }

    public void setLastUsed(Date lastUsed) {
        realmSet$lastUsed(lastUsed);
    }



    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * A single transaction marks every item selected and no longer new. The loop re-reads the size
     * on each pass, so an empty list does nothing.
     */
    public void selectAllItem() {
        RealmModule.makeModelChanged(new ModelHandler<RealmObject>() {
            @Override
            public void makeChange() {
                for (int i = 0; i < realmGet$itemsList().size(); i++) {
                    Item item = realmGet$itemsList().get(i);
                    item.setSelected(true);
                    item.setNewItem(false);
                }
            }
        });
    }

    /**
     * Opens and commits its own transaction, so it must not be called while a transaction is
     * already open. The blank item is flagged as new and placed first.
     */
    public Item addListItem() {
        Item item;
        ModuleFactory.getRealm().beginTransaction();
        item = ModuleFactory.getRealm().createObject(Item.class);
        item.setDatabaseId(RealmModule.getNextKey(Item.class));
        realmGet$itemsList().add(0, item);
        item.setNewItem(true);
        ModuleFactory.getRealm().commitTransaction();
        return item;
    }

    /**
     * Same as addListItem, but the item gets a name and its new flag is off.
     */
    public Item addListItemWithItemName(String name) {
        Item item;
        ModuleFactory.getRealm().beginTransaction();
        item = ModuleFactory.getRealm().createObject(Item.class);
        item.setDatabaseId(RealmModule.getNextKey(Item.class));
        item.setName(name);
        item.setNewItem(false);
        realmGet$itemsList().add(0, item);
        ModuleFactory.getRealm().commitTransaction();
        return item;
    }

    /**
     * Read-only sum of price times quantity; an empty list totals 0.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (int j = 0; j < realmGet$itemsList().size(); j++) {
            Item item = realmGet$itemsList().get(j);
            totalPrice = totalPrice + (item.getPrice() * item.getQuantity());
        }
        return totalPrice;
    }

    /**
     * Copies this list into the argument, not the reverse. Title, date and selected id are
     * overwritten, and each item is duplicated with a fresh key and appended after any items the
     * argument already holds. databaseId is not copied. createObject needs an open write
     * transaction, which the caller must supply.
     */
    public void copy(ShoppingList oldShoppingList) {
        oldShoppingList.setLastUsed(realmGet$lastUsed());
        oldShoppingList.setTitle(realmGet$title());
        oldShoppingList.setSelectedItemId(realmGet$selectedItemId());
        for (int j = 0; j < realmGet$itemsList().size(); j++) {
            Item item = realmGet$itemsList().get(j);
            Item newItem = ModuleFactory.getRealm().createObject(Item.class);
            newItem.setDatabaseId(RealmModule.getNextKey(Item.class));
            newItem.setName(item.getName());
            newItem.setPrice(item.getPrice());
            newItem.setQuantity(item.getQuantity());
            newItem.setNewItem(item.isNewItem());
            newItem.setSelected(item.isSelected());
            oldShoppingList.getItemsList().add(newItem);
        }
    }

    /**
     * Accessor pairs required by ShoppingListRealmProxyInterface; on unmanaged objects they read
     * and write the plain fields.
     */
    @Override
    public int realmGet$databaseId() {
        return databaseId;
    }

    @Override
    public RealmList<Item> realmGet$itemsList() {
        return itemsList;
    }

    @Override
    public Date realmGet$lastUsed() {
        return lastUsed;
    }

    @Override
    public int realmGet$selectedItemId() {
        return selectedItemId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$databaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    @Override
    public void realmSet$itemsList(RealmList<Item> itemsList) {
        this.itemsList = itemsList;
    }

    @Override
    public void realmSet$lastUsed(Date lastUsed) {
        this.lastUsed = lastUsed;
    }

    @Override
    public void realmSet$selectedItemId(int selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
