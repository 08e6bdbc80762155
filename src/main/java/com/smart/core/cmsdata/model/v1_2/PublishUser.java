/*
 * Models a publisher-user response whose data is a PublishUserinfo with an id, a name, a userface
 * and the int counters follows, fans, follow and integral, each behind a plain accessor pair.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 获取发布者接口返回数据
 *
 */
public class PublishUser extends BaseInfo {

  private PublishUserinfo data;

  public PublishUserinfo getData() {
    return data;
  }

  public void setData(PublishUserinfo data) {
    this.data = data;
  }

  /**
   * PublishUserinfo is an inner class, so it is bound to an enclosing PublishUser instance.
   */
  public class PublishUserinfo {

    private int id;
    private String name;
    private String userface;
    /**
     * follows and fans are separate ints, and follow is a third one; all of them read 0 until set,
     * so a 0 cannot be told apart from a missing value.
     */
    private int follows;
    private int fans;
    private int follow;
    private int integral; //总积分

    public int getIntegral() {
      return integral;
    }

    public void setIntegral(int integral) {
      this.integral = integral;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getId() {
      return id;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void setUserface(String userface) {
      this.userface = userface;
    }

    public String getUserface() {
      return userface;
    }

    public void setFollows(int follows) {
      this.follows = follows;
    }

    public int getFollows() {
      return follows;
    }

    public void setFans(int fans) {
      this.fans = fans;
    }

    public int getFans() {
      return fans;
    }

    public void setFollow(int follow) {
      this.follow = follow;
    }

    public int getFollow() {
      return follow;
    }
  }
}
