/*
 * Bundles the settings for opening a web page: the page, share and image addresses, a title, an id
 * and two flags. The flags are fixed once the constructor runs, while the other five fields can be
 * replaced through setters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

// 网页打开参数：login 为需要时在地址后附加 sid，share 为显示分享按钮
public class WapOpinion implements Serializable {
    private String wapUrl;
    private String shareUrl;
    private String imgUrl;
    private String title;
    private int id;

    private boolean login;
    private boolean share;

    /**
     * Takes the two flags first and the id last; each argument is stored as given, with no null or
     * format checks.
     */
    public WapOpinion(boolean login, boolean share, String wapUrl, String shareUrl, String imgUrl, String title, int id) {
        this.login = login;
        this.share = share;
        this.wapUrl = wapUrl;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.id = id;
    }

    /**
     * Neither flag has a setter, so this value only changes by building a new instance.
     */
    public boolean islogin() {
        return login;
    }

    public boolean isshare() {
        return share;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
