package io.realm;

/**
 * Part of the in-memory Realm stand-in (see Realm): the types a table column can hold.
 */
public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING, DATE, DOUBLE, LIST
}
