/*
 * Shows a subject page for the column in mLmID: a header with the subject's image, title and
 * description, an intro item, and a paged news list below it. finishCreateView restores the
 * arguments, builds the list and refresh layout, then calls lazyLoad. loadData fetches the full
 * list, takes its first item as the intro and keeps the subject header. Scrolling to the bottom
 * runs loadMoreData, which appends further pages. finishLoadData and finishLoadMoreData redraw
 * through mHeaderFooterViewAdapter after newsList, the list given to the adapter, has been changed
 * in place.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class TypeSubjectInfoFragment extends RxLazyFragment {

    /**
     * If a load-more response has fewer than 8 items, it is treated as the last page and the
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.boss_faceimg)
    ImageView boss_faceimg;
    @BindView(R.id.boss_name)
    TextView boss_name;
    @BindView(R.id.boss_position1)
    TextView boss_position1;
    @BindView(R.id.boss_des)
    ImageView boss_des;

    /**
     * Footer row shown only while more items load. It is created hidden in createLoadMoreView and
     * re-added by finishLoadData once a last page has removed it.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * Set after the first fetch; with lazy loading, later lazyLoad calls then at most redraw
     * instead of fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData; while true, the touch listener swallows list
     * touches.
     */
    private boolean mIsRefreshing = false;
    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Replaced wholesale by loadData and appended to by loadMoreData; its last item's id anchors
     * the next page.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private int mLmID;
    /**
     * When false, every lazyLoad call fetches, whatever the visibility flags say.
     */
    private boolean islazyload = true;
    /**
     * The first item of the last successful full load, removed from newsList and opened by the
     * boss_des click.
     */
    private NewsInfoList.NewsInfo des;

    /**
     * Also written into the arguments bundle so finishCreateView can read it back after the
     * fragment is recreated; without a bundle only the field is set.
     */
    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
        if (getArguments() != null) {
            getArguments().putInt("mLmID", mLmID);
        }
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * Mirrored into the arguments like setmLmID so the choice survives recreation.
     */
    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
        if (getArguments() != null) {
            getArguments().putBoolean("islazyload", islazyload);
        }
    }

    /**
     * The empty Bundle must be set before the setters run, otherwise they find no arguments and
     * the values live only in the fields.
     */
    public static TypeSubjectInfoFragment newInstance(int mLmID, boolean islazyload) {
        TypeSubjectInfoFragment typeSubjectInfoFragment = new TypeSubjectInfoFragment();
        typeSubjectInfoFragment.setArguments(new Bundle());
        typeSubjectInfoFragment.setmLmID(mLmID);
        typeSubjectInfoFragment.setMulti(true);
        typeSubjectInfoFragment.setIslazyload(islazyload);
        return typeSubjectInfoFragment;
    }

    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    /**
     * Header data from the last response that carried it; a later response without it leaves the
     * old value in place.
     */
    private SubjectInfo.Special special;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_typesubject_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Each default is the current field value, so a missing key keeps whatever the setter
        // stored.
        Bundle args = getArguments();
        if (args != null) {
            mLmID = args.getInt("mLmID", mLmID);
            islazyload = args.getBoolean("islazyload", islazyload);
        }
        // Views and adapters must exist before lazyLoad, because finishLoadData uses
        // mHeaderFooterViewAdapter unconditionally.
        initRecyclerView();
        initRefreshLayout();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        //避免首次获取焦点就开始刷新数据
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            // With lazy loading, a fetch happens only when isPrepared and isVisible are true and
            // isInit is false. Example: first visible call with true, true, false fetches. If all
            // three are true, the page is already loaded and only redraws; any other mix does
            // nothing.
            if (isPrepared && isVisible && isInit)
                finishLoadData();
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared means the redraw branch above runs only if isPrepared is set true
        // again.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        // The token is StringUtil.md5 over the time string joined with the app's API token, with
        // the uuid passed as well. The same time and uuid are sent alongside it.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", mLmID);
        // Work runs on the io scheduler and results arrive on the main thread. AutoDispose drops
        // the subscription with the fragment's lifecycle. Success and error both end in
        // finishLoadData, so the spinner always stops; completion does nothing.
        RetrofitHelper.getLminfolistAPI().getallspecialinfolist(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                if (result != null) {
                    SubjectInfo subjectInfo = (SubjectInfo) result;
                    // The list is replaced only for status 1 with non-null items; otherwise the
                    // previous list stays on screen.
                    if (subjectInfo.getStatus() == 1 && subjectInfo.getData() != null && subjectInfo.getData().getItems() != null) {
                        newsList.clear();
                        newsList.addAll(NewsUtil.isRead(subjectInfo.getData().getItems()));

                        // 第一条作为专题导语
                        if (newsList.size() > 0) {
                            des = newsList.get(0);
                            newsList.remove(0);
                        }
                    }
                    if (subjectInfo.getStatus() == 1 && subjectInfo.getData() != null && subjectInfo.getData().getSpecial() != null) {
                        special = subjectInfo.getData().getSpecial();
                    }
                }
                // Runs even for a null result, so the refresh indicator and spinner are always
                // cleared.
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                finishLoadData();
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    @Override
    protected void loadMoreData() {
        // An empty list has no last id to page from, so nothing is requested and no callback runs.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            // The id of the current last item is sent, tying the page request to the end of the
            // list.
            map.put("infoid", newsList.get(newsList.size() - 1).getId());
            map.put("id", mLmID);
            RetrofitHelper.getLminfolistAPI().getallspecialinfomore(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object result) throws Exception {
                    if (result != null) {
                        NewsInfoList newsInfoList = (NewsInfoList) result;
                        if (newsInfoList.getStatus() == 1) {
                            // A null data list with status 1 is taken as no more pages: the footer
                            // is hidden and removed.
                            if (newsInfoList.getData() == null) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            } else {
                                // Example: 3 items is fewer than 8, so the footer is removed and
                                // the 3 are still appended; exactly 8 keeps the footer for another
                                // page.
                                if (newsInfoList.getData().size() < PAGE_SIZE) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
                                newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                            }
                        }
                    }
                    finishLoadMoreData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On error the footer and spinner are hidden without notifying the adapter,
                    // since newsList is unchanged.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    // Completion also hides the footer and spinner.
                    loadMoreView.setVisibility(View.GONE);
                    hideProgressBar();
                }
            });
        }
    }

    @Override
    protected void finishLoadData() {
        // The swipe indicator is stopped whether the load came from a swipe or from lazyLoad.
        boolean isRefresh = mRefreshLayout != null;
        if (isRefresh && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts back a footer that an earlier last page removed, so a full reload enables paging
        // again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        if (special != null) {
            // A non-empty image URL is loaded with Glide, caching everything on disk and showing
            // the default image meanwhile. An empty or null URL just sets that default as the
            // background.
            if (special.getImg() != null && special.getImg().length() > 0) {
                GlideApp.with(getContext()).load(special.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut500_500).dontAnimate().into(boss_faceimg);
            } else {
                boss_faceimg.setBackgroundResource(R.mipmap.defaut500_500);
            }
            boss_name.setText(special.getTitle());
            boss_position1.setText(special.getDes());
        }

        // The whole wrapped adapter is redrawn, covering both the replaced list and the footer
        // change.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the list take touches again after a swipe refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws for the appended items; the footer is hidden again until the next
        // scroll-triggered load.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // mProgress is null once views are unbound, so a late callback must not touch it.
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
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mManager);
        // newsList is handed to the adapter, so clicks and redraws work on the same list that the
        // loads change.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // 未读条目记入数据库后标记为已读，并只更新该条目的显示
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }

                // The content opens whether or not the item was already read.
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));
            }
        });
        // The RecyclerView gets the wrapper, not mAdapter, so footer changes and
        // notifyDataSetChanged go through the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //创建headview的logic
        createHeadView();
        //创建加载更多的logic
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown right after the request starts and hidden again by
                // finishLoadMoreData or the error/complete callbacks.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe refresh calls loadData directly without showing mProgress; finishLoadData stops
        // the swipe indicator.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    private void createLoadMoreView() {
        // Inflated against mRecyclerView for layout params but not attached, because the wrapper
        // adapter places it as a footer.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Only wires the intro button; the header texts and image are filled in by finishLoadData.
     */
    private void createHeadView() {

        boss_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any successful load there is no intro item, so the click does nothing.
                if (des != null) {
                    NewsUtil.showNewsContent(getContext(), des);
                }
            }
        });
    }

    // 刷新期间屏蔽列表的触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list cannot be scrolled or clicked
                // while a swipe refresh is loading.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
