/*
 * Wraps a Supportinfo object that pairs one Support profile with a list of Targets. Support holds
 * ten String fields, including its id, while each Targets entry keys on an int targetid and adds
 * an int status. Support and Targets implement Serializable, but Supportinfo, which groups them,
 * does not. Every member is a plain field with a getter and setter and no validation.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.io.Serializable;
import java.util.List;

public class Mysupportinfo extends BaseInfo {
    private Supportinfo data;

    public Supportinfo getData() {
        return data;
    }

    /**
     * Replaces the whole Supportinfo reference; passing null clears it, and later getData calls
     * return null.
     */
    public void setData(Supportinfo data) {
        this.data = data;
    }

    /**
     * Both fields are null until set; reaching a target goes through getData().getTargets(), and
     * each step can return null.
     */
    public static class Supportinfo {
        private Support support;
        /**
         * Stored and returned by reference, so changes made through the list from getTargets show
         * up in this object.
         */
        private List<Targets> targets;

        public Support getSupport() {
            return support;
        }

        public void setSupport(Support support) {
            this.support = support;
        }

        public List<Targets> getTargets() {
            return targets;
        }

        public void setTargets(List<Targets> targets) {
            this.targets = targets;
        }
    }

    /**
     * Every field here is a String, including id, so an unset field reads as null rather than 0
     * and ids compare with equals.
     */
    public static class Support implements Serializable {
        private String id;
        private String name;
        private String photo;
        private String phone;
        private String sex;
        private String zzmm;
        private String job;
        private String company;
        private String certcode;
        private String address;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCertcode() {
            return certcode;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Shares name, photo, phone and certcode with Support but stores its key as an int targetid
     * and adds an int status.
     */
    public static class Targets implements Serializable {
        private int targetid;
        private String name;
        private String photo;
        private String phone;
        private String certcode;
        private String addresss;
        /**
         * A primitive int, so an entry whose status was never set reads as 0; no range of values
         * is enforced.
         */
        private int status;

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCertcode() {
            return certcode;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }

        public String getAddresss() {
            return addresss;
        }

        public void setAddresss(String addresss) {
            this.addresss = addresss;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
