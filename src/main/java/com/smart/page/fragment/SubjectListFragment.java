/*
 * Shows a list of subject entries, with an optional image-banner header, fetched from the CMS API
 * by a signed request. finishCreateView builds the RecyclerView and wraps its SubjectListAdapter
 * in a HeaderFooterViewAdapter, which carries the banner header and a load-more footer. It then
 * sets up pull-to-refresh and calls lazyLoad, which decides whether to fetch now. loadData sends
 * the subject-list request and, when banners are on, a separate banner request; both refill shared
 * lists in place on the main thread. finishLoadData ends every list fetch, on success or error, by
 * redrawing and clearing mIsRefreshing, which a touch listener reads to block touches during a
 * swipe refresh.
 */
package com.smart.page.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.adapter.section.SubjectListAdapter;
import com.smart.page.banner.NewsBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SubjectListFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;


    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set once the first fetch has started; with lazy loading on, it keeps later lazyLoad calls
     * from fetching again.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is true, the touch listener
     * from SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer created hidden in createLoadMoreView, shown when the scroll listener asks for more,
     * and hidden again in finishLoadMoreData.
     */
    private View loadMoreView = null; //加载更多视图

    private SubjectListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Holds banner entries as plain Objects because BannerView.build takes them that way; the
     * banner callbacks cast each one back to BannerInfoList.BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * The list handed to SubjectListAdapter and indexed by the item click; fetches clear and
     * refill it in place and then notify the header/footer wrapper.
     */
    private List<SubjectContent.Subject> newsList = new ArrayList<>();

    private View headView = null;
    private BannerView bannerView = null;
    /**
     * When false, the guard in lazyLoad is skipped, so every call fetches.
     */
    private boolean islazyload = true;
    /**
     * Decides whether the banner header is built and the banner request sent; bannerView stays
     * null when this is false, so every use of bannerView is gated on it.
     */
    private boolean hasbanner = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Only a bannerFlag of exactly 1 turns the banner on; 0, 2 or -1 all leave it off. Both flags
     * live in plain fields read while the view is built, so they must be set here before the
     * fragment creates its view.
     */
    public static SubjectListFragment newInstance(boolean isLazyLoad,int bannerFlag) {
        SubjectListFragment fragment = new SubjectListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(isLazyLoad);
        if(bannerFlag==1){
            fragment.setHasbanner(true);
        }else{
            fragment.setHasbanner(false);
        }
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }


    /**
     * The views must be wired before isPrepared is set and lazyLoad runs, because lazyLoad can
     * reach finishLoadData, which uses mHeaderFooterViewAdapter and, with banners on, bannerView.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();

    }

    /**
     * With lazy loading on: the first call with isPrepared and isVisible true and isInit false
     * fetches, then sets isPrepared false and isInit true. A later call while isPrepared is false
     * returns at once. If finishCreateView runs again it sets isPrepared true, and a visible call
     * then only redraws through finishLoadData instead of fetching.
     */
    @Override
    protected void lazyLoad() {
        if (islazyload&&(!isPrepared || !isVisible || isInit)) {
            if(isPrepared&&isVisible&&isInit){
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void loadData() {
        // Builds the signed parameters: a time string, a random uuid, and an apitoken from
        // StringUtil.md5 over the time string joined to the application's token, given that uuid.
        // A fresh uuid on each call gives each request its own token.
        String passtime = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(passtime + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", passtime);

        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getspeciallist(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) {
                                   // A null response or a status other than 1 keeps the current
                                   // list; status 1 with data replaces it; status 1 without data
                                   // empties it. Every path, the error consumer included, ends in
                                   // hideProgressBar and finishLoadData, so the refresh spinner
                                   // and the touch block are always released.
                                   if (response != null) {
                                       SubjectContent subjectcontent = (SubjectContent) response;
                                       if (subjectcontent.getStatus() == 1) {
                                           if (subjectcontent.getData() != null) {
                                               newsList.clear();
                                               if (subjectcontent.getData() != null) {
                                                   newsList.addAll(subjectcontent.getData());
                                               }
                                           } else {
                                               newsList.clear();
                                           }

                                       }
                                   }
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
        // The subject list answer holds no banners, so the banner header takes the head banners.
        if (hasbanner) {
            ((ObservableSubscribeProxy) RetrofitHelper.getIndexAPI().get_banners(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) {
                            // Uses the same signed map as the list request. Only a status of 1
                            // with data replaces bannerList and rebuilds the banner here;
                            // otherwise bannerList keeps its old entries, which finishLoadData
                            // builds from again.
                            BannerInfoList banners = (BannerInfoList) response;
                            if (banners.getStatus() == 1 && banners.getData() != null) {
                                bannerList.clear();
                                bannerList.addAll(banners.getData());
                                bannerView.build(bannerList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }

    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Rebuilds the banner from whatever bannerList holds at that moment, which may still be the
     * previous set if the banner request has not answered yet. The footer check re-adds
     * loadMoreView only when the wrapper has no footer at all, so it is never added twice.
     */
    @Override
    protected void finishLoadData() {
        if(hasbanner){
            bannerView.build(bannerList);
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0  && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // One full notify on the wrapper covers header, items and footer after the lists were
        // refilled in place.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing this releases the touch block that a swipe refresh set.
        mIsRefreshing = false;
    }

    /**
     * Counterpart to onLoadMore: redraws the list and hides the footer that onLoadMore made
     * visible.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }




    /**
     * Both progress methods check mProgress for null because the view binding leaves it null
     * before binding and after unbind.
     */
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

    /**
     * Order matters here: the wrapper must exist before createHeadView and createLoadMoreView,
     * because both add views to it, and the header goes in first so it sits above the items.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置RecyclerView背景色
        mRecyclerView.setBackgroundColor(Color.parseColor("#eeeeee"));
        // RecyclerView配适配器
        mAdapter = new SubjectListAdapter(mRecyclerView, newsList);
        // 设置Item事件
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The position is used directly as an index into newsList; the entry's id and
                // title are passed on with the tag "SubjectFragment" and the flag 1.
                NewsUtil.GoTypeinforActivity(getContext(),newsList.get(position).getId(),"SubjectFragment",newsList.get(position).getTitle(),1);
            }
        });

        //RecyclerView头部和底部视图的适配器
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // 设置适配器
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        if(hasbanner){
            createHeadView();
        }
        // 添加加载更多底部视图
        createLoadMoreView();
        // When the listener reports the end of the list, it calls loadMoreData and then shows the
        // footer.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked for the whole fetch; the load-more
                // count is reset so that paging starts over with the refreshed list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    /**
     * The banner height is the screen width times 3 over 7 in integer maths; for example, a width
     * of 1080 px gives 3240 / 7 = 462 px. The first build uses whatever bannerList holds, which is
     * empty before any fetch has answered.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        bannerView.setLayoutParams(lp);
        bannerView.delayTime(5).setItemClick(new BannerView.ItemClick() {
            @Override
            public void onItemClick(Object data) {
                // Null banner data is ignored; anything else is cast to BannerInfo and handed to
                // NewsUtil.
                if (data == null) {
                    return;
                }
                NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) data);
            }
        }).setItemViewCreate(new BannerView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object data) {
                BannerInfoList.BannerInfo info = (BannerInfoList.BannerInfo) data;
                NewsBannerItemView itemView = new NewsBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.widget_banner_item);
                itemView.attachEntity(info);
                return itemView;
            }
        });
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    /**
     * The footer is inflated with the list as parent but not attached to it, added to the wrapper,
     * then hidden until a load-more begins.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Returning mIsRefreshing from onTouch consumes the event while it is true, so the list can't
     * be scrolled or tapped during a swipe refresh; when it is false, the event goes on to normal
     * handling.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 正在刷新时拦截事件
                return mIsRefreshing;
            }
        });
    }
}
