/*
 * Serves model classes through their generated proxies, built by reflection, and validates each
 * class's table once per instance on first use; unlike the real Realm it has no close() or
 * cancelTransaction().
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realm database, whose native core cannot load on the JVM and which no registry
 * serves here. It keeps its tables in memory for the life of the process: the same path gives
 * the same data. Model objects are handed out as their generated proxies
 * (io.realm.ModelRealmProxy), whose initTable and validateTable run on the first use of a class.
 */
public final class Realm {

    private static final Map<String, Realm> realms = new HashMap<>();

    final long threadId;
    private final ImplicitTransaction transaction;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    private Realm(String path) {
        threadId = Thread.currentThread().getId();
        transaction = new ImplicitTransaction(path);
    }

    /**
     * Unlike the real Realm, which gives each thread its own instance, one instance per path
     * serves every thread and stays bound to the first caller's thread, so use from any other
     * thread fails checkIfValid.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Realm realm = realms.get(configuration.getPath());
        if (realm == null) {
            realm = new Realm(configuration.getPath());
            realms.put(configuration.getPath(), realm);
        }
        return realm;
    }

    public String getPath() {
        return transaction.getPath();
    }

    public void checkIfValid() {
        if (Thread.currentThread().getId() != threadId) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        transaction.promoteToWrite();
    }

    public void commitTransaction() {
        checkIfValid();
        transaction.commitAndContinueAsRead();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz, getTable(clazz));
    }

    /**
     * A new row with the columns' default values, as an object of the class.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    <E extends RealmObject> E get(Class<E> clazz, Row row) {
        try {
            E object = clazz.cast(proxyClass(clazz).getDeclaredConstructor(ColumnInfo.class).newInstance(getColumnInfo(clazz)));
            object.realm = this;
            object.row = row;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No proxy for " + clazz.getName(), e);
        }
    }

    Table getTable(Class<?> clazz) {
        getColumnInfo(clazz);
        return transaction.getTable((String) callProxy(clazz, "getTableName"));
    }

    private ColumnInfo getColumnInfo(Class<?> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            callProxy(clazz, "initTable", transaction);
            columnInfo = (ColumnInfo) callProxy(clazz, "validateTable", transaction);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }

    private static Object callProxy(Class<?> clazz, String method, ImplicitTransaction... transaction) {
        try {
            Class<?>[] types = transaction.length == 0 ? new Class<?>[0] : new Class<?>[]{ImplicitTransaction.class};
            return proxyClass(clazz).getMethod(method, types).invoke(null, (Object[]) transaction);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No proxy for " + clazz.getName(), e);
        }
    }
}
