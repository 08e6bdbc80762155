/*
 * Shows items as a looping ViewPager banner with indicator dots, a "position/total" text and a
 * timed auto-advance. build() resets state, creates dots and pages through the ItemViewCreate
 * callback, and for more than one item surrounds the pages with copies of the last and first items
 * so swiping wraps around. The page listener turns pager indices into item indices for the dots
 * and the text. It also cancels the timer when the user drags, and when scrolling stops it jumps
 * off the copies and starts a new timer. The adapter sends taps back through onItemClick with the
 * current item and its index.
 */
package general.smart.uicompotent.bannerpic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.smart.general.R;

import general.smart.common.utils.Utils;
import general.smart.uicompotent.banner.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerPicView extends RelativeLayout implements BannerPicAdapter.ViewPagerOnItemClickListener {

    ViewPager viewPager;
    LinearLayout points;
    private final TextView widget_banner_text;

    private int itemCount;
    private final List<View> viewList;
    private final List<Object> bannerList;


    /**
     * One-shot timer subscription; it is disposed and set to null whenever it is replaced or
     * cancelled.
     */
    private Disposable disposables = null;
    private int delayTime = 10;

    private int currentPos;

    private int selectRes = R.drawable.shape_dots_select;
    private int unSelectRes = R.drawable.shape_dots_default;
    /**
     * Dot width in dp; dot height is fixed at 8 dp.
     */
    private int pinotwidth = 5;

    private ItemClick ItemClickCallback = null;
    /**
     * Typed as BannerView.ItemViewCreate, so setItemViewCreate takes that interface rather than
     * the one declared in this class.
     */
    private BannerView.ItemViewCreate ItemViewCreateCallback = null;

    /**
     * True once the timer has fired or a drag has started; the idle handler uses it to decide
     * whether to start a new timer.
     */
    private boolean isStopScroll = false;
    /**
     * Shown on the pager when build() gets an empty list; if it is null, the whole view is hidden
     * instead.
     */
    private Drawable mDefaultBackGround = null;


    public interface ItemViewCreate {
        View oneItemCreate(Object item);
    }

    public interface ItemClick {
        void onItemClick(Object item, int position);
    }


    public BannerPicView(Context context) {
        this(context, null);
    }

    public BannerPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_pic_banner, this, true);

        viewPager = findViewById(R.id.widget_banner_viewpager);
        points = findViewById(R.id.widget_banner_points_group);
        widget_banner_text = findViewById(R.id.widget_banner_text);

        itemCount = 0;
        viewList = new ArrayList<>();
        bannerList = new ArrayList<>();

    }


    public BannerPicView delayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public BannerPicView setItemClick(ItemClick ItemClick) {
        this.ItemClickCallback = ItemClick;
        return this;
    }


    public BannerPicView setItemViewCreate(BannerView.ItemViewCreate ItemViewCreate) {
        this.ItemViewCreateCallback = ItemViewCreate;
        return this;
    }

    public void setPointsRes(int selectRes, int unSelectRes, int pinotwidth) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
        this.pinotwidth = pinotwidth;
    }

    public void setDefaultBackGround(int resId) {
        // The drawable is resolved at once from the current context's resources.
        mDefaultBackGround = getContext().getResources().getDrawable(resId);
    }

    public void setPointsLayoutCenter(int width, int pinotwidth) {
        // The pager height becomes 9/16 of the given width with integer division, e.g. 1080 gives
        // 607.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, width*9/16);
        viewPager.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams pointLayout = (LayoutParams) points.getLayoutParams();
        // Drops the end and bottom alignment rules and places the dots below the pager, with 15 px
        // margins above and below.
        pointLayout.removeRule(RelativeLayout.ALIGN_PARENT_END);
        pointLayout.removeRule(RelativeLayout.ALIGN_BOTTOM);
        pointLayout.addRule(RelativeLayout.BELOW, R.id.widget_banner_viewpager);
        pointLayout.bottomMargin = 15;
        pointLayout.topMargin = 15;
        points.setLayoutParams(pointLayout);

        // Only dots created by a later build() use the new width.
        this.pinotwidth = pinotwidth;
    }


    /**
     * 根据数据构建轮播视图
     *
     * @param list 轮播数据
     */
    public void build(List<Object> list) {
        // Cancels the old timer and empties the lists before rebuilding.
        destroy();
        currentPos = 0;
        if (list.size() == 0) {
            // With no items the old dots are removed, and the view is hidden unless a default
            // background was set; in that case the pager stays visible showing that background.
            points.removeAllViews();
            if (mDefaultBackGround == null){
                setVisibility(GONE);
            }else {
                viewPager.setBackground(mDefaultBackGround);
            }
            widget_banner_text.setVisibility(GONE);
            return;
        }
        widget_banner_text.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);

        bannerList.addAll(list);

        // The counter starts on the first item, e.g. "1/3".
        widget_banner_text.setText("1" + "/" +bannerList.size());

        itemCount = bannerList.size();
        if (points.getChildCount() != 0) {
            points.removeAllViewsInLayout();
        }
        //填充点集合
        for (int i = 0; i < itemCount; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(unSelectRes);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Utils.dp2px(pinotwidth, getResources()),
                    Utils.dp2px(8.0F, getResources()));
            // Dots sit side by side with no gap between them.
            params.leftMargin = 0;
            view.setLayoutParams(params);
            view.setEnabled(false);
            points.addView(view);
        }
        points.getChildAt(0).setBackgroundResource(selectRes);

        //生成ViewList,不仅要用各个子view填充 还要填数组下标为0和itemcount-1的view
        if (itemCount > 1){
            // Example with items A, B, C: viewList becomes C, A, B, C, A, so index 1 is the first
            // real page.
            View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(itemCount - 1));
            viewList.add(view);
        }
        //生成ViewList
        for (int i = 0; i < itemCount; i++) {
            if (ItemViewCreateCallback != null) {
                View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(i));
                viewList.add(view);
            }
        }
        if (itemCount > 1){
            View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(0));
            viewList.add(view);
        }

        //让viewPager调用
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Maps a pager index to an item index: with 3 items, index 0 gives 2, index 4 gives 0,
            // and index 3 gives 2.
            @Override
            public void onPageSelected(int position) {

                //position 是ViewList的下标
                if (position == 0)
                    position = itemCount - 1;
                else if (position == itemCount + 1)
                    position = 0;
                else
                    position = position - 1;


                // The silent jump from a copy to its real page selects the same item again, and
                // this return keeps the dots and the text unchanged.
                if (currentPos == position)
                    return;
                currentPos = position;

                for (int i = 0; i < points.getChildCount(); i++)
                    points.getChildAt(i).setBackgroundResource(unSelectRes);

                points.getChildAt(currentPos).setBackgroundResource(selectRes);

                // Shows a 1-based position, e.g. item index 2 of 3 gives "3/3".
                widget_banner_text.setText((currentPos + 1) + "/" +bannerList.size());

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    //拖拽状态 拖拽不停
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        // A drag marks scrolling as stopped and cancels the pending timer, so an
                        // automatic advance cannot move the page during the user's swipe.
                        stopScroll();
                        if (disposables != null) {
                            disposables.dispose();
                            disposables = null;
                        }
                        break;
                    }
                    //拖拽释放状态下
                    case ViewPager.SCROLL_STATE_IDLE: {

                        //重设pager图片
                        if (itemCount > 1) {
                            //拖拽释放后重设pager的currentitem
                            if (viewPager.getCurrentItem() == 0) {
                                // Jumps without animation from the leading copy to the real last
                                // page at index itemCount, or from the trailing copy to index 1.
                                viewPager.setCurrentItem(itemCount, false);
                            }
                            else if (viewPager.getCurrentItem() == itemCount + 1) {
                                viewPager.setCurrentItem(1, false);
                            }

                            // isStopScroll is true after a drag or after the timer fired, so each
                            // settle starts a new countdown; a settle caused by the timer's own
                            // page move therefore schedules the next advance, which chains the
                            // auto-play.
                            if (isStopScroll){
                                startScroll();
                            }
                        }

                        return;
                    }
                }
            }
        });

        //设置适配器
        BannerPicAdapter pagerAdapter = new BannerPicAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Registers this view so taps on a page arrive at onItemClick.
        pagerAdapter.setViewPagerOnItemClickListener(this);


        // Starts on the first real item past the leading copy; auto-play runs only when there is
        // more than one item.
        if (itemCount > 1)
            viewPager.setCurrentItem(1);
        //启动轮询
        if (itemCount > 1)
            startScroll();
    }


    //开始轮询
    private void startScroll() {

        // Clears the stop flag and disposes any pending timer so that only one countdown is
        // active.
        isStopScroll = false;
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        // Fires once after delayTime seconds and delivers the result on the main thread, where the
        // pager may be changed.
        disposables = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isStopScroll){
                            return;
                        }
                        // Advancing past the last real page lands on the trailing copy; the idle
                        // handler then jumps to index 1 and starts the next timer.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        // Marks this timer as used, so the next idle state starts a new one.
                        isStopScroll = true;

                    }
                });
    }


    //停止轮询
    private void stopScroll() {
        isStopScroll = true;
    }


    /**
     * Cancels the timer, empties both lists, and then notifies the existing adapter, if there is
     * one.
     */
    public void destroy() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        if (viewList.size() > 0)
            viewList.clear();
        if (bannerList.size() > 0)
            bannerList.clear();
        if (viewPager.getAdapter() != null)
            viewPager.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onItemClick() {
        // currentPos is an item index, so the callback receives the real item and its 0-based
        // position even while a copy page is shown.
        if (ItemClickCallback != null){
            ItemClickCallback.onItemClick(bannerList.get(currentPos), currentPos);
        }

    }

}
