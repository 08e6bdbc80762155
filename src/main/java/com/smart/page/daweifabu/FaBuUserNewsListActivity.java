/*
 * Shows one publisher's profile header (logo, name, follow button, post, fan and like counts) and
 * embeds a FragmentPublishNews for that publisher's news in reply_frame. initViews reads the
 * publisher id, icon and title from the intent, installs the fragment, and then calls loadData.
 * loadData requests the publisher info, stores it in mPublisherInfo, and hands off to
 * finishLoadData to render the header. The follow button reads the same mPublisherInfo, and
 * StartCare flips its follow flag in place, so the header and the follow state stay in step
 * without a reload.
 */
package com.smart.page.daweifabu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.eltalor.tools.WindowSystem;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.FragmentPublishNews;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FaBuUserNewsListActivity extends RxBaseActivity {


    @BindView(R.id.publish_icon)
    ImageView publish_icon;
    @BindView(R.id.publish_care)
    TextView publish_care;
    @BindView(R.id.publish_total)
    TextView publish_total;
    @BindView(R.id.publish_fans)
    TextView publish_fans;
    @BindView(R.id.publish_zan)
    TextView publish_zan;
    @BindView(R.id.fabu_name)
    TextView fabu_name;

    /**
     * Stays null until a getpublishinfo response arrives with status 1, and a failed request
     * leaves it as it was; the follow button and finishLoadData both check it before use.
     */
    private Publisher.PublisherInfo mPublisherInfo;
    private String icon;
    /**
     * Taken from the "send_int" extra, defaulting to 0; sent as "id" to getpublishinfo and passed
     * on to the embedded fragment.
     */
    private int id;
    private String title;

    @Override
    public int getLayoutId() {
        // Sets the status bar to the "status_show_normal" style with non-dark icons before handing
        // back the layout id.
        WindowSystem.setWindow(this, "status_show_normal");
        WindowSystem.setDarkStatusIcon(this, false);
        return R.layout.activity_fa_bu_user_news_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Each extra has a fallback (0, "", ""), so a missing key yields a default rather than
        // null.
        id = getIntent().getExtras().getInt("send_int", 0);
        title = getIntent().getExtras().getString("send_title", "");
        icon = getIntent().getExtras().getString("send_string", "");
        // The fragment gets the same id, icon and title as this header; the false flag is passed
        // through unchanged.
        FragmentPublishNews fragmentPublishNews = FragmentPublishNews.newInstance(id, false, icon, title);
        getSupportFragmentManager().openTransaction().replace(R.id.reply_frame, fragmentPublishNews).commit();
        // Header loading is separate from the fragment, which is already attached before the
        // request starts.
        loadData();
    }


    @Override
    public void initToolBar() {

    }

    /**
     * The back view and the follow button both reach this method through the view binding.
     */
    @OnClick({com.smart.page.R.id.back, R.id.publish_care})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.smart.page.R.id.back:
                finish();
                break;
            case R.id.publish_care:

                // StartCare dereferences mPublisherInfo, so a tap before loading finishes, or
                // after a failed load, only shows a toast.
                if (mPublisherInfo == null) {
                    ToastHelper.showToastShort("获取信息失败，请稍后重试");
                    return;
                }
                // A logged-out user gets a toast and is sent to UserLoginActivity; nothing here
                // retries the follow after login.
                if (MyApplication.getInstance().getCurrentUser() != null) {

                    StartCare();

                } else {
                    ToastHelper.showToastShort("登录后才能关注");
                    // 跳入登录
                    Intent intent = new Intent();
                    intent.setClass(FaBuUserNewsListActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }


    /**
     * Sends a follow or unfollow request for the loaded publisher, then mirrors the result on the
     * button.
     */
    private void StartCare() {
        // The request is signed by hashing the time plus the app's api token together with a fresh
        // random uuid; loadData uses the same scheme.
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuidStr = UUID.randomUUID().toString();
        map.put("uuid", uuidStr);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuidStr));
        map.put("time", time);
        // Uses the id from the loaded publisher info, as a string, rather than the intent id.
        map.put("id", mPublisherInfo.getId() + "");
        // getCurrentUser is non-null here because onViewClicked only calls this method for a
        // logged-in user.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // already following sends "0" (unfollow), otherwise "1" (follow)
        map.put("type", mPublisherInfo.getFollow() == 1 ? "0" : "1");
        // The call runs on the io scheduler and delivers on the main thread; AutoDispose disposes
        // it with the activity's lifecycle, so the callbacks do not touch views after teardown.
        RetrofitHelper.getActionAPI()
                .follow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        // A null response is ignored. Only status 1 flips the local flag, and any
                        // other status shows the server's message.
                        if (baseInfo != null) {
                            BaseInfo baseInfo1 = (BaseInfo) baseInfo;
                            if (baseInfo1.getStatus() == 1) {
                                // For example, if follow is 1, the request sent type "0"; on
                                // success the flag becomes 0 and the button switches to the
                                // white-text unfollowed style, the same style finishLoadData uses.
                                if (mPublisherInfo.getFollow() == 1) {

                                    mPublisherInfo.setFollow(0);
                                    publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhu);
                                    publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.white));
                                    publish_care.setText("关注");

                                } else {

                                    mPublisherInfo.setFollow(1);
                                    publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhued);
                                    publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.text_dark));
                                    publish_care.setText("已关注");
                                }
                            } else {
                                ToastHelper.showToastShort(baseInfo1.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error leaves the follow flag and the button unchanged.
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the publisher info for the intent id. sid is added only when a user is logged in, so
     * a guest request carries no session.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        String uuidStr = UUID.randomUUID().toString();
        map.put("uuid", uuidStr);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuidStr));
        map.put("time", time);
        // Unlike StartCare, the id is put in as an int here, not as a string.
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getActionAPI()
                .getpublishinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Success and error both end in finishLoadData. When no usable data came
                        // back, mPublisherInfo keeps its old value, which is null on the first
                        // load, and nothing gets rendered.
                        if (o != null) {
                            Publisher publisher = (Publisher) o;
                            if (publisher.getStatus() == 1) {
                                mPublisherInfo = publisher.getData();
                            }
                        }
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

    @Override
    public void finishLoadData() {
        // With no publisher info, the header keeps whatever the layout shows by default.
        if (mPublisherInfo != null) {
            // The logo is loaded only when it is non-empty. It is shown as a circle, with the
            // default icon as placeholder, and cached on disk.
            if (mPublisherInfo.getLogo() != null && mPublisherInfo.getLogo().length() > 0) {
                Glide.with(this).load(mPublisherInfo.getLogo()).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .dontAnimate()
                        .transform(new GlideCircleTransform(this)).into(publish_icon);
            }
            // Follow flag 1 gives the dark-text followed style; any other value gives the
            // white-text follow style.
            if (mPublisherInfo.getFollow() == 1) {
                publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhued);
                publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.text_dark));
                publish_care.setText("已关注");
            } else {
                publish_care.setBackgroundResource(R.drawable.border_fabu_guanzhu);
                publish_care.setTextColor(getResources().getColor(com.smart.page.R.color.white));
                publish_care.setText("关注");
            }
            // The counts are numbers, and concatenating them with "" turns them into strings for
            // setText.
            publish_total.setText(mPublisherInfo.getPublishs() + "");
            publish_fans.setText(mPublisherInfo.getFans() + "");
            publish_zan.setText(mPublisherInfo.getDiggs() + "");
            fabu_name.setText(mPublisherInfo.getName() + "");
        }
    }

    /**
     * Nothing is done here; the list itself lives in the embedded fragment.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
