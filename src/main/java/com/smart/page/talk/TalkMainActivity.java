/*
 * Shows a topic page with two parts: a header holding the topic's details, follow state and
 * counters, and below it a tabbed list of posts that can be refreshed, paged and acted on. Header
 * data comes from loadData, which runs on every onResume and again after a follow change.
 * initTopView copies that data into the views and into talkId, aff_notice and is_follow. The list
 * lives in newsList, which the adapter shares: the tab sets talk_list_type, loadListSwip refills
 * the list, loadListMore appends to it, and each ends in finishLoadData or finishLoadMoreData to
 * redraw. Item follow, like and collect actions flip a flag locally first, send the new value, and
 * undo the flip if the server refuses or the call fails.
 */
package com.smart.page.talk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.db.UserPreferences;
import com.eltalor.system.PermissionSettings;
import com.eltalor.system.ReqSettingInterFace;
import com.eltalor.tools.$;
import com.eltalor.tools.WindowSystem;
import com.google.android.material.tabs.TabLayout;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.talk.TalkMainDetail;
import com.smart.core.cmsdata.model.talk.TalkMainDetailInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.adapter.StartIntentInterface;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.page.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TalkMainActivity extends RxBaseActivity {

    /**
     * Header views, filled by initTopView from the topic detail response.
     */
    @BindView(R.id.iv_user_head_talk_main)
    ImageView iv_talk_head;
    @BindView(R.id.tv_title_talk_main)
    TextView tv_talk_title;
    @BindView(R.id.tv_sub_tile_talk_main)
    TextView tv_talk_sub_title;

    /**
     * Follow button for the topic; its text and background track is_follow, and a tap goes through
     * setAttention.
     */
    @BindView(R.id.tv_attention_talk_main)
    TextView tv_talk_attention;
    /**
     * The activity itself, handed to PermissionSettings.reqManageAllFile in setAddSaying.
     */
    public Activity mActivity = this;
    /**
     * True only when the last detail load reported getIsfflow() == 1; setAttention sends type 0
     * when it is true and 1 when it is false.
     */
    public boolean is_follow = false;

    /**
     * Shows the notice text; tapping it opens the same text in the notice dialog.
     */
    @BindView(R.id.tv_aff_content)
    TextView tv_aff_content;
    /**
     * Notice text from the detail response, empty until the first detail load arrives.
     */
    public String aff_notice = "";


    @BindView(R.id.tv_content_talk_main)
    TextView tv_talk_content;

    /**
     * Four counters, each rendered by initTopView as the number followed by a unit suffix.
     */
    @BindView(R.id.tv_one_num_talk)
    TextView num_one;
    @BindView(R.id.tv_two_num_talk)
    TextView num_two;
    @BindView(R.id.tv_three_num_talk)
    TextView num_three;
    @BindView(R.id.tv_four_num_talk)
    TextView num_four;


    /**
     * Tab 0 selects the "best" list, and any other tab selects the "hot" list.
     */
    @BindView(R.id.tab_layout_talk_main)
    TabLayout tabLayout;
    @BindView(R.id.recycler_talk_main)
    RecyclerView mRecyclerView;
    /**
     * Adapter over newsList, wrapped by mHeaderFooterViewAdapter so a load-more footer can follow
     * the items.
     */
    public AdapterTalkMain mAdapter ;

    /**
     * Either "best" or "hot"; every list response checks it on arrival, so a response for a tab
     * that is no longer selected does not change the list.
     */
    public String talk_list_type = "best";


    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list handed to mAdapter as this same instance; it is cleared and refilled in place
     * and never reassigned, so the adapter sees the changes after a notify.
     */
    private List<ProblemList.ProblemInfo> newsList = new ArrayList<>();
    /**
     * Id of the current topic, 0 until initTopView runs; followTalk sends it as id.
     */
    private int talkId = 0;

    // 加载更多页面
    private View loadMoreView = null;
    // 是否正在下拉刷新的标识
    private boolean mIsRefreshing = false;
    /**
     * Scroll listener whose onLoadMore override starts a page load; LoadMoreOnScrollListener
     * decides when it fires.
     */
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;


    //方法用于加载布局
    @Override
    public int getLayoutId() {
        // Side effect: the status bar icon style is set whenever the base class asks for the
        // layout id.
        WindowSystem.setDarkStatusIcon(this,false);
        return R.layout.activity_main_talk;
    }

    //初始化一些基本的view
    @Override
    public void initViews(Bundle bundle) {
        // Order matters: initDetailView starts the first list request, whose callback calls
        // finishLoadData on mHeaderFooterViewAdapter, so initRecyclerView must create that adapter
        // first.
        initRecyclerView();
        initDetailView();
    }

    /**
     * Fetches the topic detail for the header only; the post list is loaded separately through
     * loadListSwip.
     */
    @Override
    public void loadData() {

        // Each request is built afresh: the time and a random uuid go into the map and into the
        // md5 of the time plus the stored api token.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        // sid is optional here, so a guest still gets the header.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<TalkMainDetailInfo> observable = RetrofitHelper.getTalkAPI().getTalkDetail(map);
        // Subscribes on io and observes on the main thread so the callback can touch views;
        // AutoDispose ties the subscription to this activity's lifecycle.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   // The cast is needed because the consumer is typed as Object;
                                   // initTopView then updates talkId, the notice, the counters and
                                   // the follow state.
                                   TalkMainDetailInfo infoDetail = (TalkMainDetailInfo) response;
                                   initTopView(infoDetail.getData());

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends follow_type for talkId and, on success, reloads the header so is_follow and the button
     * come from the server rather than from a local toggle. It reads getCurrentUser().getSid()
     * without a null check, so callers must ensure a user is logged in, as setAttention does.
     */
    public void followTalk(int follow_type) {

        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", talkId);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", follow_type);
        Observable<BaseInfo> observable = RetrofitHelper.getTalkAPI().followTalk(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object response) throws Exception {
                                   loadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header every time the activity comes to the foreground, including the first
        // start, so the header reflects the server each time the page is shown again.
        loadData();
    }

    @OnClick(R.id.back)
    void setBackPage() {
        finish();
    }

    @OnClick(R.id.tv_attention_talk_main)
    void setAttention() {

        // Guests are sent to UserLoginActivity; when they return, onResume reloads the header.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Toggle: when already following (is_follow true) it sends 0, and when not following
            // it sends 1.
            int follow_type = 0;
            if (is_follow) {
                follow_type = 0;
            } else {
                follow_type = 1;
            }
            followTalk(follow_type);

        } else {
            ToastHelper.showToastShort("请登录");
            Intent intent = new Intent();
            intent.setClass($.sAppContext, UserLoginActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.iv_add_saying_talk_main)
    void setAddSaying() {

        // Posting passes three gates: the PermissionSettings callback, a logged-in user, and
        // getIsmobilerz() == 1. Failing either of the last two shows a toast instead.
        PermissionSettings.getInstance().setReqSetting(new ReqSettingInterFace() {
            @Override
            public void isReqSettingAble() {

                if (MyApplication.getInstance().getCurrentUser() != null) {
                    if(MyApplication.getInstance().getCurrentUser().getIsmobilerz() == 1) {
                        new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                            @Override
                            public void ClickType(int click_type) {

                                // Type 1 opens the image upload screen and 2 opens the video
                                // upload screen; any other value does nothing. Both pass
                                // send_string "help".
                                if (click_type == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass($.sAppContext, TalkUploadImgActivity.class);
                                    intent.putExtra("send_string","help");
                                    startActivity(intent);

                                } else if (click_type == 2) {
                                    Intent intent = new Intent();
                                    intent.setClass($.sAppContext, TalkUploadVodActivity.class);
                                    intent.putExtra("send_string","help");
                                    startActivity(intent);
                                }
                            }
                        }, true).show(getSupportFragmentManager(), "upload");
                    }else{
                        ToastHelper.showToastLong("请到 我的—>个人信息—>绑定手机 后才能发布我有话说");
                    }
                } else {
                    ToastHelper.showToastShort("登录后才能发布我有话说");
                }
            }
        }).reqManageAllFile(mActivity);

    }


    @OnClick(R.id.tv_aff_content)
    void setAff() {

        showDialogNotice(aff_notice);
    }

    /**
     * Copies the detail into views and state. Example: getFollows() of 12 gives "12人关注";
     * getIsfflow() of 1 sets is_follow and the talk_bg_follow_out background, and any other value
     * gives the talk_bg_follow_enter look.
     */
    public void initTopView(TalkMainDetail detail) {

        // talkId is stored only here, so a follow sent before the first detail response carries id
        // 0.
        talkId = detail.getId();
        aff_notice = detail.getNotice();
        tv_aff_content.setText(aff_notice);

        tv_talk_title.setText(detail.getName());
        tv_talk_sub_title.setText(String.format("%1$s人关注", detail.getFollows()));
        tv_talk_content.setText(detail.getDesciption());

        // %1$s uses the value's string form, so any count type the model returns is printed as-is
        // before the suffix.
        num_one.setText(String.format("%1$s条", detail.getTotalnum()));
        num_two.setText(String.format("%1$s条", detail.getAllfollows()));
        num_three.setText(String.format("%1$s条", detail.getComments()));
        num_four.setText(String.format("%1$s条", detail.getAdminreplys()));

        if (detail.getIsfflow() == 1) {
            is_follow = true;
        } else {
            is_follow = false;
        }

        if (is_follow) {
            tv_talk_attention.setText("已关注");
            tv_talk_attention.setBackground(DrawableLess.getResourceDrawable(R.drawable.talk_bg_follow_out));
        } else {
            tv_talk_attention.setText("关注");
            tv_talk_attention.setBackground(DrawableLess.getResourceDrawable(R.drawable.talk_bg_follow_enter));
        }

    }

    /**
     * Read-only dialog with a title, the notice, and a single negative button that dismisses it.
     */
    public void showDialogNotice(String notice_string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(notice_string);
        builder.setTitle("公告");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @OnClick(R.id.iv_search_talk_main)
    void setSearch() {
        Intent intent = new Intent();
        intent.setClass($.sAppContext, TalkSearchListActivity.class);
        // Passes the currently shown title; before the first detail load, that is whatever text
        // the layout holds.
        intent.putExtra("title", tv_talk_title.getText().toString());
        startActivity(intent);
    }


    /**
     * Starts the first list load for the default "best" tab, then refills the list whenever a
     * different tab is selected; reselecting the current tab does nothing.
     */
    public void initDetailView() {

        loadListSwip();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0){
                    talk_list_type = "best";
                }else{
                    talk_list_type = "hot";
                }

                // Scrolls back to the top before refilling so the new list starts at its first
                // item; this is skipped when the list is empty.
                if(newsList.size() > 0){
                    mRecyclerView.scrollToPosition(0);
                }
                loadListSwip();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the list from the adapter over newsList, the item and action callbacks, the
     * header/footer wrapper, the load-more footer and the paging listener. createLoadMoreView must
     * come after the wrapper exists, because it adds the footer to the wrapper.
     */
    @Override
    public void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager($.sAppContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new AdapterTalkMain(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder viewHolder) {

                // A negative position means no valid item, so the click is ignored; otherwise the
                // position indexes newsList directly.
                if (position < 0) {
                    return;
                }

                ProblemList.ProblemInfo problemInfo = newsList.get(position);
                Intent intent = new Intent();
                intent.setClass($.sAppContext, TalkUserDetailActivity.class);
                // The item itself goes into the intent, so ProblemInfo must be a type putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("data", problemInfo);
                startActivity(intent);
            }
        });

        mAdapter.setIntentStart(new StartIntentInterface() {
            @Override
            public void startIntentActivity(Intent intent, String class_name) {

                // Each action arrives as an intent plus a name; index defaults to -1, which
                // followTalkUser, diggTalkUser and collectTalkUser reject.
                int index = intent.getIntExtra("index", -1);
                // Names that match no case fall through the switch and do nothing.
                switch (class_name) {
                    case "follow":
                        // follow, prise and collect require a logged-in user; guests only get a
                        // toast.
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            followTalkUser(index);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }

                        break;

                    case "vod":
                        // send_string carries the video address passed to the player dialog.
                        String video_url = intent.getStringExtra("send_string");
                        new PlayVideoDialog(TalkMainActivity.this,video_url).show();
                        break;

                    case "class":
                        // The incoming intent is retargeted, so every extra the adapter put on it
                        // reaches the class list screen.
                        intent.setClass($.sAppContext, TalkTypeClassListActivity.class);
                        startActivity(intent);
                        break;

                    case "prise":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            diggTalkUser(index);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;

                    case "collect":
                        if (MyApplication.getInstance().getCurrentUser() != null) {
                            collectTalkUser(index);
                        } else {
                            ToastHelper.showToastShort("请先登录");
                        }
                        break;
                    case "share":
                        ToastHelper.showToastShort("开发中。。。");
                        break;

                }
            }
        });

        // The wrapper is what the RecyclerView displays; finishLoadData and finishLoadMoreData
        // notify the wrapper, not mAdapter.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // create the loadmore view
        createLoadMoreView();

        //滚动的时候
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore() {
                // The footer is shown while the page loads, and finishLoadMoreData hides it on
                // both success and error. loadListMore reads the last item of newsList, so this
                // relies on the list holding at least one item.
                loadListMore();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };

        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

    }

    //底部加载更多
    private void createLoadMoreView() {

        // Inflated with the RecyclerView as parent for its layout params but not attached, because
        // the wrapper adds it as a footer.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Hidden until onLoadMore fires.
        loadMoreView.setVisibility(View.GONE);

    }

    //完成加载
    @Override
    public void finishLoadData() {

        //如果还没有底部视图的话
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {


            // Re-adds the load-more footer if the wrapper has none, then redraws everything. This
            // is the common end of list refreshes and of failed item actions.
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;

    }

    @Override
    public void finishLoadMoreData() {

        // Ends a page load by redrawing the wrapper and hiding the footer; loadMoreView must
        // already exist, which createLoadMoreView ensures during initRecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);

    }



    //加载刷新数据
    public void loadListSwip() {

        // Any value other than "best" is treated as the hot list.
        if (talk_list_type.equals("best")) {
            getBestDate();
        } else {
            getHotDate();
        }
    }

    public void loadListMore() {
        // Appends the next page for the selected tab, using the same "best"-or-else split as
        // loadListSwip.
        if (talk_list_type.equals("best")) {
            getBestDateMore();
        } else {
            getHotDateMore();
        }
    }

    //加载精选列表
    public void getBestDate() {

        // Refreshes the best list with classid 0; the response replaces the whole list.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("classid", 0);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> observable = RetrofitHelper.getTalkAPI().getBestTalkList(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                               @Override
                               public void accept(ProblemList problemList) throws Exception {

                                   // Drops the response if the tab has changed since the request;
                                   // the newer request handles the list and its redraw.
                                   if (!talk_list_type.equals("best"))
                                       return;
                                   // The list is cleared before the checks, so a null body, a
                                   // status other than 1, or null data leaves it empty. Example:
                                   // status 0 empties the list, and finishLoadData draws no items.
                                   newsList.clear();
                                   if(problemList!= null){
                                       if (problemList.getStatus() == 1) {
                                           if (problemList.getData() != null) {
                                               newsList.clear();
                                               newsList.addAll(problemList.getData());
                                           }
                                       }
                                   }
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                // On a network error the list keeps its old content, but the
                                // footer and redraw are still restored.
                                finishLoadData();
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Same flow as getBestDate for the hot list; its guard drops the response only when the tab is
     * back on "best".
     */
    public void getHotDate() {

        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("classid", 0);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> observable = RetrofitHelper.getTalkAPI().getHotTalkList(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                               @Override
                               public void accept(ProblemList problemList) throws Exception {

                                   // Inverse of the best-list guard: any non-"best" type is
                                   // accepted here.
                                   if (talk_list_type.equals("best"))
                                       return;
                                   newsList.clear();
                                   if(problemList!= null){
                                       if (problemList.getStatus() == 1) {
                                           if (problemList.getData() != null) {
                                               newsList.clear();
                                               newsList.addAll(problemList.getData());
                                           }
                                       }
                                   }
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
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
     * Requests the page after the current last item by sending that item's id; newsList must not
     * be empty, or get(size - 1) throws.
     */
    public void getBestDateMore() {

        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("classid", 0);
        map.put("id", newsList.get(newsList.size() - 1).getId());

        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> observable = RetrofitHelper.getTalkAPI().getBestTalkListMore(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                               @Override
                               public void accept(ProblemList problemList) throws Exception {

                                   // Appends only while the best tab is still selected; the footer
                                   // is hidden either way.
                                   if(problemList!= null && talk_list_type.equals("best")){
                                       if (problemList.getStatus() == 1) {
                                           if (problemList.getData() != null) {
                                               newsList.addAll(problemList.getData());
                                           }
                                       }
                                   }
                                   finishLoadMoreData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishLoadMoreData();
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Hot-list counterpart of getBestDateMore, with the same last-id cursor and the same non-empty
     * precondition.
     */
    public void getHotDateMore() {

        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("classid", 0);
        map.put("id", newsList.get(newsList.size() - 1).getId());

        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<ProblemList> observable = RetrofitHelper.getTalkAPI().getHotTalkListMore(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<ProblemList>() {
                               @Override
                               public void accept(ProblemList problemList) throws Exception {


                                   // Appends only while a non-best tab is selected.
                                   if(problemList!= null && !talk_list_type.equals("best")){
                                       if (problemList.getStatus() == 1) {
                                           if (problemList.getData() != null) {
                                               newsList.addAll(problemList.getData());
                                           }
                                       }
                                   }
                                   finishLoadMoreData();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                finishLoadMoreData();
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //关注用户
    public void followTalkUser(final int index) {


        // A negative index comes from an action intent without an index extra.
        if (index < 0) {
            return;
        }

        final ProblemList.ProblemInfo info = newsList.get(index);

        // Optimistic toggle: the flag is flipped first and the new value is sent as type. Example:
        // isfollow 0 becomes 1 and type 1 is sent; if the server answers with a status other than
        // 1, it is flipped back to 0 and the row is redrawn.
        if (info.getIsfollow() == 1) {
            info.setIsfollow(0);
        } else {
            info.setIsfollow(1);
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", info.getId());
        map.put("type", info.getIsfollow());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<BaseInfo> observable = RetrofitHelper.getTalkAPI().contactTalkUserFollow(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info_base) throws Exception {


                                   if (info_base.getStatus() == 1) {
                                       // Uses the payload form of notifyItemChanged, so the
                                       // adapter can rebind just this row.
                                       mAdapter.notifyItemChanged(index, info);
                                   } else {
                                       info.setIsfollow(info.getIsfollow() == 1 ? 0 : 1);
                                       mAdapter.notifyItemChanged(index, info);
                                       // Concatenating with an empty string turns a null message
                                       // into the text "null" instead of passing null to the
                                       // toast.
                                       ToastHelper.showToastShort("" + info_base.getMessage());
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On a network failure the flip is undone, then finishLoadData
                                // redraws the whole list, which covers this row too.
                                info.setIsfollow(info.getIsfollow() == 1 ? 0 : 1);
                                finishLoadData();
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    public void diggTalkUser(final int index) {

        // Same optimistic pattern as followTalkUser, for the isdigg flag sent to
        // contactTalkUserDigg.
        if (index < 0) {
            return;
        }

        final ProblemList.ProblemInfo info = newsList.get(index);
        // Example: isdigg 1 becomes 0 and type 0 is sent; a refusal restores 1, redraws the row
        // and shows the server message.
        if (info.getIsdigg() == 1) {
            info.setIsdigg(0);
        } else {
            info.setIsdigg(1);
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", info.getId());
        map.put("type", info.getIsdigg());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<BaseInfo> observable = RetrofitHelper.getTalkAPI().contactTalkUserDigg(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info_base) throws Exception {


                                   if (info_base.getStatus() == 1) {
                                       mAdapter.notifyItemChanged(index, info);
                                   } else {
                                       info.setIsdigg(info.getIsdigg() == 1 ? 0 : 1);
                                       mAdapter.notifyItemChanged(index, info);
                                       ToastHelper.showToastShort("" + info_base.getMessage());
                                   }

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                info.setIsdigg(info.getIsdigg() == 1 ? 0 : 1);
                                finishLoadData();
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    public void collectTalkUser(final int index) {

        // Same optimistic pattern again, for the isfav flag sent to contactTalkUserCollect.
        if (index < 0) {
            return;
        }

        final ProblemList.ProblemInfo info = newsList.get(index);

        // Example: isfav 0 becomes 1 and type 1 is sent; a failed call restores 0 before
        // finishLoadData redraws the list.
        if (info.getIsfav() == 1) {
            info.setIsfav(0);
        } else {
            info.setIsfav(1);
        }
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        map.put("uuid", uuid);
        map.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        map.put("time", time);
        map.put("id", info.getId());
        map.put("type", info.getIsfav());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        Observable<BaseInfo> observable = RetrofitHelper.getTalkAPI().contactTalkUserCollect(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<BaseInfo>() {
                               @Override
                               public void accept(BaseInfo info_base) throws Exception {

                                   if (info_base.getStatus() == 1) {
                                       mAdapter.notifyItemChanged(index, info);
                                   } else {
                                       info.setIsfav(info.getIsfav() == 1 ? 0 : 1);
                                       mAdapter.notifyItemChanged(index, info);
                                       ToastHelper.showToastShort("" + info_base.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                info.setIsfav(info.getIsfav() == 1 ? 0 : 1);
                                finishLoadData();
                            }
                        }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void initToolBar() {
    }
}
