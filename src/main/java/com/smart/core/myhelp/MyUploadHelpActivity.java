/*
 * Shows the signed-in user's own help questions (问政) in a pull-to-refresh list and opens the
 * upload, follow, detail, category, image and video screens from it. initViews wires the buttons,
 * builds the list through initRecyclerView and initRefreshLayout, shows the progress bar and calls
 * loadData. loadData sends a signed request, replaces mlist on success and always ends in
 * finishLoadData, which stops the spinner, re-attaches the footer and redraws. mIsRefreshing is
 * set by a pull-to-refresh and cleared in finishLoadData, and blocks touches on the list while it
 * is true.
 */
package com.smart.core.myhelp;

import android.content.Intent;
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

public class MyUploadHelpActivity extends RxBaseActivity {

    private static final int PAGE_SIZE = 4;
    private boolean isInit = false;
    /**
     * True while a pull-to-refresh load is in flight; the touch listener from SetRecycleNoScroll
     * returns it, so the list swallows touches until finishLoadData clears it.
     */
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    /**
     * Footer row inflated once in createLoadMoreView and kept hidden; finishLoadData re-attaches
     * it when the wrapper has no footer.
     */
    private View loadMoreView = null;
    private MyHelpAdapter mAdapter;
    /**
     * Backing list shared with MyHelpAdapter; loadData replaces its contents in place so the
     * adapter sees the new rows, and the click handlers index into it by position.
     */
    private List<ProblemList.ProblemInfo> mlist = new ArrayList<>();

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(com.smart.heishui.R.id.myhelp_upload)
    ImageView myhelp_upload;


    @BindView(R.id.my_turn)
    TextView my_turn;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;

    /**
     * 刷新布局
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_help;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("我的问政");
        initRecyclerView();
        initRefreshLayout();
        // The progress bar shown here is hidden by finishLoadData whether the request succeeds or
        // fails.
        showProgressBar();
        loadData();
        isInit = true;


        my_turn.setText("问政关注");
        my_turn.setVisibility(View.VISIBLE);

        my_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, MyFollowHelpActivity.class);
                startActivity(intent);


            }
        });



        myhelp_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing needs a signed-in user whose getIsmobilerz() is 1; otherwise a toast
                // says which step is missing (binding a phone, or logging in).
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if (MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1) {

                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int type) {
                                // Type 1 opens the image upload screen and type 2 the video one,
                                // both tagged with send_string "help"; any other type does
                                // nothing.
                                if (type == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(MyUploadHelpActivity.this, UploadImgActivity.class);
                                    intent.putExtra("send_string", "help");
                                    startActivity(intent);
                                } else if (type == 2) {
                                    Intent intent = new Intent();
                                    intent.setClass(MyUploadHelpActivity.this, UploadVodActivity.class);
                                    intent.putExtra("send_string", "help");
                                    startActivity(intent);

                                }

                            }
                        }, true).show(getSupportFragmentManager(), "upload");


                    } else {
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布问政");
                    }
                } else {
                    ToastHelper.showToastShort("登录后才能发布问政");
                }

            }
        });



    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
            @Override
            public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemList.ProblemInfo info) {


            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemList.ProblemInfo info, int position) {
                // A non-negative position is the index of a tapped picture in the item's image
                // list and opens the viewer there; a negative position stands for the video, which
                // plays only when the item has a non-empty media URL.
                if (position >= 0) {
                    ScanPictureActivity.startActivity(MyUploadHelpActivity.this, info.getImgs(), position);


                } else {
                    if (!StringUtil.isEmpty(info.getMediaurl())) {
                        Intent intent = new Intent();
                        intent.setClass(MyUploadHelpActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", info.getMediaurl());
                        startActivity(intent);
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }

            }

            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, HelpInfoActivity.class);
                // The callback's position indexes mlist directly, and the item's id goes to the
                // detail screen as send_int.
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);


            }

            @Override
            public void onClassNameClick(int position) {

                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, ClassHelpActivity.class);
                // The category screen receives the item's class id, not its own id.
                intent.putExtra("send_int", mlist.get(position).getClassid());
                startActivity(intent);

            }
        });
        // The wrapper holds the footer around MyHelpAdapter and is the adapter set on the
        // RecyclerView, so redraws go through mHeaderFooterViewAdapter.notifyDataSetChanged.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        // Whole-row taps open the same detail screen as onItemClick, again passing the item's id
        // as send_int.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent intent = new Intent();
                intent.setClass(MyUploadHelpActivity.this, HelpInfoActivity.class);
                intent.putExtra("send_int", mlist.get(position).getId());
                startActivity(intent);


            }
        });
        // createLoadMoreView adds its footer to mHeaderFooterViewAdapter, so it must run after the
        // wrapper exists.
        createLoadMoreView();
        SetRecycleNoScroll();

        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // loadMoreData runs synchronously before the footer is set visible on the next
                // line.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loadData so touches stay blocked until finishLoadData; the scroll
                // listener's counter is reset together with the reload.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {

        // The request is signed: apitoken is computed by StringUtil.md5 from the timestamp joined
        // with the app API token plus a fresh UUID, and the same UUID and timestamp are sent as
        // uuid and time.
        String tempDate = DateUtil.getTempDate();
        HashMap<String, String> dataMap = new HashMap<>();
        String mUUID = UUID.randomUUID().toString();
        dataMap.put("uuid", mUUID);
        dataMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), mUUID));
        dataMap.put("time", tempDate);
        // sid is added only for a signed-in user; otherwise the request carries no session id.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            dataMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        }


        // Fetches on the IO scheduler and delivers on the main thread, while AutoDispose ends the
        // subscription with the activity's lifecycle so callbacks don't run after it is gone.
        RetrofitHelper.getMyHelpAPI().getuserhelplist(dataMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ProblemList>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                    @Override
                    public void accept(ProblemList problemList) throws Exception {
                        // Only a status of 1 with non-null data replaces the list; any other
                        // response keeps the old rows, but finishLoadData still runs.
                        if (problemList != null && problemList.getStatus() == 1) {
                            if (problemList.getData() != null) {
                                mlist.clear();
                                mlist.addAll(problemList.getData());
                            }
                        }

                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error the old rows stay, and finishLoadData
                        // still clears the spinner and the touch block.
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
        loadMoreView.setVisibility(View.GONE);
        // The footer is removed here; finishLoadData attaches loadMoreView again when no footer is
        // left.
        mHeaderFooterViewAdapter.removeFootView();

            finishLoadMoreData();
    }

    @Override
    public void finishLoadData() {

        // Null-checked because this also runs after the first load, when no refresh gesture is
        // active.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Re-adds the footer only when none is attached, so repeated loads don't stack duplicate
        // footers.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();
        // Clearing the flag makes the touch listener let events through to the list again.
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    private void createLoadMoreView() {
        // Inflated with the RecyclerView as parent only for its layout params and not attached
        // (false), since the wrapper adapter places it as a footer.
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the list ignores touches while a refresh
                // is in progress.
                return mIsRefreshing;
            }
        });
    }
}
