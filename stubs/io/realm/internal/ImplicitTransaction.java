package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): the tables of one Realm path, and
 * whether a write transaction is open on them.
 */
public class ImplicitTransaction {

    private final String path;
    private final Map<String, Table> tables = new HashMap<>();
    private boolean inWrite;

    public ImplicitTransaction(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * The table of that name, made empty when it does not exist yet.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }

    public void promoteToWrite() {
        if (inWrite) {
            throw new IllegalStateException("Nested transactions are not allowed. Use commitTransaction() after each beginTransaction().");
        }
        inWrite = true;
    }

    public void commitAndContinueAsRead() {
        if (!inWrite) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        inWrite = false;
    }

    void checkWritable() {
        if (!inWrite) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
