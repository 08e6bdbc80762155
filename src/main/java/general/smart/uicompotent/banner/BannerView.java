/*
 * Shows caller data as a looping, self-advancing carousel in a ViewPager, with a row of indicator
 * dots over or below it. Callers set options through the chained setters, give an ItemViewCreate
 * that turns each data object into a page, and then call build with the data. For two or more
 * items the page list gets a copy of the last item at the front and a copy of the first item at
 * the end. The page-change listener maps pager positions back to data indices and, once a scroll
 * settles, jumps silently off a copy. Auto-advance uses a one-shot RxJava timer that is re-armed
 * after each settled scroll; destroy cancels it and empties both lists.
 */
package general.smart.uicompotent.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerView extends RelativeLayout implements BannerAdapter.ViewPagerOnItemClickListener{
    ViewPager viewPager;
    LinearLayout points;
    /**
     * Index into bannerList, not the pager position, of the item on screen; onItemClick and
     * initView read it.
     */
    private int currentPos;
    /**
     * Pages handed to BannerAdapter; with two or more items it holds itemCount + 2 views because
     * of the wrap copies.
     */
    private final List<View> viewList;
    private final List<Object> bannerList;
    private int itemCount;
    private ItemUrlClick ItemCurUrlCallback = null;
    private Disposable disposables = null;
    /**
     * Seconds the timer waits before each advance; a change takes effect at the next startScroll.
     */
    private int delayTime = 10;
    private int selectRes = R.mipmap.ic_banner_point_press;
    private int unSelectRes = R.mipmap.ic_banner_point;
    /**
     * Dot width in dp; the dot height is fixed at 8 dp in build.
     */
    private int pinotwidth = 5;
    private ItemClick ItemClickCallback = null;
    private ItemViewCreate ItemViewCreateCallback = null;
    /**
     * Set when a drag starts and after the timer advances a page; when it is true at IDLE the
     * timer is re-armed, and a tick that fires while it is true does nothing.
     */
    private boolean isStopScroll = false;
    private Drawable mDefaultBackGround = null;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.banner_normal_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.widget_banner_viewpager);
        points = (LinearLayout) findViewById(R.id.widget_banner_points_group);
        itemCount = 0;
        viewList = new ArrayList<>();
        bannerList = new ArrayList<>();
    }

    public BannerView delayTime(int second){
        delayTime = second;
        return this;
    }

    public BannerView setItemClick(ItemClick callback){
        ItemClickCallback = callback;
        return this;
    }

    public BannerView setItemCurUrl(ItemUrlClick callback){
        ItemCurUrlCallback = callback;
        return this;
    }

    public BannerView setItemViewCreate(ItemViewCreate callback){
        ItemViewCreateCallback = callback;
        return this;
    }
    /**
     * Only dots created by a later build use these values.
     */
    public void setPointsRes(int select,int unselect, int pointWidth){
        selectRes = select;
        unSelectRes = unselect;
        pinotwidth = pointWidth;
    }

    /**
     * Used by build only for an empty list, where it replaces hiding the whole view.
     */
    public void setDefaultBackGround(int defaultResId){
        mDefaultBackGround = getContext().getResources().getDrawable(defaultResId);
    }

    public void setPointsLayoutCenter(int dp,int pointWidth){
        // The argument is used as a pixel height without conversion, giving a 16:9 area, e.g. 360
        // gives 202 after integer division.
        RelativeLayout.LayoutParams lpv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,dp*9/16);
        viewPager.setLayoutParams(lpv);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) points.getLayoutParams();
        lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
        lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
        lp.addRule(RelativeLayout.BELOW,R.id.widget_banner_viewpager);
        // Both margins are raw pixels.
        lp.bottomMargin = 15;
        lp.topMargin = 15;
        points.setLayoutParams(lp);
        pinotwidth = pointWidth;
    }

    public void build(List<Object> list) {
        // Clears both lists so the addAll below starts from empty; without this, pages would pile
        // up across builds.
        destroy();
        currentPos = 0;
        // The list must not be null; when it is empty, no dots are shown and no timer runs.
        if (list.size() == 0) {
            points.removeAllViews();
            if (mDefaultBackGround != null){
                viewPager.setBackground(mDefaultBackGround);
            }else{
                setVisibility(View.GONE);
            }
            return;
        }else{
            setVisibility(View.VISIBLE);
        }

        bannerList.addAll(list);
        itemCount = bannerList.size();
        // 加点
        if (points.getChildCount() != 0){
            points.removeAllViewsInLayout();
        }
        for (int i = 0; i < itemCount; i++) {
            View point = new View(getContext());
            point.setBackgroundResource(unSelectRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dp2px(pinotwidth,getResources()), Utils.dp2px(8,getResources()));
            lp.leftMargin = 0;
            point.setLayoutParams(lp);
            point.setEnabled(false);
            points.addView(point);
        }

        //默认选中第0个点
        points.getChildAt(0).setBackgroundResource(selectRes);
        // 多于一项时，首尾各加一页副本，用于循环滚动
        if (itemCount > 1) {
            // ItemViewCreate must be set before build when there are two or more items, since this
            // call and the one after the loop are not null-checked.
            final View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(itemCount - 1));
            viewList.add(view);
        }

        for (int i = 0; i < itemCount; i++){
            if (ItemViewCreateCallback != null){
                final View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(i));
                viewList.add(view);
            }
        }

        if (itemCount > 1) {
            final View view = ItemViewCreateCallback.oneItemCreate(bannerList.get(0));
            viewList.add(view);
        }

        viewPager.clearOnPageChangeListeners();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // With items A, B, C the pages are C', A, B, C, A'; position 0 maps to index 2,
            // position 4 maps to 0, and position 2 maps to 1.
            @Override
            public void onPageSelected(int position) {
                //第0页是最后一项的副本，对应最后一个点
                if (position == 0) {
                    position = itemCount - 1;
                }
                //最后一页是第一项的副本，对应第0个点
                else if (position == (itemCount + 1)) {
                    position = 0;
                } else {
                    position = position - 1;
                }
                // A wrap copy and its real page map to the same index, so the silent jump at IDLE
                // returns here without firing initView again.
                if (currentPos == position){
                    return;
                }

                currentPos = position;
                for (int i = 0; i < points.getChildCount(); i++) {
                    points.getChildAt(i).setBackgroundResource(unSelectRes);
                }
                points.getChildAt(currentPos).setBackgroundResource(selectRes);
                // 显示当前滚动条的url
                initView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state){
                    //当滑动开始时则停止图片的自动播放
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // Dragging cancels the pending tick and sets the flag, so the timer is
                        // re-armed once the user lets go.
                        stopScroll();
                        if (disposables != null){
                            disposables.dispose();
                            disposables = null;
                        }
                        break;
                    //当滑动结束时则开始图片的自动播放
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (itemCount > 1) {
                            // Page 0 is swapped without animation for its real page itemCount, and
                            // page itemCount + 1 for page 1, so swiping can go on in either
                            // direction.
                            if (viewPager.getCurrentItem() == 0) {
                                //如果滑动到第1个位置，则瞬间切换到最后一个位置
                                viewPager.setCurrentItem(itemCount,false);
                            } else if (viewPager.getCurrentItem() == itemCount + 1) {
                                //如果滑动到最后一个位置，则瞬间切换到第1个位置
                                viewPager.setCurrentItem(1,false);
                            }
                            // The flag is true after a drag or after a timer advance, so each
                            // settled scroll arms the next tick.
                            if (isStopScroll){
                                startScroll();
                            }
                        }
                        break;
                }
            }
        });
        BannerAdapter adapter = new BannerAdapter(viewList);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setViewPagerOnItemClickListener(this);
        if (itemCount > 1) {
            // Opens on page 1, the first real item, so a copy sits on each side.
            viewPager.setCurrentItem(1);
        }
        if (itemCount > 1) {
            startScroll();
        }
    }


    /**
     * Waits delayTime seconds, then moves one page on the main thread; the next advance starts
     * only from the IDLE handler once that scroll settles.
     */
    private void startScroll(){
        isStopScroll = false;
        // Disposing first keeps at most one pending tick.
        if (disposables != null){
            disposables.dispose();
            disposables = null;
        }
        disposables = Observable.timer(delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isStopScroll){
                            return;
                        }
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        isStopScroll = true;
                    }
                });
    }

    private void stopScroll(){
        isStopScroll = true;
    }

    public void destroy() {
        // Cancels the pending tick so no page change runs after teardown.
        if (disposables != null){
            disposables.dispose();
            disposables = null;
        }
        if (viewList.size() > 0){
            viewList.clear();
        }

        if (bannerList.size() > 0){
            bannerList.clear();
        }
        if (viewPager.getAdapter() != null){
            // Tells the attached adapter that its page list was emptied.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick() {
        if (ItemClickCallback != null){
            ItemClickCallback.onItemClick(bannerList.get(currentPos));
        }
    }


    /**
     * Receives the item that becomes current after a page change.
     */
    public interface ItemUrlClick{
        void onSelectCurImageUrl(Object obj);
    }

    public interface ItemClick{
        void onItemClick(Object obj);
    }

    public interface ItemViewCreate{
        View oneItemCreate(Object obj);
    }

    /**
     * Called from onPageSelected only when the data index changes; the size check skips the
     * callback when bannerList has been emptied.
     */
    public void initView(){
        if (currentPos == -1){
            return;
        }
        if (bannerList.size() > currentPos && ItemCurUrlCallback != null){
            ItemCurUrlCallback.onSelectCurImageUrl(bannerList.get(currentPos));
        }
    }
}
