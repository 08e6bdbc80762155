/*
 * Builds one home tab page as a RecyclerView list of news items. Optional header views sit above
 * the list: a 3D image banner, a scrolling headline strip and a paged grid of column shortcuts. A
 * load-more footer ends the list. loadData fetches the index from the server, and headAdapterNum
 * compares the header kinds in the response with those already shown; only when they differ does
 * refreshAdapter swap in a new HeaderFooterViewAdapter and rebuild the headers, after which
 * initView pushes data into them and fills newsList from the first partition. Scrolling to the end
 * calls loadMoreData, which pages by partition id and the id of the last regular item. A scroll
 * listener and setUserVisibleHint tell interfaceHomeNormal whether the title bar should use its
 * banner style, counting header rows in num_title_bar_change_flag.
 */
package com.smart.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.view.text.EmergencyViewOld;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.adapter.StartIntentInterface;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.swiperefreshlayout.PullRefreshLayout;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.banner_3d.views.BannerViewPager;
import com.smart.heishui.R;
import com.smart.page.banner.GirdBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 每个tab下面的栏目基本是由三部分组成
 * RecycleView.headview 广告滚动roll事件 以及小区域模块展示
 * RecycleView.adapterview网格列表
 */
public class FragmentColHomePage extends MainRxLazyFragment {
    /**
     * Page size of a load-more reply; a reply with fewer items than this, for example 5 of 8, is
     * taken as the end of the list and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * These three limits are static and not final, so a change applies to every instance;
     * addHeadViewM uses them for the grid height and subPage for how many shortcuts go on one grid
     * page.
     */
    public static int NUM_LINE_MAX = 5;//每行多少个
    public static int NUM_LINE_PAGE_MAX = 2;//每页最多多少行
    public static int NUM_PAGE_MAX = 10;//十个为一页 也就是一行五个 一共两行 改属性可在整个类中控制
    /**
     * Set once the first index fetch has started; lazyLoad then stops refetching until
     * finishCreateView clears it again.
     */
    private boolean isInit = false;

    @BindView(R.id.swipe_refresh_layout_fragment_home_item_normal)
    PullRefreshLayout mRefreshLayout;
    // recycler
    @BindView(R.id.recycle_fragment_home_item_normal)
    RecyclerView mRecyclerView;

    /**
     * Partition whose items fill newsList; its id is sent as lmid when loading more, so it must be
     * set before any load-more request.
     */
    private IndexInfo.Partition mPartition;

    private boolean mIsRefreshing = false;

    private View headView = null;
    private EmergencyView emergencyView;
    private EmergencyView emergencyView_one;
    // adapter
    private AdapterHomeNews mAdapter = null;

    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Banner entries handed to bannerView.build; refilled in refreshAdapter whenever a banner
     * header is rebuilt.
     */
    private List<Object> bannerList = new ArrayList<>();
    /**
     * Backing list of mAdapter; initView clears and refills it in place and loadMoreData appends
     * to it, so the adapter sees changes after notifyDataSetChanged.
     */
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    //刷新一般处理机制
    public boolean is_head_refresh = false;
    /**
     * The is_head_* flags record which header kinds the list currently has; headAdapterNum
     * compares them with each response, and finishCreateView resets them so a new view rebuilds
     * every header.
     */
    public boolean is_head_banner = false;
    public boolean is_head_emergency = false;
    public boolean is_head_module = false;
    // head module
    private BannerView bannerView = null;
    private View headView_3D = null;
    public EmergencyViewOld emergencyViewOld;
    /**
     * mScrolls holds the headline items whose titles are shown, and click positions index into it;
     * mScrolls_one holds the odd-position half when initEmergencyData splits the list.
     */
    private List<IndexInfo.Scroll> mScrolls = new ArrayList<>();
    private List<IndexInfo.Scroll> mScrolls_one = new ArrayList<>();
    private BannerViewPager banner_3d;
    /**
     * Banner entries for banner_3d; addHeadView3DBanner creates a new list each time it runs, and
     * click positions index into it.
     */
    public List<BannerInfoList.BannerInfo> urlList;
    //是否显示分页的模块数据
    public boolean is_page_module = true;
    public View centerView = null;
    public BannerGirdView centerbannerView = null;
    /**
     * Pages of the shortcut grid; each element is a List of ColInfo with at most NUM_PAGE_MAX
     * entries, built by subPage and handed to centerbannerView.build.
     */
    public final List<Object> girdlist = new ArrayList<>();
    //上拉加载
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    //监测当前滑动是否在最外层
    public boolean is_cur_index_top = true;
    //Banner相关控制-----------------------------------------
    /**
     * 是否向上滑动
     **/
    public boolean isSlidingUpward = true;
    /**
     * 是否显示BANNER
     **/
    public boolean is_visible_banner = false;
    /**
     * First visible adapter position from the latest scroll while a banner header is shown; -1
     * until then.
     */
    public int topItemPosition = -1;
    /**
     * Number of header rows that must scroll out of view before the title bar leaves its banner
     * style; refreshAdapter resets it to 0, and each banner header or addHeadViewEmergency strip
     * raises it by one. Example: with only the 3D banner it is 1, so the switch happens when
     * position 1 becomes the first visible item.
     */
    public int num_title_bar_change_flag = 1;
    /**
     * True while the page is shown to the user; banner image callbacks are forwarded only then,
     * and getState requires it.
     */
    public boolean is_Visible_fragment = false;
    public static FragmentColHomePage newInstance() {
        FragmentColHomePage fragmentColHomePage = new FragmentColHomePage();
        fragmentColHomePage.setMulti(true);
        return fragmentColHomePage;
    }

