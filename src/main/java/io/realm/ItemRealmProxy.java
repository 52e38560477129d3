/*
 * Backs Item objects with rows of the Realm table "class_Item". ItemColumnInfo finds the position
 * of each of the six fields by name, and every getter and setter checks the Realm and then reads
 * or writes that cell of the object's row, so no value is held in the object itself. The static
 * methods work on the table around this: initTable creates it when absent, validateTable checks an
 * existing one and returns the ItemColumnInfo the constructor needs, and the rest build managed
 * Items from JSON, copy plain Items into a Realm or make detached plain copies. equals and
 * hashCode take identity from the Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.elrevo.sumit.model.Item;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemRealmProxy extends Item
    implements RealmObjectProxy, ItemRealmProxyInterface {

    /**
     * Column positions are looked up by name rather than assumed from order, so the accessors work
     * whatever order the six columns have in the file; the map given to setIndicesMap keeps the
     * same positions keyed by field name.
     */
    static final class ItemColumnInfo extends ColumnInfo {

        public final long isNewItemIndex;
        public final long isSelectedIndex;
        public final long nameIndex;
        public final long priceIndex;
        public final long quantityIndex;
        public final long databaseIdIndex;

        ItemColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.isNewItemIndex = getValidColumnIndex(path, table, "Item", "isNewItem");
            indicesMap.put("isNewItem", this.isNewItemIndex);
            this.isSelectedIndex = getValidColumnIndex(path, table, "Item", "isSelected");
            indicesMap.put("isSelected", this.isSelectedIndex);
            this.nameIndex = getValidColumnIndex(path, table, "Item", "name");
            indicesMap.put("name", this.nameIndex);
            this.priceIndex = getValidColumnIndex(path, table, "Item", "price");
            indicesMap.put("price", this.priceIndex);
            this.quantityIndex = getValidColumnIndex(path, table, "Item", "quantity");
            indicesMap.put("quantity", this.quantityIndex);
            this.databaseIdIndex = getValidColumnIndex(path, table, "Item", "databaseId");
            indicesMap.put("databaseId", this.databaseIdIndex);

            setIndicesMap(indicesMap);
        }

    }

    /**
     * Set once in the constructor and read by every accessor below.
     */
    private final ItemColumnInfo columnInfo;
    private static final List<String> FIELD_NAMES;
    static {
        // The same names in the same order as the columns initTable adds; the list is wrapped
        // unmodifiable, so callers of getFieldNames cannot change the shared instance.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("isNewItem");
        fieldNames.add("isSelected");
        fieldNames.add("name");
        fieldNames.add("price");
        fieldNames.add("quantity");
        fieldNames.add("databaseId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument is cast to ItemColumnInfo, so it has to be the kind validateTable returns; any
     * other ColumnInfo throws ClassCastException here.
     */
    ItemRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ItemColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isNewItem() {
        // Each accessor calls realm.checkIfValid first and then goes to the row cell at the
        // resolved index; nothing is cached, so a value written through another reference to the
        // same row shows up on the next read.
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isNewItemIndex);
    }

    public void realmSet$isNewItem(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isNewItemIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isSelected() {
        realm.checkIfValid();
        return (boolean) row.getBoolean(columnInfo.isSelectedIndex);
    }

    public void realmSet$isSelected(boolean value) {
        realm.checkIfValid();
        row.setBoolean(columnInfo.isSelectedIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.nameIndex);
    }

    /**
     * name is the only nullable column, so null is written as a null cell with setNull, while any
     * other value goes through setString.
     */
    public void realmSet$name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.nameIndex);
        } else {
            row.setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public double realmGet$price() {
        realm.checkIfValid();
        return (double) row.getDouble(columnInfo.priceIndex);
    }

    public void realmSet$price(double value) {
        realm.checkIfValid();
        row.setDouble(columnInfo.priceIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$quantity() {
        realm.checkIfValid();
        // Integer columns hold longs and are narrowed to int on read, so a stored value outside
        // the int range would wrap: 4294967301 (2^32 + 5) reads back as 5. The setters only ever
        // write ints, widened to long.
        return (int) row.getLong(columnInfo.quantityIndex);
    }

    public void realmSet$quantity(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.quantityIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$databaseId() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.databaseIdIndex);
    }

    public void realmSet$databaseId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.databaseIdIndex, (long) value);
    }

    /**
     * Creates the table with its six columns only when it is absent; otherwise it returns the
     * existing table untouched, leaving the column checks to validateTable. The third addColumn
     * argument is the nullable flag, true for name alone, which matches the rules validateTable
     * enforces.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Item")) {
            Table table = transaction.getTable("class_Item");
            table.addColumn(RealmFieldType.BOOLEAN, "isNewItem", false);
            table.addColumn(RealmFieldType.BOOLEAN, "isSelected", false);
            table.addColumn(RealmFieldType.STRING, "name", true);
            table.addColumn(RealmFieldType.DOUBLE, "price", false);
            table.addColumn(RealmFieldType.INTEGER, "quantity", false);
            table.addColumn(RealmFieldType.INTEGER, "databaseId", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Item");
    }

    /**
     * Throws RealmMigrationNeededException at the first difference from the expected schema,
     * checked in this order: the table is missing, the column count is not exactly 6, then for
     * each field in turn a missing name, a wrong type or a nullability that differs. For example,
     * a file with a seventh column fails on the count before any name is looked at. On success it
     * returns the resolved column positions for the proxy constructor.
     */
    public static ItemColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Item")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Item class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Item");
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Reading columns 0 to 5 stays in range because the count was just checked to be exactly
        // 6; the map lets each field be looked up by name whatever its position.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The nullability checks below need these positions, so the column info is built before
        // them.
        final ItemColumnInfo columnInfo = new ItemColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("isNewItem")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isNewItem' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNewItem") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isNewItem' in existing Realm file.");
        }
        // The boolean, double and int fields must have non-nullable columns, since their Java
        // types cannot hold null.
        if (table.isColumnNullable(columnInfo.isNewItemIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isNewItem' does support null values in the existing Realm file. Use corresponding boxed type for field 'isNewItem' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("isSelected")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'isSelected' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSelected") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'isSelected' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isSelectedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'isSelected' does support null values in the existing Realm file. Use corresponding boxed type for field 'isSelected' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // name is checked the other way round: its column has to allow null.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("price")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'price' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("price") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'price' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.priceIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'price' does support null values in the existing Realm file. Use corresponding boxed type for field 'price' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("quantity")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'quantity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("quantity") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'quantity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.quantityIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'quantity' does support null values in the existing Realm file. Use corresponding boxed type for field 'quantity' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("databaseId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'databaseId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("databaseId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'databaseId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.databaseIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'databaseId' does support null values in the existing Realm file. Use corresponding boxed type for field 'databaseId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Item";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row first, then sets only the keys present in json; any key that is not
     * present leaves that value of the new row as it is. For {"name":null,"price":2.5} the name
     * cell becomes null and price becomes 2.5, while a null for any of the other five fields
     * throws IllegalArgumentException after the row already exists. Like every method here that
     * calls realm.createObject, it needs an open write transaction, such as the one
     * RealmModule.makeModelChanged opens.
     */
    @SuppressWarnings("cast")
    public static Item createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Item obj = realm.createObject(Item.class);
        if (json.has("isNewItem")) {
            if (json.isNull("isNewItem")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isNewItem to null.");
            } else {
                ((ItemRealmProxyInterface) obj).realmSet$isNewItem((boolean) json.getBoolean("isNewItem"));
            }
        }
        if (json.has("isSelected")) {
            if (json.isNull("isSelected")) {
                throw new IllegalArgumentException("Trying to set non-nullable field isSelected to null.");
            } else {
                ((ItemRealmProxyInterface) obj).realmSet$isSelected((boolean) json.getBoolean("isSelected"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((ItemRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((ItemRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
            } else {
                ((ItemRealmProxyInterface) obj).realmSet$price((double) json.getDouble("price"));
            }
        }
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field quantity to null.");
            } else {
                ((ItemRealmProxyInterface) obj).realmSet$quantity((int) json.getInt("quantity"));
            }
        }
        if (json.has("databaseId")) {
            if (json.isNull("databaseId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field databaseId to null.");
            } else {
                ((ItemRealmProxyInterface) obj).realmSet$databaseId((int) json.getInt("databaseId"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream, matching keys by name in whatever order they
     * come. A null for a non-nullable field is consumed by skipValue before the exception is
     * thrown, which leaves the reader inside the object and the row made at the start already in
     * the Realm.
     */
    @SuppressWarnings("cast")
    public static Item createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Item obj = realm.createObject(Item.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isNewItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isNewItem to null.");
                } else {
                    ((ItemRealmProxyInterface) obj).realmSet$isNewItem((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isSelected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field isSelected to null.");
                } else {
                    ((ItemRealmProxyInterface) obj).realmSet$isSelected((boolean) reader.nextBoolean());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ItemRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((ItemRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field price to null.");
                } else {
                    ((ItemRealmProxyInterface) obj).realmSet$price((double) reader.nextDouble());
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field quantity to null.");
                } else {
                    ((ItemRealmProxyInterface) obj).realmSet$quantity((int) reader.nextInt());
                }
            } else if (name.equals("databaseId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field databaseId to null.");
                } else {
                    ((ItemRealmProxyInterface) obj).realmSet$databaseId((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped, so extra JSON properties are ignored rather than
                // rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * An object from a Realm on another thread is refused first. An object already managed by a
     * Realm at the same path is returned as it is, with nothing copied. A plain object, whose
     * realm is null, or one managed by a Realm at another path, is copied into a new row.
     */
    public static Item copyOrUpdate(Realm realm, Item object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
        }
        return (object.realm != null && object.realm.getPath().equals(realm.getPath()))
                ? object
                : copy(realm, object, update, cache);
    }

    /**
     * Makes a new row and records the source-to-row pair in cache before copying the six fields
     * one to one; all six are scalars, so nothing nested is followed.
     */
    public static Item copy(Realm realm, Item newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Item realmObject = realm.createObject(Item.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ItemRealmProxyInterface) realmObject).realmSet$isNewItem(((ItemRealmProxyInterface) newObject).realmGet$isNewItem());
        ((ItemRealmProxyInterface) realmObject).realmSet$isSelected(((ItemRealmProxyInterface) newObject).realmGet$isSelected());
        ((ItemRealmProxyInterface) realmObject).realmSet$name(((ItemRealmProxyInterface) newObject).realmGet$name());
        ((ItemRealmProxyInterface) realmObject).realmSet$price(((ItemRealmProxyInterface) newObject).realmGet$price());
        ((ItemRealmProxyInterface) realmObject).realmSet$quantity(((ItemRealmProxyInterface) newObject).realmGet$quantity());
        ((ItemRealmProxyInterface) realmObject).realmSet$databaseId(((ItemRealmProxyInterface) newObject).realmGet$databaseId());
        return realmObject;
    }

    /**
     * Builds a plain Item, not bound to any Realm, holding the managed object's current values.
     * cache maps each managed object to its copy and the smallest depth at which it was met: met
     * first at depth 2 and later at depth 1, the same copy is refilled and its minDepth lowered to
     * 1; met at depth 3 after depth 1, the cached copy is returned at once. A null object, or a
     * depth above maxDepth, gives null.
     */
    public static Item createDetachedCopy(Item realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        Item standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Item)cachedObject.object;
            }
            standaloneObject = (Item) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new Item();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        ((ItemRealmProxyInterface) standaloneObject).realmSet$isNewItem(((ItemRealmProxyInterface) realmObject).realmGet$isNewItem());
        ((ItemRealmProxyInterface) standaloneObject).realmSet$isSelected(((ItemRealmProxyInterface) realmObject).realmGet$isSelected());
        ((ItemRealmProxyInterface) standaloneObject).realmSet$name(((ItemRealmProxyInterface) realmObject).realmGet$name());
        ((ItemRealmProxyInterface) standaloneObject).realmSet$price(((ItemRealmProxyInterface) realmObject).realmGet$price());
        ((ItemRealmProxyInterface) standaloneObject).realmSet$quantity(((ItemRealmProxyInterface) realmObject).realmGet$quantity());
        ((ItemRealmProxyInterface) standaloneObject).realmSet$databaseId(((ItemRealmProxyInterface) realmObject).realmGet$databaseId());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // A deleted object or a closed Realm gives "Invalid object" instead of letting the
        // accessors below throw.
        if (!isValid()) {
            return "Invalid object";
        }
        // A valid object prints as, for example, Item =
        // [{isNewItem:false},{isSelected:true},{name:null},{price:2.5},{quantity:3},{databaseId:7}].
        StringBuilder stringBuilder = new StringBuilder("Item = [");
        stringBuilder.append("{isNewItem:");
        stringBuilder.append(realmGet$isNewItem());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSelected:");
        stringBuilder.append(realmGet$isSelected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quantity:");
        stringBuilder.append(realmGet$quantity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{databaseId:");
        stringBuilder.append(realmGet$databaseId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from the Realm path, table name and row index, not from field values, so
        // changing a field leaves it unchanged and two proxies for the same row hash alike. The
        // last term folds the long row index into an int: index 5 adds 5, while index 2^32 adds 1.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only two ItemRealmProxy instances can be equal: a plain Item fails the getClass check,
        // so it never equals a managed one even when all its values match. Equality then needs the
        // same Realm path, table name and row index, the same parts hashCode uses.
        if (o == null || getClass() != o.getClass()) return false;

        ItemRealmProxy aItem = (ItemRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aItem.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aItem.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aItem.row.getIndex()) return false;

        return true;
    }

}
