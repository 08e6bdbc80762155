/*
 * Response model carrying one AppUpdate record in data together with the status and message
 * inherited from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class AppUpdateReslut extends BaseInfo {
    private AppUpdate data;

    public AppUpdate getData() {
        return data;
    }

    public void setData(AppUpdate data) {
        this.data = data;
    }

    public static class AppUpdate {
        /**
         * versioncode is the only numeric version field, while versionname is a free string; this
         * class compares neither.
         */
        private int versioncode;
        private String versionname;
        private String des;
        private String url;

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public void setVersionname(String versionname) {
            this.versionname = versionname;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
