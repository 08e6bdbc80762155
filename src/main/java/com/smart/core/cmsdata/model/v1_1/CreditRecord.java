/*
 * Response model whose data is a list of Credit entries, each an id, description, long time,
 * string type and int value, beside the status and message from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CreditRecord extends BaseInfo {
    private List<Credit> data;

    public List<Credit> getData() {
        return data;
    }

    public void setData(List<Credit> data) {
        this.data = data;
    }

    public static class Credit {
        private int id;
        private String description;
        private long time;
        /**
         * type is a free string, not an enum, so any text passes through, and the int value below
         * can be stored with either sign.
         */
        private String type;
        private int value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
