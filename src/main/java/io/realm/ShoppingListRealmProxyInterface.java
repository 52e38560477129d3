/*
 * Getter and setter contract for five stored shopping-list fields; in ShoppingListRealmProxy the
 * item list, lastUsed date and title accept null, while the two int fields do not.
 */
package io.realm;

import com.elrevo.sumit.model.Item;

import java.util.Date;

public interface ShoppingListRealmProxyInterface {
    public RealmList<Item> realmGet$itemsList();
    public void realmSet$itemsList(RealmList<Item> value);
    public Date realmGet$lastUsed();
    public void realmSet$lastUsed(Date value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$databaseId();
    public void realmSet$databaseId(int value);
    public int realmGet$selectedItemId();
    public void realmSet$selectedItemId(int value);
}
