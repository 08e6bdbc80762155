/*
 * Shows the vote ranking for one activity id, with pull-to-refresh and scroll-to-load-more.
 * loadData fetches the first page and replaces newsList. loadMoreData appends the next page, using
 * the last item's id as the cursor. Both requests carry a fresh uuid, the current time string and
 * an md5 token built from them. newsList is shared with the list adapter, so the finish methods
 * only need to notify the header/footer wrapper. Tapping a row opens VoteDetailActivity with the
 * item id, acid and time.
 */
package com.smart.page.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.vote.VoteData;
import com.smart.core.cmsdata.model.vote.VoteMoreData;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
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
import java.util.Map;
import java.util.UUID;

public class VoteRankFragment extends RxLazyFragment {

  @BindView(com.smart.heishui.R.id.recycle)
  RecyclerView mRecyclerView;

  /**
   * A load-more result with fewer than this many items is treated as the last page, and the footer
   * is removed.
   */
  private static final int PAGE_SIZE = 8;

  @BindView(R.id.circle_progress)
  CircleProgressView mProgress;

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mRefreshLayout;

  private int preCount = 0;


  private boolean isInit = false;


  /**
   * True from the start of a pull-to-refresh until finishLoadData; the touch listener returns it
   * to block scrolling during that time.
   */
  private boolean mIsRefreshing = false;

  private View loadMoreView = null;

  private VoteRankListAdapter mAdapter = null;

  private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;


  private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

  /**
   * Shared with mAdapter by reference, so it is changed in place with clear and addAll and never
   * reassigned.
   */
  private List<VoteData.Items> newsList = new ArrayList<>();

  /**
   * Sent as the "id" request parameter and passed to the detail screen together with time.
   */
  private int acid = 0;

  private long time = 0;

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public int getAcid() {
    return acid;
  }

  public void setAcid(int acid) {
    this.acid = acid;
  }

  /**
   * Stores acid and time directly on the new fragment's fields through the setters.
   */
  public static VoteRankFragment newInstance(int acid, long time) {
    VoteRankFragment fragment = new VoteRankFragment();
    fragment.setMulti(false);
    fragment.setAcid(acid);
    fragment.setTime(time);
    return fragment;
  }

  @Override
  public void finishCreateView(Bundle bundle) {
    // initRecyclerView must run before loadData, because finishLoadData uses
    // mHeaderFooterViewAdapter and loadMoreView, which it creates.
    initRecyclerView();
    initRefreshLayout();
    showProgressBar();
    loadData();
    isInit = true;
  }

