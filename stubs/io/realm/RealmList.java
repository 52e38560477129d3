/*
 * Holds objects in an ArrayList or a row's LinkView; with no set override, set throws
 * UnsupportedOperationException from AbstractList, where the real RealmList replaces the element.
 */
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the in-memory Realm stand-in (see Realm): an ordered list of model objects. An
 * unmanaged list holds the objects; a managed one reads and writes a row's link list.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final List<E> unmanagedList;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        unmanagedList = new ArrayList<>();
        clazz = null;
        view = null;
        realm = null;
    }

    RealmList(Class<E> clazz, LinkView linkView, Realm realm) {
        unmanagedList = null;
        this.clazz = clazz;
        this.view = linkView;
        this.realm = realm;
    }

    @Override
    public void add(int location, E object) {
        if (view == null) {
            unmanagedList.add(location, object);
        } else {
            realm.checkIfValid();
            view.insert(location, object.row.getIndex());
        }
        modCount++;
    }

    @Override
    public E get(int location) {
        if (view == null) {
            return unmanagedList.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.getUncheckedRow(location));
    }

    @Override
    public E remove(int location) {
        E removed = get(location);
        if (view == null) {
            unmanagedList.remove(location);
        } else {
            view.remove(location);
        }
        modCount++;
        return removed;
    }

    @Override
    public int size() {
        return view == null ? unmanagedList.size() : (int) view.size();
    }
}