    /**
     * Receiver of the title bar state and the current banner image url; every use checks it for
     * null first.
     */
    public InterfaceHomeNormal interfaceHomeNormal;

    /**
     * The adapter and refresh listener are set up before lazyLoad, because the fetch result is
     * written into mHeaderFooterViewAdapter.
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        initRecyclerView();
        initRefreshLayout();
        // lazyLoad fetches only when the view is prepared and visible, so this must be true before
        // it is called.
        isPrepared = true;
        // A recreated view has a fresh adapter without headers, so the headers and data are loaded again.
        isInit = false;
        is_head_banner = false;
        is_head_emergency = false;
        is_head_module = false;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The first fetch happens only once the view is prepared and visible. isPrepared is then
        // cleared, so later calls do nothing until finishCreateView sets it again. While isInit
        // stays true, only finishLoadData runs and no refetch happens; a recreated view resets it.
        if (!isPrepared || !isVisible || isInit) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        } else {
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    //初始化相关的view信息
    @Override
    protected void loadData() {
        // Request signing: apitoken is the MD5 of the same time string sent as "time" followed by
        // the app token, and uuid is random for each call; sid is added only for a logged-in user.
        String tmpDate = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", UUID.randomUUID().toString());
        params.put("apitoken", StringUtil.md5(tmpDate + MyApplication.getInstance().getApitoken()));
        params.put("time", tmpDate);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The request runs on the io scheduler and delivers on the main thread. AutoDispose
        // disposes the subscription at the matching lifecycle event of the fragment.
        RetrofitHelper.getIndexAPI().getinexList(params)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .as(AutoDispose.<IndexInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this)))//
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        IndexInfo indexInfo = (IndexInfo) response;
                        // Only status 1 is applied. headAdapterNum must run before initView, since
                        // it may create the header views (emergencyViewOld, centerbannerView) that
                        // initView writes into.
                        if (indexInfo != null && indexInfo.getStatus() == 1) {
                            //更新头部是否刷新
                            headAdapterNum(indexInfo);
                            //根据对应的逻辑执行内容
                            initView(indexInfo);
                        }
                        // The spinner and footer are settled on every reply, including one whose
                        // status is not 1.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves data and headers as they were and only ends the
                        // refresh state.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });//
    }

    /**
     * 初始化相关的view
     */
    public void initView(IndexInfo indexInfo) {
        if (indexInfo.getData() != null) {
            //初始化banner
            if (indexInfo.getData().getBanner()!=null){
                int sizeBanner = indexInfo.getData().getBanner().size();
            }
            //初始化头部信息
            if (indexInfo.getData().getScroll() != null && indexInfo.getData().getScroll().size() > 0) {
                // A non-empty scroll list is the same test headAdapterNum uses to set
                // is_head_emergency, so emergencyViewOld exists here, from this rebuild or an
                // earlier one.
                setEmergencyDataOld(indexInfo.getData().getScroll());
            }
            //初始模块化
            if (indexInfo.getData().getModuler() != null && indexInfo.getData().getModuler().size() > 0) {
                // Non-empty moduler means is_head_module is true, so centerbannerView exists;
                // girdlist is only refilled in refreshAdapter, so it holds the pages from the
                // latest header rebuild.
                centerbannerView.build(girdlist);
            }
            //初始化分组数据
            if (indexInfo.getData().getPartitions() != null
                    && indexInfo.getData().getPartitions().size() > 0
                    && indexInfo.getData().getPartitions().get(0) != null
                    && indexInfo.getData().getPartitions().get(0).getPartition() != null
                    && indexInfo.getData().getPartitions().get(0).getPartition().getItems() != null
                    && indexInfo.getData().getPartitions().get(0).getPartition().getItems().size() > 0) {
                // Only the first partition feeds the list. If it has no items, the previous
                // newsList and mPartition are kept unchanged.
                newsList.clear();
                // The new items pass through NewsUtil.isRead before entering the list. The list is
                // changed in place, so mAdapter keeps the same reference.
                newsList.addAll(NewsUtil.isRead(indexInfo.getData().getPartitions().get(0).getPartition().getItems()));
                mPartition = indexInfo.getData().getPartitions().get(0).getPartition();
            }
            //标题栏赋值为有值状态 and 首页顶部显示状态 and  当前位置在顶部
            is_Visible_fragment = true;
            // A fresh load counts as being at the top, so the next upward scroll past the headers
            // switches the title bar.
            is_cur_index_top = true;
        }
    }

