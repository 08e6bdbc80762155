/*
 * Static helpers that start view animations: a staggered fade-and-flip entrance for list rows, a
 * single centred turn, a blinking alpha pulse, an endless spin, and a Y-axis 3D turn built on the
 * nested Rotate3dAnimation. The row entrance uses property animators (ObjectAnimator in an
 * AnimatorSet). Its start delay comes from the list's visible range and a start time the caller
 * keeps, so rows shown together can be staggered. The other helpers build view Animation objects
 * and start them on the view, startFlashing and startRotate after a 100 ms post to the view's
 * queue. No state is kept between calls.
 */
package com.smart.core.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ListView;

import general.smart.nineoldandroids.ViewHelper;

@SuppressLint("NewApi")
public class AnimHelper {

    /**
     * 动画播放时间 200ms
     */
    public static final int ANIMATION_DURATION = 200;

    /**
     * 动画速度慢
     */
    public static final int ANIMATION_SPEED_SLOW = 0;

    /**
     * 动画速度快
     */
    public static final int ANIMATION_SPEED_FAST = 2;

    /**
     * Used both as the per-row stagger step in calculateAnimationDelay and as the entrance
     * animation's duration, so changing it changes both.
     */
    protected static final long DEFAULTANIMATIONDELAYMILLIS = 150;

