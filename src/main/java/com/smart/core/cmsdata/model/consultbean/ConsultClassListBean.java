/*
 * Response that extends BaseInfo with a list of ConsultClassList entries in data. Each entry holds
 * an int id and a name; data is null until set.
 */
package com.smart.core.cmsdata.model.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class ConsultClassListBean extends BaseInfo {
    private List<ConsultClassList> data;

    public List<ConsultClassList> getData() {
        return data;
    }

    public void setData(List<ConsultClassList> data) {
        this.data = data;
    }

    /**
     * id reads 0 and name null when not set.
     */
    public static class ConsultClassList {
        private int id;
        private String name;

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
    }
}