    /**
     * Rebuilds the headers only when is_head_refresh is set. A new HeaderFooterViewAdapter wraps
     * the same mAdapter, and headers are then added in the order banner, headline strip, shortcut
     * grid.
     */
    public void refreshAdapter(IndexInfo indexInfo) {
        LoggerEx.eLogText("refreshAdapter:" + is_head_refresh);
        if (is_head_refresh) {
            //设置布局
            num_title_bar_change_flag = 0;
            mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
            // addHeadView3DBanner turns this back on; with no banner the scroll listener leaves
            // the title bar alone.
            is_visible_banner = false;
            //根据条件判断对应的banner
            if (is_head_banner) {
                bannerList.clear();
                bannerList.addAll(indexInfo.getData().getBanner());
                addHeadView3DBanner();
                urlList.clear();
                for (BannerInfoList.BannerInfo item : indexInfo.getData().getBanner()) {
                    // An entry without images gets a one-element list holding an empty string, so
                    // code that reads the first image finds a value.
                    if (item.getImgs() == null) {
                        List<String> tmp = new ArrayList<>();
                        tmp.add("");
                        item.setImgs(tmp);
                    }
                    urlList.add(item);
                }
                // Runs only after urlList is filled, because setBannerListView does nothing for an
                // empty list.
                setBannerListView();
            }
            if (is_head_emergency) {
                addHeadViewEmergencyOld();
            }
            if (is_head_module) {
                // Cleared before subPage, so pages from an older response are not kept.
                girdlist.clear();
                List<ColInfoList.ColInfo> colList = new ArrayList<>();
                colList.addAll(indexInfo.getData().getModuler());
                subPage(colList);
                // The grid height follows the number of shortcuts.
                addHeadViewM(colList.size());
            }
        }
    }

    /**
     * Works out which header kinds the response has; a kind counts only when status is 1, data is
     * present and its list is non-empty. If all three match the current flags no rebuild is
     * needed; otherwise the flags take the new values and is_head_refresh is set. Example: the
     * list shows only a banner and the response also has scroll items, so is_head_emergency
     * changes from false to true and all headers are rebuilt.
     */
    public void headAdapterNum(IndexInfo indexInfo) {
        boolean tmpEmergencyData = false;
        boolean tmpModuleData = false;
        boolean tmpBannerData = false;
        if (indexInfo != null && indexInfo.getStatus() == 1 && indexInfo.getData() != null) {
            if (indexInfo.getData().getScroll() != null && indexInfo.getData().getScroll().size() > 0) {
                tmpEmergencyData = true;
            }
            if (indexInfo.getData().getModuler() != null && indexInfo.getData().getModuler().size() > 0) {
                tmpModuleData = true;
            }
            if (indexInfo.getData().getBanner() != null && indexInfo.getData().getBanner().size() > 0) {
                tmpBannerData = true;
            }
        }
        if (is_head_banner == tmpBannerData
                && tmpModuleData == is_head_module
                && tmpEmergencyData == is_head_emergency) {//相等说明不需要刷新了所以不进行刷新处理
            is_head_refresh = false;
        } else {//数据有区别的
            is_head_banner = tmpBannerData;
            is_head_emergency = tmpEmergencyData;
            is_head_module = tmpModuleData;
            is_head_refresh = true;
        }
        // Called in both cases; refreshAdapter returns without change when is_head_refresh is
        // false.
        refreshAdapter(indexInfo);
    }

    //----------------------------------------------------------------------------------------
    //banner 功能
    //----------------------------------------------------------------------------------------
    public void addHeadViewBanner() {
        // Builds a plain BannerView header, not the 3D one, and adds it to the current adapter. It
        // raises num_title_bar_change_flag and is the only place bannerView is set, which the
        // scroll listener and setUserVisibleHint restart. Marking the page visible first makes
        // is_Visible_fragment true for getState.
        setUserVisibleHint(true);
        setTitleBarBannerBg(true);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_pager_head_banner_new, mRecyclerView, false);
        //获取新闻的广告位
        bannerView = (BannerView) headView.findViewById(R.id.news_head_banner);

