// Small working replacement of the hedgehog RatingBar, written from this app's calls: five stars drawn as text; tapping sets the rating when a listener is set.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

    private OnRatingChangeListener onRatingChangeListener;
    private int star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int value = i + 1;
            TextView starView = new TextView(context);
            starView.setText("\u2605");
            starView.setGravity(Gravity.CENTER);
            starView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this stub, whether a tap changes the rating depends only on a listener
                    // being set. The hedgehog RatingBar uses its clickable attribute for this
                    // instead.
                    if (onRatingChangeListener != null) {
                        setStar(value);
                        onRatingChangeListener.onRatingChange(value);
                    }
                }
            });
            addView(starView);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public void setStar(int starCount) {
        star = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < STAR_COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < star ? COLOR_ON : COLOR_OFF);
        }
    }
}
