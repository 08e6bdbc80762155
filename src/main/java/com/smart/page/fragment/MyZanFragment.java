/*
 * Shows the signed-in user's liked items as a paged list and lets the user open an item, toggle
 * its like, or, in editor mode, select items and delete them in bulk or clear them all.
 * finishCreateView builds the RecyclerView, wraps it in a HeaderFooterViewAdapter carrying a
 * load-more footer, sets up pull-to-refresh and then calls loadData; later pages come from
 * loadMoreData when the scroll listener fires, keyed on the id of the last loaded item. newsList
 * is the backing list handed to MyCollectAdapter, and selectlList holds the items picked in editor
 * mode; every selection handler keeps each item's selected flag, selectlList and the delete_more
 * label in step. Every server call builds a signed parameter map (uuid, apitoken, time, usually
 * sid), subscribes on the io scheduler, delivers on the main thread and is tied to this fragment's
 * lifecycle through AutoDispose.
 */
package com.smart.page.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter.BaseViewHolder;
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

/**
 * Fills in the RxLazyFragment hooks (view creation, loadData, loadMoreData, the two finish
 * callbacks, progress display, recycler and refresh setup) for the liked-items screen; all list
 * and selection state lives in the fields below and is touched only on the main thread, because
 * every request observes on AndroidSchedulers.mainThread().
 */
public class MyZanFragment extends RxLazyFragment {

    private int preCount = 0;
    /**
     * Set to true at the end of finishCreateView, after the views are built and the first request
     * has been started.
     */
    private boolean isInit = false;
    /**
     * True from the moment a pull-to-refresh starts until finishLoadData runs; while it is true
     * the touch listener installed by SetRecycleNoScroll consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Page size used to detect the last page in loadMoreData: a response with fewer items than
     * this, e.g. 5, hides and removes the footer, while a full response of 8 keeps the footer so
     * another page can be asked for.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Footer row inflated by createLoadMoreView; it is made visible while a page request runs and
     * hidden when it ends, and it stays null until initRecyclerView has run, which finishLoadData
     * checks before re-adding it.
     */
    private View loadMoreView = null;
    /**
     * Views bound by ButterKnife from the layout named in getLayoutResId, so they exist only after
     * the fragment's view is created; the methods that use them depend on that.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * check_rl is the container shown only in editor mode; delete_all and delete_more below are
     * the two buttons handled by onViewClicked.
     */
    @BindView(R.id.check_rl)
    View check_rl;
    @BindView(R.id.delete_all)
    TextView delete_all;
    @BindView(R.id.delete_more)
    TextView delete_more;
    /**
     * Adapter built over newsList in initRecyclerView; it is public and is also used directly for
     * removals and notifications.
     */
    public MyCollectAdapter mAdapter = null;
    /**
     * Wrapper that is actually set on the RecyclerView; it holds the load-more footer, and
     * finishLoadData and finishLoadMoreData notify through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Modal dialog created on the first ShowProgressBar call and reused for every later detail
     * lookup.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Backing list passed to MyCollectAdapter; loadData replaces its contents, loadMoreData
     * appends to it, and every item is marked with isdigg 1 as it arrives.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Items from newsList picked in editor mode, in the order they were tapped; its size drives
     * the delete_more label and CheckList joins their ids for the delete request.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();

    /**
     * When true, a tap on any part of a row toggles its selection instead of opening the item or
     * changing its like.
     */
    private boolean editorStatus = false;

    /**
     * Read by the refresh listener to decide whether a pull reloads data or only stops the
     * spinner.
     */
    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Switches editor mode and shows or hides check_rl to match; it needs check_rl and delete_more
     * to be bound, so it must be called after the view exists. Leaving editor mode drops the whole
     * selection: selectlList is emptied, every item in newsList has its selected flag cleared and
     * delete_more returns to its idle label and color. No adapter notification is sent here.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            // Both the list and the per-item flags are cleared, because selection is stored in two
            // places and the toggle handlers test the flag while the delete uses the list.
            selectlList.clear();
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            // Idle label without a count and idle color, the same pair the toggle handlers set
            // when the selection becomes empty.
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    private String title = "";

