/*
 * Shows a list of arbitrary items as a looping ViewPager banner with a row of indicator dots.
 * build() first clears old state, then adds one dot per item and asks the ItemViewCreate callback
 * for one page per item. When there is more than one item, it wraps those pages with a copy of the
 * last item in front and a copy of the first item at the end. A page-change listener maps each
 * pager index back to an item index to move the selected dot, and when scrolling stops it jumps
 * silently from a copy to the matching real page so swiping appears endless. onItemClick reports
 * the item at currentPos to the ItemClick callback.
 */
package general.smart.uicompotent.bannergird;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.smart.general.R;

import general.smart.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerGirdView extends RelativeLayout implements BannerGirdAdapter.ViewPagerOnItemClickListener {

    ViewPager viewPager;
    LinearLayout points;

    /**
     * Number of real items; the pager holds itemCount + 2 pages when this is above 1, otherwise
     * itemCount pages.
     */
    private int itemCount;
    /**
     * Pages handed to the adapter, including the two wrap-around copies; emptied by destroy().
     */
    private final List<View> viewList;
    private final List<Object> bannerList;


    /**
     * Holds the auto-advance timer; clear() cancels it but leaves the container usable.
     */
    private CompositeDisposable disposables = null;
    /**
     * Seconds the timer waits before advancing one page.
     */
    private int delayTime = 10;

    /**
     * Index into bannerList of the item on screen, kept current by onPageSelected and used for the
     * dot and for click reports.
     */
    private int currentPos;

    private int selectRes = R.drawable.shape_re_select;
    private int unSelectRes = R.drawable.shape_re_default;
    /**
     * Dot width in dp; dot height is fixed at 8 dp.
     */
    private int pinotwidth = 15;

    private ItemClick ItemClickCallback = null;
    private ItemViewCreate ItemViewCreateCallback = null;

    /**
     * Set when a drag starts or after the timer has moved one page, so a pending timer tick does
     * nothing.
     */
    private boolean isStopScroll = false;



    public interface ItemViewCreate {
        View oneItemCreate(Object item);
    }

    public interface ItemClick {
        void onItemClick(Object item);
    }


    public BannerGirdView(Context context) {
        this(context, null);
    }

    public BannerGirdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_gallery_banner, this, true);

        viewPager = findViewById(R.id.widget_banner_viewpager);
        points = findViewById(R.id.widget_banner_points_group);

        itemCount = 0;
        viewList = new ArrayList<>();
        bannerList = new ArrayList<>();

    }


    public BannerGirdView delayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public BannerGirdView setItemClick(ItemClick ItemClick) {
        this.ItemClickCallback = ItemClick;
        return this;
    }


    public BannerGirdView setItemViewCreate(ItemViewCreate ItemViewCreate) {
        this.ItemViewCreateCallback = ItemViewCreate;
        return this;
    }

    /**
     * Only dots created by a later build() pick up these values.
     */
    public void setPointsRes(int selectRes, int unSelectRes, int pinotwidth) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
        this.pinotwidth = pinotwidth;
    }

    public void setPointsResGone(int selectRes, int unSelectRes, int pinotwidth) {
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
        this.pinotwidth = pinotwidth;
        this.points.setVisibility(GONE);
    }




    /**
     * 根据数据构建轮播视图
     *
     * @param list 轮播数据
     */
    public void build(List<Object> list) {
        // destroy() empties both lists first, so calling build() again replaces the items instead
        // of appending to them.
        destroy();
        if (list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        bannerList.addAll(list);
        currentPos = 0;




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
            // This margin is in raw pixels, unlike the dp-based width and height.
            params.leftMargin = 15;
            view.setLayoutParams(params);
            view.setEnabled(false);
            points.addView(view);
        }
        // The list is non-empty here, so child 0 exists; it marks the first item as selected.
        points.getChildAt(0).setBackgroundResource(selectRes);


        //生成ViewList,首尾各多放一个view用于循环滑动
        if (itemCount > 1){
            // Example with items A, B, C: viewList becomes C, A, B, C, A, so pager index 1 shows A
            // and indices 0 and 4 are copies.
            View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(itemCount - 1));
            viewList.add(view);
        }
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
            // Converts a pager index to an item index: with 3 items, index 0 (the copy of C) gives
            // 2, index 4 (the copy of A) gives 0, and index 2 gives 1.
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
                // this return skips redrawing the dots.
                if (currentPos == position)
                    return;
                currentPos = position;

                for (int i = 0; i < points.getChildCount(); i++)
                    points.getChildAt(i).setBackgroundResource(unSelectRes);

                points.getChildAt(currentPos).setBackgroundResource(selectRes);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    //拖拽状态 拖拽不停
                    case ViewPager.SCROLL_STATE_DRAGGING: {
                        // A user drag cancels any pending automatic advance.
                        stopScroll();
                        if (disposables != null) {
                            disposables.clear();
                        }
                        break;
                    }
                    //拖拽释放状态下
                    case ViewPager.SCROLL_STATE_IDLE: {
                        //重设pager图片
                        if (itemCount > 1) {
                            //拖拽释放后重设pager的currentitem
                            if (viewPager.getCurrentItem() == 0){
                                // Landing on the leading copy moves without animation to the real
                                // last page at index itemCount; landing on the trailing copy jumps
                                // back to index 1.
                                viewPager.setCurrentItem(itemCount, false);
                            }else if (viewPager.getCurrentItem() == itemCount + 1){
                                viewPager.setCurrentItem(1, false);
                            }

                        }

                        return;
                    }
                }
            }
        });

        //设置适配器
        BannerGirdAdapter pagerAdapter = new BannerGirdAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Starts on the first real item, just past the leading copy.
        if (itemCount > 1)
            viewPager.setCurrentItem(1);


    }


    //开始轮询
    private void startScroll() {
        // Each call makes a new container and a single one-shot timer; once that timer fires,
        // isStopScroll becomes true, so each call advances at most one page.
        disposables = new CompositeDisposable();
        isStopScroll = false;

        Disposable disposable = Observable.timer(delayTime, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isStopScroll) return;
                        // Moving to getCurrentItem() + 1 can land on the trailing copy; the idle
                        // handler then jumps back to index 1.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        isStopScroll = true;
                    }
                });
        disposables.add(disposable);

    }


    //停止轮询
    private void stopScroll() {
        isStopScroll = true;
    }


    /**
     * Cancels the timer and empties the item and page lists; the dots and the page listener stay
     * in place until the next build().
     */
    public void destroy() {
        if (disposables != null)
            disposables.clear();
        if (viewList.size() > 0)
            viewList.clear();
        if (bannerList.size() > 0)
            bannerList.clear();
    }


    @Override
    public void onItemClick() {
        // currentPos indexes bannerList, so this reports the real item even while a wrap-around
        // copy is shown.
        if (ItemClickCallback != null && bannerList != null && bannerList.size() > 0)
            ItemClickCallback.onItemClick(bannerList.get(currentPos));
    }

}
