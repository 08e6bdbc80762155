/*
 * Shows a paged list of help questions, lets the user follow or unfollow an entry, open its
 * details, images, video or category, and start a new post. finishCreateView builds the
 * RecyclerView, which wraps MyHelpAdapter in a HeaderFooterViewAdapter with a load-more footer,
 * wires pull-to-refresh, then calls lazyLoad to decide whether loadData runs now. loadData
 * replaces mlist with the first page, and scrolling to the end triggers loadMoreData, which
 * appends the page after the last loaded id. Each request runs on the io scheduler, delivers on
 * the main thread and is disposed with the fragment lifecycle. The first-page and load-more paths
 * end in finishLoadData or finishLoadMoreData, which update the footer, spinner and refresh state.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.page.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.activity.UploadImgActivity;
import com.smart.page.activity.UploadVodActivity;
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
import java.util.UUID;

public class MyHelpFragment extends RxLazyFragment {

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(com.smart.heishui.R.id.myhelp_upload)
    ImageView myhelp_upload;

    private int preCount = 0;
    /**
     * Set once the first load starts; with lazy loading on, a later lazyLoad call then only
     * refreshes the UI instead of requesting again.
     */
    private boolean isInit = false;
    /**
     * True only between a swipe-to-refresh and the next finishLoadData; the touch listener from
     * SetRecycleNoScroll reads it to swallow touches on the list meanwhile.
     */
    private boolean mIsRefreshing = false;
    /**
     * Page size expected from the server; a load-more page with fewer than 8 items is taken as the
     * last page and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Footer row inflated in createLoadMoreView; it stays null until initRecyclerView has run, and
     * it is made visible while a load-more is in progress.
     */
    private View loadMoreView = null;
    private MyHelpAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Data handed to MyHelpAdapter; loads clear or extend it in place before the header/footer
     * adapter is notified, and item clicks index it by position.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    /**
     * Defaults to true; when false, lazyLoad requests data on every call regardless of visibility.
     */
    private boolean islazyload = true;//是否懒加载

    /**
     * Sets the lazy-loading flag before the view exists, because lazyLoad reads it as soon as
     * finishCreateView runs.
     */
    public static MyHelpFragment newInstance(boolean islazyload){
        MyHelpFragment mFragment = new MyHelpFragment();
        mFragment.setMulti(true);
        mFragment.setIslazyload(islazyload);
        return mFragment;
    }


    /**
     * Order matters: the recycler view and its wrapper adapter must exist before lazyLoad, because
     * every first-page load ends in finishLoadData, which uses mHeaderFooterViewAdapter;
     * isPrepared is set just before so the first lazyLoad can pass its check.
     */
    @Override
    public void finishCreateView(Bundle state) {

        initRecyclerView();
        initRefreshLayout();
        isPrepared = true;
        lazyLoad();

        //发问
        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user whose getIsmobilerz() is 1; otherwise a toast
                // says what is missing and nothing opens.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1){
                        // The dialog reports type 1 for a photo post and 2 for a video post; both
                        // activities receive "help" under send_string, and any other type does
                        // nothing.
                        UploadTypeDialog dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                if (type == 1) {//照片
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), UploadImgActivity.class);
                                    intent.putExtra("send_string","help");
                                    startActivity(intent);
                                } else if (type == 2) {//视频
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), UploadVodActivity.class);
                                    intent.putExtra("send_string","help");
                                    startActivity(intent);
                                }
                            }
                        },true);
                        dialog.show(getChildFragmentManager(), "upload");
                    }else {
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布问政");
                    }
                }else {
                    ToastHelper.showToastShort("登录后才能发布问政");
                }
            }
        });

    }


    /**
     * Loads when lazy loading is off, or when the fragment is prepared, visible and not yet
     * initialised. Example: prepared, visible and isInit false loads; prepared, visible and isInit
     * true only calls finishLoadData; any other mix with lazy loading on returns without work.
     * Starting a load clears isPrepared and sets isInit, so this path is not taken again with lazy
     * loading on unless isPrepared is set once more.
     */
    @Override
    protected void lazyLoad() {
        //懒加载打开时，只在准备好、可见且未加载过时加载
        if (islazyload && (!isPrepared || !isVisible || isInit)) {
            if (isPrepared && isVisible && isInit) {
                finishLoadData();
            }
            return;
        }
        showProgressBar();
        loadData();
        isPrepared = false;
        isInit = true;
    }



    /**
     * Fetches the first page. Each request carries a fresh uuid, the time from
     * DateUtil.getTempDate, an apitoken built by StringUtil.md5 from that time joined to the app's
     * API token together with the uuid, and the user's sid when someone is logged in.
     */
    @Override
    protected void loadData() {
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempdate);
        if (MyApplication.getInstance().getCurrentUser() != null){
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getMyHelpAPI()
                .gethelpinfolist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A non-null response replaces mlist: with the page data when status is 1
                        // and data exists, otherwise with nothing. A null response leaves the list
                        // as it was; in every case finishLoadData runs to stop the spinner and the
                        // refresh indicator.
                        if (response != null){
                            ProblemList info = (ProblemList)response;
                            if (info != null && info.getStatus() ==1){
                                if (info.getData() != null){
                                    mlist.clear();
                                    mlist.addAll(info.getData());
                                }else {
                                    mlist.clear();
                                }
                            }else{
                                mlist.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    // On a request error the old list stays on screen, but finishLoadData still
                    // resets the refresh state so the list accepts touches again.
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


    @Override
    protected void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    protected void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }



    /**
     * Appends the next page, sending the id of the last loaded item as the cursor, so nothing is
     * requested while mlist is empty. Example: with 8 items loaded the request sends item 8's id;
     * a reply of 8 items keeps the footer, a reply of 5 removes it because the end is reached.
     */
    @Override
    protected void loadMoreData() {

        if (mlist.size() > 0){
            showProgressBar();
            String tempdate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<String, Object>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", tempdate);
            map.put("id", mlist.get(mlist.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getMyHelpAPI()
                    .gethelpinfomore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            // Status 1 with null data also means no more pages, so the footer is
                            // hidden and removed; any other status leaves list and footer as they
                            // are, apart from finishLoadMoreData hiding the loading row.
                            if (response != null) {
                                ProblemList info = (ProblemList) response;
                                if (info.getStatus() == 1) {
                                    if (info.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        if (info.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(info.getData());
                                    }
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors and completion both hide the loading row and the spinner;
                            // neither changes mlist.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }

    }


    /**
     * Runs after every first-page load, successful or not. It stops the swipe indicator, puts the
     * footer back when an earlier load-more removed it after reaching the last page, so paging
     * works again after a refresh, redraws the list and clears mIsRefreshing to unblock touches.
     */
    @Override
    protected void finishLoadData() {

        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Redraws after appended items arrive and hides the loading row that onLoadMore made visible.
     */
    @Override
    protected void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * The wrapper adapter is created before createLoadMoreView, which adds the footer to it, and
     * the scroll listener is attached last, after the footer and the touch blocker are in place.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        // Callbacks from the item views; follow toggling is gated on a logged-in user because
        // StartCare reads that user's sid.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info) {
                if (MyApplication.getInstance().getCurrentUser() != null){
                    StartCare(holder,info);
                }else {
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info, int pos) {
                // A non-negative pos is the index of the tapped image in info.getImgs(); a
                // negative pos stands for the video, which opens only when a media URL is present.
                if (pos >= 0){
                    //点击照片
                    ScanPictureActivity.startActivity(getContext(),info.getImgs(),pos);
                }else {
                    //点击视频
                    if (!StringUtil.isEmpty(info.getMediaurl())){
                        Intent intent = new Intent();
                        intent.setClass(getContext(),PlayVideoActivity.class);
                        intent.putExtra("send_string",info.getMediaurl());
                        startActivity(intent);
                    }else {
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            }

            // position is used directly as an index into mlist to send the entry's id under
            // send_int; onClassNameClick does the same with the category id.
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HelpInfoActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onClassNameClick(int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(),ClassHelpActivity.class);
                intent.putExtra("send_int",mlist.get(position).getClassid());
                startActivity(intent);
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // The base adapter's row click also opens the details screen for the entry at that
        // position, with the same send_int extra as onItemClick above.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(getContext(), HelpInfoActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }
        });
        createLoadMoreView();
        SetRecycleNoScroll();

        // When the listener reports the end of the list, a page request starts and the footer row
        // is shown until finishLoadMoreData or the error or completion callback hides it.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /**
     * A swipe sets mIsRefreshing before reloading, so the list ignores touches until
     * finishLoadData, and calls resetCurrentCount on the load-more listener together with the
     * reload.
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return com.smart.heishui.R.layout.myhelp_fragment_layout;
    }


    /**
     * 关注问政
     */

    private void StartCare(final BaseRecyclerViewAdapter.BaseViewHolder helper, ProblemList.ProblemInfo problemInfo){
        // Sends type 0 to unfollow an entry the user already follows (isfollow 1) and type 1
        // otherwise; it reads the current user's sid without a null check, so callers must ensure
        // someone is logged in.
        String tempdate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempdate + MyApplication.getInstance().getApitoken(),uuid));
        map.put("time", tempdate);
        map.put("id", problemInfo.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", problemInfo.getIsfollow() ==1 ? 0 : 1);  //0取消关注 1关注
        RetrofitHelper.getMyHelpAPI()
                .followhelp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // On status 1 the local item is changed to match: isfollow flips and
                        // follows moves by one, e.g. 12 becomes 13 on follow and 11 on unfollow.
                        // The holder's views are restyled directly rather than rebound through the
                        // adapter; both holder types get the same changes, and any other holder
                        // only gets the data change. Another status shows the server's message.
                        if (response != null) {
                            BaseInfo info = (BaseInfo) response;
                            if (info.getStatus() == 1) {
                                //操作成功
                                if (problemInfo.getIsfollow() ==1){
                                    //取消关注
                                    ToastHelper.showToastShort("已取消");
                                    problemInfo.setIsfollow(0);
                                    problemInfo.setFollows(problemInfo.getFollows()-1);

                                    // After unfollowing, the count text returns to grey without a
                                    // border and the follow icon is shown again.
                                    if (helper instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder holder = (MyHelpAdapter.MyHelpItemViewHolder) helper;
                                        holder.myhelp_follows.setText(problemInfo.getFollows() + "人关注");
                                        holder.myhelp_follows.setBackground(null);
                                        holder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        holder.myhelp_follow.setVisibility(View.VISIBLE);
                                        holder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }else if (helper instanceof MyHelpAdapter.MyHelpVodViewHolder){
                                        MyHelpAdapter.MyHelpVodViewHolder holder = (MyHelpAdapter.MyHelpVodViewHolder) helper;
                                        holder.myhelp_follows.setText(problemInfo.getFollows() + "人关注");
                                        holder.myhelp_follows.setBackground(null);
                                        holder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        holder.myhelp_follow.setVisibility(View.VISIBLE);
                                        holder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }
                                }else {
                                    //关注成功
                                    ToastHelper.showToastShort("关注成功");
                                    problemInfo.setIsfollow(1);
                                    problemInfo.setFollows(problemInfo.getFollows()+1);
                                    // After following, the label reads "已关注" with a border and red
                                    // text, and the follow icon is hidden.
                                    if (helper instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder holder = (MyHelpAdapter.MyHelpItemViewHolder) helper;
                                        holder.myhelp_follows.setText("已关注");
                                        holder.myhelp_follow.setVisibility(View.GONE);
                                        holder.myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        holder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    }else if (helper instanceof MyHelpAdapter.MyHelpVodViewHolder){
                                        MyHelpAdapter.MyHelpVodViewHolder holder = (MyHelpAdapter.MyHelpVodViewHolder) helper;
                                        holder.myhelp_follows.setText("已关注");
                                        holder.myhelp_follow.setVisibility(View.GONE);
                                        holder.myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        holder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    }
                                }
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error only shows a toast; the item's follow state and count
                        // stay unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Inflates the footer with the RecyclerView as parent for layout params without attaching it,
     * adds it to the wrapper adapter, and keeps it hidden until a load-more starts.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);

    }

    /**
     * 刷新的时候不能滑动
     */

    private void SetRecycleNoScroll(){
        //RecycleView禁止滚动
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch, so the list cannot be scrolled while
            // mIsRefreshing is set; false passes it on for normal scrolling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing; //返回事件false为滑动
            }
        });
    }

}
