/*
 * Holds the detail of one information item. XWMWapInfo extends BaseInfo and wraps one XWMWapDetail
 * with its title, summary, detail address and counters. Every counter is an int, so an unset
 * counter reads 0 rather than null, and each count is capped at 2,147,483,647.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 信息 无痕模式详情
 */
public class XWMWapInfo extends BaseInfo{

    private XWMWapDetail data;

    public XWMWapDetail getData() {
        return data;
    }

    public void setData(XWMWapDetail data) {
        this.data = data;
    }

    /**
     * Inner class, so instances are created through an enclosing XWMWapInfo.
     */
    public class XWMWapDetail{
        private int id;//	int	信息id
        private String title;//	string	标题
        private String des;//	string	摘要描述
        private String turnurl;//	string	详情地址
        /**
         * Only 1 and 2 are documented, and an unset value is 0. Code testing cancomment == 1
         * therefore treats a missing field as commenting not allowed, while code testing
         * cancomment != 2 treats it as allowed.
         */
        private int cancomment;//	int	1可评论 2禁止评论
        /**
         * hits, comment, diggs, fav, share and tj are stored counts that nothing in this class
         * increments.
         */
        private int hits;//	int	信息浏览次数(阅读总量)
        private int comment;//	int	评论次数
        private int diggs;//	int	点赞数
        private int fav;//	int	收藏数
        private int share;//	int	分享数
        private int tj;//	int	推荐数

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
        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
        public String getTurnurl() {
            return turnurl;
        }
        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
        public int getCancomment() {
            return cancomment;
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
    }
}
