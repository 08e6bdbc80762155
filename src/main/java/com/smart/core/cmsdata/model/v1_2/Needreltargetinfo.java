/*
 * Wraps a single Targetinfo record alongside the BaseInfo fields. The record joins target fields
 * (targetid, name, photo, phone, certcode, addresss) with user fields (uid, userface, username,
 * nickname) and a long bindtime, all in one flat object. Nothing in the class links the two
 * groups; each field is set and read independently.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class Needreltargetinfo extends BaseInfo {
    /**
     * Null until setData runs, so getData().getTargetid() throws NullPointerException on an object
     * that was never filled.
     */
    private Targetinfo data;

    public Targetinfo getData() {
        return data;
    }

    public void setData(Targetinfo data) {
        this.data = data;
    }

    /**
     * Does not implement Serializable, unlike the similar Target and Targets types, so it cannot
     * go through Java serialization as it stands.
     */
    public static class Targetinfo {
        private int targetid;
        private String name;
        private String photo;
        private String phone;
        private String certcode;
        private String addresss;
        /**
         * uid and targetid are both primitive ints, so either reads as 0 when never set.
         */
        private int uid;
        private String userface;
        private String username;
        private String nickname;
        /**
         * A long defaulting to 0 when never set; the class applies no unit or range to it.
         */
        private long bindtime;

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

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getBindtime() {
            return bindtime;
        }

        public void setBindtime(long bindtime) {
            this.bindtime = bindtime;
        }
    }
}