    /**
     * 创建显示动画
     *
     * @param parent
     * @param listView
     * @param v
     * @param animationStartMillis
     * @param itemCount
     * @param index
     * @return
     */
    public static AnimatorSet buildShowAnimatorList(ViewGroup parent,
                                                    ListView listView, View v, long animationStartMillis,
                                                    int itemCount, int index) {
        // 得到空闲动画开始时间
        if (animationStartMillis == -1) {
            // -1 means no shared start time was given, so the current time becomes the base. The
            // parameter is a local copy and this value is not returned, so rows meant to share one
            // base need the caller to pass the same start time each time.
            animationStartMillis = System.currentTimeMillis();
        }
        // 透明
        ViewHelper.setAlpha(v, 0);
        // 执行透明动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        // 执行旋转动画
        ObjectAnimator a1 = ObjectAnimator.ofFloat(v, "rotationX", -90f, 0f);
        // The view was set to alpha 0 just above so it does not show fully opaque while the start
        // delay runs; both animators then play in parallel over the same duration.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, a1);
        animatorSet
                .setStartDelay(calculateAnimationDelay(listView, itemCount,
                        index, animationStartMillis));
        // 得到动画时间
        animatorSet.setDuration(DEFAULTANIMATIONDELAYMILLIS);
        // The set is already running when returned; the returned reference lets the caller cancel
        // it.
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 计算显示动画
     *
     * @param mListView
     * @param itemCount
     * @param index
     * @param animationStartMillis
     * @return
     */
    private static long calculateAnimationDelay(ListView mListView,
                                                int itemCount, int index, long animationStartMillis) {
        // 150 ms is the result whenever the remaining rows do not all fit in the visible range.
        long delay = DEFAULTANIMATIONDELAYMILLIS;
        // Difference of the first and last visible positions, one less than the number of visible
        // rows, hence the +1 in the test below.
        int childCount = mListView.getLastVisiblePosition()
                - mListView.getFirstVisiblePosition();
        // Count of rows from index to the end of itemCount.
        int numAnimatedItems = itemCount - index;
        if (childCount + 1 >= numAnimatedItems) {
            // 所有待动画的条目都在屏幕内,按顺序依次延迟
            numAnimatedItems++;
            // Example: itemCount 10, index 7 makes numAnimatedItems 4, so with the start time
            // equal to now the delay is 150 + 4 × 150 = 750 ms; index 9 gives 150 + 2 × 150 = 450
            // ms. Time already elapsed since animationStartMillis is subtracted, so later calls
            // get shorter delays.
            delay = animationStartMillis + DEFAULTANIMATIONDELAYMILLIS
                    + numAnimatedItems * DEFAULTANIMATIONDELAYMILLIS - System.currentTimeMillis();
        }
        // 延迟不能为负数
        return Math.max(0, delay);
    }

    /**
     * 播放旋转的动画
     *
     * @param view
     * @param duration
     * @param rotate
     * @param rotateMode
     */
    public static void playRotateAnimation(View view, long duration,
                                           int rotate, int rotateMode) {
        AnimationSet AnimationSet;
        AnimationSet = new AnimationSet(true);
        // create a rotation animation (0 to 360 degrees around the center)
        RotateAnimation ra = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(duration);
        // setting the repeat mode
        ra.setRepeatMode(rotateMode);
        // make the animation decelerate
        ra.setInterpolator(view.getContext(),
                android.R.anim.decelerate_interpolator);
        // The set wraps the single rotation; view.startAnimation replaces any view animation
        // already set on this view.
        AnimationSet.addAnimation(ra);
        view.startAnimation(AnimationSet);
    }

    /**
     * 闪烁
     *
     * @param view
     * @param ani
     * @param speed 速度 ANIMATION_SPEED_FAST --> 快 ANIMATION_SPEED_SLOW --> 慢
     */
    public static void startFlashing(final View view,
                                     boolean ani, int speed) {
        // 创建透明动画
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        // Fade in for 50 ms
        animation.setDuration(50);
        // 设置执行模式
        animation.setRepeatMode(Animation.REVERSE);
        // 设置执行次数
        animation.setRepeatCount(0);
        // 设置循环
        if (ani) {
            // With ani true the fade repeats forever, and REVERSE makes each repeat run back 1 to
            // 0 then 0 to 1, which gives the blink.
            animation.setRepeatCount(Animation.INFINITE);
        }
        // 没有动作开始的时间
        animation.setStartOffset(1000);
        // The offset defaults to 1000 ms; FAST (2) switches it to ANIMATION_DURATION, 200 ms, SLOW
        // (0) to 500 ms, and any other speed value keeps 1000 ms.
        if (speed == ANIMATION_SPEED_FAST) {
            animation.setStartOffset(ANIMATION_DURATION);
        }
        if (speed == ANIMATION_SPEED_SLOW) {
            animation.setStartOffset(500);
        }
        // Posted 100 ms later through the view's queue, so this method returns at once and the
        // animation is started on the thread that runs the view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(animation);
            }
        }, 100);
    }

    /**
     * 旋转动画
     *
     * @param view
     * @param clockWise
     * @param speed
     */
    public static void startRotate(final View view,
                                   boolean clockWise, int speed) {
        final Animation animation;
        // Clockwise runs 0 to 360; otherwise the reversed range 360 to 0 spins the other way about
        // the view's centre.
        if (clockWise == true) {
            animation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(360f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // Endless RESTART repeats with a linear interpolator give a constant speed with no pause
        // between turns.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setStartOffset(0);
        animation.setRepeatMode(Animation.RESTART);
        // One turn takes 2000 ms by default; FAST makes it 500 ms, SLOW 1000 ms, and any other
        // speed value keeps 2000 ms.
        animation.setDuration(2000);
        if (speed == ANIMATION_SPEED_FAST) {
            animation.setDuration(500);
        }
        if (speed == ANIMATION_SPEED_SLOW) {
            animation.setDuration(1000);
        }
        // Started 100 ms later as in startFlashing; it keeps spinning until another animation
        // replaces it or it is cleared from the view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startAnimation(animation);
            }
        }, 100);
    }

    /*
     * 3D 旋转
     *
     * @param mContainer
     * @param centerX
     * @param centerY
     * @param start
     * @param end
     * @param animationListener
     * @param isBackOpen
     */
    @SuppressLint("NewApi")
    public static void start3DRotate(final View mContainer, float centerX,
                                     float centerY, final int start, final int end,
                                     Animation.AnimationListener animationListener, boolean isBackOpen) {
        // A depth of 0 makes both Z translations in Rotate3dAnimation zero, so only the Y rotation
        // shows and isBackOpen has no visible effect.
        float finalRadius = 0.0f;
        // Create a new 3D rotation with the supplied parameter
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
                centerX, centerY, finalRadius, isBackOpen);
        // Half a second, decelerating, with fillAfter so the view stays at the end angle; start 0
        // and end 90 leaves it turned edge-on.
        rotation.setDuration(500);
        // Keep the final transformation after the animation ends
        rotation.setFillAfter(true);
        rotation.setInterpolator(new DecelerateInterpolator());
        // The listener is optional; null leaves the animation's listener unset.
        if (null != animationListener) {
            rotation.setAnimationListener(animationListener);
        }
        // Finally start the animation on the whole container
        mContainer.startAnimation(rotation);
    }

    /**
     * Turns its view about the Y axis through a Camera, adds a Z offset that grows or shrinks over
     * the run, and pivots around a fixed point given in the view's own coordinates.
     */
    public static class Rotate3dAnimation extends Animation {
        // 起始角度+中心X+中心Y+深度Z+是否反转
        private final float mFromDegrees;
        private final float mToDegrees;
        private final float mCenterX;
        private final float mCenterY;
        private final float mDepthZ;
        private final boolean mReverse;
        /**
         * Created in initialize and reused for every frame; applyTransformation relies on
         * initialize having run first, which the Animation lifecycle does before any frame.
         */
        private Camera mCamera;

        // 创建一个3D动画的构造
        public Rotate3dAnimation(float fromDegrees, float toDegrees,
                                 float centerX, float centerY, float depthz, boolean reverse) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mCenterX = centerX;
            mCenterY = centerY;
            mDepthZ = depthz;
            mReverse = reverse;
        }

        /**
         * 初始化父控件宽高
         */
        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            // 重写initialize方法
            super.initialize(width, height, parentWidth, parentHeight);
            // initailize相机对象.
            mCamera = new Camera();
        }

        /**
         * 控制动画的执行 interpolatedTime 0 ~ 1
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation between the two angles: from 0 to 180 at interpolatedTime 0.5
            // gives 90 degrees.
            final float fromDegrees = mFromDegrees;
            // 根据执行到得时间，再加上本身的角度，计算出当前要执行的角度
            float degrees = fromDegrees
                    + ((mToDegrees - fromDegrees) * interpolatedTime);
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
            final Matrix matrix = t.getMatrix();
            // save and restore keep translations and rotations from piling up across frames, since
            // each frame starts from the saved camera state.
            camera.save();
            // With mReverse the Z offset grows from 0 to mDepthZ; otherwise it shrinks from
            // mDepthZ to 0.
            if (mReverse) {
                // 根据透视距离（3D程度）和3D角度 得到当前执行的Z的位置
                camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f,
                        mDepthZ * (1.0f - interpolatedTime));
            }
            // 根据3D角度得到当前执行的（样式）
            camera.rotateY(degrees); // 传递的角度
            // Writes the camera's projection into the Transformation's own matrix, which is what
            // gets applied to the view.
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera transform and back after it makes
            // the turn happen around (centerX, centerY) instead of the view's top-left corner.
            matrix.preTranslate(-centerX, -centerY); // 当前显示的（位置）
            matrix.postTranslate(centerX, centerY); // 当前显示的（位置）
        }
    }

}
