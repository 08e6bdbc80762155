/*
 * Shows a pull-to-refresh list of publishers with a search box in the list header, and lets the
 * user follow or unfollow each entry. loadData fills newsList, each changed text in the header box
 * triggers searchData, whose results go into searchList and are shown instead, and scrolling to
 * the end appends a page to newsList, keyed by its last item's id. Every request builds its
 * parameters the same way, runs on the io scheduler, and delivers its reply on the main thread,
 * tied to the fragment lifecycle. The phone field remembers the last query text, and the swipe
 * refresh and the header's cancel button both reset it before clearing the box.
 */
package com.smart.page.daweifabu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.PublisherList.PublisherData;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SwipeItemLayout;
import com.smart.heishui.R;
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
import java.util.Map;
import java.util.UUID;

/**
 * finishCreateView builds the list, header and footer first, then lazyLoad decides whether to
 * fetch now. Later requests come from a swipe, the header's search button, the text watcher and
 * scrolling.
 */
public class RMTSearchFragment extends RxLazyFragment {

    /**
     * A load-more reply with fewer items than this, for example 5 of 8, counts as the last page:
     * the footer is hidden and removed.
     */
    private static final int PAGE_SIZE = 8;

    private int preCount = 0;

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.add_interview)
    ImageView add_interview;
    /**
     * Set once the first lazy fetch has started; after that, a call to lazyLoad while prepared and
     * visible only runs finishLoadData.
     */
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs; while it is set, the touch listener
     * from SetRecycleNoScroll swallows touches on the list.
     */
    private boolean mIsRefreshing = false;

    /**
     * Header row holding the search box and its search button.
     */
    private View headView = null;
    /**
     * Footer row shown while a load-more request is running.
     */
    private View loadMoreView = null;


    private SearchPublishListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Full list from loadData and loadMoreData; the adapter is built with it, and loadMoreData
     * takes its last entry's id.
     */
    private List<PublisherData> newsList = new ArrayList<>();
    /**
     * Holds the latest searchData results; they are shown by handing this list to mAdapter.setData
     * in place of newsList.
     */
    private List<PublisherData> searchList = new ArrayList<>();

    /**
     * When false, lazyLoad fetches on every call regardless of the prepared, visible and init
     * flags.
     */
    private boolean  islazyload		= true;

    public boolean islazyload() {
        return islazyload;
    }


    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * The flag picks between fetching on first visibility (true) and fetching as soon as the view
     * is created (false).
     */
    public static RMTSearchFragment newInstance(boolean islazyload){
        RMTSearchFragment fragment		= new RMTSearchFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }


    /**
     * 设置样式
     */
    public void SetStyle() {
        // Only notifies the wrapper adapter, so the header, rows and footer rebind.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guider_sim;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The views and the wrapper adapter must exist before lazyLoad, because fetch results
        // write to mAdapter and mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        // Marked prepared here so that lazyLoad's check can pass; lazyLoad clears the flag again
        // once it starts the fetch.
        isPrepared = true;
        lazyLoad();
        add_interview.setVisibility(View.GONE);
    }


    @Override
    protected void loadData() {
        //初始化加密钥匙
        String time = DateUtil.getTempDate();
        // Each request gets a new random uuid and the current time string. The apitoken comes from
        // StringUtil.md5 over the time joined to the application's api token, with the uuid as its
        // second argument.
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Results arrive on the main thread and are disposed with the fragment lifecycle, so the
        // callbacks can touch views.
        RetrofitHelper.getFaBuAPI().getpublishlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null response leaves newsList as it was, but the loading state below
                        // still ends.
                        if (response != null) {
                            PublisherList result = (PublisherList) response;
                            // Status 1 replaces the list contents; any other status empties the
                            // list. Status 1 with null data also empties the list, but setData is
                            // not called.
                            if (result.getStatus() == 1) {
                                newsList.clear();
                                if (result.getData() != null) {

                                    newsList.addAll(result.getData());
                                    mAdapter.setData(newsList);
                                }

                            } else {
                                newsList.clear();
                            }
                        }
                        // Both success and failure stop the spinner and call finishLoadData, which
                        // ends a swipe refresh and restores the footer.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络加载出错
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
    /**
     * Sends the current box text as name and shows the matches. Each distinct text seen by the
     * watcher makes a separate call, so typing "ab" sends one request for "a" and one for "ab",
     * and their replies are applied in whatever order they arrive.
     */
    private void searchData() {

        //初始化加密钥匙
        String time = DateUtil.getTempDate();
        Map<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // This can be empty when the user has cleared the box.
        params.put("name", phone);
        RetrofitHelper.getFaBuAPI().searchpublishlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            PublisherList result = (PublisherList) response;
                            // Same status rules as loadData, applied to searchList.
                            if (result.getStatus() == 1) {
                                searchList.clear();
                                if (result.getData() != null) {

                                    searchList.addAll(result.getData());
                                    mAdapter.setData(searchList);
                                }

                            } else {
                                searchList.clear();
                            }
                        }
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    // On failure only the progress view is hidden; the list, footer and refresh
                    // indicator stay as they were.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络加载出错
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    protected void loadMoreData() {
        // Paging only continues the full list; with newsList empty there is no last id to page
        // from, so no request is sent.
        if (newsList.size() > 0) {
            showProgressBar();
            //初始化加密钥匙
            String time = DateUtil.getTempDate();
            Map<String, String> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            params.put("time", time);
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The last loaded item's id tells the server where the next page starts; for example,
            // a last id of 120 is sent as plid "120".
            params.put("plid", "" + newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getFaBuAPI().getpublishlistmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                PublisherList result = (PublisherList) response;
                                // A status other than 1, or null data, appends nothing but still
                                // reaches finishLoadMoreData.
                                if (result.getStatus() == 1 && result.getData() != null) {
                                    if (result.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        //为了能重新计算高度
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // New items go into newsList, the list the adapter was given
                                    // at construction; finishLoadMoreData then notifies the
                                    // wrapper.
                                    newsList.addAll(result.getData());

                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            //网络加载出错
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // The complete action runs after a successful reply, so the footer and
                        // spinner are hidden once more after finishLoadMoreData.
                        @Override
                        public void run() throws Exception {
                            //网络加载完成
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    protected void finishLoadData() {
        //下拉刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Puts back the footer that a short load-more page removed, so paging works again after
        // the list is reloaded.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Unlocks touches on the list that SetRecycleNoScroll blocks during a swipe refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {

        //首先全部刷新 但是因为这里只有添加的条目 所以前面的不会重新绘制 只有后面添加的才会
        //但是footerview会重新绘制 所以会有位移
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    @Override
    protected void lazyLoad() {
        //懒加载
        if (islazyload && (!isPrepared ||
                !isVisible ||
                isInit)) {
            if (isPrepared && isVisible && isInit) {
                // Prepared, visible and already loaded: the list state is settled without a new
                // request.
                finishLoadData();
            }
            return;
        }

        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit make later lazy calls return early, unless
        // isPrepared is set true again.
        isPrepared = false;
        isInit = true;

    }

    @Override
    protected void showProgressBar() {
        // mProgress is null after the binding's unbind has cleared it, so both progress methods
        // skip the view then.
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
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));

        // A row click opens the publisher's news list, passing its id, name and logo as extras.
        // The follow button passes the row's holder to StartCare so that row can be restyled in
        // place.
        mAdapter = new SearchPublishListAdapter(mRecyclerView,
                newsList, new SearchPublishListAdapter.MyCareClickListener() {
            @Override
            public void onItemClick(PublisherData publisherData) {
                Intent intent = new Intent();
                intent.putExtra("send_int", publisherData.getId());
                intent.putExtra("send_title", publisherData.getName());
                intent.putExtra("send_string", publisherData.getLogo());
                intent.setClass(getActivity(), FaBuUserNewsListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCareClick(SearchPublishListAdapter.SearchPublishListViewHolder itemViewHolder, PublisherData publisherData) {
                StartCare(itemViewHolder, publisherData);
            }
        });

        // The header and footer are added to this wrapper, so it is the adapter set on the list
        // and the one notified after loads; createHeadView and createLoadMoreView need it to exist
        // first.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(lm) {
            @Override
            public void onLoadMore() {
                // The footer is shown after the request starts; finishLoadMoreData or the
                // request's error and complete handlers hide it again.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Locks list touches until finishLoadData runs after the reply.
                mIsRefreshing = true;
                // Resetting the last query first means clearing the box starts no search
                // alongside the loadData below.
                phone = "";
                top_search.setText("");
                loadData();

                if (mLoadMoreOnScrollListener != null){
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }

            }
        });
    }

    private EditText top_search;
    private TextView mian_search;
    private void createHeadView() {

        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_seach_topic, mRecyclerView, false);

        top_search =  headView.findViewById(R.id.top_search);
        top_search.setHint("请输入名称查询");
        top_search_layout = headView.findViewById(R.id.top_search_layout);

        mian_search  = headView.findViewById(R.id.mian_search);

        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel: drops focus and the keyboard, returns the box to full width (which also
                // clears the query), and reloads the full list with loadData.
                top_search.clearFocus();
                //隐藏虚拟键盘
                hideSoftKeybord();
                //收起搜索框
                expand();
                isExpand = false;
                loadData();

            }
        });

        //顶部搜索条 图片大小
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);
        // Scales the search icon to 47% of its width and 50% of its height. A 40x40 drawable
        // becomes 18x20, because 18.8 is truncated to int.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47), (int) (drawable.getIntrinsicHeight() * 0.5));
        //更改左边搜索图片的大小
        top_search.setCompoundDrawables(drawable, null, null, null);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // Starts with no right margin; reduce later sets 45dp to make room for the search button.
        lp.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 0), 0);

        top_search_layout.setLayoutParams(lp);

        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus narrows the box and shows the button; losing focus changes
                // nothing, and the button's click restores the full width.
                if (hasFocus) {
                    //缩小
                    reduce();
                    isExpand = hasFocus;

                }
            }
        });

        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                //-------执行查询
                //相同不执行
                if (phone.equals(s.toString())) {
                    // Text equal to the last query sends nothing; every other edit, including
                    // deleting everything, calls searchData.
                    return;
                }
                phone = s.toString();
                searchData();
            }
        });

        // Added as the first row of the wrapper, so the header scrolls with the list.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }


    /**
     * Toggles follow for one publisher: sends type "0" when isFollow is 1 and "1" otherwise. On
     * status 1 it flips the local flag and restyles only the holder passed in. Other statuses show
     * the server message, and failures show a network toast.
     */
    private void StartCare(SearchPublishListAdapter.SearchPublishListViewHolder itemViewHolder, PublisherData publisherData) {
        //初始化加密钥匙
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", "" + publisherData.getId());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type", publisherData.getIsFollow() == 1 ? "0" : "1");//0取消关注1添加关注
        RetrofitHelper.getActionAPI().follow(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if (response != null) {
                            BaseInfo result = (BaseInfo) response;
                            if (result.getStatus() == 1) {
                                // The flag is read again here after the reply, so the new style
                                // matches the request that was sent.
                                if (publisherData.getIsFollow() == 1) {
                                    publisherData.setIsFollow(0);
                                    itemViewHolder.tv_guanzhu.setText("+关注");
                                    itemViewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhu);
                                    itemViewHolder.tv_guanzhu.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

                                } else {
                                    publisherData.setIsFollow(1);
                                    itemViewHolder.tv_guanzhu.setText("已关注");
                                    itemViewHolder.tv_guanzhu.setBackgroundResource(R.drawable.border_btn_guanzhued);
                                    itemViewHolder.tv_guanzhu.setTextColor(Color.parseColor("#000000"));
                                }
                            } else {
                                ToastHelper.showToastShort(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //网络加载出错
                        ToastHelper.showToastShort("网络错误，请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });


    }

    private void hideSoftKeybord() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(getContext().INPUT_METHOD_SERVICE);

        // Uses the window token of the activity's decor view, so the keyboard is hidden whichever
        // view holds focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().
                getWindowToken(), 0);

    }

    private TransitionSet mSet;
    private AutoHintLayout top_search_layout;

    boolean isExpand = true;

    /**
     * Returns the box to full width: no right margin, search button hidden, the change animated,
     * and the scaled icon applied again.
     */
    private void expand() {
        // Clearing here fires afterTextChanged before the layout changes; with the last query
        // reset it starts no search.
        phone = "";
        top_search.setText("");

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(lp);
        mian_search.setVisibility(View.GONE);
        // Called after the layout params change but before the next layout pass, so the margin and
        // visibility change animate.
        beginDelayedTransition(top_search_layout);
        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47), (int) (drawable.getIntrinsicHeight() * 0.5));
        //更改左边搜索图片的大小
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Narrows the box with a 45dp right margin and shows the search button, animating the change
     * the same way as expand.
     */
    private void reduce() {

        top_search_layout.stop();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        lp.setMargins(0, 0, DisplayUtil.dp2px(getContext(), 45), 0);

        top_search_layout.setLayoutParams(lp);

        mian_search.setVisibility(View.VISIBLE);

        beginDelayedTransition(top_search_layout);


        Drawable drawable = getResources().getDrawable(R.drawable.support_seach);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.47), (int) (drawable.getIntrinsicHeight() * 0.5));
        //更改左边搜索图片的大小
        top_search.setCompoundDrawables(drawable, null, null, null);

    }

    /**
     * Each call creates a new 300 ms AutoTransition; mSet only keeps the most recent one.
     */
    void beginDelayedTransition(ViewGroup transitionsContainer) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(transitionsContainer, mSet);
    }

    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);

        // Added once here and hidden until onLoadMore shows it; finishLoadData adds it back if a
        // short page removed it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        //刷新时设置mRecyclerView不动

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled until the
                // refresh finishes.
                if (mIsRefreshing) {
                    //返回事件被消费
                    return true;
                }
                //返回没被消费
                return false;
            }
        });
    }

    /**
     * Last text sent to searchData. It starts empty, so an empty box triggers no search until
     * something is typed.
     */
    private String phone = "";
}
