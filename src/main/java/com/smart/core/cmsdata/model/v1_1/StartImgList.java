/*
 * Models a list response whose data is a List of StartImg entries, each holding an int id, an img
 * string and a turnurl string.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class StartImgList extends BaseInfo {
    private List<StartImg> data;

    public List<StartImg> getData() {
        return data;
    }

    public void setData(List<StartImg> data) {
        this.data = data;
    }

    /**
     * All three fields are stored as given, and turnurl is neither parsed nor checked against img.
     */
    public static class StartImg {
        private int id;
        private String img;
        private String turnurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
