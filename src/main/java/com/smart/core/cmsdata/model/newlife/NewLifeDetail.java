/*
 * Response model that pairs the status and message inherited from BaseInfo with one NewLifeinfo
 * record held in data. The outer class only stores and hands back that record. NewLifeinfo is a
 * flat holder with one getter and setter per field and no logic, so no method depends on another
 * and calls can come in any order. Nothing is checked or converted on the way in or out.
 */
package com.smart.core.cmsdata.model.newlife;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class NewLifeDetail extends BaseInfo {
    /**
     * Null until setData is called, so a reader of getData must handle a missing record even when
     * status has been set.
     */
    private NewLifeinfo data;

    public NewLifeinfo getData() {
        return data;
    }

    public void setData(NewLifeinfo data) {
        this.data = data;
    }

    public static class NewLifeinfo {
        private int id;
        private String title;
        /**
         * getImgs and getPhones return the same list object the setter received, with no copy, so
         * a change made on either side is seen by the other; both stay null when never set.
         */
        private List<String> imgs;
        private String address;
        private String description;
        private List<String> phones;
        private String weixinID;
        private String weixinname;
        private String wexinqrcode;
        private String linkurl;
        /**
         * Latitude and longitude are kept as strings, not numbers, so any parsing into a
         * coordinate is left to the caller, and a null or non-numeric value passes through
         * untouched.
         */
        private String latitude;
        private String longitude;
        /**
         * The three int counters read 0 when never set, so a 0 cannot be told apart from a value
         * that was never supplied.
         */
        private int replys;
        private int digg;
        private int fav;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }

        public String getWeixinID() {
            return weixinID;
        }

        public void setWeixinID(String weixinID) {
            this.weixinID = weixinID;
        }

        public String getWeixinname() {
            return weixinname;
        }

        public void setWeixinname(String weixinname) {
            this.weixinname = weixinname;
        }

        public String getWexinqrcode() {
            return wexinqrcode;
        }

        public void setWexinqrcode(String wexinqrcode) {
            this.wexinqrcode = wexinqrcode;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
