/*
 * Shows one comment with its replies in a dialog: the comment sits in a list header, the replies
 * fill the list below it, and bottom controls let the user like the comment or reply to it. The
 * comment comes in through newInstance, which sets it both as a field and as an argument, and it
 * must be present by onViewCreated, which builds the header, wires the listeners and calls
 * LoadData for the first page. onLoadMoreRequested then appends further pages, using the last
 * loaded reply's id as the cursor. Every network call builds a parameter map with a fresh uuid, a
 * time stamp and an apitoken, runs on the io scheduler, comes back to the main thread, and is tied
 * to the fragment's lifecycle through AutoDispose. Like and delete results are written back into
 * the shared comment objects and also recorded in fields read through isIszan and isIsdelete.
 */
package com.smart.page.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalor.glide.GlideCircleTransform;
import com.github.nukc.stateview.StateView;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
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

/**
 * The adapter calls onLoadMoreRequested when the list reaches its end, because onViewCreated
 * registers this fragment with setOnLoadMoreListener.
 */
public class ReplyDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_reply)
    PowerfulRecyclerView mRecyclerView;
    @BindView(R.id.rv_content)
    FrameLayout mFlContent;
    /**
     * Injected over mFlContent in onViewCreated, so the loading, retry and content states swap
     * inside that frame.
     */
    protected StateView mStateView;

    private CommentAdapter mAdapter;

    /**
     * The same list is passed to the adapter; the code mutates it in place (clear, addAll, remove)
     * and then calls notifyDataSetChanged so the rows follow.
     */
    private List<CommentList.Comment> mDatas = new ArrayList<>();
    /**
     * The top-level comment; every request that needs a parent id reads comment.getId(), so those
     * paths only run while this is non-null.
     */
    private CommentList.Comment comment;

    public CommentList.Comment getComment() {
        return comment;
    }

    /**
     * Also records the like state at this moment in zan, which StartCommentZan later compares
     * against; the argument is dereferenced, so it must not be null.
     */
    public void setComment(CommentList.Comment comment) {
        this.comment = comment;
        zan = comment.getIsdigg();
    }


    @BindView(R.id.icon_close)
    ImageView icon_close;
    @BindView(R.id.reply_digg)
    ImageView reply_digg;
    @BindView(com.smart.page.R.id.tv_comment)
    TextView tv_comment;

    private View mHeaderView = null;
    private ImageView iv_avatar;
    private TextView tv_name, tv_like_count, tv_time, tv_content, tv_delete;
    /**
     * Baseline like state of the top comment (the value of getIsdigg when setComment ran), used
     * only to work out iszan.
     */
    private int zan = 0;
    /**
     * Becomes true only after the server confirms deleting the top comment, just before the dialog
     * is dismissed.
     */
    private boolean isdelete = false;

    public boolean isIsdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * True when the top comment's current like state differs from the baseline in zan, i.e. the
     * user changed it while the dialog was open.
     */
    private boolean iszan = false;

    public boolean isIszan() {
        return iszan;
    }

    public void setIszan(boolean iszan) {
        this.iszan = iszan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dialog style to STYLE_NORMAL with the app theme; this must happen in onCreate,
        // before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        // After the framework recreates the fragment, the field is empty again but the arguments
        // survive, so the comment is read back from them; a freshly created instance from
        // newInstance already has the field set and skips this.
        if (comment == null && getArguments() != null) {
            setComment((CommentList.Comment) getArguments().getSerializable("comment"));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() returns null when the fragment is not shown as a dialog, so the slide
            // animation is only applied when a window exists.
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        return inflater.inflate(R.layout.replyfragment_layout, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bind must come first, because every step below uses the bound views.
        ButterKnife.bind(this, view);
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(com.smart.heishui.R.layout.page_loading);
        mStateView.setRetryResource(com.smart.heishui.R.layout.page_net_error);
        // CommentAdapter reports three events from a reply row: a like tap, a delete tap, and a
        // plain item tap.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, mDatas, new CommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // Liking a reply needs a signed-in user; otherwise the login screen opens and
                // nothing is sent, so the user must tap again after logging in.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mDatas != null) {
                        StartReplyZan(helper, commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commentData) {

                // Only the positive button calls startRemoveReply; the negative button has no
                // listener and just closes the alert.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startRemoveReply(commentData);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

            }

            @Override
            public void onItemClick(CommentList.Comment commentData) {

                // The reply dialog opened here is addressed to the top comment, and SendComment is
                // called with allcom true, so no replyid is sent and the passed commentData is not
                // used.
                if (comment != null) {
                    CommentDialog dialog = new CommentDialog("回复：" + comment.getUsername(), new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText, comment, true);
                        }
                    });
                    dialog.show(getChildFragmentManager(), "comment");
                }

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        //添加头部view
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.reply_top_layout, mRecyclerView, false);
        iv_avatar = mHeaderView.findViewById(R.id.iv_avatar);
        tv_name = mHeaderView.findViewById(R.id.tv_name);
        tv_like_count = mHeaderView.findViewById(R.id.tv_like_count);
        tv_time = mHeaderView.findViewById(com.smart.page.R.id.tv_time);
        tv_content = mHeaderView.findViewById(R.id.tv_content);
        tv_delete = mHeaderView.findViewById(com.smart.page.R.id.tv_delete);
        // Without a comment the header is still added but keeps its layout defaults and gets no
        // click listeners.
        if (comment != null) {
            GlideApp.with(getContext()).load(comment.getUserface()).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .dontAnimate().into(iv_avatar);
            tv_name.setText(comment.getUsername());
            tv_like_count.setText(comment.getDiggs() + "");
            tv_content.setText(comment.getContent());
            // The delete action is shown only when getIsself() is 1; every other value hides it
            // with GONE, so it takes no space.
            if (comment.getIsself() == 1) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("确认删除此条评论吗？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        startRemove(comment);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();

                    }
                });
            } else {
                tv_delete.setVisibility(View.GONE);
            }
            // Multiplying by 1000L promotes the product to long before formatting, so a value such
            // as 3,000,000 becomes 3,000,000,000 without int overflow.
            tv_time.setText(DateUtil.getDate(comment.getTime() * 1000L));
            Drawable drawable_zan = null;
            // An isdigg of 0 shows the zan drawable, and any other value shows zan_nor;
            // StartCommentZan and StartReplyZan use the same mapping after a toggle.
            if (comment.getIsdigg() == 0) {
                drawable_zan = getContext().getResources().getDrawable(R.drawable.zan);
            } else {
                drawable_zan = getContext().getResources().getDrawable(R.drawable.zan_nor);
            }
            // setCompoundDrawables draws nothing unless bounds are set, so bounds are set to half
            // the intrinsic size, e.g. a 48×48 drawable is drawn at 24×24.
            drawable_zan.setBounds(0, 0, (int) (0.5 * drawable_zan.getIntrinsicWidth()), (int) (0.5 * drawable_zan.getIntrinsicHeight()));
            tv_like_count.setCompoundDrawables(drawable_zan, null, null, null);
            // The like count in the header and reply_digg at the bottom both call StartCommentZan,
            // so the two controls share one state and both are updated on success.
            tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MyApplication.getInstance().getCurrentUser() == null) {
                        ToastHelper.showToastShort("登陆后才能点赞");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), UserLoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (comment != null) {
                            StartCommentZan();
                        }
                    }
                }
            });
        }

        // Added after the header views are filled, so the first bind already shows the comment.
        mAdapter.addHeaderView(mHeaderView);


        // Load-more is handed to the adapter, which calls onLoadMoreRequested while the
        // RecyclerView scrolls to the last row.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(R.layout.pager_no_comment);
        // With this flag the header stays visible when the empty view is shown, so a comment with
        // no replies still shows the comment itself above the no-comment layout.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (comment != null) {
                    // position is used directly as an index into mDatas, and it is read again
                    // inside sendComment when the user sends, not when the dialog opens.
                    CommentDialog dialog = new CommentDialog("回复：" + mDatas.get(position).getUsername(), new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText, mDatas.get(position), false);
                        }
                    });
                    dialog.show(getChildFragmentManager(), "comment");
                }
            }
        });


        // The retry layout is only shown after a LoadData failure, which itself needs a comment,
        // so calling LoadData here again has a comment to use.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                LoadData();
            }
        });

        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Loading starts only with a comment, because LoadData reads comment.getId() without a
        // check.
        if (comment != null) {
            LoadData();
        }

        // The bottom like button mirrors the top comment's isdigg: selected for any non-zero
        // value, and unselected for 0 or when there is no comment.
        if (comment == null || comment.getIsdigg() == 0) {
            reply_digg.setSelected(false);
        } else {
            reply_digg.setSelected(true);
        }
        reply_digg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (comment != null) {
                        StartCommentZan();
                    }
                }
            }
        });

        // Tapping the bottom comment field replies to the top comment, the same as a plain
        // reply-row tap, with allcom true.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment != null) {
                    CommentDialog dialog = new CommentDialog("回复：" + comment.getUsername(), new CommentDialog.SendListener() {
                        @Override
                        public void sendComment(String inputText) {
                            SendComment(inputText, comment, true);
                        }
                    });
                    dialog.show(getChildFragmentManager(), "comment");
                }
            }
        });

    }

    /**
     * Deletes the top comment. On success it marks isdelete and closes the dialog; on a
     * non-success status the server's message is shown and the dialog stays open.
     */
    private void startRemove(CommentList.Comment comment) {
        String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        // The sid is read without a null check, so this expects a signed-in user; the header
        // delete action is only shown for the user's own comment.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id", comment.getId());


        RetrofitHelper.UpdateuserAPI()
                .deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // A null response produces no toast; a status of 1 counts as
                                   // success and any other status shows the server's message.
                                   if (o != null) {
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // Set before dismiss() so that code running from
                                           // onDismiss, including the forwarded listener, already
                                           // sees the deletion.
                                           isdelete = true;
                                           dismiss();

                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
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
     * Deletes one reply. On success it drops that reply from mDatas and rebinds the list, without
     * reloading from the server.
     */
    private void startRemoveReply(CommentList.Comment comment) {
        String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id",comment.getId());
        RetrofitHelper.UpdateuserAPI()
                .deletecommentreply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // List.remove(Object) removes the first element equal
                                           // to the argument; if nothing matches, the list is
                                           // unchanged and the rebind shows the same rows.
                                           mDatas.remove(comment);
                                           mAdapter.notifyDataSetChanged();
                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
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
     * Toggles the like on one reply row. The type sent is the opposite of the row's current
     * isdigg, and the row is updated only after the server reports success.
     */
    private void StartReplyZan(BaseViewHolder helper, CommentList.Comment commentData) {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        //apitoken: time + apitoken 的 MD5，uuid 作为混淆参数
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", commentData.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        //0 取消点赞 1是添加点
        map.put("type", commentData.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggcommentreply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {
                                           // The branch reads isdigg as it was before the request,
                                           // since success means the state has flipped; e.g. a
                                           // liked reply with 7 diggs becomes unliked with 6.
                                           if (commentData.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               commentData.setIsdigg(0);
                                               commentData.setDiggs(commentData.getDiggs() - 1);
                                               // The row's views are changed through the holder
                                               // directly rather than by notifying the adapter,
                                               // while the model is also mutated so a later rebind
                                               // shows the same state.
                                               Drawable drawable_zan = getActivity().getResources().getDrawable(R.drawable.zan);
                                               drawable_zan.setBounds(0, 0, (int) (0.5 * drawable_zan.getIntrinsicWidth()), (int) (0.5 * drawable_zan.getIntrinsicHeight()));
                                               TextView tv_like_count = helper.getView(R.id.tv_like_count);
                                               tv_like_count.setCompoundDrawables(drawable_zan, null, null, null);
                                               helper.setText(R.id.tv_like_count, commentData.getDiggs() + "");
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               commentData.setIsdigg(1);
                                               commentData.setDiggs(commentData.getDiggs() + 1);
                                               Drawable drawable_zan = getActivity().getResources().getDrawable(R.drawable.zan_nor);
                                               drawable_zan.setBounds(0, 0, (int) (0.5 * drawable_zan.getIntrinsicWidth()), (int) (0.5 * drawable_zan.getIntrinsicHeight()));
                                               TextView tv_like_count = helper.getView(R.id.tv_like_count);
                                               tv_like_count.setCompoundDrawables(drawable_zan, null, null, null);
                                               helper.setText(R.id.tv_like_count, commentData.getDiggs() + "");
                                           }
                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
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

    private void finishLoadData() {
    }


    /**
     * Posts a reply under the top comment. allcom true targets the top comment itself, and false
     * also sends commentData's id as replyid. Unlike the like paths, this checks sign-in itself.
     */
    private void SendComment(String inputText, CommentList.Comment commentData, boolean allcom) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(getContext(), UserLoginActivity.class);
            startActivity(intent);
        } else {
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            //apitoken: time + apitoken 的 MD5，uuid 作为混淆参数
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            map.put("id", comment.getId() + "");// 这个是父评论id
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

            // Without braces only the put is conditional; the content below is always added.
            if (!allcom)
                map.put("replyid", commentData.getId() + ""); //这个是直接回复的评论Id 子评论的ID
            map.put("content", inputText);
            RetrofitHelper.getLminfolistAPI().replycomment(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//主线程运行
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object info) throws Exception {
                                       if (info != null) {
                                           BaseInfo baseInfo = (BaseInfo) info;
                                           // Success only shows a toast; mDatas is not changed
                                           // here, so the new reply is not added to the list.
                                           if (baseInfo.getStatus() == 1) {
                                               ToastHelper.showToastShort("回复成功，请等待审核");
                                           } else {
                                               ToastHelper.showToastShort(baseInfo.getMessage() + "");
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastHelper.showToastShort("回复失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * Toggles the like on the top comment. Callers check that comment is non-null and that a user
     * is signed in, since this reads both without a check.
     */
    private void StartCommentZan() {
        String time = DateUtil.getTempDate();

        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", comment.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        //是否点赞 1 或者 0
        map.put("type", comment.getIsdigg() == 1 ? 0 : 1);


        RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//主线程运行
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object info) throws Exception {
                                   if (info != null) {
                                       BaseInfo baseInfo = (BaseInfo) info;
                                       if (baseInfo.getStatus() == 1) {
                                           // As in StartReplyZan, the pre-request isdigg picks the
                                           // branch, e.g. liked with 10 diggs becomes unliked with
                                           // 9.
                                           if (comment.getIsdigg() == 1) {
                                               //取消点赞
                                               ToastHelper.showToastShort("已取消");
                                               comment.setIsdigg(0);
                                               comment.setDiggs(comment.getDiggs() - 1);
                                               Drawable drawable_zan = getContext().getResources().getDrawable(R.drawable.zan);
                                               drawable_zan.setBounds(0, 0, (int) (0.5 * drawable_zan.getIntrinsicWidth()), (int) (0.5 * drawable_zan.getIntrinsicHeight()));
                                               // The header count, its icon and the bottom
                                               // reply_digg button are updated together, so both
                                               // like controls stay in step.
                                               tv_like_count.setCompoundDrawables(drawable_zan, null, null, null);
                                               tv_like_count.setText(comment.getDiggs() + "");
                                               reply_digg.setSelected(false);
                                           } else {
                                               //点赞成功
                                               ToastHelper.showToastShort("点赞成功");
                                               comment.setIsdigg(1);
                                               comment.setDiggs(comment.getDiggs() + 1);
                                               Drawable drawable_zan = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                               drawable_zan.setBounds(0, 0, (int) (0.5 * drawable_zan.getIntrinsicWidth()), (int) (0.5 * drawable_zan.getIntrinsicHeight()));
                                               tv_like_count.setCompoundDrawables(drawable_zan, null, null, null);
                                               tv_like_count.setText(comment.getDiggs() + "");
                                               reply_digg.setSelected(true);
                                           }
                                           // With a baseline zan of 0, liking gives isdigg 1 and
                                           // iszan true; unliking again gives isdigg 0, which
                                           // matches zan, so iszan goes back to false.
                                           if (comment.getIsdigg() == zan) {
                                               iszan = false;
                                           } else {
                                               iszan = true;
                                           }
                                       } else {
                                           ToastHelper.showToastShort(baseInfo.getMessage());
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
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
     * Loads the first page of replies for the top comment and replaces the whole list with it.
     */
    private void LoadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", comment.getId());
        // sid is sent only when a user is signed in; anonymous loads leave it out of the map.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getCommonAPI()
                .getcommentreplys(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//切回到主线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The result replaces the list rather than appending; a
                                    // non-success status or missing items empties it, so the empty
                                    // view is shown.
                                    ReplyList items =(ReplyList)o;
                                    if (items.getStatus() == 1
                                            && items.getData() != null
                                            && items.getData().getItems() != null) {
                                        mDatas.clear();
                                        mDatas.addAll(items.getData().getItems());
                                    } else {
                                        mDatas.clear();
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // The content state is shown in both branches, because the
                                    // adapter's empty view covers the case with no replies.
                                    mStateView.showContent();
                                    finishLoadData();
                                }
                            }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request swaps in the retry layout, whose retry listener calls
                        // LoadData again.
                        mStateView.showRetry();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

    }

    /**
     * The comment is kept in a field and read in onViewCreated, so it must be set here before the
     * fragment is shown. It also goes into the arguments, from which onCreate takes it back when
     * the framework rebuilds the fragment (rotation, process restore).
     */
    public static ReplyDialogFragment newInstance(CommentList.Comment comment) {
        ReplyDialogFragment fragment = new ReplyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("comment", comment);
        fragment.setArguments(args);
        fragment.setComment(comment);
        return fragment;
    }

    /**
     * Holds at most one listener; each call to setOnDismissListener replaces the previous one, and
     * null clears it.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The framework's dismiss handling runs first, then the optional listener gets the same
        // DialogInterface.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Fetches the next page of replies and appends it to mDatas, telling the adapter whether more
     * pages may follow.
     */
    @Override
    public void onLoadMoreRequested() {


        // With no replies loaded there is no cursor, so no request is made.
        if (mDatas.size() > 0) {
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            String uuid = UUID.randomUUID().toString();
            map.put("uuid", uuid);
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
            map.put("time", time);
            map.put("id", comment.getId());
            // The cursor is the id of the last loaded reply; e.g. if the last row has id 42, the
            // server is asked for replies after 42.
            map.put("replyid", mDatas.get(mDatas.size() - 1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getCommonAPI()
                    .getcommentreplymore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object info) throws Exception {
                                       if (info != null) {
                                           // The response here is cast to CommentList, whose
                                           // getData() is the list of new replies, unlike the
                                           // ReplyList that LoadData reads.
                                           CommentList newinfo = (CommentList) info;
                                           if (newinfo.getStatus() == 1) {
                                               if (newinfo.getData() != null) {
                                                   // A page with fewer than 5 items is treated as the
                                                   // last one: 3 items call loadMoreEnd, while 5 or
                                                   // more call loadMoreComplete so the next scroll asks
                                                   // again.
                                                   if (newinfo.getData().size() < 5) {
                                                       mAdapter.loadMoreEnd();
                                                   } else {
                                                       mAdapter.loadMoreComplete();
                                                   }
                                                   mDatas.addAll(newinfo.getData());
                                                   mAdapter.notifyDataSetChanged();
                                               } else {
                                                   // A successful response without data, or a
                                                   // non-success status below, also ends paging so the
                                                   // adapter stops asking.
                                                   mAdapter.loadMoreEnd();
                                               }
                                           } else {
                                               mAdapter.loadMoreEnd();
                                           }
                                       }

                                   }
                               }
                            , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On a network error paging is marked complete rather than ended, so
                            // scrolling to the end again retries the same cursor.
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
