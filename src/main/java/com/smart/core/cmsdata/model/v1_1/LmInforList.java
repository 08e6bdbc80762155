/*
 * Models a BaseInfo response whose data is an LmInfor bundling three lists: banner entries of
 * BannerInfoList.BannerInfo, news items of NewsInfoList.NewsInfo, and lmlist entries of LmData.
 * LmData sits beside LmInfor at the outer-class level and holds one entry's id, name, description,
 * image, modeltype, type, style and turnurl. Both nested classes are static, so neither needs an
 * outer LmInforList, and each of the three lists stays null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LmInforList extends BaseInfo{

    private LmInfor data ;

    public LmInfor getData() {
        return data;
    }

    public void setData(LmInfor data) {
        this.data = data;
    }

    public static class LmInfor {
        private List<BannerInfoList.BannerInfo> banner;//条幅
        private List<NewsInfoList.NewsInfo> items;
        /**
         * lmlist holds LmData, which is declared next to LmInfor rather than inside it, so it is
         * referenced as LmInforList.LmData.
         */
        private List<LmData> lmlist;

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<LmData> lmlist) {
            this.lmlist = lmlist;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }

    /**
     * Static nested, so each LmData is a standalone object that any list can hold.
     */
    public static class LmData{

        private int id;
        private String name;
        private String des;
        private String img;
        /**
         * modeltype, type and style are three separate ints, and no code here links them or limits
         * their range.
         */
        private int modeltype;
        private int type;
        private int style;
        private String turnurl;

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setDes(String des) {
            this.des = des;
        }
        public String getDes() {
            return des;
        }

        public void setImg(String img) {
            this.img = img;
        }
        public String getImg() {
            return img;
        }

        public void setModeltype(int modeltype) {
            this.modeltype = modeltype;
        }
        public int getModeltype() {
            return modeltype;
        }

        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }

        public void setStyle(int style) {
            this.style = style;
        }
        public int getStyle() {
            return style;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
        public String getTurnurl() {
            return turnurl;
        }
    }

}
