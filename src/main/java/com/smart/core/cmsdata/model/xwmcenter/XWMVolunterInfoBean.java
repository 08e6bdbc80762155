/*
 * Holds a single volunteer record, not a list: data is one VolunteerInfo with string fields name,
 * sex, mobile, address, orgname, cyzk, zzmm and xl, plus a list of XWMServicetype.Servicetype
 * entries. Every field is set and read only through plain accessors with no validation, so any of
 * them is null until it is set.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class XWMVolunterInfoBean extends BaseInfo {
    /**
     * A single object, unlike the list-valued data fields of XWMOrderList and XWMServicetype.
     */
    private VolunteerInfo data;

    public VolunteerInfo getData() {
        return data;
    }

    public void setData(VolunteerInfo data) {
        this.data = data;
    }

    public static class VolunteerInfo {
        private String name;
        private String sex;
        private String mobile;
        private String address;
        private String orgname;
        /**
         * cyzk, zzmm and xl, like the other strings here, are free text; no set of allowed values
         * is enforced.
         */
        private String cyzk;
        private String zzmm;
        private String xl;
        /**
         * Reuses XWMServicetype.Servicetype, so each entry also carries its isselected flag;
         * getServices returns the stored list reference itself.
         */
        private List<XWMServicetype.Servicetype> services;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getCyzk() {
            return cyzk;
        }

        public void setCyzk(String cyzk) {
            this.cyzk = cyzk;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        public String getXl() {
            return xl;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public List<XWMServicetype.Servicetype> getServices() {
            return services;
        }

        public void setServices(List<XWMServicetype.Servicetype> services) {
            this.services = services;
        }
    }
}
