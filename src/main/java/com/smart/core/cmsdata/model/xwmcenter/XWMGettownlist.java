/*
 * Holds a list of Town entries beside the inherited BaseInfo fields. Each Town has a name and a
 * list of village strings, giving a two-level list.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class XWMGettownlist extends BaseInfo {
    private List<Town> data;

    public List<Town> getData() {
        return data;
    }

    public void setData(List<Town> data) {
        this.data = data;
    }

    public static class Town {
        private String name;
        /**
         * An inner list per town. It may be null even when the outer list is set.
         */
        private List<String> village;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getVillage() {
            return village;
        }

        public void setVillage(List<String> village) {
            this.village = village;
        }
    }
}
