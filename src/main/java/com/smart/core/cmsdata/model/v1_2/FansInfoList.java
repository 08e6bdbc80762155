/*
 * Wraps a list of fan entries alongside the BaseInfo fields; each entry pairs an id and a uid with
 * a username and userface string.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class FansInfoList extends BaseInfo {
    /**
     * Null until setData runs, so callers must check before iterating.
     */
    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public void setData(List<FansInfo> data) {
        this.data = data;
    }

    /**
     * Holds two separate int identifiers, id and uid, which default to 0 when never set; nothing
     * here ties one to the other.
     */
    public static class FansInfo {
        private int id;
        private int uid;
        private String username;
        private String userface;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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
    }
}
