/*
 * Shows talk items from the talk API in a list with two tabs, and lets the user toggle follow,
 * digg or collect on a row. Selecting a tab sets talk_list_type, and loadListSwip reads it to pick
 * either a one-shot request or a paged request. Each list callback rechecks talk_list_type, so a
 * reply for a tab that is no longer shown is dropped. The load-more footer lives in a
 * HeaderFooterViewAdapter wrapped round the item adapter, and finishLoadData adds or removes it
 * per tab. Toggle actions flip the row's flag at once and restore it when the server refuses or
 * the call fails.
 */
package com.smart.page.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.db.UserPreferences;
import com.eltalor.tools.$;
import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.adapter.StartIntentInterface;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class TalkMyActivity extends RxBaseActivity {

    /**
     * Current tab's list type: "best" for tab position 0 and "hot" for any other position.
     * Loaders, response handlers and footer rules all branch on this value.
     */
    public String talk_list_type = "best";

    @BindView(R.id.tab_layout_talk_main)
    TabLayout tabLayout;

    @BindView(R.id.recycler_talk_main)
    RecyclerView mRecyclerView;

    /**
     * Built over newsList in initRecyclerView. Row handlers use the adapter position as an index
     * into newsList, so the two must stay in step.
     */
    public AdapterTalkMain mAdapter;
    /**
     * Wraps mAdapter and carries the load-more footer. List reloads notify through this wrapper,
     * while the toggle actions notify mAdapter for a single row.
     */
    public HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Shared row data: replaced by getBestDate and getHotDate, and appended to by getHotDateMore,
     * which sends the id of its last element as the paging cursor.
     */
    public List<ProblemList.ProblemInfo> newsList = new ArrayList<>();
    /**
     * Inflated once, then shown, hidden, removed or re-added as loads start and finish; it is
     * never recreated.
     */
    public View loadMoreView = null;
    public LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Cleared by finishLoadData after each reload.
     */
    public boolean mIsRefreshing = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter and footer must exist before initDetailView starts the first load, because
        // the load callbacks touch mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initDetailView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadData is empty here, so resuming does not refetch; lists load from initDetailView and
        // from tab changes.
        loadData();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back})
    void setBackPage() {
        finish();
    }

    public void initDetailView() {
        // First load for the starting talk_list_type; it runs before the tab listener is attached,
        // so it is not tied to a tab selection.
        loadListSwip();
        // Fixed mode with full width spreads the tabs evenly across the screen.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabLayout.addOnTabSelectedListener((new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to "best"; position 1, or any higher position, maps to "hot".
                if (tab.getPosition() == 0) {
                    talk_list_type = "best";
                } else {
                    talk_list_type = "hot";
                }
                // Jumps to the top only when rows exist. The old rows stay visible until the new
                // tab's response replaces them.
                if (newsList.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                loadListSwip();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        }));
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.sAppContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AdapterTalkMain(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder holder) {
                // A negative position is ignored rather than used to index newsList.
                if (position < 0) {
                    return;
                }
                ProblemList.ProblemInfo sInfo = newsList.get(position);
                Intent intent = new Intent();
                intent.setClass($.sAppContext, TalkUserDetailActivity.class);
                // The whole ProblemInfo is passed under the "data" extra, so it must be a type
                // putExtra accepts.
                intent.putExtra("data", sInfo);
                startActivity(intent);
            }
        });
        mAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent, String nCode) {
                // Row index sent by the adapter; -1 when the extra is absent, which the toggle
                // methods reject through their index < 0 guard.
                int sindex = intent.getIntExtra("index", -1);
                // The follow, prise and collect codes need a current user and otherwise show a
                // toast; share only shows a toast; vod plays the "send_string" URL in a dialog;
                // class retargets the incoming intent, keeping its extras. Unknown codes do
                // nothing.
                switch (nCode) {
                    case "follow":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            followTalkUser(sindex);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "prise":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            diggTalkUser(sindex);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "collect":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            collectTalkUser(sindex);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "share":
                        ToastHelper.showToastShort("开发中。。。");
                        break;
                    case "vod":
                        String vodUrl = intent.getStringExtra("send_string");
                        PlayVideoDialog playVideoDialog = new PlayVideoDialog(TalkMyActivity.this, vodUrl);
                        playVideoDialog.show();
                        break;
                    case "class":
                        intent.setClass($.sAppContext, TalkTypeClassListActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Header and footer support comes from this wrapper, so the RecyclerView is given the
        // wrapper, not mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Must run after mHeaderFooterViewAdapter is created, because createLoadMoreView adds the
        // footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // loadListMore requests a page only on the "hot" tab, yet the footer is made
                // visible here on either tab.
                loadListMore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    private void createLoadMoreView() {
        // Inflated with mRecyclerView as parent only for layout parameters; attachToRoot is false,
        // so the wrapper adapter places it.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden; the scroll listener shows it while a page is loading.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadData() {
        // The "best" list has no paging, so it never shows the load-more footer
        if (talk_list_type.equals("best")) {
            loadMoreView.setVisibility(View.GONE);
            mHeaderFooterViewAdapter.removeFootView();
        } else {
            // On the "hot" tab the footer is re-added only when none is present, so switching back
            // from "best" restores it without adding it twice. After getHotDate removes it for a
            // short page, this also re-adds it, still hidden.
            if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
                if (loadMoreView != null) {
                    mHeaderFooterViewAdapter.addFooterView(loadMoreView);
                }
            }
        }
        // One full refresh after the list was replaced, which also redraws any footer change
        // above.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Redraws the appended rows, then hides the footer until the next scroll-triggered load.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_talk;
    }

    /**
     * Refresh dispatcher: "best" reloads the unpaged list, and every other type reloads the first
     * page of the paged list.
     */
    public void loadListSwip() {
        if (talk_list_type.equals("best")) {
            getBestDate();
        } else {
            getHotDate();
        }
    }

    /**
     * Only the "hot" list is paged; on "best" this does nothing.
     */
    public void loadListMore() {
        if (!talk_list_type.equals("best")) {
            getHotDateMore();
        }
    }

    public void getBestDate() {
        // Each request carries a fresh time and uuid plus an apitoken built by StringUtil.md5 from
        // the time joined with the stored api token and the uuid; "sid" is added only when a user
        // is present. The same request pattern repeats in every loader and toggle below.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        hashMap.put("uuid", uuid);
        hashMap.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        hashMap.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> data = RetrofitHelper.getTalkAPI().getMyTalkItemList(hashMap);
        // The request runs on the io scheduler and its results arrive on the main thread.
        // AutoDispose ties the subscription to this activity's lifecycle, so callbacks stop once
        // the scope ends.
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ProblemList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList mNewsListInfo) throws Exception {
                        // Drops the reply if the user switched to another tab while it was in
                        // flight.
                        if (!talk_list_type.equals("best"))
                            return;
                        // Cleared before the status check, so a reply whose status is not 1, or
                        // one with null data, leaves the list empty.
                        newsList.clear();
                        if (mNewsListInfo != null && mNewsListInfo.getStatus() == 1) {
                            if (mNewsListInfo.getData() != null) {
                                newsList.clear();
                                newsList.addAll(mNewsListInfo.getData());
                            }
                        }
                        // Success and error both end in finishLoadData, which sets the footer for
                        // the "best" tab and refreshes the list.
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

    public void getHotDate() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        hashMap.put("uuid", uuid);
        hashMap.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        hashMap.put("time", time);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> data = RetrofitHelper.getTalkAPI().getCollectTalkItemList(hashMap);
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ProblemList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList mNewsListInfo) throws Exception {
                        // Mirror of the stale check in getBestDate: a reply that arrives after
                        // switching to "best" is ignored.
                        if (talk_list_type.equals("best"))
                            return;
                        newsList.clear();
                        if (mNewsListInfo != null && mNewsListInfo.getStatus() == 1) {
                            if (mNewsListInfo.getData() != null) {
                                newsList.clear();
                                newsList.addAll(mNewsListInfo.getData());
                                // A first page with fewer than 8 rows is taken as the whole list;
                                // for example, 5 rows hides and removes the footer, while 8 rows
                                // keeps paging on.
                                if (mNewsListInfo.getData().size() < 8) {
                                    loadMoreView.setVisibility(View.GONE);
                                    mHeaderFooterViewAdapter.removeFootView();
                                }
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
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    public void getHotDateMore() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        hashMap.put("uuid", uuid);
        hashMap.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        hashMap.put("time", time);
        // The id of the current last row is sent as "id", the cursor for the next page.
        hashMap.put("id", newsList.get(newsList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> data = RetrofitHelper.getTalkAPI().getCollectTalkItemListMore(hashMap);
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ProblemList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList mNewsListInfo) throws Exception {
                        // Rows are appended only for status 1 while still on a non-"best" tab; the
                        // end-of-list check below runs in either case.
                        if (mNewsListInfo != null && mNewsListInfo.getStatus() == 1 && !talk_list_type.equals("best")) {
                            if (mNewsListInfo.getData() != null) {
                                newsList.addAll(mNewsListInfo.getData());
                            }
                        }
                        // An empty or missing page marks the end of the list, and the footer is removed.
                        if (mNewsListInfo == null || mNewsListInfo.getData() == null || mNewsListInfo.getData().size() == 0) {
                            if (loadMoreView != null) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        }
                        // Both success and error paths end here, so the footer is always hidden
                        // after a page request.
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishLoadMoreData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Flips the row's follow flag before the request so the row changes at once, and restores the
     * old flag if the call is refused or fails.
     */
    public void followTalkUser(final int index) {
        if (index < 0)
            return;
        final ProblemList.ProblemInfo sInfo = newsList.get(index);
        // Saved so a refusal or an error can restore the row's earlier state.
        final int oldFollow = sInfo.getIsfollow();
        if (sInfo.getIsfollow() == 1) {
            sInfo.setIsfollow(0);
        } else {
            sInfo.setIsfollow(1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        hashMap.put("uuid", uuid);
        hashMap.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        hashMap.put("time", time);
        hashMap.put("id", sInfo.getId());
        // Sends the new state, not the old one: a row that was 1 sends type 0, and any other value
        // sends 1.
        hashMap.put("type", sInfo.getIsfollow());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<BaseInfo> data = RetrofitHelper.getTalkAPI().contactTalkUserFollow(hashMap);
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo mdetailInfo) throws Exception {
                        // Status 1 confirms the flip; the row is redrawn with sInfo as the change
                        // payload.
                        if (mdetailInfo.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, sInfo);
                        } else {
                            // Any other status rolls back the flag, redraws the row and shows the
                            // server's message.
                            sInfo.setIsfollow(oldFollow);
                            mAdapter.notifyItemChanged(index, sInfo);
                            ToastHelper.showToastShort("" + mdetailInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the flag is restored and finishLoadData's full refresh redraws
                        // the row; it also reapplies the footer rules for the current tab.
                        sInfo.setIsfollow(oldFollow);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Same optimistic flow as followTalkUser, applied to the digg flag and sent to the digg
     * endpoint.
     */
    public void diggTalkUser(final int index) {
        if (index < 0)
            return;
        final ProblemList.ProblemInfo sInfo = newsList.get(index);
        final int oldDigg = sInfo.getIsdigg();
        if (sInfo.getIsdigg() == 1) {
            sInfo.setIsdigg(0);
        } else {
            sInfo.setIsdigg(1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        hashMap.put("uuid", uuid);
        hashMap.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        hashMap.put("time", time);
        hashMap.put("id", sInfo.getId());
        // New digg state as "type": a row that was 1 sends 0, and any other value sends 1.
        hashMap.put("type", sInfo.getIsdigg());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<BaseInfo> data = RetrofitHelper.getTalkAPI().contactTalkUserDigg(hashMap);
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo mdetailInfo) throws Exception {
                        if (mdetailInfo.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, sInfo);
                        } else {
                            sInfo.setIsdigg(oldDigg);
                            mAdapter.notifyItemChanged(index, sInfo);
                            ToastHelper.showToastShort("" + mdetailInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Restores the saved flag; the full refresh in finishLoadData redraws it.
                        sInfo.setIsdigg(oldDigg);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Same optimistic flow as followTalkUser, applied to the fav flag and sent to the collect
     * endpoint.
     */
    public void collectTalkUser(final int index) {
        if (index < 0)
            return;
        final ProblemList.ProblemInfo sInfo = newsList.get(index);
        final int oldFav = sInfo.getIsfav();
        if (sInfo.getIsfav() == 1) {
            sInfo.setIsfav(0);
        } else {
            sInfo.setIsfav(1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        hashMap.put("uuid", uuid);
        hashMap.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        hashMap.put("time", time);
        hashMap.put("id", sInfo.getId());
        // New fav state as "type": a row that was 1 sends 0, and any other value sends 1.
        hashMap.put("type", sInfo.getIsfav());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            hashMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<BaseInfo> data = RetrofitHelper.getTalkAPI().contactTalkUserCollect(hashMap);
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseInfo>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo mdetailInfo) throws Exception {
                        if (mdetailInfo.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, sInfo);
                        } else {
                            sInfo.setIsfav(oldFav);
                            mAdapter.notifyItemChanged(index, sInfo);
                            ToastHelper.showToastShort("" + mdetailInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Restores the saved flag; the full refresh in finishLoadData redraws it.
                        sInfo.setIsfav(oldFav);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

}
