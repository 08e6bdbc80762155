/*
 * Models a list response whose data is a List of LifeItem summaries. The same LifeItem type is
 * embedded in LifeData.Life, so both responses share one item shape. Setters keep the list
 * reference as given.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LifeItems extends BaseInfo {
    private List<LifeItem> data;

    public List<LifeItem> getData() {
        return data;
    }

    public void setData(List<LifeItem> data) {
        this.data = data;
    }

    /**
     * A summary record in which a null imgs list and an empty one are distinct states that the
     * caller has to handle.
     */
    public static class LifeItem {
        private int id;
        private String title;
        private List<String> imgs;
        private String cname;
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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
