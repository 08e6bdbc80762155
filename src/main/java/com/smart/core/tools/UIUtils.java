/*
 * Converts dp to pixels with DisplayUtil, using the application context read from a static field
 * of $.
 */
package com.smart.core.tools;

import android.content.Context;

import com.eltalor.tools.$;

/**
 * 全局上下文与 dp 换算, 交给 $ 和 DisplayUtil.
 */
public class UIUtils {

    public static Context getContext() {
        return $.sAppContext;
    }

    public static int dip2Px(int dp) {
        return DisplayUtil.dp2px(getContext(), dp);
    }

    /**
     * Gives the same result as dip2Px.
     */
    public static int dip2Px_(int dp) {
        return DisplayUtil.dp2px(getContext(), dp);
    }
}
