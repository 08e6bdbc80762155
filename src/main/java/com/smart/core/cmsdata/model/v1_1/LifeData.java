/*
 * Models a response whose data holds one Life, which groups three lists: LifeBanner entries,
 * LifeSidelist entries and LifeItem entries reused from LifeItems. Because life items share their
 * type with the list that LifeItems returns, code written for one list accepts the other. Every
 * type here is a plain holder whose setters keep the given reference without copying it.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LifeData extends BaseInfo {
    private Life data;

    public Life getData() {
        return data;
    }

    public void setData(Life data) {
        this.data = data;
    }

    public static class Life {
        private List<LifeBanner> banner;
        private List<LifeSidelist> sidelist;
        /**
         * The element type comes from LifeItems, so a field added there appears here too.
         */
        private List<LifeItems.LifeItem> items;

        public List<LifeBanner> getBanner() {
            return banner;
        }

        public void setBanner(List<LifeBanner> banner) {
            this.banner = banner;
        }

        public List<LifeSidelist> getSidelist() {
            return sidelist;
        }

        public void setSidelist(List<LifeSidelist> sidelist) {
            this.sidelist = sidelist;
        }

        public List<LifeItems.LifeItem> getItems() {
            return items;
        }

        public void setItems(List<LifeItems.LifeItem> items) {
            this.items = items;
        }
    }

    public static class LifeBanner {
        private int id;
        private String title;
        /**
         * Each banner carries a list of image strings, which is null until set.
         */
        private List<String> imgs;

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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    public static class LifeSidelist {
        private int id;
        private String name;
        private String img;
        /**
         * cancomment is an int, not a boolean, so any value is stored as given, and an unset entry
         * reads 0.
         */
        private int cancomment;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
