/*
 * Shows a feed of items from publishers the signed-in user follows, with a collapsible grid of
 * those publishers above it. finishCreateView sets up the feed list, the publisher grid and
 * pull-to-refresh, then calls lazyLoad, which triggers loadData. loadData fetches both the
 * followed publishers and the first page of items in one request; scrolling to the end calls
 * loadMoreData, which asks for the items after the last one shown and appends them. Publisher data
 * is split into account_list_single (the first four) and account_list_all, and animExpend and
 * animStart switch the grid between these two lists while resizing it. With no signed-in user, the
 * feed is emptied and a login prompt is shown instead.
 */
package com.smart.page.daweifabu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.tools.$;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.EmptyTool;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList.NewsInfo;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.PublisherNewsList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.recyclerviewbase.adapter.DividerGridItemDecoration;
import com.smart.core.recyclerviewbase.adapter.LinearLayoutManagerScrollEnabled;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter.BaseViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Uses isPrepared and isVisible without declaring them, so both come from RxLazyFragment; lazyLoad
 * combines them with isInit and islazyload to decide when the first fetch runs.
 */
public class FaBuCareListFragment extends RxLazyFragment {


    /**
     * A load-more response with fewer than this many items is treated as the last page; for
     * example, 5 returned items remove the footer, while exactly 8 keep it so the next scroll asks
     * again.
     */
    private static final int PAGE_SIZE = 8;
    private int preCount = 0;

    /**
     * Set once the first full load has started, so later lazyLoad calls only finish the pending
     * state instead of fetching again.
     */
    private boolean isInit = false;

