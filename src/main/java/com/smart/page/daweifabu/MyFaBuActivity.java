/*
 * Shows the current user's published articles in a pull-to-refresh list, topped by a header with
 * the publisher's logo, name, mobile, subject and counts. initViews reads the "send_int" type and
 * the "send_object" column list from the intent extras, builds the wrapped list adapter, then
 * calls loadData. loadData replaces mlist with the reply, and finishLoadData fills the header,
 * stops the spinners and redraws. Rows with verify 1 open the normal article screen and others
 * open the pending-article screen. Type 1 also enables swipe-to-delete and a top-right button
 * whose popup starts the add-article or add-video screens with the column list.
 */
package com.smart.page.daweifabu;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.MyFabuList;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFaBuActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private FabuNewsLinerAdapter mAdapter;
    private View headView = null;
    private MyFabuList.MyFabuData mMyFabuData;
    private boolean isInit = false;//页面是否初始化
    /**
     * True from the start of a swipe refresh until finishLoadData clears it; while true, the touch
     * listener from SetRecycleNoScroll consumes list touches.
     */
    private boolean mIsRefreshing = false;

    private ImageView logo;
    private TextView name;
    private TextView mobile;
    private TextView subject;

    private TextView fans;
    private TextView publishs;

    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private View loadMoreView = null;

    private static final int PAGE_SIZE = 4;
    /**
     * Backing list shared with mAdapter: loadData clears and refills it, delete removes rows by
     * id, and the positions passed to the row callbacks index straight into it.
     */
    private List<NewsInfoList.NewsInfo> mlist = new ArrayList<NewsInfoList.NewsInfo>();

    @BindView(com.smart.heishui.R.id.main_right)
    View myhelp_upload;
    /**
     * Also the value used when the "send_int" extra is absent; 1 shows the upload button, enables
     * swipe rows and shows the name without the pending suffix.
     */
    private int type = 2;//1 认证用户

    /**
     * Column list from the "send_object" extra, forwarded unchanged to both add screens; when null
     * or empty, setUpload shows a toast instead of the popup.
     */
    private List<Publisher.Lmlist> mLmlist = new ArrayList<>();
    private PopupWindow morePop;
    /**
     * Flipped by showMore and reset to false by the popup's dismiss listener, so closing by an
     * outside tap keeps it in step.
     */
    private boolean isMorePopShowing = false;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_my_fa_bu;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle.
        type = getIntent().getExtras().getInt("send_int",2);
        mLmlist = (List<Publisher.Lmlist>) getIntent().getExtras().getSerializable("send_object");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(type == 1){
            myhelp_upload.setVisibility(View.VISIBLE);
        }else{
            myhelp_upload.setVisibility(View.GONE);
        }

        // Order matters: the adapter, header and footer must exist before loadData, because its
        // reply reaches finishLoadData, which writes into the header views and the wrapper
        // adapter.
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
        initMorePopView();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(MyFaBuActivity.this);
        mRecyclerView.setLayoutManager(manager);
        if(type == 1){
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(MyFaBuActivity.this));
        }
        mAdapter = new FabuNewsLinerAdapter(mRecyclerView, mlist, new FabuNewsLinerAdapter.FabuClickListener() {
            @Override
            public void onItemDeleteClick(final int postion) {
                // Verified articles are never deleted from here; only unverified ones reach the
                // confirm dialog.
                if(mlist.get(postion).getVerify() == 1){
                    ToastHelper.showToastShort("文章已通过审核,请联系管理员删除");
                }else{
                    new AlertDialog.Builder(MyFaBuActivity.this).setMessage("确认删除" + mlist.get(postion).getTitle() + "吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 删除
                                    delete(postion);
                                }
                            }).setNegativeButton("取消", null).show();
                }

            }

            @Override
            public void onAllClick(int i) {
                if(mlist.get(i).getVerify() == 1){
                    NewsUtil.GoNewInforActivity(MyFaBuActivity.this,mlist.get(i));
                }else{
                    NewsUtil.GoFaBuNewInforActivity(MyFaBuActivity.this,mlist.get(i));
                }
            }
        });
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                if(mlist.get(i).getVerify() == 1){
                    //审核成功
                    NewsUtil.GoNewInforActivity(MyFaBuActivity.this,mlist.get(i));
                }else{
                    NewsUtil.GoFaBuNewInforActivity(MyFaBuActivity.this,mlist.get(i));
                }
            }
        });
        // Both views are added through mHeaderFooterViewAdapter, so these calls must follow its
        // creation.
        createHeadView();
        createLoadMoreView();
        SetRecycleNoScroll();

        //加载更多事件处理
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // The footer is shown here and hidden again at once by loadMoreData, which makes
                // no request.
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreData();
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
    }

    /**
     * Sends a cancel request for the item at this index of mlist. The item's id is kept, and the
     * row with that id is looked up again when the reply arrives.
     */
    private void delete(final int postion) {
        // The apitoken is the MD5 of the timestamp followed by the app token, and the same
        // timestamp goes as "time", so the two must come from the one getTempDate call.
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> mWDZFMap = new HashMap<>();
        mWDZFMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        mWDZFMap.put("time", tempDate);
        mWDZFMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The id is captured as text so the reply can find the row again even if a refresh has
        // replaced or reordered mlist in the meantime.
        final String id = mlist.get(postion).getId() + "";
        mWDZFMap.put("id", id);
        RetrofitHelper.getFaBuAPI().usercacelpublish(mWDZFMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        hideProgressBar();
                        BaseInfo baseInfo = (BaseInfo) data;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // Stays -1 when a refresh has already dropped the row, and then
                            // nothing is removed.
                            int index = -1;
                            for (int i = 0; i < mlist.size(); i++) {
                                if (id.equals(mlist.get(i).getId() + "")) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                mlist.remove(index);
                                mAdapter.notifyItemRemoved(index);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appending "" turns a null message into the text "null" rather than
                            // passing null to the toast.
                            ToastHelper.showToastShort(baseInfo.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list is left as it was; only the spinner stops.
                        hideProgressBar();
                        ToastHelper.showToastShort("删除失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * 功能：创建HEAD 视图
     */
    private void createHeadView() {
        // Inflating against the RecyclerView with attachToRoot false gives the header matching
        // layout params without adding it to the list directly.
        headView = LayoutInflater.from(MyFaBuActivity.this).inflate(com.smart.heishui.R.layout.layout_head_fabu, mRecyclerView, false);
        logo = headView.findViewById(com.smart.heishui.R.id.logo);
        name = headView.findViewById(R.id.name);
        mobile = headView.findViewById(com.smart.heishui.R.id.mobile);
        subject = headView.findViewById(com.smart.heishui.R.id.subject);
        fans = headView.findViewById(com.smart.heishui.R.id.fans);
        publishs = headView.findViewById(com.smart.heishui.R.id.publishs);
        mHeaderFooterViewAdapter.addHeaderView(headView);
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Set before the request so list touches stay blocked until finishLoadData clears
                // the flag.
                mIsRefreshing = true;
                loadData();
                if (null != mLoadMoreOnScrollListener) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        String tempDate = DateUtil.getTempDate();
        Map<String, Object> mWDZFMap = new HashMap<>();
        mWDZFMap.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken()));
        mWDZFMap.put("time", tempDate);
        mWDZFMap.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        mWDZFMap.put("lmid", 0);
        RetrofitHelper.getFaBuAPI().getuserpublishlist(mWDZFMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        // mlist and the header data change only on status 1 with non-null data;
                        // otherwise the old rows stay, but finishLoadData still runs to stop the
                        // spinners.
                        if (data != null) {
                            final MyFabuList mNewInfoList = (MyFabuList) data;
                            if (mNewInfoList != null && mNewInfoList.getStatus() == 1) {
                                if (mNewInfoList.getData() != null) {
                                    mMyFabuData = mNewInfoList.getData();
                                    mlist.clear();
                                    mlist.addAll(mNewInfoList.getData().getPublishlist());
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are dropped after stopping the spinners, leaving the previous
                        // rows and header in place.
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
        // Removes the footer; finishLoadData adds it back the next time the wrapper has no
        // footers.
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
    }

    @Override
    public void finishLoadData() {
        // Nothing is written to the header until one successful reply has set mMyFabuData; an
        // empty or null logo keeps whatever the image view already shows.
        if (mMyFabuData != null) {
            if (mMyFabuData.getLogo() != null && mMyFabuData.getLogo().length() > 0) {
                Glide.with(MyFaBuActivity.this)
                        .load(mMyFabuData.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)//全分辨率缓存
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)//占位图
                        .transform(new GlideCircleTransform(MyFaBuActivity.this)) //剪裁
                        .dontAnimate() //不使用过渡动画
                        .into(logo);
            }
            if(type == 1){
                name.setText(mMyFabuData.getName());
            }else{
                // Any type other than 1 gets the pending-review suffix after the name.
                name.setText(mMyFabuData.getName()+ "(待审核)");
            }
            mobile.setText(mMyFabuData.getMobile());
            publishs.setText(mMyFabuData.getPublishs() + "");
            fans.setText(mMyFabuData.getFans() + "");
            subject.setText("认证主体：" + mMyFabuData.getSubject());
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // Re-adds the footer only when none is present, so repeated loads never stack footers.
        if (0 == mHeaderFooterViewAdapter.getFooterViews().size() && null != loadMoreView) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // The wrapper is notified rather than mAdapter, so the header and the rows redraw
        // together.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    @Override
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 功能：创建加载更多
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(this).inflate(com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden and becomes visible only when the scroll listener asks for
        // more.
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * 设置recycleview不能滑动
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list does not scroll while a refresh
                // is running.
                boolean disallowIntercept = mIsRefreshing;
                return disallowIntercept;
            }
        });
    }

    @OnClick(com.smart.heishui.R.id.main_right)
    void setUpload(View view) {
        if(mLmlist != null && mLmlist.size() > 0){
            showMore(view);
        }else{
            ToastHelper.showToastShort("获取发布栏目权限失败");
        }

    }

    /**
     * 功能：初始化弹出window
     */
    private void initMorePopView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The popup content has no parent, so it is inflated against null.
        View popview = inflater.inflate(com.smart.heishui.R.layout.home_pop_layout, null);
        View home_img = popview.findViewById(com.smart.heishui.R.id.home_img);
        home_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                // Both entries check for a current user first and send the user to the login
                // screen when there is none.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(MyFaBuActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyFaBuActivity.this, AddFaBuActivity.class);
                    intent.putExtra("send_object",(Serializable) mLmlist);
                    startActivity(intent);
                }

            }
        });
        View home_vod = popview.findViewById(com.smart.heishui.R.id.home_vod);
        home_vod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePop.dismiss();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(MyFaBuActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MyFaBuActivity.this, AddFaBuVodActivity.class);
                    intent.putExtra("send_object",(Serializable) mLmlist);
                    startActivity(intent);
                }
            }
        });
        // Width is one third of the screen: a 1080 px wide screen gives a 360 px popup; the height
        // wraps its content.
        morePop = new PopupWindow(popview, DisplayUtil.getScreenWidth(getApplicationContext()) / 3, ActionBar.LayoutParams.WRAP_CONTENT);
        morePop.setAnimationStyle(com.smart.heishui.R.style.MorePopupWindowStyle);
        // Focusable together with outside-touchable lets a tap outside close the popup, which
        // fires the dismiss listener.
        morePop.setFocusable(true);
        morePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isMorePopShowing = false;
            }
        });
        morePop.setOutsideTouchable(true);
    }

    /**
     * 功能：显示
     *
     * @param view 控件
     */
    private void showMore(View view) {
        // A second tap while the popup shows flips the flag back and dismisses it.
        isMorePopShowing = !isMorePopShowing;
        if (isMorePopShowing) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);// 获得view在整个屏幕中的位置
            // Places the popup from the button's screen position: a button at (900, 60) with
            // height 120 puts its top-left at (910, 150).
            morePop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + 10, location[1] + view.getHeight() - 30);
        } else {
            morePop.dismiss();
        }
    }

}
