package io.realm;

import io.realm.internal.Row;

/**
 * Part of the in-memory Realm stand-in (see Realm): the base of model classes. A managed object
 * has its Realm and its table row; the generated proxies read and write the row.
 */
public abstract class RealmObject {

    protected Row row;
    protected Realm realm;

    /**
     * Removes the row from its table and from every link list that holds it; the object is then
     * no longer valid. Only inside a write transaction.
     */
    public void removeFromRealm() {
        realm.checkIfValid();
        row.getTable().removeRow(row);
    }

    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
