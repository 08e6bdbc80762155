/*
 * Screen size helpers. dp2px uses the global $.sAppContext and so needs $.build to have run, while
 * getScreenWidth uses the caller's context.
 */
package com.eltalor.tools;

import android.content.Context;

import com.smart.core.tools.DisplayUtil;

/**
 * 屏幕尺寸工具，换算交给 DisplayUtil
 */
public class ScreenTool {

    public static int dp2px(int dp) {
        return DisplayUtil.dp2px($.sAppContext, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }
}
