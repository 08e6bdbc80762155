/*
 * Shows one discussion post passed in the launching Intent under "data": a header with the post,
 * its progress timeline and action buttons, followed by a paged list of comments. initViews reads
 * the post, sets up the refresh layout and the RecyclerView (which builds and fills the header
 * from the post), then requests the first comment page and the admin-reply detail. Every request
 * builds the same parameter map (uuid, apitoken, time, id, plus sid when logged in), runs on the
 * io scheduler, delivers on the main thread and is disposed with the activity lifecycle. newsList
 * backs the adapter: loadData replaces its contents, loadMoreData appends, and both end by
 * notifying the header/footer wrapper. Follow, like and favourite flip the matching flag on info
 * before sending and flip it back when the server refuses or the call fails.
 */
package com.smart.page.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.date_select.DateTool;
import com.eltalor.db.UserPreferences;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ColorRgTool;
import com.eltalor.tools.ScreenTool;
import com.eltalor.tools.ViewTool;
import com.eltalor.view.mult.MultiPictureView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.talk.TalkUserDetailBean;
import com.smart.core.cmsdata.model.talk.TalkUserDetailInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.page.R;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.ReplyDialogFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TalkUserDetailActivity extends RxBaseActivity {


    @BindView(R.id.recycler_talk_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Wraps mAdapter so the header view and the load-more footer sit around the comment rows; the
     * RecyclerView is given this wrapper, so every refresh notification goes through it rather
     * than mAdapter.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * The same list instance is handed to mAdapter at creation, so it is always changed in place
     * with clear and addAll; assigning a new list here would leave the adapter showing the old
     * one.
     */
    public List<CommentList.Comment> newsList = new ArrayList<>();
    public AdapterTalkCommentList mAdapter;
    /**
     * Footer row inflated once in createLoadMoreView, made visible when a next page is requested
     * and hidden again in finishLoadMoreData.
     */
    private View loadMoreView = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Set to true when a pull-to-refresh starts and back to false in finishLoadData.
     */
    private boolean mIsRefreshing = false;
    /**
     * The post being shown, read from the Intent; the follow, like and favourite toggles change
     * its flags locally so they match the buttons.
     */
    public ProblemList.ProblemInfo info;
    /**
     * Header widgets, looked up from the inflated header in adHeadView; they stay null until
     * initRecyclerView has run, so setView, setStates and the toggle callbacks depend on that
     * having happened first.
     */
    AppCompatImageView iv_location_one,
            iv_location_two,
            iv_location_three,
            iv_location_four,
            iv_oval_add,
            iv_oval_pass,
            iv_oval_ing,
            iv_oval_end,
            iv_line_add,
            iv_line_pass,
            iv_line_ing,
            iv_line_end,
            iv_fva,
            iv_digg;
    /**
     * Timeline labels (stage names and stage times), admin-reply texts and the post's own text
     * fields, all found in the header layout.
     */
    TextView tv_state_add,
            tv_state_pass,
            tv_state_ing,
            tv_state_end,
            tv_time_add,
            tv_time_pass,
            tv_time_ing,
            tv_time_end,
            name_reply,
            time_reply,
            content_reply,
            states_reply,
            time_talk,
            content_value,
            content_class,
            states_follow;
    ImageView user_head,
            states_manage,
            content_img_single,
            vod_img;
    TextView user_name;
    RelativeLayout layout_vod, layout_reply;
    MultiPictureView add_multi;
    @BindView(R.id.title)
    TextView tv_title;
    @OnClick(R.id.back)
    void setBack() {
        finish();
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        // With no post in the Intent nothing is set up: no adapter, no header and no requests, so
        // the screen stays empty.
        info = getIntent().getParcelableExtra("data");
        if (info == null)return;
        // Order matters: initRecyclerView builds the header from info, and the callbacks of
        // loadData and getDetail use the wrapper adapter and header views that it creates.
        initRefreshLayout();
        initRecyclerView();
        loadData();
        getDetail();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main_talk_user_detail;
    }
    @Override
    public void initToolBar() {
    }
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        // The token is produced by StringUtil.md5 from the timestamp joined to the stored API
        // token, with this request's uuid as the second argument, so uuid, time and apitoken are
        // always sent together as one set.
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", info.getId());
        // First page is requested with a page size of 10 comments.
        maps.put("limit", 10);
        // sid is only added for a logged-in user; anonymous requests leave it out.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().getTalkUserItemCommentList(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    // The list is emptied before the status check, so a response with a status
                    // other than 1 or with null data ends with an empty comment list rather than
                    // the previous one.
                    newsList.clear();
                    if (carInfo != null && carInfo.getStatus() == 1 && carInfo.getData() != null) {
                        newsList.clear();
                        newsList.addAll(carInfo.getData());
                    }
                    finishLoadData();
                }, throwable -> {
                    // On a network error the list is left untouched, but finishLoadData still runs
                    // so the refresh spinner stops.
                    finishLoadData();
                }, () -> {
                });
    }
    @Override
    protected void loadMoreData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", info.getId());
        // Cursor for the next page: the id of the last loaded comment, or the post's own id when
        // nothing is loaded yet. For example, if the last comment held has id 57, the request
        // sends plid 57.
        maps.put("plid", newsList.isEmpty() ? info.getId() : newsList.get(newsList.size() - 1).getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().getTalkUserItemCommentListMore(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    if (carInfo != null && carInfo.getStatus() == 1 && carInfo.getData() != null) {
                        // Appended in place; a refused or failed page leaves the list as it was
                        // and only hides the footer.
                        newsList.addAll(carInfo.getData());
                    }
                    finishLoadMoreData();
                }, throwable -> {
                    finishLoadMoreData();
                }, () -> {
                });

    }
    /**
     * Posts the text s as a new comment on this post with an empty photos field and fixed
     * "from"/"fromadin" values. The comment list is not reloaded here, so the new comment shows
     * only after a refresh.
     */
    public void pushCommentValues(String s) {
        String time = DateUtil.getTempDate();
        Map<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        // The id is sent as a String here, while the other requests put the raw value from info.
        maps.put("id", "" + info.getId());
        maps.put("photos", "");
        maps.put("from", "2");
        maps.put("fromadin", "2");
        maps.put("content", s);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().addTalkUserComment(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    // Status 1 shows a success toast; any other status shows the server's message
                    // text.
                    if (carInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("上传成功");
                    } else {
                        ToastHelper.showToastShort("" + carInfo.getMessage());
                    }
                }, throwable -> {
                    ToastHelper.showToastShort("上传失败");
                }, () -> {
                });
    }

    @OnClick(R.id.tv_comment_talk_detail)
    void setSubComment() {
        // Login is checked before the dialog opens; a logged-out user only sees a toast.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("请登录");
            return;
        }
        // The dialog's callback passes the entered text straight to pushCommentValues.
        CommentDialog commentDialog = new CommentDialog("优质评论将会被优先展示", comment -> {
            pushCommentValues(comment);
        });
        commentDialog.show(getSupportFragmentManager(), "comment");
    }
    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(com.smart.heishui.R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page and resets the scroll listener's count so
                // load-more tracking restarts with the reloaded list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
    }
    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Uses the application context for the layout manager rather than the activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager($.sAppContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AdapterTalkCommentList(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReViewHolder holder) {
                // Opens the reply dialog for the tapped comment taken from newsList.
                ReplyDialogFragment.newInstance(newsList.get(position)).show(getSupportFragmentManager(), "ReplyDialogFragment");
            }
        });
        // Must exist before createLoadMoreView and adHeadView, since both add views to this
        // wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createLoadMoreView();
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Header is added last, after setView has filled it from info.
        adHeadView();
    }
    private void createLoadMoreView() {
        // Inflated against mRecyclerView without attaching, so it gets RecyclerView layout params
        // while the wrapper adapter owns its placement.
        loadMoreView = LayoutInflater.from(this).inflate(
                com.smart.heishui.R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Kept in the footer slot but hidden until the first load-more.
        loadMoreView.setVisibility(View.GONE);
    }
    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Puts the footer back if the wrapper currently has none, so load-more has a row to show.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // A full notify is used because loadData may have replaced the whole contents of newsList.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }
    @Override
    public void finishLoadMoreData() {
        // Refreshes the rows after an append and hides the footer, called on both success and
        // error.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
    }
    public void adHeadView() {
        // Inflated without attaching; every header field below is looked up from this view, not
        // from the activity layout.
        View head = LayoutInflater.from(this).inflate(R.layout.head_top_layout_talk_user_detail, mRecyclerView, false);
        iv_location_one = head.findViewById(R.id.locate_one);
        iv_location_two = head.findViewById(R.id.locate_two);
        iv_location_three = head.findViewById(R.id.locate_three);
        iv_location_four = head.findViewById(R.id.locate_four);
        iv_oval_add = head.findViewById(R.id.iv_ovl_state_add);
        iv_oval_pass = head.findViewById(R.id.iv_ovl_state_pass);
        iv_oval_ing = head.findViewById(R.id.iv_ovl_state_ing);
        iv_oval_end = head.findViewById(R.id.iv_ovl_state_end);
        iv_line_add = head.findViewById(R.id.iv_line_state_add);
        iv_line_pass = head.findViewById(R.id.iv_line_state_pass);
        iv_line_ing = head.findViewById(R.id.iv_line_state_ing);
        iv_line_end = head.findViewById(R.id.iv_line_state_end);
        tv_state_add = head.findViewById(R.id.tv_state_name_add);
        tv_state_pass = head.findViewById(R.id.tv_state_name_pass);
        tv_state_ing = head.findViewById(R.id.tv_state_name_ing);
        tv_state_end = head.findViewById(R.id.tv_state_name_end);
        tv_time_add = head.findViewById(R.id.tv_time_add);
        tv_time_pass = head.findViewById(R.id.tv_time_pass);
        tv_time_ing = head.findViewById(R.id.tv_time_ing);
        tv_time_end = head.findViewById(R.id.tv_time_end);
        layout_reply = head.findViewById(R.id.layout_states_reply_talk);
        name_reply = head.findViewById(R.id.tv_reply_name_talk);
        time_reply = head.findViewById(R.id.tv_time_reply);
        content_reply = head.findViewById(R.id.tv_reply_content_talk);
        states_reply = head.findViewById(R.id.tv_states_reply_talk);
        user_head = head.findViewById(com.smart.heishui.R.id.myhelp_headimage);
        user_name = head.findViewById(com.smart.heishui.R.id.myhelp_nickname);
        time_talk = head.findViewById(com.smart.heishui.R.id.myhelp_posttime);
        states_follow = head.findViewById(com.smart.heishui.R.id.myhelp_follows);
        states_manage = head.findViewById(com.smart.heishui.R.id.myhelp_finish);
        content_value = head.findViewById(com.smart.heishui.R.id.myhelp_text_content);
        content_class = head.findViewById(com.smart.heishui.R.id.myhelp_text_classname);
        content_img_single = head.findViewById(com.smart.heishui.R.id.myhelp_oneimg);
        add_multi = head.findViewById(com.smart.heishui.R.id.multi_img_more_talk_item);
        layout_vod = head.findViewById(com.smart.heishui.R.id.layout_video_talk_item);
        vod_img = head.findViewById(com.smart.heishui.R.id.homepage_sub_item_img);
        iv_fva = head.findViewById(com.smart.heishui.R.id.iv_three_talk_main);
        iv_digg = head.findViewById(com.smart.heishui.R.id.iv_two_talk_main);

        // Media box: height is 2/5 of the screen width, width is 4/3 of the height
        int width = ScreenTool.getScreenWidth($.sAppContext) * 2 / 5;
        // Worked example on a 1080-pixel-wide screen: width = 1080 * 2 / 5 = 432 and hei = 432 * 4
        // / 3 = 576, so the box is 576 wide and 432 tall, a 4:3 landscape shape.
        int hei = width * 4 / 3;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(hei, width);
        // 10-pixel left margin, used for both the video box and the single image.
        linearParams.setMargins(10, 0, 0, 0);
        layout_vod.setLayoutParams(linearParams);//实现布局改变
        layout_vod.setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                // Reads the media url when clicked, so it plays whatever info holds at that
                // moment.
                String url = info.getMediaurl();
                PlayVideoDialog dialog = new PlayVideoDialog(TalkUserDetailActivity.this, url);
                dialog.show();
            }
        });

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(hei, width);
        rl.setMargins(10, 0, 0, 0);
        content_img_single.setLayoutParams(rl);
        content_img_single.setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                // Opens the viewer with the full image list, starting at index 0.
                ScanPictureActivity.startActivity(TalkUserDetailActivity.this, info.getImgs(), 0);
            }
        });
        // Login is checked at click time, so logging in elsewhere later takes effect without
        // rebuilding the header.
        states_follow.setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    followTalkUser();
                } else {
                    ToastHelper.showToastShort("请先登录");
                }

            }
        });
        head.findViewById(com.smart.heishui.R.id.layout_prise_add).setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    diggTalkUser();
                } else {
                    ToastHelper.showToastShort("请先登录");
                }
            }
        });
        head.findViewById(com.smart.heishui.R.id.layout_collect_add).setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    collectTalkUser();
                } else {
                    ToastHelper.showToastShort("请先登录");
                }
            }
        });
        head.findViewById(com.smart.heishui.R.id.layout_share_add).setOnClickListener(new NoFastClickListener() {
            @Override
            public void fastClick(View v) {
                // Share only shows a toast.
                ToastHelper.showToastShort("开发中。。。");
            }
        });
        // Both calls need every header view found above; setView also reads info, which initViews
        // has already checked for null.
        initMultiListView();
        setView();
        mHeaderFooterViewAdapter.addHeaderView(head);
    }
    private void initMultiListView() {
        // Only the item callback below opens the viewer; taps on the grid itself are disabled.
        add_multi.setClickable(false);
        add_multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int index, ArrayList<String> imgs) {
                // Opens the viewer at the tapped index with the grid's own image list.
                ScanPictureActivity.startActivity(TalkUserDetailActivity.this, imgs, index);
            }
        });
    }
    public void setView() {
        LibGlideTool.loadCircle(info.getUserface(), user_head, com.smart.heishui.R.mipmap.default_account);
        user_name.setText(info.getUsername());
        // Times arrive in seconds; multiplying by 1000L keeps the product a long, since for
        // example 1,600,000,000 * 1000 would overflow an int.
        time_talk.setText(DateTool.getDateTime(info.getTime() * 1000L));
        content_class.setText(String.format("#%1$s#", info.getClassname()));
        // A null content becomes an empty string, so the text reads "#class#" rather than ending
        // in "null".
        content_value.setText(String.format("#%1$s#%2$s", info.getClassname(),
                info.getContent() == null ? "" : info.getContent()));

        // A finished post (finish == 1) gets the end badge and shows the admin reply block; any
        // other value gets the in-progress badge and shows states_reply instead.
        if (info.getFinish() == 1) {
            states_manage.setBackgroundResource(com.smart.heishui.R.mipmap.talk_states_end);
            states_reply.setVisibility(View.GONE);
            layout_reply.setVisibility(View.VISIBLE);
        } else {
            states_manage.setBackgroundResource(com.smart.heishui.R.mipmap.talk_states_ing);
            states_reply.setVisibility(View.VISIBLE);
            layout_reply.setVisibility(View.GONE);
        }

        // When following, the button is always shown; when not following, it is hidden only on the
        // user's own post (isself == 1).
        if (info.getIsfollow() == 1) {
            states_follow.setVisibility(View.VISIBLE);
            states_follow.setText("已关注");
            states_follow.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.talk_bg_follow_out));
        } else {
            states_follow.setText("关注");
            states_follow.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.talk_bg_follow_in));
            if (info.getIsself() == 1) {
                states_follow.setVisibility(View.GONE);
            } else {
                states_follow.setVisibility(View.VISIBLE);
            }
        }

        // A non-empty media url wins: the video box is shown, the same url is loaded as its cover
        // image, and both image views are hidden. Otherwise more than one image uses the grid at
        // ratio 1.4, exactly one uses the single image view, and an empty or null list shows no
        // media.
        if (info.getMediaurl() != null && info.getMediaurl().length() > 0) {
            layout_vod.setVisibility(View.VISIBLE);
            LibGlideTool.loadImage($.sAppContext, info.getMediaurl(), vod_img, com.smart.heishui.R.mipmap.defaut400_300);
            add_multi.setVisibility(View.GONE);
            content_img_single.setVisibility(View.GONE);
        } else {
            layout_vod.setVisibility(View.GONE);
            add_multi.setVisibility(View.GONE);
            content_img_single.setVisibility(View.GONE);
            if (info.getImgs() != null) {
                if (info.getImgs().size() > 1) {
                    add_multi.setVisibility(View.VISIBLE);
                    add_multi.setRatio(1.4f);
                    add_multi.setList(info.getImgs());
                } else if (info.getImgs().size() != 0) {
                    content_img_single.setVisibility(View.VISIBLE);
                    LibGlideTool.loadImage($.sAppContext, info.getImgs().get(0), content_img_single, com.smart.heishui.R.mipmap.defaut640_360);
                }
            }
        }
        // The selected state of the favourite and like icons mirrors the post's isfav and isdigg
        // flags.
        iv_fva.setSelected(info.getIsfav() == 1);
        iv_digg.setSelected(info.getIsdigg() == 1);
    }
    /**
     * A null argument (the error path of getDetail) clears the reply texts and returns before
     * setStates, so the timeline keeps its layout defaults.
     */
    public void initReplyView(TalkUserDetailInfo info) {
        if (info != null) {
            TalkUserDetailBean bean = info.getData();
            name_reply.setText(bean.getAdminname());
            content_reply.setText(String.format("%1$s:%2$s", bean.getAdminname(), bean.getReply()));
            time_reply.setText(DateTool.getDateTime(bean.getTime() * 1000L));
        } else {
            name_reply.setText("");
            content_reply.setText("");
            time_reply.setText("");
            return;
        }
        // Stage derivation: assign 0 with finish 0 gives 1; assign 1 with finish other than 1
        // gives 3; finish 1 gives 4 and overrides the rest. Any other combination keeps the
        // default 4, for example assign 0 with finish 2 matches none of the tests.
        int states = 4;
        if (info.getData().getAssign() == 0 && info.getData().getFinish() == 0) {
            states = 1;
        }
        if (info.getData().getAssign() == 1 && info.getData().getFinish() != 1) {
            states = 3;
        }
        if (info.getData().getFinish() == 1) {
            states = 4;
        }
        setStates(info, states);
    }
    public void getDetail() {
        // Guards direct calls; initViews already returns early when info is null.
        if (info == null) return;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();

        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", info.getId());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().getTalkUserItemDetail(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    // The response is used whatever its status, so initReplyView fills the reply
                    // texts from any non-null response.
                    initReplyView(carInfo);
                }, throwable -> {
                    initReplyView(null);
                }, () -> {
                });
    }
    /**
     * Optimistic toggle: the flag flips before the request and the new value is sent as type, so
     * type 1 asks to follow and 0 to unfollow.
     */
    public void followTalkUser() {
        if (info.getIsfollow() == 1) {
            info.setIsfollow(0);
        } else {
            info.setIsfollow(1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", info.getId());
        maps.put("type", info.getIsfollow());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().contactTalkUserFollow(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    // On status 1 only the button is redrawn from the new flag; on any other
                    // status the flag is flipped back and the server message is shown, leaving the
                    // button as it was.
                    if (carInfo.getStatus() == 1) {
                        if (info.getIsfollow() == 1) {
                            states_follow.setText("已关注");
                            states_follow.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.talk_bg_follow_out));
                        } else {
                            states_follow.setText("关注");
                            states_follow.setBackground(DrawableLess.getResourceDrawable(com.smart.heishui.R.drawable.talk_bg_follow_in));
                            if (info.getIsself() == 1) {
                                states_follow.setVisibility(View.GONE);
                            } else {
                                states_follow.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        info.setIsfollow(info.getIsfollow() == 1 ? 0 : 1);
                        ToastHelper.showToastShort("" + carInfo.getMessage());
                    }
                }, throwable -> {
                    // On a network error the flag is flipped back and finishLoadData runs, which
                    // stops any refresh spinner and re-notifies the list.
                    info.setIsfollow(info.getIsfollow() == 1 ? 0 : 1);
                    finishLoadData();
                }, () -> {
                });
    }
    /**
     * Same optimistic flip-then-send pattern as followTalkUser, for the like flag; the icon
     * changes only after the server confirms with status 1.
     */
    public void diggTalkUser() {
        if (info.getIsdigg() == 1) {
            info.setIsdigg(0);
        } else {
            info.setIsdigg(1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", info.getId());
        maps.put("type", info.getIsdigg());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().contactTalkUserDigg(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    if (carInfo.getStatus() == 1) {
                        iv_digg.setSelected(info.getIsdigg() == 1);
                    } else {
                        // Refused: restores the previous like state so info matches the unchanged
                        // icon.
                        info.setIsdigg(info.getIsdigg() == 1 ? 0 : 1);
                        ToastHelper.showToastShort("" + carInfo.getMessage());
                    }
                }, throwable -> {
                    info.setIsdigg(info.getIsdigg() == 1 ? 0 : 1);
                    finishLoadData();
                }, () -> {
                });
    }
    /**
     * Same pattern for the favourite flag; type carries the new isfav value and iv_fva is updated
     * only on status 1.
     */
    public void collectTalkUser() {
        if (info.getIsfav() == 1) {
            info.setIsfav(0);
        } else {
            info.setIsfav(1);
        }
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + UserPreferences.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        maps.put("id", info.getId());
        maps.put("type", info.getIsfav());
        if (MyApplication.getInstance().getCurrentUser() != null) {
            maps.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getTalkAPI().contactTalkUserCollect(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(carInfo -> {
                    if (carInfo.getStatus() == 1) {
                        iv_fva.setSelected(info.getIsfav() == 1);
                    } else {
                        // Refused: restores the previous favourite state so info matches the
                        // unchanged icon.
                        info.setIsfav(info.getIsfav() == 1 ? 0 : 1);
                        ToastHelper.showToastShort("" + carInfo.getMessage());
                    }
                }, throwable -> {
                    info.setIsfav(info.getIsfav() == 1 ? 0 : 1);
                    finishLoadData();
                }, () -> {
                });
    }

    /**
     * First hides all four stage markers and time labels and fills all four times, then shows
     * exactly one marker for states 1 to 4 and highlights stages up to that one.
     */
    public void setStates(TalkUserDetailInfo info, int states) {
        iv_location_one.setVisibility(View.INVISIBLE);
        iv_location_two.setVisibility(View.INVISIBLE);
        iv_location_three.setVisibility(View.INVISIBLE);
        iv_location_four.setVisibility(View.INVISIBLE);

        tv_time_add.setVisibility(View.INVISIBLE);
        tv_time_pass.setVisibility(View.INVISIBLE);
        tv_time_ing.setVisibility(View.INVISIBLE);
        tv_time_end.setVisibility(View.INVISIBLE);

        tv_time_add.setText(DateUtil.getDateThree15(info.getData().getTime() * 1000L));
        // The pass and in-progress stages both show assigntime.
        tv_time_pass.setText(DateUtil.getDateThree15(info.getData().getAssigntime() * 1000L));
        tv_time_ing.setText(DateUtil.getDateThree15(info.getData().getAssigntime() * 1000L));
        tv_time_end.setText(DateUtil.getDateThree15(info.getData().getReplytime() * 1000L));
        switch (states) {
            case 1:
                iv_location_one.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_location_two.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_location_three.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_location_four.setVisibility(View.VISIBLE);
                break;
        }

        // The highlight colour is looked up once and reused for every stage below.
        int redColor = ColorRgTool.getResColorId(R.color.red);
        // Falls through on purpose: a stage also highlights all earlier stages
        switch (states) {
            // Example: states 3 enters at case 3 and runs on through cases 2 and 1, colouring and
            // revealing the in-progress, pass and add stages while the end stage keeps its hidden
            // time and default colours.
            case 4:
                ViewTool.alterAIDColor(iv_oval_end, redColor);
                iv_line_end.setBackgroundColor(redColor);
                tv_state_end.setTextColor(redColor);
                tv_time_end.setTextColor(redColor);
                tv_time_end.setVisibility(View.VISIBLE);
            case 3:
                ViewTool.alterAIDColor(iv_oval_ing, redColor);
                iv_line_ing.setBackgroundColor(redColor);
                tv_state_ing.setTextColor(redColor);
                tv_time_ing.setTextColor(redColor);
                tv_time_ing.setVisibility(View.VISIBLE);
            case 2:
                ViewTool.alterAIDColor(iv_oval_pass, redColor);
                iv_line_pass.setBackgroundColor(redColor);
                tv_state_pass.setTextColor(redColor);
                tv_time_pass.setTextColor(redColor);
                tv_time_pass.setVisibility(View.VISIBLE);
            case 1:
                ViewTool.alterAIDColor(iv_oval_add, redColor);
                iv_line_add.setBackgroundColor(redColor);
                tv_state_add.setTextColor(redColor);
                tv_time_add.setTextColor(redColor);
                tv_time_add.setVisibility(View.VISIBLE);
        }
    }

}
