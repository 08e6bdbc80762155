/*
 * Response model whose data is a list of CircleType entries, each an id, name, two int fields, a
 * des string and an img string, beside the status and message from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CircleTypeList extends BaseInfo {
    private List<CircleType> data;

    public List<CircleType> getData() {
        return data;
    }

    public void setData(List<CircleType> data) {
        this.data = data;
    }

    public static class CircleType {
        private int id;
        private String name;
        /**
         * ctype and cancomment both read 0 if never set, and nothing here limits them to
         * particular values.
         */
        private int ctype;
        private int cancomment;
        /**
         * des and img are stored and returned unchanged, null included.
         */
        private String des;
        private String img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
