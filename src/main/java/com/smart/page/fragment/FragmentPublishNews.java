/*
 * Shows a paged news list for one publisher and column, fetched from the server and rendered in a
 * RecyclerView with a load-more footer. finishCreateView builds the adapters and footer, then
 * calls lazyLoad, which starts loadData for the first page. Scrolling near the end runs
 * loadMoreData, which asks for items after the last one held. The network callbacks refill or
 * extend the same newsList that the adapter was built with, then notify the header/footer wrapper.
 * mIsRefreshing is shared between loadData, finishLoadData and the touch listener so the list
 * ignores touches while a refresh is in flight.
 */
package com.smart.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.PublishinfoAdapter;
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
import java.util.Map;
import java.util.UUID;

public class FragmentPublishNews extends RxLazyFragment {

    /**
     * Page length the server is assumed to return; a load-more reply shorter than this is treated
     * as the last page, so 5 items (5 < 8) removes the footer, while exactly 8 keeps it and the
     * next scroll asks again.
     */
    private static final int PAGE_SIZE = 8;
    private String icon;
    private String name;
    private String subject;
    /**
     * Sent as "publishid" in both the first-page and load-more requests.
     */
    private int publishid;
    /**
     * 标记上一次ListView最后一个可见条目在所有item中的位置
     */
    private int preCount = 0;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * True from the start of loadData until finishLoadData; the touch listener returns it, so
     * touches are swallowed for that whole span.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row made by createLoadMoreView; the scroll listener shows it, and finishLoadMoreData
     * or the load-more error and completion callbacks hide it again.
     */
    private View loadMoreView = null;
    /**
     * Only set through setmLmID and otherwise stays 0; sent as "lmid" with every request.
     */
    private int mLmID;
    private PublishinfoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * When false, lazyLoad fetches on every call instead of waiting for the first visible,
     * prepared moment.
     */
    private boolean islazyload = true;
    /**
     * Set after the first fetch so that later lazyLoad calls on the lazy path re-notify existing
     * data instead of fetching again.
     */
    private boolean isInit = false;
    // 新闻数据集合
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getPublishid() {
        return publishid;
    }

