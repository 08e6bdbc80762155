/*
 * Shows the signed-in user's collected items in a pull-to-refresh list that loads further pages as
 * it is scrolled. It also lets the user select items and delete them, clear the whole collection,
 * like or unlike an item, and open an item's detail. Each request builds a parameter map from a
 * fresh uuid, a time string and an apitoken derived from both, runs on the io scheduler, and is
 * handled on the main thread under an AutoDispose lifecycle scope. newsList feeds the adapter and
 * selectlList holds the items picked while editorStatus is on; handlers change these lists and
 * then notify the HeaderFooterViewAdapter that wraps the list adapter. finishCreateView builds the
 * list, its footer and the refresh layout before the first loadData, because the load callbacks
 * touch the wrapper and the footer view.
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
import com.smart.core.cmsdata.model.v1_1.CollectList;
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

public class MyCollectFragment extends RxLazyFragment{

    /**
     * Bound by ButterKnife. Its adapter is the HeaderFooterViewAdapter wrapper, not
     * MyCollectAdapter directly, so footer rows sit after the collected items.
     */
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private int preCount = 0;
    /**
     * Pull-to-refresh container. finishLoadData null-checks it before stopping the refresh
     * animation.
     */
    @BindView(com.smart.page.R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Inline spinner used for list loads through showProgressBar and hideProgressBar. Detail
     * lookups use mProgressDialog instead.
     */
    @BindView(com.smart.page.R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Footer row inflated once by createLoadMoreView. It is visible while a page request runs and
     * hidden when the request ends. A short page removes it from the wrapper, and finishLoadData
     * adds it back when the wrapper has no footer.
     */
    private View loadMoreView = null;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs. The touch listener set
     * in SetRecycleNoScroll returns this value, so the list consumes every touch while a refresh
     * is in progress.
     */
    private boolean mIsRefreshing = false;
    /**
     * Edit-mode bar that holds delete_all and delete_more. setEditorStatus shows it when editing
     * starts and hides it when editing ends.
     */
    @BindView(R.id.check_rl)
    View check_rl;
    /**
     * Its label tracks the selection size. With three items picked it reads "删除(3)" in #f05f5c;
     * with none it reads "删除" in #999999. Every selection toggle and every successful delete
     * rewrites it.
     */
    @BindView(R.id.delete_more)
    TextView delete_more;
    @BindView(R.id.delete_all)
    TextView delete_all;
    /**
     * Modal dialog for the detail lookups. ShowProgressBar creates it on first use and reuses it
     * afterwards.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built over newsList in initRecyclerView. startRemove calls its remove with the current
     * selection after the server confirms a delete.
     */
    public MyCollectAdapter mAdapter = null;
    /**
     * Wraps mAdapter so footer views can be added. The load paths notify this wrapper rather than
     * mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Scroll listener that triggers onLoadMore. The refresh handler resets its count.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Any page shorter than this is taken as the last one. For example, a more-request that
     * returns 5 items (5 < 8) removes the footer; one that returns 8 keeps it, so a later scroll
     * can ask again.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Collected items in display order. loadData replaces the contents, loadMoreData appends to
     * them, and the positions passed to the click callbacks index into this list. The last item's
     * id is the cursor for the next page.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Items picked in edit mode, in the order they were picked. Each one also has its own selected
     * flag set. CheckList joins their ids for deletefav, and the count drives the delete_more
     * label and the confirm message.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();

    /**
     * The refresh listener reads this to skip the network reload while the user is editing.
     */
    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Switches edit mode on or off. Turning it on only shows the bar and keeps any earlier state.
     * Turning it off empties selectlList, clears the selected flag on every item in newsList and
     * resets the delete label, so the next edit session starts with nothing picked.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if(editorStatus){
            check_rl.setVisibility(View.VISIBLE);
        }else {
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            for(int i =0;i<newsList.size();i++){
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * While true, every click callback toggles an item's selection instead of opening it or liking
     * it.
     */
    private boolean editorStatus = false;
    private String title = "";

    /**
     * Both buttons ask for confirmation in an AlertDialog before sending any request. When there
     * is nothing to act on, they only show a toast. Clear-all checks newsList, and delete-selected
     * checks selectlList. The delete message includes the count, for example "确认删除2条收藏吗？" for two
     * picked items.
     */
    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                if(newsList.size()>0){
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认要清空收藏吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs only after the user confirms with the positive button;
                                    // the negative button just closes the dialog.
                                    startRemoveAll();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }else{
                    ToastHelper.showToastShort("还没有收藏内容");
                }
                break;
            case R.id.delete_more:
                if(selectlList.size()>0){
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认删除"+selectlList.size()+"条收藏吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startRemove();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }else{
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
        }
    }

    /**
     * Sends clearfav for the current user's sid. On status 1 it empties both lists, resets the
     * delete label, and calls finishLoadData to redraw the empty list and stop the spinners. Any
     * other status shows the server's message. A null response changes nothing, and a network
     * error only shows a toast, so the list stays as it was.
     */
    private void startRemoveAll(){
        // This time string is sent as the time field and is also an input to the apitoken. The
        // uuid goes into the map and into StringUtil.md5 as well, so one uuid and time pair is
        // used for exactly one request.
        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().clearfav(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new Consumer() {
            @Override
            public void accept(Object info) throws Exception {
                if(info!=null){
                    BaseInfo baseInfo = (BaseInfo) info;
                    if(baseInfo.getStatus()==1){
                        ToastHelper.showToastShort("已清空");
                        newsList.clear();
                        selectlList.clear();
                        delete_more.setText("删除");
                        delete_more.setTextColor(Color.parseColor("#999999"));
                        // finishLoadData also re-adds the footer if an earlier short page removed
                        // it.
                        finishLoadData();
                    }else{
                        ToastHelper.showToastShort(baseInfo.getMessage());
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

    private void startRemove(){
        // Returns early on an empty id string. onViewClicked already checks for an empty
        // selection, but this method does not depend on that check.
        String ids = CheckList();
        if(ids.length()==0){
            return;
        }
        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Comma-joined ids of the picked items, built by CheckList.
        map.put("id", ids);
        RetrofitHelper.UpdateuserAPI().deletefav(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new Consumer() {
            @Override
            public void accept(Object info) throws Exception {
                if(info!=null){
                    BaseInfo baseInfo = (BaseInfo) info;
                    if(baseInfo.getStatus()==1){
                        ToastHelper.showToastShort("删除成功");
                        // Items are removed from the adapter only after the server reports status
                        // 1. A failure status or a network error leaves both the list and the
                        // selection untouched, so the user can retry the same delete.
                        mAdapter.remove(selectlList);
                        selectlList.clear();
                        delete_more.setText("删除");
                        delete_more.setTextColor(Color.parseColor("#999999"));
                    }else{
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
        });
    }

    /**
     * Builds the id list by writing the first id and then adding ",id" for each remaining item.
     * For example, ids 5, 9 and 12 give "5,9,12", a single id 7 gives "7", and an empty selection
     * gives "".
     */
    private String CheckList(){
        String cids="";
        if(selectlList.size()>0){
            cids = ""+selectlList.get(0).getId();
            for(int i=1;i<selectlList.size();i++){
                cids+=","+selectlList.get(i).getId();
            }
            return cids;
        }else{
            return cids;
        }
    }

    /**
     * Factory used to create the fragment; it calls setMulti(false) on the base class before
     * returning.
     */
    public static MyCollectFragment newInstance() {
        MyCollectFragment fragment = new MyCollectFragment();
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

    /**
     * Fetches the first page of collected items. On status 1, newsList is replaced with the
     * returned data. Any other status empties the list. A null response keeps the current items.
     * Every outcome, including a network error, ends in finishLoadData, so the spinner and refresh
     * animation stop and mIsRefreshing is cleared.
     */
    @Override
    protected void loadData() {
        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.UpdateuserAPI().getmyfavorite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        if(response!=null){
                            CollectList info = (CollectList) response;
                            if(info.getStatus()==1){
                                // Clears before adding, so a refresh replaces the list instead of
                                // appending duplicates.
                                newsList.clear();
                                newsList.addAll(info.getData());
                            }else{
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
                });
    }


    /**
     * Needs the last item's id as a cursor, so an empty list sends nothing. The footer that
     * onLoadMore shows then stays visible until the next load ends.
     */
    @Override
    protected void loadMoreData() {
        if(newsList.size()>0){

            showProgressBar();

            String other = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid",uuid);
            map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", other);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            // Cursor for the next page. If the last item has id 120, the request carries id "120".
            map.put("id", ""+newsList.get(newsList.size()-1).getId());
            RetrofitHelper.UpdateuserAPI().getmyfavoritemore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if(response!=null){
                                CollectList info = (CollectList) response;
                                if(info.getStatus()==1){
                                    // A page of fewer than PAGE_SIZE items marks the end. The
                                    // footer is hidden and detached from the wrapper, so scrolling
                                    // to the bottom no longer shows it.
                                    if(info.getData().size()<PAGE_SIZE){
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Appends after the existing items. A failure status or a null
                                    // response leaves newsList as it was.
                                    newsList.addAll(info.getData());
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        // On a network error the footer and spinner are hidden, and the list keeps
                        // the items it already had.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        // The completion action repeats the cleanup, so the footer and spinner end
                        // up hidden on that path as well.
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
        if(mRefreshLayout!=null){
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // An earlier short page may have removed the footer. Adding it back here lets paging show
        // its footer again after a refresh. The size check prevents the footer from being added
        // twice.
        if(mHeaderFooterViewAdapter.getFooterViews().size()==0){
            if(loadMoreView!=null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        // Notifies the wrapper rather than mAdapter, so footer positions are recomputed along with
        // the items.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing this re-enables touches on the list through SetRecycleNoScroll.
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
        // Does nothing if the view has not been bound.
        if(mProgress!=null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    protected void hideProgressBar() {
        // Does nothing if the view has not been bound.
        if(mProgress!=null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Shows the modal dialog used while a detail lookup runs. The dialog can be dismissed with
     * back but not by touching outside it. It is created once and shown again on later calls.
     */
    public void ShowProgressBar(){
        if(mProgressDialog==null){
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void HideProgressBar(){
        // Cancels the dialog that ShowProgressBar created. Both detail loaders call
        // ShowProgressBar before their request, and call this from the success and error paths.
        mProgressDialog.cancel();
    }

    @Override
    protected void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // newsList is passed in as the adapter's data; the fragment notifies the adapter or the
        // wrapper after each change to the list.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {
            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {
                if(editorStatus){
                    if(!collect.isSelected()){
                        collect.setSelected(true);
                        selectlList.add(collect);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        collect.setSelected(false);
                        // Removes the item from the selection by equals.
                        selectlList.remove(collect);
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraws so the row shows its new selected state.
                    mAdapter.notifyDataSetChanged();
                }else {
                    if(collect.getTypeid()==0){
                        loaddetailData(collect,true);
                    }else if(collect.getTypeid()==59){
                        if(collect.getCtype()==1){
                            loadXWMdetail(collect,true);
                        }else{
                            XWMNewsUtil.showCollect(getContext(),collect,0,true);
                        }
                    }else{
                        NewsUtil.showCollect(getContext(),collect,0,true);
                    }
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect) {
                if(editorStatus){
                    if(!collect.isSelected()){
                        collect.setSelected(true);
                        selectlList.add(collect);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        collect.setSelected(false);
                        selectlList.remove(collect);
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if(collect.getTypeid()==0){
                        StartNewsZan(holder,collect);
                    }else if(collect.getTypeid()==59){
                        if(collect.getCtype()==1){
                            StartXWMZan(holder,collect);
                        }
                    }else if(collect.getTypeid()==29){
                        StartLifeZan(holder,collect);
                    }
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect collect, int position) {
                if(editorStatus){
                    if(!collect.isSelected()){
                        collect.setSelected(true);
                        selectlList.add(collect);
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        collect.setSelected(false);
                        selectlList.remove(collect);
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if(collect!=null&&collect.getTargetimgs()!=null){
                        if(position<collect.getTargetimgs().size()){
                            ScanPictureActivity.startActivity(getContext(), collect.getTargetimgs(),position);
                        }
                    }
                }
            }

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if(editorStatus){
                    if(!newsList.get(position).isSelected()){
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if(newsList.get(position).getTypeid()==0){
                        loaddetailData(newsList.get(position),false);
                    }else if(newsList.get(position).getTypeid()==59){
                        if(newsList.get(position).getCtype()==1){
                            loadXWMdetail(newsList.get(position),false);
                        }else{
                            XWMNewsUtil.showCollect(getContext(),newsList.get(position),0,false);
                        }
                    }else{
                        NewsUtil.showCollect(getContext(),newsList.get(position),0,false);
                    }
                }
            }
        });
        //选择回调
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // The row tap can also arrive through the base adapter's OnItemClickListener. It is
            // handled here exactly like the callback above, so selection and opening behave the
            // same whichever path delivers the tap.
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if(editorStatus){
                    if(!newsList.get(position).isSelected()){
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除("+selectlList.size()+")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    }else{
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
                        if(selectlList.size()==0){
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        }else{
                            delete_more.setText("删除("+selectlList.size()+")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    if(newsList.get(position).getTypeid()==0){
                        loaddetailData(newsList.get(position),false);
                    }else if(newsList.get(position).getTypeid()==59){
                        if(newsList.get(position).getCtype()==1){
                            loadXWMdetail(newsList.get(position),false);
                        }else{
                            XWMNewsUtil.showCollect(getContext(),newsList.get(position),0,false);
                        }
                    }else{
                        NewsUtil.showCollect(getContext(),newsList.get(position),0,false);
                    }
                }
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView, so footer rows are drawn after
        // the items.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        //加载更多
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installs the touch blocker that honours mIsRefreshing.
        SetRecycleNoScroll();
    }


    /**
     * Sends a like or unlike for a typeid 59 item through the XWM API. If the server accepts, it
     * flips isdigg and adjusts the count by one, then redraws the like label in the tapped row.
     */
    private void StartXWMZan(final BaseRecyclerViewAdapter.BaseViewHolder helper, final CollectList.Collect commentData){

        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends type 0 when the item is already liked (isdigg 1) and type 1 otherwise, so each tap
        // asks for the opposite of the current state.
        map.put("type", commentData.getIsdigg()==1?0:1);

        RetrofitHelper.getXWMAPI().diggnews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if(info!=null){
                            BaseInfo baseInfo = (BaseInfo)info;
                            if(baseInfo.getStatus()==1){
                                // The branch reads isdigg as it was before the request. For
                                // example, with isdigg 1 and diggs 12 the server was asked to
                                // unlike, so the item becomes isdigg 0 with diggs 11 and shows the
                                // zan icon. The other branch goes from 12 to 13 and shows zan_nor.
                                if(commentData.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);
                                    Drawable drawable =getContext().getResources().getDrawable(R.drawable.zan);
                                    // Scales the icon to 0.6 of its intrinsic size, so a 40×40
                                    // drawable is drawn at 24×24. setCompoundDrawables uses the
                                    // bounds already set on the drawable, so they must be set
                                    // first.
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    // Only these four holder types have their zan label updated. A
                                    // holder of any other type keeps its old label, although the
                                    // item's isdigg and diggs are still changed.
                                    if(helper instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);
                                    Drawable drawable =getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(helper instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }
                                }
                            }else{
                                // A non-1 status shows the server's message and leaves isdigg and
                                // diggs unchanged.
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
                });
    }

    /**
     * Looks up the item's detail through the XWM API only to learn its mtype, then opens it with
     * XWMNewsUtil.showCollect. mtype 1 opens in mode 1, and any other mtype opens in mode 0. A
     * null response or null data shows a toast instead of opening.
     */
    private void loadXWMdetail(final CollectList.Collect collect, final boolean isComment){

        ShowProgressBar();

        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        // Only the target id is sent, plus the uuid, time and apitoken fields; this lookup does
        // not send sid.
        map.put("id", collect.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        // The dialog is closed before the response is checked, so it closes on
                        // both the open path and the toast path.
                        HideProgressBar();
                        NewsDetailInfo info = (NewsDetailInfo) response;
                        if(info!=null&&info.getData()!=null){
                            if(info.getData().getMtype()==1){
                                XWMNewsUtil.showCollect(getContext(),collect,1,isComment);
                            } else {
                                XWMNewsUtil.showCollect(getContext(),collect,0,isComment);
                            }
                        }else{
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
     * Same like or unlike flow as StartXWMZan, but for typeid 0 items through getLminfolistAPI's
     * diggnews. It uses the same type rule, the same count adjustment and the same redraw of the
     * four holder types.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder helper, final CollectList.Collect commentData){

        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", commentData.getIsdigg()==1?0:1);

        RetrofitHelper.getLminfolistAPI().diggnews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if(info!=null){
                            BaseInfo baseInfo = (BaseInfo)info;
                            if(baseInfo.getStatus()==1){
                                if(commentData.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);
                                    // The zan icon marks the item as not liked after a successful
                                    // unlike.
                                    Drawable drawable =getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(helper instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);
                                    Drawable drawable =getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(helper instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same like or unlike flow as StartNewsZan, but for typeid 29 items through diggside. The same
     * isdigg rule and ±1 count adjustment apply.
     */
    private void StartLifeZan(final BaseRecyclerViewAdapter.BaseViewHolder helper, final CollectList.Collect commentData){

        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("id", commentData.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", commentData.getIsdigg()==1?0:1);

        RetrofitHelper.getLminfolistAPI().diggside(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object info) throws Exception {
                        if(info!=null){
                            BaseInfo baseInfo = (BaseInfo)info;
                            if(baseInfo.getStatus()==1){
                                if(commentData.getIsdigg()==1){
                                    ToastHelper.showToastShort("已取消");
                                    commentData.setIsdigg(0);
                                    commentData.setDiggs(commentData.getDiggs()-1);
                                    Drawable drawable =getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(helper instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }
                                }else{
                                    ToastHelper.showToastShort("点赞成功");
                                    commentData.setIsdigg(1);
                                    commentData.setDiggs(commentData.getDiggs()+1);
                                    Drawable drawable =getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth()*0.6), (int)(drawable.getIntrinsicHeight()*0.6));
                                    if(helper instanceof MyCollectAdapter.NewsItemViewHolder){
                                        MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.PicItemViewHolder){
                                        MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextItemViewHolder){
                                        MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
                                    }else if(helper instanceof MyCollectAdapter.TextImgViewHolder){
                                        MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder)helper;
                                        holder.zan.setCompoundDrawables(drawable, null, null, null);
                                        holder.zan.setText(""+commentData.getDiggs());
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
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }


    /**
     * Looks up a typeid 0 item's detail only to learn its mtype, then passes that value unchanged
     * as the mode to NewsUtil.showCollect. It is public, unlike the XWM variant. It shows the
     * dialog first and closes it in both callbacks.
     */
    public void loaddetailData(final CollectList.Collect collect,final boolean isComment){

        ShowProgressBar();

        String other = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid);
        map.put("apitoken", StringUtil.md5(other + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", other);
        map.put("id", collect.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object response) throws Exception {
                        HideProgressBar();
                        NewsDetailInfo info = (NewsDetailInfo) response;
                        // A null response or a null data field is treated like a network failure
                        // and shows a toast instead of opening.
                        if(info!=null&&info.getData()!=null){
                            NewsUtil.showCollect(getContext(),collect,info.getData().getMtype(),isComment);
                        }else{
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
                // Set before the load starts so touches are blocked until finishLoadData clears
                // it.
                mIsRefreshing = true;
                if(isEditorStatus()){
                    finishLoadData();
                }else {
                    loadData();
                }

                // Resets the paging listener's count through resetCurrentCount when a refresh
                // begins. The null check covers a refresh before initRecyclerView has created the
                // listener.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }

    /**
     * Inflates the footer against the RecyclerView without attaching it, so the wrapper can add it
     * as a footer. The footer starts hidden, and onLoadMore shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    private void SetRecycleNoScroll(){
        // Returning true from onTouch consumes the event. While mIsRefreshing is true, taps and
        // scrolls are swallowed, so no click or load-more can start during a refresh.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView(){
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }
}
