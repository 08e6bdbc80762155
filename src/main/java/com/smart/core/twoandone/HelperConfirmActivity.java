/*
 * Lets the user accept or reject a pending link to a target person whose id arrives as the int
 * extra send_int. initViews reads that id and starts loadData, which fetches the target's details.
 * On the main thread, finishLoadData then fills the views whether the fetch succeeded or failed.
 * The ok and cancel views call Confirm with type 1 or 0. Confirm does nothing until a fetch has
 * filled mTargetinfo, and it closes the screen once the server answers with status 1.
 */
package com.smart.core.twoandone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Needreltargetinfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HelperConfirmActivity extends RxBaseActivity {
    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.support_icon)
    ImageView support_icon;
    @BindView(R.id.support_name)
    TextView support_name;
    @BindView(R.id.support_phone)
    TextView support_phone;

    @BindView(R.id.support_certcode)
    TextView support_certcode;

    @BindView(R.id.support_address)
    TextView support_address;

    @BindView(R.id.cms_userinfo)
    View cms_userinfo;

    @BindView(R.id.cms_nouser)
    TextView cms_nouser;
    @BindView(R.id.cms_action)
    View cms_action;

    @BindView(R.id.tv_number_list_icon)
    ImageView tv_number_list_icon;
    @BindView(R.id.tv_number_list_name)
    TextView tv_number_list_name;
    @BindView(R.id.tv_number_list_time)
    TextView tv_number_list_time;

    /**
     * Stays 0 when the extra is absent, and that 0 is still sent by loadData as the target id.
     */
    private int targetid = 0;


    /**
     * Null until loadData gets a status-1 reply. Confirm and finishLoadData both treat null as
     * "nothing loaded".
     */
    private Needreltargetinfo.Targetinfo mTargetinfo;


    @OnClick({com.smart.page.R.id.back, R.id.confirm_ok, R.id.confirm_cancel
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.smart.page.R.id.back) {
            finish();
        } else if (id == R.id.confirm_cancel) {
            // Cancel maps to type 0 and ok to type 1. These are the only values Confirm ever
            // receives.
            Confirm(0);
        } else if (id == R.id.confirm_ok) {
            Confirm(1);
        }
    }

    private void Confirm(int type) {
        // Ignores taps that arrive before the details are loaded or after a failed fetch.
        if (mTargetinfo == null) {
            return;
        }
        String time = DateUtil.getTempDate();
        Map<String, String> necessaryParams = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        necessaryParams.put("uuid", uuid);
        necessaryParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        necessaryParams.put("time", time);
        necessaryParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // This sends the id from the loaded record, not the targetid field read from the intent.
        necessaryParams.put("targetid", mTargetinfo.getTargetid() + "");
        // The type goes out as text, for example 1 becomes "1".
        necessaryParams.put("type", "" + type);


        RetrofitHelper.getSupportAPI()
                .checktarget(necessaryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    BaseInfo baseInfo = o;
                    // Status 1 shows a success toast and finishes the activity. Any other status
                    // shows the server's message and keeps the screen open for another choice.
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort("操作成功");

                        finish();

                    } else {
                        ToastHelper.showToastShort("" + baseInfo.getMessage());
                    }


                }, throwable -> {
                    // A network or parsing failure only shows a failure toast and leaves the
                    // screen open.
                    ToastHelper.showToastShort("操作失败");


                }, () -> {

                });


    }


    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_confirm;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The id must be read before loadData is called two lines below, because loadData sends
        // it.
        targetid = getIntent().getExtras().getInt("send_int", 0);

        titleview.setText("确认绑定");
        loadData();


    }

    @Override
    public void loadData() {


        String time = DateUtil.getTempDate();
        // Unlike in Confirm, this map holds Object values, so targetid goes in as an Integer
        // rather than a string.
        Map<String, Object> necessaryParams = new HashMap<String, Object>();
        String uuid = UUID.randomUUID().toString();
        necessaryParams.put("uuid", uuid);
        necessaryParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        necessaryParams.put("time", time);
        necessaryParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        necessaryParams.put("targetid", targetid);


        RetrofitHelper.getSupportAPI()
                .getneedreltargetinfo(necessaryParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                    // A null reply or a reply whose status is not 1 leaves mTargetinfo unchanged,
                    // so the views keep whatever they showed before.
                    if (o != null) {
                        Needreltargetinfo needreltargetinfo = o;
                        if (needreltargetinfo.getStatus() == 1) {
                            mTargetinfo = needreltargetinfo.getData();

                        }


                    }

                    // finishLoadData runs after both success and error. With no data loaded it
                    // changes nothing.
                    finishLoadData();

                }, throwable -> {
                    finishLoadData();

                }, () -> {

                });
    }

    @Override
    public void finishLoadData() {

        // With no loaded record the layout is left exactly as inflated.
        if (null != mTargetinfo) {
            if (mTargetinfo.getPhoto() != null && mTargetinfo.getPhoto().length() > 0) {
                GlideApp.with(this).load(mTargetinfo.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(support_icon);
            } else {
                support_icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            support_name.setText(mTargetinfo.getName());
            support_phone.setText("电话：" + mTargetinfo.getPhone());
            support_certcode.setText("证件号：" + mTargetinfo.getCertcode());
            support_address.setText("地址：" + mTargetinfo.getAddresss());
            // A uid of 0 shows only cms_nouser and hides both cms_userinfo and cms_action. Any
            // other uid shows those two views and fills the user row below.
            if (mTargetinfo.getUid() == 0) {
                cms_nouser.setVisibility(View.VISIBLE);
                cms_userinfo.setVisibility(View.GONE);
                cms_action.setVisibility(View.GONE);

            } else {
                cms_userinfo.setVisibility(View.VISIBLE);
                cms_action.setVisibility(View.VISIBLE);
                if (mTargetinfo.getUserface() != null && mTargetinfo.getUserface().length() > 0) {
                    GlideApp.with(this).load(mTargetinfo.getUserface())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideCircleTransform(this))
                            .dontAnimate()
                            .into(tv_number_list_icon);
                } else {
                    tv_number_list_icon.setBackgroundResource(R.mipmap.default_myicon);
                }
                // The username is shown when it is non-empty; otherwise the nickname is used. For
                // example, username "" with nickname "nick" shows "nick".
                tv_number_list_name.setText(TextUtils.isEmpty(mTargetinfo.getUsername()) ? mTargetinfo.getNickname() : mTargetinfo.getUsername());

                // bindtime is scaled by 1000 before formatting. The long literal makes the product
                // a long, so 1700000000 becomes 1700000000000 without int overflow.
                tv_number_list_time.setText(DateUtil.getDateThree2(mTargetinfo.getBindtime() * 1000L));


            }

        }

    }

    @Override
    public void finishLoadMoreData() {

    }
}
