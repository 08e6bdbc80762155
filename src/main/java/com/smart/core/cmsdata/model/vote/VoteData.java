/*
 * Models a vote listing as plain mutable holders. VoteData extends BaseInfo and carries one
 * Voteinfo, which pairs a single Detail describing the vote with a List of Items entries. No
 * member validates or converts anything: each setter stores its argument as given and each getter
 * returns that same reference, so lists are shared rather than copied. Voteinfo, Detail and Items
 * are inner (non-static) classes, so Java code can only create them through an enclosing VoteData
 * instance, for example voteData.new Items(). VoteMoreData reuses Items in the same way.
 */
package com.smart.core.cmsdata.model.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 投票 投票列表
 */
public class VoteData extends BaseInfo{

    /**
     * Stays null until setData is called, so callers reading getData().getDetail() must check for
     * null first.
     */
    private Voteinfo data;

    public Voteinfo getData() {
        return data;
    }
    public void setData(Voteinfo data) {
        this.data = data;
    }

    /**
     * Groups the vote's header with its entries; either field is null until its setter runs.
     */
    public class Voteinfo{
        private Detail detail;
        /**
         * The list keeps whatever order it was given in; ranking and seq on each element are
         * separate values, not derived from list position.
         */
        private List<Items> items;

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public Detail getDetail() {
            return detail;
        }

    }

    /**
     * Counters such as diggs, favs, hits, shares and votecount are held as String, while
     * createtime, starttime and endtime are long. Callers must parse the string counts before
     * doing arithmetic on them.
     */
    public class Detail {
        private long createtime;//	创建时间
        private String description;//	描述
        private String diggs;//	点赞
        private String displayname;//   显示名称
        /**
         * Together with starttime this bounds the vote; both default to 0 when never set, so a 0
         * here cannot be told apart from a missing value.
         */
        private long endtime;//	结束时间
        private String favs;//	收藏
        private String hits;//	点击数
        private String id;//	投票ID
        /**
         * Held as int while limit_vote_day is a String, so the two daily limits need different
         * handling when compared or combined.
         */
        private int limit_vote;//	每天可总投票次数
        private String limit_vote_day;//  每天限制投票次数
        private String liveurl;//直播地址
        private String picurl;//	专题标题图片
        private String remark;//	摘要
        private String shares;//	分享
        private long starttime;//	开始时间
        private String status;//	状态
        private String votecount;//	总投票条数

        public String getLiveurl() {
            return liveurl;
        }

        public void setLiveurl(String liveurl) {
            this.liveurl = liveurl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setVotecount(String votecount) {
            this.votecount = votecount;
        }

        public String getVotecount() {
            return votecount;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getHits() {
            return hits;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setFavs(String favs) {
            this.favs = favs;
        }

        public String getFavs() {
            return favs;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public String getDisplayname() {
            return displayname;
        }

        public void setLimit_vote_day(String limit_vote_day) {
            this.limit_vote_day = limit_vote_day;
        }

        public String getLimit_vote_day() {
            return limit_vote_day;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setLimit_vote(int limit_vote) {
            this.limit_vote = limit_vote;
        }

        public int getLimit_vote() {
            return limit_vote;
        }

        public void setDiggs(String diggs) {
            this.diggs = diggs;
        }

        public String getDiggs() {
            return diggs;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getShares() {
            return shares;
        }


    }

    /**
     * One vote entry. Unlike Detail, its votecount is an int, so an unset count reads as 0 rather
     * than null.
     */
    public class Items{
        private int ranking;//	排行
        private int votecount;//	投票数
        private String ctype;//	类型
        /**
         * seq and ranking are independent ints, and nothing here keeps them consistent with each
         * other or with the list order.
         */
        private int seq;//	排序
        /**
         * A numeric id, whereas Detail.id is a String.
         */
        private int id;
        private String thumbnail;//	图片
        private String title;//	标题

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setVotecount(int votecount) {
            this.votecount = votecount;
        }

        public int getVotecount() {
            return votecount;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public String getCtype() {
            return ctype;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getSeq() {
            return seq;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }


    }
}
