/*
 * Converts dp to whole pixels using the resources' display metrics and drops any fraction.
 */
package general.smart.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {

    public static int dp2px(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
