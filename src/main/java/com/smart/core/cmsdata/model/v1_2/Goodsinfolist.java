/*
 * Wraps a list of goods entries next to the BaseInfo fields; each entry holds an id, name,
 * address, a long time and a defaultpic string.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class Goodsinfolist extends BaseInfo {
    private List<Goodsinfo> data;

    public List<Goodsinfo> getData() {
        return data;
    }

    public void setData(List<Goodsinfo> data) {
        this.data = data;
    }

    /**
     * Plain mutable holder; the getters return fields as stored, so strings may be null and
     * numeric fields 0 when never set.
     */
    public static class Goodsinfo {
        private int id;
        private String name;
        private String address;
        /**
         * Kept as a long, so values beyond the int range fit without overflow; the class attaches
         * no unit to it.
         */
        private long time;
        private String defaultpic;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getDefaultpic() {
            return defaultpic;
        }

        public void setDefaultpic(String defaultpic) {
            this.defaultpic = defaultpic;
        }
    }
}
