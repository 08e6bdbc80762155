/*
 * Holds a list of TuWenData entries beside the inherited BaseInfo fields. Each entry shares id,
 * displayname, picurl, status, remark, hasvideo, hasimagetext, cancomment and showmode with
 * TuWenDetail.Detail, and adds createtime and description. The two types are separate, so values
 * must be copied field by field to move between them.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class TuWenList extends BaseInfo {
    /**
     * Null until setData runs. It is stored and returned by reference.
     */
    private List<TuWenData> data;

    public List<TuWenData> getData() {
        return data;
    }

    public void setData(List<TuWenData> data) {
        this.data = data;
    }

    public static class TuWenData {
        private int id;
        private String displayname;
        private String picurl;
        /**
         * status is an int with no range check in this class.
         */
        private int status;
        /**
         * A long with no unit fixed here. It reads 0 when unset.
         */
        private long createtime;
        private String description;
        private String remark;
        /**
         * These three flags are ints, so 0 stands both for a zero value and for a field that was
         * never set.
         */
        private int hasvideo;
        private int hasimagetext;
        private int cancomment;
        /**
         * A String and therefore nullable, unlike the int flags before it.
         */
        private String showmode;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
    }
}
