/*
 * Models a single detail response whose data holds one Lifeinfo record. The record holds identity
 * and text fields, image and phone lists, a start and an end time, and three counters. It has no
 * behaviour beyond storing what its setters receive.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LifeDetail extends BaseInfo {
    private Lifeinfo data;

    public Lifeinfo getData() {
        return data;
    }

    public void setData(Lifeinfo data) {
        this.data = data;
    }

    public static class Lifeinfo {
        private int id;
        private String title;
        /**
         * imgs holds image strings in whatever order they were set.
         */
        private List<String> imgs;
        private String address;
        private String description;
        /**
         * starttime and endtime are longs in an unstated unit, and nothing here checks that
         * endtime is not before starttime.
         */
        private long starttime;
        private long endtime;
        /**
         * phones is a list rather than one string, so a record can carry zero, one or many
         * numbers; it is null until set.
         */
        private List<String> phones;
        /**
         * replys, digg and fav are int counters with no bound checks; unset, they read 0.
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

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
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
