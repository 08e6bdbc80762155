/*
 * View helpers for grid layout math, scaling, tinting and toasts. The grid width uses
 * $.sAppContext, so $.build must have run first.
 */
package com.eltalor.tools;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;

/**
 * 控件常用操作
 */
public class ViewTool {

    /**
     * 网格中每一项的宽度（px）：屏幕宽度减去左右边距和列间距后平分
     *
     * @param span  列数
     * @param left  左边距 dp
     * @param right 右边距 dp
     * @param space 列间距 dp
     */
    public static int getGridItemWidth(int span, int left, int right, int space) {
        // A zero or negative column count is treated as one, which avoids dividing by zero below.
        if (span <= 0) {
            span = 1;
        }
        // Example with a 1080 px screen and dp2px multiplying by 3: span 3, left 10, right 10 and
        // space 5 give 1080 - 60 - 15 * 2 = 990 px. Left and right are added before conversion, so
        // they round once together.
        int width = DisplayUtil.getScreenWidth($.sAppContext)
                - DisplayUtil.dp2px($.sAppContext, left + right)
                - DisplayUtil.dp2px($.sAppContext, space) * (span - 1);
        // Integer division drops the leftover pixels (990 / 3 = 330); the result is 0 when the
        // margins exceed the screen width.
        return Math.max(width / span, 0);
    }

    public static int pxPointDp(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }

    /**
     * 正在播放的项放大显示
     */
    public static void zoomMaxView(ImageView view, boolean max) {
        if (view == null) {
            return;
        }
        // Turning max off sets the scale back to exactly 1, so toggling restores normal size.
        float scale = max ? 1.1f : 1f;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void showToastShort(Context context, String text) {
        ToastHelper.showToastShort(text);
    }

    /**
     * 修改图标颜色
     */
    public static void alterAIDColor(ImageView view, int color) {
        if (view != null) {
            // SRC_IN keeps the icon's alpha shape and fills it with the given color.
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
