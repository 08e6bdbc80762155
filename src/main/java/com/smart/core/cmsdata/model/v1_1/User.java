/*
 * Models a user response whose data holds one UserInfo record with an int uid, a set of string
 * fields and two int codes. UserInfo implements Serializable and holds only ints and Strings. Java
 * object streams can therefore write it without further requirements on its fields, unlike
 * NewsInfo with its lists.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfo implements Serializable {
        /**
         * uid is an int and sid is a String; the two are independent fields, and nothing here
         * keeps them consistent.
         */
        private int uid;
        private String sid;
        private String name;
        /**
         * pwd is a plain String field like the others, and it is written out with the rest of the
         * record whenever a UserInfo is serialized.
         */
        private String pwd;
        private String nick;
        private String userface;
        /**
         * sex is a String, not an enum or an int, so any text is accepted.
         */
        private String sex;
        private String mail;
        private String mobile;
        /**
         * ismobilerz and groupid are ints stored as given; unset, they read 0.
         */
        private int ismobilerz;
        private int groupid;
        private String agent;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIsmobilerz() {
            return ismobilerz;
        }

        public void setIsmobilerz(int ismobilerz) {
            this.ismobilerz = ismobilerz;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }
    }
}