        // Show mode 2 selects a different selected-dot drawable and a dot size of 20 instead of
        // 24.
        if (PreferencesHelper.getInstance().getShowMode() == 2) {
            bannerView.setPointsRes(R.drawable.shape_dot_red, com.smart.page.R.mipmap.ic_banner_point, 20);
        } else {
            bannerView.setPointsRes(com.smart.page.R.mipmap.ic_banner_point_press, com.smart.page.R.mipmap.ic_banner_point, 24);//设置底部圆点
        }
        //调整的图片大小
        int height = DisplayUtil.getScreenWidth(getApplicationContext()) * 9 / 16;
        // Height keeps a 16:9 ratio to the screen width; with integer division a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607 px.
        LinearLayout.LayoutParams IParams = new LinearLayout.LayoutParams(//
                ViewGroup.LayoutParams.MATCH_PARENT,//
                height);
        bannerView.setLayoutParams(IParams);
        //设置图片加载时间
        bannerView.delayTime(5)
                .setItemCurUrl(new BannerView.ItemUrlClick() {
                    @Override
                    public void onSelectCurImageUrl(Object bannerInfo) {
                        BannerInfoList.BannerInfo item = (BannerInfoList.BannerInfo) bannerInfo;
                        String imageUrl;
                        // A missing or empty image list gives an empty url instead of an
                        // exception.
                        if (item.getImgs() == null || item.getImgs().isEmpty()) {
                            imageUrl = "";
                        } else {
                            imageUrl = item.getImgs().get(0);
                        }
                        // Image changes are forwarded only while the page is visible, so a hidden
                        // page does not report its images.
                        if (is_Visible_fragment && interfaceHomeNormal != null) {
                            interfaceHomeNormal.successPath(imageUrl);
                        }
                    }
                })
                .setItemClick(new BannerView.ItemClick() {
                    @Override
                    public void onItemClick(Object bannerInfo) {
                        if (bannerInfo != null) {
                            NewsUtil.showBannerContent(getActivity(), (BannerInfoList.BannerInfo) bannerInfo);
                        }
                    }
                })
                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object item) {
                        BannerInfoList.BannerInfo entity = (BannerInfoList.BannerInfo) item;
                        // Each slide is a ViewBannerHomeItem built from one BannerInfo of
                        // bannerList.
                        ViewBannerHomeItem viewHomeItem = new ViewBannerHomeItem(bannerView.getContext(), R.layout.home_main_banner_item);
                        viewHomeItem.attachEntity(entity);
                        return viewHomeItem;
                    }
                });
        //设置图片资源:url或本地资源
        bannerView.build(bannerList);
        //绑定界面和数据
        bannerView.initView();
        // mHeaderFooterViewAdapter must already exist when this runs, since the header goes into
        // the adapter current at call time.
        mHeaderFooterViewAdapter.addHeaderView(headView);
        //变化标题栏
        num_title_bar_change_flag = num_title_bar_change_flag + 1;
        is_visible_banner = true;
    }

    /**
     * Inflates the 3D banner header and starts a new urlList; refreshAdapter fills urlList right
     * after and then calls setBannerListView. It counts as one title bar header.
     */
    private void addHeadView3DBanner() {
        headView_3D = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_banner_3d, mRecyclerView, false);
        banner_3d = headView_3D.findViewById(R.id.banner);
        urlList = new ArrayList<>();
        mHeaderFooterViewAdapter.addHeaderView(headView_3D);
        //变化标题栏
        num_title_bar_change_flag = num_title_bar_change_flag + 1;
        is_visible_banner = true;
    }

    public void setBannerListView() {
        // With no entries the header keeps the visibility from its layout and the banner is not
        // configured.
        if (urlList.size() > 0) {
            headView_3D.setVisibility(View.VISIBLE);
            //调整的图片大小
            int height = DisplayUtil.getScreenWidth($.sAppContext) * 9 / 16;
            LinearLayout.LayoutParams IParams = new LinearLayout.LayoutParams(//
                    ViewGroup.LayoutParams.MATCH_PARENT,//
                    height);
            banner_3d.setLayoutParams(IParams);
            banner_3d.initBanner(urlList, true)
                    .addPageMargin(-20, 20)
                    .addRoundCorners(10)//圆角
                    .finishConfig()//配置全部完成
                    .addDefaultImg(R.mipmap.defaut640_360)//默认图片
                    .addStartTimer(5)//开始自动轮播
                    .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // Click positions are taken as indexes into urlList, the same list
                            // passed to initBanner.
                            BannerInfoList.BannerInfo entity = urlList.get(position);
                            if (entity != null) {
                                NewsUtil.showBannerContent(getActivity(), entity);
                            }

                        }
                    });
        }
    }

    //三联的banner 功能
    public void addHeadViewEmergencyOld() {
        // Creates the single headline strip used by refreshAdapter; unlike addHeadViewEmergency it
        // does not raise num_title_bar_change_flag. Its texts come later from setEmergencyDataOld.
        emergencyViewOld = new EmergencyViewOld(getContext());
        emergencyViewOld.setEmergencyOnClickListener(new EmergencyViewOld.EmergencyOnClickListener() {
            @Override
            public void onclick(int position) {
                // A click index refers to mScrolls, which holds the items whose titles the strip
                // shows. The Scroll is copied into a NewsInfo with id, ctype, mtype, title and
                // turnurl so the usual news opener can handle it.
                if (mScrolls != null && mScrolls.size() > 0) {
                    IndexInfo.Scroll scroll = mScrolls.get(position);
                    NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                    newsInfo.setId(scroll.getId());
                    newsInfo.setCtype(scroll.getCtype());
                    newsInfo.setMtype(scroll.getMtype());
                    newsInfo.setTitle(scroll.getTitle());
                    newsInfo.setTurnurl(scroll.getTurnurl());
                    NewsUtil.showNewsContent(getActivity(), newsInfo);
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(emergencyViewOld);
    }

    /**
     * Replaces mScrolls with the new items and gives the strip their titles; initView calls it
     * only when the strip exists.
     */
    public void setEmergencyDataOld(List<IndexInfo.Scroll> scrolls) {
        mScrolls.clear();
        mScrolls.addAll(scrolls);
        List<String> titlelist = getEmergencyStringList(mScrolls);
        if (titlelist != null) {
            emergencyViewOld.setTextList(titlelist);
        }
    }

    //三联的banner 功能
    public void addHeadViewEmergency() {
        // Builds up to two strips, one per half of the lists split by initEmergencyData; an empty
        // half gets no view, and each view added raises num_title_bar_change_flag.
        if (mScrolls.size() > 0) {
            emergencyView = new EmergencyView(getContext());
            emergencyView.setEmergencyOnClickListener(new EmergencyView.EmergencyOnClickListener() {
                @Override
                public void onclick(int position) {
                    if (mScrolls != null && mScrolls.size() > 0) {
                        IndexInfo.Scroll scroll = mScrolls.get(position);
                        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                        newsInfo.setId(scroll.getId());
                        newsInfo.setCtype(scroll.getCtype());
                        newsInfo.setMtype(scroll.getMtype());
                        newsInfo.setTitle(scroll.getTitle());
                        newsInfo.setTurnurl(scroll.getTurnurl());
                        NewsUtil.showNewsContent(getActivity(), newsInfo);
                    }
                }
            });
            mHeaderFooterViewAdapter.addHeaderView(emergencyView);
            //变化标题栏
            num_title_bar_change_flag = num_title_bar_change_flag + 1;
        }
        if (mScrolls_one.size() > 0) {
            emergencyView_one = new EmergencyView(getContext());
            emergencyView_one.setEmergencyOnClickListener(new EmergencyView.EmergencyOnClickListener() {
                @Override
                public void onclick(int position) {
                    if (mScrolls_one != null && mScrolls_one.size() > 0) {
                        IndexInfo.Scroll scroll = mScrolls_one.get(position);
                        NewsInfoList.NewsInfo newsInfo = new NewsInfoList.NewsInfo();
                        newsInfo.setId(scroll.getId());
                        newsInfo.setCtype(scroll.getCtype());
                        newsInfo.setMtype(scroll.getMtype());
                        newsInfo.setTitle(scroll.getTitle());
                        newsInfo.setTurnurl(scroll.getTurnurl());
                        NewsUtil.showNewsContent(getActivity(), newsInfo);
                    }
                }
            });
            mHeaderFooterViewAdapter.addHeaderView(emergencyView_one);
            //变化标题栏
            num_title_bar_change_flag = num_title_bar_change_flag + 1;
        }
    }

    /**
     * Splits the items by position: even indexes go to mScrolls, odd ones to mScrolls_one.
     * Example: five items at 0 to 4 give mScrolls 0, 2, 4 and mScrolls_one 1, 3.
     */
    public void initEmergencyData(List<IndexInfo.Scroll> scrolls) {
        mScrolls_one.clear();
        mScrolls.clear();
        int position = 0;
        for (IndexInfo.Scroll item : scrolls) {
            if (position % 2 == 1) {
                mScrolls_one.add(item);
            } else {
                mScrolls.add(item);
            }
            position++;
        }

    }

    /**
     * Fills the two strips from the lists split by initEmergencyData, not from its argument. A
     * strip is only touched when its list is non-empty, which is also when addHeadViewEmergency
     * created it.
     */
    public void setEmergencyData(List<IndexInfo.Scroll> scrolls) {
        List<String> titlelist1 = getEmergencyStringList(mScrolls);
        List<String> titlelist2 = getEmergencyStringList(mScrolls_one);
        if (titlelist1 != null) {
            emergencyView.setTextList(titlelist1);
        }
        if (titlelist2 != null) {
            emergencyView_one.setTextList(titlelist2);
        }
    }

    /**
     * 获取所有的消息字符串
     */
    public List<String> getEmergencyStringList(List<IndexInfo.Scroll> activityList) {
        // Returns null, not an empty list, for null or empty input; callers test for null before
        // setting texts.
        if (activityList == null || activityList.size() < 1)
            return null;

        List<String> textList = new ArrayList<>();
        for (IndexInfo.Scroll item : activityList) {
            // Titles keep the order of the items, so position i in the strip maps back to item i.
            textList.add(item.getTitle());
        }
        return textList;
    }

    //list 模块部落
    public void addHeadViewM(int count) {
        // Inflates the shortcut grid header; its height is set from the row count before it is
        // added.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_head_module_layout, mRecyclerView, false);
        centerbannerView = centerView.findViewById(R.id.home_banner);
        if (PreferencesHelper.getInstance().getShowMode() == 2) {
            //设置底部圆点 这个图虽然是空心的，但背景颜色取自shape_dot_，而非原图
            centerbannerView.setPointsResGone(
                    R.drawable.shape_dot_grid,
                    R.drawable.shape_dot_,
                    20);
        } else {
            centerbannerView.setPointsResGone(
                    R.drawable.shape_dot_grid,
                    R.drawable.shape_dot_,
                    20);
        }
        //调整的图片大小
        int itemHeight = DisplayUtil.dp2px($.sAppContext, 75.0F);
        RelativeLayout.LayoutParams IParams;
        // Each row is 75 dp tall. Above NUM_LINE_MAX items the row count is count divided by 5,
        // rounded up, and capped at NUM_LINE_PAGE_MAX when pages are used. Example: 12 items give
        // 2 with a remainder, so 3 rows, capped to 2, a height of 150 dp in pixels; 5 or fewer
        // items give one row plus 10 px.
        if (count > NUM_LINE_MAX) {
            int num_lie = count % NUM_LINE_MAX == 0 ? count / NUM_LINE_MAX : count / NUM_LINE_MAX + 1;
            if (num_lie > NUM_LINE_PAGE_MAX && is_page_module) {
                num_lie = NUM_LINE_PAGE_MAX;
            }
            IParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * num_lie);
        } else {
            IParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + 10);
        }
        centerbannerView.setLayoutParams(IParams);


        centerbannerView.setItemViewCreate(new BannerGirdView.ItemViewCreate() {
            @Override
            public View oneItemCreate(Object item) {
                // Each item the grid passes is one page list from girdlist, not a single ColInfo.
                List<ColInfoList.ColInfo> colInfos = (List<ColInfoList.ColInfo>) item;
                GirdBannerItemView viewHomeItem = new GirdBannerItemView(centerbannerView.getContext(), R.layout.home_head_module_item);
                viewHomeItem.attachEntityHomePageF(colInfos);
                return viewHomeItem;
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }


    /**
     * Splits the shortcuts into pages of NUM_PAGE_MAX and appends them to girdlist, which the
     * caller clears first.
     */
    public void subPage(List<ColInfoList.ColInfo> colList) {
        List<ColInfoList.ColInfo> pageListTotal = new ArrayList<>();
        // Up to NUM_PAGE_MAX items, 10 here, always fit on one page.
        if (colList.size() < (NUM_PAGE_MAX + 1)) {
            pageListTotal.addAll(colList);
        } else {
            if (is_page_module) {//单独页面的内容
                pageListTotal.addAll(colList);
            } else {
                // Without paging, a longer list keeps its first 9 items and gets a tenth "更多"
                // entry of type -11, so the single page is exactly full.
                pageListTotal = colList.subList(0, (NUM_PAGE_MAX - 1));
                ColInfoList.ColInfo colInfo = new ColInfoList.ColInfo();
                colInfo.setName("更多");
                colInfo.setType(-11);
                colInfo.setContent("1");
                colInfo.setStyle(-1);
                colInfo.setIcon("");
                pageListTotal.add(colInfo);
            }
        }
        //产生对应的页面容量
        int total = pageListTotal.size() % NUM_PAGE_MAX == 0 ? pageListTotal.size() / NUM_PAGE_MAX : pageListTotal.size() / NUM_PAGE_MAX + 1;
        List<ColInfoList.ColInfo> pageList;
        // total is the page count rounded up; for example 23 items with paging give 2 full pages
        // plus one for the remainder, so pages of 10, 10 and 3.
        for (int i = 0; i < total; i++) {
            // Without paging only page 0 is built.
            if (is_page_module || i == 0) {
                pageList = new ArrayList<>();
                for (int k = 0; k < NUM_PAGE_MAX; k++) {
                    // The bound check lets the last page be shorter than NUM_PAGE_MAX.
                    if (NUM_PAGE_MAX * i + k < pageListTotal.size()) {
                        pageList.add(pageListTotal.get(NUM_PAGE_MAX * i + k));
                    }
                }
                girdlist.add(pageList);
            }
        }
    }

    /**
     * 上拉加载更多数据
     */
    @Override
    protected void loadMoreData() {
        // Needs at least one item, both for a cursor id and because mPartition is only set together
        // with newsList.
        if (newsList.size() > 0) {
            // Signed like loadData, with lmid naming the partition and id the cursor from
            // getLoadmoreId.
            String tmpDate = DateUtil.getTempDate();
            HashMap<String, Object> params = new HashMap<>();
            params.put("uuid", UUID.randomUUID().toString());
            params.put("apitoken", StringUtil.md5(tmpDate + MyApplication.getInstance().getApitoken()));
            params.put("time", tmpDate);
            params.put("lmid", mPartition.getId());
            params.put("id", getLoadmoreId());
            LoggerEx.eLogText("" + getLoadmoreId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getIndexAPI().getindexinfomore(params)
                    .subscribeOn(Schedulers.io())//
                    .observeOn(AndroidSchedulers.mainThread())//
                    .as(AutoDispose.<NewsInfoList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))//
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       NewsInfoList newsInfoList = (NewsInfoList) response;
                                       if (newsInfoList != null && newsInfoList.getStatus() == 1) {
                                           // A null data list means there is nothing more to load,
                                           // so the footer is hidden and removed.
                                           if (newsInfoList.getData() == null) {
                                               loadMoreView.setVisibility(View.GONE);
                                               mHeaderFooterViewAdapter.removeFootView();
                                           } else {
                                               // A short page ends paging: for example 5 items with
                                               // PAGE_SIZE 8 remove the footer, but the 5 items are
                                               // still appended.
                                               if (newsInfoList.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               newsList.addAll(NewsUtil.isRead(newsInfoList.getData()));
                                           }
                                       }
                                       // Runs on every successful reply, including one whose
                                       // status is not 1, to redraw and hide the footer.
                                       finishLoadMoreData();
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error only the footer is hidden; it stays in the
                                       // adapter.
                                       loadMoreView.setVisibility(View.GONE);
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                   }
                               }
                    );//
        }
    }

    @Override
    protected void finishLoadData() {
        // The spinner is cleared 800 ms later rather than at once.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(false);
                }
            }, 800);
        }

        //添加底部数据 如果没有的话
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            // Puts the footer back when a header rebuild replaced the adapter or the end of paging
            // removed it.
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Redraws headers, list and footer after any change.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        //刷新状态
        mIsRefreshing = false;
    }

    /**
     * Redraws the list with the appended items and hides the footer again.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    protected void initRecyclerView() {
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);


        // 设置Adapter
        mAdapter = new AdapterHomeNews(mRecyclerView, newsList);
        // On tap, an unread item is stored through DBHelper and marked read only when storing
        // succeeds. Then ctype 3 opens a column page, 101 does nothing and any other type opens
        // the news content.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder holder) {
                //添加已读对象
                if (!newsList.get(position).isReaded()) {
                    if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
                        newsList.get(position).setReaded(true);
                    }
                }
                //根据类型打开对应的内容 类型3进入栏目页 类型101不处理
                int ctype = newsList.get(position).getCtype();
                if (ctype == 3) {
                    NewsInfoList.NewsInfo newsInfo = newsList.get(position);
                    NewsUtil.GoTypeinforActivity_Id(getActivity(), newsInfo, "FragmentColNews");
                } else if (ctype != 101) {
                    NewsUtil.showNewsContent(getActivity(), newsList.get(position));
                }
            }
        });
        /**
         * 根据启动类型打开子内容或父栏目页面
         */
        mAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent, String StartType) {
                // "child" carries a serialized NewsInfo under "data"; "parent" carries an id, 0 if
                // absent, and a title, from which a NewsInfo is built to open a column page. Other
                // start types are ignored.
                switch (StartType) {
                    case "child":
                        NewsInfoList.NewsInfo newsInfo = (NewsInfoList.NewsInfo) intent.getSerializableExtra("data");
                        NewsUtil.showNewsContent(getActivity(), newsInfo);
                        break;
                    case "parent":
                        newsInfo = new NewsInfoList.NewsInfo();
                        newsInfo.setId(intent.getIntExtra("id", 0));
                        newsInfo.setTitle(intent.getStringExtra("title"));
                        NewsUtil.GoTypeinforActivity_Id(getActivity(), newsInfo, "FragmentColNews");
                        break;
                }
            }
        });


        // The list starts with an adapter without headers; refreshAdapter replaces it when headers
        // are needed.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The footer is created after the adapter because it is added to it.
        createLoadMoreView();

        // 根据滑动位置切换标题栏背景
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar is switched only while a banner header exists.
                if (is_visible_banner) {
                    //判定上滑还是下滑
                    isSlidingUpward = dy > 0;
                    LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取第一个可见view的位置
                    topItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (isSlidingUpward) {
                        // Example: with num_title_bar_change_flag 1, moving up until position 1 is
                        // the first visible item switches the title bar to its plain style once;
                        // is_cur_index_top prevents repeats.
                        if (topItemPosition >= num_title_bar_change_flag && is_cur_index_top) {
                            is_cur_index_top = false;
                            setTitleBarBannerBg(false);
                        }
                    } else {
                        // Scrolling back until a header is visible again restores the banner style
                        // and restarts bannerView if it is shown.
                        if (topItemPosition < num_title_bar_change_flag && !is_cur_index_top) {
                            is_cur_index_top = true;
                            setTitleBarBannerBg(true);
                            if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                                bannerView.initView();
                            }
                        }
                    }
                }
            }
        });

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // 加载更多数据，设置Footer可见
                loadMoreData();
                // The footer is shown only when loadMoreData actually sent a request, which needs
                // a non-empty newsList.
                if (newsList.size() > 0) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        };
        // 设置滑动事件监听器，实现数据加载逻辑
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    @Override
    protected void initRefreshLayout() {
        // Pull to refresh calls loadData directly, outside the one-time gate in lazyLoad.
        // Resetting the load-more listener lets paging start again after the reload.
        mRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                //重新加载的时候执行对应的过程
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();//链接继续上拉功能
                }
            }
        });
    }


    private void createLoadMoreView() {
        // Added hidden; the load-more listener shows it while a page is requested.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_item_match;
    }

    /**
     * Scans from the end and returns the id of the last item whose ctype is neither 3 nor 101, or
     * 0 when every item is excluded or the list is empty. Example: ids 10 (ctype 1) and 20 (ctype
     * 3) give 10.
     */
    public int getLoadmoreId() {
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(newsList.size() - 1 - i).getCtype() != 3 &&
                    newsList.get(newsList.size() - 1 - i).getCtype() != 101) {
                return newsList.get(newsList.size() - 1 - i).getId();
            }
        }
        return 0;
    }

    public void setInterfaceHomeNormal(InterfaceHomeNormal _interfaceHomeNormal) {
        interfaceHomeNormal = _interfaceHomeNormal;
    }

    //是否对当前fragment是否可见的一个状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible the title bar gets the current getState result; if that is
        // true and bannerView is shown, the banner is restarted.
        if (getUserVisibleHint()) {
            is_Visible_fragment = true;
            if (getState()) {
                setTitleBarBannerBg(getState());
                if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
                    bannerView.initView();
                }
            } else {
                setTitleBarBannerBg(getState());
            }
        } else {
            is_Visible_fragment = false;
        }
    }

    //是否显示
    public boolean getState() {
        //不显示
        if (!is_Visible_fragment) {
            // The banner title bar style needs all three conditions: the page is visible, a banner
            // header is present and the list is at its top.
            return false;
        }
        //没有banner也不显示
        if (!is_head_banner) {
            return false;
        }
        //如果不在顶部也不显示
        if (!is_cur_index_top) {
            return false;
        }
        return true;
    }

    public void setTitleBarBannerBg(boolean is_top) {
        // Without a receiver the state is dropped.
        if (interfaceHomeNormal != null) {
            interfaceHomeNormal.scrollIndexTop(is_top);
        }
    }
}
