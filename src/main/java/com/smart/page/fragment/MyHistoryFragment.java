/*
 * Shows the signed-in user's history as a paged list and lets them open, like, select and delete
 * its entries. finishCreateView builds the RecyclerView inside a HeaderFooterViewAdapter, then
 * loadData fetches the first page into newsList. Scrolling to the end calls loadMoreData, which
 * uses the last row's id as its cursor, and pull-to-refresh reloads the first page. While editor
 * mode is on (set from outside through setEditorStatus), every tap toggles a row into selectlList,
 * and the delete buttons send that selection to the server. Every request sends a map of uuid,
 * time and an md5-derived apitoken, runs on the io scheduler, delivers on the main thread and is
 * disposed with the fragment's lifecycle.
 */
package com.smart.page.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.heishui.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.adapter.section.MyCollectAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fmtvlive.LiveActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Overrides the RxLazyFragment hooks for layout, view creation, loading and progress. newsList is
 * the one source of rows. selectlList holds the subset picked for deletion while editorStatus is
 * true.
 */
public class MyHistoryFragment extends RxLazyFragment {
    /**
     * The history list. Its adapter is the HeaderFooterViewAdapter set in initRecyclerView, not
     * mAdapter directly.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * Pull-to-refresh container. initRefreshLayout sets its listener and finishLoadData stops its
     * indicator.
     */
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Inline spinner driven by showProgressBar and hideProgressBar, which both null-check it
     * before use.
     */
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Button that deletes the selected rows. Every selection change rewrites its label and colour
     * to show the current count.
     */
    @BindView(R.id.delete_more)
    TextView delete_more;
    /**
     * Button that starts clearing the whole history after a confirmation dialog.
     */
    @BindView(R.id.delete_all)
    TextView delete_all;
    /**
     * Container for the two delete buttons. It is visible only while editor mode is on.
     */
    @BindView(R.id.check_rl)
    View check_rl;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Expected row count of a full page from the more endpoint. loadMoreData treats a shorter page
     * as the last one.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Set when a pull-to-refresh starts and cleared in finishLoadData. The touch listener from
     * SetRecycleNoScroll reads it to block taps on the list in between.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row inflated in createLoadMoreView. It is shown while a further page loads and is
     * removed from the wrapper once the last page has arrived.
     */
    private View loadMoreView = null;
    /**
     * Public row adapter built over newsList in initRecyclerView. It stays null until the view has
     * been created.
     */
    public MyCollectAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Scroll listener that calls loadMoreData near the end of the list. Each pull-to-refresh
     * resets its counter.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Rows currently shown. It is handed to MyCollectAdapter at construction; loads and deletes
     * change it in place and then notify an adapter.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Rows picked in editor mode, in the order they were picked. Each also has its own selected
     * flag set, so the list and the flags must be cleared together.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    /**
     * When true, a tap on any part of a row toggles its selection instead of opening or liking it.
     */
    private boolean editorStatus = false;
    private String title = "";

