/*
 * Holds one recruitment record as a Recruit object beside the inherited BaseInfo fields. Recruit
 * groups text fields (title, img, address, orgname, linker, linkphone, servicetype, des), three
 * long times, three int counts and a String latitude and longitude. Each accessor reads or writes
 * a single field with no validation, so relations among the times or counts are not enforced here.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class RecruitDetail extends BaseInfo {
    /**
     * One object, not a list. It is null until setData runs.
     */
    private Recruit data;

    public Recruit getData() {
        return data;
    }

    public void setData(Recruit data) {
        this.data = data;
    }

    public static class Recruit {
        private int id;
        private String title;
        private String img;
        /**
         * recruittime, starttime and endtime are independent longs. Nothing here checks that
         * starttime precedes endtime, and each reads 0 when unset.
         */
        private long recruittime;
        private long starttime;
        private long endtime;
        private String address;
        private String orgname;
        private String linker;
        /**
         * A String, so leading zeros or separators survive as given.
         */
        private String linkphone;
        private String servicetype;
        private String des;
        /**
         * signups, gets and needs are separate ints with no computed relation. For example,
         * signups 12 and needs 10 are both stored as given.
         */
        private int signups;
        private int gets;
        private int needs;
        /**
         * Coordinates are Strings here, unlike the double coordinates in SupplyGoodsInfo, so map
         * use needs parsing. For example, Double.parseDouble throws on null or malformed text.
         */
        private String latitude;
        private String longitude;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public long getRecruittime() {
            return recruittime;
        }

        public void setRecruittime(long recruittime) {
            this.recruittime = recruittime;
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

        public String getLinker() {
            return linker;
        }

        public void setLinker(String linker) {
            this.linker = linker;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public String getServicetype() {
            return servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getSignups() {
            return signups;
        }

        public void setSignups(int signups) {
            this.signups = signups;
        }

        public int getGets() {
            return gets;
        }

        public void setGets(int gets) {
            this.gets = gets;
        }

        public int getNeeds() {
            return needs;
        }

        public void setNeeds(int needs) {
            this.needs = needs;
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
    }
}
