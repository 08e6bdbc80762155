/*
 * Holds a list of publisher entries on top of the shared fields inherited from BaseInfo. Each
 * entry is a PublisherData with id, name, logo, description, fans and isFollow. No logic is
 * involved: values go in through setters and come back unchanged through getters.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class PublisherList extends BaseInfo {
    /**
     * Null until setData is called. getData returns this same list reference, so changes made
     * through it show up in this object.
     */
    private List<PublisherData> data;

    public List<PublisherData> getData() {
        return data;
    }

    public void setData(List<PublisherData> data) {
        this.data = data;
    }

    public static class PublisherData {
        private int id;
        private String name;
        private String logo;
        private String description;
        private int fans;
        /**
         * An int rather than a boolean, so callers compare numeric values. It reads 0 when never
         * set.
         */
        private int isFollow;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }
    }
}
