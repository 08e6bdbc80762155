/*
 * Holds five strings for one login record: openid, nickname, iocn, type and token. Unlike most
 * classes in this package it does not extend BaseInfo. Every field is a String, including type, so
 * values are kept as text and never parsed.
 */
package com.smart.core.cmsdata.model.v1_1;

public class OtherLogin {
    private String openid;
    private String nickname;
    private String iocn;
    private String type;
    private String token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIocn() {
        return iocn;
    }

    public void setIocn(String iocn) {
        this.iocn = iocn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
