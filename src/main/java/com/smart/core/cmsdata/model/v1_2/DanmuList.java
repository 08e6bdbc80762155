/*
 * Wraps a list of danmu entries, each an int id and a content string, alongside the fields
 * inherited from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class DanmuList extends BaseInfo {
    /**
     * Stored and returned by reference; a caller editing the returned list changes what later
     * getData calls see.
     */
    private List<DanmuData> data;

    public List<DanmuData> getData() {
        return data;
    }

    public void setData(List<DanmuData> data) {
        this.data = data;
    }

    public static class DanmuData {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
