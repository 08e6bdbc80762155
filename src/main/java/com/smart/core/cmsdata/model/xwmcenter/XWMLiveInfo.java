/*
 * Wraps one LiveInfo object beside the inherited BaseInfo fields. LiveInfo holds id, title, img, a
 * mediaurl string, long starttime and endtime, des text and an int hits count. Accessors only
 * store and return single fields.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class XWMLiveInfo extends BaseInfo {
    /**
     * Null until setData is called, so getData() must be checked before reading LiveInfo fields.
     */
    private LiveInfo data;

    public LiveInfo getData() {
        return data;
    }

    public void setData(LiveInfo data) {
        this.data = data;
    }

    public static class LiveInfo {
        private int id;
        private String title;
        private String img;
        /**
         * A plain String with no format check.
         */
        private String mediaurl;
        private long starttime;
        /**
         * starttime and endtime are separate longs with no ordering check. Each reads 0 when
         * unset.
         */
        private long endtime;
        private String des;
        /**
         * An int count with no bounds check. It reads 0 when unset.
         */
        private int hits;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }
    }
}
