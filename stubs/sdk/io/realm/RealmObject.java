// Stand-in for Realm's io.realm.RealmObject (base class of stored classes).
package io.realm;

public abstract class RealmObject implements RealmModel {
}
