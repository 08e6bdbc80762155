/*
 * Shows the detail of one help request and lets a signed-in user follow or unfollow it. On startup
 * the activity reads the request id from its intent, then loadData sends a signed request off the
 * main thread and stores the reply in problemdetail. finishLoadData fills the author, category,
 * text, status, follow state, video, images and admin reply from that object. StartCare sends a
 * follow or unfollow call and, on success, changes the follow fields in problemdetail and the
 * related views in place, with no reload. Every click handler reads problemdetail, so it holds the
 * screen's state once loaded.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UIUtils;
import com.smart.core.widget.SmartGridView;
import com.smart.page.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.adapter.section.GridAdapter;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HelpInfoActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(com.smart.heishui.R.id.myhelp_headimage)
    ImageView headimage;

    @BindView(com.smart.heishui.R.id.myhelp_follow)
    ImageView myhelp_follow;

    @BindView(com.smart.heishui.R.id.myhelp_nickname)
    TextView title;

    @BindView(com.smart.heishui.R.id.myhelp_posttime)
    TextView time;

    @BindView(com.smart.heishui.R.id.myhelp_finishs)
    TextView myhelp_finishs;

    @BindView(com.smart.heishui.R.id.myhelp_follows)
    TextView myhelp_follows;

    @BindView(com.smart.heishui.R.id.myhelp_finish)
    ImageView myhelp_finish;

    @BindView(com.smart.heishui.R.id.myhelp_text_content)
    TextView content;

    @BindView(com.smart.heishui.R.id.myhelp_gridviwe)
     SmartGridView myhelp_gridviwe;

    @BindView(com.smart.heishui.R.id.rl_video)
    View rl_video;


    @BindView(com.smart.heishui.R.id.homepage_sub_item_img)
    ImageView vod_bg;

    @BindView(com.smart.heishui.R.id.myhelp_reply)
    TextView myhelp_reply;

    @BindView(com.smart.heishui.R.id.myhelp_replytime)
    TextView myhelp_replytime;

    @BindView(com.smart.heishui.R.id.myhelp_text_classname)
    TextView myhelp_text_classname;


    @BindView(com.smart.heishui.R.id.myhelp_oneimg)
    ImageView myhelp_oneimg;

    @BindView(com.smart.heishui.R.id.myhelp_replyview)
    View myhelp_replyview;



    /**
     * Id of the request to show; stays -1 if the intent has no "send_int" extra, and loadData
     * sends it as given.
     */
    private int id = -1;

    private GridAdapter adapter;

    /**
     * Parsed detail reply; null until loadData gets a non-null result, and later changed by
     * StartCare when the follow state flips.
     */
    private Problemdetail problemdetail;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_help_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getInt falls back to -1 when the key is absent; loading starts right after the id is
        // read, so nothing here waits for a later lifecycle step.
        id = getIntent().getExtras().getInt("send_int",-1);
        loadData();

    }


    @Override
    public void loadData() {
        // The same signing steps appear in StartCare: a fresh random uuid per request, a token
        // made by StringUtil.md5 from the date string plus the app's api token together with that
        // uuid, and the uuid and date sent beside it.
        String theday = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        String apitoken = StringUtil.md5(theday + MyApplication.getInstance().getApitoken(),uuid);
        params.put("apitoken",apitoken);
        params.put("time",theday);
        params.put("id",id);
        // The session id is added only when a user is signed in, so anonymous viewers send the
        // request without "sid".
        if(MyApplication.getInstance().getCurrentUser() != null){
            params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        }
        // The network call runs on the io scheduler and results come back on the main thread,
        // which the view updates in finishLoadData need; AutoDispose ties the subscription to this
        // activity's lifecycle.
        RetrofitHelper.getMyHelpAPI()
                .getdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HelpInfoActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // A null result leaves problemdetail as it was, so on a first load nothing
                        // is shown.
                        if(object != null){
                             problemdetail = (Problemdetail)object;
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also go to finishLoadData; with no stored detail its status check
                        // fails and the screen keeps its layout defaults.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // All rendering is gated on status 1; any other status, or no reply at all, leaves every
        // view untouched and sets no click handlers.
        if(problemdetail != null  && problemdetail.getStatus() == 1) {
            // An empty or null avatar URL shows the default icon instead; otherwise Glide loads it
            // cropped to a circle with that icon as placeholder.
            if(problemdetail.getData().getUserface() != null && problemdetail.getData().getUserface().length() > 0) {
                GlideApp.with(this)
                        .load(problemdetail.getData().getUserface())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(this))
                        .into(headimage);
            }
            else{
                headimage.setImageResource(com.smart.heishui.R.mipmap.default_myicon);
            }
            myhelp_text_classname.setText("#"+problemdetail.getData().getClassname()+"#");
            // Opens the category list, passing the class id under "send_int", the same extra key
            // this screen reads its own id from.
            myhelp_text_classname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myintent = new Intent();
                    myintent.setClass(HelpInfoActivity.this, ClassHelpActivity.class);
                    myintent.putExtra("send_int", problemdetail.getData().getClassid());
                    startActivity(myintent);
                }
            });

            title.setText(problemdetail.getData().getUsername());
            // The timestamp is multiplied by 1000L as a long, so a seconds value becomes
            // milliseconds without int overflow before DateUtil formats it.
            time.setText(DateUtil.getDateThree(problemdetail.getData().getTime()*1000L));
            // The text is prefixed with the category in hashes; a null content gives just the tag,
            // e.g. category "A" shows "#A#".
            content.setText("#"+problemdetail.getData().getClassname()+"#"+(problemdetail.getData().getContent() == null ? "":problemdetail.getData().getContent()));

            // Only finish == 1 counts as handled, with the blue label and handled icon; any other
            // value shows the grey unhandled state.
            if(problemdetail.getData().getFinish() == 1){
                myhelp_finishs.setText("已处理");
                myhelp_finish.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_finish);
                myhelp_finishs.setTextColor(getResources().getColor(com.smart.heishui.R.color.blue_40));
            }
            else{
                myhelp_finishs.setText("未处理");
                myhelp_finish.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_on);
                myhelp_finishs.setTextColor(Color.parseColor("#b0b0b0"));
            }

            // When already followed, the follow icon is hidden and the label shows the followed
            // text in red with a border; the follower count is not shown.
            if(problemdetail.getData().getIsfollow() == 1){
                myhelp_follows.setText("已关注");
                myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_cancel);
                myhelp_follow.setVisibility(View.GONE);
                myhelp_follows.setTextColor(getResources().getColor(R.color.red));
                myhelp_follows.setBackground(getDrawable(com.smart.heishui.R.drawable.border_care));

            }
            else{
                // When not followed, the label shows the count, e.g. follows 5 gives "5人关注"; the
                // follow icon is hidden for the user's own request.
                myhelp_follows.setText(problemdetail.getData().getFollows()+"人关注");
                myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));

                if(problemdetail.getData().getIsself() == 1){
                    myhelp_follow.setVisibility(View.GONE);
                }
                else{
                    myhelp_follow.setVisibility(View.VISIBLE);
                }
            }

            // Both the label and the icon toggle following with the same checks; the isself check
            // is needed here because the label stays clickable even on the user's own request.
            myhelp_follows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MyApplication.getInstance().getCurrentUser() != null) {
                        if(problemdetail != null && problemdetail.getData() != null && problemdetail.getData().getIsself() != 1) {
                            StartCare();
                        }
                    }
                    else{
                        ToastHelper.showToastShort("登录后才能关注");
                    }
                }
            });
            myhelp_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(MyApplication.getInstance().getCurrentUser() != null) {

                        if(problemdetail != null && problemdetail.getData() != null && problemdetail.getData().getIsself() != 1) {
                            StartCare();
                        }
                    }
                    else{
                        ToastHelper.showToastShort("登录后才能关注");
                    }
                }
            });


            // A video thumbnail is shown only for a non-empty media URL; otherwise the whole video
            // block is hidden.
            if(problemdetail.getData().getMediaurl() != null && problemdetail.getData().getMediaurl().length() > 0) {


                // The thumbnail is half the screen wide with a 4:3 shape; on a 1080-pixel-wide
                // screen that is 540 by 405 pixels.
                int halfScreenWidth = DisplayUtil.getScreenWidth(this)/2;
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(halfScreenWidth, halfScreenWidth*3/4);
                linearParams.setMargins(0, 20, 20, 20);
                vod_bg.setLayoutParams(linearParams);




                GlideApp.with(this)
                        .load(problemdetail.getData().getMediaurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.defaut640_360)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(this,10))
                        .into(vod_bg);


                // Tapping the block plays the media URL, passed to PlayVideoActivity under
                // "send_string".
                rl_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myintent = new Intent();
                        myintent.setClass(HelpInfoActivity.this, PlayVideoActivity.class);
                        myintent.putExtra("send_string", problemdetail.getData().getMediaurl());
                        startActivity(myintent);
                    }
                });
                rl_video.setVisibility(View.VISIBLE);
            }
            else{
                rl_video.setVisibility(View.GONE);
            }

            // More than one image uses the grid; a tapped cell opens the full list from
            // problemdetail at the tapped index, not the list passed to the listener.
            if(problemdetail.getData().getImgs() != null && problemdetail.getData().getImgs().size() > 1){
                adapter = new GridAdapter(this, problemdetail.getData().getImgs(), new GridAdapter.MyClickListener() {
                    @Override
                    public void onItemImgClick(List<String> shopimgs, int index) {
                        ScanPictureActivity.startActivity(HelpInfoActivity.this,problemdetail.getData().getImgs(),index);
                    }
                });
                myhelp_gridviwe.setAdapter(adapter);
                myhelp_gridviwe.setVisibility(View.VISIBLE);
                myhelp_oneimg.setVisibility(View.GONE);
            }
            else if(problemdetail.getData().getImgs() != null && problemdetail.getData().getImgs().size() == 1) {

                int haldleft = UIUtils.dip2Px(60);
                int halfScreenWidth = DisplayUtil.getScreenWidth(this)/2;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(halfScreenWidth, halfScreenWidth*3/4);
                linearParams.setMargins(haldleft, 20, 20, 20);
                myhelp_oneimg.setLayoutParams(linearParams);




                GlideApp.with(this)
                        .load(problemdetail.getData().getImgs().get(0))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.defaut640_360)
                        .dontAnimate()
                        .transform(new GlideRoundTransform(this,10))
                        .into(myhelp_oneimg);


                myhelp_gridviwe.setVisibility(View.GONE);
                myhelp_oneimg.setVisibility(View.VISIBLE);
                myhelp_oneimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScanPictureActivity.startActivity(HelpInfoActivity.this,problemdetail.getData().getImgs(),0);
                    }
                });

            }
            else{
                // A null or empty image list hides both the grid and the single image.
                myhelp_gridviwe.setVisibility(View.GONE);
                myhelp_oneimg.setVisibility(View.GONE);
            }


            // The admin reply block is shown only for handled requests.
            if(problemdetail.getData().getFinish() == 1) {
                if(problemdetail.getData().getAdminname() != null) {
                    // Only the admin name is colored: the span runs from 0 to the name's length,
                    // e.g. "Ann: done" colors the first 3 characters and leaves ": done" plain.
                    SpannableStringBuilder builder = new SpannableStringBuilder(problemdetail.getData().getAdminname() + ": " + problemdetail.getData().getReply());
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#1296db"));
                    builder.setSpan(greenSpan, 0, problemdetail.getData().getAdminname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    myhelp_reply.setText(builder);
                }
                else{
                    // With no admin name, the reply text is shown without a prefix.
                    myhelp_reply.setText(problemdetail.getData().getReply());
                }

                myhelp_replytime.setText(DateUtil.getDateThree(problemdetail.getData().getReplytime()*1000L));

                myhelp_replyview.setVisibility(View.VISIBLE);
            }
            else{
                myhelp_replyview.setVisibility(View.GONE);
            }


        }
    }



    @Override
    public void finishLoadMoreData() {



    }

    /**
     * Toggles following for the loaded request. Callers must make sure a user is signed in,
     * because the sid is read without a null check, and that problemdetail and its data exist. The
     * type sent is the opposite of the current isfollow. On status 1 the local follow flag and
     * count change and the views are set to match; any other status shows the server's message,
     * and a failed call shows a network error toast.
     */
    private void StartCare(){
        String theday = DateUtil.getTempDate();
        Map<String,Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid",uuid);
        String apitoken = StringUtil.md5(theday + MyApplication.getInstance().getApitoken(),uuid);
        params.put("apitoken",apitoken);
        params.put("time",theday);
        params.put("id",problemdetail.getData().getId());
        params.put("sid",MyApplication.getInstance().getCurrentUser().getSid());
        params.put("type",problemdetail.getData().getIsfollow() == 1 ? 0 : 1);  // 0 取消 1 关注
        RetrofitHelper.getMyHelpAPI()
                .followhelp(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HelpInfoActivity.this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if(object != null) {

                            BaseInfo baseInfo = (BaseInfo)object;
                            if(baseInfo.getStatus() == 1){

                               // The branch reads isfollow before it is changed, so 1 means this
                               // call was an unfollow; e.g. follows 5 becomes 4 and the label
                               // reads "4人关注".
                               if(problemdetail.getData().getIsfollow() == 1){
                                   ToastHelper.showToastShort("已取消");
                                   problemdetail.getData().setIsfollow(0);
                                   problemdetail.getData().setFollows(problemdetail.getData().getFollows()-1);
                                   myhelp_follows.setText(problemdetail.getData().getFollows()+"人关注");
                                   // Removes the border set for the followed state and brings back
                                   // the grey label and the follow icon, matching the not-followed
                                   // look from finishLoadData.
                                   myhelp_follows.setBackground(null);
                                   myhelp_follow.setVisibility(View.VISIBLE);
                                   myhelp_follow.setBackgroundResource(com.smart.heishui.R.drawable.myhelp_follow);
                                   myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
                               }
                               else{
                                   // Following adds one to the stored count, but the label shows
                                   // the followed text rather than the number, as finishLoadData
                                   // does.
                                   ToastHelper.showToastShort("关注成功");
                                   problemdetail.getData().setIsfollow(1);
                                   problemdetail.getData().setFollows(problemdetail.getData().getFollows()+1);
                                   myhelp_follows.setText("已关注");
                                   myhelp_follow.setVisibility(View.GONE);
                                   myhelp_follows.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.border_care));
                                   myhelp_follows.setTextColor( getResources().getColor(R.color.red));
                               }


                            }
                            else{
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


}
