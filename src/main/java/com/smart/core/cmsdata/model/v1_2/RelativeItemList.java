/*
 * Models a related-items response whose data is a list of RelativeItem. Each item holds string ids
 * and text (acid, ctype, title, content), an addtime long, user fields, an int id and a boolean
 * isReaded. RelativeItem is an inner class, so creating one needs an enclosing RelativeItemList.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 获取关联咨询接口返回的数据
 *
 */
public class RelativeItemList extends BaseInfo {

  /**
   * The data is a List held directly, not a wrapper object; it is null until set, and the getter
   * hands back the stored list.
   */
  private List<RelativeItem> data;

  public List<RelativeItem> getData() {
    return data;
  }

  public void setData(List<RelativeItem> data) {
    this.data = data;
  }

  public class RelativeItem {
    private String acid;
    private String ctype;
    private String title;
    private String content;
    private long addtime;
    private String userid;
    private String username;
    private String userface;
    /**
     * id is an int while acid is a String, and the two are stored as separate values.
     */
    private int id;
    /**
     * isReaded is exposed as isReaded() and setReaded, so its bean property is named readed; it
     * starts as false.
     */
    private boolean isReaded;

    public boolean isReaded() {
      return isReaded;
    }

    public void setReaded(boolean readed) {
      isReaded = readed;
    }

    public void setAcid(String acid) {
      this.acid = acid;
    }

    public String getAcid() {
      return acid;
    }

    public void setCtype(String ctype) {
      this.ctype = ctype;
    }

    public String getCtype() {
      return ctype;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getTitle() {
      return title;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getContent() {
      return content;
    }

    public void setAddtime(long addtime) {
      this.addtime = addtime;
    }

    public long getAddtime() {
      return addtime;
    }

    public void setUserid(String userid) {
      this.userid = userid;
    }

    public String getUserid() {
      return userid;
    }

    public void setUsername(String username) {
      this.username = username;
    }

    public String getUsername() {
      return username;
    }

    public void setUserface(String userface) {
      this.userface = userface;
    }

    public String getUserface() {
      return userface;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }
  }
}
