/*
 * Helpers that show, hide and animate Android views. Slide helpers change visibility at once and
 * attach a view Animation: left and right use the platform's slide animations, top and bottom use
 * the 500 ms TranslateAnimations built by the four factory methods. Fade and scale helpers run
 * ViewPropertyAnimator on alpha and set visibility in an end listener. Frame helpers drive an
 * AnimationDrawable loaded as the background, and a ValueAnimator blends background colors. The
 * left and right helpers are instance methods; the rest are static.
 */
package com.eltalor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画类
 */
public class AnimationTools {

    /**
     * 从左边移入
     */
    public void animInLeft(View v) {
        v.setVisibility(View.VISIBLE);
        // true gives the variant entering from the left; animInRight passes false.
        v.setAnimation(AnimationUtils.makeInAnimation(v.getContext(), true));
    }

    /**
     * 从右边移入
     */
    public void animInRight(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAnimation(AnimationUtils.makeInAnimation(v.getContext(), false));
    }

    /**
     * 移出去从左边出去
     */
    public void animOutLeft(View v) {
        v.setVisibility(View.GONE);
        // false gives the variant leaving toward the left; animOutRight passes true.
        v.setAnimation(AnimationUtils.makeOutAnimation(v.getContext(), false));
    }

    /**
     * 移出去从右边出去
     */
    public void animOutRight(View v) {
        v.setVisibility(View.GONE);
        v.setAnimation(AnimationUtils.makeOutAnimation(v.getContext(), true));
    }

    /**
     * 移出底部
     * TranslateAnimation 类
     */
    public static void animOutBottom(View v) {
        v.setVisibility(View.GONE);
        v.setAnimation(moveToViewBottom());
    }

    /**
     * 移出顶部
     * TranslateAnimation 类
     */
    public static void animOutTop(View v) {
        v.setVisibility(View.GONE);
        v.setAnimation(moveToViewTop());
    }

    /**
     * 进入底部
     * TranslateAnimation 类
     */
    public static void animInBottom(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAnimation(moveToViewLocation());
    }

    /**
     * 进入顶部
     * TranslateAnimation 类
     */
    public static void animInTop(View v) {
        v.setVisibility(View.VISIBLE);
        v.setAnimation(moveToLocationView());
    }

    /**
     * 从底部移动到出去的动画
     * TranslateAnimation 类
     *
     * @return TranslateAnimation 类
     */
    public static TranslateAnimation moveToViewBottom() {
        // Y goes from 0 to 1.5 of the view's own height, so a 200 px view ends 300 px lower after
        // 500 ms; X stays at 0.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从底部从移动到进入的动画
     * TranslateAnimation 类
     *
     * @return TranslateAnimation 类
     */
    public static TranslateAnimation moveToViewLocation() {
        // The reverse of moveToViewBottom: it starts 1.5 heights below (300 px for a 200 px view)
        // and ends in place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }


    /**
     * 从顶部移动到出去的动画
     * TranslateAnimation 类
     *
     * @return TranslateAnimation 类
     */
    public static TranslateAnimation moveToViewTop() {
        // A negative value moves upward, so a 200 px view ends 300 px above its start.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从顶部从移动到进入的动画
     * TranslateAnimation 类
     *
     * @return TranslateAnimation 类
     */
    public static TranslateAnimation moveToLocationView() {
        // It starts 1.5 heights above (−300 px for a 200 px view) and slides down to its laid-out
        // spot.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 所有的动画都只要在View后面增加一个扩展就好了不需要再动画重写
     * 也就是View.animate()
     */
    public void animParams() {
    }

    /**
     * 淡入效果
     */
    public static void animInAlpha(final View view, long sec) {
        // VISIBLE is set before the fade starts, so the alpha change is seen.
        view.setVisibility(View.VISIBLE);
        // Alpha goes from its current value to 1, so a view left at 0 by animOutAlpha fades back
        // in. sec is the duration in milliseconds.
        view.animate().alpha(1f).setDuration(sec).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 淡出效果
     */
    public static void animOutAlpha(final View view, long sec) {
        // The view is set to GONE only when the fade ends, so it keeps its layout space while
        // fading. Alpha stays at 0 afterwards until animInAlpha raises it.
        view.animate().alpha(0f).setDuration(sec).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 缩放并淡出
     */
    public static void animOutMaxAlpha(final View view, float scale, long sec) {
        // true makes the set's children share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1 to scale around the view's center (0.5 of its width and height): a scale
        // of 2 doubles the size and 0.5 halves it.
        ScaleAnimation animation = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(sec);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
        // The scale runs as a view Animation while alpha runs on the property animator. Both last
        // sec ms, and the listener hides the view when the fade ends.
        view.animate().alpha(0f).setDuration(sec).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 是否用不用 animOutMaxAlpha 代替
     */
    public static void animOutMinAlpha(final View view, float scale, long sec) {
        AnimationSet animationSet = new AnimationSet(true);
        // Takes the same steps as animOutMaxAlpha, so whether the view grows or shrinks depends
        // only on scale.
        ScaleAnimation animation = new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(sec);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
        view.animate().alpha(0f).setDuration(sec).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 逐帧动画
     */
    public static void startAnimList(View view, int bgLayoutId) {
        //加载动画资源
        view.setBackgroundResource(bgLayoutId);
        //启动动画效果,AnimationDrawable对背景资源动画进行加载
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        //循环播放
        animationDrawable.setOneShot(false);
        // The cast above requires bgLayoutId to be an animation-list drawable; any other drawable
        // makes it throw ClassCastException.
        animationDrawable.start();
    }

    /**
     * 停止播放逐帧动画
     */
    public static void stopAnimList(View view, int bgLayoutId) {
        // The drawable is loaded again from bgLayoutId, and the same cast rule applies as in
        // startAnimList.
        view.setBackgroundResource(bgLayoutId);
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        animationDrawable.setOneShot(false);
        // Stopping and then selecting frame 0 leaves the first frame on screen instead of wherever
        // playback stopped.
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);//取第一帧
    }

    /**
     * View Bg 背景渐变色
     */
    public static void animViewBgColorChange(final View view, int startColor, int endColor, long sec) {
        // ofArgb blends each ARGB channel separately, so a red-to-blue change passes through mixed
        // hues rather than a plain int interpolation.
        ValueAnimator valueAnimator = ValueAnimator.ofArgb(startColor, endColor);
        valueAnimator.setDuration(sec);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //取当前颜色值并设置为背景色
                int curValue = (int) animation.getAnimatedValue();
                // Each frame replaces the background with a flat color, which drops any earlier
                // background drawable.
                view.setBackgroundColor(curValue);
            }
        });
        valueAnimator.start();
    }
}