    @BindView(R.id.loginview)
    View loginview;
    @BindView(R.id.tipview)
    View tipview;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycle_fa_bu_more)
    RecyclerView recyc_Expend;
    /**
     * Overlay that is made visible while the publisher grid is expanded and hidden 200 ms after
     * the grid collapses.
     */
    @BindView(R.id.onc)
    ImageView onc;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.more_layout)
    RelativeLayout layout_Expend;
    @BindView(R.id.iv_fa_bu_more_drop)
    AppCompatImageView iv_Expend;
    @BindView(R.id.tv_fa_bu_more_drop)
    AppCompatTextView tv_Expend;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;


    /**
     * Created on the first share that has an image and then reused for every later share.
     */
    private ProgressDialog mProgressDialog;
    private ShareTools myshare;
    private getImageCacheAsyncTask ImageCacheAsyncTask;

    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true, the
     * touch listener from SetRecycleNoScroll consumes every touch on the feed.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row shown while more items load; it is added to and removed from
     * mHeaderFooterViewAdapter, not to the feed adapter itself.
     */
    private View loadMoreView = null;
    private FaBuNewsListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    public LinearLayoutManagerScrollEnabled linearLayoutManager;

    /**
     * Handed to FaBuNewsListAdapter at construction; the loads only ever clear and append to this
     * same instance and then call notifyDataSetChanged on the wrapper adapter, and they never
     * reassign it.
     */
    private List<NewsInfo> newsList = new ArrayList<>();

    public AdapterFaBuAccountTopView adapterFaBuAccountTopViewThree;

    /**
     * Skips the reload on the first onResume, because lazyLoad already handles the initial load;
     * every later resume fetches again.
     */
    private boolean isfirst = true;
    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * When false, lazyLoad fetches on every call, whether or not the fragment is visible.
     */
    private boolean islazyload = true;

    /**
     * The multi argument is stored as islazyload, while setMulti always receives false.
     */
    public static FaBuCareListFragment newInstance(boolean multi) {
        FaBuCareListFragment fragment = new FaBuCareListFragment();
        fragment.setMulti(false);
        fragment.setIslazyload(multi);
        return fragment;
    }

    /**
     * The order matters here: initRecyclerView creates mAdapter and mHeaderFooterViewAdapter, and
     * initRecyclerTopView creates the grid adapter, before lazyLoad can reach loadData, whose
     * callbacks and finishLoadData dereference all of them. isPrepared is set just before
     * lazyLoad, so a visible fragment loads right away.
     */
    @Override
    public void finishCreateView(Bundle state) {
        myshare = new ShareTools(getContext());
        initRecyclerView();
        initRecyclerTopView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();

        // Without a user, the login prompt opens the login screen; with one, for example after
        // returning from login without a resume, it reloads the feed.
        loginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    loadData();
                }
            }
        });

        // The empty-state tip opens the search screen for a signed-in user, or the login screen
        // otherwise.
        tipview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    NewsUtil.GoTypeinforActivity(getContext(),0,"RMTSearchFragment","",0);
                }
            }
        });
    }

    /**
     * The first branch runs when lazy loading is off, or when the view is prepared and visible but
     * not yet initialised. For example, a created but hidden fragment does nothing; once isVisible
     * is true, it shows the spinner and fetches, then clears isPrepared so the same call cannot
     * repeat the fetch. A later call that finds the view prepared, visible and already initialised
     * only finishes the loading state.
     */
    @Override
    protected void lazyLoad() {
        if ((!islazyload || (isPrepared && isVisible && !isInit))) {
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        } else {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
        }
    }

    /**
     * A single request returns both the followed publishers and the first page of items, so one
     * success refreshes the feed and the top grid together.
     */
    @Override
    protected void loadData() {

        if (MyApplication.getInstance().getCurrentUser() != null) {
            loginview.setVisibility(View.GONE);

            // Every request is signed the same way: a fresh uuid, the current time string, and an
            // md5 of the time plus the app api token computed with the uuid. loadMoreData and
            // StartNewsZan repeat the same scheme.
            String time = DateUtil.getTempDate();
            Map<String, Object> parms = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            parms.put("uuid", uuid);
            parms.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            parms.put("time", time);
            if (MyApplication.getInstance().getCurrentUser() != null) {
                parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            Observable<PublisherNewsList> request =
                    RetrofitHelper.getFaBuAPI().getnewmyfollows(parms);

            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object object) throws Exception {
                                       if (object != null) {
                                           PublisherNewsList baseinfo = (PublisherNewsList) object;
                                           // A status of 1 means success; the whole feed is
                                           // replaced rather than merged.
                                           if (baseinfo != null && baseinfo.getStatus() == 1) {
                                               newsList.clear();
                                               if (baseinfo.getData().getItems() != null) {
                                                   newsList.addAll(baseinfo.getData().getItems());
                                               }
                                               // The followed publishers go both to the feed
                                               // adapter through setGridlist and, through list, to
                                               // the top grid built in setTopAdapterData.
                                               mAdapter.setGridlist(baseinfo.getData().getFollows());

                                               list = baseinfo.getData().getFollows();
                                               setTopAdapterData();


                                           } else {
                                               // On a non-success status, the grid is hidden, the
                                               // feed is emptied and the tip asking the user to
                                               // follow publishers is shown.
                                               setHideTopView();
                                               newsList.clear();
                                               tipview.setVisibility(View.VISIBLE);
                                           }
                                       }
                                       // Runs after both branches and also for a null response, so
                                       // the refresh spinner and the progress bar are always
                                       // stopped.
                                       finishLoadData();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // On a network error, newsList keeps whatever it held before;
                                    // only the loading indicators are reset.
                                    hideProgressBar();

                                    finishLoadData();
                                }
                            }
                            , new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
        } else {
            // The signed-out path empties the feed and the grid and shows the login prompt, with
            // no request made.
            loginview.setVisibility(View.VISIBLE);
            newsList.clear();
            setHideTopView();
            finishLoadData();

        }
    }

    /**
     * Paging is cursor-based: the request carries the id of the last item shown, so an empty feed
     * has no cursor and makes no request.
     */
    @Override
    protected void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();

            String time = DateUtil.getTempDate();
            Map<String, Object> parms = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            parms.put("uuid", uuid);
            parms.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            parms.put("time", time);
            parms.put("id", newsList.get(newsList.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            Observable<NewsInfoList> request =
                    RetrofitHelper.getFaBuAPI().getnewmyfollowinfomore(parms);

            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object object) throws Exception {
                                       if (object != null) {
                                           NewsInfoList baseinfo = (NewsInfoList) object;
                                           if (baseinfo != null && baseinfo.getStatus() == 1) {
                                               // A success with no data means the end has been
                                               // reached, so the footer is hidden and removed and
                                               // no more items are appended.
                                               if (baseinfo.getData() == null) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               } else {
                                                   // For example, when 3 items come back, the footer is
                                                   // removed because 3 is less than PAGE_SIZE, and the
                                                   // 3 items are still appended below.
                                                   if (baseinfo.getData().size() < PAGE_SIZE) {
                                                       loadMoreView.setVisibility(View.GONE);
                                                       mHeaderFooterViewAdapter.removeFootView();
                                                   }
                                                   // The new items go through NewsUtil.isRead before
                                                   // they are appended to the shared list.
                                                   newsList.addAll(NewsUtil.isRead(baseinfo.getData()));
                                               }
                                           }
                                       }
                                       finishLoadMoreData();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    // On an error, the footer is hidden and finishLoadData runs,
                                    // which adds the footer back if an earlier short page had
                                    // removed it.
                                    loadMoreView.setVisibility(View.GONE);
                                    finishLoadData();
                                }
                            }
                            , new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    // The completion callback hides the footer and the progress
                                    // bar once the stream ends.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }
    }

    /**
     * Adds the footer back when a short page removed it earlier, so that after a refresh,
     * scrolling to the end can load more again. It then notifies the wrapper so that feed changes
     * made in place become visible.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing this flag lets the touch listener pass touches through to the feed again after
        // a refresh.
        mIsRefreshing = false;
    }

    /**
     * Used only after paging; unlike finishLoadData, it never adds the footer back, so a last page
     * stays without a footer.
     */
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
        // A layout manager whose scrolling can be switched off, which animExpend uses to freeze
        // the feed while the grid is open.
        linearLayoutManager = new LinearLayoutManagerScrollEnabled(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The feed adapter shares newsList, and this listener sends item, image, like, avatar and
        // share taps back to the fragment.
        mAdapter = new FaBuNewsListAdapter(mRecyclerView, newsList, new FaBuNewsListAdapter.MyNewsClickListener() {
            @Override
            public void onItemZanClick(BaseViewHolder helper, NewsInfo commentData) {
                // Liking requires a session, because StartNewsZan reads the user's sid without a
                // check.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登录后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    StartNewsZan(helper, commentData);
                }
            }

            @Override
            public void onItemImgClick(BaseViewHolder helper, NewsInfo item, int position) {
                NewsUtil.showNewsContent(getContext(), item);
            }

            @Override
            public void onItemClick(NewsInfo itemData) {
                NewsUtil.showNewsContent(getContext(), itemData);
            }

            // A negative position opens the item's own publisher from its publish id and source
            // name, with an empty logo. Otherwise, position indexes account_list_all; for example,
            // position 2 opens the third followed publisher with its id, name and logo, so the
            // position must be smaller than that list's size.
            @Override
            public void onUserIconClick(NewsInfo item, int position) {
                Intent intent = new Intent();
                intent.putExtra("send_int",position < 0 ? item.getPublishid() : account_list_all.get(position).getId());
                intent.putExtra("send_title",position < 0 ? item.getCopyfrom() : account_list_all.get(position).getName());
                intent.putExtra("send_string",position < 0 ? "" : account_list_all.get(position).getLogo());
                intent.setClass(getActivity(), FaBuUserNewsListActivity.class);
                startActivity(intent);

            }

            // When the item has images, the first image is loaded into a bitmap behind a progress
            // dialog before sharing. On success, both the image address and the bitmap are shared;
            // on failure, or when there are no images, an empty image and a null bitmap are
            // passed. The link joins the base address from StringUtil.checkUrl, the show path and
            // the item id.
            @Override
            public void onShareClick(NewsInfo circleData) {
                if (circleData.getImgs() != null && circleData.getImgs().size() > 0) {
                    ImgShowProgressBar();
                    ImageCacheAsyncTask = new getImageCacheAsyncTask(getContext(), new getImageCacheAsyncTask.OnTaskListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            ImgHideProgressBar();
                            myshare.showShareDialog(circleData.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + circleData.getId(), circleData.getImgs().get(0), circleData.getDes(), bitmap, circleData.getId(), 0);

                        }

                        @Override
                        public void onFailed() {
                            ImgHideProgressBar();
                            myshare.showShareDialog(circleData.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + circleData.getId(), "", circleData.getDes(), null, circleData.getId(), 0);
                        }
                    });
                    ImageCacheAsyncTask.execute(circleData.getImgs().get(0));
                } else {
                    myshare.showShareDialog(circleData.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + circleData.getId(), "", circleData.getDes(), null, circleData.getId(), 0);
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder helper) {
                // The row position is used directly as an index into newsList.
                NewsUtil.showNewsContent(getContext(), newsList.get(position));
            }
        });

        // The feed adapter is wrapped so that the load-more footer can be added and removed
        // without the feed adapter knowing about it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Must come after the wrapper is created, because createLoadMoreView adds its footer to
        // mHeaderFooterViewAdapter.
        createLoadMoreView();

        // The footer is made visible only after loadMoreData returns; when newsList is empty, no
        // request is made and nothing will hide the footer again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it, and it is built only
     * once.
     */
    public void ImgShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("图片处理中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Relies on ImgShowProgressBar having created the dialog first; every share path that calls
     * this one shows the dialog beforehand.
     */
    public void ImgHideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Toggles the like: type is 0 when the item is already liked (selfdigg 1) and 1 otherwise. On
     * success, the model and the visible row are updated directly, without notifying the adapter.
     * For example, diggs 10 with selfdigg 0 sends type 1, and on success becomes selfdigg 1 with
     * diggs 11.
     */
    private void StartNewsZan(BaseViewHolder helper, NewsInfo commentData) {
        String time = DateUtil.getTempDate();
        Map<String, Object> parms = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        parms.put("uuid", uuid);
        parms.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        parms.put("time", time);

        parms.put("id", commentData.getId());
        // Read without a null check, so every caller must make sure a user is signed in first, as
        // onItemZanClick does.
        parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        parms.put("type", commentData.getSelfdigg() == 1 ? 0 : 1);

        Observable<? extends BaseInfo> request =
                RetrofitHelper.getLminfolistAPI().diggnews(parms);

        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo baseinfo = (BaseInfo) response;
                                       if (baseinfo.getStatus() == 1) {
                                           if (commentData.getSelfdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");

                                               commentData.setSelfdigg(0);
                                               commentData.setDiggs(commentData.getDiggs() - 1);

                                               // Only the two known holder types get their icon,
                                               // count and colour updated here; any other holder
                                               // keeps its old view until it is rebound.
                                               if (helper instanceof FaBuNewsListAdapter.FaBuNewsViewHolder) {
                                                   FaBuNewsListAdapter.FaBuNewsViewHolder viewHolder = (FaBuNewsListAdapter.FaBuNewsViewHolder) helper;
                                                   viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                                   viewHolder.digg.setText(commentData.getDiggs() + "");
                                                   viewHolder.digg.setTextColor(getResources().getColor(com.smart.page.R.color.color_333333));
                                               } else if (helper instanceof FaBuNewsListAdapter.FaBuVodViewHolder) {
                                                   FaBuNewsListAdapter.FaBuVodViewHolder viewHolder = (FaBuNewsListAdapter.FaBuVodViewHolder) helper;
                                                   viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image);
                                                   viewHolder.digg.setText(commentData.getDiggs() + "");
                                                   viewHolder.digg.setTextColor(getResources().getColor(com.smart.page.R.color.color_333333));
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");

                                               commentData.setSelfdigg(1);
                                               commentData.setDiggs(commentData.getDiggs() + 1);

                                               if (helper instanceof FaBuNewsListAdapter.FaBuNewsViewHolder) {
                                                   FaBuNewsListAdapter.FaBuNewsViewHolder viewHolder = (FaBuNewsListAdapter.FaBuNewsViewHolder) helper;
                                                   viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                                   viewHolder.digg.setText(commentData.getDiggs() + "");
                                                   viewHolder.digg.setTextColor(getResources().getColor(com.smart.page.R.color.color_FF963A));

                                               } else if (helper instanceof FaBuNewsListAdapter.FaBuVodViewHolder) {
                                                   FaBuNewsListAdapter.FaBuVodViewHolder viewHolder = (FaBuNewsListAdapter.FaBuVodViewHolder) helper;
                                                   viewHolder.dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
                                                   viewHolder.digg.setText(commentData.getDiggs() + "");
                                                   viewHolder.digg.setTextColor(getResources().getColor(com.smart.page.R.color.color_FF963A));
                                               }
                                           }

                                       } else {
                                           // When the server rejects the request, its message is
                                           // shown and the like state of the model is left
                                           // unchanged.
                                           ToastHelper.showToastShort(baseinfo.getMessage());
                                       }
                                   }
                               }
                           }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }
                , new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh blocks touches on the feed and resets the load-more counter before
        // reloading, so paging starts again from the fresh first page.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mIsRefreshing = true;

                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
                loadData();
            }
        });
    }

    /**
     * Inflated against the feed list so it gets its layout params, but not attached to it; it is
     * added as a footer and stays hidden until a scroll triggers a load.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);


        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Returning true from onTouch consumes the touch, so the feed cannot be scrolled or tapped
     * while a refresh is in progress.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    /**
     * Later resumes, for example after returning from login or from a publisher page, reload the
     * feed and the grid so they reflect any changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isfirst) {
            isfirst = false;
        } else {
            loadData();
        }
    }

    /**
     * Acts as a toggle: when the grid is expanded it collapses to the first four publishers,
     * otherwise it opens to show them all.
     */
    @OnClick(R.id.iv_fa_bu_more_drop)
    void setDropAccount() {
        if (is_expend_flag) {
            animStart();
            adapterFaBuAccountTopViewThree.setDataList(account_list_single);
        } else {
            animExpend();
            adapterFaBuAccountTopViewThree.setDataList(account_list_all);
        }
    }

    /**
     * bottom_expend is the height of one grid row and is used for the collapsed height, the
     * expanded height and the feed's top margin.
     */
    public int bottom_start;
    public int bottom_expend;
    public TransitionSet mSet;
    public int top = DisplayUtil.dp2px($.sAppContext, 40f);

    /**
     * A 4-column grid, which matches the groups of four used when splitting account_list_single
     * and counting rows in animExpend.
     */
    public void initRecyclerTopView() {
        bottom_start = DisplayUtil.dp2px($.sAppContext, 100f);
        bottom_expend = DisplayUtil.dp2px($.sAppContext, 80f);

        GridLayoutManager gridLayoutManagerThree = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        recyc_Expend.setLayoutManager(gridLayoutManagerThree);
        recyc_Expend.addItemDecoration(new DividerGridItemDecoration(15, 0));
        adapterFaBuAccountTopViewThree = new AdapterFaBuAccountTopView(recyc_Expend);
        recyc_Expend.setAdapter(adapterFaBuAccountTopViewThree);

        // The position indexes account_list_all even while collapsed; this works because the
        // collapsed list is the first four entries of the full list, so the indices match.
        adapterFaBuAccountTopViewThree.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder helper) {
                Intent intent = new Intent();
                intent.putExtra("send_int",account_list_all.get(position).getId());
                intent.putExtra("send_title",account_list_all.get(position).getName());
                intent.putExtra("send_string",account_list_all.get(position).getLogo());
                intent.setClass(getActivity(), FaBuUserNewsListActivity.class);
                startActivity(intent);

            }
        });


    }






    /**
     * The feed's top margin is set to 75 dp plus one 80 dp grid row, so the feed sits below the
     * collapsed grid. A null list is replaced with an empty one so the loop below can run safely.
     * For example, 6 publishers give 4 entries in single and 6 in all, and the toggle text is
     * shown.
     */
    public void setTopAdapterData() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        int top = DisplayUtil.dp2px($.sAppContext, 75f) + bottom_expend;
        params.setMargins(0, top, 0, 0);
        if (list != null) {
            if (EmptyTool.isEmpty(list)) {
                tipview.setVisibility(View.VISIBLE);
                setHideTopView();
            } else {
                tipview.setVisibility(View.GONE);
            }
        } else {
            tipview.setVisibility(View.VISIBLE);
            setHideTopView();
            list = new ArrayList<>();
        }
        account_list_all.clear();
        account_list_single.clear();
        // setShowTopView also calls animStart, so every reload resets the grid to its collapsed
        // single row.
        if (!EmptyTool.isEmpty(list)) {
            setShowTopView();
        }

        for (int i = 0; i < list.size(); i++) {
            if (i < 4) {
                account_list_single.add(list.get(i));
            }
            account_list_all.add(list.get(i));
        }
        adapterFaBuAccountTopViewThree.setDataList(account_list_single);
        initRecycleTopData();
    }

    /**
     * The first four followed publishers, shown while the grid is collapsed.
     */
    public List<PublisherList.PublisherData> account_list_single = new ArrayList<>();
    /**
     * All followed publishers; it is also the index source for avatar taps and grid taps.
     */
    public List<PublisherList.PublisherData> account_list_all = new ArrayList<>();
    /**
     * The raw follows from the last successful loadData; setTopAdapterData rebuilds both display
     * lists from it.
     */
    public List<PublisherList.PublisherData> list = new ArrayList<>();

    // 如果大于4个显示下拉按钮
    public void initRecycleTopData() {
        // Exactly four publishers fit in the one collapsed row, so the toggle only appears from
        // five onwards.
        if (account_list_all.size() > 4) {
            tv_Expend.setVisibility(View.VISIBLE);
        } else {
            tv_Expend.setVisibility(View.GONE);
        }
    }


    public void setHideTopView() {
        layout_Expend.setVisibility(View.GONE);
    }

    /**
     * Showing the grid always collapses it as well, which also turns feed scrolling back on.
     */
    public void setShowTopView() {
        layout_Expend.setVisibility(View.VISIBLE);
        animStart();
    }

    public boolean is_expend_flag = false;

    /**
     * The number of rows is four publishers per row, rounded up and capped at three. For example,
     * 9 publishers give 3 rows, while 14 give 4, capped to 3, for a height of 3 × 80 dp. Feed
     * scrolling is turned off and the overlay is shown while the grid is expanded.
     */
    public void animExpend() {
        linearLayoutManager.setScrollEnabled(false);
        onc.setVisibility(View.VISIBLE);
        int num = 0;
        if (account_list_all.size() % 4 == 0) {
            num = account_list_all.size() / 4;
        } else {
            num = (account_list_all.size() / 4) + 1;
        }
        if (num > 3) {
            num = 3;
        }
        layout_Expend.setBackgroundColor(ColorRgTool.getParseColor("#55000000"));
        tv_Expend.setText("收起更多");
        iv_Expend.setImageResource(com.smart.page.R.drawable.ic_baseline_arrow_drop_up_24);
        is_expend_flag = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyc_Expend.getLayoutParams();
        layoutParams.height = bottom_expend * num;
        recyc_Expend.setLayoutParams(layoutParams);
        beginDelayedTransition(recyc_Expend);
    }

    /**
     * Returns the grid to a single row and turns feed scrolling back on. The overlay is hidden
     * after 200 ms, the same length as the transition; the null check covers views that were
     * unbound before the delayed runnable runs.
     */
    public void animStart() {
        linearLayoutManager.setScrollEnabled(true);
        onc.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(onc!=null){
                    onc.setVisibility(View.GONE);
                }
            }
        }, 200L);
        tv_Expend.setText("查看更多");
        iv_Expend.setImageResource(com.smart.page.R.drawable.ic_baseline_arrow_drop_down_24);
        layout_Expend.setBackgroundColor(ColorRgTool.getParseColor("#00000000"));
        is_expend_flag = false;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyc_Expend.getLayoutParams();
        layoutParams.height = bottom_expend;
        recyc_Expend.setLayoutParams(layoutParams);
        beginDelayedTransition(recyc_Expend);
    }

    /**
     * Called after the new height is set but before the next layout pass, so the 200 ms
     * AutoTransition animates the change in size. The parameter hides the field of the same name.
     */
    public void beginDelayedTransition(ViewGroup mRecyclerView) {
        mSet = new AutoTransition();
        mSet.setDuration(200);
        TransitionManager.beginDelayedTransition(mRecyclerView, mSet);
    }

    /**
     * Binding a click listener makes the overlay clickable, so taps on it are consumed instead of
     * reaching the frozen feed beneath it.
     */
    @OnClick({R.id.onc})
    void setOnc(){

    }


    /**
     * The add button opens the search screen for a signed-in user, and the login screen otherwise.
     */
    @OnClick(R.id.fabu_account_add)
    void setAddAccount() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        }else{
            NewsUtil.GoTypeinforActivity(getContext(),0,"RMTSearchFragment","",0);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_carehome_list;
    }
}
