/*
 * Shows one special topic: a header with the topic's image and title, followed by a news list for
 * the id in mLmID, fetched over Retrofit and paged as the user scrolls. finishCreateView builds
 * the list, header, footer and pull-to-refresh once, then lazyLoad decides whether to fetch now or
 * wait until the fragment is visible. loadData replaces the list contents and fills the header,
 * loadMoreData appends the page after the last item's id, and both end in finishLoadData or
 * finishLoadMoreData, which notify the shared HeaderFooterViewAdapter. newsList is the same
 * instance handed to NewsLinerAdapter, so it is changed in place and never reassigned.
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
import com.smart.page.R;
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

public class SubjectFragment extends RxLazyFragment {
    /**
     * Expected size of a load-more page; a shorter page is taken as the end of the list, and the
     * footer is removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * Footer shown while a load-more request runs; created once in createLoadMoreView and hidden
     * again when the request ends.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private int preCount = 0;
    /**
     * Set once the first fetch has started, so lazyLoad does not start it again on later
     * visibility changes.
     */
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData; while true the touch listener swallows
     * touches on the list.
     */
    private boolean mIsRefreshing = false;

    private NewsLinerAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list shared with NewsLinerAdapter; it is cleared and appended in place so the
     * adapter keeps seeing the same list.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private ColInfoList mColInfoList = null;

    private View TopView = null;
    private ImageView topimg;
    private TextView title;

    /**
     * When false, lazyLoad fetches right away in finishCreateView, whether or not the fragment is
     * visible.
     */
    private boolean islazyload = true;

    private List<ColInfoList.ColInfo> colList = new ArrayList<>();

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    /**
     * Sent as the "id" parameter of both requests, so it must be set before the view is created.
     */
    private int mLmID;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public static SubjectFragment newInstance(int id, boolean islazyload) {
        SubjectFragment fragment = new SubjectFragment();
        fragment.setmLmID(id);
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;

    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_subject_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Order matters: the request callbacks in loadData use topimg, title and
        // mHeaderFooterViewAdapter, which initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Non-lazy mode loads as soon as the view exists.
        if (!islazyload) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            // Any missing condition means waiting, or skipping a fetch that already happened.
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    // Already loaded and now visible: only refresh the list UI (stop spinners,
                    // restore footer) without a new request.
                    finishLoadData();
                }
                return;
            } else {
                showProgressBar();
                loadData();
                // Clearing isPrepared and setting isInit keep later calls from starting a second
                // initial fetch.
                isPrepared = false;
                isInit = true;
            }
        }
    }

    @Override
    protected void loadData() {
        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> paramsMap = new HashMap<>();

        // A fresh uuid per request goes out as a parameter and is also passed with the timestamp
        // and app token to StringUtil.md5 to build apitoken.
        String uuIdStr = UUID.randomUUID().toString();
        paramsMap.put("uuid", uuIdStr);
        paramsMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken(), uuIdStr));

        paramsMap.put("time", timeStr);

        paramsMap.put("id", mLmID);

        // Request runs on the io scheduler, results arrive on the main thread, and AutoDispose
        // ties the subscription to this fragment's lifecycle so callbacks stop with it.
        RetrofitHelper.getLminfolistAPI().getallspecialinfolist(paramsMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // The API yields Object, so the result is cast to SubjectInfo here.
                            SubjectInfo subjectInfo = (SubjectInfo) o;
                            if (subjectInfo.getStatus() == 1) {
                                if (subjectInfo.getData() != null) {
                                    if (subjectInfo.getData().getItems() != null) {
                                        // The list is cleared only when items came back, so a
                                        // failed status or empty data keeps what was shown before.
                                        newsList.clear();
                                        List<NewsInfoList.NewsInfo> tempList;
                                        tempList = NewsUtil.isRead(subjectInfo.getData().getItems());

                                        newsList.addAll(tempList);

                                        if (subjectInfo.getData().getSpecial() != null) {
                                            if (subjectInfo.getData().getSpecial().getImg() != null) {
                                                GlideApp.with(getContext()).load(subjectInfo.getData().getSpecial().getImg())
                                                        .centerInside()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .placeholder(com.smart.heishui.R.mipmap.defaut640_360)
                                                        .dontAnimate()
                                                        .into(topimg);
                                            }
                                        }


                                        if (subjectInfo.getData().getSpecial() != null) {
                                            // Concatenating with "" turns the title into a String
                                            // for setText.
                                            title.setText("" + subjectInfo.getData().getSpecial().getTitle());
                                        }

                                    }
                                }
                            }
                        }

                        // Runs for every delivered result, including status other than 1, so the
                        // spinner and refresh indicator always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Errors end the same way, leaving the list unchanged.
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
        // The request needs a cursor, the id of the last item, so nothing is sent while the list
        // is empty.
        if (newsList.size() > 0) {
            showProgressBar();
            String timeStr = DateUtil.getTempDate();
            HashMap<String, Object> paramsMap = new HashMap<>();
            String uuIdStr = UUID.randomUUID().toString();

            paramsMap.put("uuid", uuIdStr);
            paramsMap.put("apitoken", StringUtil.md5(timeStr + MyApplication.getInstance().getApitoken(), uuIdStr));

            paramsMap.put("time", timeStr);

            // Cursor paging: if the last shown item has id 1234, infoid is 1234 and the server
            // returns the items after it.
            paramsMap.put("infoid", newsList.get(newsList.size() - 1).getId());

            paramsMap.put("id", mLmID);

            RetrofitHelper.getLminfolistAPI().getallspecialinfomore(paramsMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList infoList = (NewsInfoList) o;
                                if (infoList.getStatus() == 1) {
                                    // No data means no further pages, so the footer is hidden and
                                    // detached.
                                    if (infoList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // Example: 5 items with PAGE_SIZE 8 means the end was
                                        // reached; the footer is removed, yet the 5 items are
                                        // still appended below. Exactly 8 keeps the footer for the
                                        // next scroll.
                                        if (infoList.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        List<NewsInfoList.NewsInfo> tempList = NewsUtil.isRead(infoList.getData());
                                        newsList.addAll(tempList);
                                    }
                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the footer and spinner are hidden; the list is
                            // unchanged, so no notify is needed.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A short load-more page may have removed the footer; re-adding it here lets paging work
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (null != loadMoreView) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifies the wrapper so headers, items and footer are all rebound.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Appended items become visible only after this notify on the wrapper.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // mProgress is null after the binding's unbind, so late callbacks must check it.
        if (null != mProgress) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    @Override
    protected void initRecyclerView() {
        // Item content changes do not change the list's own size, which lets RecyclerView skip
        // extra layout passes.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps a reference to newsList, so later changes show up after a notify.
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {

                // Only the first open of an item is recorded: if DBHelper.addNews returns true,
                // the item is marked read and its row restyled through the holder. The content
                // opens either way.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {

                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());

                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));

            }
        });

        // Wraps mAdapter so the header views and the load-more footer can sit around the news
        // rows; the wrapper, not mAdapter, is set on the RecyclerView.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // 添加头部
        createHeadView();
        // 初始化加载更多
        createLoadMoreView();
        // Fires when scrolling nears the end: requests the next page, shows the footer, and resets
        // the listener's item count so it can fire again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
                if (null != mLoadMoreOnScrollListener) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        };
        // 添加滚动监听
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, once the list is fully set up.
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches are blocked until finishLoadData clears the flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * 初始化加载更多
     */
    private void createLoadMoreView() {
        // Inflated against the RecyclerView for layout params but not attached; the adapter
        // attaches it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore shows it.
        loadMoreView.setVisibility(View.GONE);

    }


    private void createHeadView() {
        // Top header whose image and title are filled by loadData once the topic arrives.
        TopView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.subject_top_layout, mRecyclerView, false);

        topimg = (ImageView) TopView.findViewById(com.smart.heishui.R.id.subject_content_image);
        title = (TextView) TopView.findViewById(com.smart.heishui.R.id.subject_content_title);

        mHeaderFooterViewAdapter.addHeaderView(TopView);


        // A second header added after the top view, so it sits between the topic header and the
        // news rows.
        View centerLine = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.gov_centerlineview, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(centerLine);
    }

    /**
     * 刷新时禁止滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, which stops the list from scrolling while a
                // refresh is running.
                return mIsRefreshing;
            }
        });
    }


}
