/*
 * Response model whose data is a list of Circle entries next to the status and message from
 * BaseInfo; CircleDetail reuses the same nested Circle type for a single entry. Circle is a flat
 * Serializable holder with one getter and setter per field and no logic, so fields can be set in
 * any order and none depends on another.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseInfo {
    /**
     * Null until setData runs; setData keeps the caller's list itself rather than a copy.
     */
    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    public void setData(List<Circle> data) {
        this.data = data;
    }

    /**
     * Because Circle is Serializable, serializing it also writes the imgs list, so that list must
     * be of a serializable type or serialization fails at runtime.
     */
    public static class Circle implements Serializable {
        private int id;
        private int uid;
        private String username;
        private String userface;
        private String content;
        private long time;
        private List<String> imgs;
        private String mediaurl;
        /**
         * hits, diggs, replys and comment are independent ints; nothing here keeps them consistent
         * with each other or rejects a negative value.
         */
        private int hits;
        private int diggs;
        /**
         * isdigg and istop are ints, not booleans, so any value can be stored; this class gives
         * them no meaning and they read 0 when never set.
         */
        private int isdigg;
        private int replys;
        private int istop;
        private int mtype;
        private int comment;
        /**
         * The only field with an underscore in its name, and its accessors keep that spelling as
         * getEvent_type and setEvent_type.
         */
        private String event_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public int getIstop() {
            return istop;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }
    }
}
