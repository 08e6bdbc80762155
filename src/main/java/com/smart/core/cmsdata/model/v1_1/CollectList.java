/*
 * Models a BaseInfo response whose data field is a list of collected items. Each Collect row
 * carries an id, a type string, a targetid and title, an image list, reply and digg counts, a
 * verify level and a numeric typeid whose codes are listed on those fields. It also holds a
 * selected flag, an isdigg int, a ctype and a content string for search results. Collect is an
 * inner, non-static class, so each instance keeps a reference to an enclosing CollectList.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CollectList extends BaseInfo {

    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    public void setData(List<Collect> data) {
        this.data = data;
    }

    /**
     * Non-static, so creating one directly needs an outer instance, as in list.new Collect().
     */
    public class Collect{

        private int id;
        private String type;
        private int targetid;
        private String title;
        /**
         * Null until set. getTargetimgs returns the stored list itself, so edits made through it
         * change this row.
         */
        private List<String> targetimgs;

        /**
         * 咨询：文章的评论数;
         *      图说评论数
         *      专题话题平局数
         *      展览展品评论数
         *      珍品评论数
         *      展览展品互动评论数
         *      博物馆图文评论
         *      藏品评论数
         * 问答：回答数;
         * 展览：照片数;
         * 活动：报名人数;
         * 自由评论：评论数;
         * 展览展品：
         * 珍品：
         * 展览的展品和珍品 都是微信现在展品珍品使用，都为0*/
        private int replys ;
        /**
         * diggs is a count, while isdigg below is a separate int flag, and setting one never
         * updates the other.
         */
        private int diggs;

        /**
         * 未认证：0，
         * 个人认证：1
         * 媒体机构：2
         * 政府机构：3
         * 博物馆：4
         * 展览馆：5
         *
         */
        private int verify ;

        /**
         * 文章 1
         * 滚动图片 2
         * 话题 3
         * 问答 4//这个
         * 展览 5
         * 活动 6//这个
         * 展览展品 7//这个
         * 自由评论 8//这个
         * 珍品 9
         * 展览对应的珍品 10//这个
         * 博物馆图文 11
         * 藏品 12
         */
        private int typeid;
        /**
         * Starts false and changes only through setSelected. Nothing here ties it to the other
         * fields, so it is state kept on the client side of the row.
         */
        private boolean selected;
        private int isdigg;

        private int ctype;

        /**搜索结果使用*/
        private String content;

        /**
         * Stored as a raw long, and no unit or time zone is fixed here.
         */
        private long time;


        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }
        public int getTargetid() {
            return targetid;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }

        public void setTargetimgs(List<String> targetimgs) {
            this.targetimgs = targetimgs;
        }
        public List<String> getTargetimgs() {
            return targetimgs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }
        public int getDiggs() {
            return diggs;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }
        public int getReplys() {
            return replys;
        }

        public void setTime(long time) {
            this.time = time;
        }
        public long getTime() {
            return time;
        }

    }
}
