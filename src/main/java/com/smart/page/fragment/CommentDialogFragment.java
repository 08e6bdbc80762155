/*
 * Shows the comments of one item, keyed by lmid, in a full-width dialog at the bottom of the
 * screen. onCreateDialog builds the views and the adapter, then starts the first load. Later pages
 * are fetched as the list scrolls to its end, using the last comment's id as the cursor. Row
 * clicks open a ReplyDialogFragment. A logged-in user can toggle a like on a comment or delete one
 * after confirming. Every request result changes the shared mDatas list on the main thread and
 * then refreshes mAdapter.
 */
package com.smart.page.fragment;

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
 * Implements RequestLoadMoreListener so that the adapter calls onLoadMoreRequested when the list
 * reaches its end.
 */
public class CommentDialogFragment extends DialogFragment implements BaseQuickAdapter.RequestLoadMoreListener {
   /**
    * Built anew in each onCreateDialog and returned as this fragment's dialog.
    */
   private Dialog dialog;
   private PowerfulRecyclerView mRecyclerView;
   /**
    * Passed to the adapter when it is built and afterwards only changed in place (clear, addAll,
    * remove), each time followed by notifyDataSetChanged. Reassigning the field would leave the
    * adapter on the old list.
    */
   private List<CommentList.Comment> mDatas =new ArrayList<>();
   /**
    * Null until onCreateDialog runs. The result callbacks of every request dereference it.
    */
   private CommentAdapter mAdapter;
   /**
    * Stays 0 unless set through the constructor or setLmid before the dialog is created, since it
    * is read there and on every load-more. A recreated dialog gets it back from its saved state.
    */
   private int lmid=0;
   private ImageView icon_close;
   /**
    * No-argument constructor that the framework uses when it recreates the fragment. lmid then
    * comes back in onCreate.
    */
   public CommentDialogFragment() {
   }
   public CommentDialogFragment(int lmid) {
      this.lmid=lmid;
   }

   public int getLmid() {
      return lmid;
   }

