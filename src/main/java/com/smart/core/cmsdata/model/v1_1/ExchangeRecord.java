/*
 * Response model whose data is a list of Record entries beside the status and message from
 * BaseInfo. Record is a flat Serializable holder with one getter and setter per field: an id,
 * name, images, two int amounts, an int status, a string type, three long times and a virtuals
 * list.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecord extends BaseInfo {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    /**
     * Serializing a Record also writes imgs and virtuals, so both lists must be of serializable
     * types.
     */
    public static class Record implements Serializable {
        private int id;
        private String name;
        private List<String> imgs;
        private int num;
        private int value;
        /**
         * This status belongs to one entry and is separate from the status the outer
         * ExchangeRecord inherits from BaseInfo; the two are read through different objects.
         */
        private int status;
        private String type;
        /**
         * gettime, addtime and endtime are independent longs with no order enforced among them,
         * each 0 when never set.
         */
        private long gettime;
        private long addtime;
        private long endtime;
        private List<String> virtuals;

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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getGettime() {
            return gettime;
        }

        public void setGettime(long gettime) {
            this.gettime = gettime;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public List<String> getVirtuals() {
            return virtuals;
        }

        public void setVirtuals(List<String> virtuals) {
            this.virtuals = virtuals;
        }
    }
}
