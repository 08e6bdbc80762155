/*
 * Holds a push message as five String fields, ctype, mtype, messageid, title and value, and
 * implements Serializable so that instances can pass through Java serialization; unlike the
 * response classes here, it does not extend BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_2;

import java.io.Serializable;

/**
 * 消息的推送信息
 *
 */
public class PushNews implements Serializable{

    private String ctype;//栏目id及频道
    /**
     * mtype is a String here, unlike the int mtype in NewsDetailInfo.DetailInfo, so code that
     * moves a value between the two must convert it.
     */
    private String mtype;//新闻类型
    private String messageid;//消息id
    private String title;//题目
    private String value;//拓展字段

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }


    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }
    public String getMessageid() {
        return messageid;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }
    public String getCtype() {
        return ctype;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

}
