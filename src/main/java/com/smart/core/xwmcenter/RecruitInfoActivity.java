/*
 * Shows the details of one recruitment activity fetched from the server and lets a logged-in user
 * sign up for it. initViews reads the item id and a display type from the intent, sets up the
 * buttons and the top image size, then calls loadData, which sends a signed request and stores the
 * reply in mRecruit. finishLoadData draws mRecruit into the views and runs after every request,
 * success or failure. StartSignUp needs both a current user and a loaded mRecruit, and reloads the
 * details after a successful sign-up so the counts update.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.xwmcenter.RecruitDetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RecruitInfoActivity extends RxBaseActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(com.smart.heishui.R.id.recruit_title)
    TextView recruit_title;
    @BindView(com.smart.heishui.R.id.recruit_endtime)
    TextView recruit_endtime;
    @BindView(com.smart.heishui.R.id.recruit_starttime)
    TextView recruit_starttime;
    @BindView(com.smart.heishui.R.id.recruit_addr)
    TextView recruit_addr;
    @BindView(com.smart.heishui.R.id.recruit_organization)
    TextView recruit_organization;
    @BindView(com.smart.heishui.R.id.recruit_contact)
    TextView recruit_contact;
    @BindView(com.smart.heishui.R.id.recruit_contactphone)
    TextView recruit_contactphone;
    @BindView(com.smart.heishui.R.id.recruit_type)
    TextView recruit_type;
    @BindView(com.smart.heishui.R.id.recruit_des)
    TextView recruit_des;
    @BindView(com.smart.heishui.R.id.recruit_signups)
    TextView recruit_signups;
    @BindView(com.smart.heishui.R.id.recruit_gets)
    TextView recruit_gets;
    @BindView(com.smart.heishui.R.id.recruit_up)
    View recruit_up;
    @BindView(com.smart.heishui.R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(com.smart.heishui.R.id.recruit_topimg)
    ImageView recruit_topimg;
    /**
     * Item id sent to the server as id; 0 when the intent omits send_int.
     */
    private int id = 0;
    /**
     * Display type; 1 hides the sign-up bar, any other value shows it.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_recruit_info;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Last detail received from the server; null until the first successful load, and read by the
     * navigation button, StartSignUp and finishLoadData.
     */
    private RecruitDetail.Recruit mRecruit;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Both values default to 0 when their keys are absent, but the starting intent must carry
        // an extras bundle.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("type", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        liveShare.setVisibility(View.VISIBLE);

        liveShare.setBackground(getResources().getDrawable(com.smart.heishui.R.drawable.icon_daohang));
        // Opens navigation only once details are loaded, passing the recruit's longitude and
        // latitude as extras; before that it just shows a toast.
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruitInfoActivity.this, BDNaviGuideActivity.class);
                if (mRecruit != null) {
                    intent.putExtra("longitude", mRecruit.getLongitude());//经度
                    intent.putExtra("latitude", mRecruit.getLatitude());//纬度
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("未获取到详情");
                }
            }
        });
        if (type == 1) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        titleview.setText("活动详情");
        // Height is computed as width / 16 * 9 in integer steps, so a 1080-pixel width gives 1080
        // / 16 = 67, then 67 * 9 = 603.
        int width = DisplayUtil.getScreenWidth(this);
        int height = width / 16 * 9;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,
                height);
        recruit_topimg.setLayoutParams(linearParams);
        // Loading starts after the views are set up because finishLoadData writes into them.
        loadData();
        recruit_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSignUp();
            }
        });
    }

    //报名
    private void StartSignUp() {
        // A user who is not logged in gets a toast and no request; a click before the details have
        // loaded is ignored silently.
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才能报名");
            return;
        }
        if (mRecruit == null) {
            return;
        }
        // Signed the same way as loadData: a fresh random uuid, the current time string, and
        // apitoken computed by StringUtil.md5 from the time joined with the app token, with the
        // uuid as second argument.
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        String guid = UUID.randomUUID().toString();
        map.put("uuid", guid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), guid));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // This map holds strings only, so the numeric id is concatenated with an empty string.
        map.put("infoid", mRecruit.getId() + "");
        // AutoDispose ends the subscription with the activity's lifecycle, so neither callback
        // touches the views after the activity goes away.
        RetrofitHelper.getXWMAPI()
                .signup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseinfo = (BaseInfo) o;
                            // Status 1 means success: the details are reloaded so the sign-up
                            // counts change; any other status shows the server's message.
                            if (baseinfo.getStatus() == 1) {
                                ToastHelper.showToastShort("报名成功");
                                loadData();
                            } else {
                                ToastHelper.showToastShort("" + baseinfo.getMessage());
                            }
                        }
                        // Runs whatever the status, so the current mRecruit is redrawn even before
                        // the reload answers.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors end here with a generic toast and a redraw of
                        // the existing details.
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    @Override
    public void loadData() {
        // Same signing scheme as StartSignUp, but id is put as an int because this map accepts
        // objects.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String guid = UUID.randomUUID().toString();
        map.put("uuid", guid);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), guid));
        map.put("time", time);
        map.put("id", id);
        RetrofitHelper.getXWMAPI()
                .getzmacdetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            RecruitDetail info = (RecruitDetail) o;
                            // mRecruit changes only for a status of 1 with non-null data;
                            // otherwise the previous value stays and is redrawn.
                            if (info.getStatus() == 1) {
                                if (info.getData() != null) {
                                    mRecruit = info.getData();
                                }
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure nothing is cleared; the last loaded details, if any, remain
                        // on screen.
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
        // With no details loaded the views keep their layout defaults.
        if (mRecruit != null) {

            // A null or empty image address falls back to the default drawable; otherwise Glide
            // loads it with that drawable as placeholder, caches it on disk and skips the
            // transition animation.
            if (mRecruit.getImg() != null && mRecruit.getImg().length() > 0) {
                GlideApp.with(this)
                        .load(mRecruit.getImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.drawable.xwmdefaut640_360)
                        .dontAnimate()
                        .into(recruit_topimg);
            } else {
                recruit_topimg.setBackgroundResource(com.smart.heishui.R.drawable.xwmdefaut640_360);
            }
            recruit_title.setText(mRecruit.getTitle());
            // The server times are scaled by 1000 into milliseconds before formatting; the long
            // literal makes the product a long, so 1600000000 becomes 1600000000000 without int
            // overflow.
            recruit_endtime.setText("招募截止：" + DateUtil.getDateThree1(mRecruit.getRecruittime() * 1000L));
            // The newline and spaces push the end time onto a second line under the start time.
            recruit_starttime.setText("活动时间：" + DateUtil.getDateThree1(mRecruit.getStarttime() * 1000L) + "至" +
                    "\n                    " + DateUtil.getDateThree1(mRecruit.getEndtime() * 1000L));
            recruit_addr.setText("服务地点：" + mRecruit.getAddress());
            recruit_organization.setText("发起组织：" + mRecruit.getOrgname());
            recruit_contact.setText("联系人    ：" + mRecruit.getLinker());
            recruit_contactphone.setText("联系电话：" + mRecruit.getLinkphone());
            recruit_type.setText("服务类型：" + mRecruit.getServicetype());
            recruit_des.setText("服务内容：" + mRecruit.getDes());
            recruit_signups.setText("已报名:" + mRecruit.getSignups() + "人");
            // Shown as hired over needed, for example 3/10.
            recruit_gets.setText("已录用:" + mRecruit.getGets() + "/" + mRecruit.getNeeds());
        }
    }

    @Override
    public void finishLoadMoreData() {
    }
}
