/*
 * Holds one order record as an OrderDetail object beside the inherited BaseInfo fields.
 * OrderDetail groups text fields (type, name, phone, address, remark, voicefile), String
 * coordinates, volunteer and linkphone strings, an int status and result, a resultcontent string
 * and four long times. Every accessor reads or writes one field. Nothing links status, result or
 * the times, so their consistency rests on whoever fills them.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class XWMOrderDetail extends BaseInfo {
    /**
     * One object, not a list. It is null until setData runs.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }

    public static class OrderDetail {
        private int id;
        /**
         * A String rather than an int code, so matching on it uses equals.
         */
        private String type;
        private String name;
        private String phone;
        private String address;
        private String remark;
        /**
         * voicefile is only a String; this class never opens or checks it.
         */
        private String voicefile;
        /**
         * latitude and longitude are Strings, as in RecruitDetail, so they need parsing before
         * numeric use and may be null or empty.
         */
        private String latitude;
        private String longitude;
        /**
         * status and result are separate ints with no check between them. Each reads 0 when unset.
         */
        private int status;
        private String volunteer;
        /**
         * linkphone sits apart from phone, and the two are stored independently.
         */
        private String linkphone;
        /**
         * addtime, gettime, finishtime and resulttime are independent longs. None is checked
         * against another, and unset ones read 0.
         */
        private long addtime;
        private long gettime;
        private long finishtime;
        private int result;
        /**
         * May be null while result is set, since the two are filled separately.
         */
        private String resultcontent;
        private long resulttime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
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

        public String getVoicefile() {
            return voicefile;
        }

        public void setVoicefile(String voicefile) {
            this.voicefile = voicefile;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVolunteer() {
            return volunteer;
        }

        public void setVolunteer(String volunteer) {
            this.volunteer = volunteer;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getGettime() {
            return gettime;
        }

        public void setGettime(long gettime) {
            this.gettime = gettime;
        }

        public long getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(long finishtime) {
            this.finishtime = finishtime;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultcontent() {
            return resultcontent;
        }

        public void setResultcontent(String resultcontent) {
            this.resultcontent = resultcontent;
        }

        public long getResulttime() {
            return resulttime;
        }

        public void setResulttime(long resulttime) {
            this.resulttime = resulttime;
        }
    }
}
