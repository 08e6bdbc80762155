/*
 * Scales each page by its distance from the centre, clamped to one page on either side,
 * interpolating between MIN_SCALE and MAX_SCALE.
 */
package general.smart.uicompotent.bannergallery;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 1.0f;

    @Override
    public void transformPage(View page, float position) {

        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float scale;
        if (position < 0) {
            scale = (position + 1f);
        } else {
            scale = (1 - position);
        }
        // With both constants at 1.0 the result is 1 for every position; position 0.5 gives 1 +
        // 0.5 × 0 = 1.
        float currScale = MIN_SCALE + scale * (MAX_SCALE - MIN_SCALE);
        page.setScaleX(currScale);
        page.setScaleY(currScale);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            page.getParent().requestLayout();
        }
    }
}
