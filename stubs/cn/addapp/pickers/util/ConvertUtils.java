// Small working replacement of the address picker library's ConvertUtils, written from this app's calls.
package cn.addapp.pickers.util;

import android.content.Context;

public class ConvertUtils {

    /** dp 转像素 */
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
