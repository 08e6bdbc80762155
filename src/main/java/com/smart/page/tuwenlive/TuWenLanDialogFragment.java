/*
 * Shows the comments for one item id (lmid) in a full-height panel pinned to the right edge, where
 * users can read, post, like, delete and reply to comments. onCreateDialog builds the window,
 * wires the close and write buttons, sets up the list and pull-to-refresh, then loads the first
 * page. LoadData replaces mDatas, and loadMoreData appends to it, using the last loaded comment's
 * id as a cursor. The adapter is built on that same mDatas list, so each request edits the list
 * and then notifies an adapter. Each request carries a fresh uuid, a time and an apitoken built by
 * StringUtil.md5 from the time, the application's token and that uuid; mIsRefreshing and the
 * load-more footer hold the shared refresh and paging state.
 */
package com.smart.page.tuwenlive;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.CommentDialog;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TuWenLanDialogFragment extends DialogFragment {

    private Dialog dialog;

    private RecyclerView mRecyclerView;
    /**
     * The adapter is built on this same list instance and the field is never reassigned, so
     * requests change the displayed rows by editing it and then calling notifyDataSetChanged.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();

    private CommentAdapter mAdapter;
    private CircleProgressView mProgress;
    private SwipeRefreshLayout mRefreshLayout;

    private int preCount = 0;
    private static final int PAGE_SIZE = 8;
    private boolean isInit = false;
    /**
     * Set when a swipe refresh starts and cleared by finishLoadData or LoadData's error handler;
     * the touch listener reads it to block scrolling.
     */
    private boolean mIsRefreshing = false;

    /**
     * Footer created once in createLoadMoreView and reused; removed from the wrapper on the last
     * page and re-added by finishLoadData after a reload.
     */
    private View loadMoreView = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private ImageView icon_close;
    private ImageView comment_write;
    /**
     * Stays 0 unless given through the constructor or setLmid before onCreateDialog, because
     * LoadData reads it there; it is kept across recreation through the saved instance state.
     */
    private int lmid=0;

    public TuWenLanDialogFragment() {
        //注意创建DialogFragment不能再有外部参数初始化此对象,因为这个类有一个在重建Activity时被系统调用的无参构造函数
    }
    public TuWenLanDialogFragment(int id) {
        this.lmid=id;
    }
    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreateDialog.
        outState.putInt("lmid", lmid);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The current lmid is the default, so a bundle without the key leaves the value from the
        // constructor or setter.
        if (savedInstanceState != null) lmid = savedInstanceState.getInt("lmid", lmid);

        // The content view is inflated and attached by hand here, so the views are looked up from
        // this inflated view rather than from onCreateView.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getActivity(), R.layout.tuwenlanvideo_pop, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pins the panel to the right edge and stretches it to the full screen height; the width
        // is left as the style and layout give it.
        lp.gravity = Gravity.RIGHT;
        lp.height = DisplayUtil.getScreenHeight(getContext());


        dialogWindow.setAttributes(lp);
        // Dims the activity behind the panel.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_reply);
        icon_close = (ImageView) view.findViewById(R.id.cd_fragment_close);
        mProgress = (CircleProgressView) view.findViewById(com.smart.page.R.id.circle_progress);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.smart.page.R.id.swipe_refresh_layout);
        comment_write = (ImageView) view.findViewById(R.id.comment_write);

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        comment_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to the login screen instead, and no comment dialog
                // opens; they must tap again after logging in.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能评论");
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // The comment dialog is a child fragment; its send callback posts the typed
                    // text against this dialog's lmid.
                    CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            startComment(inputText,lmid);
                        }
                    });
                    commentDialog.show(getChildFragmentManager(), "comment");
                }
            }
        });

        // Order matters: LoadData's callback reaches finishLoadData, which uses
        // mHeaderFooterViewAdapter and mRefreshLayout, so both must be set up first.
        initRecyclerView();
        initRefreshLayout();
        LoadData();
        isInit = true;
        return dialog;
    }

    protected void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter's callbacks route a like tap to StartCommentZan (login required), a delete
        // tap to a confirm dialog, and a reply tap to ReplyDialogFragment.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment commetData) {
                if (MyApplication.getInstance().getCurrentUser() == null) {//没登陆去登陆
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mDatas != null) StartCommentZan(helper,commetData);
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commetData) {
                // Asks for confirmation first; only the positive button sends the delete request.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                startRemove(commetData);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(CommentList.Comment commetData) {
                ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(commetData);
                replyDialog.show(getChildFragmentManager(), "ReplyDialogFragment");
            }

        });
        //点击条目监听器
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDatas directly, which lines up because the inner adapter was
                // built on that list.
                ReplyDialogFragment replyDialog = ReplyDialogFragment.newInstance(mDatas.get(position));
                replyDialog.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        // The wrapper lets the load-more footer sit after the comments; it must be notified, not
        // just mAdapter, when the footer or the whole list changes.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        // When the listener calls onLoadMore, the next page is requested and the footer shown;
        // finishLoadMoreData hides it again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
    }

    private void createLoadMoreView() {
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // wrapper adapter adds it as a footer.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until a load-more starts.
        loadMoreView.setVisibility(View.GONE);
    }

    /******
     * 刷新期间拦截列表的触摸事件
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list cannot scroll while
                // mIsRefreshing is set; finishLoadData or a failed refresh clears it.
                return mIsRefreshing;
            }
        });
    }
    protected void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so the list ignores touches while it is being replaced.
                mIsRefreshing = true;
                LoadData();
                // Resets the scroll listener's count along with the reload from the first page.
                if (mLoadMoreOnScrollListener != null) mLoadMoreOnScrollListener.resetCurrentCount();
            }
        });
    }
    /**
     * Posts a new comment on lmid. Success only shows a toast; the list is not reloaded, so the
     * comment appears only after a later load.
     */
    private void startComment(String inputText, final int lmid) {
        final String time = DateUtil.getTempDate();
        Map map = new HashMap<>();

        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", apitoken);
        map.put("time", time);
        map.put("id", "" + lmid);
        map.put("from", "2");
        // Requires a logged-in user, as the write button's click handler checks before calling
        // here.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("content", inputText);

        RetrofitHelper.getTuWenLiveAPI().commentgl(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // A null response gives no feedback; any non-null response is treated as a
                // BaseInfo.
                if (o != null) {
                    BaseInfo baseInfo = (BaseInfo) o;
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("评论成功，请等待审核");
                    } else {
                        ToastHelper.showToastShort("" + baseInfo.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastHelper.showToastShort("评论失败，请稍后重试");
            }

        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }
    /**
     * Deletes one comment on the server; on status 1 the same object is removed from mDatas and
     * the rows are redrawn.
     */
    private void startRemove( final CommentList.Comment commetData) {
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", apitoken);
        map.put("time", time);
        // Requires a logged-in user, since getCurrentUser() is used without a null check.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());//用户标识
        map.put("id", commetData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (o != null) {
                    BaseInfo baseInfo = (BaseInfo) o;
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("删除成功");
                        // Removes by object equality, so the reference passed from the adapter
                        // callback must still be in the list.
                        mDatas.remove(commetData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastHelper.showToastShort("删除失败,请稍后重试");
            }

        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Toggles the current user's like on a comment and patches that row's view in place.
     */
    private void StartCommentZan( final BaseViewHolder helper,  final CommentList.Comment commetData) {
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", apitoken);
        map.put("time", time);
        map.put("id", commetData.getId());//评论id

        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());//用户标识
        // The request type follows the like state before the toggle: isdigg 1 sends 0 (cancel),
        // any other value sends 1 (like).
        map.put("type",commetData.getIsdigg()==1?0:1);//0：取消，1：点赞

        RetrofitHelper.getLminfolistAPI().diggcomment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (o != null) {
                    BaseInfo baseInfo = (BaseInfo) o;
                    if (baseInfo.getStatus() == 1) {

                        // Decides from the state before the update, then edits the model and the
                        // row through helper directly instead of notifying the adapter. Example:
                        // diggs 5 with isdigg 1 becomes diggs 4, isdigg 0, icon zan.
                        if (commetData.getIsdigg()==1) {
                            ToastHelper.showToastShort("已取消");
                            commetData.setIsdigg(0);
                            commetData.setDiggs(commetData.getDiggs() - 1);
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                            // setCompoundDrawables draws at the given bounds, so the icon shows at
                            // half its intrinsic size, e.g. 40x40 becomes 20x20.
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                            ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                            helper.setText(R.id.tv_like_count, "" + commetData.getDiggs());
                        } else {
                            ToastHelper.showToastShort("点赞成功");
                            commetData.setIsdigg(1);
                            commetData.setDiggs(commetData.getDiggs() + 1);
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                            ((TextView) helper.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
                            helper.setText(R.id.tv_like_count, "" + commetData.getDiggs());
                        }
                    } else {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                ToastHelper.showToastShort("网络错误，请稍后重试");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        });
    }

    /**
     * Loads the first page. Any response replaces the whole list, and a status other than 1 or
     * null data leaves it empty. A failed request leaves the list as it was and ends the refresh.
     */
    private void  LoadData(){
        String time =  DateUtil.getTempDate();
        HashMap map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        String apitoken = StringUtil.md5(time +MyApplication.getInstance().getApitoken(), uuid);
        map.put("apitoken", apitoken);
        map.put("time", time);
        // lmid goes in as an int here, while startComment sends it as a string.
        map.put("id", lmid);
        // sid is sent only when logged in, so comments can load without an account.
        if(MyApplication.getInstance().getCurrentUser()!=null){
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());  //用户标识
        }

        RetrofitHelper.getTuWenLiveAPI().getglcomment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // The response is cast without a null check.
                CommentList commentList = (CommentList) o;
                mDatas.clear();
                if(commentList.getStatus()==1&&commentList.getData()!=null) mDatas.addAll(commentList.getData());
                // Runs even when the list ended up empty, so the spinner stops and the footer is
                // restored either way.
                finishLoadData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // A failed load stops the spinner and unblocks touches but skips finishLoadData,
                // so the footer state and rows stay as they were.
                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
                mIsRefreshing = false;
            }

        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    private void finishLoadData() {
        // Only stops the spinner if it is showing; the first load runs without it.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer on the last page; re-adding it here lets paging work
        // again after a refresh.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0)
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }

        // Notifies the wrapper so both the replaced rows and the footer redraw.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        mIsRefreshing = false;
    }
    /**
     * Set by the host; onDismiss forwards to it after the fragment's own handling.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
    }

    /**
     * Fetches the page after the last loaded comment and appends it to mDatas.
     */
    public void loadMoreData() {
        // With no rows there is no last id to page from, so nothing is requested and the footer
        // stays visible.
        if (mDatas.size() > 0) {
            String time = DateUtil.getTempDate();
            HashMap map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid);
            map.put("apitoken", apitoken);
            map.put("time", time);
            map.put("id", lmid);
            // plid is the id of the last comment held, used as the cursor for the next page.
            map.put("plid", mDatas.get(mDatas.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());  //用户标识
            }
            RetrofitHelper.getTuWenLiveAPI().getglcommentmore(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            if (o != null) {
                                CommentList commentList = (CommentList) o;
                                if (commentList.getStatus() == 1) {
                                    // A page smaller than 8, or no data, is the last page.
                                    // Example: 5 rows returned means the footer is removed and
                                    // those 5 appended; exactly 8 keeps it, and a later request
                                    // returning 0 removes it.
                                    if (commentList.getData() == null || commentList.getData().size() < 8) { //全部加载完毕
                                        loadMoreView.setVisibility(View.GONE);//view在滑动到底部时自己显示了，所以要消掉
                                        mHeaderFooterViewAdapter.removeFootView();  //去除footview
                                    }
                                    // Rows are appended after the footer check, so the last
                                    // partial page is still shown.
                                    if (commentList.getData() != null) mDatas.addAll(commentList.getData());
                                }
                                finishLoadMoreData();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // A failed page keeps the rows already loaded and hides the footer.
                            finishLoadMoreData();
                            ToastHelper.showToastShort("网络错误，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }
            );
        }
    }

    protected void finishLoadMoreData() {
        // Redraws through the wrapper and hides the footer; it stays attached unless the last page
        // removed it.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }


}
