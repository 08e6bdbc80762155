/*
 * Shows the signed-in user's own comments in a paged list, where each can be opened, liked or
 * deleted, and offers a multi-select edit mode for bulk deletion. loadData fetches the first page
 * into newsList, and loadMoreData appends the page after the last loaded id. Both end in a finish
 * method that refreshes the HeaderFooterViewAdapter wrapping MyCommnentAdapter and resets the
 * spinners. Every request carries the same uuid, time and apitoken fields, plus sid where the user
 * matters. Each runs on the io scheduler, delivers on the main thread, and is disposed with this
 * fragment's lifecycle. In edit mode, taps toggle an item's selected flag and its membership in
 * selectlList together, and the selection count drives the delete_more label.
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
import com.smart.core.cmsdata.model.v1_1.CommentList;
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
import com.smart.page.adapter.section.MyCommnentAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fmtvlive.LiveActivity;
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
import java.util.UUID;

/**
 * A lazy-loading fragment that fills in the RxLazyFragment hooks. finishCreateView builds the
 * views and starts the first load. loadData and loadMoreData fetch pages, and finishLoadData and
 * finishLoadMoreData update the UI once a response or error arrives.
 */
public class MyCommnetFragment extends RxLazyFragment {
    /**
     * Page size the server is assumed to use for load-more. A page of 5 items is below 8, so the
     * footer is removed and paging stops. A page of exactly 8 keeps the footer, so another scroll
     * to the end requests more.
     */
    private final static int PAGE_SIZE = 8;
    /**
     * Inline spinner used by showProgressBar and hideProgressBar; those methods null-check it
     * because it is bound by ButterKnife.
     */
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    /**
     * Pull-to-refresh container; its listener is installed in initRefreshLayout.
     */
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Button that asks for confirmation before clearing every comment on the server.
     */
    @BindView(R.id.delete_all)
    TextView delete_all;
    /**
     * Button for deleting the selected comments. Its text and colour show the current selection
     * count, for example the delete label followed by "(3)" when three items are selected.
     */
    @BindView(R.id.delete_more)
    TextView delete_more;
    /**
     * Bar holding the two delete buttons; setEditorStatus shows it only while edit mode is on.
     */
    @BindView(R.id.check_rl)
    View check_rl;
    /**
     * Returns the layout to inflate, which must contain every id bound above for ButterKnife to
     * succeed.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }
    private int preCount = 0;
    /**
     * Set to true once finishCreateView has built the list and started the first load.
     */
    private boolean isInit = false;
    /**
     * True from the moment a swipe refresh starts until finishLoadData runs. While it is true, the
     * touch listener from SetRecycleNoScroll swallows every touch on the list.
     */
    private boolean mIsRefreshing = false;
    /**
     * Footer row inflated in createLoadMoreView. It is made visible when a load-more starts and
     * hidden again when that request finishes or fails.
     */
    private View loadMoreView = null;
    /**
     * Adapter built over newsList in initRecyclerView. The fragment changes newsList in place and
     * then calls notifyDataSetChanged instead of handing it new lists.
     */
    public MyCommnentAdapter mAdapter = null;
    /**
     * Wrapper around mAdapter that is actually set on the RecyclerView and carries the load-more
     * footer. finishLoadData and finishLoadMoreData notify through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Scroll listener that calls loadMoreData near the end of the list; onRefresh resets its
     * counter so paging can start over.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Every comment loaded so far, in display order. It is replaced on refresh and appended on
     * load-more. The positions reported by the click callbacks index straight into it.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Comments currently selected in edit mode. Every item here also has its selected flag set,
     * and the toggles in the click callbacks always change both together.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    /**
     * Decides what a tap does: when true, taps toggle selection; when false, taps open, like or
     * reply.
     */
    private boolean editorStatus = false;
    public boolean isEditorStatus() {
        return editorStatus;
    }
    /**
     * Modal loading dialog used by the detail loaders. It is separate from the inline mProgress
     * spinner and is created lazily in ShowProgressBar.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Turning edit mode on only reveals check_rl. Turning it off hides the bar, empties
     * selectlList, clears the selected flag on every loaded item, and puts delete_more back to its
     * idle text and colour.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if(editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        }else {
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            // Walks all of newsList rather than only selectlList, so no item keeps a stale
            // selected flag after edit mode ends.
            for(int i = 0 ;i < newsList.size();i++) {
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }
    private String title = "";
    /**
     * Factory for the fragment; setMulti(false) is applied before the fragment is attached.
     */
    public static MyCommnetFragment newInstance() {
        MyCommnetFragment fragment = new MyCommnetFragment();
        fragment.setMulti(false);
        return fragment;
    }
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        // Both buttons only open a confirmation dialog; the network call starts only from the
        // dialog's positive button.
        switch (view.getId()) {
            case R.id.delete_all:
                // Clearing is offered only when at least one comment is loaded; with an empty list
                // the user sees a toast and no request is sent.
                if(newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认要清空评论吗？")
                            .setPositiveButton("清空",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startRemoveAll();
                                        }
                                    }).setNegativeButton("取消",null).show();
                }else {
                    ToastHelper.showToastShort("还没有评论内容");
                }

                break;
            case R.id.delete_more:
                // Needs at least one selected item. The dialog message embeds the count, so with 3
                // selected it asks to confirm deleting 3 comments.
                if(selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认删除"+selectlList.size()+"条评论吗？")
                            .setPositiveButton("删除",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startRemove();
                                        }
                                    }).setNegativeButton("取消",null).show();
                }else {
                    ToastHelper.showToastShort("没选择任何项");
                }

                break;
        }
    }

    /**
     * Asks the server to clear all of this user's comments. On status 1 it empties newsList and
     * selectlList locally instead of reloading, resets the delete_more label, and calls
     * finishLoadData to redraw the now empty list. Any other status shows the server's message,
     * and a null response changes nothing.
     */
    private void startRemoveAll() {
        // The signature fields repeated in every request: a timestamp from DateUtil, a fresh
        // random uuid, and apitoken. apitoken is StringUtil.md5 over the timestamp joined with the
        // application's api token, with the uuid as its second argument.
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        // sid of the current user identifies whose comments are cleared; the call requires
        // getCurrentUser to return a user.
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI()
                .clearcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus() == 1){
                                ToastHelper.showToastShort("已清空");
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                // finishLoadData also re-adds the footer if an earlier short page
                                // removed it, and it notifies the wrapping adapter rather than
                                // mAdapter.
                                finishLoadData();
                            }else {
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
     * Deletes the selected comments in one request. It sends their ids as a single comma-separated
     * id parameter and returns early without a request when CheckList yields an empty string.
     */
    private void startRemove() {
        String ids = CheckList();
        if(ids.length() == 0) return;
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        params.put("id",ids);
        RetrofitHelper.UpdateuserAPI()
                .deletecomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                            BaseInfo info = (BaseInfo)o;
                            if(info.getStatus() == 1){
                                ToastHelper.showToastShort("删除成功");
                                // The whole selection goes to the adapter's remove before
                                // selectlList is cleared. Clearing first would hand the adapter an
                                // empty list, and nothing would disappear from the screen.
                                mAdapter.remove(selectlList);
                                mAdapter.notifyDataSetChanged();
                                // After a successful delete the selection is emptied and the label
                                // reset, but edit mode itself stays on.
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            }else {
                                // A non-1 status keeps the selection, so the user can retry with
                                // the same items.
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
     * Joins the ids of selectlList in selection order. Ids 12, 15 and 20 give "12,15,20", a single
     * id 12 gives "12", and no selection gives "".
     */
    private String CheckList() {
        if (selectlList.size()>0) {
            // Concatenating with "" turns the first id into a String so the loop below can append
            // to it.
            String ids =selectlList.get(0).getId()+"";
            for (int i=1;i<selectlList.size();i++){
                ids=ids+","+selectlList.get(i).getId();
            }
            return ids;
        }else {
            return "";
        }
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
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI()
                .getmycomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                            CollectList list = (CollectList)o;
                            if(list.getStatus() == 1){
                                // Clearing before addAll makes a refresh replace the list rather
                                // than duplicate rows already shown.
                                newsList.clear();
                                newsList.addAll(list.getData());
                            }else {
                                newsList.clear();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the current list stays on screen; only the refresh and
                        // progress state are reset.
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
        if(newsList.size() > 0) {
            showProgressBar();
            String tempDate = DateUtil.getTempDate();
            Map<String,Object> params = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            params.put("uuid",uuid);
            params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
            params.put("time",tempDate);
            params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
            params.put("id",newsList.get(newsList.size()-1).getId()+"");
            RetrofitHelper.UpdateuserAPI()
                    .getmycommentmore(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(o != null){
                                CollectList list = (CollectList)o;
                                // A non-1 status appends nothing but still calls
                                // finishLoadMoreData to hide the footer and spinner.
                                if(list.getStatus() == 1){
                                    // A page shorter than PAGE_SIZE is treated as the end. The
                                    // footer is hidden and removed from the wrapper before the
                                    // items are appended; finishLoadData re-adds it on the next
                                    // refresh.
                                    if(list.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    newsList.addAll(list.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // On failure the footer and spinner are hidden and the list is left as it
                        // was.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // Completion hides the footer and spinner again, after the success handler
                        // has already run.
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
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // The footer is re-added because a short load-more page removes it. After a refresh the
        // list can page again, and the footer is added only when loadMoreView already exists.
        if(mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null){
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
     * Shows the modal loading dialog, creating it on first use and reusing it after that. It can
     * be dismissed with back but not by touching outside it.
     */
    public void ShowProgressBar(){
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Cancels the dialog; it expects ShowProgressBar to have run first, because mProgressDialog is
     * only created there.
     */
    public void HideProgressBar(){
        mProgressDialog.cancel();
    }
    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new MyCommnentAdapter(mRecyclerView, newsList, new MyCommnentAdapter.MyZanClickListener() {
            @Override
            public void onItemZanClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect commentData) {
                // Toggle pattern shared by every callback. Selecting sets the flag, adds the item
                // and shows the count in the highlight colour. Deselecting does the reverse and
                // goes back to the idle label once the count reaches 0.
                if(editorStatus) {
                    if(!commentData.isSelected()) {
                        commentData.setSelected(true);
                        selectlList.add(commentData);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else {
                        commentData.setSelected(false);
                        selectlList.remove(commentData);
                        if(selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else {
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // A full notify redraws the item so its selected state shows.
                    mAdapter.notifyDataSetChanged();
                }else {
                    // Comments with verify 0 cannot be liked; the user gets a toast and no request
                    // is sent.
                    if (commentData.getVerify()==0){
                        ToastHelper.showToastShort("评论尚未审核，无法点赞");
                        return;
                    }
                    StartNewsCommentZan(holder,commentData);
                }

            }

            @Override
            public void onItemImgClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final CollectList.Collect commentData) {
                if(editorStatus) {
                    if(!commentData.isSelected()) {
                        commentData.setSelected(true);
                        selectlList.add(commentData);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else {
                        commentData.setSelected(false);
                        selectlList.remove(commentData);
                        if(selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else {
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    // Typeid 0 fetches a news detail first, typeid 2 opens the live list at the
                    // target id, and typeid 19 loads a circle detail. Typeid 59 branches on
                    // getCtype, where 1 and 3 open a page and any other ctype does nothing. All
                    // other typeids open directly through NewsUtil with mtype 0.
                    if(commentData.getTypeid() == 0) {
                        loaddetailData(commentData,false);
                    } else if(commentData.getTypeid() == 2) {
                        loadliveData(commentData.getTargetid());
                    } else if(commentData.getTypeid() == 19) {
                        loaddetailCircle(commentData);
                    } else if(commentData.getTypeid() == 59) {
                        if(commentData.getCtype() == 1) {
                            loadXWMdetail(commentData,false);
                        }else if(commentData.getCtype() == 3) {
                            XWMNewsUtil.showCollect(getContext(),commentData,0,false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(),commentData,0,false);
                    }
                }
            }

            @Override
            public void onItemClick(final BaseRecyclerViewAdapter.BaseViewHolder holder, final int postion) {
                if(editorStatus) {
                    if(!newsList.get(postion).isSelected()) {
                        newsList.get(postion).setSelected(true);
                        selectlList.add(newsList.get(postion));
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else {
                        newsList.get(postion).setSelected(false);
                        selectlList.remove(newsList.get(postion));
                        if(selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else {
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    // The row tap needs verify to be exactly 1, whereas the like button blocks
                    // only verify 0.
                    if (newsList.get(postion).getVerify() == 1) {
                        CommentList.Comment comment = new CommentList.Comment();
                        comment.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                        // The display name is the user's nick when it is non-null and non-empty,
                        // and the account name otherwise.
                        comment.setUsername(MyApplication.getInstance().getCurrentUser().getNick()!=null&&MyApplication.getInstance().getCurrentUser().getNick().length()>0?MyApplication.getInstance().getCurrentUser().getNick():MyApplication.getInstance().getCurrentUser().getName());
                        comment.setId(newsList.get(postion).getId());
                        comment.setContent(newsList.get(postion).getContent());
                        comment.setIsdigg(newsList.get(postion).getIsdigg());
                        comment.setTime(newsList.get(postion).getTime());
                        comment.setDiggs(newsList.get(postion).getDiggs());
                        // Marks the comment as the user's own when it is passed to the reply
                        // dialog.
                        comment.setIsself(1);
                        final ReplyDialogFragment dialogFragment = ReplyDialogFragment.newInstance(comment);
                        dialogFragment.show(getChildFragmentManager(),"ReplyDialogFragment");
                        // When the dialog closes, it reports either a delete or a like. A delete
                        // removes the item through the adapter. A like flips isdigg and moves
                        // diggs by one, then patches the holder's like view directly without
                        // rebinding.
                        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(dialogFragment.isIsdelete()){
                                    mAdapter.remove(newsList.get(postion));
                                    mAdapter.notifyDataSetChanged();
                                }else if(dialogFragment.isIszan()){
                                    // Flips the like state. For example, isdigg 1 with diggs 5
                                    // becomes isdigg 0 with diggs 4 and the zan icon, while isdigg
                                    // 0 with diggs 5 becomes 1 with 6 and zan_nor.
                                    if (newsList.get(postion).getIsdigg()==1){
                                        newsList.get(postion).setIsdigg(0);
                                        newsList.get(postion).setDiggs(newsList.get(postion).getDiggs()-1);

                                        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                        // Bounds the icon at 60% of its natural size, truncated to
                                        // int. A 40x40 drawable gets bounds of 24x24, which
                                        // setCompoundDrawables then uses as is.
                                        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                        // The like view is patched only when the holder is a
                                        // NewsItemViewHolder, the type that exposes the zan view.
                                        if (holder instanceof MyCommnentAdapter.NewsItemViewHolder){
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawable, null, null, null);
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setText(newsList.get(postion).getDiggs()+"");
                                        }
                                    }else {
                                        newsList.get(postion).setIsdigg(1);
                                        newsList.get(postion).setDiggs(newsList.get(postion).getDiggs()+1);

                                        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                        if (holder instanceof MyCommnentAdapter.NewsItemViewHolder){
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawable, null, null, null);
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setText(newsList.get(postion).getDiggs()+"");
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                    }
                }
            }
        });

        // Item listener from the base adapter, called with position first and holder second. It
        // repeats the selection toggle and the reply dialog flow of onItemClick above, and it also
        // reads from newsList by position.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int postion, final BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if(editorStatus) {
                    if(!newsList.get(postion).isSelected()) {
                        newsList.get(postion).setSelected(true);
                        selectlList.add(newsList.get(postion));
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else {
                        newsList.get(postion).setSelected(false);
                        selectlList.remove(newsList.get(postion));
                        if(selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else {
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if (newsList.get(postion).getVerify() == 1) {
                        CommentList.Comment comment = new CommentList.Comment();
                        comment.setUserface(MyApplication.getInstance().getCurrentUser().getUserface());
                        comment.setUsername(MyApplication.getInstance().getCurrentUser().getNick()!=null&&MyApplication.getInstance().getCurrentUser().getNick().length()>0?MyApplication.getInstance().getCurrentUser().getNick():MyApplication.getInstance().getCurrentUser().getName());
                        comment.setId(newsList.get(postion).getId());
                        comment.setContent(newsList.get(postion).getContent());
                        comment.setIsdigg(newsList.get(postion).getIsdigg());
                        comment.setTime(newsList.get(postion).getTime());
                        comment.setDiggs(newsList.get(postion).getDiggs());
                        comment.setIsself(1);
                        final ReplyDialogFragment dialogFragment = ReplyDialogFragment.newInstance(comment);
                        dialogFragment.show(getChildFragmentManager(),"ReplyDialogFragment");
                        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if(dialogFragment.isIsdelete()){
                                    mAdapter.remove(newsList.get(postion));
                                    mAdapter.notifyDataSetChanged();
                                }else if(dialogFragment.isIszan()){
                                    if (newsList.get(postion).getIsdigg()==1){
                                        newsList.get(postion).setIsdigg(0);
                                        newsList.get(postion).setDiggs(newsList.get(postion).getDiggs()-1);

                                        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                        if (holder instanceof MyCommnentAdapter.NewsItemViewHolder){
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawable, null, null, null);
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setText(newsList.get(postion).getDiggs()+"");
                                        }
                                    }else {
                                        newsList.get(postion).setIsdigg(1);
                                        newsList.get(postion).setDiggs(newsList.get(postion).getDiggs()+1);

                                        final Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                        drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                        if (holder instanceof MyCommnentAdapter.NewsItemViewHolder){
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setCompoundDrawables(drawable, null, null, null);
                                            ((MyCommnentAdapter.NewsItemViewHolder)holder).zan.setText(newsList.get(postion).getDiggs()+"");
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        ToastHelper.showToastShort("评论尚未审核，无法查看详情");
                    }
                }
            }
        });
        // The wrapper becomes the RecyclerView's adapter, so footer rows sit after mAdapter's
        // items.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // Must run after the wrapper exists, because createLoadMoreView adds the footer to it.
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installed last, so touches are blocked whenever mIsRefreshing is set.
        SetRecycleNoScroll();
    }
    /**
     * Fetches the video live list and opens LiveActivity with the whole list and a start index. Id
     * 0 starts at index 0. Otherwise the loop keeps the last index whose id matches: with ids 7,
     * 12 and 30, id 12 gives index 1, and an id not in the list falls back to 0.
     */
    private void loadliveData(final int id){
        showProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        // type "video" selects which live list the server returns.
        params.put("type","video");
        RetrofitHelper.getLiveAPI()
                .getList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The inline spinner is hidden before the response is checked, so it stops
                        // on every outcome.
                        hideProgressBar();
                        LiveList data = (LiveList) o;
                        if(data != null && data.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LiveActivity.class);
                            if(id == 0) {
                                intent.putExtra("send_int", 0);
                            }else {
                                int index = 0;
                                for(int i = 0;i < data.getData().size();i++) {
                                    if(data.getData().get(i).getId() == id ){
                                        index = i;
                                    }
                                }
                                intent.putExtra("send_int", index);
                            }
                            // The cast requires the list returned by getData to implement
                            // Serializable at runtime for it to be put into the Intent.
                            intent.putExtra("send_object",(Serializable) data.getData());
                            getContext().startActivity(intent);
                        }else {
                            ToastHelper.showToastShort(data.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        // Any request failure is shown as a no-content toast.
                        ToastHelper.showToastShort("暂无内容");

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }
    /**
     * Likes or unlikes a comment depending on its current state. The type parameter is 0 when
     * isdigg is 1, which unlikes, and 1 otherwise. The local state changes only after the server
     * answers with status 1.
     */
    private void StartNewsCommentZan(final BaseRecyclerViewAdapter.BaseViewHolder helper, final CollectList.Collect commentData) {
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        params.put("id",commentData.getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // isdigg is read here and again in the success handler, and nothing changes it in between,
        // so both reads see the same state.
        params.put("type",commentData.getIsdigg()==1?0:1);
        RetrofitHelper.getLminfolistAPI()
                .diggcomment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o != null){
                            final BaseInfo info = (BaseInfo)o;
                            if(info.getStatus() == 1){
                                // When the comment was liked, it becomes unliked: diggs drops by
                                // one, and the holder shows the zan icon and the new count.
                                if (commentData.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);

                                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if (helper instanceof MyCommnentAdapter.NewsItemViewHolder){
                                        ((MyCommnentAdapter.NewsItemViewHolder)helper).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCommnentAdapter.NewsItemViewHolder)helper).zan.setText(commentData.getDiggs()+"");
                                    }

                                }else {
                                    // When the comment was not liked, it becomes liked: diggs
                                    // rises by one, and the holder shows the zan_nor icon and the
                                    // new count.
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);

                                    final Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if (helper instanceof MyCommnentAdapter.NewsItemViewHolder){
                                        ((MyCommnentAdapter.NewsItemViewHolder)helper).zan.setCompoundDrawables(drawable, null, null, null);
                                        ((MyCommnentAdapter.NewsItemViewHolder)helper).zan.setText(commentData.getDiggs()+"");
                                    }
                                }
                            }else {
                                // A non-1 status leaves the like state untouched and shows the
                                // server's message.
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
     * Fetches the news detail for the comment's target id only to learn its mtype. It then opens
     * the item through NewsUtil.showCollect with that mtype and the isComment flag, and shows the
     * modal dialog while it waits.
     */
    public void loaddetailData(final CollectList.Collect collect, final boolean isComment){
        ShowProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        params.put("id",collect.getTargetid());
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo data = (NewsDetailInfo) o;
                        // A missing body or missing data counts as a bad network, the same as a
                        // thrown error.
                        if (data!=null&&data.getData()!=null) {
                            NewsUtil.showCollect(getContext(),collect,data.getData().getMtype(),isComment);
                        }
                        else ToastHelper.showToastShort("网络状态差，请稍后重试");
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
     * Same flow as loaddetailData, but against the XWM API and opened through XWMNewsUtil.
     */
    private void loadXWMdetail(final CollectList.Collect collect, final boolean isComment){
        ShowProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        params.put("id",collect.getTargetid());
        RetrofitHelper.getXWMAPI()
                .getnewsdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo data = (NewsDetailInfo) o;
                        if (data!=null&&data.getData()!=null) {
                            // Mtype 1 is passed on as 1, and every other mtype is passed on as 0.
                            if(data.getData().getMtype() == 1) {
                                XWMNewsUtil.showCollect(getContext(),collect,1,isComment);
                            }else {
                                XWMNewsUtil.showCollect(getContext(),collect,0,isComment);
                            }
                        }
                        else ToastHelper.showToastShort("网络状态差，请稍后重试");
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
     * Fetches the circle post the comment belongs to, sending the user's sid, and opens its reply
     * screen through NewsUtil.GoCircleReplyActivity with the returned data.
     */
    public void loaddetailCircle(CollectList.Collect collect){
        ShowProgressBar();
        String tempDate = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        params.put("apitoken",StringUtil.md5(tempDate+MyApplication.getInstance().getApitoken(),uuid));
        params.put("time",tempDate);
        params.put("id",collect.getTargetid());
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI()
                .getdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        HideProgressBar();
                        CircleDetail circleData = (CircleDetail) o;
                        // Navigation happens only when both the response and its data are
                        // non-null; otherwise a retry toast is shown.
                        if (circleData!=null&&circleData.getData()!=null) {
                            NewsUtil.GoCircleReplyActivity(getContext(),circleData.getData(),true);
                        }
                        else ToastHelper.showToastShort("网络状态差，请稍后重试");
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
                mIsRefreshing = true;
                if(isEditorStatus()) {
                    finishLoadData();
                }else {
                    loadData();
                }
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * The footer is inflated against mRecyclerView with attach set to false, so it gets the right
     * layout params while the wrapper adapter places it. It is added hidden and shown only during
     * a load-more.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_load_more,
                mRecyclerView,
                false
        );
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    // Blocks touch scrolling of the list while a refresh is running
    private void SetRecycleNoScroll() {
        // Returning true consumes the touch before the RecyclerView sees it, and returning false
        // lets it through. onRefresh sets the flag and finishLoadData clears it.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mIsRefreshing){
                    return true;
                }else {
                    return false;
                }

            }
        });
    }
}
