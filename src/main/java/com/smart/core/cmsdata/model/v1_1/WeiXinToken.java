/*
 * Holds an access token and openid, or an error code and message, as plain mutable fields with no
 * checks between them.
 */
package com.smart.core.cmsdata.model.v1_1;

public class WeiXinToken {
    private String access_token;
    private String openid;
    /**
     * Boxed Integer rather than int, so it stays null when never set and can be told apart from an
     * explicit zero.
     */
    private Integer errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
