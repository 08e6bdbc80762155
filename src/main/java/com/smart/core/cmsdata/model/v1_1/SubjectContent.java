/*
 * Models a list response whose data is a List of Subject summaries, each with an id, title, des,
 * img, a long time and cname. In SubjectInfo, by contrast, data is a single object holding one
 * Special plus its NewsInfo items; here the list itself is the payload.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class SubjectContent extends BaseInfo {
    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public void setData(List<Subject> data) {
        this.data = data;
    }

    public static class Subject {
        private int id;
        private String title;
        private String des;
        private String img;
        /**
         * time is a long in an unstated unit, stored as given.
         */
        private long time;
        private String cname;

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

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }
}