    public void setPublishid(int publishid) {
        this.publishid = publishid;
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Fills the fields before the view exists, because initRecyclerView passes icon and name to
     * the adapter and loadData reads publishid.
     */
    public static FragmentPublishNews newInstance(int publishid, boolean islazyload, String icon, String name) {
        FragmentPublishNews homeFragment = new FragmentPublishNews();
        homeFragment.setPublishid(publishid);
        homeFragment.setName(name);
        homeFragment.setIcon(icon);
        homeFragment.setMulti(true);
        homeFragment.setIslazyload(islazyload);
        return homeFragment;
    }

    /**
     * Rebinds every row through the wrapper; it needs initRecyclerView to have run, since the
     * wrapper is null before that.
     */
    public void SetStyle() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void finishCreateView(final Bundle state) {
        // The adapters and footer must exist before lazyLoad, because the network callbacks call
        // finishLoadData, which uses mHeaderFooterViewAdapter and loadMoreView.
        this.initRecyclerView();
        this.initRefreshLayout();
        // 准备就绪
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void loadData() {
        // Set before the request so the touch listener blocks scrolling until finishLoadData
        // clears it.
        mIsRefreshing = true;
        // The request carries a fresh uuid, the time string, and an "apitoken" computed by
        // StringUtil.md5 from that time plus the app token, with the uuid as its second argument,
        // so each call sends a new pair.
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", tempDate);
        maps.put("publishid", publishid);
        maps.put("lmid", mLmID);

        // "sid" is added only when a user is logged in; anonymous requests omit it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can touch views; AutoDispose ends the subscription with this fragment's
        // lifecycle.
        RetrofitHelper.getActionAPI().getlminfolist(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       NewsInfoList newsInfoList = (NewsInfoList) o;
                                       // With status 1 the list is replaced by the data passed
                                       // through NewsUtil.isRead, or emptied when data is null;
                                       // any other status, or a null reply, leaves the old list as
                                       // it was.
                                       if (newsInfoList.getStatus() == 1) {
                                           if (newsInfoList.getData() != null) {
                                               newsList.clear();
                                               if (newsInfoList.getData() != null) {
                                                   newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                               }
                                           } else {
                                               newsList.clear();
                                           }
                                       }
                                   }
                                   // Success and error both end here, so the spinner stops, the
                                   // footer is restored and mIsRefreshing is cleared whichever way
                                   // the request ends; the completion action does nothing.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );

    }

    @Override
    protected void loadMoreData() {
        // Paging needs the id of the last item held, so with an empty list no request is made.
        if (newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String, Object> maps = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            maps.put("uuid", uuid);
            maps.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
            maps.put("time", tempDate);
            maps.put("publishid", publishid);
            maps.put("lmid", mLmID);
            if (MyApplication.getInstance().getCurrentUser() != null) {
                maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            // "plid" is the id of the last loaded item, telling the server where the next page
            // starts.
            maps.put("plid", newsList.get(newsList.size() - 1).getId());

            RetrofitHelper.getActionAPI().getlminfomore(maps).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           NewsInfoList newsInfoList = (NewsInfoList) o;
                                           if (newsInfoList.getStatus() == 1) {
                                               // Null data with status 1 means nothing more to
                                               // load, so the footer is hidden and removed from the
                                               // wrapper.
                                               if (newsInfoList.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // A short page is still appended; only the footer is
                                                   // removed, so for example 3 new items on a list of
                                                   // 16 gives 19 rows with no footer.
                                                   if (newsInfoList.getData().size() < PAGE_SIZE) {
                                                       //数据未加载满,不需要再显示加载更多
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                               }
                                           }
                                       }
                                       // Runs for every reply, including null and non-1 statuses,
                                       // so the footer and spinner are always hidden after a reply
                                       // arrives.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error the footer and spinner are hidden, but the list
                                       // is not notified because it did not change.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }
                    );
        }
    }


    @Override
    protected void finishLoadData() {

        //添加加载更多的视图
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);

            }
        }
        // Needed because the list was changed in place and neither adapter is told otherwise.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // Redraws the rows appended by loadMoreData, then hides the footer and spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    @Override
    protected void lazyLoad() {
        /**
         * 如果是懒加载读取方式
         */
        if (islazyload) {
            if (isPrepared && isVisible && !isInit) {
                showProgressBar();
                loadData();
                // Cleared so that later visibility changes cannot start a second fetch until
                // finishCreateView sets it again.
                isPrepared = false;
                isInit = true;
            } else {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
            }
        } else {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }


    @Override
    protected void showProgressBar() {
        // The bound view can be null once the binding has been cleared, so both spinner methods
        // check first.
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
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter takes icon, name and subject as they are at this moment, so they have to be
        // set before the view is created.
        mAdapter = new PublishinfoAdapter(mRecyclerView, newsList, icon, name, subject);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                //更新数据库
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, 0);
                    }
                }
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });
        // The wrapper adds footer support around mAdapter and is what the RecyclerView displays,
        // so notifications go to the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must come after the wrapper is created, because createLoadMoreView adds the footer to
        // it.
        createLoadMoreView();   //创建加载更多
        // loadMoreData runs first and the footer is shown afterwards, so a reply cannot arrive and
        // hide the footer before this line shows it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                //请求更多数据
                loadMoreData();
                //设置正在加载更多
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        //刷新时禁止触摸滑动
        SetRecycleNoScroll();
    }

    /**
     * 加载更多
     *
     */
    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent so it gets suitable layout params, but not
        // attached, because the wrapper adds it as a row.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden; it only becomes visible while a load-more request is pending.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void initRefreshLayout() {
    }

    //刷新时拦截触摸事件
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list does not scroll while
                // mIsRefreshing is set.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_publish_news;
    }


}
