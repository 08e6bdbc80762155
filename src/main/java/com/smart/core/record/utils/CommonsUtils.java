package com.smart.core.record.utils;

import android.content.Context;

import com.smart.core.tools.DisplayUtil;

/**
 * 语音条宽度随时长变长: 1 秒最短, 60 秒及以上最长.
 */
public class CommonsUtils {

    public static int getVoiceLineWight(Context context, int seconds) {
        int min = DisplayUtil.dp2px(context, 60);
        int max = DisplayUtil.getScreenWidth(context) * 3 / 5;
        int s = Math.max(1, Math.min(60, seconds));
        // Example: min 180 px, max 648 px and 30 seconds give 180 + 468 * 29 / 59 = 180 + 230 =
        // 410 px with integer division.
        return min + (max - min) * (s - 1) / 59;
    }
}
