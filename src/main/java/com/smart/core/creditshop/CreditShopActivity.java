/*
 * Shows the credit-shop screen: a two-column grid of redeemable goods with the user's available
 * points above it. loadData sends the first-page request and the balance request with one signed
 * parameter map; it runs from initViews, from every onStart and from pull-to-refresh. Scrolling to
 * the end calls loadMoreData, which asks for items after the last loaded id and appends them.
 * mlist is the same list instance the adapter reads, so each response changes it in place and then
 * notifies the header/footer wrapper. Every subscription goes through AutoDispose tied to this
 * activity's lifecycle.
 */
package com.smart.core.creditshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;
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
import java.util.UUID;

public class CreditShopActivity extends RxBaseActivity {
	/**
	 * A load-more response with fewer items than this is treated as the last page.
	 */
	private static final int PAGE_SIZE = 8;
	@BindView(R.id.back)
	View back;
	@BindView(butterknife.R.id.title)
	TextView titleview;
	@BindView(com.smart.heishui.R.id.my_credit)
	TextView my_credit;

	@BindView(R.id.circle_progress)
	CircleProgressView mProgress = null;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mRefreshLayout = null;
	@BindView(com.smart.heishui.R.id.recycle)
	RecyclerView mRecyclerView = null;

	private boolean isInit = false;
	/**
	 * True while a pull-to-refresh request is running. The touch listener swallows grid touches
	 * during that time, and finishLoadData clears the flag.
	 */
	private boolean mIsRefreshing = false;
	private CreditGoodsListAdapter mAdapter = null;
	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

	private View loadMoreView = null;

	/**
	 * This is the list instance handed to CreditGoodsListAdapter, so it is only changed with clear
	 * and addAll; assigning a new list would leave the adapter showing the old one.
	 */
	private List<CreditGoods.CreditGood> mlist = new ArrayList<>();
	private int myCredit = 0;
	private boolean isPause = false;


	@Override
	public int getLayoutId() {
		WindowSystem.setWindow(this, "status_show_normal");
		WindowSystem.setDarkStatusIcon(this, true);
		return com.smart.heishui.R.layout.activity_credit_shop;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleview.setText("积分兑换");
		initRecyclerView();
		initRefreshLayout();

		// The progress bar stays up until finishLoadData or the error handler hides it.
		showProgressBar();
		loadData();
		isInit = true;
	}

	@Override
	public void initToolBar() {

	}

