/*
 * Models a list of comments for a complaint-and-suggestion item: the data field holds a Data
 * object with a list of InteractiveComment entries and an int mincommentid. Each comment pairs the
 * original post (acid, from, comment text, user token, name and face, addtime, status, checktime)
 * with reply fields (content, replier id, name and face, replytime) and an int redissocre. Both
 * nested types are inner classes, so they are tied to an enclosing InteractiveCommentList
 * instance. All members are plain field accessors with no checks.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 投诉建议评论列表返回的信息
 *
 */
public class InteractiveCommentList extends BaseInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * This is a primitive int, so it reads 0 both when the value is absent and when it really
         * is zero; callers cannot tell those two cases apart from this field.
         */
        private int mincommentid;
        /**
         * The list may be null if it was never set, and the getter returns the stored list, so
         * changes a caller makes to it show up here.
         */
        private List<InteractiveComment> list;

        public void setMincommentid(int mincommentid) {
            this.mincommentid = mincommentid;
        }

        public int getMincommentid() {
            return mincommentid;
        }

        public void setList(List<InteractiveComment> list) {
            this.list = list;
        }

        public List<InteractiveComment> getList() {
            return list;
        }
    }

    public class InteractiveComment {

        private String acid;
        private String from;
        private String comment;
        private String usertoken;
        private String username;
        private String userface;
        /**
         * The three time fields are longs, and this class fixes no unit or epoch for them; an
         * unset time reads 0.
         */
        private long addtime;
        /**
         * status is kept as a String rather than a number, so any check against it must compare
         * strings.
         */
        private String status;
        private long checktime;
        /**
         * The reply fields stay null, or 0 for replytime, on any comment whose reply values were
         * never set.
         */
        private String replycontent;
        private String replyuserid;
        private String replyusername;
        private String replyuserface;
        private long replytime;
        private int redissocre;//回复送积分

        public void setAcid(String acid) {
            this.acid = acid;
        }

        public String getAcid() {
            return acid;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getFrom() {
            return from;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getComment() {
            return comment;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getUserface() {
            return userface;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setChecktime(long checktime) {
            this.checktime = checktime;
        }

        public long getChecktime() {
            return checktime;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplyuserid(String replyuserid) {
            this.replyuserid = replyuserid;
        }

        public String getReplyuserid() {
            return replyuserid;
        }

        public void setReplyusername(String replyusername) {
            this.replyusername = replyusername;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public void setReplyuserface(String replyuserface) {
            this.replyuserface = replyuserface;
        }

        public String getReplyuserface() {
            return replyuserface;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
        }

        public long getReplytime() {
            return replytime;
        }

        public void setRedissocre(int redissocre) {
            this.redissocre = redissocre;
        }

        public int getRedissocre() {
            return redissocre;
        }
    }

}
