package com.smart.page.daweifabu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.adapter.section.CommentAdapter;
import com.smart.page.adapter.section.NewsLinerAdapter;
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
import java.util.Map;

/**
 * 咨询 新闻详情
 */

public class FaBuNewsDetailActivity extends RxBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.live_share)
    ImageView live_share;
    @BindView(R.id.back)
    View iv_back;
    @BindView(com.smart.heishui.R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(com.smart.heishui.R.id.news_fav)
    ImageView news_fav;
    @BindView(com.smart.heishui.R.id.news_digg)
    ImageView  news_digg;
    @BindView(com.smart.heishui.R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(com.smart.heishui.R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    /**
     * This is the page length the server is expected to return for more comments. Any shorter page
     * is treated as the last.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * 评论数据
     */
    private List<CommentList.Comment> mCommentList = new ArrayList<>();
    protected StateView mStateView;
    private NewsDetailHeaderView mHeaderView;
    private CommentAdapter mCommentAdapter;
    private int newsid=-1;
    private View relatelistView=null;
    private NewsLinerAdapter mAdapter = null;
    private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
    private RecyclerView news_relatesrecycle;
    private boolean GotoComment=false;
    private Digginfo.Digg mDigg;
    private int lastOffset = 0;
    private int lastPosition = 0;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null for this activity to open. A missing "send_int" leaves
        // newsid at -1, and that value is still sent to the server.
        newsid=getIntent().getExtras().getInt("send_int",-1);
        // When true, the list smooth-scrolls once after the first comment load, see
        // finishLoadData().
        GotoComment=getIntent().getBooleanExtra("send_boolean",false);
        // The detail callback is observed on the main thread, which is busy running initViews. It
        // therefore runs only after mStateView and mHeaderView below have been created, even
        // though the request starts first.
        loadData();
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(com.smart.heishui.R.layout.page_loading);
        mStateView.setRetryResource(com.smart.heishui.R.layout.page_net_error);
        mCommentAdapter = new CommentAdapter(this, com.smart.heishui.R.layout.item_comment, mCommentList, new CommentAdapter.MyItemClickListener(){

            @Override
            public void onItemClick(BaseViewHolder helper, CommentList.Comment commentData) {
                // Liking a comment requires a logged-in user. Otherwise the login screen opens and
                // nothing is sent.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    ToastHelper.showToastShort("登陆后才能点赞");
                    Intent intent = new Intent();
                    intent.setClass(FaBuNewsDetailActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (mCommentList != null) {
                        StartCommentZan(helper, commentData);
                    }
                }
            }

            @Override
            public void onDeleteClick(BaseViewHolder helper, CommentList.Comment commentData) {
                new AlertDialog.Builder(FaBuNewsDetailActivity.this).setMessage("确认删除此条评论吗？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRemove(commentData);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            @Override
            public void onItemClick(CommentList.Comment comment) {
                ReplyDialogFragment.newInstance(comment).show(getSupportFragmentManager(),"ReplyDialogFragment");
            }
        });
        mRvComment.setAdapter(mCommentAdapter);
        mHeaderView = new NewsDetailHeaderView(this);
        // The header view must exist before loadData()'s callback calls setDetail on it.
        mCommentAdapter.addHeaderView(mHeaderView);
        // Inflated with the list as parent but not attached, so it gets list layout params before
        // going into the adapter header.
        relatelistView = LayoutInflater.from(FaBuNewsDetailActivity.this).inflate(com.smart.heishui.R.layout.layout_relatelistview, mRvComment, false);
        news_relatesrecycle = relatelistView.findViewById(com.smart.heishui.R.id.news_relatesrecycle);
        news_relatesrecycle.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FaBuNewsDetailActivity.this);
        news_relatesrecycle.setLayoutManager(layoutManager);
        mAdapter = new NewsLinerAdapter(news_relatesrecycle, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder helper) {
                // An item is marked read, with its view restyled, only if the database insert
                // succeeds. The tap then opens that news and closes this screen, so screens do not
                // stack.
                if(!newsList.get(position).isReaded()){
                    if(DBHelper.getInstance().addNews(newsList.get(position).getId())){
                        newsList.get(position).setReaded(true);
                        NewsUtil.updateView(helper,newsList.get(position).getHead());
                    }
                }
                NewsUtil.showNewsContent(FaBuNewsDetailActivity.this,newsList.get(position));
                finish();
            }
        });
        news_relatesrecycle.setAdapter(mAdapter);
        // Hidden until related news arrives, and added after the article header so it sits below
        // it.
        relatelistView.setVisibility(View.GONE);
        mCommentAdapter.addHeaderView(relatelistView);
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        mCommentAdapter.setEmptyView(com.smart.heishui.R.layout.pager_no_comment);
        // Keeps both headers visible when there are no comments, with the empty view shown under
        // them.
        mCommentAdapter.setHeaderAndEmpty(true);
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a comment row opens the reply dialog for that comment.
                ReplyDialogFragment.newInstance(mCommentList.get(position)).show(getSupportFragmentManager(),"ReplyDialogFragment");
            }
        });
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The list calls onScrolled with dx and dy both 0 after a layout pass, not only when the
        // user scrolls. Skipping those calls keeps a relayout, such as the article content
        // growing, from overwriting the saved header offset.
        mRvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.e("getPositionAndOffset","dx:"+dx);
                Log.e("getPositionAndOffset","dy:"+dy);
                if(dx==0&&dy==0){
                    return;
                }
                // getPositionAndOffset() casts the manager to LinearLayoutManager, so only that
                // manager is supported.
                if(recyclerView.getLayoutManager()!=null){
                    getPositionAndOffset();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void startRemove(CommentList.Comment commentData){
        String time = DateUtil.getTempDate();
        HashMap<String, Object>map=new HashMap();
        map.put("apitoken",StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
        map.put("time",time);
        // This is reached only from the delete dialog. getCurrentUser() is not checked here, so it
        // must be non-null.
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        map.put("id",commentData.getId());
        RetrofitHelper.UpdateuserAPI().deletecomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // The comment leaves the list only after the server confirms
                                   // with status 1. Any other status shows the server's message
                                   // and keeps it.
                                   if (response != null) {
                                       BaseInfo mInfo = (BaseInfo) response;
                                       if(mInfo.getStatus()==1){
                                           ToastHelper.showToastShort("删除成功");
                                           mCommentList.remove(commentData);
                                           mCommentAdapter.notifyDataSetChanged();
                                       }else{
                                           ToastHelper.showToastShort(mInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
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

    private void StartCommentZan(BaseViewHolder helper, CommentList.Comment commentData) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object>map=new HashMap();
        map.put("apitoken",StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
        map.put("time",time);
        map.put("id",commentData.getId());
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        // type 1 adds a like and type 0 removes it, chosen from the comment's current isdigg. The
        // local state flips only after the server returns status 1.
        int type=0;
        if(commentData.getIsdigg()==1){
            type=0;
        }else{
            type=1;
        }
        map.put("type",type);
        RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mInfo = (BaseInfo) response;
                                       if(mInfo.getStatus()==1){
                                         if(commentData.getIsdigg()==1){
                                             ToastHelper.showToastShort("已取消");
                                             commentData.setIsdigg(0);
                                             // The count and icon are updated on the bound view
                                             // holder directly instead of rebinding the whole
                                             // list.
                                             commentData.setDiggs(commentData.getDiggs()-1);
                                             Drawable zandraw = getResources().getDrawable(com.smart.heishui.R.drawable.zan);
                                             // setCompoundDrawables uses the drawable's bounds, so
                                             // they must be set first. Here they are half the
                                             // intrinsic size, e.g. a 48x48 icon is drawn at
                                             // 24x24.
                                             zandraw.setBounds(0, 0, (int) (zandraw.getIntrinsicWidth()*0.5), (int) (zandraw.getIntrinsicHeight()*0.5));
                                             ((TextView)helper.getView(com.smart.heishui.R.id.tv_like_count)).setCompoundDrawables(zandraw,null,null,null);
                                             helper.setText(com.smart.heishui.R.id.tv_like_count,""+commentData.getDiggs());
                                         }else{
                                              ToastHelper.showToastShort("点赞成功");
                                              commentData.setIsdigg(1);
                                              commentData.setDiggs(commentData.getDiggs()+1);
                                             Drawable zandraw = getResources().getDrawable(com.smart.heishui.R.drawable.zan_nor);
                                             zandraw.setBounds(0, 0, (int) (zandraw.getIntrinsicWidth()*0.5), (int) (zandraw.getIntrinsicHeight()*0.5));
                                             ((TextView)helper.getView(com.smart.heishui.R.id.tv_like_count)).setCompoundDrawables(zandraw,null,null,null);
                                             helper.setText(com.smart.heishui.R.id.tv_like_count,""+commentData.getDiggs());
                                         }
                                       }else{
                                           ToastHelper.showToastShort(mInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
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

    @OnClick({R.id.tv_comment,com.smart.heishui.R.id.news_share,com.smart.heishui.R.id.fl_comment_icon,com.smart.heishui.R.id.news_fav,com.smart.heishui.R.id.news_digg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Commenting, liking and favouriting are refused on this screen with a toast, because
            // it shows articles that are not yet reviewed.
            case R.id.tv_comment:
                ToastHelper.showToastShort("未审核文章不能评论");
                break;
            case com.smart.heishui.R.id.fl_comment_icon:
                // Position 0 is the header block. If it is the only visible item, the list jumps
                // to the first item after it, otherwise back to the top, so the icon toggles
                // between article and comments.
                RecyclerView.LayoutManager layoutmanager = mRvComment.getLayoutManager();
                if (layoutmanager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutmanager;
                    int firstposition = manager.findFirstVisibleItemPosition();
                    int lastposition = manager.findLastVisibleItemPosition();
                    if (firstposition == 0 && lastposition == 0) {
                        mRvComment.scrollToPosition(1);
                    } else {
                        mRvComment.scrollToPosition(0);
                    }
                }
                break;
            case com.smart.heishui.R.id.news_digg:
                ToastHelper.showToastShort("未审核文章不能点赞");
                break;
            case com.smart.heishui.R.id.news_fav:
                ToastHelper.showToastShort("未审核文章不能收藏");
                break;
            case com.smart.heishui.R.id.news_share:
                // Sharing does nothing until the header holds a detail.
                if(mHeaderView!=null&&mHeaderView.mdetail!=null) {
                    // An image is shared only when the detail has a non-empty image URL and the
                    // header's cached bitmap is ready. Otherwise the share goes out without image
                    // or bitmap.
                    if (mHeaderView.mdetail.getImg() != null && mHeaderView.mdetail.getImg().length() > 0 &&  mHeaderView.ImageCacheAsyncTask.getBmp() != null) {
                        // The share base URL comes from StringUtil.checkUrl, given a default host
                        // and the stored share setting, followed by the news id as "infoid".
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(), mHeaderView.mdetail.getImg(), mHeaderView.mdetail.getDes(), mHeaderView.ImageCacheAsyncTask.getBmp(), mHeaderView.mdetail.getId(), 0);
                    } else {
                        mHeaderView.myshare.showShareDialog(mHeaderView.mdetail.getTitle(), StringUtil.checkUrl("http://www.news.example", PreferencesHelper.getInstance().getShare()) + "/Show/news?infoid=" + mHeaderView.mdetail.getId(), "", mHeaderView.mdetail.getDes(), null, mHeaderView.mdetail.getId(), 0);
                    }
                }
                break;
        }
    }

    private void StartZan(){
        String time = DateUtil.getTempDate();
        HashMap<String, Object>map=new HashMap();
        map.put("apitoken",StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
        map.put("time",time);
        map.put("id",newsid);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        int type=0;
        if(mDigg.getDigg()==1){
            type=0;
        }else{
            type=1;
        }
        map.put("type",type);
        RetrofitHelper.getLminfolistAPI().diggnews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mInfo = (BaseInfo) response;
                                       if(mInfo.getStatus()==1){
                                           if(mDigg.getDigg()==1){
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setDigg(0);
                                               news_digg.setSelected(false);
                                           }else{
                                               ToastHelper.showToastShort("点赞成功");
                                               mDigg.setDigg(1);
                                               news_digg.setSelected(true);
                                           }
                                       }else{
                                           ToastHelper.showToastShort(mInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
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

    private void StartCollect(){
        String time = DateUtil.getTempDate();
        HashMap<String, Object>map=new HashMap();
        map.put("apitoken",StringUtil.md5(time+MyApplication.getInstance().getApitoken()));
        map.put("time",time);
        map.put("id",newsid);
        map.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        int type=0;
        if(mDigg.getFav()==1){
            type=0;
        }else{
            type=1;
        }
        map.put("type",type);
        RetrofitHelper.getLminfolistAPI().favoritenews(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       BaseInfo mInfo = (BaseInfo) response;
                                       if(mInfo.getStatus()==1){
                                           if(mDigg.getFav()==1){
                                               ToastHelper.showToastShort("已取消");
                                               mDigg.setFav(0);
                                               news_fav.setSelected(false);
                                           }else{
                                               ToastHelper.showToastShort("收藏成功");
                                               mDigg.setFav(1);
                                               news_fav.setSelected(true);
                                           }
                                       }else{
                                           ToastHelper.showToastShort(mInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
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

    //发送评论
    private void SendComment(String msg){
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String time = DateUtil.getTempDate();
            Map<String, Object> map = new HashMap<>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("id",""+newsid);
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("from", "2");
            map.put("content",msg);
            RetrofitHelper.getLminfolistAPI().commentnews(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       if (response != null) {
                                           BaseInfo mInfo = (BaseInfo) response;
                                           if(mInfo.getStatus()==1){
                                               ToastHelper.showToastShort("评论成功，请等待审核");
                                           }else{
                                               ToastHelper.showToastShort("" +mInfo.getMessage());
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastHelper.showToastShort("评论失败，请稍后重试");
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {
                                }
                            });
        }
    }

    private void loadCommentData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", newsid);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getLminfolistAPI().getnewscomment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // A null response leaves the old list but still refreshes and
                                   // runs finishLoadData(). A status other than 1 or null data
                                   // empties the list, which shows the "no comment" empty view.
                                   if (response != null) {
                                       CommentList mComment = (CommentList) response;
                                       if (mComment.getStatus() == 1 && mComment.getData() != null) {
                                           mCommentList.clear();
                                           mCommentList.addAll(mComment.getData());
                                       } else {
                                           mCommentList.clear();
                                       }
                                   }
                                   mCommentAdapter.notifyDataSetChanged();
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            // Comment load errors are ignored: the list keeps its previous
                            // contents and finishLoadData() does not run.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
        // This reuses the comment request's map, including sid when logged in. The related header
        // stays GONE until a status-1 response with data arrives, and failures leave it hidden.
        RetrofitHelper.getLminfolistAPI().getrelatelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       NewsInfoList mInfo = (NewsInfoList) response;
                                       if (mInfo.getStatus() == 1 && mInfo.getData() != null) {
                                           newsList.clear();
                                           newsList.addAll(NewsUtil.isRead(mInfo.getData()));
                                           mAdapter.notifyDataSetChanged();
                                           relatelistView.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        },
                        new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The apitoken is the md5 of the time string followed by the app's api token. The same
        // time string is sent alongside so the two match.
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", newsid);
        RetrofitHelper.getFaBuAPI().getnewsdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   if (response != null) {
                                       NewsDetailInfo mInfo = (NewsDetailInfo) response;
                                       if (mInfo != null && mInfo.getData() != null) {
                                           mStateView.showContent();
                                           mHeaderView.setDetail(mInfo.getData(), new NewsDetailHeaderView.LoadWebListener() {
                                               @Override
                                               public void onLoadFinished() {
                                                   scrollToPosition();
                                               }

                                               @Override
                                               public void onIconClick() {
                                                   NewsUtil.GoTypeinforActivity(FaBuNewsDetailActivity.this,mHeaderView.mdetail.getPublishid(),"PublishinfoFragment",mHeaderView.mdetail.getPublishname(),0);
                                               }

                                               @Override
                                               public void onCareClick() {

                                               }
                                           });
                                           // Comments and the related list are requested only
                                           // after the detail arrives with data. If the detail
                                           // request fails, only the retry view is shown and
                                           // neither list is loaded.
                                           loadCommentData();
                                            // A count of 0 hides the badge instead of showing "0".
                                            if(mInfo.getData().getComment()!=0){
                                            mTvCommentCount.setText("" + mInfo.getData().getComment());
                                            mTvCommentCount.setVisibility(View.VISIBLE);
                                        }else{
                                            mTvCommentCount.setVisibility(View.GONE);
                                        }
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mStateView.showRetry();
                            }
                        },
                        new Action() {
                               @Override
                               public void run() throws Exception {
                               }
                           });
        // Like and favourite state is fetched only for a logged-in user. The same time value is
        // reused, so both requests carry the same apitoken. If this is skipped, mDigg stays null.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map1.put("time", time);
            map1.put("id", newsid);
            map1.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            RetrofitHelper.getLminfolistAPI().getnewsuserinfo(map1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object response) throws Exception {
                                       if (response != null) {
                                           Digginfo mdigg = (Digginfo) response;
                                           if (mdigg != null && mdigg.getData() != null) {
                                               mDigg=mdigg.getData();
                                               if (mdigg.getData().getDigg() == 1) {
                                                   news_digg.setSelected(true);
                                               } else {
                                                   news_digg.setSelected(false);
                                               }
                                               if (mdigg.getData().getFav() == 1) {
                                                   news_fav.setSelected(true);
                                               } else {
                                                   news_fav.setSelected(false);
                                               }
                                           }
                                       }
                                   }
                               },
                            new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                   }
                               },
                            new Action() {
                                   @Override
                                   public void run() throws Exception {
                                   }
                               });
        }
    }

    /**
     * 获取第一个可见ItemView的position和top（仅当其position为0时）
     */
    private void getPositionAndOffset() {

        LinearLayoutManager layoutManager =
                (LinearLayoutManager) mRvComment.getLayoutManager();

        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if(topView!=null){
            int myposition=layoutManager.getPosition(topView);
            if(myposition==0){
                //获取与该view的top
                lastOffset = topView.getTop();
                // position
                lastPosition = layoutManager.getPosition(topView);
                Log.e("getPositionAndOffset","lastOffset:"+lastOffset);
            }
        }
    }

    /**
     * 使RecyclerView滚动到指定到位置
     */
    private void scrollToPosition() {
        if (mRvComment.getLayoutManager() != null) {
            // This is always true: lastPosition starts at 0 and only getPositionAndOffset()
            // assigns it, again to 0.
            if (lastPosition >= 0) {
                //滑动时存储的下标和偏移量
                ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
            }
        }
    }

    @Override
    public void finishLoadData() {
        if(GotoComment){
            // SNAP_TO_START aligns the target item's top with the list's top instead of scrolling
            // only until it is visible.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {

                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // The first comment follows the one header container (article and related news).
            smoothScroller.setTargetPosition(mCommentAdapter.getHeaderLayoutCount());
            // This runs after every successful comment load while GotoComment is true, including
            // retries.
            mRvComment.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onLoadMoreRequested() {
            // Paging is cursor based: "plid" is the id of the last loaded comment. With an empty
            // list no request is made.
            if(mCommentList.size()>0){
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            map.put("time", time);
            map.put("id", newsid);
            map.put("plid",mCommentList.get(mCommentList.size()-1).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }
            RetrofitHelper.getLminfolistAPI().getnewscommentmore(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FaBuNewsDetailActivity.this)))
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object response) throws Exception {
                            if (response != null) {
                                CommentList mCommentDataList = (CommentList) response;
                                if(mCommentDataList.getStatus()==1){
                                    if(mCommentDataList.getData()==null){
                                        mCommentAdapter.loadMoreEnd();
                                    }else{
                                        // A short page ends paging. With PAGE_SIZE 5, a reply of 3
                                        // comments calls loadMoreEnd(), while a full 5 allows one
                                        // more request, which may come back empty and then ends.
                                        // Null data also ends it.
                                        if(mCommentDataList.getData().size()<PAGE_SIZE){
                                            mCommentAdapter.loadMoreEnd();
                                        }else{
                                            mCommentAdapter.loadMoreComplete();
                                        }
                                        mCommentList.addAll(mCommentDataList.getData());
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, loadMoreComplete() rather than loadMoreEnd() keeps
                            // load-more enabled, so scrolling to the bottom tries again.
                            mCommentAdapter.loadMoreComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        if (isfirst) {
            isfirst = false;
        }
        super.onResume();
    }

    private boolean isfirst=true;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_fa_bu_news_detail;
    }
}
