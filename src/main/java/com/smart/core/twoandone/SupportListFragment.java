/*
 * Shows a searchable list of support records in a RecyclerView wrapped by a
 * HeaderFooterViewAdapter, with a search bar as header and a load-more view as footer. loadData
 * fetches the first page for the search text held in phone and replaces newsList, while
 * loadMoreData appends the next page after the last loaded item. Both end in finishLoadData or
 * finishLoadMoreData, which redraw the adapter and hide the spinner. Typing in the header field
 * changes phone and refetches, pull-to-refresh refetches, and scrolling to the end pages on.
 * finishCreateView builds the views before lazyLoad can fetch, because the reply handlers use the
 * adapter and the footer.
 */
package com.smart.core.twoandone;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.cmsdata.model.v1_2.SupportList;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SupportListFragment extends RxLazyFragment {
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * A load-more reply with fewer items than this ends paging, and the footer is then removed.
     */
    private static final int PAGE_SIZE =8;
    private EditText  top_search;
    private TextView mian_search;
    private AutoHintLayout top_search_layout;
    private int preCount = 0;
    /**
     * Set once the first load starts; with lazy loading on, it stops lazyLoad from fetching again.
     */
    private boolean isInit =false;
    /**
     * True while a pull-to-refresh is in flight; the touch listener from SetRecycleNoScroll
     * returns it, so list touches are consumed until finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    private View headView = null;
    private View loadMoreView = null;
    private SupportListAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * List handed to the adapter: loadData clears and refills it, loadMoreData appends to it, and
     * the item click reads from it by position.
     */
    private List<Mysupportinfo.Support> newsList = new ArrayList<>();
    /**
     * When false, lazyLoad fetches on every call, whatever the visibility or earlier loads.
     */
    private boolean islazyload =true;
    /**
     * Current search text, sent as the phone parameter on every request; an empty string stands
     * for an empty search field.
     */
    private String phone ="";
    private TransitionSet mSet;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Sets the lazy flag before the fragment is attached, so the first lazyLoad already sees it.
     */
    public static SupportListFragment newInstance(boolean islazyload) {
        SupportListFragment fragment = new SupportListFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(islazyload);
        return fragment;
    }

    /**
     * Redraws all rows, the header and the footer without reloading data.
     */
    public void  SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }
    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.fragment_col_news;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The adapter, header and footer must exist before lazyLoad can run loadData, because its
        // reply handlers use mHeaderFooterViewAdapter and loadMoreView.
        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();
    }
    @Override
    protected void loadData() {

        // Each request gets a fresh time and uuid; the apitoken is the time followed by the app
        // token, hashed with that uuid by StringUtil.md5, so the signature differs on every call.
        String time = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        String rawStr = time + MyApplication.getInstance().getApitoken();
        params.put("apitoken", StringUtil.md5(rawStr, uuid));
        params.put("time", time);
        params.put("sid", (MyApplication.getInstance().getCurrentUser().getSid()));
        params.put("phone",phone);
        // Records which search text this request was sent for; while typing sends several
        // requests, the reply handler uses it to keep a late reply for older text from overwriting
        // the list.
        final String query = phone;
        RetrofitHelper.getSupportAPI()
                .searchsupports(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                            // A reply for a query other than the current search text is ignored.
                            if (!query.equals(phone)){
                                return;
                            }
                            if (o != null){
                                SupportList supportList = o;
                                // Only status 1 replaces the list; any other status, or a null
                                // reply, keeps the old items, but the spinner and refresh state
                                // are still cleared below.
                                if (supportList.getStatus()==1){
                                    if (supportList.getData()!=null){
                                        newsList.clear();
                                        if (supportList.getData()!=null){
                                            newsList.addAll(supportList.getData());
                                        }
                                    }else{
                                        // A successful reply with null data empties the list, as
                                        // for a search with no matches.
                                        newsList.clear();
                                    }
                                }
                            }
                            hideProgressBar();
                            finishLoadData();
                        }
                        , throwable -> {
                            // On failure the list is kept, but the refresh still ends so list
                            // touches are released again.
                            hideProgressBar();
                            finishLoadData();
                        }
                        , () -> {
                        }
                );

    }

    @Override
    protected void loadMoreData() {
        // Paging needs a last item to continue from, so with an empty list no request is sent.
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, String> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            String rawStr = time + MyApplication.getInstance().getApitoken();
            params.put("apitoken", StringUtil.md5(rawStr, uuid));
            params.put("time", time);
            params.put("sid", (MyApplication.getInstance().getCurrentUser().getSid()));
            params.put("phone",phone);
            // The id of the last loaded item goes out as lid and marks where the current list
            // ends.
            params.put("lid",newsList.get(newsList.size() - 1).getId());
            RetrofitHelper.getSupportAPI()
                    .searchsupportsmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(o -> {
                                if (o != null){
                                    SupportList supportList = o;
                                    if (supportList.getStatus()==1){
                                        if (supportList.getData()!=null){
                                            // A short page, e.g. 5 items against PAGE_SIZE 8,
                                            // means there is no more data: the footer is hidden
                                            // and removed so it stops appearing, and
                                            // finishLoadData adds it back on the next first-page
                                            // load.
                                            if (supportList.getData().size()<PAGE_SIZE ){
                                                loadMoreView.setVisibility(View.GONE);
                                                mHeaderFooterViewAdapter.removeFootView();
                                            }
                                            newsList.addAll(supportList.getData());
                                        }else{
                                            // Null data on a successful reply is also treated as
                                            // the end of the list.
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                    }
                                }
                                finishLoadMoreData();
                            }
                            , throwable -> {
                                // On error the footer is hidden but stays attached, so a later
                                // scroll can try again.
                                loadMoreView.setVisibility(View.GONE);
                                hideProgressBar();
                            }
                            , () -> {
                                loadMoreView.setVisibility(View.GONE);
                                hideProgressBar();
                            }
                    );
        }
    }
    @Override
    protected void finishLoadData() {
        // The refresh spinner is stopped only if it is running; mRefreshLayout is null-checked
        // because it comes from view binding.
        if (mRefreshLayout !=null){
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }

        // Puts the footer back after a short page removed it, so a new search or refresh can page
        // again; the size check keeps it from being added twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Releases the list touches that were blocked during pull-to-refresh.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {
        // loadMoreData has already appended the items to newsList; this redraws them and hides the
        // footer and spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }
    @Override
    protected void lazyLoad() {
        // With lazy loading on, a fetch runs only when the view is prepared, visible and not yet
        // loaded. If all three hold after an earlier load, as when finishCreateView runs again for
        // a recreated view, finishLoadData shows the existing list without a new request.
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        // Clearing isPrepared and setting isInit stop later calls from fetching again; search and
        // pull-to-refresh call loadData directly instead.
        isPrepared = false;
        isInit = true;
    }

    @Override
    protected void showProgressBar() {
        // The null check covers calls made before the view is bound or after it is unbound.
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given newsList itself, so changes to that list show once the wrapper is
        // notified.
        mAdapter = new SupportListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener((position, holder) -> {
            Intent intent =new Intent();
            intent.setClass(getContext(), Target_HelperDetailActivity.class);
            // The clicked record is passed whole to the detail screen as a Serializable extra.
            intent.putExtra("send_object", (Serializable) newsList.get(position));
            startActivity(intent);
        });
        // The RecyclerView shows this wrapper, and the header and footer are added to it, so it
        // must exist before createHeadView and createLoadMoreView run.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                if (newsList.size() == 0) {
                    return;
                }
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {
            // mIsRefreshing is set first so list touches stay blocked until finishLoadData; the
            // scroll listener's count is then reset with resetCurrentCount.
            mIsRefreshing = true;
            loadData();
            if (mLoadMoreOnScrollListener != null) {
                mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }

    /**
     * Builds the search header. When the field gains focus it narrows to make room for
     * mian_search, and clicking mian_search restores full width and clears the text.
     */
    private void createHeadView() {
        headView = LayoutInflater.from(getActivity())
                .inflate(com.smart.heishui.R.layout.layout_seach, mRecyclerView, false);
        top_search = headView.findViewById(com.smart.heishui.R.id.top_search);
        top_search_layout = headView.findViewById(com.smart.heishui.R.id.top_search_layout);
        mian_search = headView.findViewById(com.smart.heishui.R.id.mian_search);
        mian_search.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                top_search.clearFocus();
                hideSoftKeybord();
                expand();
                isExpand =false;
            }
        });
        Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.support_seach);
        // The search icon is scaled to 47% of its width and 50% of its height, e.g. 100x100
        // becomes 47x50; expand and reduce set the same bounds.
        float rate = 0.47F;
        int width = (int) (drawable.getIntrinsicWidth() * rate);
        int height = (int) (drawable.getIntrinsicHeight() * 0.5);
        drawable.setBounds(0, 0, width, height);
        top_search.setCompoundDrawables(drawable, null, null, null);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // The field starts at full width with no right margin.
        param.setMargins(0, 0, DisplayUtil.dp2px(getContext(),0), 0);
        top_search_layout.setLayoutParams(param);
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus narrows the field; losing focus leaves it narrow until
                // mian_search is clicked.
                if (hasFocus){
                    reduce();
                    isExpand =hasFocus;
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
                // A request is sent only when the text differs from phone, so clearing a non-empty
                // search through expand reloads with an empty phone value.
                if (!phone.equals(s.toString())){
                    phone =s.toString();
                    loadData();
                }
            }
        });
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }
    private void hideSoftKeybord() {
        // Uses the token of the activity window's decor view, so the keyboard closes whichever
        // view has focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
    }
    /**
     * Returns the field to full width: it clears the text, which can trigger a reload, removes the
     * right margin and hides mian_search.
     */
    private void expand(){
        //设置伸缩动画
        top_search.setText("");

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        param.setMargins(0, 0, 0, 0);
        top_search_layout.setLayoutParams(param);
        mian_search.setVisibility(View.GONE);
        // Runs after the layout params change but before the next layout pass, so the transition
        // animates from the old bounds to the new ones.
        beginDelayedTransition(top_search_layout);
        Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.support_seach);
        float rate = 0.47F;
        int width = (int) (drawable.getIntrinsicWidth() * rate);
        int height = (int) (drawable.getIntrinsicHeight() * 0.5);
        drawable.setBounds(0, 0, width, height);
        top_search.setCompoundDrawables(drawable, null, null, null);

    }
    /**
     * Narrows the field with a 45 dp right margin and shows mian_search in that space.
     */
    private void reduce(){
        //设置伸缩动画
        top_search_layout.stop();
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        param.setMargins(0, 0, DisplayUtil.dp2px(getContext(),45), 0);
        top_search_layout.setLayoutParams(param);
        mian_search.setVisibility(View.VISIBLE);
        beginDelayedTransition(top_search_layout);
        Drawable drawable = getResources().getDrawable(com.smart.heishui.R.drawable.support_seach);
        float rate = 0.47F;
        int width = (int) (drawable.getIntrinsicWidth() * rate);
        int height = (int) (drawable.getIntrinsicHeight() * 0.5);
        drawable.setBounds(0, 0, width, height);
        top_search.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * A new 300 ms AutoTransition is made on each call; it animates whatever changes in viewGroup
     * at the next layout.
     */
    void beginDelayedTransition(ViewGroup viewGroup) {
        //设定动画
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(viewGroup, mSet);
    }
    /**
     * Set to true when the field gains focus, and to false when mian_search is clicked.
     */
    boolean isExpand =true;
    /**
     * The footer is added hidden; onLoadMore shows it and the load-more handlers hide it again.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
    /**
     * Returning mIsRefreshing from onTouch consumes every list touch while a refresh runs, so rows
     * cannot be scrolled or clicked during a reload.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mIsRefreshing;
            }
        });
    }
}
