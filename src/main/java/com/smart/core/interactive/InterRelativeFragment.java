/*
 * Shows one unpaged list of items related to an event. It is fetched when the view is ready and
 * visible, or on every call if lazy loading is off, and is reloaded by pull to refresh. The
 * response replaces newsList, which is handed to InterLiveRelativeAdapter, and the header/footer
 * wrapper is then told to redraw. Tapping an item opens a video screen, a web page or a news
 * screen, depending on its ctype. Touches on the list are swallowed while a refresh runs, and
 * requests are tied to the fragment lifecycle through AutoDispose.
 */
package com.smart.core.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.cmsdata.model.v1_2.RelativeItemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class InterRelativeFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private int preCount = 0;
    /**
     * Set once the first fetch has started. After that, lazyLoad only redraws.
     */
    private boolean isInit = false;
    /**
     * True from the start of a pull to refresh until finishLoadData runs. While it is true, every
     * touch on the list is consumed.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row added to the wrapper but kept hidden. No code in this class makes it visible.
     */
    private View loadMoreView = null;
    private InterLiveRelativeAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list handed to InterLiveRelativeAdapter. It is replaced in place on each successful
     * load and indexed by item clicks.
     */
    private List<RelativeItemList.RelativeItem> newsList = new ArrayList<>();
    private boolean islazyload = true;
    /**
     * Event whose related items are requested. It is also passed to the opened screens as
     * send_int_string.
     */
    private int eventid = 0;

    public boolean islazyload() {
        return this.islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    /**
     * Builds a fragment for one event and stores the lazy-load choice and event id in fields, not
     * in an arguments Bundle.
     */
    public static InterRelativeFragment newInstance(boolean isLazyLoad, int eventId) {
        InterRelativeFragment fragment = new InterRelativeFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(isLazyLoad);
        fragment.setEventid(eventId);
        return fragment;

    }

    @Override
    public void finishCreateView(Bundle state) {
        // The views must exist before lazyLoad, because finishLoadData uses the wrapper adapter
        // and the footer.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void lazyLoad() {
        // With lazy loading on, only a prepared, visible, uninitialised fragment fetches. For
        // example, a recreated view (prepared again) that is visible and already initialised only
        // redraws, and a hidden one returns.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        } else {
            showProgressBar();
            loadData();
            // Later calls return early until finishCreateView sets isPrepared again.
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {
        // Signed like every request: a time string, a random uuid, and a StringUtil.md5 token over
        // the time joined to the application's api token, with the uuid as the second argument.
        String date = DateUtil.getTempDate();
        HashMap map = new HashMap();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(date + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", date);
        // No mincontentid is sent, unlike the live list. One response fills the whole list.
        map.put("id", eventid);
        ((ObservableSubscribeProxy) RetrofitHelper.getInteractiveAPI().getRelative(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            RelativeItemList liveItemList = (RelativeItemList) o;
                            // Status 1 replaces the list, any other status empties it, and a null
                            // response leaves it unchanged. The success and error handlers both
                            // finish through finishLoadData.
                            if (liveItemList.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(liveItemList.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion does nothing, because the success handler has already called
                    // finishLoadData.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    protected void loadMoreData() {
        // Nothing is fetched here, and no scroll listener is attached in initRecyclerView. This
        // only hides the footer and the progress view.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);

        }
        // Adds the footer only if the wrapper has none, so repeated loads do not stack copies.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new InterLiveRelativeAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                // Looks the tapped item up in newsList by the position passed to the listener.
                RelativeItemList.RelativeItem relativeItem = newsList.get(position);
                // ctype "1" opens RelativeVodActivity, and "2" opens a web page through
                // NewsUtil.GoShowWapActivity. Any other value, including null, opens
                // RelativeNewsActivity. The video and news screens receive the item id as send_int
                // and the event id as send_int_string.
                if ("1".equals(relativeItem.getCtype())) {
                    Intent mintent = new Intent();
                    mintent.setClass(getContext(), RelativeVodActivity.class);
                        mintent.putExtra("send_int", relativeItem.getId());
                        mintent.putExtra("send_int_string", eventid);
                    startActivity(mintent);
                } else if ("2".equals(relativeItem.getCtype())) {
                    // The item's content fills two WapOpinion fields, followed by an empty string,
                    // the title and the id.
                    WapOpinion wapOpinion = new WapOpinion(true, false, relativeItem.getContent(), relativeItem.getContent(),
                            "", relativeItem.getTitle(), relativeItem.getId());
                    NewsUtil.GoShowWapActivity(getContext(), wapOpinion);
                } else {
                    Intent mintent = new Intent();
                    mintent.setClass(getContext(), RelativeNewsActivity.class);
                    mintent.putExtra("send_int", relativeItem.getId());
                    mintent.putExtra("send_int_string", eventid);
                    startActivity(mintent);
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so touches stay blocked until finishLoadData clears it.
                // Unlike the live list, there is no scroll listener to reset.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    private void createHeadView() {

    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent for its layout params but not attached to it.
        // The wrapper adapter holds it, hidden.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touches on the list while a refresh is running
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // during a refresh.
                return mIsRefreshing;
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_inter_live;
    }
}
