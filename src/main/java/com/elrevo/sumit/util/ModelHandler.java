package com.elrevo.sumit.util;

/**
 * A change to model objects that RealmModule.makeModelChanged runs inside one write transaction.
 */
public interface ModelHandler<T> {
    void makeChange();
}
