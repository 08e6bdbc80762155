/*
 * Models a news-detail response whose data field holds one DetailInfo with the article's identity
 * (id, title, subtitle, des, mtype), media (img, mediaurl), its body as a StringBuilder, source
 * metadata, interaction counters and publisher fields. DetailInfo is a static nested class that
 * implements Serializable, so it can be created on its own and sent through Java serialization,
 * while the outer NewsDetailInfo does not declare Serializable. Every method only stores or
 * returns a field, and event_type is the only field with a preset value.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

/**
 * 新闻详情接口返回的数据
 */
public class NewsDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    /**
     * Serialization covers every field here, since each one is a primitive, a String or a
     * StringBuilder, all of which are serializable; adding a field of a non-serializable type
     * would make serializing an instance fail with NotSerializableException.
     */
    public static class DetailInfo implements Serializable {
        private int id;
        private String title;
        private String subtitle;
        private String des;
        private int mtype;
        private String img;
        private String mediaurl;
        /**
         * The time is stored as a long with no unit fixed here, and an unset time reads 0.
         */
        private long time;// 发表时间
        private String copyfrom; // 信息来源
        /**
         * The body is held as a mutable StringBuilder rather than a String, so code can append to
         * it in place.
         */
        private StringBuilder content; //新闻内容
        private String tags; // 关键字
        private String author; //记者
        /**
         * These counters are plain ints that read 0 until set, and nothing in this class updates
         * them when a hit, comment, digg, fav or share happens.
         */
        private int hits; //点击数
        private int comment; //评论数
        private int diggs; //顶数
        private int fav; //收藏数
        private int share; //分享数
        private int tj; //推荐度
        private int hot; //热度
        /**
         * The setter accepts any int, so values other than 0 and 1 are stored as given.
         */
        private int cancomment;  //是否可评论    0禁止1可以   NOT NULL
        private int publishid;
        private String publishname;
        private String publishlogo;

        private int head;

        /**
         * Every new DetailInfo starts with the value "head" here and keeps it unless setEvent_type
         * replaces it, which can include setting it to null.
         */
        private String event_type = "head";

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        public int getPublishid() {
            return publishid;
        }

        public void setPublishid(int publishid) {
            this.publishid = publishid;
        }

        public String getPublishname() {
            return publishname;
        }

        public void setPublishname(String publishname) {
            this.publishname = publishname;
        }

        public String getPublishlogo() {
            return publishlogo;
        }

        public void setPublishlogo(String publishlogo) {
            this.publishlogo = publishlogo;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getDes() {
            return des;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        /**
         * Returns the stored builder itself, not a copy, so appending to the result changes this
         * object's content; the result is null if the content was never set.
         */
        public StringBuilder getContent() {
            return content;
        }

        /**
         * Keeps the caller's builder, so any later edits the caller makes to it also show through
         * getContent.
         */
        public void setContent(StringBuilder content) {
            this.content = content;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTags() {
            return tags;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthor() {
            return author;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getHits() {
            return hits;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getComment() {
            return comment;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getFav() {
            return fav;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getShare() {
            return share;
        }

        public void setTj(int tj) {
            this.tj = tj;
        }

        public int getTj() {
            return tj;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getHot() {
            return hot;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public int getHead() {
            return head;
        }
    }
}
