/*
 * Shows a supporter and a target side by side and lets the user send a request that binds the
 * target under the current user's session. Both objects arrive as Serializable intent extras.
 * initViews reads both extras and fills the two columns of views. A tap on the bind view calls
 * Bind only when both objects are present. Bind posts the target id with a signed parameter map
 * and closes the screen when the reply has status 1. loadData and the finish hooks do nothing, so
 * every shown value comes from the intent.
 */
package com.smart.core.twoandone;

import android.os.Bundle;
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
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BindSupportActivity extends RxBaseActivity {

        @BindView(butterknife.R.id.title)
        TextView titleview;
        @BindView(R.id.back)
        View back;

     @BindView(com.smart.heishui.R.id.support_icon)
     ImageView support_icon;
     @BindView(com.smart.heishui.R.id.target_icon)
    ImageView target_icon;
    @BindView(com.smart.heishui.R.id.support_name)
    TextView support_name;
    @BindView(com.smart.heishui.R.id.target_name)
    TextView target_name;
    @BindView(com.smart.heishui.R.id.support_phone)
    TextView support_phone;
    @BindView(com.smart.heishui.R.id.target_phone)
    TextView target_phone;
    @BindView(com.smart.heishui.R.id.support_certcode)
    TextView support_certcode;
    @BindView(com.smart.heishui.R.id.target_certcode)
    TextView target_certcode;
    @BindView(com.smart.heishui.R.id.support_address)
    TextView support_address;
    @BindView(com.smart.heishui.R.id.target_address)
    TextView target_address;


    /**
     * Both stay null until initViews reads the extras. The click handler and the view filling
     * check them before use.
     */
    private Mysupportinfo.Support mSupport;
    private Mysupportinfo.Targets mTargets;


    @OnClick({R.id.back, com.smart.heishui.R.id.bind
    })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.smart.heishui.R.id.bind) {

                // A tap with either extra missing is ignored with no feedback.
                if(null!=mSupport&&null!=mTargets){
                    Bind();
                }

        }
    }

   /**
    * Builds the signed request for mTargets and reports the outcome by toast. The only caller
    * checks first that mTargets is non-null.
    */
   private void  Bind(){

       String time = DateUtil.getTempDate();
       Map<String, String> necessaryParams = new HashMap<>();
       String uuid = UUID.randomUUID().toString();
       necessaryParams.put("uuid", uuid);
       // The apitoken is StringUtil.md5 of the time string joined with the app's api token, with
       // the fresh uuid as the second argument. The same time and uuid are also placed in the map,
       // so every request carries its own uuid.
       necessaryParams.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
       necessaryParams.put("time", time);
       necessaryParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
       // Concatenating with an empty string sends the target id as text, for example 42 becomes
       // "42".
       necessaryParams.put("id", mTargets.getTargetid()+"");

       // The request runs on the io scheduler and its callbacks run on the main thread.
       // AutoDispose disposes the subscription at the matching lifecycle end of this activity, so
       // the callbacks do not run after the screen is gone.
       RetrofitHelper.getSupportAPI()
               .bindsupport(necessaryParams)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
               .subscribe(o -> {
                   BaseInfo baseInfo =o;
                   // Only status 1 counts as success and finishes the activity. Any other status
                   // shows the server's message and leaves the screen open for another tap.
                   if (baseInfo.getStatus() == 1) {
                       ToastHelper.showToastShort("绑定成功");

                       finish();

                   } else {
                       ToastHelper.showToastShort(""+baseInfo.getMessage());
                   }


               }, throwable -> {
                   // A network or parsing error only shows a failure toast, and the screen stays
                   // open.
                   ToastHelper.showToastShort("绑定失败");


               }, () -> {

               });


   }




    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        // The layout comes from the heishui R class, while the title and back ids bound in this
        // activity come from other R classes.
        return com.smart.heishui.R.layout.activity_bind_support;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The supporter is read from the key send_int and the target from send_object. A present
        // value of another type makes these casts throw ClassCastException.
        mSupport =(Mysupportinfo.Support) getIntent().getExtras().getSerializable("send_int");
        mTargets =(Mysupportinfo.Targets)getIntent().getExtras().getSerializable("send_object");

        // If either extra is missing, none of the person views are filled and only the title is
        // set below.
        if (mSupport!=null&&mTargets!=null){
            // A null or empty photo URL sets the default icon as the background without a Glide
            // load. Otherwise Glide loads the URL with DiskCacheStrategy.ALL, shows the default
            // icon as a placeholder, applies GlideCircleTransform, and skips the fade-in
            // animation.
            if(mSupport.getPhoto()!=null&&mSupport.getPhoto().length()>0) {
                GlideApp.with(this).load(mSupport.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(support_icon);
            }else {
                support_icon.setBackgroundResource(com.smart.heishui.R.mipmap.default_myicon);
            }

            if(mTargets.getPhoto()!=null&&mTargets.getPhoto().length()>0) {
                GlideApp.with(this).load(mTargets.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(target_icon);
            }else {
                target_icon.setBackgroundResource(com.smart.heishui.R.mipmap.default_myicon);
            }

            support_name.setText(mSupport.getName());
            // Each detail line is a fixed label joined directly to the raw value, with no
            // formatting or empty-value check.
            support_phone.setText("电话："+mSupport.getPhone());
            support_certcode.setText("证件号："+mSupport.getCertcode());
            support_address.setText("地址："+mSupport.getAddress());

            target_name.setText(mTargets.getName());
            target_phone.setText("电话："+mTargets.getPhone());
            target_certcode.setText("证件号："+mTargets.getCertcode());
            target_address.setText("地址："+mTargets.getAddresss());

        }



        // The title is set whether or not the extras were present.
        titleview.setText("扶贫人关联");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
