/*
 * Realm model for one denied permission, holding its name and whether a request rationale should
 * be shown for it. There are no checks or derived values: the constructors and setters store what
 * they are given.
 */
package com.zalronia.tanker.business.home.bean;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class DenyPermission implements RealmModel {

    private String name;
    /**
     * Changed only through the three-argument constructor or its setter, and read only by the
     * getter and toString.
     */
    private boolean shouldShowRequestPermissionRationale;

    /**
     * Realm builds objects through this no-argument constructor, so it must stay public.
     */
    public DenyPermission() {
    }

    /**
     * Leaves shouldShowRequestPermissionRationale false, which records a denial without a
     * rationale request.
     */
    public DenyPermission(String name) {
        this.name = name;
    }

    public DenyPermission(String name, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShouldShowRequestPermissionRationale() {
        return shouldShowRequestPermissionRationale;
    }

    public void setShouldShowRequestPermissionRationale(boolean shouldShowRequestPermissionRationale) {
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "DenyPermission{" +
                "name='" + name + '\'' +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
