/*
 * Runs a home screen as one vertical list: a header/footer wrapper around the news adapter carries
 * three header rows (banner carousel, horizontal module strip, image flow layout) and a load-more
 * footer. finishCreateView builds these views and calls lazyLoad, which fetches the index once the
 * fragment is both prepared and visible. The index response refills the banner, module and news
 * lists in place, and finishLoadData then redraws the wrapper. Scrolling to the end pages news
 * after the last item's id, and pull-to-refresh reruns the index request.
 */
package com.smart.page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.FlowLayout;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.NewsLinerAdapter;
import com.smart.page.banner.HomeBannerItemView;
import com.smart.page.base.MyApplication;
import com.smart.page.main.HomeTopGirdAdapter;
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

public class HomePageFragment extends RxLazyFragment {

    public FlowLayout recipe_flowlayout;
    public View view_img;
    /**
     * A load-more page with fewer than 8 items is treated as the last page, and the footer is
     * removed.
     */
    private static final int PAGE_SIZE = 8;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;

    /**
     * Set after the first index request so that later lazyLoad calls do not fetch again.
     */
    private boolean isInit = false;

    /**
     * True from the start of a pull-to-refresh until finishLoadData. While it is true, the touch
     * listener swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;

    private View headView = null;
    private BannerView bannerView = null;
    private View centerView = null;
    private RecyclerView gridview;
    private NewsLinerAdapter mAdapter = null;
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private HomeTopGirdAdapter gridAdapter;
    /**
     * Holds banner entries typed as Object for BannerView.build; the item factory and click
     * handler cast them back to BannerInfo.
     */
    private List<Object> bannerList = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    /**
     * Kept index-aligned with gridlist by CheckeList, so a grid click position can look up its
     * module here.
     */
    private List<ColInfoList.ColInfo> modulerList = new ArrayList<>();
    private List<HomeGridItem> gridlist = new ArrayList<>();

    /**
     * Stays null until an index response has a non-empty first partition; newsList is filled in
     * the same step.
     */
    private IndexInfo.Partition mPartition;

    public static HomePageFragment newInstance() {
        HomePageFragment newsFragment = new HomePageFragment();
        newsFragment.setMulti(false);
        return newsFragment;
    }

