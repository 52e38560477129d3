/*
 * Realm-persisted shopping item with a name, a quantity, a unit price and two flags. Each public
 * getter and setter goes through its realmGet$ or realmSet$ pair from ItemRealmProxyInterface.
 * Realm's generated proxy subclass overrides those pairs, so on a managed object the reads and
 * writes reach the database. On an unmanaged instance they touch the plain fields.
 */
package com.elrevo.sumit.model;

import io.realm.ItemRealmProxyInterface;
import io.realm.RealmObject;

public class Item  extends RealmObject implements ItemRealmProxyInterface {

    /**
     * Field name used in Realm queries. It must match the databaseId field below, which
     * RealmModule.getNextKey also looks up by this string.
     */
    public static String DATABASEID = "databaseId";
    private int databaseId;
    private String name;
    private int quantity;
    /**
     * Unit price; ShoppingList.getTotalPrice multiplies it by quantity.
     */
    private double price;
    /**
     * True for blank items made by ShoppingList.addListItem; cleared by addListItemWithItemName
     * and selectAllItem.
     */
    private boolean isNewItem;
    /**
     * Set on every item by ShoppingList.selectAllItem and carried over by ShoppingList.copy.
     */
    private boolean isSelected;

    public boolean isNewItem() {
        return realmGet$isNewItem();
    }

    public void setNewItem(boolean newItem) {
        realmSet$isNewItem(newItem);
    }

    public boolean isSelected() {
        return realmGet$isSelected();
    }

    public void setSelected(boolean selected) {
        realmSet$isSelected(selected);
    }

    public int getDatabaseId() {
        return realmGet$databaseId();
    }

    public void setDatabaseId(int databaseId) {
        realmSet$databaseId(databaseId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(int quantity) {
        realmSet$quantity(quantity);
    }

    public double getPrice() {
        return realmGet$price();
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    @Override
    public int realmGet$databaseId() {
        return databaseId;
    }

    @Override
    public boolean realmGet$isNewItem() {
        return isNewItem;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$databaseId(int databaseId) {
        this.databaseId = databaseId;
    }

    @Override
    public void realmSet$isNewItem(boolean isNewItem) {
        this.isNewItem = isNewItem;
    }

    @Override
    public void realmSet$isSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }
}
