/*
 * Wraps one interactive detail record, not a list, alongside the BaseInfo fields. The record
 * carries identity (id, name, enname), a time window as two longs, text and media strings, and an
 * int status. Every member is a plain field with a getter and setter, so no check ties starttime
 * to endtime or restricts status to any range.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class InteractiveInfo extends BaseInfo {
    private InteractiveDetail data;

    public InteractiveDetail getData() {
        return data;
    }

    public void setData(InteractiveDetail data) {
        this.data = data;
    }

    public static class InteractiveDetail {
        /**
         * The id is a String here, unlike the int ids in most sibling records, so comparisons must
         * use equals.
         */
        private String id;
        private String name;
        private String enname;
        private long starttime;
        private long endtime;
        private String description;
        /**
         * Kept as a String rather than a boolean, so whatever text is set is returned unchanged;
         * callers decide how to read it.
         */
        private String cancomment;
        private String liveurl;
        /**
         * A primitive int, so an unset status reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int status;
        private String picurl;
        private String recordfile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnname() {
            return enname;
        }

        public void setEnname(String enname) {
            this.enname = enname;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCancomment() {
            return cancomment;
        }

        public void setCancomment(String cancomment) {
            this.cancomment = cancomment;
        }

        public String getLiveurl() {
            return liveurl;
        }

        public void setLiveurl(String liveurl) {
            this.liveurl = liveurl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getRecordfile() {
            return recordfile;
        }

        public void setRecordfile(String recordfile) {
            this.recordfile = recordfile;
        }
    }
}
