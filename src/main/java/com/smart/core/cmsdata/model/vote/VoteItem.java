/*
 * Holds the detail of one vote entry. VoteItem extends BaseInfo and wraps a single VoteDetail,
 * whose accessors just store and return values. VoteDetail is an inner class, so it is created
 * through a VoteItem instance.
 */
package com.smart.core.cmsdata.model.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 投票 参赛对象详情
 */
public class VoteItem extends BaseInfo{
    private VoteDetail data;

    public VoteDetail getData() {
        return data;
    }
    public void setData(VoteDetail data) {
        this.data = data;
    }

    public class VoteDetail{
        /**
         * content exists only on this type; VoteData.Items carries no such field.
         */
        private String content;
        private String ctype;
        private int id;
        /**
         * seq and votecount are Strings here, whereas VoteData.Items keeps both as int, so copying
         * values between the two types needs parsing.
         */
        private String seq;
        private String thumbnail;
        private String title;
        private String votecount;//投票次数
        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public String getCtype() {
            return ctype;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getSeq() {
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

        public void setVotecount(String votecount) {
            this.votecount = votecount;
        }

        public String getVotecount() {
            return votecount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

    }
}
