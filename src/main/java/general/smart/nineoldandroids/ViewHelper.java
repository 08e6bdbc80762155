/*
 * Sets a view's opacity by calling View.setAlpha directly.
 */
package general.smart.nineoldandroids;

import android.view.View;

public class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