    /**
     * ButterKnife routes both buttons here; each path asks for confirmation in an AlertDialog and
     * only the positive button starts a server request, while the negative button just closes the
     * dialog.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                // Clearing is offered whenever any item is loaded, regardless of how many are
                // selected; with an empty list only a toast is shown.
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空点赞吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The whole list is cleared on the server through
                                    // startRemoveAll; local state changes only once the server
                                    // reports success.
                                    startRemoveAll();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("还没有点赞内容");
                }
                break;
            case R.id.delete_more:
                // Bulk delete needs at least one selected item; the confirmation text embeds the
                // count, e.g. three selected items put 3 into the message.
                if (selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size()
                            + "条点赞吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // startRemove reads selectlList again when it runs, so it acts on the
                            // selection as it stands when the button is pressed.
                            startRemove();
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
        }
    }

    /**
     * Asks the server to clear all of the user's likes through cleardigg, sending only the signed
     * map with sid. On status 1 both lists are emptied, delete_more is reset and finishLoadData
     * refreshes the wrapper, hides the spinner and re-adds the footer if a short page had removed
     * it; any other status shows the server's message, and a failed call shows a generic toast
     * with no local change.
     */
    private void startRemoveAll() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // A fresh UUID per request is both sent as uuid and passed to StringUtil.md5 together with
        // the time string and the application token, so the apitoken value changes with every
        // call.
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().cleardigg(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null result is ignored; a non-null one is cast to BaseInfo, the type
                        // this endpoint is expected to return.
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                // Called for its side effects rather than as the end of a load: it
                                // notifies the wrapper about the now empty list and re-adds the
                                // footer if it is missing.
                                finishLoadData();
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Deletes the selected likes on the server through deletedigg, sending the comma-joined item
     * ids from CheckList. With nothing selected it returns before any request is built. On status
     * 1 the selected items are removed through the adapter and the selection and label are reset;
     * on any other status or on failure the selection is kept so the user can retry.
     */
    private void startRemove() {
        String deleteids = CheckList();
        if (deleteids.length() == 0) {
            return;
        }
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The ids are the items' own ids from getId, unlike the like toggles below, which send
        // getTargetid.
        map.put("id", deleteids);
        RetrofitHelper.UpdateuserAPI().deletedigg(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // This must happen before selectlList.clear(), because the adapter
                                // is handed the selection list itself; clearing first would leave
                                // it nothing to remove.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            } else {
                                ToastHelper.showToastShort(info.getMessage());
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
                });
    }

