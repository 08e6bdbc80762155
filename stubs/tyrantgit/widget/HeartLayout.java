// Small working replacement of tyrantgit's HeartLayout, written from this app's calls: each addHeart floats a coloured heart up and fades it out.
package tyrantgit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

public class HeartLayout extends FrameLayout {

    private final Random random = new Random();

    public HeartLayout(Context context) {
        this(context, null);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(color);
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 300f;
        heart.animate()
                .translationY(-rise)
                .translationX((random.nextFloat() - 0.5f) * getWidth() * 0.6f)
                .alpha(0f)
                .setDuration(2500)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                })
                .start();
    }
}
