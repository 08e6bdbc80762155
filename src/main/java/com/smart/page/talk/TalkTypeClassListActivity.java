/*
 * Shows a pull-to-refresh, endlessly scrolling list of posts for one category, whose id and title
 * arrive in the launching intent. initViews sets up the refresh layout and the recycler view, then
 * loadData fetches the first page into the shared newsList, which the adapter reads directly;
 * loadMoreData appends the next page using the last item's id as a cursor. Row clicks open a
 * detail screen, and tagged actions from inside a row play a video, open another category, or
 * toggle follow, favourite and like flags optimistically, restoring them when the server rejects
 * the change. Every request is bound to the activity lifecycle through AutoDispose and delivers
 * its result on the main thread.
 */
package com.smart.page.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.db.UserPreferences;
import com.eltalor.tools.$;
import com.eltalor.tools.WindowSystem;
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

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 精华页面
 */

public class TalkTypeClassListActivity extends RxBaseActivity {

    @BindView(R.id.title)
    TextView tv_title;

    /**
     * Category id taken from the "class" extra, 0 when absent; it is sent as classid on both the
     * first-page and the load-more requests.
     */
    public int id_class = 0;

    @OnClick(R.id.back)
    void setBack() {
        finish();
    }


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_talk_main)
    RecyclerView mRecyclerView;

    /**
     * 适配器
     */
    public AdapterTalkMain mAdapter;
    /**
     * Backing list shared with the adapter; the load methods mutate it in place, so the adapter
     * shows the changes after a notify call.
     */
    public List<ProblemList.ProblemInfo> newsList = new ArrayList<>();
    /**
     * Wraps mAdapter so a footer can be added; this wrapper, not mAdapter, is what the recycler
     * view is given.
     */
    public HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    public View loadMoreView = null;
    /**
     * Created in initRecyclerView; until then it is null, which is why onRefresh checks it.
     */
    public LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Set to true when a pull-to-refresh starts and back to false in finishLoadData.
     */
    public boolean mIsRefreshing = false;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets the status bar icon style for this screen.
        WindowSystem.setDarkStatusIcon(this, false);
        return R.layout.activity_main_talk_type_class_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Missing extras fall back to class id 0 and a null title.
        id_class = getIntent().getIntExtra("class", 0);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        // The order matters: initRecyclerView creates the adapters and the footer that
        // finishLoadData touches, so both setups must finish before loadData starts a request
        // whose reply uses them.
        initRefreshLayout();
        initRecyclerView();
        loadData();
    }

    @Override
    public void initToolBar() {


    }

    @Override
    public void loadData() {
        // Each request carries a fresh timestamp and a random uuid; apitoken is derived by
        // StringUtil.md5 from the time joined to the stored api token, with the uuid as the second
        // argument.
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + String.valueOf(UserPreferences.getInstance().getApitoken()), uuid));
        maps.put("time", time);
        maps.put("classid", id_class);
        // sid is added only for a logged-in user, so anonymous users still get the list.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Network work runs on the io scheduler and results arrive on the main thread; AutoDispose
        // disposes the subscription with the activity's lifecycle, so callbacks do not run against
        // a finished screen.
        RetrofitHelper.getTalkAPI().getBestTalkList(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList result) throws Exception {
                        // The list is emptied before the result is checked, so a status other than
                        // 1 or null data leaves the screen empty instead of showing the previous
                        // page.
                        newsList.clear();
                        if (result != null && result.getStatus() == 1 && result.getData() != null) {
                            newsList.clear();
                            newsList.addAll(result.getData());
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still ends the refresh, so the spinner stops and the
                        // footer is restored.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    /**
     * Fetches the next page for the same class. The "id" cursor is the id of the last loaded item,
     * so this relies on newsList holding at least one item, and new items are appended rather than
     * replacing the list.
     */
    @Override
    protected void loadMoreData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + String.valueOf(UserPreferences.getInstance().getApitoken()), uuid));
        maps.put("time", time);
        maps.put("classid", id_class);
        maps.put("id", newsList.get(newsList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().getBestTalkListMore(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList result) throws Exception {
                        // A non-success status or null data appends nothing; in every case
                        // finishLoadMoreData hides the footer.
                        if (result != null && result.getStatus() == 1 && result.getData() != null) {
                            newsList.addAll(result.getData());
                        }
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

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh marks a refresh in progress, reloads the first page, and then
                // resets the load-more listener's count. That last step is guarded because the
                // listener is created only in initRecyclerView.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.sAppContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the same newsList instance, so the items the load methods add or clear
        // show up after notifyDataSetChanged.
        mAdapter = new AdapterTalkMain(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final ReViewHolder holder) {
                // A negative position is rejected here, before it can reach newsList.get.
                if (position < 0) {
                    return;
                }

                ProblemList.ProblemInfo inputInfo = newsList.get(position);
                Intent problemAndShareIntent = new Intent();
                problemAndShareIntent.setClass($.sAppContext, TalkUserDetailActivity.class);
                // The clicked item is passed as the "data" extra, so its type must be one an
                // Intent can carry as an extra.
                problemAndShareIntent.putExtra("data", inputInfo);
                startActivity(problemAndShareIntent);
            }
        });

        mAdapter.setIntentStart(new StartIntentInterface() {

            @Override
            public void startIntentActivity(Intent intent, String tag) {
                // Row actions arrive as an intent plus a tag. "index" is the row position, -1 when
                // absent, and each toggle method returns early on a negative index.
                int clickIndex = intent.getIntExtra("index", -1);
                switch (tag) {
                    case "vod"://视频点击
                        String vod = intent.getStringExtra("send_string");
                        PlayVideoDialog playVideoDialog = new PlayVideoDialog(TalkTypeClassListActivity.this, vod);
                        playVideoDialog.show();
                        break;
                    case "follow":
                        // Follow, favourite and like need a logged-in user; without one, a login
                        // prompt toast is shown and no request is sent.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            followTalkUser(clickIndex);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "collect":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            collectTalkUser(clickIndex);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "share":
                        ToastHelper.showToastShort("开发中。。。");
                        break;
                    case "prise":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            diggTalkUser(clickIndex);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "class":
                        // This reuses the adapter's intent to open another instance of this
                        // screen, whose initViews reads "class" and "title" from the same extras.
                        intent.setClass($.sAppContext, TalkTypeClassListActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Full-list refreshes go through this wrapper because it is the adapter the recycler view
        // holds; the per-row updates in the toggle methods go through mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        //创建上拉加载更多时显示的View
        createLoadMoreView();

        //初始化加载更多监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                //在这里执行上拉加载的逻辑
                loadMoreData();
                // The footer is shown while the next page loads, and finishLoadMoreData hides it
                // again.
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    /**
     * This must run after mHeaderFooterViewAdapter is created, because it adds the inflated footer
     * to it; the footer starts hidden and becomes visible only during load-more.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        //也使用HeaderFooterViewAdapter来添加FootView
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        //默认为隐藏
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadData() {
        // The spinner is stopped only if one is active; the layout is null-checked before use.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is put back if the wrapper has none, so load-more still has its footer after
        // a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            //将FooterView添加回去
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // A full redraw is used because loadData may have replaced every item in the list.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // The whole list is redrawn because new items were appended at its end.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Toggles follow on one row optimistically: the flag flips first (1 becomes 0, any other value
     * becomes 1), and the new value is sent as "type". For example, isfollow 0 becomes 1 and
     * type=1 is sent; if the reply's status is not 1, isfollow goes back to 0, the row is redrawn
     * and the server message is shown.
     */
    public void followTalkUser(final int index) {
        if (index < 0) {
            return;
        }
        final ProblemList.ProblemInfo inputInfo = newsList.get(index);
        // oldFollow is captured before the flip so both failure paths can restore it.
        final int oldFollow = inputInfo.getIsfollow();
        if (inputInfo.getIsfollow() == 1) {
            inputInfo.setIsfollow(0);
        } else {
            inputInfo.setIsfollow(1);
        }

        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + String.valueOf(UserPreferences.getInstance().getApitoken()), uuid));
        maps.put("time", time);
        maps.put("id", inputInfo.getId());
        maps.put("type", inputInfo.getIsfollow());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().contactTalkUserFollow(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        if (result.getStatus() == 1) {
                            // notifyItemChanged with the item as payload redraws just this row.
                            mAdapter.notifyItemChanged(index, inputInfo);
                        } else {
                            inputInfo.setIsfollow(oldFollow);
                            mAdapter.notifyItemChanged(index, inputInfo);
                            ToastHelper.showToastShort("" + result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the flag is restored and the whole list is redrawn
                        // through finishLoadData, which also stops any active refresh spinner.
                        inputInfo.setIsfollow(oldFollow);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Works the same optimistic way as followTalkUser, but for the like flag isdigg, sent to the
     * digg endpoint.
     */
    public void diggTalkUser(final int index) {
        if (index < 0) {
            return;
        }
        final ProblemList.ProblemInfo inputInfo = newsList.get(index);
        // oldDigg is kept so a rejected reply or a network error can undo the flip.
        final int oldDigg = inputInfo.getIsdigg();
        if (inputInfo.getIsdigg() == 1) {
            inputInfo.setIsdigg(0);
        } else {
            inputInfo.setIsdigg(1);
        }

        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + String.valueOf(UserPreferences.getInstance().getApitoken()), uuid));
        maps.put("time", time);
        maps.put("id", inputInfo.getId());
        maps.put("type", inputInfo.getIsdigg());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().contactTalkUserDigg(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        if (result.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, inputInfo);
                        } else {
                            inputInfo.setIsdigg(oldDigg);
                            mAdapter.notifyItemChanged(index, inputInfo);
                            ToastHelper.showToastShort("" + result.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        inputInfo.setIsdigg(oldDigg);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Works the same optimistic way for the favourite flag isfav, sent to the collect endpoint; a
     * rejected status restores oldFav and shows the server message.
     */
    public void collectTalkUser(final int index) {
        if (index < 0) {
            return;
        }
        final ProblemList.ProblemInfo inputInfo = newsList.get(index);
        final int oldFav = inputInfo.getIsfav();
        if (inputInfo.getIsfav() == 1) {
            inputInfo.setIsfav(0);
        } else {
            inputInfo.setIsfav(1);
        }

        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + String.valueOf(UserPreferences.getInstance().getApitoken()), uuid));
        maps.put("time", time);
        maps.put("id", inputInfo.getId());
        maps.put("type", inputInfo.getIsfav());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().contactTalkUserCollect(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {
                        if (result.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, inputInfo);

                        } else {
                            inputInfo.setIsfav(oldFav);
                            mAdapter.notifyItemChanged(index, inputInfo);
                            ToastHelper.showToastShort("" + result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error restores the previous favourite state before the
                        // full-list redraw.
                        inputInfo.setIsfav(oldFav);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

}
