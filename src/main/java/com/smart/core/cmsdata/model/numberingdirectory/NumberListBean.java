/*
 * Response model whose data is a list of NumberList entries, each with an id, name, icon and
 * phones list, next to the status and message inherited from BaseInfo.
 */
package com.smart.core.cmsdata.model.numberingdirectory;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class NumberListBean extends BaseInfo {
    /**
     * Null, not empty, until setData is called, so an empty list and a missing list are two
     * different states for a caller.
     */
    private List<NumberList> data;

    public List<NumberList> getData() {
        return data;
    }

    public void setData(List<NumberList> data) {
        this.data = data;
    }

    public static class NumberList {
        private int id;
        private String name;
        private String icon;
        private List<String> phones;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }
    }
}
