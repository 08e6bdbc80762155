/*
 * Shows a bottom dialog that lists the comments for one item id, with paged loading, liking,
 * deleting and replying. onCreateDialog builds the window and the CommentAdapter, wires its
 * callbacks, and then sends the first page request. Later pages come through onLoadMoreRequested,
 * which uses the last loaded comment's id as the cursor. Every request is signed with a uuid, a
 * timestamp and an apitoken digest, runs on the io scheduler and is handled on the main thread.
 * mDatas is the list the adapter renders, so each response edits it in place and then refreshes
 * the adapter.
 */
package com.smart.page.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.ReplyDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VisionCommentDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * This is the adapter's backing list, handed over by reference. Loading, load-more and delete
     * all modify this same object, so it must not be replaced with a new list.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    private CommentAdapter mAdapter;
    private Dialog dialog;
    /**
     * Item id sent as "id" when comments are fetched; it stays 0 until it is set.
     */
    private int lmid = 0;
    private PowerfulRecyclerView mRecyclerView;
    private ImageView icon_close;
    /**
     * The framework uses this public no-argument constructor when it re-creates the fragment; lmid
     * then comes back from the saved state in onCreateDialog.
     */
    public VisionCommentDialogFragment()
    {};
    /**
     * lmid is kept in a field and the saved state and is sent with the first request from
     * onCreateDialog, so setLmid must run before the dialog is created.
     */
    public VisionCommentDialogFragment(int lmid)
    {
        this.lmid = lmid;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current lmid is passed as the default, so a bundle without the key keeps the
            // value set by the constructor or setLmid.
            lmid = savedInstanceState.getInt("lmid", lmid);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置内容
        View layout = View.inflate(getActivity(), R.layout.smallvideo_pop, null);
        dialog.setContentView(layout);
        //点击空白取消dialog
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        // Anchors the window to the bottom edge at full screen width and dims the activity behind
        // it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mRecyclerView = layout.findViewById(R.id.rv_reply);
        icon_close = layout.findViewById(R.id.cd_fragment_close);

        // The two-argument onItemClick handles the like button, onDeleteClick asks for
        // confirmation, and the one-argument onItemClick opens the reply dialog for that comment.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, CommentList.Comment commentData) {
                // Liking needs a logged-in user. Without one, a toast is shown and the login
                // screen opens, and no request is sent.
                if (MyApplication.getInstance().getCurrentUser() ==null)
                {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    if (mDatas != null) {
                        StartCommentZan(holder,commentData);
                    }
                }

            }

            @Override
            public void onDeleteClick(BaseViewHolder holder, CommentList.Comment commentData) {
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The comment leaves the list only after the server confirms,
                                // inside startRemove.
                                startRemove(commentData);

                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {
                ReplyDialogFragment  replyDialogFragment = ReplyDialogFragment.newInstance(commentData);
                // Shown through the child fragment manager, so the reply dialog is managed as a
                // child of this dialog fragment.
                replyDialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);


        // When the list end is reached, load-more calls back onLoadMoreRequested. The empty layout
        // appears while mDatas is empty, and setHeaderAndEmpty lets a header show alongside the
        // empty view.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row body opens the same reply dialog as the adapter's one-argument
                // callback, for the comment at that position in mDatas.
                ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance(mDatas.get(position));
                replyDialogFragment.show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Runs last, so the adapter already exists when the response calls notifyDataSetChanged.
        LoadData();

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves lmid under the key that onCreateDialog reads, so a re-created dialog reloads the
        // same comments.
        outState.putInt("lmid", lmid);
    }


    /**
     * Deletes one comment on the server. The sid is read from getCurrentUser() without a null
     * check, so a logged-in user is required. Only status 1 removes the comment and refreshes the
     * list; any other status shows the server's message, and a network error shows a retry toast
     * and leaves the list unchanged.
     */
    private void startRemove(CommentList.Comment commentData) {
        String time = DateUtil.getTempDate();
        Map<String,Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid );
        // StringUtil.md5 builds the apitoken from the timestamp joined with the app token, plus
        // this request's fresh uuid, so each call carries its own signature.
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", commentData.getId());

        RetrofitHelper.UpdateuserAPI()
                .deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            BaseInfo tData = (BaseInfo) obj;
                            if (tData.getStatus()==1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removal is by object reference rather than position, so earlier
                                // deletes that shifted rows do not matter.
                                mDatas.remove(commentData);
                                mAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                ToastHelper.showToastShort(tData.getMessage());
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


    //评论点赞
    private void StartCommentZan(BaseViewHolder helper,CommentList.Comment commentData)
    {
        // Toggles the like state of one comment and updates only its row through the held view
        // holder, without rebuilding the list. Like startRemove, it reads the sid from the current
        // user without a check.
        String time = DateUtil.getTempDate();
        Map<String,Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid );
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time", time);
        map.put("id", commentData.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // The request asks for the opposite of the current state: isdigg 1 sends type 0 to cancel,
        // and any other value sends type 1 to like.
        map.put("type", commentData.getIsdigg()==1?0:1);  //1为点赞，0为取消


        RetrofitHelper.getLminfolistAPI()
                .diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        if (obj != null) {
                            BaseInfo tData = (BaseInfo) obj;
                            if (tData.getStatus()==1) {

                                // The branch reads isdigg before it is changed, so it matches the
                                // type that was sent. The local count then moves by one, for
                                // example from 7 to 6 on cancel or from 7 to 8 on like.
                                if (commentData.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");

                                    commentData.setIsdigg(0);

                                    commentData.setDiggs(commentData.getDiggs() - 1);
                                    Drawable dnor = getContext().getResources().getDrawable(R.drawable.zan);
                                    // The bounds are half the intrinsic size, so a 40x40 icon is
                                    // drawn at 20x20. setCompoundDrawables needs explicit bounds,
                                    // unlike setCompoundDrawablesWithIntrinsicBounds.
                                    dnor.setBounds(0, 0, (int) (dnor.getIntrinsicWidth() * 0.5), (int) (dnor.getIntrinsicHeight() * 0.5));
                                    TextView tv = helper.getView(R.id.tv_like_count);
                                    tv.setCompoundDrawables(dnor, null, null, null);
                                    // This writes straight to the held row and does not notify the
                                    // adapter. The updated isdigg and diggs in commentData keep
                                    // the row correct when it is bound again.
                                    helper.setText(R.id.tv_like_count, commentData.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");


                                    commentData.setIsdigg(1);

                                    commentData.setDiggs(commentData.getDiggs() + 1);
                                    Drawable dnor = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    dnor.setBounds(0, 0, (int) (dnor.getIntrinsicWidth() * 0.5), (int) (dnor.getIntrinsicHeight() * 0.5));
                                    TextView tv = helper.getView(R.id.tv_like_count);
                                    tv.setCompoundDrawables(dnor, null, null, null);
                                    helper.setText(R.id.tv_like_count, commentData.getDiggs() + "");
                                }

                            }
                            else
                            {
                                // With any status other than 1, neither the comment's state nor
                                // its row changes.
                                ToastHelper.showToastShort(tData.getMessage());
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
     * Fetches the first page of comments for lmid and replaces the list contents. The sid is sent
     * only when someone is logged in, so users who are not logged in still get the list.
     */
    private void LoadData(){
        String time = DateUtil.getTempDate();


        Map<String,Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid",uuid );
        map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        map.put("time", time);

        map.put("id", lmid);

        if (MyApplication.getInstance().getCurrentUser()!=null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }



        RetrofitHelper.getLminfolistAPI()
                .getnewscomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        CommentList tData = (CommentList) obj;
                        // The list is cleared before the status check, so a failed status leaves
                        // it empty and the adapter shows the no-comment view. A network error
                        // skips this step and keeps the old rows.
                        mDatas.clear();
                        if (tData.getStatus()==1 &&tData.getData()!=null ) {
                            mDatas.addAll(tData.getData());
                        }
                        mAdapter.notifyDataSetChanged();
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

    private void finishLoadData() {

    }

    /**
     * Optional external callback, run after the fragment's own dismissal handling.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
    {
        mOnDismissListener = onDismissListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal before the caller is told.
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
        {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no comments loaded there is no last id to page from, so no request is sent.
        if (mDatas.size()>0) {
            String time = DateUtil.getTempDate();
            Map<String,Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid",uuid );
            map.put("apitoken", StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
            map.put("time", time);
            map.put("id", lmid);
            // Sends the id of the last loaded comment as plid, the cursor for the next page.
            map.put("plid", mDatas.get(mDatas.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser()!=null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }


            RetrofitHelper.getLminfolistAPI()
                    .getnewscommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            if (obj != null) {

                                CommentList tData = (CommentList) obj;
                                if (tData.getStatus() == 1) {
                                    if(tData.getData()!=null) {
                                        // A page with fewer than 5 comments is treated as the last
                                        // one: 3 items end paging, while 5 or more leave it open
                                        // for another request.
                                        if (tData.getData().size() < 5) {
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            mAdapter.loadMoreComplete();
                                        }
                                        mDatas.addAll(tData.getData());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    else
                                    {
                                        // A missing list or a status other than 1 also ends
                                        // paging.
                                        mAdapter.loadMoreEnd();
                                    }
                                }
                                else
                                {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A network error only completes this load, so paging stays enabled
                            // and can retry on the next scroll.
                            mAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }
}
