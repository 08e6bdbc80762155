/*
 * Plays a frame-by-frame animation in an image view. init stores the resource ids, frame duration
 * and loop flag, builds a FrameAnimation from them, and registers a listener that shows each
 * loaded frame here and forwards the finish event. start and stop only pass through to that
 * animation, so they do nothing until init has run with a non-empty id array.
 */
package com.smart.core.FrameAnimation;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrameAnimView extends RecyclingImageView {
    private int[] mRes = null;
    private int mDuration = 100;
    private boolean mLoop;
    protected FrameAnimation mAnimation;
    private AnimationListener animationListener = null;

    public FrameAnimView(Context context) {
        super(context);
    }

    public FrameAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void init(int[] res, int duration, boolean loop, final AnimationListener animationListener) {
        // FIT_XY stretches every frame to the view bounds and ignores the frame's aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
        mRes = res;
        mDuration = duration;
        mLoop = loop;
        this.animationListener = animationListener;

        // With null or empty ids the method returns before building, so mAnimation keeps whatever
        // an earlier init built, or stays null.
        if (this.mRes == null || this.mRes.length == 0) {
            return;
        }

        mAnimation = (new FrameAnimation.FrameAnimationBuilder(getResources())).setLoop(mLoop).setResIds(mRes)
                .setDuration(mDuration).build();

        mAnimation.setOnImageLoadListener(new OnImageLoadListener() {
            @Override
            public void onImageLoad(BitmapDrawable bd) {
                setImageDrawable(bd);
            }

            @Override
            public void onFinish() {
                // The listener is read from the field when the finish event fires, so it is
                // whichever listener the latest init call stored.
                if (FrameAnimView.this.animationListener != null) {
                    FrameAnimView.this.animationListener.onAnimationFinsh();
                }
            }
        });
    }

    public void start() {
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    public void stop() {
        if (mAnimation != null) {
            mAnimation.stop();
        }
    }


    public interface AnimationListener {
        public void onAnimationFinsh();
    }

}
