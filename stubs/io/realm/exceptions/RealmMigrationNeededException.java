package io.realm.exceptions;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): a stored table does not match its
 * model class.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String message) {
        super(message + " (" + path + ")");
    }
}
