// Stand-in for Realm's io.realm.RealmQuery: here every query lists all stored objects of its class.
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        List<E> stored = realm.stored(clazz);
        return new RealmResults<>(stored);
    }
}
