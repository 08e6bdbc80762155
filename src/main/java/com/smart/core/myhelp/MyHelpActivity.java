/*
 * Shows a paged list of ProblemList.ProblemInfo items fetched through
 * RetrofitHelper.getMyHelpAPI(), with pull-to-refresh, scroll-triggered loading of more items and
 * a follow toggle on each row. initViews wires the click handlers, builds the list and the refresh
 * layout, and then starts the first loadData. loadData replaces the shared mlist, while
 * loadMoreData appends to it using the id of the last item. Each ends in finishLoadData or
 * finishLoadMoreData, which notify the header/footer wrapper adapter and hide the progress view.
 * Every request sends a fresh uuid, a time value and an apitoken built from them, and is tied to
 * the activity lifecycle through AutoDispose.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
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
import java.util.Map;
import java.util.UUID;

public class MyHelpActivity extends RxBaseActivity {
    /**
     * 每页显示的条数
     */
    private final static int PAGE_SIZE = 4;
    /**
     * These fields are assigned directly by MyHelpActivity_ViewBinding, so they cannot be private.
     * They are null again after unbind.
     */
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.myhelp_upload)
    ImageView myhelp_upload;

    /**
     * 数据初始化标志
     **/
    private boolean isInit = false;
    /**
     * 是否显示刷新框
     **/
    private boolean mIsRefreshing = false;
    /**
     * RecyclerView的头部和尾部View
     **/
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Created in initRecyclerView. onRefresh calls resetCurrentCount on it after starting
     * loadData, and checks it for null first.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Footer row inflated once in createLoadMoreView. It is GONE except while a load-more runs. It
     * is detached when the last page arrives and attached again by finishLoadData when the footer
     * list is empty.
     */
    private View loadMoreView=null;
    /**
     * 适配器
     **/
    private MyHelpAdapter mAdapter;
    /**
     * The same list instance is handed to MyHelpAdapter. loadData clears and refills it,
     * loadMoreData appends to it, and the click callbacks index into it by position. All of these
     * changes happen in main-thread callbacks.
     */
    private List<ProblemList.ProblemInfo> mlist=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_help;
    }

    @Override
    public void initViews(Bundle bundle) {
        // initRecyclerView creates mHeaderFooterViewAdapter and loadMoreView, which finishLoadData
        // and loadMoreData later rely on, so it runs before the first request.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.initRecyclerView();
        this.initRefreshLayout();
        // Stays visible until finishLoadData hides it, after either success or error.
        showProgressBar();
        loadData();
        isInit = true;
        // Publishing needs a logged-in user whose getIsmobilerz() returns 1; otherwise a toast
        // explains what is missing. Dialog type 1 opens UploadImgActivity and type 2 opens
        // UploadVodActivity, both with send_string "help". Any other type does nothing.
        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    if(MyApplication.getInstance().getCurrentUser().getIsmobilerz()==1){
                        UploadTypeDialog dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                if(type==1){
                                    Intent intent = new Intent();
                                    intent.setClass(MyHelpActivity.this, UploadImgActivity.class);
                                    intent.putExtra("send_string","help");
                                    MyHelpActivity.this.startActivity(intent);
                                }else if(type==2){
                                    Intent intent = new Intent();
                                    intent.setClass(MyHelpActivity.this, UploadVodActivity.class);
                                    intent.putExtra("send_string","help");
                                    MyHelpActivity.this.startActivity(intent);

                                }
                            }
                        },true);
                        dialog.show(MyHelpActivity.this.getSupportFragmentManager(),"upload");
                    }else{
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布问政");
                    }


                }else{
                    ToastHelper.showToastShort("登录后才能发布问政");
                }
            }
        });
    }



    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        // The callbacks receive either the bound ProblemInfo or a position that is used directly
        // as an index into mlist.
        mAdapter=new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder helper, ProblemList.ProblemInfo problemInfo) {
                // StartCare reads getCurrentUser().getSid() without a null check, so the login
                // check here is what keeps that call from failing.
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    StartCare(helper,problemInfo);
                }else{
                    ToastHelper.showToastShort("登录后才能关注");
                }

            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder helper,ProblemList.ProblemInfo problemInfo, int iPos) {
                // A non-negative iPos is the tapped image's index in getImgs() and becomes the
                // start index of the viewer. A negative iPos marks the video, which opens only
                // when getMediaurl() is non-empty.
                if(iPos>=0){
                    //点击图片
                    ScanPictureActivity.startActivity(MyHelpActivity.this, problemInfo.getImgs(), iPos);
                }else{
                    //点击视频
                    if(!StringUtil.isEmpty(problemInfo.getMediaurl())){
                        Intent intent = new Intent();
                        intent.setClass(MyHelpActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", problemInfo.getMediaurl());
                        MyHelpActivity.this.startActivity(intent);
                    }else{
                        ToastHelper.showToastShort("视频不存在");
                    }

                }
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setClass(MyHelpActivity.this, HelpInfoActivity.class);
                // Passes the item's id as send_int to the detail screen.
                intent.putExtra("send_int", mlist.get(position).getId());
                MyHelpActivity.this.startActivity(intent);
            }

            @Override
            public void onClassNameClick(int position) {
                Intent intent = new Intent();
                intent.setClass(MyHelpActivity.this, ClassHelpActivity.class);
                // Passes the item's class id, not its own id, under the same send_int key.
                intent.putExtra("send_int", mlist.get(position).getClassid());
                MyHelpActivity.this.startActivity(intent);
            }
        });
        // The RecyclerView's adapter is this wrapper, which can hold the footer view. Later
        // refreshes notify the wrapper rather than mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Performs the same navigation as onItemClick in the callback above, through the base
        // adapter's own listener.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(MyHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                MyHelpActivity.this.startActivity(intent);
            }
        });
        // createLoadMoreView adds its footer to mHeaderFooterViewAdapter, so it must come after
        // the wrapper is built.
        createLoadMoreView();
        SetRecycleNoScroll();
        // Called by the scroll listener built on the layout manager. The footer is made visible
        // after loadMoreData starts, and that method's result, error and completion handlers set
        // it back to GONE.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                MyHelpActivity.this.loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /**
     * Toggles following for one item. It sends type 0 when getIsfollow() is 1 and type 1
     * otherwise. Only on a status of 1 does it flip isfollow, change follows by one and restyle
     * the given holder directly, with no adapter notification.
     */
    private void StartCare(final BaseRecyclerViewAdapter.BaseViewHolder helper,final ProblemList.ProblemInfo problemInfo) {
        String timestamp = DateUtil.getTempDate();
        String apitoken = "";
        Map<String, Object> objectMap = new HashMap<>();
        // Each call uses a new uuid. apitoken comes from StringUtil.md5 over the timestamp joined
        // with the app-wide token, with the uuid as the second argument. uuid, apitoken and time
        // are all sent with the request.
        String uuid = UUID.randomUUID().toString();
        objectMap.put("uuid", uuid);
        apitoken = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid);
        objectMap.put("apitoken", apitoken);
        objectMap.put("time", timestamp);
        //id：整数（必填）
        objectMap.put("id", problemInfo.getId());
        //sid：用户Id，整数（必填）
        objectMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        //type：操作类型，整数（必填）0=取消关注1=关注
        objectMap.put("type",  problemInfo.getIsfollow() == 1 ? 0:1);
        // The call runs on the io scheduler and the result is handled on the main thread because
        // the handler changes views. AutoDispose disposes the subscription at the matching
        // lifecycle event of this activity.
        RetrofitHelper.getMyHelpAPI().followhelp(objectMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The response is cast to BaseInfo. Any status other than 1 shows the
                        // server's message and leaves the item untouched.
                        if(o!=null){
                            BaseInfo baseInfo = (BaseInfo)o;
                            if(baseInfo.getStatus()==1){
                                // Branches on the state before the request. For example, an item
                                // with isfollow 1 and 10 follows becomes isfollow 0 with 9
                                // follows, and the label reads 9人关注 in grey with the follow icon
                                // visible.
                                if(problemInfo.getIsfollow() == 1){
                                    ToastHelper.showToastShort("已取消");
                                    //取消关注成功后的操作
                                    problemInfo.setIsfollow(0);
                                    problemInfo.setFollows(problemInfo.getFollows() - 1);
                                    // Only these two holder types are restyled. For any other
                                    // holder the model still changes, and the row shows the new
                                    // values only when it is bound again.
                                    if (helper instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder holder = (MyHelpAdapter.MyHelpItemViewHolder)helper;
                                        holder.myhelp_follows.setText(problemInfo.getFollows() + "人关注");
                                        holder.myhelp_follows.setBackground(null);
                                        holder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        holder.myhelp_follow.setVisibility(View.VISIBLE);
                                        holder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    } else if (helper instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        MyHelpAdapter.MyHelpVodViewHolder holder = (MyHelpAdapter.MyHelpVodViewHolder)helper;
                                        holder.myhelp_follows.setText(problemInfo.getFollows() + "人关注");
                                        holder.myhelp_follows.setBackground(null);
                                        holder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        holder.myhelp_follow.setVisibility(View.VISIBLE);
                                        holder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }
                                }else{
                                    // Unlike unfollowing, the new count is stored but not shown.
                                    // The label reads 已关注 with the border_care background and red
                                    // text, and the follow icon is hidden. For example, 9 follows
                                    // becomes 10.
                                    ToastHelper.showToastShort("关注成功");
                                    // 关注成功后的操作
                                    problemInfo.setIsfollow(1);
                                    problemInfo.setFollows(problemInfo.getFollows() + 1);
                                    if (helper instanceof MyHelpAdapter.MyHelpItemViewHolder) {
                                        MyHelpAdapter.MyHelpItemViewHolder holder = (MyHelpAdapter.MyHelpItemViewHolder)helper;
                                        holder.myhelp_follows.setText("已关注");
                                        holder.myhelp_follow.setVisibility(View.GONE);
                                        holder.myhelp_follows.setBackground(MyHelpActivity.this.getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        holder.myhelp_follows.setTextColor(MyHelpActivity.this.getResources().getColor(R.color.red));

                                    } else if (helper instanceof MyHelpAdapter.MyHelpVodViewHolder) {
                                        MyHelpAdapter.MyHelpVodViewHolder holder = (MyHelpAdapter.MyHelpVodViewHolder)helper;
                                        holder.myhelp_follows.setText("已关注");
                                        holder.myhelp_follow.setVisibility(View.GONE);
                                        holder.myhelp_follows.setBackground(MyHelpActivity.this.getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        holder.myhelp_follows.setTextColor(MyHelpActivity.this.getResources().getColor(R.color.red));
                                    }

                                }
                            }else{
                                ToastHelper.showToastShort(baseInfo.getMessage());
                            }

                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure only shows a toast, and the item's follow state stays
                        // as it was.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });


    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initRefreshLayout() {
        // Pull-to-refresh sets mIsRefreshing, so the touch listener from SetRecycleNoScroll
        // swallows touches on the list until finishLoadData clears the flag.
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                // Starts the scroll listener's count again, since loadData replaces the list from
                // the first page.
                if (null != mLoadMoreOnScrollListener) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Builds the same uuid/apitoken/time parameters as StartCare. The sid is added only when a
        // user is logged in.
        String timestamp = DateUtil.getTempDate();
        String apitoken = "";
        Map<String, Object> objectMap = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        objectMap.put("uuid", uuid);
        apitoken = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid);
        objectMap.put("apitoken", apitoken);
        objectMap.put("time", timestamp);
        //sid：登录后传用户sid
        if(MyApplication.getInstance().getCurrentUser()!=null)
            objectMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        RetrofitHelper.getMyHelpAPI().gethelpinfolist(objectMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o!=null){
                            ProblemList problemList = (ProblemList)o;

                            // mlist is replaced only for a non-null response with status 1 and
                            // non-null data; otherwise the old items stay on screen.
                            if(problemList!=null && problemList.getStatus()==1&&problemList.getData()!=null){
                                mlist.clear();
                                mlist.addAll(problemList.getData());
                            }
                        }
                        // finishLoadData runs after a successful result and also in the error
                        // handler, so the spinner and the refresh flag are cleared either way.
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

    @Override
    protected void loadMoreData() {
        // The request is keyed on the last item's id, so nothing is sent while mlist is empty.
        if(mlist.size()>0){
            showProgressBar();
            String timestamp = DateUtil.getTempDate();
            String apitoken = "";
            Map<String, Object> objectMap = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            objectMap.put("uuid", uuid);
            apitoken = StringUtil.md5(timestamp + MyApplication.getInstance().getApitoken(), uuid);
            objectMap.put("apitoken", apitoken);
            objectMap.put("time", timestamp);
            //id：当前列表最后一条的id，加载其后的数据
            objectMap.put("id", mlist.get(mlist.size() - 1).getId());
            //sid：登录后传用户sid
            if(MyApplication.getInstance().getCurrentUser()!=null)
                objectMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            RetrofitHelper.getMyHelpAPI().gethelpinfomore(objectMap).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o!=null){
                                ProblemList problemList = (ProblemList)o;
                                // A status other than 1 appends nothing and leaves the footer in
                                // place.
                                if(problemList.getStatus()==1){
                                    if(problemList.getData()==null){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }else{
                                        // A page shorter than a full
                                        // page, or a null page, is treated as the last one, so the
                                        // footer is removed and no further load-more view shows. A
                                        // refresh puts the footer back in finishLoadData.
                                        if(problemList.getData().size()<PAGE_SIZE){
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(problemList.getData());
                                    }
                                }
                            }
                            // Runs for every non-null or null result, including one that added
                            // nothing.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error mlist is unchanged and the adapter is not notified; only
                            // the footer and progress view are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();;
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Hides the same views as finishLoadMoreData; setting GONE again has
                            // no further effect.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    @Override
    public void finishLoadData() {
        // Stops the refresh spinner only if a swipe started it; a first load shows only the
        // progress view.
        if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Reattaches the footer that a last-page load removed, so loading more works again after a
        // refresh. The size check stops it from being added twice.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0){
            if(loadMoreView!=null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        // Notifies the wrapper because it is the adapter set on the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing this lets the touch listener pass touches to the list again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        // Refreshes the list with any appended items before the footer is hidden.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 创建加载更多视图
     */
    private void createLoadMoreView() {
        // Passing the RecyclerView as parent gives the view its layout params, and attachToRoot
        // false leaves adding it to the wrapper.
        loadMoreView = LayoutInflater.from(this)
                .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView,
                        false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden and becomes visible only in onLoadMore.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * RecycleView在加载时禁止滑动
     */
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch, so the list cannot be scrolled while a refresh is
        // running. Returning false lets touches through as normal.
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
}
