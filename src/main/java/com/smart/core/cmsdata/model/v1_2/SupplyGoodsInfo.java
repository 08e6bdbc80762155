/*
 * Holds the details of one goods entry as a single GoodsInfo object beside the inherited BaseInfo
 * fields. GoodsInfo gathers text fields, two string lists (files and mobile), a long time and a
 * double latitude and longitude. Each accessor reads or writes exactly one field with no checks.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class SupplyGoodsInfo extends BaseInfo {
    /**
     * One object, not a list. It is null until setData is called, so callers check it before
     * reading nested fields.
     */
    private GoodsInfo data;

    public GoodsInfo getData() {
        return data;
    }

    public void setData(GoodsInfo data) {
        this.data = data;
    }

    public static class GoodsInfo {
        private String name;
        /**
         * Kept by reference. The getter returns the same list, which may be null.
         */
        private List<String> files;
        private long time;
        /**
         * Held as a String rather than a number, so any arithmetic on it needs parsing first.
         */
        private String number;
        private String unit;
        private String quality;
        private String address;
        private String description;
        private String contact;
        /**
         * A list, so more than one number can be stored. It is null when never set.
         */
        private List<String> mobile;
        /**
         * Doubles default to 0.0, so an unset position reads as 0.0, 0.0 rather than null.
         * Contrast the String coordinates in RecruitDetail and XWMOrderDetail.
         */
        private double latitude;
        private double longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getFiles() {
            return files;
        }

        public void setFiles(List<String> files) {
            this.files = files;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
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

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public List<String> getMobile() {
            return mobile;
        }

        public void setMobile(List<String> mobile) {
            this.mobile = mobile;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
