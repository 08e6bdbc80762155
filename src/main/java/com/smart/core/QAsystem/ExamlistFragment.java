/*
 * Shows every exam in the QA system as a single list with pull-to-refresh and no paging.
 * finishCreateView builds the list and refresh layout, shows the progress wheel and starts
 * loadData. loadData sends a signed request on an IO thread and handles the reply on the main
 * thread; AutoDispose ties that subscription to the fragment lifecycle. A reply with status 1
 * replaces the contents of mExamlist, and any other status empties it. Success and error both end
 * in finishLoadData, which redraws the list and clears the refreshing flag that blocks touches.
 * Tapping an exam opens QATypeActivity to answer it.
 */
package com.smart.core.QAsystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.QAsystem.Examlist;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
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

public class ExamlistFragment extends RxLazyFragment {
    private int preCount = 0;

    private static final int PAGE_SIZE = 8;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;


    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private AllExamlistAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The adapter is built on this same list object, so it must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old one.
     */
    private List<Examlist.Examlistinfo> mExamlist = new ArrayList<>();

    /**
     * Use this factory so setMulti(false) is applied to every instance.
     */
    public static ExamlistFragment newInstance() {
        ExamlistFragment fragment = new ExamlistFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The wrapper adapter must exist before any reply arrives, because finishLoadData calls it
        // without a null check. That is why setup runs before loadData.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    public int getLayoutResId() {
        // MyExamlistFragment uses the same layout, so the view ids bound here must exist in both
        // screens.
        return com.smart.heishui.R.layout.fragment_allexamlist;
    }

    @Override
    protected void loadData() {
        // The same timestamp is sent as the time field and is also hashed into apitoken, so one
        // value must serve both.
        final String time = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        // Each request gets a new uuid. It is sent as a field and also passed to md5 together with
        // time plus the application token.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        // sid is added only when a user is logged in; otherwise the request goes out without it.
        if (MyApplication.getInstance().getCurrentUser() != null)
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        ((ObservableSubscribeProxy) RetrofitHelper.getQAAPI().getexamlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // A null reply leaves the current list unchanged, but finishLoadData below
                        // still runs, so the spinners stop either way.
                        if (response != null) {
                            Examlist examlist = (Examlist) response;

                            // Any status other than 1 empties the list, so an old list is not kept
                            // after a failed refresh.
                            if (examlist.getStatus() == 1) {
                                mExamlist.clear();
                                mExamlist.addAll(examlist.getData());
                            } else {
                                mExamlist.clear();
                            }
                        }
                        // This runs on the main thread because of observeOn, so changing the list
                        // and notifying the adapter here stay on the UI thread.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A network error keeps the current list and only resets the spinners and
                        // the touch block.
                        finishLoadData();
                    }
                }, new Action() {
                    // Completion has nothing left to do; all the work happens when the reply
                    // arrives.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    // 加载更多数据
    @Override
    protected void loadMoreData() {
        // The whole list comes in one reply, so load-more only removes the footer and finishes at
        // once.
        mHeaderFooterViewAdapter.removeFootView();
        finishLoadMoreData();

    }

    @Override
    protected void finishLoadData() {
        // mRefreshLayout is null after unbind. isRefreshing is false when the load came from
        // finishCreateView rather than a pull.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets the touch listener pass touches to the list again.
        mIsRefreshing = false;
    }

    @Override
    protected void finishLoadMoreData() {

        // Unlike finishLoadData, this leaves the refresh layout and mIsRefreshing as they are.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    @Override
    protected void showProgressBar() {
        // mProgress becomes null once the view binding is cleared, so the call is skipped then.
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
        mRecyclerView.setHasFixedSize(true);  //RecyclerView的改变不会影响到adapter的大小时候使用哪个
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());   //线性布局展示RecyclerView
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets mExamlist itself, the list that loadData fills later.
        mAdapter = new AllExamlistAdapter(mRecyclerView, mExamlist);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent(getContext(), QATypeActivity.class);
                // The click position indexes mExamlist directly. The extras carry the exam id, its
                // subject count, the answer title and the fragment name ExamInfoFragment.
                intent.putExtra("send_int", mExamlist.get(position).getId());
                intent.putExtra("send_int_string",mExamlist.get(position).getSubjectnum());
                intent.putExtra("send_title", getResources().getString(com.smart.heishui.R.string.QA_answer));
                intent.putExtra("send_fragmenttype", "ExamInfoFragment");
                startActivity(intent);
            }
        });


        // The RecyclerView holds this wrapper, not mAdapter, so the data-change notices in the
        // finish methods go to the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);   //setColorSchemeResources设置的是使用手势进行下拉刷新时候，图标的积极额颜色
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request is sent, so touches are blocked until
                // finishLoadData clears it.
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    // 设置recyclerview不可以滚动
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true uses up the event, so the list ignores scrolls and taps while a
                // refresh is running. Returning false lets the list handle touches as usual.
                return mIsRefreshing;
            }
        });
    }
}
