/*
 * Gate for row actions: onClickAdapter forwards a bean to onClickActivity, which callers override,
 * only when at least 500 ms have passed since the previous call on the same instance.
 */
package com.smart.page.circleVision;

import com.smart.core.cmsdata.model.v1_1.CircleItem;

public abstract class IjkGSYItemInterface {
    /*上一次点击的时间*/
    private long lastClickTime = 0;

    public void onClickAdapter(CircleItem.Circle bean) {
        if (!isFastClick()) {
            return;
        }
        onClickActivity(bean);
    }

    /**
     * 判断两次点击的间隔，如果小于500，则认为是多次无效点击
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Calls at 1000, 1300 and 1700 ms give pass, drop, drop, since lastClickTime also moves on
        // dropped calls.
        if ((currentClickTime - lastClickTime) >= 500) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    public void onClickActivity(CircleItem.Circle bean) {
    }
}
