/*
 * Carries a single RelativeItemList.RelativeItem as data; because that type is an inner class,
 * building one needs a RelativeItemList instance.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 获取关联咨询接口返回的数据
 *
 */
public class RelativeNewsData extends BaseInfo {

  private RelativeItemList.RelativeItem data;

  public RelativeItemList.RelativeItem getData() {
    return data;
  }

  public void setData(RelativeItemList.RelativeItem data) {
    this.data = data;
  }

}
