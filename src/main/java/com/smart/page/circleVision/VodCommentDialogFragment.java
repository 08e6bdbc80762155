/*
 * Shows a bottom-anchored dialog that lists the comments for one item identified by lmid, with
 * liking, deleting, replying and paging. onCreateDialog builds the window and the adapter over the
 * shared mDatas list, then calls LoadData, which replaces mDatas with the first page.
 * onLoadMoreRequested appends later pages, keyed by the last loaded comment's id. The like and
 * delete requests change the Comment objects or mDatas in their success callbacks before the view
 * is refreshed. Each request signs its parameters with a fresh uuid, a time value and a hash, and
 * its subscription is tied to the fragment's lifecycle through AutoDispose.
 */
package com.smart.page.circleVision;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * 评论列表
 */
public class VodCommentDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Passed to CommentAdapter at construction and only changed in place (clear, addAll, remove),
     * each change being followed by a call to notifyDataSetChanged.
     */
    private List<CommentList.Comment> mDatas=new ArrayList<>();

    private Dialog dialog;

    private PowerfulRecyclerView mRecyclerView;


    private CommentAdapter mAdapter;

    private ImageView icon_close;

    /**
     * Id of the item whose comments are listed, sent as "id" in the first-page and load-more
     * requests; it is 0 when the no-arg constructor is used and is carried across recreation
     * through the saved Bundle.
     */
    private int lmid=0;

    private DialogInterface.OnDismissListener mOnDismissListener;

    public VodCommentDialogFragment(){

    }
    /**
     * Convenience constructor; when the framework recreates the fragment it uses the no-arg one,
     * so lmid then comes from the saved state read in onCreateDialog.
     */
    public VodCommentDialogFragment(int id){
        this.lmid=id;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restores lmid after recreation, keeping the current value as the fallback when the key
        // is absent.
        if (savedInstanceState != null) {
            lmid = savedInstanceState.getInt("lmid", lmid);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(getActivity(), R.layout.smallvideo_pop, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        // Pins the window to the bottom edge at full width and dims the activity behind it;
        // together with the slide animation above this gives a bottom-sheet look.
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        mRecyclerView=(PowerfulRecyclerView)v.findViewById(R.id.rv_reply);


        icon_close=(ImageView)v.findViewById(R.id.cd_fragment_close);
        //初始化适配器
        mAdapter = new CommentAdapter(getContext(),R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper,CommentList.Comment commentData) {
                // Liking needs a signed-in user because StartCommentZan reads the current user's
                // sid; without one the login screen opens and no request is sent.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (mDatas != null) {
                    StartCommentZan(helper,commentData);
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper,CommentList.Comment commentData) {
                // Deletion runs only after the user confirms; the negative button just closes the
                // prompt.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               startRemove(commentData);
                            }
                        }).setNegativeButton("取消", null).show();
            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {
                // Replies open in a child dialog built from the clicked comment.
                ReplyDialogFragment.newInstance(commentData)
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }


        });
        //初始化评论列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Scrolling to the end calls onLoadMoreRequested; the empty layout shows while mDatas is
        // empty, which includes the time before the first page arrives.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A plain row click opens the same reply dialog, using the comment at that
                // position in mDatas.
                ReplyDialogFragment.newInstance(mDatas.get(position))
                        .show(getChildFragmentManager(), "ReplyDialogFragment");
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Starts the first-page request before the dialog is returned; the result arrives later on
        // the main thread and fills mDatas.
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
        // Pairs with the restore in onCreateDialog so lmid survives rotation or process
        // recreation.
        outState.putInt("lmid", lmid);
    }

    /**
     * Asks the server to delete one comment; on status 1 the same object is removed from mDatas
     * and the list is redrawn, otherwise the server's message is shown. It reads the current
     * user's sid directly, so it expects a signed-in user.
     */
    private void startRemove(CommentList.Comment commentData){
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The signature takes a fresh random uuid, the time from DateUtil.getTempDate, and an
        // apitoken that StringUtil.md5 builds from that time joined with the app's api token, with
        // the uuid as its second argument.
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", commentData.getId());

        // The call runs on the io scheduler and its result is delivered on the main thread, so the
        // callbacks can touch mDatas and views; AutoDispose ends the subscription with the
        // fragment's lifecycle.
        ObservableSubscribeProxy disposable = (ObservableSubscribeProxy)RetrofitHelper.UpdateuserAPI().deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        disposable.subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response)throws Exception {
                        // A null response is ignored, with no toast and no change to the list.
                        if (response== null) {
                            return;
                        }



                        BaseInfo baseInfo = (BaseInfo) response;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("删除成功");
                            // Removes the clicked comment object before redrawing the whole list.
                            mDatas.remove(commentData);
                           mAdapter.notifyDataSetChanged();

                        } else {
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        // On a network or parsing error the list is left unchanged.
                        ToastHelper.showToastShort("删除失败,请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {

                    }
                });
    }
    /**
     * Toggles the like on one comment: type is 0 when it is already liked (isdigg 1) and 1
     * otherwise. On status 1 it flips isdigg, moves diggs by one and redraws only the clicked
     * row's count and icon through the holder, without notifying the adapter. For example, isdigg
     * 0 with diggs 4 sends type 1 and on success becomes isdigg 1 with diggs 5.
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment commentData){
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        map.put("id", commentData.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", commentData.getIsdigg() == 1 ? 0 : 1);

        ObservableSubscribeProxy disposable = (ObservableSubscribeProxy)RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        disposable.subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response)throws Exception {
                        if (response== null) {
                            return;
                        }



                        final BaseInfo baseInfo = (BaseInfo) response;
                        if (baseInfo.getStatus() == 1) {
                            if (commentData.getIsdigg() == 1) {
                                ToastHelper.showToastShort("已取消");
                                commentData.setIsdigg(0);
                                commentData.setDiggs(commentData.getDiggs() - 1);
                                Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);  /*缩小为一半，setCompoundDrawables 需先设置边界*/
                                // An icon with an intrinsic size of 40 by 30 is drawn at 20 by 15;
                                // the int cast truncates, so a side of 25 becomes 12.
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                TextView tv = (TextView) holder.getView(R.id.tv_like_count);
                                tv.setCompoundDrawables(drawable, null, null, null);
                                holder.setText(R.id.tv_like_count, "" + commentData.getDiggs());

                            } else {
                                ToastHelper.showToastShort("点赞成功");
                                commentData.setIsdigg(1);
                                commentData.setDiggs(commentData.getDiggs() + 1);
                                Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                drawable.setBounds(0, 0,  (int) (drawable.getIntrinsicWidth() * 0.5),  (int) (drawable.getIntrinsicHeight() * 0.5));
                                TextView tv = (TextView) holder.getView(R.id.tv_like_count);
                                tv.setCompoundDrawables(drawable, null, null, null);
                                holder.setText(R.id.tv_like_count, "" + commentData.getDiggs());
                            }
                        } else {
                            // A non-1 status leaves isdigg and diggs unchanged and shows the
                            // server's message.
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");

                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {

                    }
                });
    }


    /**
     * Fetches the first page of comments for lmid and replaces mDatas with it. sid is added only
     * when a user is signed in, so the list can still be read while signed out.
     */
    private void LoadData(){
        final String tempDate = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", tempDate);
        map.put("id", lmid);
        if(MyApplication.getInstance().getCurrentUser()!=null){
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }

        ObservableSubscribeProxy disposable = (ObservableSubscribeProxy)RetrofitHelper.getLminfolistAPI().getnewscomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        disposable.subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response)throws Exception {
                        
                        CommentList communityFeed = (CommentList) response;
                        // Clearing before the status check means any status other than 1, or null
                        // data, leaves an empty list and shows the empty view rather than older
                        // comments; an error response skips this and keeps the list.
                        mDatas.clear();
                        if(communityFeed.getStatus()==1) {
                            if(communityFeed.getData()!=null) {
                                mDatas.addAll(communityFeed.getData());

                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run()throws Exception {

                    }
                });
    }

    /**
     * Stores a listener that onDismiss passes the dismissal on to, so the host can react after the
     * dialog closes.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so DialogFragment finishes its own dismiss handling before the outside
        // listener is called.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    private void finishLoadData() {
    }

    //加载更多的函数
    @Override
    public void onLoadMoreRequested() {
        // Paging works from a cursor: plid is the id of the last loaded comment, so nothing is
        // requested while mDatas is empty.
        if(mDatas.size()>0) {
            final String tempDate = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", tempDate);
            map.put("id",  lmid );
            map.put("plid", mDatas.get(mDatas.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            ObservableSubscribeProxy disposable = (ObservableSubscribeProxy) RetrofitHelper.getLminfolistAPI().getnewscommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
            disposable.subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response == null) {
                                return;
                            }


                            CommentList communityFeed = (CommentList) response;
                            if (communityFeed.getStatus() == 1) {
                                if (communityFeed.getData() != null) {
                                    // A page with fewer than 5 comments counts as the last one: 3
                                    // results call loadMoreEnd and stop further requests, while 5
                                    // or more call loadMoreComplete so another scroll can fetch
                                    // the next page.
                                    if (communityFeed.getData().size() < 5) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                    mDatas.addAll(communityFeed.getData());
                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    // Null data or a status other than 1 also ends paging.
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                mAdapter.loadMoreEnd();
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed request leaves load-more enabled, so a later scroll tries
                            // again with the same plid.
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
