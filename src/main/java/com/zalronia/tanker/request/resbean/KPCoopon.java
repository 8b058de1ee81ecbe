/*
 * A serializable wrapper around a list of promotion entries, each an image with a link, title,
 * description and type string. The outer list has only a getter and may be null when no list was
 * supplied.
 */
package com.zalronia.tanker.request.resbean;

import java.io.Serializable;
import java.util.List;

public class KPCoopon implements Serializable {
    /**
     * Returned without copying, so a caller that changes the list changes this object's list.
     */
    private List<CoopenListBean> coopenList;

    public List<CoopenListBean> getCoopenList() {
        return coopenList;
    }

    /**
     * Nested static so it can be built without an outer instance; coopenType has no setter, while
     * the image and link fields do.
     */
    public static class CoopenListBean implements Serializable {
        private String coopenType;
        private String imgUrl;
        private String url;
        private String imgTitle;
        private String imgDesc;

        public String getCoopenType() {
            return coopenType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgTitle() {
            return imgTitle;
        }

        public void setImgTitle(String imgTitle) {
            this.imgTitle = imgTitle;
        }

        public String getImgDesc() {
            return imgDesc;
        }

        public void setImgDesc(String imgDesc) {
            this.imgDesc = imgDesc;
        }
    }
}
