/*
 * Keeps a row's values in a plain Java array, where Realm reads them from its native storage; a
 * read after the row's removal throws, and every write first checks for the table's open write
 * transaction.
 */
package io.realm.internal;

import java.util.Date;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): one row of a table, read and written
 * by column index. Writes need a write transaction; a removed row can no longer be read.
 */
public class Row {

    private final Table table;
    private final long index;
    private final Object[] values;
    private boolean attached = true;

    Row(Table table, long index, Object[] values) {
        this.table = table;
        this.index = index;
        this.values = values;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return attached;
    }

    void detach() {
        attached = false;
    }

    private Object get(long columnIndex) {
        if (!attached) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return values[(int) columnIndex];
    }

    private void set(long columnIndex, Object value) {
        table.checkWritable();
        get(columnIndex);
        values[(int) columnIndex] = value;
    }

    public long getLong(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) get(columnIndex);
    }

    public void setBoolean(long columnIndex, boolean value) {
        set(columnIndex, value);
    }

    public double getDouble(long columnIndex) {
        return (Double) get(columnIndex);
    }

    public void setDouble(long columnIndex, double value) {
        set(columnIndex, value);
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public Date getDate(long columnIndex) {
        return new Date(((Date) get(columnIndex)).getTime());
    }

    public void setDate(long columnIndex, Date date) {
        set(columnIndex, new Date(date.getTime()));
    }

    public boolean isNull(long columnIndex) {
        return get(columnIndex) == null;
    }

    public void setNull(long columnIndex) {
        set(columnIndex, null);
    }

    /**
     * The row's list of links in that column, made empty on first use.
     */
    public LinkView getLinkList(long columnIndex) {
        LinkView linkView = (LinkView) get(columnIndex);
        if (linkView == null) {
            linkView = new LinkView(table.getLinkTarget(columnIndex));
            values[(int) columnIndex] = linkView;
        }
        return linkView;
    }
}
