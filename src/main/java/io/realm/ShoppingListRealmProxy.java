/*
 * Backs a ShoppingList with a row in a Realm table. Each accessor first checks that the owning
 * Realm is usable, then reads or writes a column whose index ShoppingListColumnInfo resolved once.
 * Static helpers create or validate the table schema, build managed objects from JSON (a parsed
 * object or a stream), copy objects into a Realm, and make depth-limited standalone copies. Items
 * are reached through a link-list column, and each of these paths hands nested items to the
 * matching ItemRealmProxy method.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.elrevo.sumit.model.Item;
import com.elrevo.sumit.model.ShoppingList;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingListRealmProxy extends ShoppingList
    implements RealmObjectProxy, ShoppingListRealmProxyInterface {

    /**
     * Looks up each field's column index once, so accessors can index the row directly;
     * setIndicesMap receives the same indices keyed by field name.
     */
    static final class ShoppingListColumnInfo extends ColumnInfo {

        /**
         * Column positions of the five fields in the table, fixed for the life of this info
         * object.
         */
        public final long itemsListIndex;
        public final long lastUsedIndex;
        public final long titleIndex;
        public final long databaseIdIndex;
        public final long selectedItemIdIndex;

        ShoppingListColumnInfo(String path, Table table) {
            // Initial capacity 5 matches the five fields registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.itemsListIndex = getValidColumnIndex(path, table, "ShoppingList", "itemsList");
            indicesMap.put("itemsList", this.itemsListIndex);
            this.lastUsedIndex = getValidColumnIndex(path, table, "ShoppingList", "lastUsed");
            indicesMap.put("lastUsed", this.lastUsedIndex);
            this.titleIndex = getValidColumnIndex(path, table, "ShoppingList", "title");
            indicesMap.put("title", this.titleIndex);
            this.databaseIdIndex = getValidColumnIndex(path, table, "ShoppingList", "databaseId");
            indicesMap.put("databaseId", this.databaseIdIndex);
            this.selectedItemIdIndex = getValidColumnIndex(path, table, "ShoppingList", "selectedItemId");
            indicesMap.put("selectedItemId", this.selectedItemIdIndex);

            setIndicesMap(indicesMap);
        }

    }

    /**
     * Resolved column indices used by every accessor; the constructor casts its argument, so
     * anything other than a ShoppingListColumnInfo fails there with ClassCastException.
     */
    private final ShoppingListColumnInfo columnInfo;

    /**
     * Wrapper over the itemsList link list, created on first read and returned again by later
     * reads on the same proxy.
     */
    private RealmList<Item> itemsListRealmList;

    /**
     * Field names in the same order in which initTable adds the columns; getFieldNames exposes the
     * list read-only.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("itemsList");
        fieldNames.add("lastUsed");
        fieldNames.add("title");
        fieldNames.add("databaseId");
        fieldNames.add("selectedItemId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Takes indices that are already resolved, so building a proxy does no table lookups.
     */
    ShoppingListRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ShoppingListColumnInfo) columnInfo;
    }

    @SuppressWarnings("cast")
    public RealmList<Item> realmGet$itemsList() {
        // The Realm validity check runs before any row access, as it does in every accessor below.
        realm.checkIfValid();
        // use the cached value if available
        if (itemsListRealmList != null) {
            return itemsListRealmList;
        } else {
            // Wraps the row's link list instead of copying its entries, so the cached RealmList
            // reflects the stored links.
            LinkView linkView = row.getLinkList(columnInfo.itemsListIndex);
            itemsListRealmList = new RealmList<Item>(Item.class, linkView, realm);
            return itemsListRealmList;
        }
    }

    public void realmSet$itemsList(RealmList<Item> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(columnInfo.itemsListIndex);
        // Existing links are dropped first, so the setter replaces instead of appending, and a
        // null value leaves an empty list.
        links.clear();
        if (value != null) {
            // A link is stored as a row index into the Item table, so each element must be a valid
            // managed object of this same Realm; an element failing either check throws after
            // earlier elements have already been linked.
            for (RealmObject linkedObject : value) {
                if (!(linkedObject.isValid())){
                    throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
                }
                if (linkedObject.realm != realm) {
                    throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
                }
                links.add(linkedObject.row.getIndex());
            }
        }
    }

    public Date realmGet$lastUsed() {
        realm.checkIfValid();
        // A null column reads back as null instead of a Date.
        return (row.isNull(columnInfo.lastUsedIndex) ? null : (java.util.Date) row.getDate(columnInfo.lastUsedIndex));
    }

    public void realmSet$lastUsed(Date value) {
        realm.checkIfValid();
        if (value == null) {
            // Null clears the column, which initTable creates as nullable.
            row.setNull(columnInfo.lastUsedIndex);
        } else {
            row.setDate(columnInfo.lastUsedIndex, (java.util.Date) value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.titleIndex);
    }

    public void realmSet$title(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.titleIndex);
        } else {
            row.setString(columnInfo.titleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$databaseId() {
        realm.checkIfValid();
        // The column holds a 64-bit integer; the int cast keeps the low 32 bits, which gives back
        // any value written by the int setter.
        return (int) row.getLong(columnInfo.databaseIdIndex);
    }

    public void realmSet$databaseId(int value) {
        realm.checkIfValid();
        // Widening to long loses nothing, so the getter's cast returns the same int.
        row.setLong(columnInfo.databaseIdIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public int realmGet$selectedItemId() {
        realm.checkIfValid();
        // Same int/long round trip as databaseId.
        return (int) row.getLong(columnInfo.selectedItemIdIndex);
    }

    public void realmSet$selectedItemId(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.selectedItemIdIndex, (long) value);
    }

    /**
     * Creates the ShoppingList table with its five columns only when the table is absent;
     * otherwise it returns the existing table unchanged.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_ShoppingList")) {
            table = transaction.getTable("class_ShoppingList");
            // The link column needs its target table to exist, so the Item table is created first
            // when missing.
            if (!transaction.hasTable("class_Item")) {
                ItemRealmProxy.initTable(transaction);
            }
            table.addColumnLink(RealmFieldType.LIST, "itemsList", transaction.getTable("class_Item"));
            // The Date and String columns are created nullable and the int columns are not, which
            // is exactly what validateTable later demands.
            table.addColumn(RealmFieldType.DATE, "lastUsed", true);
            table.addColumn(RealmFieldType.STRING, "title", true);
            table.addColumn(RealmFieldType.INTEGER, "databaseId", false);
            table.addColumn(RealmFieldType.INTEGER, "selectedItemId", false);
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_ShoppingList");
        }
        return table;
    }

    /**
     * Checks an existing table against this class's fields and returns the resolved column
     * indices; any mismatch throws RealmMigrationNeededException with a message naming the field.
     */
    public static ShoppingListColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_ShoppingList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The ShoppingList class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_ShoppingList");
        // Exactly five columns are required, so an extra column fails here even when every
        // expected field is present.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records the name and type of the five columns so the checks below can find fields by
        // name, whatever their column order.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks because the nullability and link-target
        // tests below address columns by index.
        final ShoppingListColumnInfo columnInfo = new ShoppingListColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("itemsList")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'itemsList'");
        }
        // Only the column kind is tested here; the link target's schema is compared separately
        // below.
        if (columnTypes.get("itemsList") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Item' for field 'itemsList'");
        }
        if (!transaction.hasTable("class_Item")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Item' for field 'itemsList'");
        }
        Table table_3 = transaction.getTable("class_Item");
        // The link column's target table must have the same schema as the Item table, not merely a
        // matching name.
        if (!table.getLinkTarget(columnInfo.itemsListIndex).hasSameSchema(table_3)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'itemsList': '" + table.getLinkTarget(columnInfo.itemsListIndex).getName() + "' expected - was '" + table_3.getName() + "'");
        }

        if (!columnTypes.containsKey("lastUsed")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lastUsed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lastUsed") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Date' for field 'lastUsed' in existing Realm file.");
        }
        // Nullability must match the Java field: the Date and String fields need nullable columns,
        // while the two int fields below need non-nullable ones.
        if (!table.isColumnNullable(columnInfo.lastUsedIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lastUsed' is required. Either set @Required to field 'lastUsed' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'title' is required. Either set @Required to field 'title' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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
        if (!columnTypes.containsKey("selectedItemId")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'selectedItemId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("selectedItemId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'selectedItemId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.selectedItemIdIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'selectedItemId' does support null values in the existing Realm file. Use corresponding boxed type for field 'selectedItemId' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_ShoppingList";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new object and sets only the keys present in the JSON, so absent keys keep
     * their default values; the update flag is used only for nested item creation.
     */
    @SuppressWarnings("cast")
    public static ShoppingList createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // createObject adds a row, so the caller must already be inside a write transaction.
        ShoppingList obj = realm.createObject(ShoppingList.class);
        if (json.has("itemsList")) {
            // JSON null empties the list; an array clears the list and then appends one Item per
            // element, each built by ItemRealmProxy from that element.
            if (json.isNull("itemsList")) {
                ((ShoppingListRealmProxyInterface) obj).realmSet$itemsList(null);
            } else {
                ((ShoppingListRealmProxyInterface) obj).realmGet$itemsList().clear();
                JSONArray array = json.getJSONArray("itemsList");
                for (int i = 0; i < array.length(); i++) {
                    Item item = ItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((ShoppingListRealmProxyInterface) obj).realmGet$itemsList().add(item);
                }
            }
        }
        if (json.has("lastUsed")) {
            if (json.isNull("lastUsed")) {
                ((ShoppingListRealmProxyInterface) obj).realmSet$lastUsed(null);
            } else {
                Object timestamp = json.get("lastUsed");
                // A string value is parsed by JsonUtils.stringToDate; any other value is read as a
                // long count of milliseconds since the epoch, so 0 gives the epoch itself.
                if (timestamp instanceof String) {
                    ((ShoppingListRealmProxyInterface) obj).realmSet$lastUsed(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((ShoppingListRealmProxyInterface) obj).realmSet$lastUsed(new Date(json.getLong("lastUsed")));
                }
            }
        }
        if (json.has("title")) {
            // Title takes JSON null as null, as the column is nullable.
            if (json.isNull("title")) {
                ((ShoppingListRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((ShoppingListRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("databaseId")) {
            // A non-nullable int column rejects JSON null with IllegalArgumentException; by then
            // the object exists and the earlier fields are already set.
            if (json.isNull("databaseId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field databaseId to null.");
            } else {
                ((ShoppingListRealmProxyInterface) obj).realmSet$databaseId((int) json.getInt("databaseId"));
            }
        }
        if (json.has("selectedItemId")) {
            if (json.isNull("selectedItemId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field selectedItemId to null.");
            } else {
                ((ShoppingListRealmProxyInterface) obj).realmSet$selectedItemId((int) json.getInt("selectedItemId"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object key by key in stream order; unknown keys are skipped and missing keys
     * leave defaults.
     */
    @SuppressWarnings("cast")
    public static ShoppingList createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ShoppingList obj = realm.createObject(ShoppingList.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("itemsList")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed with skipValue so the reader moves on to the next
                    // name.
                    reader.skipValue();
                    ((ShoppingListRealmProxyInterface) obj).realmSet$itemsList(null);
                } else {
                    // Each array element is read as a nested Item object and appended to the list,
                    // which is not cleared first.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Item item = ItemRealmProxy.createUsingJsonStream(realm, reader);
                        ((ShoppingListRealmProxyInterface) obj).realmGet$itemsList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("lastUsed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ShoppingListRealmProxyInterface) obj).realmSet$lastUsed(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only non-negative numbers are stored: a negative timestamp is consumed but
                    // leaves lastUsed as it was, so -5 is skipped while 0 becomes the epoch.
                    if (timestamp > -1) {
                        ((ShoppingListRealmProxyInterface) obj).realmSet$lastUsed(new Date(timestamp));
                    }
                } else {
                    ((ShoppingListRealmProxyInterface) obj).realmSet$lastUsed(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ShoppingListRealmProxyInterface) obj).realmSet$title(null);
                } else {
                    ((ShoppingListRealmProxyInterface) obj).realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("databaseId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field databaseId to null.");
                } else {
                    ((ShoppingListRealmProxyInterface) obj).realmSet$databaseId((int) reader.nextInt());
                }
            } else if (name.equals("selectedItemId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field selectedItemId to null.");
                } else {
                    ((ShoppingListRealmProxyInterface) obj).realmSet$selectedItemId((int) reader.nextInt());
                }
            } else {
                // Values under unknown names are skipped whole, nested objects and arrays
                // included.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object itself when it is already managed by a Realm with the same path;
     * otherwise it copies it. A managed object whose Realm belongs to another thread is rejected
     * first.
     */
    public static ShoppingList copyOrUpdate(Realm realm, ShoppingList object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
        }
        // A standalone object has a null realm and so always goes to copy.
        return (object.realm != null && object.realm.getPath().equals(realm.getPath()))
                ? object
                : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row and copies each field from the given object, reusing items that
     * this same operation has already copied.
     */
    public static ShoppingList copy(Realm realm, ShoppingList newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        ShoppingList realmObject = realm.createObject(ShoppingList.class);
        // Registered before the links are copied, so later lookups of the same source object in
        // this operation find this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        RealmList<Item> itemsListList = ((ShoppingListRealmProxyInterface) newObject).realmGet$itemsList();
        if (itemsListList != null) {
            RealmList<Item> itemsListRealmList = ((ShoppingListRealmProxyInterface) realmObject).realmGet$itemsList();
            for (int i = 0; i < itemsListList.size(); i++) {
                Item itemsListItem = itemsListList.get(i);
                // An Item already copied in this operation is linked again instead of copied
                // twice; the same item listed twice yields one row linked twice.
                Item cacheitemsList = (Item) cache.get(itemsListItem);
                if (cacheitemsList != null) {
                    itemsListRealmList.add(cacheitemsList);
                } else {
                    // The update flag is passed on so ItemRealmProxy decides how each item is
                    // copied.
                    itemsListRealmList.add(ItemRealmProxy.copyOrUpdate(realm, itemsListList.get(i), update, cache));
                }
            }
        }
        ((ShoppingListRealmProxyInterface) realmObject).realmSet$lastUsed(((ShoppingListRealmProxyInterface) newObject).realmGet$lastUsed());
        ((ShoppingListRealmProxyInterface) realmObject).realmSet$title(((ShoppingListRealmProxyInterface) newObject).realmGet$title());
        ((ShoppingListRealmProxyInterface) realmObject).realmSet$databaseId(((ShoppingListRealmProxyInterface) newObject).realmGet$databaseId());
        ((ShoppingListRealmProxyInterface) realmObject).realmSet$selectedItemId(((ShoppingListRealmProxyInterface) newObject).realmGet$selectedItemId());
        return realmObject;
    }

    /**
     * Builds a standalone ShoppingList from a managed one and follows links down to at most
     * maxDepth levels; returns null past that depth or for a null input.
     */
    public static ShoppingList createDetachedCopy(ShoppingList realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmObject> cachedObject = cache.get(realmObject);
        ShoppingList standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ShoppingList)cachedObject.object;
            }
            // The object was seen before only at a deeper level, so the same standalone instance
            // is refilled from this shallower depth to receive more of its links, and minDepth is
            // lowered to record that.
            standaloneObject = (ShoppingList) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new ShoppingList();
            // The cache is keyed by the managed object, so every later encounter within this copy
            // maps to this one standalone instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
        }
        // At the depth limit the list is left null; with maxDepth 0 the result carries the scalar
        // fields but no itemsList.
        if (currentDepth == maxDepth) {
            ((ShoppingListRealmProxyInterface) standaloneObject).realmSet$itemsList(null);
        } else {
            RealmList<Item> manageditemsListList = ((ShoppingListRealmProxyInterface) realmObject).realmGet$itemsList();
            // A fresh standalone list is attached before it is filled, so the copy holds no
            // managed list.
            RealmList<Item> standaloneitemsListList = new RealmList<Item>();
            ((ShoppingListRealmProxyInterface) standaloneObject).realmSet$itemsList(standaloneitemsListList);
            // Items sit one level deeper: with depth 0 and maxDepth 1, each item is copied at
            // depth 1.
            int nextDepth = currentDepth + 1;
            int size = manageditemsListList.size();
            for (int i = 0; i < size; i++) {
                Item item = ItemRealmProxy.createDetachedCopy(manageditemsListList.get(i), nextDepth, maxDepth, cache);
                standaloneitemsListList.add(item);
            }
        }
        ((ShoppingListRealmProxyInterface) standaloneObject).realmSet$lastUsed(((ShoppingListRealmProxyInterface) realmObject).realmGet$lastUsed());
        ((ShoppingListRealmProxyInterface) standaloneObject).realmSet$title(((ShoppingListRealmProxyInterface) realmObject).realmGet$title());
        ((ShoppingListRealmProxyInterface) standaloneObject).realmSet$databaseId(((ShoppingListRealmProxyInterface) realmObject).realmGet$databaseId());
        ((ShoppingListRealmProxyInterface) standaloneObject).realmSet$selectedItemId(((ShoppingListRealmProxyInterface) realmObject).realmGet$selectedItemId());
        return standaloneObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as a deleted one, cannot be read, so a fixed text is returned
        // without touching the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ShoppingList = [");
        stringBuilder.append("{itemsList:");
        // The list appears only as its size, not its elements.
        stringBuilder.append("RealmList<Item>[").append(realmGet$itemsList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUsed:");
        stringBuilder.append(realmGet$lastUsed() != null ? realmGet$lastUsed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{databaseId:");
        stringBuilder.append(realmGet$databaseId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectedItemId:");
        stringBuilder.append(realmGet$selectedItemId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash combines Realm path, table name and row index, the three values equals
        // compares, so equal proxies hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits; for index 5 the upper half is 0 and the term is
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, and two of them are equal when they
        // point at the same row of the same table in the same Realm file, whatever their field
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        ShoppingListRealmProxy aShoppingList = (ShoppingListRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aShoppingList.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aShoppingList.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aShoppingList.row.getIndex()) return false;

        return true;
    }

}
