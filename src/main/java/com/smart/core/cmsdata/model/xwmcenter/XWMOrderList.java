/*
 * Holds a list of order records as a model: the outer object adds one field, data, to what it
 * inherits from BaseInfo. Each nested XWMOrder is a plain record of id, type, contact strings, a
 * remark and a long addtime, read and written only through getters and setters with no checks.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class XWMOrderList extends BaseInfo {
    /**
     * Null until setData is called; getData hands back the same list reference, so a caller that
     * changes that list changes this object's contents.
     */
    private List<XWMOrder> data;

    public List<XWMOrder> getData() {
        return data;
    }

    public void setData(List<XWMOrder> data) {
        this.data = data;
    }

    public static class XWMOrder {
        private int id;
        private int type;
        private String name;
        private String phone;
        private String address;
        private String remark;
        /**
         * Stored as a long, so values beyond the int range fit; no conversion or range check is
         * done on it here.
         */
        private long addtime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }
}
