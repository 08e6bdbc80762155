/*
 * Response that extends BaseInfo with one NewLife object in data, which holds three lists:
 * banners, side entries and items. Items reuse the fields of LifeItems.LifeItem through an empty
 * subclass. Banners carry an id, title, an image list, an int ctype and a turnurl, while side
 * entries carry an id, a name and a single img string. Every field stays null or 0 until set, and
 * each setter stores references as given.
 */
package com.smart.core.cmsdata.model.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LifeItems;

import java.util.List;

public class NewLifeData extends BaseInfo {
    private NewLife data;

    public NewLife getData() {
        return data;
    }

    public void setData(NewLife data) {
        this.data = data;
    }

    /**
     * Any of the three lists may be null if never set.
     */
    public static class NewLife {
        private List<NewLifeBanner> banner;
        private List<NewLifeSidelist> sidelist;
        private List<NewLifeItem> items;

        public List<NewLifeBanner> getBanner() {
            return banner;
        }

        public void setBanner(List<NewLifeBanner> banner) {
            this.banner = banner;
        }

        public List<NewLifeSidelist> getSidelist() {
            return sidelist;
        }

        public void setSidelist(List<NewLifeSidelist> sidelist) {
            this.sidelist = sidelist;
        }

        public List<NewLifeItem> getItems() {
            return items;
        }

        public void setItems(List<NewLifeItem> items) {
            this.items = items;
        }
    }

    /** Same fields as the life list's item. */
    public static class NewLifeItem extends LifeItems.LifeItem {
    }

    /**
     * imgs is a list, unlike the side entry's single img string.
     */
    public static class NewLifeBanner {
        private int id;
        private String title;
        private List<String> imgs;
        /**
         * Plain int; this class attaches no meaning to its values.
         */
        private int ctype;
        private String turnurl;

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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }

    /**
     * Holds one image path string, not a list.
     */
    public static class NewLifeSidelist {
        private int id;
        private String name;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
