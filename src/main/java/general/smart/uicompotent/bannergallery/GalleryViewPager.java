/*
 * Records where each touch goes down and, on release, compares the release point with it against a
 * 10-pixel threshold; in every case the event goes on to the normal pager handling. It also holds
 * a hit test that finds the child page under a touch in screen coordinates, using the position
 * tags the adapter puts on each page view.
 */
package general.smart.uicompotent.bannergallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {
    private float downX;
    private float downY;
    private static final float DISTANCE = 10f;

    public GalleryViewPager(Context context) {
        super(context);
    }
    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();
            // A move of more than 10 pixels on either axis counts as a drag; this path and the
            // fall-through both dispatch the event unchanged.
            if(Math.abs(upX - downX) > DISTANCE || Math. abs(upY - downY) > DISTANCE) {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        int currentItem = getCurrentItem();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The tag must be the Integer position set in the adapter's getView; a child without
            // one fails the unboxing cast.
            int tag = (int) child.getTag();
            child.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = location[0] + child.getWidth();
            int bottom = location[1] + child.getHeight();
            // Bounds shift by realOffset times the child width; with realOffset at 0, the
            // rectangle stays exactly as measured on screen.
            if (tag < currentItem) {
                float realOffset = 0;
                left -= (Math.abs(realOffset) * 0.5 * child.getWidth() +
                        Math.abs(realOffset) * 0.5 * child.getWidth());
                right -= (Math.abs(realOffset) * 0.5 * child.getWidth() +
                        Math.abs(realOffset) * 0.5 * child.getWidth());
            } else if (tag == currentItem) {
                float realOffset = 0;
                left += Math.abs(realOffset) * child.getWidth();
            } else if (tag > currentItem) {
                float realOffset = 0;
                right -= Math.abs(realOffset) * 0.50 * child.getWidth();
                left -= Math.abs(realOffset) * 0.50 * child.getWidth();
            }
            // Raw coordinates are screen-relative, matching getLocationOnScreen; the first child
            // whose open rectangle holds the point is returned, otherwise null.
            float touchX = ev.getRawX();
            float touchY = ev.getRawY();
            if (touchX > left && touchX < right && touchY > top
                    && touchY < bottom) {
                return child;
            }
        }
        return null;
    }
}
