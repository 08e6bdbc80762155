/*
 * Models a detail response whose data holds one Detail record. The record groups user fields
 * (username, userface, isself), a class pair (classid, classname), and body fields (time, content,
 * mediaurl, imgs). It also holds reply fields (adminname, reply, replytime) and follow fields
 * (isfollow, follows). All fields are stored as given, and no link between them is checked.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class Problemdetail extends BaseInfo {
    private Detail data;

    public Detail getData() {
        return data;
    }

    public void setData(Detail data) {
        this.data = data;
    }

    public static class Detail {
        private int id;
        private String username;
        private String userface;
        /**
         * classid and classname are kept side by side, and nothing here checks that the name
         * matches the id, so both must be set together when building a Detail by hand.
         */
        private int classid;
        private String classname;
        private long time;
        private String content;
        /**
         * finish, isfollow and isself are ints rather than booleans, so any value is stored, and
         * an unset field reads 0.
         */
        private int finish;
        private int isfollow;
        /**
         * follows is a plain int count with no bounds check.
         */
        private int follows;
        private int isself;
        private String mediaurl;
        /**
         * imgs is null until set, and mediaurl is a separate single string, not an entry in imgs.
         */
        private List<String> imgs;
        private String adminname;
        /**
         * reply and adminname are null until set and replytime reads 0 until set, so a zero
         * replytime alongside a null reply marks a Detail whose reply fields were never filled.
         */
        private String reply;
        private long replytime;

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

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getAdminname() {
            return adminname;
        }

        public void setAdminname(String adminname) {
            this.adminname = adminname;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public long getReplytime() {
            return replytime;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
        }
    }
}
