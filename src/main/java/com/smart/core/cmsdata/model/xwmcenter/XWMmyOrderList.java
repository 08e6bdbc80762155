/*
 * Holds an order list. XWMmyOrderList extends BaseInfo and stores its data as a list of
 * XWMOrderDetail.OrderDetail, which stays null until setData is called.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

/**
 * info 获取机构我的订单信息
 */
public class XWMmyOrderList extends BaseInfo{
    private List<XWMOrderDetail.OrderDetail> data;

    public List<XWMOrderDetail.OrderDetail> getData() {
        return data;
    }

    public void setData(List<XWMOrderDetail.OrderDetail> data) {
        this.data = data;
    }
}
