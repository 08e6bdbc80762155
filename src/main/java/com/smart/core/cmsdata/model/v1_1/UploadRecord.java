/*
 * Models a response whose data holds one Record with a single img string; both levels read null
 * until set.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UploadRecord extends BaseInfo {
    private Record data;

    public Record getData() {
        return data;
    }

    public void setData(Record data) {
        this.data = data;
    }

    public static class Record {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
