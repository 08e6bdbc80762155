/*
 * Response model whose data is a list of Comment entries beside the status and message from
 * BaseInfo. Comment is a flat Serializable holder with a getter and setter per field and no logic;
 * each entry carries its own author fields, text, time, counters, an image list and two more
 * strings, replyusername and replycontent.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CommentList extends BaseInfo {
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    /**
     * Serializing a Comment also writes its imgs list, so that list must be of a serializable
     * type.
     */
    public static class Comment implements Serializable {
        private int id;
        private String username;
        private String userface;
        private String content;
        /**
         * A long, so values beyond the int range fit; it reads 0 when never set.
         */
        private long time;
        private int diggs;
        /**
         * isdigg and isself are ints rather than booleans, so any int can be stored, and nothing
         * here gives them meaning.
         */
        private int isdigg;
        private int isself;
        /**
         * replys and diggs are independent counts that this class never updates on its own.
         */
        private int replys;
        private List<String> imgs;
        /**
         * replyusername and replycontent are set and read separately, so one can be null while the
         * other is not.
         */
        private String replyusername;
        private String replycontent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public void setReplyusername(String replyusername) {
            this.replyusername = replyusername;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }
    }
}
