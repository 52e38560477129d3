/*
 * Static facade over RealmModule. The private singleton holds no state, so the static methods work
 * without calling getInstance.
 */
package com.elrevo.sumit.factory;

import android.content.Context;

import io.realm.Realm;

/**
 * Static pass-through to RealmModule.
 */
public class ModuleFactory {
    private static ModuleFactory ourInstance = new ModuleFactory();

    public static ModuleFactory getInstance() {
        return ourInstance;
    }

    private ModuleFactory() {
    }
    /**
     * Must run before getRealm, which returns null until then.
     */
    public static void initWithContext(Context context){
        RealmModule.initWithContext(context);
    }
    public static RealmModule getRealmModule(){
        return RealmModule.getInstance();
    }
    public static Realm getRealm(){
        return RealmModule.getRealm();
    }
    }