	@Override
	public void initRecyclerView() {
		mRecyclerView.setHasFixedSize(true);
		final GridLayoutManager manager = new GridLayoutManager(this, 2);
		mRecyclerView.setLayoutManager(manager);

		// The grid gets the wrapper rather than the inner adapter so a footer can be added; change
		// notifications therefore go to the wrapper.
		mAdapter = new CreditGoodsListAdapter(mRecyclerView, mlist);
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int index, BaseRecyclerViewAdapter.BaseViewHolder holder) {
				Intent intent = new Intent();
				intent.setClass(CreditShopActivity.this, GoodsInfoActivity.class);
				// Passes the tapped item's id to GoodsInfoActivity under "send_int".
				intent.putExtra("send_int", mlist.get(index).getId());
				startActivity(intent);
			}
		});
		// Must run after the wrapper exists, because the footer is added to it.
		createLoadMoreView();
		SetRecycleNoScroll();
		// onLoadMore requests the next page and shows the load-more footer while it runs.
		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
			@Override
			public void onLoadMore() {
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
				mIsRefreshing = true;
				loadData();
				// The listener's count is reset because the refresh replaces the whole list.
				if (mLoadMoreOnScrollListener != null)
					mLoadMoreOnScrollListener.resetCurrentCount();
			}
		});
	}

	@Override
	protected void onPause() {
		isPause = true;
		super.onPause();
	}

	@Override
	protected void onStart() {
		isPause = true;
		loadData();
		isPause = false;
		super.onStart();
	}

	@Override
	public void loadData() {
		// The time, uuid and derived token are built once and shared by both requests below.
		String nowTime = DateUtil.getTempDate();
		HashMap<String, Object> mMap = new HashMap<>();
		String uuid = UUID.randomUUID().toString();
		mMap.put("uuid", uuid);//uuid
		mMap.put("apitoken", StringUtil.md5(nowTime + MyApplication.getInstance().getApitoken(), uuid));//时间戳+ApiToken然后进行MD5加密  传入uuid
		mMap.put("time", nowTime);//时间戳
		mMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		// The list is replaced only for status 1 with non-null data. Every other successful
		// response still calls finishLoadData, so the refresh spinner stops and the footer is
		// restored.
		RetrofitHelper.getCreditAPI().getgoodlist(mMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (o != null) {
					CreditGoods res = (CreditGoods) o;
					if (res != null)
						if (res.getStatus() == 1) {
							if (res.getData() != null) {
								mlist.clear();
								mlist.addAll(res.getData());
							}
						}
				}
				finishLoadData();
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// On failure the list is left as it was; only the spinners are stopped.
				finishLoadData();
				hideProgressBar();
			}
		}, new Action() {
			@Override
			public void run() throws Exception {
				hideProgressBar();
			}
		});

		// The balance request runs on its own schedule. Its errors are ignored, so the label keeps
		// its previous text.
		RetrofitHelper.getCreditAPI()
				.getuserintegral(mMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
						.from(this))).subscribe(new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {
				if (o != null) {
					MyCreditRecord res = (MyCreditRecord) o;
					if (res != null)
						if (res.getStatus() == 1) {
							if (res.getData() != null) {
								myCredit = res.getData().getIntegral();
								my_credit.setText("可用积分:" + res.getData().getIntegral());
							}
						}
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
			}
		}, new Action() {
			@Override
			public void run() throws Exception {
			}
		});
	}

	@Override
	protected void loadMoreData() {
		// With nothing loaded there is no last id to page from, so nothing happens.
		if (mlist.size() > 0) {
			showProgressBar();
			String nowTime = DateUtil.getTempDate();

			HashMap<String, Object> mMap = new HashMap<>();
			String uuid = UUID.randomUUID().toString();
			mMap.put("uuid", uuid);//uuid
			mMap.put("apitoken", StringUtil.md5(nowTime + MyApplication.getInstance().getApitoken(), uuid));//时间戳+ApiToken然后进行MD5加密  传入uuid
			mMap.put("time", nowTime);//时间戳
			// The last loaded item's id is the paging cursor sent to the server.
			mMap.put("id", mlist.get(mlist.size() - 1).getId());
			mMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

			RetrofitHelper.getCreditAPI().getgoodlistmore(mMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					if (o != null) {
						CreditGoods res = (CreditGoods) o;
						if (res != null)
							if (res.getStatus() == 1) {
								// Null data, or a short page such as 5 of 8 items, marks the end:
								// the footer is hidden and removed, and any items received are
								// still appended.
								if (res.getData() == null) {
									loadMoreView.setVisibility(View.GONE);
									mHeaderFooterViewAdapter.removeFootView();
								} else {
									if (res.getData().size() < PAGE_SIZE) {
										loadMoreView.setVisibility(View.GONE);
										mHeaderFooterViewAdapter.removeFootView();
									}
									mlist.addAll(res.getData());
								}
							}
					}
					finishLoadMoreData();
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) throws Exception {
					// The error path hides the footer and progress bar without notifying the
					// adapter, because the list is unchanged.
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
	public void finishLoadData() {
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
			mRefreshLayout.setRefreshing(false);
		// Re-adds the footer only when none is present, for example after a short page removed it
		// and the user refreshed; this avoids stacking duplicates.
		if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
			if (loadMoreView != null)
				mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		}
		// The whole wrapper is notified because the list may have been replaced entirely.
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		hideProgressBar();
		// Clearing the flag re-enables touches on the grid.
		mIsRefreshing = false;
	}

	@Override
	public void finishLoadMoreData() {
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		loadMoreView.setVisibility(View.GONE);
		hideProgressBar();
	}

	private void createLoadMoreView() {
		// The footer is inflated against the grid for layout params but not attached (false); the
		// wrapper shows it, and it stays hidden until a load starts.
		loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
	}

	private void SetRecycleNoScroll() {
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event, so the grid cannot be scrolled or tapped
				// during a refresh.
				if (mIsRefreshing)
					return true;
				return false;
			}
		});
	}
}
