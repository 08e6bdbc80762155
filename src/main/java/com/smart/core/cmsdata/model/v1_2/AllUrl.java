/*
 * Carries the URLs returned by an all-URLs request: the data field holds an Urls object with four
 * string entries, share, upload, rmtlist and rmtupload, each with a plain getter and setter.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 获取所有url接口返回的数据
 *
 */
public class AllUrl extends BaseInfo {

    private Urls data;

    public Urls getData() {
        return data;
    }

    public void setData(Urls data) {
        this.data = data;
    }

    /**
     * Urls is an inner class, not a static one, so each instance is bound to an enclosing AllUrl;
     * any entry that is not set stays null.
     */
    public class Urls {

        private String share;
        private String upload;
        private String rmtlist;
        private String rmtupload;

        public void setShare(String share) {
            this.share = share;
        }

        public String getShare() {
            return share;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public String getUpload() {
            return upload;
        }

        public void setRmtlist(String rmtlist) {
            this.rmtlist = rmtlist;
        }

        public String getRmtlist() {
            return rmtlist;
        }

        public void setRmtupload(String rmtupload) {
            this.rmtupload = rmtupload;
        }

        public String getRmtupload() {
            return rmtupload;
        }
    }

}
