/*
 * Wraps a list of SaleClass entries, each a name plus an id, beside the inherited BaseInfo fields.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class SaleClassInfo extends BaseInfo {
    private List<SaleClass> data;

    public List<SaleClass> getData() {
        return data;
    }

    public void setData(List<SaleClass> data) {
        this.data = data;
    }

    public static class SaleClass {
        /**
         * Unlike the int ids in the sibling list models, this id is a String, so it can be null
         * and is compared with equals.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
