// Stand-in for Realm's io.realm.RealmModel (marker interface of stored classes).
package io.realm;

public interface RealmModel {
}
