package io.realm.internal;

import io.realm.RealmObject;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): marks the generated proxies of
 * stored objects. CacheData records an unmanaged copy and the least depth it was copied at.
 */
public interface RealmObjectProxy {

    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