    /**
     * The list and its adapters must exist before lazyLoad, because the request callbacks write to
     * bannerView and the header/footer adapter. isPrepared is set just before the call so that a
     * visible fragment loads immediately.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Nothing happens unless the fragment is prepared and visible. The first qualifying call
        // loads, clears isPrepared and sets isInit. A later call finishes without fetching, and
        // only while all three flags are true.
        if (!isPrepared || !isVisible || isInit) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        } else {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {
        // Every request is signed the same way: a fresh UUID, the current time string, and
        // apitoken = StringUtil.md5(time + application token, uuid).
        String formatTime = DateUtil.getTempDate();
        HashMap<String, Object> sPostMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        sPostMap.put("uuid", uuid);
        sPostMap.put("apitoken", StringUtil.md5(formatTime + MyApplication.getInstance().getApitoken(), uuid));
        sPostMap.put("time", formatTime);
        // Work runs on the IO scheduler and results arrive on the main thread. AutoDispose ties
        // the subscription to the fragment's lifecycle.
        RetrofitHelper.getIndexAPI().getinexList(sPostMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // Only status 1 with data counts as success. Each section below is replaced
                    // only when the response has entries for it, so empty sections keep what was
                    // shown before.
                    if (o != null) {
                        IndexInfo info = (IndexInfo) o;
                        if (info != null && info.getStatus() == 1&&info.getData()!=null) {
                            if (info.getData().getBanner() != null && info.getData().getBanner().size() > 0) {
                                bannerList.clear();
                                bannerList.addAll(info.getData().getBanner());
                                // The banner is rebuilt from the refilled list; an empty banner
                                // array leaves the old carousel in place.
                                bannerView.build(bannerList);

                            }
                            if (info.getData().getModuler() != null && info.getData().getModuler().size() > 0) {
                                CheckeList(info.getData().getModuler());

                            }
                            // Only the first partition feeds the news list. It is kept in mPartition
                            // because its id is sent as lmid when loading more.
                            if (info.getData().getPartitions() != null && info.getData().getPartitions().size() > 0 && info.getData().getPartitions().get(0) != null && info.getData().getPartitions().get(0).getPartition() != null
                                    && info.getData().getPartitions().get(0).getPartition().getItems() != null && info.getData().getPartitions().get(0).getPartition().getItems().size() > 0) {
                                newsList.clear();

                                newsList.addAll(NewsUtil.isRead(info.getData().getPartitions().get(0).getPartition().getItems()));
                                mPartition = info.getData().getPartitions().get(0).getPartition();
                            }
                            if (info.getData().getIndeximg() != null) {
                                // A missing image list becomes an empty one, which hides the flow
                                // layout rather than leaving stale images.
                                setFlowLayoutTop(info.getData().getIndeximg());
                            } else {
                                List<String> listStr = new ArrayList<>();
                                setFlowLayoutTop(listStr);
                            }
                        }
                    }

                  // Runs for any non-error emission, including a failed status, so the refresh
                  // spinner and progress always stop.
                  finishLoadData();

                }
            },new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Errors are only logged; whatever was already on screen stays, and the
                    // spinner is still stopped.
                    Log.e("RetrofitLog", "retrofitBack = " + throwable.getMessage());

                    finishLoadData();

                }
            },new Action() {
                // Completion does nothing here, because success and error each call finishLoadData
                // themselves.
                @Override
                public void run() throws Exception {

                }
            });

    }

    /**
     * Rebuilds both module lists from the same source in the same order. For example, the third
     * ColInfo becomes gridlist[2] and modulerList[2]. A null icon becomes an empty string.
     * gridAdapter is null until createHeadView runs, hence the check.
     */
    private void CheckeList( List<ColInfoList.ColInfo> list) {
        gridlist.clear();
        modulerList.clear();
        modulerList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            HomeGridItem item = new HomeGridItem(1, list.get(i).getIcon() == null ? "" : list.get(i).getIcon(), list.get(i).getName(), list.get(i).getType(), list.get(i).getContent(), list.get(i).getId(), list.get(i).getStyle(), list.get(i).getHasbanner());
            gridlist.add(item);
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadMoreData() {
        // With no news there is no last id to page from, so nothing is requested and no footer is
        // shown.
        if (newsList.size() > 0) {
            showProgressBar();
            String formatTime = DateUtil.getTempDate();
            HashMap<String, Object> sPostMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            sPostMap.put("uuid", uuid);
            sPostMap.put("apitoken", StringUtil.md5(formatTime + MyApplication.getInstance().getApitoken(), uuid));
            sPostMap.put("time", formatTime);
            sPostMap.put("lmid", mPartition.getId());
            // The last loaded item's id acts as the cursor. For example, with 8 items the 8th
            // item's id is sent, and the server returns what follows it.
            sPostMap.put("id", newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getIndexAPI().getindexinfomore(sPostMap).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                NewsInfoList list = (NewsInfoList) o;
                                if (list.getStatus() == 1) {
                                    if (list.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // For example, a page of 5 items (below PAGE_SIZE 8)
                                        // removes the footer but still appends the 5 items. A null
                                        // data field removes the footer too.
                                        if (list.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        newsList.addAll(NewsUtil.isRead(list.getData()));
                                    }
                                }
                            }
                            // A status other than 1 appends nothing but still hides the footer and
                            // progress here.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the footer and progress are hidden without notifying the
                            // adapter, so the list contents stay as they were.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Completion hides the footer and progress again after the success
                            // path has already done so.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });

        }
    }

    @Override
    protected void finishLoadData() {
        // Null-checked because the bound view can be cleared by unbind before a late callback
        // arrives.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer if a short page removed it, so a refresh or reload turns paging back
        // on.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper rather than the inner adapter, so the header rows and the news rows
        // both redraw.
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
        // Both progress helpers check for null because the view is bound and is cleared on unbind.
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
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The wrapper must be created before createHeadView and createLoadMoreView, which add rows
        // to it. Headers appear in insertion order: banner, module strip, flow layout.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Marks an item read only when DBHelper.addNews reports success, and then restyles
                // the holder. The content opens whether or not the item was already read.
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(holder, newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(getActivity(), newsList.get(position));

            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // The listener counts items through this layout manager. Pull-to-refresh calls
        // resetCurrentCount so paging can fire again after a reload.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // The footer is shown only when a request starts. The request callbacks hide it
                // again.
                loadMoreData();
                // Checked after loadMoreData, which makes no request for an empty list, so the
                // footer never appears when nothing is loading.
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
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
                // Set before the request so the touch listener blocks the list until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_head_banner, mRecyclerView, false);
        bannerView = (BannerView)headView.findViewById(com.smart.heishui.R.id.news_head_banner);
        bannerView.setPointsRes(com.smart.heishui.R.drawable.shape_dot, com.smart.heishui.R.drawable.shape_dot_, 20);
        // The banner height is 3/7 of the screen width using integer math. For example, a width of
        // 1080 gives 3240 / 7 = 462 pixels.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);
        linearParams.setMargins(0, 0, 0, 0);
        bannerView.setLayoutParams(linearParams);

        // Slides advance on the delayTime(5) setting. A tap opens the banner's content, and a null
        // entry is ignored.
        bannerView
                .delayTime(5)
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object object) {
                        if (object != null) {
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo)object);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object object) {
                        BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo)object;
                        HomeBannerItemView itemView = new HomeBannerItemView(bannerView.getContext(), com.smart.heishui.R.layout.home_main_banner_item);
                        itemView.attachEntity(entity);
                        return itemView;
                    }
                });
        // Builds with the current list, which is empty before the first response; loadData
        // rebuilds it later.
        bannerView.build(bannerList);
        mHeaderFooterViewAdapter.addHeaderView(headView);
        // 小导航
        centerView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.recyclerviewhome_layout, mRecyclerView, false);
        gridview = (RecyclerView) centerView.findViewById(com.smart.heishui.R.id.news_center);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gridview.setLayoutManager(linearLayoutManager);
        gridAdapter = new HomeTopGirdAdapter(gridview, gridlist);
        gridview.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder holder) {
                // A module with needreg 1 needs a logged-in user. Without one, a short toast asks
                // the user to log in first, and the login screen opens instead of the module.
                if (modulerList.get(position).getNeedreg()==1) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        ToastHelper.showToastShort("请先登录");
                        Intent intent = new Intent();
                        intent.setClass(getContext(), UserLoginActivity.class);
                        getContext().startActivity(intent);
                    } else {
                            ModulerUtil.GoModuler(modulerList.get(position), getContext());
                    }
                } else {
                    ModulerUtil.GoModuler(modulerList.get(position), getContext());
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
        // The third header row is a flow layout of index images that setFlowLayoutTop fills after
        // each index response.
        view_img = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.flowlayout_head_img, mRecyclerView, false);
        recipe_flowlayout = (FlowLayout)view_img.findViewById(com.smart.heishui.R.id.public_type_flow_flow);
        mHeaderFooterViewAdapter.addHeaderView(view_img);


    }

    //如果解析失败赋值默认值-1
    public int parseInt(String value) {
        int i = -1; // 解析失败或者空设置默认值
        try {
            // A null or non-numeric value also throws NumberFormatException, so "12" gives 12
            // while null or "abc" gives -1.
            i = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * The footer is added to the wrapper but starts hidden. Only onLoadMore shows it, and the
     * request callbacks hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        // Returning true consumes the touch while a refresh runs, so the list can't be scrolled or
        // tapped. Returning false lets the event through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

     private void setFlowLayoutTop(List<String> imgList) {
         // Old images are removed first, so calling this on every load replaces the images instead
         // of adding to them.
         if (recipe_flowlayout.getChildCount() != 0) {
             recipe_flowlayout.removeAllViews();//清空flowlayout对象
         }
         if(imgList.size()==0){
             recipe_flowlayout.setVisibility(View.GONE);
         }else{
             recipe_flowlayout.setVisibility(View.VISIBLE);
         }
        for (String img: imgList) {//循环向子View中添加图片
            RelativeLayout relativeLayout = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.public_detail_top_item, recipe_flowlayout, false);
            ImageView imageView=(ImageView)relativeLayout.findViewById(com.smart.heishui.R.id.iv_home_img_show);
            // Each image row is a quarter of the screen width tall, for example 1080 / 4 = 270
            // pixels.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(getApplicationContext()) / 4);

            imageView.setLayoutParams(linearParams);//配置布局参数，即设置图片的高度

            // Images are fitted, cached on disk in every form, shown with a placeholder while
            // loading, and drawn with corners rounded by 4.
            GlideApp.with(getContext())
                    .load(img)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.smart.heishui.R.mipmap.defaut400_300)
                    .transform(new GlideRoundTransform(getContext(), 4))//设置圆角弧度
                    .dontAnimate()
                    .into(imageView);

            recipe_flowlayout.addView(relativeLayout);
        }
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.homepage_layout;
    }

}
