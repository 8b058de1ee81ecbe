/*
 * A parcelable package offer with type, name and description strings. writeToParcel and the
 * protected Parcel constructor must handle the fields in the same order, because a parcel is read
 * back by position, not by name.
 */
package com.zalronia.tanker.request.resbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 特惠套餐, 随 TransCostlInfoBean 和 Intent 以 Parcelable 传递
 */
public class PackagelistBean implements Parcelable {
    private String packageType;
    private String packageName;
    private String packageDes;

    public PackagelistBean() {
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageDes() {
        return packageDes;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageType);
        dest.writeString(this.packageName);
        dest.writeString(this.packageDes);
    }

    /**
     * Reads type, name and description in exactly the order writeToParcel writes them. A new field
     * must be added at the same position in both methods, or every later field is read from the
     * wrong slot.
     */
    protected PackagelistBean(Parcel in) {
        this.packageType = in.readString();
        this.packageName = in.readString();
        this.packageDes = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Creator<PackagelistBean> CREATOR = new Creator<PackagelistBean>() {
        @Override
        public PackagelistBean createFromParcel(Parcel source) {
            return new PackagelistBean(source);
        }

        @Override
        public PackagelistBean[] newArray(int size) {
            return new PackagelistBean[size];
        }
    };
}