   public void setLmid(int lmid) {
      this.lmid = lmid;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // On a first creation there is no saved state, so lmid keeps the value from the constructor
      // or setLmid. If the key is absent, the default passed to getInt keeps the current value.
      if (savedInstanceState != null) {
         lmid = savedInstanceState.getInt("lmid", lmid);
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("lmid", lmid);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The dialog is themed by CustomDialogStyle, and its content is the inflated smallvideo_pop
      // layout.
      dialog = new Dialog(getActivity(),R .style.CustomDialogStyle);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
      View view = View.inflate(getActivity(),R .layout.smallvideo_pop, null);
      dialog.setContentView(view);
      dialog.setCanceledOnTouchOutside(true);
      // 获得dialog的window窗口
      dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
      Window window = dialog.getWindow();
      // Bottom gravity, MATCH_PARENT width and a dimmed background together make the dialog sit as
      // a full-width panel along the bottom edge.
      WindowManager.LayoutParams lp =window.getAttributes();
      lp.gravity = Gravity.BOTTOM;// 设置重力
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;

      window.setAttributes(lp);
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      // Views are found directly in the inflated layout rather than through ButterKnife.
      mRecyclerView=(PowerfulRecyclerView) view.findViewById(R.id.rv_reply);

      icon_close=(ImageView)view.findViewById(R.id.cd_fragment_close);
      // The adapter reports three events: a like tap, a delete tap and a plain item tap.
      mAdapter = new CommentAdapter(getContext(),R.layout.item_comment, mDatas,new CommentAdapter.MyItemClickListener() {
         @Override
         public void onItemClick(BaseViewHolder helper, CommentList.Comment commentData) {
            // A like needs a logged-in user. Without one, the code shows a toast, opens the login
            // screen and sends no request.
            if (MyApplication.getInstance().getCurrentUser()==null) {
               ToastHelper.showToastShort("登陆后才能点赞");
               Intent intent=new Intent();
               intent.setClass(getActivity(), UserLoginActivity.class);
               startActivity(intent);
            } else {
                if (mDatas!=null){
                   StartCommentZan(helper,commentData);
                }

            }
         }

         @Override
         public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commentData) {
            // Deletion happens only from the positive button. The negative button has no listener,
            // so it just closes the confirmation dialog.
            new AlertDialog.Builder(getActivity()).setMessage("确认删除此条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  startRemove(commentData);
               }
            }).setNegativeButton("取消", null).show();
         }

         /**
          * item click
          */
         @Override
         public void onItemClick(CommentList.Comment data) {
            // The reply dialog is shown in the child fragment manager, so it belongs to this
            // dialog fragment.
            ReplyDialogFragment.newInstance(data).show(getChildFragmentManager(), "ReplyDialogFragment");

         }

      });
      LinearLayoutManager manager = new LinearLayoutManager(getActivity());
      mRecyclerView.setLayoutManager(manager);
      mRecyclerView.setAdapter(mAdapter);
      // Load more is tied to mRecyclerView, so scrolling to the end triggers onLoadMoreRequested.
      mAdapter.setEnableLoadMore(true);
      mAdapter.setOnLoadMoreListener(this, mRecyclerView);
      // pager_no_comment is shown while mDatas is empty, with headers still shown alongside the
      // empty view.
      mAdapter.setEmptyView(R.layout.pager_no_comment);
      mAdapter.setHeaderAndEmpty(true);
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ReplyDialogFragment.newInstance(mDatas.get(position)).show(getChildFragmentManager(), "ReplyDialogFragment");
         }
      });
      icon_close.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dismiss();
         }
      });
      // Runs last, so mAdapter and the list already exist before any response arrives.
      LoadData();
      return dialog;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ButterKnife.bind(this, view);

   }
   /**
    * Has no body. Both the success and the error path of LoadData end here.
    */
   private void finishLoadData() {

   }
   /**
    * Signs the request with the current time, a fresh random UUID and a token that StringUtil.md5
    * derives from the time joined with the application's api token, plus that UUID. It reads the
    * current user's sid, so it expects a logged-in user.
    */
   private void startRemove(CommentList.Comment commentData) {
      String time = DateUtil.getTempDate();
      Map<String, Object> mArgs = new HashMap<>();
      String UUid = UUID.randomUUID().toString();
      String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), UUid);
      mArgs.put("uuid", UUid);
      mArgs.put("apitoken", token);
      mArgs.put("time", time);
      mArgs.put("sid", MyApplication.getInstance().getCurrentUser().getSid() );
      mArgs.put("id", commentData.getId());
      // The subscription is bound to the fragment's lifecycle through AutoDispose, and results are
      // delivered on the main thread.
      RetrofitHelper.UpdateuserAPI().deletecomment(mArgs)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
              .subscribe(new Consumer<Object>() {
                 @Override
                 public void accept(Object body) throws Exception {
                    if (body == null) {
                       return;
                    }
                    BaseInfo bodyinfo = ((BaseInfo) body);
                    // A status of 1 means success. The comment is removed from mDatas by object
                    // identity or equality, and the whole list is redrawn.
                    if (bodyinfo.getStatus()== 1) {
                       ToastHelper.showToastShort("删除成功");
                       mDatas.remove(commentData);
                       mAdapter.notifyDataSetChanged();
                    } else {
                       // On any other status, the server's message is shown and the list is left
                       // unchanged.
                       ToastHelper.showToastShort(bodyinfo.getMessage());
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
    * Toggles the like on one comment and updates only that row through its view holder, without a
    * full refresh. Sends type 0 when the comment is already liked (isdigg 1) and type 1 otherwise.
    * Like startRemove, it reads the current user's sid.
    */
   private void StartCommentZan(final BaseViewHolder helper, final CommentList.Comment commentData) {
      String time = DateUtil.getTempDate();
      Map<String, Object> mArgs = new HashMap<>();
      String UUid = java.util.UUID.randomUUID().toString();
      String token = StringUtil.md5(time + MyApplication.getInstance().getApitoken(), UUid);
      mArgs.put("uuid", UUid);
      mArgs.put("apitoken", token);
      mArgs.put("time", time);
      mArgs.put("id", commentData.getId());
      mArgs.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
      mArgs.put("type", commentData.getIsdigg()==1?0:1);
      RetrofitHelper.getLminfolistAPI().diggcomment(mArgs)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
              .subscribe(new Consumer<Object>() {
                 @Override
                 public void accept(Object body) throws Exception {
                    if (body == null) {
                       return;
                    }
                    BaseInfo bodyinfo = ((BaseInfo) body);
                    if (bodyinfo.getStatus() == 1) {
                       // The branch follows the state from before the request. For example, with
                       // isdigg 1 and diggs 5, success sets isdigg to 0, diggs to 4, and the row
                       // shows "4" with the zan icon.
                       if (commentData.getIsdigg()==1) {
                          ToastHelper.showToastShort("已取消");
                          commentData.setIsdigg(0);  commentData.setDiggs(commentData.getDiggs()-1);
                          Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                          // setCompoundDrawables draws using the bounds set here, which are half
                          // the intrinsic size. A 40x40 drawable, for example, is drawn at 20x20.
                          drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable .getIntrinsicHeight() * 0.5));
                          TextView tv_like_count=(TextView)helper.getView(R.id.tv_like_count);
                          tv_like_count.setCompoundDrawables(drawable, null, null, null);
                          helper.setText(R.id.tv_like_count, commentData.getDiggs() + "");
                       } else {

                          ToastHelper.showToastShort("点赞成功");
                          // Liking is the reverse case: isdigg 0 and diggs 5 become isdigg 1 and
                          // diggs 6, shown with the zan_nor icon.
                          commentData.setIsdigg(1); commentData.setDiggs(commentData.getDiggs()+1);
                          Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                          drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                          TextView tv_like_count=(TextView)helper.getView(R.id.tv_like_count);
                          tv_like_count.setCompoundDrawables(drawable, null, null, null);
                          helper.setText(R.id.tv_like_count, commentData.getDiggs() + "");
                       }

                    } else {
                       // On a failure status nothing changes locally. Only the server's message is
                       // shown.
                       ToastHelper.showToastShort(bodyinfo.getMessage());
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
    * Fetches the first page for lmid and replaces the whole list with it. The sid is sent only
    * when a user is logged in, so the request also works for guests.
    */
   private void LoadData() {
      String time = DateUtil.getTempDate();
      String UUid = UUID.randomUUID().toString();
      Map<String, Object> mArgs = new HashMap<>();
      mArgs.put("uuid", UUid);
      mArgs.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), UUid));
      mArgs.put("time", time);
      mArgs.put("id", lmid);
     if (MyApplication.getInstance().getCurrentUser()!=null) {
        mArgs.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
     }
      RetrofitHelper.getCircleAPI().getzonecomment(mArgs)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
              .subscribe(new Consumer<Object>() {
                 @Override
                 public void accept(Object body) throws Exception {
                    CommentList bodyinfo = ((CommentList) body);
                    // The list is cleared before the status check. A failed or empty response
                    // therefore leaves an empty list, and the empty view is shown.
                    mDatas.clear();
                    if (bodyinfo.getStatus()== 1 && bodyinfo.getData()!=null) {
                       mDatas.addAll(bodyinfo.getData());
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
   /**
    * Optional callback set by the host. onDismiss forwards to it after the DialogFragment's own
    * dismiss handling.
    */
   private DialogInterface.OnDismissListener mOnDismissListener;
   public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
      this.mOnDismissListener = onDismissListener;
   }
   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      if (mOnDismissListener != null) {
         mOnDismissListener.onDismiss(dialog);
      }
   }
   /**
    * Requests the page that follows the last loaded comment. With an empty list there is no
    * cursor, so no request is made.
    */
   @Override
   public void onLoadMoreRequested() {
      if (mDatas.size()>0) {
         String time = DateUtil.getTempDate();
         Map<String, Object> mArgs = new HashMap<>();
         String UUid = java.util.UUID.randomUUID().toString();
         mArgs.put("uuid", UUid);
         mArgs.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), UUid));
         mArgs.put("time", time);
         mArgs.put("id", lmid);
         // plid is the id of the last comment shown, which the server uses as the paging cursor.
         mArgs.put("plid", mDatas.get(mDatas.size() - 1).getId());
         if (MyApplication.getInstance().getCurrentUser()!=null) {
            mArgs.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
         }
         RetrofitHelper.getCircleAPI().getzonecommentmore(mArgs)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                 .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object body) throws Exception {
                       if (body == null) {
                          return;
                       }
                       CommentList bodyinfo = ((CommentList) body);
                       if (bodyinfo.getStatus()== 1) {
                          if (bodyinfo.getData()!=null ) {
                             // A page of fewer than 5 comments is taken as the last one. For
                             // example, 3 items call loadMoreEnd and stop paging, while 5 items
                             // call loadMoreComplete so the next scroll asks again. The new items
                             // are appended in both cases.
                             if (bodyinfo.getData().size()<5) {
                                mAdapter.loadMoreEnd();
                             } else {
                                mAdapter.loadMoreComplete();
                             }
                             mDatas.addAll(bodyinfo.getData());
                             mAdapter.notifyDataSetChanged();
                          } else {
                             // Null data or a failure status also ends paging.
                             mAdapter.loadMoreEnd();
                          }
                       } else {
                          mAdapter.loadMoreEnd();
                       }
                    }
                 }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                       // A network error only completes the current load, so load more stays
                       // enabled and a later scroll retries it.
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
