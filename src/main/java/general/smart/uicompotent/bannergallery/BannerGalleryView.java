/*
 * Shows a looping, auto-advancing banner with a row of indicator dots, built from items that a
 * callback turns into views. build pads the page list with a copy of the last item in front and a
 * copy of the first item behind. The page-change listener maps pager indices back to item indices
 * and, once a scroll settles, jumps silently off the copies. Auto-advance is a one-shot timer that
 * the idle callback re-arms.
 */
package general.smart.uicompotent.bannergallery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.smart.general.R;

import general.smart.common.utils.Utils;
import general.smart.uicompotent.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerGalleryView extends RelativeLayout implements BannerGalleryAdapter.ViewPagerOnItemClickListener {
    GalleryViewPager viewPager;
    LinearLayout points;
    private CompositeDisposable disposables = null;
    private int delayTime = 10;
    private int selectRes = R.drawable.shape_re_select;
    private int unSelectRes = R.drawable.shape_re_default;
    private int itemCount;
    /**
     * Item index in bannerList (0..itemCount-1) of the shown page, not the pager index; both the
     * selected dot and click reports use it.
     */
    private int currentPos;
    private int pinotwidth = 15;
    private BannerView.ItemClick ItemClickCallback = null;
    private BannerView.ItemViewCreate ItemViewCreateCallback = null;
    private final List<View> viewList;
    private final List<Object> bannerList;
    /**
     * Set when a drag starts or after the timer has moved a page; while true, a pending timer does
     * nothing and the next idle state starts a new one.
     */
    private boolean isStopScroll = false;
    private final BannerGalleryAdapter bannerAdapter;
    private Drawable mDefaultBackGround = null;

    public BannerGalleryView(Context context) {
        this(context, null);
    }

    public BannerGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_gallery_banner, this, true);

        viewPager = findViewById(R.id.widget_banner_viewpager);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The pager is 84% of the screen width wide and 46% of that width tall; on a 1080px-wide
        // screen that is 907 by 496 pixels after truncation.
        LayoutParams params = new LayoutParams((int) (dm.widthPixels * 0.84), (int) (dm.widthPixels * 0.46));
        params.addRule(CENTER_IN_PARENT);
        viewPager.setLayoutParams(params);

        points = findViewById(R.id.widget_banner_points_group);

        // Touches anywhere on the root go to the pager, so drags that begin beside the narrower
        // pager still move it.
        findViewById(R.id.root).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });

        itemCount = 0;
        viewList = new ArrayList<>();
        bannerList = new ArrayList<>();
        bannerAdapter = new BannerGalleryAdapter(viewList);
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.setAdapter(bannerAdapter);
        viewPager.setOffscreenPageLimit(8);
    }

    public BannerGalleryView delayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public BannerGalleryView setItemClick(BannerView.ItemClick callback) {
        this.ItemClickCallback = callback;
        return this;
    }

    public BannerGalleryView setItemViewCreate(BannerView.ItemViewCreate callback) {
        this.ItemViewCreateCallback = callback;
        return this;
    }

    public void setPointsRes(int selectRes, int unSelectRes, int pointWidth) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
        this.pinotwidth = pointWidth;
    }

    public void setDefaultBackGround(Drawable backGround) {
        mDefaultBackGround = backGround;
    }

    public void build(List<Object> bannerItemlist) {
        // Clears any timer, pages and items left from an earlier build; a null list throws on the
        // size check below.
        destroy();
        if (bannerItemlist.size() == 0) {
            points.removeAllViews();
            if (mDefaultBackGround != null) {
                viewPager.setBackground(mDefaultBackGround);
            } else {
                // With an empty list and no default background the whole widget is hidden; the
                // next non-empty build makes it visible again.
                setVisibility(GONE);
            }
            return;
        }
        setVisibility(VISIBLE);
        viewPager.setBackgroundColor(Color.parseColor("#ffffff"));
        bannerList.addAll(bannerItemlist);
        itemCount = bannerList.size();
        currentPos = 0;
        if (points.getChildCount() != 0) {
            points.removeAllViewsInLayout();
        }
        // 创建对应数量的pointview
        for (int i = 0; i < itemCount; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(unSelectRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dp2px(pinotwidth, getResources()), Utils.dp2px(8.0F, getResources()));
            // This margin is in raw pixels, unlike the dp-converted width and height.
            params.leftMargin = 15;
            point.setLayoutParams(params);
            point.setEnabled(false);
            points.addView(point);
        }
        points.getChildAt(0).setBackgroundResource(selectRes);

        // 如果存在多个页面，则向第一个view前增加一个页面（即将前一页的内容），向最后一个view后增加一个页面（即将后一页的内容）
        if (itemCount > 1 && ItemViewCreateCallback != null) {
            // 在第一页之前再加一页最后一页的内容
            View lastPageCopy = ItemViewCreateCallback.oneItemCreate(bannerList.get(itemCount - 1));
            // With more than one item the page list becomes [copy of last, items 0..N-1, copy of
            // first]; for A, B, C that is C, A, B, C, A, so pager index = item index + 1.
            viewList.add(lastPageCopy);
        }
        // 添加对应页面的内容
        for (int i = 0; i < itemCount; i++) {
            // Pages are created only if setItemViewCreate was called before build; the dots are
            // added either way.
            if (ItemViewCreateCallback != null) {
                View newView = ItemViewCreateCallback.oneItemCreate(bannerList.get(i));
                viewList.add(newView);
            }
        }
        // 在最后一页之后再加一页第一页的内容
        if (itemCount > 1 && ItemViewCreateCallback != null) {
            View firstPageCopy = ItemViewCreateCallback.oneItemCreate(bannerList.get(0));
            viewList.add(firstPageCopy);
        }
        // Drops the listener left by an earlier build, so only one listener maps indices for the
        // current itemCount.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //2 当viewpager页面切换，修改当前position，并修改指示器的内容
            @Override
            public void onPageSelected(int position) {
                // Maps a pager index to an item index; with three items, page 0 (the copy of C)
                // gives 2, page 4 (the copy of A) gives 0, and page 2 gives 1.
                if (position == 0) {
                    position = itemCount - 1;
                } else if (position == itemCount + 1) {
                    position = 0;
                } else {
                    position--;
                }

                // This early return also covers the silent jump off a copy page, which lands on
                // the same item.
                if (currentPos == position)
                    return;
                currentPos = position;
                for (int i = 0; i < points.getChildCount(); i++) {
                    (points.getChildAt(i)).setBackgroundResource(unSelectRes);
                }
                points.getChildAt(currentPos).setBackgroundResource(selectRes);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                /**
                 * 1 在页面静止的state且itemcount大于1的情况，如果现在页面在第一个view或者最后一个view，则将view切换到另一个第一页或者最后一页的view
                 */
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A user drag cancels the pending auto-advance: the flag turns the timer's
                        // callback into a no-op, and clear disposes of it.
                        stopScroll();
                        if (disposables != null)
                            disposables.clear();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (itemCount > 1) {
                            // Once settled on a copy, jump without animation to the real page
                            // holding the same item: with three items, page 0 goes to 3 and page 4
                            // goes to 1.
                            if (viewPager.getCurrentItem() == 0) {
                                viewPager.setCurrentItem(itemCount, false);
                            } else if (viewPager.getCurrentItem() == itemCount + 1) {
                                viewPager.setCurrentItem(1, false);
                            }
                            // Restarts the timer after a drag or after a timer-driven move, which
                            // keeps auto-advance repeating.
                            if (isStopScroll) {
                                startScroll();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // The adapter reads viewList directly, so the pager sees the new pages only after this
        // call.
        bannerAdapter.notifyDataSetChanged();
        bannerAdapter.setViewPagerOnItemClickListener(this);

        // Starts on index 1, the first real page; it maps to item 0, so the dots stay as they are.
        if (itemCount > 1)
            viewPager.setCurrentItem(1);

        if (itemCount > 1)
            startScroll();
    }

    private void startScroll() {
        disposables = new CompositeDisposable();
        isStopScroll = false;

        // timer emits once, so each start moves at most one page; the next start comes from the
        // idle branch.
        Disposable timer = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long it) throws Exception {
                        if (isStopScroll) {
                            return;
                        }
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        // Marking the scroll stopped here lets the idle state that follows restart
                        // the timer.
                        isStopScroll = true;
                    }
                });

        disposables.add(timer);
    }

    private void stopScroll() {
        isStopScroll = true;
    }

    public void destroy() {
        if (disposables != null)
            disposables.clear();
        if(viewList.size()>0)viewList.clear();
        if (bannerList.size()>0)bannerList.clear();
        bannerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick() {
        // Reports the item at currentPos, because the adapter's callback carries no position.
        if (ItemClickCallback != null)
            ItemClickCallback.onItemClick(bannerList.get(currentPos));
    }

    public interface ItemViewCreate {
        View oneItemCreate(Object item);
    }

    public interface ItemClick {
        void onItemClick(Object item);
    }
}
