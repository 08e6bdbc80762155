/*
 * Wraps an LCBData object whose item list holds live entries, each with an int id, a title, an img
 * string and an address. The extra LCBData layer means callers reach the entries through
 * getData().getItem(), and either step may return null.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.io.Serializable;
import java.util.List;

public class LCBLiveList extends BaseInfo {
    private LCBData data;

    public LCBData getData() {
        return data;
    }

    public void setData(LCBData data) {
        this.data = data;
    }

    public static class LCBData {
        private List<LCBLive> item;

        public List<LCBLive> getItem() {
            return item;
        }

        public void setItem(List<LCBLive> item) {
            this.item = item;
        }
    }

    /**
     * Implements Serializable, so a single entry can go through Java serialization, while LCBData,
     * which holds the list, does not implement it.
     */
    public static class LCBLive implements Serializable {
        private int id;
        private String title;
        private String img;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
