/*
 * Shows a pull-to-refresh list of publishers fetched for one fansid. It loads once when the
 * fragment is first prepared and visible, or right away when lazy loading is off, and again on
 * each later resume or swipe. loadData sends a signed request, updates the shared newsList on the
 * main thread, and ends in finishLoadData on both success and error; that method resets the
 * spinners, the footer and the refresh flag. The view setup must finish before any load, because
 * finishLoadData uses the wrapper adapter.
 */
package com.smart.page.fragment;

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
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.PublishListAdapter;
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

public class PublishListFragment extends RxLazyFragment {
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private static final int PAGE_SIZE = 8; //define page size

    private int preCount = 0;
    /**
     * Set once the first lazy load has started, so later lazyLoad calls do not send another
     * initial request.
     */
    private boolean isInit=false;
    /**
     * True from the start of a swipe refresh until finishLoadData runs; the touch listener reads
     * it to block input on the list.
     */
    private boolean mIsRefreshing = false;

    private View loadMoreView = null;
    private PublishListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * The same list object is handed to PublishListAdapter, so it is changed with clear and addAll
     * rather than reassigned, and the wrapper is notified afterwards.
     */
    private List<PublisherList.PublisherData> newsList = new ArrayList<>();
    /**
     * Lets onResume skip its first call, since the initial data comes from lazyLoad.
     */
    private boolean isfirst = true;
    private boolean islazyload=true;
    private String title="";
    private int fansid = 0;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public int getFansid() {
        return fansid;
    }

    public void setFansid(int fansid) {
        this.fansid = fansid;
    }

    /**
     * Configures the fragment through setters rather than arguments; with islazyload false, the
     * first lazyLoad call loads whatever the visibility.
     */
    public static PublishListFragment newInstance(int fansid,boolean islazyload) {
        PublishListFragment newsFragment = new PublishListFragment();
        newsFragment.setMulti(false);
        newsFragment.setFansid(fansid);
        newsFragment.setIslazyload(islazyload);
        return newsFragment;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initRecyclerView();
        initRefreshLayout();
        // The views and adapters are built before this flag is set and lazyLoad runs, because
        // finishLoadData relies on them.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {

        // Loads when lazy loading is off, or on the first call where the view is prepared and
        // visible. For example, prepared, visible and isInit false leads to a load, then isInit
        // becomes true and isPrepared false.
        if (!islazyload || (isPrepared && isVisible && !isInit)) {
            showProgressBar();
            loadData();
            isPrepared=false;
            isInit=true;
        }else if(isPrepared && isVisible && isInit){
            finishLoadData();
        }
    }

    @Override
    protected void loadData() {
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        param.put("uuid", uuid);
        // md5 is taken over the time string plus the app's api token, with the uuid passed as the
        // second argument, so each request carries a fresh uuid and token.
        String apitoken = StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken(), uuid);
        param.put("apitoken", apitoken);
        param.put("time", tempdate);
        param.put("cid", fansid);
        // sid is added only when a user is signed in; otherwise the request goes without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Callbacks run on the main thread and the subscription is tied to the fragment's
        // lifecycle, so they can touch views.
        RetrofitHelper.getActionAPI()
                .getmyfollows(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<PublisherList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<PublisherList>() {
                    @Override
                    public void accept(PublisherList resultbean) throws Exception {
                        // A null result leaves the list as it was; status 1 replaces it with the
                        // new data; any other status empties it.
                        if (resultbean != null) {
                            if (resultbean.getStatus() == 1) {
                                newsList.clear();
                                newsList.addAll(resultbean.getData());
                            }else{
                                newsList.clear();
                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the previous list stays, and finishLoadData still runs so the
                        // spinners and refresh flag are reset.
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

    }

    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the load-more footer back if the wrapper has none, reusing the view from
        // createLoadMoreView.
        if (mHeaderFooterViewAdapter.getFooterViews().size()==0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The wrapper is notified rather than mAdapter, so footer positions are counted too.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        this.loadMoreView.setVisibility(View.GONE);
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
        //init Adapter
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PublishListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // position indexes newsList directly; the item's id and name are passed to
                // NewsUtil.
                NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(),"PublishinfoFragment",newsList.get(position).getName(),0 );

            }
        });

        // The wrapper, not mAdapter, is set on the RecyclerView, so footers can sit around the
        // items.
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
                // Set before loadData so the list ignores touches until finishLoadData clears the
                // flag.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts out hidden.
        this.loadMoreView.setVisibility(View.GONE);
    }

    // Block touch input on the list while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so taps and scrolling reach the list only
                // while no refresh is running.
                return mIsRefreshing;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes with the initial lazy load, so only later resumes reload the
        // list.
        if (isfirst) {
            isfirst = false;
        } else {
            loadData();
        }
    }
}