    /**
     * Read by every click handler and by the refresh listener, which skips reloading while
     * editing.
     */
    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Switches editor mode. It touches check_rl and delete_more, so call it only after the views
     * are bound. Turning it on only shows the delete bar and changes no data. Turning it off hides
     * the bar, drops the selection, clears every row's selected flag and resets the delete button
     * to its plain label and grey colour, so the next editing session starts with nothing picked.
     * It does not notify the adapter.
     */
    public void setEditorStatus(final boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {

            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            // Clearing both the list and each row's flag keeps the two in step.
            selectlList.clear();
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * ButterKnife routes taps on both delete buttons here. Each path first checks that there is
     * something to delete, then asks for confirmation in an AlertDialog before sending any
     * request.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.delete_all:

                // An empty history gets a toast instead of a dialog, so startRemoveAll is never
                // reached from here with no rows shown.
                if (newsList.size() > 0) {
                    // Confirming runs startRemoveAll. The negative button has no listener and only
                    // closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认要清空历史记录吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemoveAll();

                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();

                } else {
                    ToastHelper.showToastShort("还没有历史记录");
                }

                break;

            case R.id.delete_more:
                // With nothing selected only a toast appears. Otherwise the dialog text embeds the
                // selection size, so three picked rows produce a message counting 3.
                if (selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认删除" + selectlList.size() + "条历史记录吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemove();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;

        }
    }

    /**
     * Asks the server to clear the user's entire history. On status 1 it empties newsList and
     * selectlList, resets the delete button and calls finishLoadData to redraw the now-empty list.
     * Any other status shows the server's message. A network error shows a failure toast and
     * leaves the list as it was.
     */
    private void startRemoveAll() {
        // The same time string goes into the request and into the token below, so both must use
        // this one value.
        final String time = DateUtil.getTempDate();

        HashMap info = new HashMap<>();
        // A fresh random uuid for each request. It is sent as is and also passed to the token
        // hash.
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        // The token is StringUtil.md5 over time followed by the app-wide apitoken, with this
        // request's uuid as the second argument.
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        // Identifies the signed-in user, so a current user must be set in MyApplication before
        // this runs.
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        ((ObservableSubscribeProxy) RetrofitHelper.UpdateuserAPI().clearview(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               // The request runs on the io scheduler and this callback runs on
                               // the main thread. AutoDispose ends the subscription with the
                               // fragment's lifecycle, so no result is handled after that. The
                               // result of as() is cast to ObservableSubscribeProxy so that
                               // subscribe takes the success, error and completion callbacks.
                               @Override
                               public void accept(Object o) throws Exception {
                                   // A null response skips all handling, so no toast is shown at
                                   // all.
                                   if (o != null) {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       // Status 1 is treated as success here, as in every request
                                       // of this fragment.
                                       if (baseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("已清空");
                                           newsList.clear();
                                           selectlList.clear();
                                           delete_more.setText("删除");
                                           delete_more.setTextColor(Color.parseColor("#999999"));
                                           // Redraws through the header/footer wrapper, stops any
                                           // refresh and hides the spinner. The footer is re-added
                                           // if the last page had removed it.
                                           finishLoadData();

                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }


                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed clear leaves newsList and the selection untouched.
                                   ToastHelper.showToastShort("清空失败,请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * Deletes the rows in selectlList on the server. CheckList joins their ids, and an empty
     * string means nothing is picked, so no request is sent. On status 1 the picked rows are
     * removed from the adapter, the selection is cleared and the delete button reset, while editor
     * mode stays on. Any other status shows the server's message.
     */
    private void startRemove() {
        String id = CheckList();
        if (id.length() == 0) {
            return;
        }
        // The token fields are built the same way as in startRemoveAll. The only extra field is
        // the id list.
        final String time = DateUtil.getTempDate();

        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The comma-joined ids from CheckList, for example "12,7,30".
        info.put("id", id);
        ((ObservableSubscribeProxy) RetrofitHelper.UpdateuserAPI().deleteview(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       if (baseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // The whole selection goes to mAdapter.remove in one
                                           // call before the row adapter is notified. selectlList
                                           // is cleared only afterwards, because the removal reads
                                           // from it.
                                           mAdapter.remove(selectlList);
                                           mAdapter.notifyDataSetChanged();
                                           selectlList.clear();
                                           delete_more.setText("删除");
                                           delete_more.setTextColor(Color.parseColor("#999999"));

                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }


                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("删除失败,请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * Joins the ids of selectlList with commas, in pick order. Ids 12, 7 and 30 give "12,7,30", a
     * single id 5 gives "5", and an empty selection gives an empty string. The first id is added
     * without a comma and each later one after a comma, so there is no trailing separator.
     */
    private String CheckList() {
        String id = "";
        if (selectlList.size() > 0) {
            id = id + selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++) {
                id = id + "," + selectlList.get(i).getId();
            }
        }
        return id;
    }


    /**
     * Factory that turns off RxLazyFragment's multi flag before returning the fragment.
     */
    public static MyHistoryFragment newInstance() {
        MyHistoryFragment fragment = new MyHistoryFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    /**
     * The order matters. initRecyclerView creates mHeaderFooterViewAdapter, which loadData's
     * callbacks use through finishLoadData, so it must run before the first load. The spinner is
     * shown before the request and hidden again by finishLoadData.
     */
    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }

    /**
     * Fetches the first page of history. On status 1 newsList is replaced by the returned rows,
     * and any other status empties it. A null response leaves newsList as it was. The success and
     * error paths both end in finishLoadData, so the refresh indicator and spinner stop either
     * way. The selection is not touched here.
     */
    @Override
    protected void loadData() {
        final String time = DateUtil.getTempDate();

        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        ((ObservableSubscribeProxy) RetrofitHelper.UpdateuserAPI().getmyview(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // The untyped response is cast to CollectList, the model
                                       // this endpoint delivers.
                                       CollectList collectList = (CollectList) o;
                                       if (collectList.getStatus() == 1) {
                                           // Cleared before adding, so a refresh replaces the rows
                                           // instead of appending them.
                                           newsList.clear();
                                           newsList.addAll(collectList.getData());
                                       } else {
                                           newsList.clear();
                                       }


                                   }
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
                           }
                );
    }

    /**
     * Loads the page that follows the last row shown. An empty list sends nothing, since there is
     * no last id to page from. Returned rows are appended to newsList, and a page shorter than
     * PAGE_SIZE also hides and removes the footer to mark the end. The error and completion
     * callbacks both hide the footer and the spinner.
     */
    @Override
    protected void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            final String time = DateUtil.getTempDate();
            HashMap info = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            info.put("uuid", uuid);
            info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            info.put("time", time);
            info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The last row's id is the paging cursor, turned into a string by concatenation. With
            // rows ending in id 41 the request carries "41".
            info.put("id", newsList.get(newsList.size() - 1).getId() + "");
            ((ObservableSubscribeProxy) RetrofitHelper.UpdateuserAPI().getmyviewmore(info).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) {
                                       if (o != null) {
                                           CollectList collectList = (CollectList) o;
                                           if (collectList.getStatus() == 1) {
                                               // With PAGE_SIZE 8, a page of 5 rows removes the
                                               // footer from the wrapper, while a full page of 8
                                               // keeps it for the next scroll.
                                               if (collectList.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               // New rows go after the existing ones, so the cursor
                                               // on the next call is the id of this page's last
                                               // row.
                                               newsList.addAll(collectList.getData());
                                           }

                                       }
                                       // Called even for a null response or a non-success status,
                                       // so the footer and spinner are hidden in each of these
                                       // cases.
                                       finishLoadMoreData();
                                   }

                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On error nothing is added to newsList. Only the footer
                                       // and spinner are hidden, and the footer stays in the
                                       // wrapper for a later try.
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }, new Action() {
                                   @Override
                                   public void run() throws Exception {
                                       loadMoreView.setVisibility(View.GONE);
                                       hideProgressBar();
                                   }
                               }
                    );

        }
    }


    /**
     * Shared final step after a first-page load, a clear or a refresh in editor mode. It stops the
     * pull-to-refresh indicator, re-adds the load-more footer if the wrapper has none, redraws
     * through the wrapper, hides the spinner and clears mIsRefreshing so touches reach the list
     * again.
     */
    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is added only when the wrapper has zero footers, so repeated calls never add
        // a second one. It stays hidden until the next load-more shows it.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }

    /**
     * Final step after a further page. It redraws through the wrapper so the appended rows appear,
     * then hides the footer and spinner.
     */
    @Override
    protected void finishLoadMoreData() {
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

    /**
     * Modal dialog shown while a detail request is in flight. ShowProgressBar creates it on first
     * use and reuses it afterwards.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Builds the dialog once and shows it on each call. The back key can cancel it but a touch
     * outside cannot. This differs from showProgressBar, which spins the inline view instead.
     */
    public void ShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Cancels the dialog from ShowProgressBar. Each call of this method inside this fragment
     * follows a ShowProgressBar call for the same request.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Builds the list in this order: a vertical LinearLayoutManager, then MyCollectAdapter over
     * newsList with callbacks for a row's body, like button, images and whole row. A
     * HeaderFooterViewAdapter wraps it, and that wrapper is what the RecyclerView uses. Then come
     * the hidden load-more footer, the paging scroll listener and the touch blocker used during
     * refresh.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // All four callbacks follow one rule. In editor mode a tap flips the row's selected flag,
        // adds the row to or removes it from selectlList, rewrites delete_more and redraws.
        // Outside editor mode the tap opens or likes the row according to its typeid.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {
            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData) {
                // Toggles selection. Picking a third row sets the button label with "(3)" and the
                // highlight colour; unpicking the last row restores the plain label and grey
                // colour.
                if (editorStatus == true) {
                    if (commentData.isSelected() == false) {
                        commentData.setSelected(true);
                        selectlList.add(commentData);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        commentData.setSelected(false);
                        selectlList.remove(commentData);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraws through the row adapter so the changed selected flag shows on the
                    // row.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Routes by typeid. 0 fetches a detail first through loaddetailData, 2 opens
                    // live playback through loadliveData and 19 fetches through loaddetailCircle.
                    // 59 goes through loadXWMdetail when ctype is 1 and opens directly otherwise.
                    // Any other value opens through NewsUtil. This callback passes showcomment as
                    // true, while the row taps pass false.
                    if (commentData.getTypeid() == 0) {
                        loaddetailData(commentData, true);
                    }else if(commentData.getTypeid() == 2){
                        // Live rows pass only their target id, which loadliveData uses to find the
                        // start position in the fetched list.
                        loadliveData(commentData.getTargetid());
                    }else if (commentData.getTypeid() == 19) {
                        loaddetailCircle(commentData, true);
                    } else if (commentData.getTypeid() == 59) {
                        if (commentData.getCtype() == 1) {
                            loadXWMdetail(commentData, true);

                        } else {
                            XWMNewsUtil.showCollect(getContext(), commentData, 0 , true);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), commentData, 0, true);
                    }
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData) {
                if (editorStatus == true) {
                    if (commentData.isSelected() == false) {
                        commentData.setSelected(true);
                        selectlList.add(commentData);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        commentData.setSelected(false);
                        selectlList.remove(commentData);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A like request is sent only for typeid 0, 29 and 19, and for 59 when ctype
                    // is 1. Any other row gets no request and no feedback.
                    if (commentData.getTypeid() == 0) {
                        StartNewsZan(helper, commentData);
                    } else if (commentData.getTypeid() == 29) {
                        StartLifeZan(helper, commentData);
                    } else if (commentData.getTypeid() == 19) {
                        StartCircleZan(helper, commentData);
                    } else if (commentData.getTypeid() == 59) {
                        if (commentData.getCtype() == 1) {
                            StartXWMZan(helper, commentData);
                        }
                    }
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData, int position) {
                if (editorStatus == true) {
                    if (commentData.isSelected() == false) {
                        commentData.setSelected(true);
                        selectlList.add(commentData);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        commentData.setSelected(false);
                        selectlList.remove(commentData);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Opens the image viewer at the tapped index only when the row has an image
                    // list long enough to contain it. A tap at index 3 of a three-image row does
                    // nothing.
                    if (commentData != null && commentData.getTargetimgs() != null && position < commentData.getTargetimgs().size()) {
                        ScanPictureActivity.startActivity(getContext(), commentData.getTargetimgs(), position);
                    }
                }
            }

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (editorStatus == true) {
                    // The row is looked up in newsList by position, so the position must index
                    // newsList. The routing mirrors onCommentClick but passes false.
                    if (newsList.get(position).isSelected() == false) {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (newsList.get(position).getTypeid() == 0) {
                        loaddetailData(newsList.get(position), false);
                    }else if(newsList.get(position).getTypeid() == 2){
                        loadliveData(newsList.get(position).getTargetid());
                    } else if (newsList.get(position).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 59) {
                        if (newsList.get(position).getCtype() == 1) {
                            loadXWMdetail(newsList.get(position), false);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0 , false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                    }

                }
            }
        });
        // A second item-click listener set directly on the adapter. Its selection and routing
        // logic are the same as the onItemClick callback above, so keep the two in step when
        // changing either.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (editorStatus == true) {
                    if (newsList.get(position).isSelected() == false) {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (newsList.get(position).getTypeid() == 0) {
                        loaddetailData(newsList.get(position), false);
                    } else if(newsList.get(position).getTypeid() == 2){
                        loadliveData(newsList.get(position).getTargetid());
                    }else if (newsList.get(position).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 59) {
                        if (newsList.get(position).getCtype() == 1) {
                            loadXWMdetail(newsList.get(position), false);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                    }

                }

            }

        });

        // The wrapper is what the RecyclerView shows and what finishLoadData and
        // finishLoadMoreData notify. It must exist before createLoadMoreView adds the footer to
        // it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();
        createLoadMoreView();

        // On reaching the end of the list, loadMoreData is called first and then the footer is
        // made visible.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // loadMoreData sends nothing when newsList is empty, since it has no last id to
                // page from.
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }

        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    /**
     * Toggles a like on a typeid 59 row with ctype 1, through the diggnews endpoint of getXWMAPI.
     * The request sends type 0 when the row is already liked and 1 otherwise. On status 1 the
     * local model flips isdigg, moves diggs by one, and the tapped holder's like view gets the new
     * count and icon. Other statuses show the server message, and a network error shows a toast,
     * leaving the model unchanged.
     */
    private void StartXWMZan(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData) {
        final String time = DateUtil.getTempDate();
        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // For example, isdigg 1 sends type 0 and on success sets isdigg to 0 and lowers diggs from
        // 10 to 9. isdigg 0 sends type 1 and raises 9 to 10.
        info.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().diggnews(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       if (baseInfo.getStatus() == 1) {
                                           if (commentData.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               commentData.setIsdigg(0);
                                               commentData.setDiggs(commentData.getDiggs() - 1);
                                               // The icon is scaled to 60 percent of its intrinsic
                                               // size with truncation, so a 40 by 40 drawable gets
                                               // 24 by 24 bounds. setCompoundDrawables needs these
                                               // bounds set before it draws the icon.
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               // Only these four holder types have their like view
                                               // updated. For any other holder the model changes
                                               // but the row keeps its old look until it is
                                               // rebound.
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               commentData.setIsdigg(1);
                                               commentData.setDiggs(commentData.getDiggs() + 1);
                                               // After liking, the holder gets the zan_nor drawable
                                               // with the same 60 percent scaling.
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }


                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }


    /**
     * Fetches the detail of a typeid 59 row to learn its mtype, then opens the row through
     * XWMNewsUtil.showCollect. An mtype of 1 passes 1 and any other mtype passes 0. The modal
     * dialog covers the request and is cancelled on both success and error. A missing body or data
     * shows a toast instead of opening.
     */
    private void loadXWMdetail(final CollectList.Collect commentData, final boolean showcomment) {
        ShowProgressBar();
        final String time = DateUtil.getTempDate();
        final HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        ((ObservableSubscribeProxy) RetrofitHelper.getXWMAPI().getnewsdetail(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   // Cancelled before the cast, so the dialog closes even when the
                                   // response is null.
                                   HideProgressBar();
                                   NewsDetailInfo newsDetailInfo = (NewsDetailInfo) o;
                                   if (newsDetailInfo != null && newsDetailInfo.getData() != null) {
                                       if (newsDetailInfo.getData().getMtype() == 1) {
                                           XWMNewsUtil.showCollect(getContext(), commentData, 1, showcomment);
                                       } else {
                                           XWMNewsUtil.showCollect(getContext(), commentData, 0, showcomment);
                                       }
                                   } else {
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }

                               }

                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   HideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }


    /**
     * Fetches the full video list, then opens LiveActivity at the item whose id equals num. A num
     * of 0 starts at position 0. Otherwise the list is scanned and the last matching index wins:
     * with ids 5, 9 and 3 and num 9 the start is 1, and with no match it falls back to 0. It uses
     * the inline spinner, not the dialog.
     */
    private void loadliveData(final int num) {
        showProgressBar();
        final String time = DateUtil.getTempDate();
        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        // The live list is requested with type "video". No sid is sent, unlike the history
        // requests.
        info.put("type", "video");
        ((ObservableSubscribeProxy) RetrofitHelper.getLiveAPI().getList(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   hideProgressBar();
                                   LiveList liveInfo = (LiveList) o;
                                   if (liveInfo != null && liveInfo.getStatus() == 1) {
                                       Intent it = new Intent();
                                       it.setClass(getContext(), LiveActivity.class);
                                       if (num == 0) {
                                           it.putExtra("send_int", 0);
                                       } else {
                                           int livePosition = 0;
                                           for (int i = 0; i < liveInfo.getData().size(); i++) {
                                               if (liveInfo.getData().get(i).getId() == num) {
                                                   livePosition = i;
                                               }
                                           }
                                           it.putExtra("send_int", livePosition);
                                       }
                                       // The fetched list is cast to Serializable and sent as an
                                       // extra, alongside the send_int start index.
                                       it.putExtra("send_object", (Serializable) liveInfo.getData());
                                       getContext().startActivity(it);
                                   } else {
                                       ToastHelper.showToastShort(liveInfo.getMessage());
                                   }

                               }

                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("暂无内容");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }

    /**
     * Like toggle for typeid 0 rows, through the diggnews endpoint of getLminfolistAPI. The
     * request fields, flag flip, count change and icon swap follow StartXWMZan.
     */
    private void StartNewsZan(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData) {
        final String time = DateUtil.getTempDate();
        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends 0 to remove an existing like and 1 to add one, based on the local isdigg before
        // the call.
        info.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().diggnews(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       if (baseInfo.getStatus() == 1) {
                                           if (commentData.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               commentData.setIsdigg(0);
                                               commentData.setDiggs(commentData.getDiggs() - 1);
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               commentData.setIsdigg(1);
                                               commentData.setDiggs(commentData.getDiggs() + 1);
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }


                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * Like toggle for typeid 19 rows, through the diggzone endpoint of getCircleAPI. The request,
     * flag flip, count change and icon swap follow StartXWMZan.
     */
    private void StartCircleZan(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData) {
        final String time = DateUtil.getTempDate();
        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        info.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getCircleAPI().diggzone(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       if (baseInfo.getStatus() == 1) {
                                           if (commentData.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               commentData.setIsdigg(0);
                                               commentData.setDiggs(commentData.getDiggs() - 1);
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               commentData.setIsdigg(1);
                                               commentData.setDiggs(commentData.getDiggs() + 1);
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }


                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * Like toggle for typeid 29 rows, through the diggside endpoint of getLminfolistAPI. Otherwise
     * it matches StartNewsZan.
     */
    private void StartLifeZan(BaseRecyclerViewAdapter.BaseViewHolder helper, CollectList.Collect commentData) {
        final String time = DateUtil.getTempDate();
        HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        info.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().diggside(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo baseInfo = (BaseInfo) o;
                                       if (baseInfo.getStatus() == 1) {
                                           if (commentData.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               commentData.setIsdigg(0);
                                               commentData.setDiggs(commentData.getDiggs() - 1);
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               commentData.setIsdigg(1);
                                               commentData.setDiggs(commentData.getDiggs() + 1);
                                               Drawable icon = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.6), (int) (icon.getIntrinsicHeight() * 0.6));
                                               if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.NewsItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.PicItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextItemViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setCompoundDrawables(icon, null, null, null);
                                                   ((MyCollectAdapter.TextImgViewHolder) helper).zan.setText(commentData.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }


                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络错误，请稍后重试");
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    /**
     * Fetches the detail of a typeid 0 row to read its mtype. It passes that value unchanged to
     * NewsUtil.showCollect, together with the original row and showcomment. Unlike loadXWMdetail
     * it does not map mtype to 0 or 1. The dialog is shown first and cancelled on both success and
     * error; a null body or data gives a toast.
     */
    public void loaddetailData(final CollectList.Collect commentData, final boolean showcomment) {
        ShowProgressBar();
        final String time = DateUtil.getTempDate();
        final HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        ((ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getnewsdetail(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   HideProgressBar();
                                   NewsDetailInfo newsDetailInfo = (NewsDetailInfo) o;
                                   if (newsDetailInfo != null && newsDetailInfo.getData() != null) {
                                       // The list row, not the fetched detail, is what gets
                                       // opened. The detail supplies only the mtype.
                                       NewsUtil.showCollect(getContext(), commentData, newsDetailInfo.getData().getMtype(), showcomment);
                                   } else {
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }

                               }

                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   HideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }


    /**
     * Fetches a typeid 19 row's circle detail, with sid in the request, and opens the reply screen
     * through NewsUtil.GoCircleReplyActivity using the fetched data rather than the row. The
     * dialog brackets the request as in loaddetailData.
     */
    public void loaddetailCircle(final CollectList.Collect commentData, final boolean showcomment) {
        ShowProgressBar();
        final String time = DateUtil.getTempDate();
        final HashMap info = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        info.put("uuid", uuid);
        info.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        info.put("time", time);
        info.put("id", commentData.getTargetid());
        info.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        ((ObservableSubscribeProxy) RetrofitHelper.getCircleAPI().getdetail(info).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) {
                                   HideProgressBar();
                                   CircleDetail circleDetail = (CircleDetail) o;
                                   if (circleDetail != null && circleDetail.getData() != null) {
                                       NewsUtil.GoCircleReplyActivity(getContext(), circleDetail.getData(), showcomment);
                                   } else {
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }

                               }

                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   HideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );

    }


    /**
     * A pull-to-refresh sets mIsRefreshing first so the list ignores touches, then reloads the
     * first page. In editor mode no request is made: finishLoadData only stops the indicator and
     * keeps the current rows and selection. Either way the paging listener's counter is reset.
     */
    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {
            mIsRefreshing = true;
            if (isEditorStatus() == false) {
                loadData();
            } else {
                // This path also clears mIsRefreshing and re-adds the footer if it was removed,
                // without touching newsList.
                finishLoadData();
            }


            if (mLoadMoreOnScrollListener != null)
                mLoadMoreOnScrollListener.resetCurrentCount();

        });
    }

    private void createHeadView() {
    }

    /**
     * Inflated against mRecyclerView without attaching it, added to the wrapper as a footer and
     * hidden until a page load starts. finishLoadData reuses this same view to re-add the footer
     * after the last page removed it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Swallow touches on the list while a refresh is in progress
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes the event, so no scroll or tap reaches the rows while
                // mIsRefreshing is set.
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

}
