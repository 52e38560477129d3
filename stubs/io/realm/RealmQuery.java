package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the in-memory Realm stand-in (see Realm): the rows of one class that match the
 * conditions given so far.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Row> rows;

    RealmQuery(Realm realm, Class<E> clazz, Table table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        this.rows = new ArrayList<>(table.getRows());
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        long columnIndex = getColumnIndex(fieldName);
        rows.removeIf(row -> row.getLong(columnIndex) != value);
        return this;
    }

    /**
     * The first match, or null when nothing matches.
     */
    public E findFirst() {
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, rows);
    }

    /**
     * The largest value of an integer field; with no rows there is none, and this throws
     * ArrayIndexOutOfBoundsException.
     */
    public Number max(String fieldName) {
        long columnIndex = getColumnIndex(fieldName);
        if (rows.isEmpty()) {
            throw new ArrayIndexOutOfBoundsException("No rows in " + table.getName());
        }
        long max = Long.MIN_VALUE;
        for (Row row : rows) {
            max = Math.max(max, row.getLong(columnIndex));
        }
        return max;
    }

    private long getColumnIndex(String fieldName) {
        long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + table.getName());
        }
        return columnIndex;
    }
}
