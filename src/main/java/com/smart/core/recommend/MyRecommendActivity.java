/*
 * Shows the signed-in user's own recommendations in a pull-to-refresh list and opens a detail
 * screen for the one tapped. initViews wires the views and starts loadData. The request result
 * replaces the contents of mlist, the same list instance that RecommendAdapter reads.
 * finishLoadData runs after every request, successful or not: it stops the spinner, redraws the
 * list and clears mIsRefreshing. While that flag is set, a touch listener swallows input on the
 * list.
 */
package com.smart.core.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.RecommendList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;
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

public class MyRecommendActivity extends RxBaseActivity {


    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.back)
    View back;

    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;


    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final int PAGE_SIZE = 8;
    private RecommendAdapter mAdapter;
    private boolean isInit = false;
    private boolean mIsRefreshing = false;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    /**
     * Shared by reference with RecommendAdapter, so it is only cleared and refilled, never
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    private List<RecommendList.Recommend> mlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_recommend;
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
        titleview.setText("我的建议");
        // The recycler setup must come before loadData, because finishLoadData notifies
        // mHeaderFooterViewAdapter, which initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    @Override
    protected void loadMoreData() {

    }


    @Override
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Passing true puts the adapter in own-recommendations mode, where avatar and name come
        // from the current user rather than from each item.
        mAdapter = new RecommendAdapter(mRecyclerView, mlist, true, new RecommendAdapter.MyTextClickListener()
        {

            @Override
            public void onTextClick(int position) {
                Intent intent = new Intent();
                intent.setClass(MyRecommendActivity.this,RecommendDetailActivity.class);
                // The detail screen reads this id back under the same "send_int" key and falls
                // back to -1 when it is absent.
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }
        });
        // The list is shown through this wrapper, so finishLoadData sends its change notifications
        // to the wrapper rather than to mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        SetRecycleNoScroll();
        // A tap on the row and a tap on its collapsible text both open the same detail screen for
        // that position.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent = new Intent();
                intent.setClass(MyRecommendActivity.this,RecommendDetailActivity.class);
                intent.putExtra("send_int",mlist.get(position).getId());
                startActivity(intent);
            }
        });

    }


    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Each request is signed with a fresh random uuid, the current time string, and an
        // apitoken. StringUtil.md5 computes the apitoken from the time joined to the app's api
        // token, together with the uuid.
        String now = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(now + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", now);
        // The sid is sent only when someone is signed in; otherwise the request goes out with just
        // the signing fields.
        if (MyApplication.getInstance().getCurrentUser() != null)
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Network work runs on the IO scheduler and results arrive on the main thread. AutoDispose
        // ends the subscription with the activity's lifecycle, so no callback touches views after
        // that.
        RetrofitHelper.getRecommendAPI().getmylist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                                   if (o != null) {

                                       RecommendList response = (RecommendList) o;

                                       // A response with a status other than 1, or with no data,
                                       // leaves the previous list untouched, so a rejected refresh
                                       // keeps showing the old entries.
                                       if (response != null && response.getStatus() == 1 && response.getData()!=null) {
                                           mlist.clear();
                                           mlist.addAll(response.getData());
                                       }

                                   }
                                   // Runs for rejected responses too, so the spinner and the touch
                                   // block are released on every completed request.
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishLoadData();
                            }
                        }
                        , new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }


    @Override
    public void finishLoadData() {
        // The spinner is stopped only when a pull started it; the first load uses the progress bar
        // instead.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event before the RecyclerView sees it, so scrolling
                // and taps are ignored until the refresh finishes; false lets touches through.
                return mIsRefreshing;
            }
        });
    }
}
