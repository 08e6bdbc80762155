/*
 * Response that extends BaseInfo with a list of ConsultList entries in data. Each entry pairs an
 * int id with a consult string; the list is null until set.
 */
package com.smart.core.cmsdata.model.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class ConsultListBean extends BaseInfo {
    private List<ConsultList> data;

    public List<ConsultList> getData() {
        return data;
    }

    public void setData(List<ConsultList> data) {
        this.data = data;
    }

    /**
     * id reads 0 and consult null when not set.
     */
    public static class ConsultList {
        private int id;
        private String consult;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }
    }
}
