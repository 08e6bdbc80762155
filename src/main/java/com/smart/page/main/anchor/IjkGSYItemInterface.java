/*
 * Base for row-click receivers. onClickAdapter throttles clicks and forwards the ones it accepts
 * to onClickActivity, which subclasses override; the default does nothing.
 */
package com.smart.page.main.anchor;

import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;

public abstract class IjkGSYItemInterface {
    private long lastClickTime = 0L;



    public void onClickAdapter(NewsDetailInfo.DetailInfo intent){
        if (!isFastClick()) {
            return;
        }
        onClickActivity(intent);
    }

    /**
     * 距上次点击不少于500毫秒时返回true
     */
    public boolean isFastClick(){
        long currentTime = System.currentTimeMillis();
        // lastClickTime is updated even when a click is rejected, so calls at t, t+300 and t+700
        // ms accept only the first.
        boolean isClick = currentTime - lastClickTime >= 500;
        lastClickTime = currentTime;
        return isClick;
    }

    /**
     * 请使用这个！！！！！！！！
     */
    public void onClickActivity(NewsDetailInfo.DetailInfo intent){

    }
}
