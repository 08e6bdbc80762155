/*
 * Response model whose data is a list of BannerInfo entries, each with an id, title, image list,
 * two int fields and a turnurl string, next to the status and message from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class BannerInfoList extends BaseInfo {
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so an entry can go through Java serialization, which also writes
     * its imgs list; the list passed to setImgs must then itself be of a serializable type.
     */
    public static class BannerInfo implements Serializable {
        private int id;
        private String title;
        private List<String> imgs;
        /**
         * ctype and mtype are plain ints that read 0 when unset; this class sets no range for them
         * and does not check them against turnurl.
         */
        private int ctype;
        private int mtype;
        private String turnurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
