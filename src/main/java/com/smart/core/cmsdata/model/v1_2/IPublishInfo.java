/*
 * Models a publisher-info response whose PublishData holds a publishid, a valid flag and a list of
 * Publisher.Lmlist entries, reusing that nested type from Publisher instead of defining its own.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * 发布者信息接口返回的数据
 *
 */
public class IPublishInfo extends BaseInfo {

  private PublishData data;

  public PublishData getData() {
    return data;
  }

  public void setData(PublishData data) {
    this.data = data;
  }

  public class PublishData {
    private int publishid;
    /**
     * This is null rather than empty when never set, and the getter hands back the stored list
     * itself.
     */
    private List<Publisher.Lmlist> lmlist;
    private int valid;

    public void setValid(int valid) {
      this.valid = valid;
    }

    public int getValid() {
      return valid;
    }

    public void setLmlist(List<Publisher.Lmlist> lmlist) {
      this.lmlist = lmlist;
    }

    public List<Publisher.Lmlist> getLmlist() {
      return lmlist;
    }

    public int getPublishid() {
      return publishid;
    }

    public void setPublishid(int publishid) {
      this.publishid = publishid;
    }
  }
}
