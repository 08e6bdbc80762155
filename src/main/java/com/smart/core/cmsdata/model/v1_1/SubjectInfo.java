/*
 * Models a detail response whose data holds one SubjectData. SubjectData holds a Special header
 * with id, title, img and des, plus a list of NewsInfo items reused from NewsInfoList. The header
 * and the items are set separately, so either can be null while the other is filled.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class SubjectInfo extends BaseInfo {
    private SubjectData data;

    public SubjectData getData() {
        return data;
    }

    public void setData(SubjectData data) {
        this.data = data;
    }

    public static class SubjectData {
        private Special special;
        /**
         * Items share the NewsInfo type, so they carry the same nested videos lists and the same
         * serialization rules as any news entry.
         */
        private List<NewsInfoList.NewsInfo> items;

        public Special getSpecial() {
            return special;
        }

        public void setSpecial(Special special) {
            this.special = special;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }

    public static class Special {
        private int id;
        private String title;
        private String img;
        private String des;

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

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
