/*
 * Carries a list of Recommend entries beside the inherited BaseInfo fields. Each entry bundles a
 * username and userface string, the recommend text, a status and reply, and two long time values.
 * Nothing is computed; every accessor just reads or writes one field.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class RecommendList extends BaseInfo {
    /**
     * Null until setData is called. The list is kept by reference, not copied.
     */
    private List<Recommend> data;

    public List<Recommend> getData() {
        return data;
    }

    public void setData(List<Recommend> data) {
        this.data = data;
    }

    public static class Recommend {
        private int id;
        private String username;
        private String userface;
        private String recommend;
        /**
         * Both time and verifytime are plain longs whose unit is not fixed here. Unset values read
         * as 0.
         */
        private long time;
        private int status;
        /**
         * May stay null while other fields hold values, since nothing in this class ties reply to
         * status.
         */
        private String reply;
        private long verifytime;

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

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public long getVerifytime() {
            return verifytime;
        }

        public void setVerifytime(long verifytime) {
            this.verifytime = verifytime;
        }
    }
}
