/*
 * Getter and setter contract for six stored item fields: two boolean flags, name, price, quantity
 * and databaseId, all named with the realmGet$/realmSet$ prefixes.
 */
package io.realm;

public interface ItemRealmProxyInterface {
    public boolean realmGet$isNewItem();
    public void realmSet$isNewItem(boolean value);
    public boolean realmGet$isSelected();
    public void realmSet$isSelected(boolean value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public int realmGet$databaseId();
    public void realmSet$databaseId(int value);
}
