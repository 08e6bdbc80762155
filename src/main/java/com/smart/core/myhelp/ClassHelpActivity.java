/*
 * Lists the help requests of one class, chosen by the int passed as "send_int", with
 * pull-to-refresh, load-more paging and an upload button. loadData replaces the whole list and
 * loadMoreData appends a page; both answer on the main thread and then call finishLoadData or
 * finishLoadMoreData to redraw through the header/footer wrapper. mlist is the one list the item
 * adapter reads, so every update must mutate it in place and notify the wrapper. Follow taps call
 * StartCare, which toggles the follow state on the server and then patches the tapped row's views
 * directly. While a refresh runs, touches on the list are swallowed so it cannot scroll.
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

public class ClassHelpActivity extends RxBaseActivity {

    /**
     * A load-more page with fewer items than this is taken as the last page, and the loading
     * footer is removed.
     */
    private static final int PAGE_SIZE = 4;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; SetRecycleNoScroll reads it to block
     * touches on the list.
     */
    private boolean mIsRefreshing = false;
    private MyHelpAdapter mAdapter;

    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.heishui.R.id.myhelp_upload)
    ImageView myhelp_upload;

    /**
     * Wraps mAdapter so the loading footer can sit below the items; this wrapper, not mAdapter, is
     * the one notified after data changes.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * The footer row that shows while a further page is loading; it is created once in
     * createLoadMoreView.
     */
    private View loadMoreView = null;
    /**
     * Created once and only ever changed in place, because mAdapter keeps this same reference.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<ProblemList.ProblemInfo>();
    /**
     * Class id sent with every list request; it stays 0 when the intent carries no "send_int".
     */
    private int classid=0;

    @Override
    public void initToolBar() {
    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_class_help;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is read without a null check, so the activity expects an extras bundle to be
        // present.
        classid=getIntent().getExtras().getInt("send_int",0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list must be built before the refresh layout and loadData run, because
        // finishLoadData uses mHeaderFooterViewAdapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;

        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upload needs a logged-in user whose ismobilerz value is 1; otherwise a toast
                // asks the user to log in or bind a mobile number first.
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    if(MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1){
                        UploadTypeDialog uploadTypeDialog =new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                // Dialog type 1 opens image upload and type 2 opens video upload;
                                // both pass "help" as "send_string", and any other type does
                                // nothing.
                                if(type == 1)
                                {
                                    Intent intent=new Intent();
                                    intent.setClass(ClassHelpActivity.this,UploadImgActivity.class);
                                    intent.putExtra("send_string","help");
                                    startActivity(intent);
                                }else if(type == 2)
                                {
                                    Intent intent=new Intent();
                                    intent.setClass(ClassHelpActivity.this,UploadVodActivity.class);
                                    intent.putExtra("send_string","help");
                                    startActivity(intent);
                                }
                            }
                        },true);
                        uploadTypeDialog.show(getSupportFragmentManager(),"upload");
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
        // Disables scrolling inside the list, so the swipe-refresh layout and this activity's
        // scroll listener stay in control.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemViewCacheSize(6);
        // Follow taps, image taps and row taps from the adapter come back through this listener.
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder view, ProblemList.ProblemInfo problemInfo) {
                if(MyApplication.getInstance().getCurrentUser()!=null){
                    StartCare(view, problemInfo);
                }else{
                    ToastHelper.showToastShort("登录后才能关注");
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder view, ProblemList.ProblemInfo problemInfo, int position) {
                // A position of 0 or more means one image was tapped and opens the image viewer at
                // that index; a negative position means the video cover, which plays mediaurl or
                // shows a toast when it is empty.
                if(position>=0) {
                    ScanPictureActivity.startActivity(ClassHelpActivity.this, problemInfo.getImgs(), position);
                } else {
                    if(!StringUtil.isEmpty(problemInfo.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(ClassHelpActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", problemInfo.getMediaurl());
                        startActivity(intent);
                    }else{
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            }

            @Override
            public void onClassNameClick(int position) {

            }
            // Opens the detail screen with the id of the item at this adapter position.
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                intent.setClass(ClassHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // A second row-click path through the base adapter, which opens the same detail screen.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder view) {
                Intent intent=new Intent();
                intent.setClass(ClassHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }
        });

        // The footer view is created after the wrapper exists, because createLoadMoreView adds it
        // to the wrapper.
        createLoadMoreView();
        SetRecycleNoScroll();

        // The footer is made visible after loadMoreData is called; it is hidden again when the
        // page request finishes or fails.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /*
    关注功能
     */
    private void StartCare(BaseRecyclerViewAdapter.BaseViewHolder view, ProblemList.ProblemInfo problemInfo) {
        // Each request is signed in the same way: a fresh uuid, and an apitoken built by
        // StringUtil.md5 from the timestamp plus the app token, together with that uuid.
        String time= DateUtil.getTempDate();
        Map<String,Object> params=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        params.put("uuid",uuid);
        String strsymbol=time+MyApplication.getInstance().getApitoken();
        params.put("apitoken", StringUtil.md5(strsymbol,uuid));
        params.put("time",time);
        params.put("id",problemInfo.getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // Sends type 0 when the item is already followed (isfollow 1) and type 1 otherwise, so one
        // call toggles the state.
        params.put("type",problemInfo.getIsfollow()==1?0:1);
        // The subscription is tied to the activity lifecycle, so a reply that arrives after the
        // activity is destroyed is not delivered.
        RetrofitHelper.getMyHelpAPI().followhelp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // The model and the row change only on status 1; any other status
                            // shows the server's message and changes nothing.
                            if(baseInfo.getStatus()==1){
                                if(problemInfo.getIsfollow()==1){
                                    ToastHelper.showToastShort("已取消");
                                    problemInfo.setIsfollow(0);
                                    // The count changes locally and is not read back: unfollowing
                                    // 12 followers gives 11, and the row shows that new count with
                                    // the follow icon visible again.
                                    problemInfo.setFollows(problemInfo.getFollows()-1);
                                    // The row is patched through its holder instead of a notify,
                                    // so only this row changes; holders of any other type are left
                                    // unchanged.
                                    if(view instanceof MyHelpAdapter.MyHelpItemViewHolder){
                                        MyHelpAdapter.MyHelpItemViewHolder viewHolder= (MyHelpAdapter.MyHelpItemViewHolder) view;
                                        viewHolder.myhelp_follows.setText(problemInfo.getFollows()+"人关注");
                                        viewHolder.myhelp_follows.setBackground(null);
                                        viewHolder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        viewHolder.myhelp_follow.setVisibility(View.VISIBLE);

                                        viewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }else if(view instanceof MyHelpAdapter.MyHelpVodViewHolder){
                                        MyHelpAdapter.MyHelpVodViewHolder viewHolder= (MyHelpAdapter.MyHelpVodViewHolder) view;
                                        viewHolder.myhelp_follows.setText(problemInfo.getFollows()+"人关注");
                                        viewHolder.myhelp_follows.setBackground(null);
                                        viewHolder.myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                        viewHolder.myhelp_follow.setVisibility(View.VISIBLE);
                                        viewHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                                    }
                                }else {
                                    // After a successful follow the count goes up by one, but the
                                    // row shows a highlighted followed label instead of the number
                                    // and hides the follow icon.
                                    ToastHelper.showToastShort("关注成功");
                                    problemInfo.setIsfollow(1);
                                    problemInfo.setFollows(problemInfo.getFollows()+1);
                                    if(view instanceof MyHelpAdapter.MyHelpItemViewHolder){
                                        MyHelpAdapter.MyHelpItemViewHolder viewHolder= (MyHelpAdapter.MyHelpItemViewHolder) view;
                                        viewHolder.myhelp_follows.setText("已关注");
                                        viewHolder.myhelp_follow.setVisibility(View.GONE);
                                        viewHolder.myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        viewHolder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                                    }else if(view instanceof MyHelpAdapter.MyHelpVodViewHolder){
                                        MyHelpAdapter.MyHelpVodViewHolder viewHolder= (MyHelpAdapter.MyHelpVodViewHolder) view;
                                        viewHolder.myhelp_follows.setText("已关注");
                                        viewHolder.myhelp_follow.setVisibility(View.GONE);
                                        viewHolder.myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                        viewHolder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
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
                        // Network failures show a generic retry toast and leave the follow state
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
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
                // Resets the scroll listener's count, so load-more starts again from the refreshed
                // first page.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Fetches the first page of the class; sid is sent only when a user is logged in.
     */
    @Override
    public void loadData() {
        String time= DateUtil.getTempDate();
        Map<String,Object> params=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        params.put("uuid",uuid);
        String strsymbol=time+MyApplication.getInstance().getApitoken();
        params.put("apitoken",StringUtil.md5(strsymbol,uuid));
        params.put("time",time);
        params.put("classid",classid);
        if(MyApplication.getInstance().getCurrentUser()!=null){
            params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Every outcome, success with no data, a null reply or an error, ends in finishLoadData,
        // so the refresh spinner and progress bar always stop.
        RetrofitHelper.getMyHelpAPI().gethelpinfolist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            ProblemList problemList = (ProblemList) o;
                            if(problemList!=null) {
                                if(problemList.getStatus()==1 && problemList.getData() != null){
                                    // The list is cleared only when the server returns status 1
                                    // with data, so a failed refresh keeps the old items on
                                    // screen.
                                    mlist.clear();
                                    mlist.addAll(problemList.getData());
                                }
                                //这里会有数据为null的情况，但是加载完成，所以这里调用完成的方法
                                finishLoadData();
                            }else{
                                finishLoadData();
                            }
                        }else{
                            finishLoadData();
                        }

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

    /**
     * Appends the next page after the last loaded item; it does nothing when the list is empty,
     * because there is no last id to send.
     */
    @Override
    protected void loadMoreData() {
        if(mlist.size()>0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            Map<String, Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid", uuid);
            String strsymbol = time + MyApplication.getInstance().getApitoken();
            params.put("apitoken", StringUtil.md5(strsymbol, uuid));
            params.put("time", time);
            params.put("classid", classid);
            // Sends the id of the last loaded item, so the page request is anchored to the end of
            // the current list.
            params.put("id", mlist.get(mlist.size() - 1).getId());
            if(MyApplication.getInstance().getCurrentUser()!=null){
                params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getMyHelpAPI().gethelpinfomore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                ProblemList problemList = (ProblemList) o;
                                if (problemList.getStatus() == 1 ) {
                                    // A successful reply with no data means no more pages, so the
                                    // footer is hidden and removed from the wrapper.
                                    if (problemList.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // With PAGE_SIZE 4, a page of 3 items removes the footer
                                        // and still appends the 3 items, while a page of 4 keeps
                                        // the footer for a further load.
                                        if(problemList.getData().size()<PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        mlist.addAll(problemList.getData());
                                    }
                                }
                            }
                            // Runs whatever the reply holds, so the wrapper is notified and the
                            // progress bar is hidden even on a non-1 status.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error nothing is appended, and the footer is only hidden, not
                            // removed, so scrolling can try again.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback hides the footer and progress bar again,
                            // which is harmless after finishLoadMoreData has already done it.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * Stops the refresh spinner and puts the loading footer back if a last page had removed it, so
     * a refreshed list can page again.
     */
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView!=null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        // Notifies the wrapper rather than mAdapter, so the item rows and the footer are redrawn
        // together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();


        hideProgressBar();
        // Cleared last, which lets touches reach the list again only once the new data is shown.
        mIsRefreshing = false;
    }

    /**
     * Redraws after a page is appended, then hides the footer and the progress bar.
     */
    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Inflates the footer with the list as parent but does not attach it, adds it to the wrapper,
     * and keeps it hidden until a load starts.
     */
    private void createLoadMoreView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        loadMoreView = layoutInflater.inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * While mIsRefreshing is true, the touch listener returns true and consumes every touch, so
     * the list cannot scroll or take taps during a reload.
     */
    private void SetRecycleNoScroll(){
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