    /**
     * Joins the ids of selectlList with commas and no trailing separator, e.g. ids 12, 7 and 30
     * give "12,7,30"; an empty selection gives an empty string, which startRemove treats as
     * nothing to delete.
     */
    private String CheckList() {
        String ids = "";
        if (selectlList.size() > 0) {
            ids += selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++) {
                ids = ids + "," + selectlList.get(i).getId();
            }
            return ids;
        }
        return "";
    }

    /**
     * Factory for the fragment; setMulti(false) is applied on the base class before the instance
     * is returned.
     */
    public static MyZanFragment newInstance() {
        MyZanFragment fragment = new MyZanFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    public void finishCreateView(Bundle state) {
        initRecyclerView();
        initRefreshLayout();
        showProgressBar();
        loadData();
        isInit = true;
    }


    @Override
    protected void loadData() {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().getmydigg(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CollectList info = (CollectList) o;
                            if (info.getStatus() == 1) {
                                newsList.clear();
                                // Every item in this list is liked by definition, so isdigg is
                                // forced to 1; the like toggles then send type 0 on the first tap,
                                // e.g. an item showing 10 likes drops to 9 after a successful tap.
                                for (int i = 0; i < info.getData().size(); i++) {
                                    info.getData().get(i).setIsdigg(1);
                                }
                                newsList.addAll(info.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        // Runs after a null response too, so the wrapper is notified and the
                        // refresh state cleared in every case.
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
        if (newsList.size() > 0) {
            // The inline spinner is shown for the page request and hidden by finishLoadMoreData or
            // by the error and completion callbacks.
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uid = UUID.randomUUID().toString();
            map.put("uuid", uid);
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
            map.put("time", tempDate);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // The id is turned into a string with + "" before it goes into the map.
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");
            RetrofitHelper.UpdateuserAPI().getmydiggmore(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CollectList info = (CollectList) o;
                                if (info.getStatus() == 1) {
                                    // A short page, e.g. 3 items with PAGE_SIZE 8, is taken as the
                                    // end of the data: the footer is hidden and detached from the
                                    // wrapper; finishLoadData puts it back after the next full
                                    // reload because it checks for an empty footer list.
                                    if (info.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    for (int i = 0; i < info.getData().size(); i++) {
                                        info.getData().get(i).setIsdigg(1);
                                    }
                                    newsList.addAll(info.getData());
                                }
                            }
                            // Called after a null or non-success response as well, so the footer
                            // and spinner are hidden in every value case.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // The completion callback repeats the hiding done on success, so the
                            // footer is hidden even if no value was delivered before completion.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }


    @Override
    protected void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The empty-footer check keeps the footer from being added twice when it was never
        // removed.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }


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
     * Modal ProgressDialog used by the detail lookups; it can be dismissed with the back key but
     * not by touching outside, and one instance is created lazily and reused for every later call.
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
     * Cancels the dialog; every call in this file comes after ShowProgressBar in the same lookup,
     * so the dialog has been created by then.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {
            @Override
            public void onCommentClick(BaseViewHolder holder, CollectList.Collect commentData) {
                if (editorStatus) {
                    // The toggle keeps three things in step: the item's selected flag, its
                    // presence in selectlList and the delete_more label, which shows the count and
                    // the highlight color while anything is selected, e.g. picking two items shows
                    // (2) and deselecting one shows (1).
                    if (!commentData.isSelected()) {
                        commentData.setSelected(true);
                        selectlList.add(commentData);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        commentData.setSelected(false);
                        selectlList.remove(commentData);
                        // Deselecting the last selected item returns the label to its plain text
                        // and idle color rather than showing a count of 0.
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // A full notify redraws every row so the changed selected flag is shown.
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (commentData.getTypeid() == 0) {
                        loaddetailData(commentData, true);
                    } else if (commentData.getTypeid() == 99) {
                        loadCommentData(commentData, holder);
                    } else if (commentData.getTypeid() == 19) {
                        loaddetailCircle(commentData, true);
                    } else if (commentData.getTypeid() == 59) {
                        if (commentData.getCtype() == 1) {
                            loadXWMdetail(commentData, true);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), commentData, 0,true);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), commentData, 0,true);
                    }
                }
            }

            @Override
            public void onItemZanClick(BaseViewHolder holder, CollectList.Collect commentData) {
                if (editorStatus) {
                    if (!commentData.isSelected()) {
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
                    if (commentData.getTypeid() == 0) {
                        StartNewsZan(holder, commentData);
                    } else if (commentData.getTypeid() == 29) {
                        StartLifeZan(holder, commentData);
                    } else if (commentData.getTypeid() == 19) {
                        StartCircleZan(holder, commentData);
                    } else if (commentData.getTypeid() == 99) {
                        StartCommentZan(holder, commentData);
                    } else if (commentData.getTypeid() == 59) {
                        if (commentData.getCtype() == 1) {
                            StartXWMZan(holder, commentData);
                        }

                    }
                }
            }

            @Override
            public void onItemImgClick(BaseViewHolder holder, CollectList.Collect commentData, int position) {
                if (editorStatus) {
                    if (!commentData.isSelected()) {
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
                    if (commentData != null && commentData.getTargetimgs() != null && position < commentData.getTargetimgs().size())
                        ScanPictureActivity.startActivity(getContext(), commentData.getTargetimgs(), position);
                }
            }

            @Override
            public void onItemClick(int position, BaseViewHolder viewHolder) {
                if (editorStatus) {
                    // The item is fetched by position on each access; all accesses in this block
                    // refer to the same row because nothing changes newsList in between.
                    if (!newsList.get(position).isSelected()) {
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
                    } else if (newsList.get(position).getTypeid() == 99) {
                        loadCommentData(newsList.get(position), viewHolder);
                    } else if (newsList.get(position).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 59) {
                        if (newsList.get(position).getCtype() == 1) {
                            loadXWMdetail(newsList.get(position), false);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0,false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0,false);
                    }
                }
            }
        });
        // Repeats the row-click handler of the MyZanClickListener step for step, so both routes
        // into the adapter behave the same; a change to one must be mirrored in the other.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseViewHolder viewHolder) {
                if (editorStatus) {
                    if (!newsList.get(position).isSelected()) {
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
                    } else if (newsList.get(position).getTypeid() == 99) {
                        loadCommentData(newsList.get(position), viewHolder);
                    } else if (newsList.get(position).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 59) {
                        if (newsList.get(position).getCtype() == 1) {
                            loadXWMdetail(newsList.get(position), false);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0,false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0,false);
                    }
                }
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView because the footer row exists only
        // in the wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // createLoadMoreView adds the footer to mHeaderFooterViewAdapter, so it must run after the
        // wrapper is created.
        createLoadMoreView();
        // The listener is given the same layout manager as the RecyclerView; on each trigger
        // loadMoreData is started and then the footer is made visible, and the footer is hidden
        // again when the page request ends.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {

            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installs the touch blocker that consults mIsRefreshing.
        SetRecycleNoScroll();
    }


    /**
     * Flips the like on one item through the getXWMAPI diggnews endpoint. type is 0 when the item
     * is currently liked and 1 otherwise. Local state changes only after status 1: a liked item
     * with 10 likes becomes isdigg 0 with 9, an unliked one becomes isdigg 1 with one more, and
     * the row's zan text is updated in place if the holder is one of the four known types. Other
     * statuses show the server message; a failed call shows a network toast.
     */
    private void StartXWMZan(final BaseViewHolder helper, final CollectList.Collect commentData) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The request type is derived from the current local flag, so the local flag must match
        // the server for the toggle to go the right way; every item starts at 1 from loadData.
        map.put("type", (commentData.getIsdigg() == 1 ? 0 : 1));
        RetrofitHelper.getXWMAPI().diggnews(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The icon is scaled to 60 percent of its intrinsic size, e.g.
                                    // a 40 by 40 drawable gets bounds 24 by 24;
                                    // setCompoundDrawables needs explicit bounds to draw it.
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    // Each holder type exposes its own zan view, so the holder is
                                    // cast to whichever of the four types it is; a holder of any
                                    // other type keeps its old display although the item data has
                                    // changed.
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    // A successful like switches the icon to zan_nor and shows the
                                    // increased count.
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Looks up an item's detail through the getXWMAPI getnewsdetail endpoint while the modal
     * dialog is shown, then opens it with XWMNewsUtil.showCollect in mode 1 when the detail's
     * mtype is 1 and mode 0 for any other mtype. A missing response or data and a failed call both
     * show the same network toast; the dialog is hidden on success and on failure. No sid is sent
     * with this lookup.
     */
    private void loadXWMdetail(final CollectList.Collect collectData, final boolean isComment) {
        ShowProgressBar();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", collectData.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog is hidden first so it is closed whatever the response holds.
                        HideProgressBar();
                        NewsDetailInfo newsDetailInfo = (NewsDetailInfo) o;
                        if (newsDetailInfo != null && newsDetailInfo.getData() != null) {
                            if (newsDetailInfo.getData().getMtype() == 1) {
                                XWMNewsUtil.showCollect(getContext(), collectData, 1, isComment);
                            } else {
                                XWMNewsUtil.showCollect(getContext(), collectData, 0, isComment);
                            }
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the replies of a comment item through getcommentreplys and shows them in a
     * ReplyDialogFragment. sid is added only when a user is signed in. No progress dialog is
     * shown. When the dialog closes, its isIsdelete and isIszan flags decide the local follow-up:
     * removal of the item, or a flip of its like state and count on the row. Non-success responses
     * toast the server message and failures a fixed error.
     */
    private void loadCommentData(final CollectList.Collect collectData, final BaseViewHolder helper) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", collectData.getTargetid());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCommonAPI().getcommentreplys(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ReplyList info = (ReplyList) o;
                        // The dialog is opened only when the status is 1 and both the data and its
                        // comment are present; any other combination falls to the message toast.
                        if (info.getStatus() == 1 && info.getData() != null && info.getData().getComment() != null) {
                            final ReplyDialogFragment dialogFragment = ReplyDialogFragment.newInstance(info.getData().getComment());
                            dialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
                            // The outcome is read when the dialog is dismissed; a delete takes
                            // priority over a like change, and only local state and the row are
                            // updated here, no request is sent from this listener.
                            dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (dialogFragment.isIsdelete()) {
                                        // The item is removed through the adapter and a full
                                        // notify follows so the list closes the gap.
                                        mAdapter.remove(collectData);
                                        mAdapter.notifyDataSetChanged();
                                    } else if (dialogFragment.isIszan()) {
                                        // The like state is flipped the same way as in the
                                        // Start*Zan methods, e.g. liked with 4 likes becomes
                                        // unliked with 3; only a TextItemViewHolder row has its
                                        // zan text updated.
                                        if (collectData.getIsdigg() == 1) {
                                            collectData.setIsdigg(0);
                                            collectData.setDiggs(collectData.getDiggs() - 1);
                                            Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                            leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                            if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                                secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                                secondaryViewHolder.zan.setText(collectData.getDiggs() + "");
                                            }
                                        } else {
                                            collectData.setIsdigg(1);
                                            collectData.setDiggs(collectData.getDiggs() + 1);
                                            Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                            leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                            if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                                MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                                secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                                secondaryViewHolder.zan.setText(collectData.getDiggs() + "");
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            ToastHelper.showToastShort("" + info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("获取评论信息失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches a circle item's detail through getCircleAPI getdetail while the modal dialog is
     * shown and passes the returned data with isComment to NewsUtil.GoCircleReplyActivity. A
     * missing response or data and a failed call both end in the network toast, with the dialog
     * hidden on both paths.
     */
    public void loaddetailCircle(final CollectList.Collect commentData, final boolean isComment) {
        ShowProgressBar();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI().getdetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        CircleDetail circleDetail = (CircleDetail) o;
                        if (circleDetail != null && circleDetail.getData() != null) {
                            NewsUtil.GoCircleReplyActivity(getContext(), circleDetail.getData(), isComment);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same like toggle as StartXWMZan, sent through the getCircleAPI diggzone endpoint: type 0
     * when the item is liked, 1 otherwise, and the flag, count, icon and row text change only
     * after status 1.
     */
    private void StartCircleZan(final BaseViewHolder helper, final CollectList.Collect commentData) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // With isdigg 1 this sends type 0; a successful reply then sets isdigg to 0 so the next
        // tap sends type 1.
        map.put("type", (commentData.getIsdigg() == 1 ? 0 : 1));
        RetrofitHelper.getCircleAPI().diggzone(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same like toggle sent through the getLminfolistAPI diggcomment endpoint; only a
     * TextItemViewHolder row has its zan view updated, other holder types get only the data
     * change.
     */
    private void StartCommentZan(final BaseViewHolder helper, final CollectList.Collect commentData) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (commentData.getIsdigg() == 1 ? 0 : 1));
        RetrofitHelper.getLminfolistAPI().diggcomment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same like toggle sent through the getLminfolistAPI diggnews endpoint, updating any of the
     * four holder types after a status 1 reply.
     */
    private void StartNewsZan(final BaseViewHolder helper, final CollectList.Collect commentData) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (commentData.getIsdigg() == 1 ? 0 : 1));
        RetrofitHelper.getLminfolistAPI().diggnews(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same like toggle sent through the getLminfolistAPI diggside endpoint, used for items whose
     * typeid is 29 and updating any of the four holder types after a status 1 reply.
     */
    private void StartLifeZan(final BaseViewHolder helper, final CollectList.Collect commentData) {
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", (commentData.getIsdigg() == 1 ? 0 : 1));
        RetrofitHelper.getLminfolistAPI().diggside(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    leftDrawable.setBounds(0, 0, (int) (leftDrawable.getIntrinsicWidth() * 0.6), (int) (leftDrawable.getIntrinsicHeight() * 0.6));
                                    if (helper instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder secondaryViewHolder = (MyCollectAdapter.NewsItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder secondaryViewHolder = (MyCollectAdapter.PicItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder secondaryViewHolder = (MyCollectAdapter.TextItemViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
                                    } else if (helper instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder secondaryViewHolder = (MyCollectAdapter.TextImgViewHolder) helper;
                                        secondaryViewHolder.zan.setCompoundDrawables(leftDrawable, null, null, null);
                                        secondaryViewHolder.zan.setText(commentData.getDiggs() + "");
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Fetches an item's detail through the getLminfolistAPI getnewsdetail endpoint while the modal
     * dialog is shown, then opens it with NewsUtil.showCollect, passing the detail's mtype as the
     * mode and isComment as given. A missing response or data and a failed call both show the
     * network toast, with the dialog hidden on every path.
     */
    public void loaddetailData(final CollectList.Collect collectData, final boolean isComment) {
        ShowProgressBar();
        String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uid = UUID.randomUUID().toString();
        map.put("uuid", uid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uid));
        map.put("time", tempDate);
        map.put("id", collectData.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo newsDetailInfo = (NewsDetailInfo) o;
                        if (newsDetailInfo != null && newsDetailInfo.getData() != null) {
                            // Unlike loadXWMdetail, the mtype is passed through unchanged rather
                            // than reduced to 1 or 0.
                            NewsUtil.showCollect(getContext(), collectData, newsDetailInfo.getData().getMtype(), isComment);
                        } else {
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before either branch so touches are blocked until finishLoadData clears it,
                // which both branches reach.
                mIsRefreshing = true;
                if (isEditorStatus()) {
                    finishLoadData();
                } else {
                    loadData();
                }
                if (mLoadMoreOnScrollListener != null) {
                    // The null check covers a refresh that could arrive before initRecyclerView
                    // has created the listener.
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }


    /**
     * Inflates the footer with the RecyclerView as parent for layout parameters but without
     * attaching it, since the wrapper places it as a row; it is added as the only footer and
     * hidden until a page request starts.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more,
                mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll() {
        // Swallow touch events on the list while a refresh is running
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list neither scrolls nor receives row
                // taps while newsList is being replaced; once mIsRefreshing is false, touches pass
                // through to the RecyclerView.
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Adds no header, so the wrapper holds only the load-more footer.
     */
    private void createHeadView() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }
}
