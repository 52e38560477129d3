package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): a table of typed columns and rows.
 * A row keeps its index for life; indices of removed rows are not reused.
 */
public class Table {

    private final ImplicitTransaction transaction;
    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<RealmFieldType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final List<Table> linkTargets = new ArrayList<>();
    private final Map<Long, Row> rows = new LinkedHashMap<>();
    /** Link lists of any table that point into this one. */
    private final List<LinkView> linkViews = new ArrayList<>();
    private long nextRowIndex = 0;
    private String primaryKey = "";

    Table(ImplicitTransaction transaction, String name) {
        this.transaction = transaction;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        columnNames.add(name);
        columnTypes.add(type);
        columnNullable.add(isNullable);
        linkTargets.add(null);
        return columnNames.size() - 1;
    }

    public long addColumnLink(RealmFieldType type, String name, Table table) {
        long columnIndex = addColumn(type, name, false);
        linkTargets.set((int) columnIndex, table);
        return columnIndex;
    }

    /**
     * An empty name means no primary key.
     */
    public void setPrimaryKey(String columnName) {
        primaryKey = columnName;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    /**
     * -1 when there is no column of that name.
     */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public boolean isColumnNullable(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    public Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    /**
     * The same columns, in the same order, with the same types, nullability and link targets.
     */
    public boolean hasSameSchema(Table table) {
        if (!columnNames.equals(table.columnNames) || !columnTypes.equals(table.columnTypes)
                || !columnNullable.equals(table.columnNullable) || !primaryKey.equals(table.primaryKey)) {
            return false;
        }
        for (int i = 0; i < linkTargets.size(); i++) {
            Table target = linkTargets.get(i);
            Table otherTarget = table.linkTargets.get(i);
            if (target != null && !target.getName().equals(otherTarget.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A row with each column's default: 0, false, and null or "" / the epoch by nullability.
     */
    public Row addEmptyRow() {
        transaction.checkWritable();
        Object[] values = new Object[columnNames.size()];
        for (int i = 0; i < values.length; i++) {
            switch (columnTypes.get(i)) {
                case INTEGER:
                    values[i] = 0L;
                    break;
                case BOOLEAN:
                    values[i] = false;
                    break;
                case DOUBLE:
                    values[i] = 0.0;
                    break;
                case STRING:
                    values[i] = columnNullable.get(i) ? null : "";
                    break;
                case DATE:
                    values[i] = columnNullable.get(i) ? null : new Date(0);
                    break;
                default:
                    values[i] = null;
            }
        }
        Row row = new Row(this, nextRowIndex++, values);
        rows.put(row.getIndex(), row);
        return row;
    }

    public Row getRow(long index) {
        return rows.get(index);
    }

    public Collection<Row> getRows() {
        return rows.values();
    }

    /**
     * Takes the row out of this table and out of every link list that holds it.
     */
    public void removeRow(Row row) {
        transaction.checkWritable();
        rows.remove(row.getIndex());
        row.detach();
        for (LinkView linkView : linkViews) {
            linkView.removeTarget(row.getIndex());
        }
    }

    void checkWritable() {
        transaction.checkWritable();
    }

    void addLinkView(LinkView linkView) {
        linkViews.add(linkView);
    }
}
