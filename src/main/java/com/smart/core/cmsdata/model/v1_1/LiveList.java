/*
 * Models a BaseInfo response whose data is a list of Liveinfor entries. Each entry holds an id,
 * title, description, image, turnurl and live strings, a hasrecord flag, a ctype, a time and
 * counters for hits, comments, diggs, favourites and shares. It also carries a cancomment int, a
 * status code whose values are listed above setStatus, and two booleans, select and isplaying,
 * that start false and change only through their setters. Liveinfor is Serializable and an inner,
 * non-static class, so each instance is tied to an enclosing LiveList.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表
 */

public class LiveList extends BaseInfo{

    /**
     * Null until set. getData returns the stored list itself, so adding or removing items through
     * it changes this response.
     */
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public void setData(List<Liveinfor> data) {
        this.data = data;
    }

    /**
     * Non-static, so building one by hand needs an outer instance, as in list.new Liveinfor().
     */
    public class Liveinfor implements Serializable{
        private int id;
        private String title;
        private String des;
        private String img;
        private int hasrecord;
        private int ctype;
        private long time;
        private String turnurl;
        private String live;
        private int hits;
        private int comment;
        private int diggs;
        private int fav;
        private int share;
        private int status;
        /**
         * Both flags are initialised to false here, so a freshly built or parsed entry is neither
         * selected nor playing until a setter says otherwise.
         */
        private boolean select = false;
        private boolean isplaying = false;

        /**
         * cancomment is kept as an int and is not range-checked, so callers decide which values
         * allow commenting.
         */
        private int cancomment;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        /**
         * Returns the isplaying flag. The name lacks the usual isIs prefix, so it pairs with
         * setIsplaying by name only.
         */
        public boolean isplaying() {
            return isplaying;
        }

        public void setIsplaying(boolean isplaying) {
            this.isplaying = isplaying;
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

        public void setHasrecord(int hasrecord) {
            this.hasrecord = hasrecord;
        }
        public int getHasrecord() {
            return hasrecord;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }
        public int getCtype() {
            return ctype;
        }

        public void setTime(long time) {
            this.time = time;
        }
        public long getTime() {
            return time;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
        public String getTurnurl() {
            return turnurl;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getLive() {
            return live;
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

        /** 直播显示状态:
         * 0:未开始
         * 1：正在进行
         * 2：录播
         * 3:加盟没有权限
         * */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the stored code unchecked, so a value outside 0 to 3 passes through as is.
         */
        public int getStatus() {
            return status;
        }
    }
}
