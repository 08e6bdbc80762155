/*
 * Wraps a list of Items beside the inherited BaseInfo fields. Each item records a username and
 * userface, a long showtime, text content and a list of files strings.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class TuWenLiveList extends BaseInfo {
    /**
     * Null until setData runs. It is held by reference.
     */
    private List<Items> data;

    public List<Items> getData() {
        return data;
    }

    public void setData(List<Items> data) {
        this.data = data;
    }

    public static class Items {
        private int id;
        private String username;
        private String userface;
        /**
         * A long with no unit fixed here. It reads 0 when unset.
         */
        private long showtime;
        private String content;
        /**
         * A nested list inside each item, so both the outer data list and this one can be null.
         */
        private List<String> files;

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

        public long getShowtime() {
            return showtime;
        }

        public void setShowtime(long showtime) {
            this.showtime = showtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }
    }
}
