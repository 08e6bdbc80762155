/*
 * Holds the detail of one item two levels deep: data is a TuWenDetailData, whose detail field is a
 * Detail. Detail carries id, displayname, picurl, several int flags and counts, and liveurl and
 * recordfile strings. Reading a value takes getData().getDetail() and then a getter, and either
 * step can return null if that level was never set. No method computes anything; each one reads or
 * writes a single field.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class TuWenDetail extends BaseInfo {
    /**
     * Null until setData runs. Without it, getData().getDetail() throws a NullPointerException.
     */
    private TuWenDetailData data;

    public TuWenDetailData getData() {
        return data;
    }

    public void setData(TuWenDetailData data) {
        this.data = data;
    }

    /**
     * Adds one nesting level whose only content is the detail field.
     */
    public static class TuWenDetailData {
        private Detail detail;

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }
    }

    /**
     * Declared as a sibling static class of TuWenDetailData, not inside it, so it is named
     * TuWenDetail.Detail.
     */
    public static class Detail {
        private int id;
        private String displayname;
        private String picurl;
        /**
         * hasvideo, hasimagetext, cancomment and isdiggs are ints rather than booleans, and each
         * reads 0 when unset.
         */
        private int hasvideo;
        private int hasimagetext;
        private int cancomment;
        /**
         * A String, unlike the int flags around it, so it can be null.
         */
        private String showmode;
        private int isdiggs;
        private int status;
        private String liveurl;
        private String recordfile;
        /**
         * diggs and hits are ints with no bounds check. They read 0 when unset.
         */
        private int diggs;
        private int hits;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDisplayname() {
            return displayname;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getHasvideo() {
            return hasvideo;
        }

        public void setHasvideo(int hasvideo) {
            this.hasvideo = hasvideo;
        }

        public int getHasimagetext() {
            return hasimagetext;
        }

        public void setHasimagetext(int hasimagetext) {
            this.hasimagetext = hasimagetext;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public String getShowmode() {
            return showmode;
        }

        public void setShowmode(String showmode) {
            this.showmode = showmode;
        }

        public int getIsdiggs() {
            return isdiggs;
        }

        public void setIsdiggs(int isdiggs) {
            this.isdiggs = isdiggs;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLiveurl() {
            return liveurl;
        }

        public void setLiveurl(String liveurl) {
            this.liveurl = liveurl;
        }

        public String getRecordfile() {
            return recordfile;
        }

        public void setRecordfile(String recordfile) {
            this.recordfile = recordfile;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