  /**
   * 加载数据
   */
  @Override
  protected void loadData() {
    String tempDate = DateUtil.getTempDate();
    Map<String, Object> params = new HashMap<>();
    // A new uuid for each request is used as the md5 key, and the same uuid and time string are
    // sent with the request.
    String uid = UUID.randomUUID().toString();
    params.put("uuid", uid);
    params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
    params.put("time", tempDate);
    params.put("id", acid);

    RetrofitHelper.getVoteAPI()
            .getvoterank(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VoteRankFragment.this)))
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(Object object) throws Exception {
                // A null result still reaches finishLoadData; a status other than 1 empties the
                // list, so the screen shows no rows.
                if (null != object) {
                  VoteMoreData data = (VoteMoreData) object;
                  if (data.getStatus() == 1) {
                    newsList.clear();
                    newsList.addAll(data.getData());
                  } else {
                    newsList.clear();
                  }
                }
                finishLoadData();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable e) throws Exception {
                // On error the existing rows are kept, but the refresh spinner, progress bar and
                // scroll lock are still reset.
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
    // An empty list has no last id to send as lpid, so no request is made in that case.
    if (newsList.size() > 0) {
      showProgressBar();
      String tempDate = DateUtil.getTempDate();
      Map<String, Object> params = new HashMap<>();
      String uid = UUID.randomUUID().toString();
      params.put("uuid", uid);
      params.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
      params.put("time", tempDate);
      params.put("id", acid);
      // The cursor is the last loaded item's id as a string; for example, a last id of 42 is sent
      // as "42".
      params.put("lpid", newsList.get(newsList.size() - 1).getId() + "");

      RetrofitHelper.getVoteAPI()
              .getvoterankmore(params)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(VoteRankFragment.this)))
              .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object object) throws Exception {
                  if (null != object) {
                    VoteMoreData data = (VoteMoreData) object;
                    if (data.getStatus() == 1) {
                      // For example, 5 results (fewer than 8) hide and remove the footer, while
                      // exactly 8 keep it, so the next scroll to the bottom requests again.
                      if (data.getData().size() < PAGE_SIZE) {
                        loadMoreView.setVisibility(View.GONE);
                        // A footer removed here is added back by finishLoadData on the next
                        // refresh, which checks that the footer list is empty.
                        mHeaderFooterViewAdapter.removeFootView();
                      }
                      newsList.addAll(data.getData());
                    }
                  }
                  finishLoadMoreData();
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                  // On error the appended rows are unchanged, so only the footer and progress bar
                  // are hidden.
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

  @Override
  protected void finishLoadData() {
    // Stops the pull-to-refresh spinner only when it is showing.
    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
      mRefreshLayout.setRefreshing(false);
    }
    // Adds the footer back only if none is attached, so repeated refreshes never stack duplicate
    // footers.
    if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
      if (null != loadMoreView) {
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
      }
    }
    mHeaderFooterViewAdapter.notifyDataSetChanged();
    hideProgressBar();
    mIsRefreshing = false;
  }

  @Override
  protected void finishLoadMoreData() {
    // Notifies the wrapper rather than mAdapter, because the wrapper's positions include the
    // footer.
    mHeaderFooterViewAdapter.notifyDataSetChanged();
    loadMoreView.setVisibility(View.GONE);
    hideProgressBar();
  }

  @Override
  protected void showProgressBar() {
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
  public int getLayoutResId() {
    return com.smart.heishui.R.layout.fragment_vote_search;
  }

  /**
   * 初始化内容列表
   */
  @Override
  protected void initRecyclerView() {

    // setHasFixedSize tells RecyclerView that item changes do not change its own size, so it can
    // skip extra layout passes.
    mRecyclerView.setHasFixedSize(true);
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(linearLayoutManager);

    mAdapter = new VoteRankListAdapter(mRecyclerView, newsList);

    mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        Intent intent = new Intent();
        intent.setClass(getContext(), VoteDetailActivity.class);
        // position indexes newsList directly; the extras carry the item id, the acid and the time
        // under these keys.
        intent.putExtra("send_int", newsList.get(position).getId());
        intent.putExtra("send_int_string", acid);
        intent.putExtra("send_float", time);
        startActivity(intent);
      }
    });
    // The wrapper adds footer support around mAdapter and is the adapter the RecyclerView actually
    // uses.
    mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

    mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

    createHeadView();
    createLoadMoreView();

    /**
     * 实现上拉加载更多
     */
    mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
      @Override
      public void onLoadMore() {
        loadMoreData();
        loadMoreView.setVisibility(View.VISIBLE);
      }
    };
    mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    /**
     * 禁止刷新时滚动
     */
    SetRecycleNoScroll();

  }

  /**
   * 初始化刷新组件
   */
  @Override
  protected void initRefreshLayout() {
    // Set the scheme colors for animation
    mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);



    // Set the on refresh listener for this
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {

        // Set before loadData so touches stay blocked until finishLoadData clears the flag.
        mIsRefreshing = true;

        loadData();
        if (mLoadMoreOnScrollListener != null) {
          // Resets the load-more listener's count at the same time as the new first-page request.
          mLoadMoreOnScrollListener.resetCurrentCount();
        }
      }
    });
  }



  /**
   * 创建LoadMoreView
   */
  private void createLoadMoreView() {
    loadMoreView = LayoutInflater.from(getActivity())
            .inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
    // Attached once at setup and hidden; it becomes visible only while a load-more request is
    // running.
    mHeaderFooterViewAdapter.addFooterView(loadMoreView);

    //页面初始化时隐藏
    loadMoreView.setVisibility(View.GONE);
  }

  /**
   * 禁止刷新时滚动
   */
  private void SetRecycleNoScroll() {
    mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // Returning true consumes the touch, so the list cannot be scrolled while a refresh runs.
        return mIsRefreshing;
      }
    });
  }

  /**
   * 创建数据头部
   */
  private void createHeadView() {

  }


}
