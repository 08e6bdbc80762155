/*
 * Base for item click handlers that throttles taps: each onClickAdapter overload forwards to the
 * matching onClickActivity, which subclasses override, only when isFastClick allows it.
 */
package com.smart.page.main.newss;

import android.widget.RelativeLayout;

import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;

public abstract class IjkGSYItemInterfaceNews {

    private long lastClickTime = 0;

    public void onClickAdapter(NewsDetailInfo.DetailInfo info) {
        if (!isFastClick()) {
            return;
        }
        onClickActivity(info);
    }

    public void onClickAdapter(NewsDetailInfo.DetailInfo info, RelativeLayout layout){
        if (!isFastClick()) {
            return;
        }
        onClickActivity(info,layout);
    }

    // 判断是否满足快速点击
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The time is stored even for a rejected tap, so taps 300 ms apart are all dropped after
        // the first.
        boolean isCanClick = (time - lastClickTime) >= 500;
        lastClickTime = time;
        return isCanClick;
    }

    public void onClickActivity(NewsDetailInfo.DetailInfo info){

    }

    public void onClickActivity(NewsDetailInfo.DetailInfo info, RelativeLayout layout){

    }
}
