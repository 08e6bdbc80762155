/*
 * Wraps an ItemData object that pairs an int mincontentid with a list of live items; each item has
 * a long addtime, a contenttext string and a list of file strings. Callers reach the items through
 * getData().getList(), and either step may be null until set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class LiveItemList extends BaseInfo {
    private ItemData data;

    public ItemData getData() {
        return data;
    }

    public void setData(ItemData data) {
        this.data = data;
    }

    public static class ItemData {
        private int mincontentid;
        private List<LiveItem> list;

        public int getMincontentid() {
            return mincontentid;
        }

        public void setMincontentid(int mincontentid) {
            this.mincontentid = mincontentid;
        }

        public List<LiveItem> getList() {
            return list;
        }

        public void setList(List<LiveItem> list) {
            this.list = list;
        }
    }

    public static class LiveItem {
        private long addtime;
        private String contenttext;
        /**
         * A list of strings per item, stored by reference; it may be null or empty, so callers
         * should handle both before indexing it.
         */
        private List<String> filearr;

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getContenttext() {
            return contenttext;
        }

        public void setContenttext(String contenttext) {
            this.contenttext = contenttext;
        }

        public List<String> getFilearr() {
            return filearr;
        }

        public void setFilearr(List<String> filearr) {
            this.filearr = filearr;
        }
    }
}
