/*
 * Realm model that records one granted permission by name. The name can be set only through the
 * constructor, because the class has no setter.
 */
package com.zalronia.tanker.business.home.bean;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class GrantedPermission implements RealmModel {

    private String name;

    public GrantedPermission() {
    }

    public GrantedPermission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "GrantedPermission{" +
                "name='" + name +
                '}';
    }
}
