/*
 * Models a list response whose data is a List of NewsInfo records. NewsInfo is the richest item
 * type in this package and is reused by IndexInfo partitions and SubjectInfo items. It carries
 * text fields, counters, integer codes, two long times, a list of image strings and a readed flag.
 * Its videos field holds a list of nested NewsInfo entries, which makes the structure recursive.
 * NewsInfo implements Serializable, so single records can be written with Java object streams.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public void setData(List<NewsInfo> data) {
        this.data = data;
    }

    /**
     * Java serialization of a NewsInfo succeeds only if the List objects placed in imgs and videos
     * are themselves serializable; ArrayList, for instance, is.
     */
    public static class NewsInfo implements Serializable {
        private int id;
        private String title;
        /**
         * imgs keeps image strings in the order they were set, and a null list and an empty list
         * are distinct states.
         */
        private List<String> imgs;
        /**
         * time and starttime are longs in an unstated unit and are set independently of each
         * other.
         */
        private long time;
        private String copyfrom;
        /**
         * hits, comment, diggs, selfdigg, gets and needs are counters held as int, so they are
         * bounded by Integer.MAX_VALUE, and nothing here checks them for negative values.
         */
        private int hits;
        private String des;
        /**
         * tj, mtype, ctype, actstatus, hot, status, style, head and verify are int codes stored as
         * given with no range check; unset, they read 0.
         */
        private int tj;
        private int mtype;
        private int ctype;
        private int comment;
        private String author;
        private int actstatus;
        /**
         * turnurl is stored as a plain string; this class does not parse or validate it.
         */
        private String turnurl;
        private int hot;
        private int diggs;
        /**
         * videos nests the same type, so a record can hold further records, each with its own
         * videos list; code that walks this tree recursively has to stop where a videos list is
         * null or empty.
         */
        private List<NewsInfo> videos;
        private int selfdigg;
        private int publishid;
        private int status;
        private int style;
        private int head;
        private int verify;
        private int gets;
        private int needs;
        private long starttime;
        /**
         * readed is the only boolean field. It defaults to false, and nothing in this class sets
         * it from the other fields.
         */
        private boolean readed;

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

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getTj() {
            return tj;
        }

        public void setTj(int tj) {
            this.tj = tj;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getActstatus() {
            return actstatus;
        }

        public void setActstatus(int actstatus) {
            this.actstatus = actstatus;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public List<NewsInfo> getVideos() {
            return videos;
        }

        public void setVideos(List<NewsInfo> videos) {
            this.videos = videos;
        }

        public int getSelfdigg() {
            return selfdigg;
        }

        public void setSelfdigg(int selfdigg) {
            this.selfdigg = selfdigg;
        }

        public int getPublishid() {
            return publishid;
        }

        public void setPublishid(int publishid) {
            this.publishid = publishid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHead() {
            return head;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public int getGets() {
            return gets;
        }

        public void setGets(int gets) {
            this.gets = gets;
        }

        public int getNeeds() {
            return needs;
        }

        public void setNeeds(int needs) {
            this.needs = needs;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
