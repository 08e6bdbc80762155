/*
 * Shows the details of one service order, chosen by the "send_int" id extra, in a display mode
 * given by the "send_int_string" extra. loadData fetches the detail asynchronously and stores it
 * in mOrderDetail, and finishLoadData then fills the text rows from it. In mode 0 a button sends
 * provideservice for the order and closes the screen on success. Modes 1 and 2 also show the
 * order's status, the volunteer's name and phone, and the take and finish times, depending on the
 * order status. Requests are signed with a uuid, a time and a hashed apitoken.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMOrderDetail;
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

public class XWMOrderInfoActivity extends RxBaseActivity {

    @BindView(com.smart.heishui.R.id.recruit_starttime)
    TextView recruit_starttime;

    @BindView(com.smart.heishui.R.id.recruit_status)
    TextView recruit_status;

    @BindView(com.smart.heishui.R.id.recruit_addr)
    TextView recruit_addr;

    @BindView(com.smart.heishui.R.id.recruit_contact)
    TextView recruit_contact;

    @BindView(com.smart.heishui.R.id.recruit_contactphone)
    TextView recruit_contactphone;

    @BindView(com.smart.heishui.R.id.recruit_type)
    TextView recruit_type;

    @BindView(com.smart.heishui.R.id.recruit_des)
    TextView recruit_des;

    @BindView(com.smart.heishui.R.id.volunteer_signup)
    Button volunteer_signup;

    @BindView(com.smart.heishui.R.id.recruit_volunteer)
    TextView recruit_volunteer;

    @BindView(com.smart.heishui.R.id.recruit_linkphone)
    TextView recruit_linkphone;

    @BindView(com.smart.heishui.R.id.recruit_gettime)
    TextView recruit_gettime;

    @BindView(com.smart.heishui.R.id.recruit_finishtime)
    TextView recruit_finishtime;

    @BindView(com.smart.heishui.R.id.recruit_status1)
    ImageView recruit_status1;

    @BindView(com.smart.heishui.R.id.recruit_volunteer1)
    ImageView recruit_volunteer1;

    @BindView(com.smart.heishui.R.id.recruit_linkphone1)
    ImageView recruit_linkphone1;

    @BindView(com.smart.heishui.R.id.recruit_gettime1)
    ImageView recruit_gettime1;

    @BindView(com.smart.heishui.R.id.recruit_finishtime1)
    ImageView recruit_finishtime1;

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.back)
    View back;

    /**
     * Order id from the "send_int" extra, or 0 if the extra is absent.
     */
    private int id = 0;
    /**
     * Display mode from the "send_int_string" extra: 0 offers the take-order button and hides the
     * progress rows, while 1 and 2 fill in the status rows.
     */
    private int type = 0;

    /**
     * Null until a detail request returns status 1 with data; while it is null, StartSignUp does
     * nothing and finishLoadData draws nothing.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;
    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must not be null here, so the activity has to be started with an extras
        // bundle.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("send_int_string", 0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        //设置标题
        titleview.setText("详情");

        // The request is asynchronous, so the button below is wired up before the detail arrives;
        // a tap in that gap returns early in StartSignUp.
        loadData();
        if(type==0){
            volunteer_signup.setVisibility(View.VISIBLE);
            volunteer_signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartSignUp();
                }
            });
        } else {
            // In modes 1 and 2 the button stays hidden and no listener is set, so StartSignUp
            // cannot run.
            volunteer_signup.setVisibility(View.GONE);
        }
    }

    private void StartSignUp(){
        // Without the loaded detail there is no order id to send.
        if(mOrderDetail==null){
            return;
        }

        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sent as a string here, while loadData puts the int id straight into its map.
        params.put("id", "" + mOrderDetail.getId());
        RetrofitHelper.getXWMAPI()
                .provideservice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                            if (o != null) {
                                BaseInfo json = o;
                                // Status 1 means the order was taken, so a confirmation toast
                                // shows and the screen closes. Any other status shows the server's
                                // message; joining it to an empty string turns a null message into
                                // the text "null" instead of throwing.
                                if (json != null && json.getStatus() == 1) {
                                    ToastHelper.showToastShort("接单成功");
                                    finish();
                                } else {
                                    ToastHelper.showToastShort(""+json.getMessage());
                                }
                            }
                            finishLoadData();
                        }
                        ,
                        t -> {
                            // A network or parse error shows a generic retry toast, and the detail
                            // on screen stays as it was.
                            ToastHelper.showToastShort("接单失败，请稍后重试");
                            finishLoadData();
                        }
                        ,
                        () -> {

                        }
                );

    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        // The id from the intent picks which order to fetch.
        params.put("id", id);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI()
                .getservicedetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(o -> {
                            if (o != null) {
                                XWMOrderDetail json = o;
                                // A reply with another status or with no data leaves mOrderDetail
                                // unchanged, so a failed reload keeps the previous detail on
                                // screen.
                                if (json != null && json.getStatus() == 1) {
                                    if (json.getData() != null) {
                                        mOrderDetail = json.getData();
                                    }
                                }
                            }
                            // Called on success and on failure alike; it only redraws when a
                            // detail is held.
                            finishLoadData();
                        }
                        ,
                        t -> {
                            ToastHelper.showToastShort("加载失败，请稍后重试");
                            finishLoadData();
                        }
                        ,
                        () -> {

                        }
                );

    }

    @Override
    public void finishLoadData() {
        if(mOrderDetail!=null){
            // Each time value is multiplied by the long literal 1000L before DateUtil formats it,
            // so the product is computed in long arithmetic; for example, 1,700 becomes 1,700,000.
            recruit_starttime.setText("下单时间："+ DateUtil.getDateThree1(mOrderDetail.getAddtime()*1000L));
            recruit_addr.setText("服务地点："+mOrderDetail.getAddress());
            recruit_contact.setText("联系人    ："+mOrderDetail.getName());
            recruit_contactphone.setText("联系电话："+mOrderDetail.getPhone());
            recruit_type.setText("服务类型："+mOrderDetail.getType());
            recruit_des.setText("服务内容："+mOrderDetail.getRemark());
            //自身状态 0=提交；1=接单；2=完成
            if(type==0){
                // Mode 0 hides the five status rows and their five icons. Modes 1 and 2 never set
                // these views to visible, so they keep the visibility the layout gives them.
                recruit_status.setVisibility(View.GONE);
                recruit_volunteer.setVisibility(View.GONE);
                recruit_linkphone.setVisibility(View.GONE);
                recruit_gettime.setVisibility(View.GONE);
                recruit_finishtime.setVisibility(View.GONE);
                recruit_status1.setVisibility(View.GONE);
                recruit_volunteer1.setVisibility(View.GONE);
                recruit_linkphone1.setVisibility(View.GONE);
                recruit_gettime1.setVisibility(View.GONE);
                recruit_finishtime1.setVisibility(View.GONE);
            } else if(type==1){
                // Status 0 has no volunteer yet, so every volunteer field reads as none. Status 1
                // fills in the volunteer, the phone and the take time, and status 2 also adds the
                // finish time. Any other status leaves these rows with their earlier text.
                if(mOrderDetail.getStatus()==0){
                    recruit_status.setText("单子状态：提交");
                    recruit_volunteer.setText("志愿者：暂无");
                    recruit_linkphone.setText("志愿者联系电话：暂无");
                    recruit_gettime.setText("志愿者接单时间：暂无");
                    recruit_finishtime.setText("志愿者完成时间：暂无");
                } else if(mOrderDetail.getStatus()==1){
                    recruit_status.setText("单子状态：已接单");
                    recruit_volunteer.setText("志愿者："+mOrderDetail.getVolunteer());
                    recruit_linkphone.setText("志愿者联系电话："+mOrderDetail.getLinkphone());
                    recruit_gettime.setText("志愿者接单时间："+ DateUtil.getDateThree(mOrderDetail.getGettime()*1000L));
                    recruit_finishtime.setText("志愿者完成时间：暂无");
                } else if(mOrderDetail.getStatus()==2){
                    recruit_status.setText("单子状态：已完成");
                    recruit_volunteer.setText("志愿者："+mOrderDetail.getVolunteer());
                    recruit_linkphone.setText("志愿者联系电话："+mOrderDetail.getLinkphone());
                    recruit_gettime.setText("志愿者接单时间："+ DateUtil.getDateThree(mOrderDetail.getGettime()*1000L));
                    recruit_finishtime.setText("志愿者完成时间："+ DateUtil.getDateThree(mOrderDetail.getFinishtime()*1000L));
                }
            } else if(type==2){
                // Same mapping as mode 1, so modes 1 and 2 show identical rows.
                if(mOrderDetail.getStatus()==0){
                    recruit_status.setText("单子状态：提交");
                    recruit_volunteer.setText("志愿者：暂无");
                    recruit_linkphone.setText("志愿者联系电话：暂无");
                    recruit_gettime.setText("志愿者接单时间：暂无");
                    recruit_finishtime.setText("志愿者完成时间：暂无");
                } else if(mOrderDetail.getStatus()==1){
                    recruit_status.setText("单子状态：已接单");
                    recruit_volunteer.setText("志愿者："+mOrderDetail.getVolunteer());
                    recruit_linkphone.setText("志愿者联系电话："+mOrderDetail.getLinkphone());
                    recruit_gettime.setText("志愿者接单时间："+ DateUtil.getDateThree(mOrderDetail.getGettime()*1000L));
                    recruit_finishtime.setText("志愿者完成时间：暂无");
                } else if(mOrderDetail.getStatus()==2){
                    recruit_status.setText("单子状态：已完成");
                    recruit_volunteer.setText("志愿者："+mOrderDetail.getVolunteer());
                    recruit_linkphone.setText("志愿者联系电话："+mOrderDetail.getLinkphone());
                    recruit_gettime.setText("志愿者接单时间："+ DateUtil.getDateThree(mOrderDetail.getGettime()*1000L));
                    recruit_finishtime.setText("志愿者完成时间："+ DateUtil.getDateThree(mOrderDetail.getFinishtime()*1000L));
                }
            }
        }

    }

    /**
     * Nothing to finish, since this screen has no paging.
     */
    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_xwmorder_info;
    }


}
