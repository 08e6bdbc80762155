/*
 * A carousel ViewPager set up by chained calls. initBanner stores the list and picks gallery
 * clipping, several add methods fill fields, finishConfig installs the adapter and addStartTimer
 * starts auto-advance. The adapter reads list, cornerPx, defaultImg and listener as each page is
 * created, so a later change does not affect pages already built. autoPlay advances one page per
 * interval; it is cancelled on detach and rescheduled on attach.
 */
package com.smart.core.widget.banner_3d.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;

import java.util.List;

/**
 * 首页画廊式轮播图: initBanner 后链式配置, 定时翻页, 点击回调位置.
 */
public class BannerViewPager extends ViewPager {

    private List<BannerInfoList.BannerInfo> list;
    private int cornerPx = 0;
    private int defaultImg = 0;
    private long intervalMs = 0;
    private OnClickBannerListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // Wraps from the last page to the first, so with 5 items page 4 goes to page 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            // Keeps reposting while an interval is set, even when there are fewer than two pages.
            if (intervalMs > 0) {
                postDelayed(this, intervalMs);
            }
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int dp(int v) {
        // Converts dp to px, rounded to nearest, so 10dp at density 2.75 is 28px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** gallery 为 true 时两侧露出相邻图片. */
    public BannerViewPager initBanner(List<BannerInfoList.BannerInfo> list, boolean gallery) {
        this.list = list;
        // With clipping off in gallery mode, neighbouring pages draw into the side padding.
        setClipToPadding(!gallery);
        setClipChildren(!gallery);
        return this;
    }

    public BannerViewPager addPageMargin(int pageMargin, int sidePadding) {
        setPageMargin(dp(pageMargin));
        setPadding(dp(sidePadding), 0, dp(sidePadding), 0);
        return this;
    }

    public BannerViewPager addRoundCorners(int radiusDp) {
        cornerPx = dp(radiusDp);
        return this;
    }

    public BannerViewPager finishConfig() {
        // Keeping two pages alive on each side keeps the partly visible neighbours drawn in
        // gallery mode.
        setOffscreenPageLimit(2);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BannerInfoList.BannerInfo info = list.get(position);
                // Uses the item's first image, or null when there is none; with a null url Glide
                // shows the default image.
                String url = info != null && info.getImgs() != null && !info.getImgs().isEmpty() ? info.getImgs().get(0) : null;
                if (cornerPx > 0) {
                    // RoundedCorners runs after CenterCrop, so the corners are cut from the
                    // cropped image.
                    Glide.with(container.getContext()).load(url).placeholder(defaultImg).error(defaultImg)
                            .transform(new CenterCrop(), new RoundedCorners(cornerPx)).into(image);
                } else {
                    Glide.with(container.getContext()).load(url).placeholder(defaultImg).error(defaultImg).into(image);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports the adapter position captured when this page was created.
                            listener.onBannerClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added and returned as the page key.
                container.removeView((View) object);
            }
        });
        return this;
    }

    public BannerViewPager addDefaultImg(int resId) {
        defaultImg = resId;
        return this;
    }

    /** 每隔 seconds 秒翻到下一张. */
    public BannerViewPager addStartTimer(int seconds) {
        // Any earlier schedule is cancelled first, so repeated calls never stack timers. Zero or
        // negative seconds just stop auto-advance.
        removeCallbacks(autoPlay);
        intervalMs = seconds * 1000L;
        if (intervalMs > 0) {
            postDelayed(autoPlay, intervalMs);
        }
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching restarts the timer with a full interval, because detaching removed the
        // pending callback.
        if (intervalMs > 0) {
            removeCallbacks(autoPlay);
            postDelayed(autoPlay, intervalMs);
        }
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }
}
