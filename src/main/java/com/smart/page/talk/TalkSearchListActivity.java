/*
 * Shows a searchable list of talk posts: a query typed in the search field is sent to the talk
 * search API, the matching items fill one shared list, and scrolling to the bottom fetches further
 * pages keyed on the last item's id. Every request is signed with a timestamp, a fresh uuid and a
 * hash of the stored api token, and carries the user's sid when someone is logged in. Item buttons
 * report back through a type string, which opens a video dialog or a class list, or flips the
 * follow, like or favourite flag at once and sends it to the server. That flag is flipped back if
 * the server refuses or the call fails. initRecyclerView must run before any load, because the
 * load callbacks use the wrapping adapter and footer view it creates.
 */
package com.smart.page.talk;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.db.UserPreferences;
import com.eltalor.tools.$;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.hintlayout.AutoHintLayout;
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
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 搜索列表
 */
public class TalkSearchListActivity extends RxBaseActivity {

    /**
     * Renders newsList directly, so a change to that list shows only after a notify call on this
     * adapter or its wrapper.
     */
    public AdapterTalkMain mAdapter;

    @BindView(R.id.recycler_talk_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * 搜索
     */
    @BindView(R.id.auto_search_layout_hot_main)
    AutoHintLayout search_auto_layout;

    @BindView(R.id.edit_search_hot_main)
    EditText search_edit;

    @BindView(R.id.tv_search_hot_main)
    TextView tv_search;

    /**
     * Holds the query of the last search; an empty value means no search is active, and loadData
     * then clears the list instead of calling the server.
     */
    public String key_search = "";

    /**
     * Wraps mAdapter to add the load-more footer; dataset-wide refreshes go through this wrapper
     * rather than mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The same list instance is handed to mAdapter, so every load, page and flag toggle changes it
     * in place.
     */
    private List<ProblemList.ProblemInfo> newsList = new ArrayList<>();
    /**
     * Footer row that holds the load-more indicator; it stays hidden except while a next page is
     * being fetched.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private boolean mIsRefreshing = false;
    public Drawable drawableleft;

    @Override
    public int getLayoutId() {
        // Sets the status-bar icon style as part of supplying the layout id.
        WindowSystem.setDarkStatusIcon(this, false);
        return R.layout.activity_main_talk_search_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Sets up the refresh layout, then the search field, then the list; only the last step
        // creates the adapters and footer that the load callbacks need.
        initRefreshLayout();
        initSearchLayout();
        initRecyclerView();
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    void setBack() {
        finish();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.tv_search_hot_main)
    void setSearch() {
        closeKeyWord();
        key_search = search_edit.getText().toString();
        // A blank field only shows a prompt and keeps the current results; text made only of
        // spaces is not empty and is searched as typed.
        if (TextUtils.isEmpty(key_search)) {
            ToastHelper.showToastShort("请输入搜索内容");
            return;
        }else{
            loadData();
        }
    }

    public void initSearchLayout() {
        // Scales the search icon to 65% of its own size, so a 48-pixel icon is drawn at 31 by 31
        // pixels after the cast drops the fraction.
        drawableleft = DrawableLess.getResourceDrawable(com.smart.heishui.R.mipmap.top_search_main);
        // 设置边界
        drawableleft.setBounds(0, 0,
                (int) (drawableleft.getIntrinsicWidth() * 0.65),
                (int) (drawableleft.getIntrinsicHeight() * 0.65));

        // 设置颜色渲染
        DrawableLess.$tint(drawableleft, ColorRgTool.getResColorId(R.color.white));
        // 设置搜索图标
        search_edit.setCompoundDrawables(drawableleft, null, null, null);

        search_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Only the keyboard's search action is consumed; any other action returns false and gets
        // the default handling.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        search_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of the compound drawables is the right-hand one, and only the left one
                // is set here, so taps are ignored unless a right icon is present.
                Drawable drawable = search_edit.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Treats a lift inside the right icon's area as a clear tap: with width 600, right
                // padding 20 and an icon 40 wide, any x above 540 counts.
                if (event.getX() > search_edit.getWidth()
                        - search_edit.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    // Clearing the key makes loadData empty the list without a request. Returning
                    // false still lets the field handle the touch normally.
                    search_edit.setText("");
                    key_search = "";
                    loadData();
                }
                return false;
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

        // An empty query empties the results and runs the normal finish step, so the refresh
        // spinner stops and the list redraws as empty.
        if (key_search.equals("")){
            newsList.clear();
            finishLoadData();
            return;
        }
        // The timestamp and uuid are sent as they are, next to the token that is hashed from them,
        // so each request carries its own signature.
        String tempDate = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + UserPreferences.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("key",key_search);
        // sid is added only for a logged-in user; a guest search is sent without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getTalkAPI().searchTalkList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList result) throws Exception {
                        // The old results are dropped before the status is checked, so a failed or
                        // empty reply leaves the list blank.
                        newsList.clear();
                        if (result != null && result.getStatus() == 1 && result.getData() != null) {
                            newsList.clear();
                            newsList.addAll(result.getData());
                            // A first page of fewer than 8 items is taken to be the whole result,
                            // so the footer is hidden and taken off the wrapper.
                            if (result.getData().size() < 8) {
                                loadMoreView.setVisibility(View.GONE);
                                mHeaderFooterViewAdapter.removeFootView();
                            }
                        } else {
                            // Reached for a null reply, a status other than 1 or missing data
                            // alike.
                            ToastHelper.showToastShort("未找到相关数据！");
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the list has already been left as it was; only the
                        // spinner and redraw steps run.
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
        String tempDate = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + UserPreferences.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("key",key_search);
        // Pages by the id of the last item shown, so newsList must not be empty when this runs, or
        // the index becomes -1.
        params.put("id", newsList.get(newsList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getTalkAPI().searchTalkListMore(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList result) throws Exception {
                        // New items are appended after the current ones; a failed status adds
                        // nothing but still ends the load.
                        if (result != null && result.getStatus() == 1 && result.getData() != null) {
                            newsList.addAll(result.getData());
                        }
                        // Paging stops only when a page comes back with no items; a short but
                        // non-empty page leaves the footer in place.
                        if (result != null && result.getData() != null && result.getData().size() == 0 && loadMoreView != null) {
                            loadMoreView.setVisibility(View.GONE);
                            mHeaderFooterViewAdapter.removeFootView();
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
                // A pull refresh repeats the current search from the first page.
                mIsRefreshing = true;
                loadData();
                // Resets the scroll listener's count so that paging starts over after a refresh.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutmanger = new LinearLayoutManager($.sAppContext);
        mRecyclerView.setLayoutManager(layoutmanger);
        // The adapter is built on newsList itself, which is why the loads change that list in
        // place instead of replacing it.
        mAdapter = new AdapterTalkMain(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder viewHolder) {
                // A negative position, such as one reported for a header or footer row, is
                // ignored.
                if (position < 0) {
                    return;
                }
                ProblemList.ProblemInfo mProblemInfo = newsList.get(position);
                Intent intent = new Intent();
                intent.setClass($.sAppContext, TalkUserDetailActivity.class);
                intent.putExtra("data", mProblemInfo);
                startActivity(intent);
            }
        });

        mAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent, String type_string) {
                // Buttons pass the item's position as "index"; a missing extra becomes -1, and the
                // toggle methods return at once for that value.
                int pos = intent.getIntExtra("index", -1);
                switch (type_string) {
                    // Plays the URL carried in "send_string" in a dialog on top of this screen.
                    case "vod":
                        String url = intent.getStringExtra("send_string");
                        new PlayVideoDialog(TalkSearchListActivity.this, url).show();
                        break;
                    case "class":
                        // Reuses the incoming intent with its extras and only points it at the
                        // class list screen.
                        intent.setClass($.sAppContext, TalkTypeClassListActivity.class);
                        startActivity(intent);
                        break;
                    case "follow":
                        // Follow, like and favourite need a logged-in user; a guest only sees a
                        // login prompt and nothing is changed.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            followTalkUser(pos);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "prise":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            diggTalkUser(pos);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "share":
                        ToastHelper.showToastShort("开发中。。。");
                        break;
                    case "collect":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            collectTalkUser(pos);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The footer can only be added once this wrapper exists, so createLoadMoreView has to come
        // after it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutmanger) {
            @Override
            public void onLoadMore() {
                // The request starts before the footer is shown. Its reply is delivered on the
                // main thread, so it cannot arrive before this method returns, and the footer
                // stays visible until finishLoadMoreData hides it.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    private void createLoadMoreView() {
        // Inflated against the recycler view so it gets list layout params, but not attached to
        // it, because the wrapper adds it as a footer.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden; onLoadMore shows it only while a page is loading.
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadData() {
        // Stops the spinner only if it is running, since the same finish step also follows
        // searches that did not start from a pull.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts the footer back if a short first page had removed it, so that a later search can
        // page again.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // Notifies through the wrapper, whose positions include the footer, rather than mAdapter.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    /**
     * 更多数据
     */
    @Override
    public void finishLoadMoreData() {
        // Redraws everything, appended items included, and hides the indicator whether or not the
        // page succeeded.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 关注用户
     */
    public void followTalkUser(final int index) {
        // Changes the flag on screen first and then sends the new value; for example, isfollow 0
        // becomes 1, "type" 1 is sent, and a refusal turns it back to 0.
        if (index < 0) {
            return;
        }
        final ProblemList.ProblemInfo info = newsList.get(index);
        if (info.getIsfollow() == 1) {
            info.setIsfollow(0);
        } else {
            info.setIsfollow(1);
        }

        String tempDate = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + UserPreferences.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", info.getId());
        // The value sent as "type" is the state after the flip, not before it.
        params.put("type", info.getIsfollow());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getTalkAPI().contactTalkUserFollow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {

                        // On success the local flag already matches the server, so only that row
                        // is redrawn, with the item as payload.
                        if (result.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, info);
                        } else {
                            // A refusal flips the flag back, redraws the row and shows the
                            // server's message; the + "" turns a null message into the text "null"
                            // instead of failing.
                            info.setIsfollow(info.getIsfollow() == 1 ? 0 : 1);
                            mAdapter.notifyItemChanged(index, info);
                            ToastHelper.showToastShort(result.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error, the flag is restored and the shared finish routine
                        // redraws the adapter.
                        info.setIsfollow(info.getIsfollow() == 1 ? 0 : 1);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 点赞用户
     */
    public void diggTalkUser(final int index) {
        // Works like followTalkUser, using the isdigg flag and the like endpoint.
        if (index < 0) {
            return;
        }
        final ProblemList.ProblemInfo info = newsList.get(index);
        if (info.getIsdigg() == 1) {
            info.setIsdigg(0);
        } else {
            info.setIsdigg(1);
        }
        String tempDate = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + UserPreferences.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", info.getId());
        // Sends the liked state as it is after the flip.
        params.put("type", info.getIsdigg());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getTalkAPI().contactTalkUserDigg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {

                        if (result.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, info);
                        } else {
                            // The server refused, so the flag is set back and the server's message
                            // is shown.
                            info.setIsdigg(info.getIsdigg() == 1 ? 0 : 1);
                            mAdapter.notifyItemChanged(index, info);
                            ToastHelper.showToastShort(result.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Sets the like flag back and redraws the whole list through the shared
                        // finish step.
                        info.setIsdigg(info.getIsdigg() == 1 ? 0 : 1);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 收藏用户
     */
    public void collectTalkUser(final int index) {
        // Works like followTalkUser, using the isfav flag and the favourite endpoint.
        if (index < 0) {
            return;
        }
        final ProblemList.ProblemInfo info = newsList.get(index);
        if (info.getIsfav() == 1) {
            info.setIsfav(0);
        } else {
            info.setIsfav(1);
        }
        String tempDate = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(tempDate + UserPreferences.getInstance().getApitoken(), uuid));
        params.put("time", tempDate);
        params.put("id", info.getId());
        // Sends the favourite state as it is after the flip.
        params.put("type", info.getIsfav());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        ((ObservableSubscribeProxy) RetrofitHelper.getTalkAPI().contactTalkUserCollect(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo result) throws Exception {

                        if (result.getStatus() == 1) {
                            mAdapter.notifyItemChanged(index, info);
                        } else {
                            // The server refused, so the favourite flag is set back and the row
                            // redrawn.
                            info.setIsfav(info.getIsfav() == 1 ? 0 : 1);
                            mAdapter.notifyItemChanged(index, info);
                            ToastHelper.showToastShort(result.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Sets the favourite flag back after a failed call; finishLoadData then
                        // redraws the list.
                        info.setIsfav(info.getIsfav() == 1 ? 0 : 1);
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

}
