/*
 * Keeps one static Realm opened on the file summit.realm and offers key generation and
 * transactional edits on it. initWithContext must run before the other static methods, since each
 * of them reads the realm field.
 */
package com.elrevo.sumit.factory;

import android.content.Context;

import com.elrevo.sumit.util.ModelHandler;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

public class RealmModule {
    private static Realm realm;
    private static RealmModule ourInstance = new RealmModule();

    public static RealmModule getInstance() {
        return ourInstance;
    }

    private RealmModule() {
    }
    public  static  void initWithContext(Context context) {
        RealmConfiguration defaultConfig= new RealmConfiguration.Builder(context).name("summit.realm").build();
        realm = Realm.getInstance(defaultConfig);
    }

    public static Realm getRealm() {
        return realm;
    }

    /**
     * The next key is the highest databaseId in that class plus one, so ids 0, 3 and 7 give 8. The
     * class must have a databaseId field. An ArrayIndexOutOfBoundsException yields 0.
     */
    public static int getNextKey(Class classname) {
        int key = 0;
        try {
            key = realm.where(classname).max("databaseId").intValue() + 1;
        } catch (ArrayIndexOutOfBoundsException ex) {
            key = 0;
        }
        return key;
    }

    /**
     * makeChange runs inside the transaction. If it throws, commitTransaction is skipped.
     */
    public static void makeModelChanged(ModelHandler<RealmObject> change) {
        realm.beginTransaction();
        change.makeChange();
        realm.commitTransaction();
    }

}
