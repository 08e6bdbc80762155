/*
 * Holds a list of SystemData entries beside the inherited BaseInfo fields. Each entry has an id,
 * name, logo and two URL strings, linkurl and shareurl.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class SystemList extends BaseInfo {
    /**
     * Null until setData runs. getData returns the same list object.
     */
    private List<SystemData> data;

    public List<SystemData> getData() {
        return data;
    }

    public void setData(List<SystemData> data) {
        this.data = data;
    }

    public static class SystemData {
        private int id;
        private String name;
        private String logo;
        /**
         * Both URL fields are plain Strings with no format check here, so null or empty values
         * pass through untouched.
         */
        private String linkurl;
        private String shareurl;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
