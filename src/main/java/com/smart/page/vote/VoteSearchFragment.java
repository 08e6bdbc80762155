/*
 * Shows the vote items of one activity id in a two-column grid and lets the user filter them by
 * number or name and vote for them. Text typed in the header search box becomes title, which
 * loadData sends as seq. Each reply refills newsList, the list the item adapter shares, and
 * finishLoadData refreshes the header/footer wrapper around it. Requests are numbered with
 * requestSeq so only the newest one's reply or error is applied. Tapping an item opens its detail
 * screen, its vote button posts a vote or sends a logged-out user to log in, and the search header
 * narrows or widens with a short transition as focus changes.
 */
package com.smart.page.vote;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.vote.VoteBak;
import com.smart.core.cmsdata.model.vote.VoteData;
import com.smart.core.cmsdata.model.vote.VoteMoreData;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.SwipeItemLayout;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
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

public class VoteSearchFragment extends RxLazyFragment {

    private final static int PAGE_SIZE = 8;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set by pull-to-refresh and seach, and cleared in finishLoadData; while it is true the touch
     * listener from SetRecycleNoScroll consumes touches on the list.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;

    private VoteItemsListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    private EditText top_search;
    private AutoHintLayout top_search_layout;
    private TextView mian_search;
    /**
     * Shared with mAdapter by reference. loadData clears and refills this same object, so it must
     * not be reassigned or the adapter would keep showing the old list.
     */
    private List<VoteData.Items> newsList = new ArrayList<>();
    boolean isExpand = true;
    private TransitionSet mSet;
    /**
     * Search text sent as seq. It starts empty, so the first load from finishCreateView runs
     * before the user types anything.
     */
    private String title = "";
    private int acid = 0;
    private long time = 0;
    /**
     * Incremented on every loadData call. Each call keeps its own number, and a callback whose
     * number is no longer current drops its result.
     */
    private int requestSeq = 0;

    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_vote_search;
    }

    public int getAcid() {
        return acid;
    }

    public void setAcid(int acid) {
        this.acid = acid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * acid and time are stored as plain instance fields, not in a Bundle. They are read by
     * loadData, StartVote and the item click.
     */
    public static VoteSearchFragment newInstance(int acid, long time) {
        VoteSearchFragment mfragment = new VoteSearchFragment();
        mfragment.setMulti(true);
        mfragment.setAcid(acid);
        mfragment.setTime(time);
        return mfragment;
    }

    /**
     * Rebinds every row, header and footer through the wrapping adapter.
     */
    public void SetStyle()
    {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Order matters: initRecyclerView creates mHeaderFooterViewAdapter and the header search box,
     * which the refresh listener and finishLoadData use, before the first request goes out.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Entry point for a search from outside. It sets title directly without touching the text box,
     * jumps to the top, blocks list touches until the reply arrives, and resets the load-more
     * count.
     */
    public void seach(String title)
    {
        this.title = title;
        if(mRecyclerView != null)
        {
            mRecyclerView.scrollToPosition(0);
        }
        this.mIsRefreshing = true;
        loadData();
        if (mLoadMoreOnScrollListener != null) {
            mLoadMoreOnScrollListener.resetCurrentCount();
        }

    }
    @Override
    protected void loadData() {
        // Every request carries a fresh UUID, a timestamp and an apitoken built by StringUtil.md5
        // from the timestamp plus the app's token together with the uuid. StartVote builds the
        // same three fields.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time",time);
        map.put("acid",acid);
        map.put("seq",title);
        // Example: typing two characters quickly sends requests 1 and 2. If reply 1 arrives after
        // reply 2, its callback sees requestSeq equal to 2 and returns without touching the list.
        final int request = ++requestSeq;
        RetrofitHelper.getVoteAPI()
                .getvoteitembyseq(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (request != requestSeq) {
                            return;
                        }
                        if(o != null) {
                            VoteMoreData voteMoreData = (VoteMoreData)o ;
                            // Any non-null reply clears the list first. A reply whose status is
                            // not 1 therefore leaves an empty grid and shows the server's message
                            // as a toast.
                            newsList.clear();
                            if(voteMoreData.getStatus() == 1)
                            {
                                if(voteMoreData.getData() != null)
                                {
                                    newsList.addAll(voteMoreData.getData());
                                }
                            }else
                            {
                                ToastHelper.showToastShort(""+voteMoreData.getMessage());
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stale error is ignored as well, so it can't stop the spinner or end
                        // the refresh state that belongs to the newer request.
                        if (request != requestSeq) {
                            return;
                        }
                        hideProgressBar();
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
        // No further pages are requested. Reaching the end hides and removes the footer, and
        // finishLoadData adds it back after the next full load.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();
    }

    @Override
    protected void finishLoadData() {
        // Only stops the swipe indicator if it is running; a search from the text box never starts
        // it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is re-added only when loadMoreData has removed it, so it is not added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag makes the list touchable again.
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
        // mProgress is null before binding and after unbind, so both spinner methods check it
        // before use.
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
        // Two columns. The same manager instance is handed to LoadMoreOnScrollListener below.
        mRecyclerView.setHasFixedSize(true);
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SwipeItemLayout.OnSwipeItemTouchListener mOnSwipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(getContext());
        mRecyclerView.addOnItemTouchListener(mOnSwipeItemTouchListener);

        mAdapter = new VoteItemsListAdapter(mRecyclerView, newsList,new VoteItemsListAdapter.VoteClickListener(){

            @Override
            public void onItemVoteClick(BaseRecyclerViewAdapter.BaseViewHolder holder, VoteData.Items o) {
                // The tap only counts if isFastClick passes. A logged-out user is sent to the
                // login screen with a toast instead of voting, because StartVote reads the current
                // user's sid.
                if(CommonUtil.isFastClick()) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        Intent mintent = new Intent();
                        mintent.setClass(getContext(), UserLoginActivity.class);
                        ToastHelper.showToastShort("登录后才能投票");
                        startActivity(mintent);
                    } else {
                        StartVote(holder,o.getId());
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder vh) {
                Intent mintent = new Intent();
                mintent.setClass(getContext(), VoteDetailActivity.class);
                // position is used as an index into newsList, so it has to be relative to the item
                // adapter and not to the wrapper that adds the header.
                mintent.putExtra("send_int",newsList.get(position).getId());
                mintent.putExtra("send_int_string",acid);
                mintent.putExtra("send_float",time);
                startActivity(mintent);
            }

        });

        // The wrapper, not mAdapter, is set on the RecyclerView. Header and footer views are added
        // to it, and all later notify calls go through it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Header and footer need mHeaderFooterViewAdapter, so they are created only after it
        // exists.
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // Shows the footer and then calls loadMoreData, which hides and removes it again
                // straight away.
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * Posts one vote for item id in this activity. On reply it shows the server message and writes
     * the new count into the tapped row's view only, leaving newsList unchanged. A later rebind of
     * that row therefore shows whatever count newsList holds.
     */
    private void StartVote(BaseRecyclerViewAdapter.BaseViewHolder holder,int id)
    {
        showProgressBar();
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time",time);
        // A logged-in user is required; the vote click handler checks this before calling.
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id",""+id);
        map.put("acid",""+acid);
        RetrofitHelper.getVoteAPI()
                .uservote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        VoteBak voteBak = (VoteBak)o ;
                        ToastHelper.showToastShort(voteBak.getMessage());
                        // The count text is written only when the holder passed from the click is
                        // the item adapter's view holder; it shows the count followed by the vote
                        // unit.
                        if(holder instanceof VoteItemsListAdapter.VoteItemsViewHolder)
                        {
                            ((VoteItemsListAdapter.VoteItemsViewHolder)holder).vote_count.setText(voteBak.getData().getVotecount() + "票");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed vote only stops the spinner; no message is shown.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                // Pull-to-refresh rereads the search box, so refreshing keeps the current filter.
                title = top_search.getText().toString().trim();
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {
        //add top
        headView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.vote_layout_seach_topic, mRecyclerView, false);
        top_search = headView.findViewById(com.smart.heishui.R.id.top_search);
        top_search_layout = headView.findViewById(com.smart.heishui.R.id.top_search_layout);
        mian_search = headView.findViewById(com.smart.heishui.R.id.mian_search);

        // The hint asks for a number or a name, which loadData sends as seq.
        top_search.setHint("请输入编号或姓名");
        // Tapping the side search label drops focus, hides the keyboard and widens the box through
        // expand(). expand() also clears the text, so the watcher reloads with an empty title if
        // one was set.
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
                isExpand = false;
            }
        });

        final Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.support_seach);
        // The search icon is drawn at 47% of its width and 50% of its height; for example, a
        // 100x80 px drawable gets 47x40 bounds. expand and reduce set the same bounds again.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.47), (int)(drawable.getIntrinsicHeight()*0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0, 0, DisplayUtil.dp2px(getContext(),0),0);
        top_search_layout.setLayoutParams(params);

        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus narrows the box through reduce(). Losing focus does nothing here;
                // widening comes only from the label tap.
                if(b==true){
                    reduce();
                    isExpand = b;
                }
            }
        });
        top_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit that changes the text starts a request at once, with no delay, and
                // requestSeq keeps only the last reply. The comparison skips a reload when the
                // text equals the last searched value, for example when expand() clears a box that
                // is already empty.
                if(!title.equals(editable.toString())) {
                    title = editable.toString();
                    loadData();
                }
            }
        });
        // The inflated header becomes the wrapper's header row, so the search box scrolls with the
        // grid.
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    //隐藏键盘
    private void hideSoftKeybord(){
        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token to close the keyboard for the whole window.
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
    }
    //展开动画
    private void expand(){
        // Clearing the text fires the watcher, which reloads with an empty title when the previous
        // title was not empty.
        top_search.setText("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        params.setMargins(0,0,0,0);
        top_search_layout.setLayoutParams(params);

        mian_search.setVisibility(View.GONE);
        // The transition starts after the new margin and label visibility are set but before the
        // next layout, and animates that change over 300 ms.
        beginDelayedTransition(top_search_layout);

        final Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.support_seach);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.47), (int)(drawable.getIntrinsicHeight()*0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);
    }
    //缩减动画
    private void reduce(){
        top_search_layout.stop();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // Leaves 45dp on the right for the side search label that becomes visible below.
        params.setMargins(0,0, DisplayUtil.dp2px(getContext(),45),0);
        top_search_layout.setLayoutParams(params);

        mian_search.setVisibility(View.VISIBLE);
        beginDelayedTransition(top_search_layout);

        final Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.support_seach);
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth()*0.47), (int)(drawable.getIntrinsicHeight()*0.5));
        top_search.setCompoundDrawables(drawable, null, null, null);
    }

    void beginDelayedTransition(ViewGroup parent) {
        // A new 300 ms AutoTransition is made on each call; mSet only holds the latest one.
        this.mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(parent, mSet);
    }

    private void createLoadMoreView() {
        // The footer starts hidden and is shown only while onLoadMore runs.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touch scrolling while a refresh is in progress
    private void SetRecycleNoScroll()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the event. finishLoadData clears the flag after a reply
                // or an error of the current request, so the list becomes touchable again.
                return mIsRefreshing;
            }

        });
    }
}
