/*
 * Models a BaseInfo response whose data is a RegistInfo holding integral points, the zyz, fpr and
 * bfpr codes listed on those fields, a groupid and a sid string. RegistInfo is static nested, so
 * it can be built alone. None of the codes is validated here, so a value outside the listed ones
 * is stored and returned unchanged.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Register extends BaseInfo {

    private RegistInfo data ;

    public RegistInfo getData() {
        return data;
    }

    public void setData(RegistInfo data) {
        this.data = data;
    }

    public static class RegistInfo{

        private int integral; //积分
        /**
         * Yes is 2, not 1, so a check such as zyz == 1 never matches a volunteer, and testing zyz
         * != 0 is what separates the two listed values.
         */
        private int zyz; //是否志愿者2：是，0：不是
        private int fpr;  //能否发布问答，1：国家级,2：全省,3：省内,4：其他
        private int bfpr;//能否发布话题，1：能，0：不能
        private int groupid;//是否加盟
        private String sid;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getZyz() {
            return zyz;
        }

        public void setZyz(int zyz) {
            this.zyz = zyz;
        }

        public int getFpr() {
            return fpr;
        }

        public void setFpr(int fpr) {
            this.fpr = fpr;
        }

        public int getBfpr() {
            return bfpr;
        }

        public void setBfpr(int bfpr) {
            this.bfpr = bfpr;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
