/*
 * Carries a version-check result: version text, release notes, a download link, an image address
 * and two int flags about updating. It is Serializable with no declared serialVersionUID, so
 * changing its fields changes the computed identifier.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

public class VersionRes implements Serializable {

    private String versionInfo;
    private String version;
    private String downLink;
    /**
     * Both update flags are ints and read as 0 until they are set. Nothing here checks which
     * values are allowed or whether isForceUpdate agrees with isUpdate.
     */
    private int isUpdate;
    private int isForceUpdate;
    private String imageUrl;

    public String getDownLink() {
        return downLink;
    }

    public void setDownLink(String downLink) {
        this.downLink = downLink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public String toString() {
        // Lists the fields alphabetically rather than in declaration order, and prints the two
        // ints without quotes.
        return "VersionRes{" +
                "downLink='" + downLink + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isForceUpdate=" + isForceUpdate +
                ", isUpdate=" + isUpdate +
                ", version='" + version + '\'' +
                ", versionInfo='" + versionInfo + '\'' +
                '}';
    }
}
