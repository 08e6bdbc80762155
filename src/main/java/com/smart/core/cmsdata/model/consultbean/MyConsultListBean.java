/*
 * Response that extends BaseInfo with a list of MyConsultList entries in data, which stays null
 * until set. Each entry holds an int id, the consult text, and int type and status codes.
 */
package com.smart.core.cmsdata.model.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class MyConsultListBean extends BaseInfo {
    private List<MyConsultList> data;

    public List<MyConsultList> getData() {
        return data;
    }

    public void setData(List<MyConsultList> data) {
        this.data = data;
    }

    /**
     * Unset ints read 0 and consult reads null.
     */
    public static class MyConsultList {
        private int id;
        private String consult;
        /**
         * Plain int; this class gives its values no meaning.
         */
        private int type;
        /**
         * Plain int; no checks are applied on set.
         */
        private int status;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
