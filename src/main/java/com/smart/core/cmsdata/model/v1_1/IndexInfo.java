/*
 * Models a home-page response as a BaseInfo subclass whose data field holds one IndexData.
 * IndexData groups five lists: banner and column entries whose types come from other model
 * classes, partitions, image strings and scroll entries. Partition data is nested two deep: each
 * Partitions element wraps exactly one Partition, and each Partition carries its own list of
 * NewsInfo items. All types here are plain holders, and their setters store the given reference
 * with no copy or check, so a caller that later changes a list it passed in also changes what the
 * getters return.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class IndexInfo extends BaseInfo {
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }

    /**
     * Every list field starts null, not empty, so readers must check each getter before iterating
     * over it.
     */
    public static class IndexData {
        private List<BannerInfoList.BannerInfo> banner;
        private List<ColInfoList.ColInfo> moduler;
        private List<Partitions> partitions;
        private List<String> indeximg;
        private List<Scroll> scroll;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public void setModuler(List<ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }

        public List<Partitions> getPartitions() {
            return partitions;
        }

        public void setPartitions(List<Partitions> partitions) {
            this.partitions = partitions;
        }

        public List<String> getIndeximg() {
            return indeximg;
        }

        public void setIndeximg(List<String> indeximg) {
            this.indeximg = indeximg;
        }

        public List<Scroll> getScroll() {
            return scroll;
        }

        public void setScroll(List<Scroll> scroll) {
            this.scroll = scroll;
        }
    }

    /**
     * Adds one level of wrapping, so reaching a partition's items takes
     * getPartitions().get(i).getPartition().getItems(), and getPartition may itself return null.
     */
    public static class Partitions {
        private Partition partition;

        public Partition getPartition() {
            return partition;
        }

        public void setPartition(Partition partition) {
            this.partition = partition;
        }
    }

    public static class Partition {
        private int id;
        private String name;
        /**
         * style is an int stored as given; this class attaches no meaning to its values.
         */
        private int style;
        /**
         * Reuses NewsInfoList.NewsInfo, so partition items have the same shape as the entries of a
         * news list.
         */
        private List<NewsInfoList.NewsInfo> items;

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

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }

    public static class Scroll {
        private int id;
        private String title;
        /**
         * ctype and mtype are plain ints with no range check; unset, they read 0.
         */
        private int ctype;
        private int mtype;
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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
