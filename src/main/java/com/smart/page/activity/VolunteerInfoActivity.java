/*
 * Shows the signed-in user's volunteer record and lets the user change two of its values, the
 * phone number and the address. initViews starts loadData, which fetches the record over the
 * network, keeps it in mVolunteerInfo and hands off to finishLoadData to fill the text views.
 * Tapping the phone row opens an input dialog. Tapping the address row fetches a town list, which
 * changeData reshapes into the picker's province, city and county tree. Both edits end in update,
 * which posts the change and reloads the record when the server does not confirm it. Every request
 * carries a uuid, time and apitoken, and loadData and update also send the user's sid.
 */
package com.smart.page.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMGettownlist;
import com.smart.core.cmsdata.model.xwmcenter.XWMVolunterInfoBean;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.InputDialog;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 志愿者信息
 */
public class VolunteerInfoActivity extends RxBaseActivity {

    /**
     * Views filled when ButterKnife.bind runs. The tv* views show the record's values, and of the
     * volunteer* rows only the phone and address rows get click listeners.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.main_topimg)
    ImageView mainTopimg;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(com.smart.heishui.R.id.tv_name)
    TextView tvName;
    @BindView(com.smart.heishui.R.id.volunteer_name)
    LinearLayout volunteerName;
    @BindView(com.smart.heishui.R.id.tv_sex)
    TextView tvSex;
    @BindView(com.smart.heishui.R.id.volunteer_sex)
    LinearLayout volunteerSex;
    @BindView(com.smart.heishui.R.id.tv_type)
    TextView tvType;
    @BindView(com.smart.heishui.R.id.volunteer_type)
    LinearLayout volunteerType;
    @BindView(com.smart.heishui.R.id.tv_address)
    TextView tvAddress;
    @BindView(com.smart.heishui.R.id.volunteer_address)
    LinearLayout volunteerAddress;
    @BindView(com.smart.heishui.R.id.tv_phone)
    TextView tvPhone;
    @BindView(com.smart.heishui.R.id.volunteer_phone)
    LinearLayout volunteerPhone;
    @BindView(com.smart.heishui.R.id.tv_education)
    TextView tvEducation;
    @BindView(com.smart.heishui.R.id.volunteer_education)
    LinearLayout volunteerEducation;
    @BindView(com.smart.heishui.R.id.tv_zzmm)
    TextView tvZzmm;
    @BindView(com.smart.heishui.R.id.volunteer_zzmm)
    LinearLayout volunteerZzmm;
    @BindView(com.smart.heishui.R.id.tv_cyqk)
    TextView tvCyqk;
    @BindView(com.smart.heishui.R.id.volunteer_cyqk)
    LinearLayout volunteerCyqk;
    @BindView(com.smart.heishui.R.id.tv_organizationname)
    TextView tvOrganizationname;
    @BindView(com.smart.heishui.R.id.volunteer_organizationname)
    LinearLayout volunteerOrganizationname;
    /**
     * The latest record from a response with status 1. While it is null, finishLoadData writes
     * nothing. A later failed or rejected reload leaves the previous value in place.
     */
    private XWMVolunterInfoBean.VolunteerInfo mVolunteerInfo;
    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_volunteer_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields against this activity's window.
        ButterKnife.bind(this);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("志愿者信息");

        // Starts the asynchronous record load. The row listeners below are attached without
        // waiting for it to finish.
        loadData();
        volunteerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputUserNameDialog();
            }
        });
        volunteerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadAddress();
            }
        });
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {

//        正式获取志愿者信息接口
        String timeTemp = DateUtil.getTempDate();//当前时间戳
        // Each call builds a fresh parameter set: a random uuid, the current timestamp, and
        // apitoken computed by StringUtil.md5 from the timestamp joined to the application's API
        // token, with the uuid passed as its second argument.
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
//          api_token=md5(time+xwm.apitoken)
        String toMD5 = timeTemp + MyApplication.getInstance().getApitoken();
        String api_token = StringUtil.md5(toMD5, uuid);
        params.put("apitoken", api_token);
        params.put("time", timeTemp);//时间戳
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());//用户sid
        // The request runs on the io scheduler and delivers its result on the main thread.
        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks stop
        // once that scope ends.
        RetrofitHelper.getXWMAPI().getvolunteerinfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        if (o!=null){
                            // Status 1 is the only case that replaces the stored record. The
                            // refresh below runs either way, so any other status re-shows the
                            // previously loaded record, if there is one.
                            XWMVolunterInfoBean xwmVolunterInfoBean = (XWMVolunterInfoBean) o;
                            if (xwmVolunterInfoBean.getStatus() == 1){
                                mVolunteerInfo = xwmVolunterInfoBean.getData();
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On an error, the screen is refreshed with whatever record was loaded
                        // before, and the progress bar is hidden.
                        finishLoadData();
                        hideProgressBar();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {

        // Nothing is written when no record has been loaded yet.
        if (mVolunteerInfo != null){
            // Prefixing with "" turns the getter's value into text, so a null value shows as the
            // word null. The address, cyzk and zzmm values are passed to setText directly.
            tvName.setText(""+mVolunteerInfo.getName());
            tvAddress.setText(mVolunteerInfo.getAddress());
            tvPhone.setText(""+mVolunteerInfo.getMobile());
            tvOrganizationname.setText(""+mVolunteerInfo.getOrgname());
            tvSex.setText(""+mVolunteerInfo.getSex());
            tvCyqk.setText(mVolunteerInfo.getCyzk());
            tvZzmm.setText(mVolunteerInfo.getZzmm());
            tvEducation.setText(""+mVolunteerInfo.getXl());
            // Joins the service names with commas and leaves no trailing separator. Services A, B
            // and C give "A,B,C", a single service gives its name alone, and an empty list sets
            // the field to an empty string.
            String serviceType = "";
            for (int i = 0 ;i<mVolunteerInfo.getServices().size();i++){
                if ( i == mVolunteerInfo.getServices().size()-1){
                    serviceType+=mVolunteerInfo.getServices().get(i).getName();
                }else{
                    serviceType+= mVolunteerInfo.getServices().get(i).getName()+",";
                }
            }

            tvType.setText(serviceType);
        }

    }

    @Override
    public void finishLoadMoreData() {

    }
    /**
     * Holds the province built by the latest successful town-list load. Earlier entries are
     * cleared first, so repeated taps offer the picker only the latest list.
     */
    private ArrayList<Province> provinceArrayList = new ArrayList<>();
    /**
     * 展示或者重新加载 乡镇数据
     */
    private void loadAddress() {
        // Uses the same signed parameters as loadData but without sid. A new request is made on
        // every tap of the address row.
        String timeTemp = DateUtil.getTempDate();//当前时间戳
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
//          api_token=md5(time+xwm.apitoken)
        String toMD5 = timeTemp + MyApplication.getInstance().getApitoken();
        String api_token = StringUtil.md5(toMD5, uuid);
        params.put("apitoken", api_token);
        params.put("time", timeTemp);//时间戳
        RetrofitHelper.getXWMAPI().gettownlist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The picker opens only when the response is non-null, has status 1 and
                        // carries data. Any other outcome, including an error, leaves the address
                        // unchanged.
                        if (o != null) {
                            XWMGettownlist xwmGettownlist = (XWMGettownlist) o;
                            if (xwmGettownlist.getStatus() == 1) {
                                if (xwmGettownlist.getData() != null) {
                                    changeData(xwmGettownlist);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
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
     * 将城市信息 转换未地址识图所需的格式
     *
     * @param xwmGettownlist
     */
    private void changeData(XWMGettownlist xwmGettownlist) {
        // An empty town list builds nothing and opens no picker, and any earlier list stays in
        // provinceArrayList.
        if (xwmGettownlist.getData().size() > 0) {
            ArrayList<City> cities = new ArrayList<>();
            // All towns sit under one fixed province. Every province, city and county id is set to
            // "0", so entries differ only by name.
            Province province = new Province();
            province.setAreaId("0");
            province.setAreaName("山西省");
            for (int i = 0; i < xwmGettownlist.getData().size(); i++) {
                ArrayList<County> counties = new ArrayList<>();
                City city = new City();
                city.setProvinceId("0");
                city.setAreaId("0");
                // A null town name is not copied, so the city keeps whatever name a new City
                // starts with.
                if (xwmGettownlist.getData().get(i).getName() != null) {
                    city.setAreaName(xwmGettownlist.getData().get(i).getName());// 城市名称
                }
                // Each village string becomes one County under its town. For example, a town with
                // two villages yields a City with two counties.
                for (int j = 0; j < xwmGettownlist.getData().get(i).getVillage().size(); j++) {
                    County county = new County();
                    county.setAreaName(xwmGettownlist.getData().get(i).getVillage().get(j)); // 镇名称
                    county.setCityId("0");
                    county.setAreaId("0");
                    counties.add(county);
                }
                city.setCounties(counties);
                cities.add(city);

            }
            province.setCities(cities);
            // Cleared just before the add, so afterwards the list holds exactly one province.
            provinceArrayList.clear();
            provinceArrayList.add(province);
            addressPicker();
        }
    }

    public void addressPicker() {
        // Opens the picker only when a province is available. Scrolling loops, and the province
        // column is hidden, so the user picks only a town and a village.
        if (provinceArrayList != null && provinceArrayList.size() > 0) {
            AddressPicker picker = new AddressPicker(VolunteerInfoActivity.this, provinceArrayList);
            picker.setCanLoop(true);//开启循环滚动
            picker.setHideProvince(true);//不选择省份
            picker.setWheelModeEnable(false);
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The chosen town and village names are joined with no separator: town "A" and
                    // village "B" give "AB". The text shows this value at once, before update
                    // hears back from the server.
                    tvAddress.setText(city.getAreaName() + county.getAreaName());
                    ///type 1=手机号，2=地址,value 当type =1时为手机号码，当type=2时为地址
                    update("2",city.getAreaName() + county.getAreaName());
                }
            });
            picker.show();
        }
    }
    private void showInputUserNameDialog() {
        // msgs passes the title, the current phone text and two prompt strings to InputDialog, in
        // this order.
        final String title = "修改电话";
        final String oldName = tvPhone.getText().toString();
        String[] msgs = new String[]{title, oldName, "请输入电话", "电话不能为空"};
        InputDialog inputDialog = new InputDialog(this, msgs, new InputDialog.OnInputDialogCallBackListener() {
            @Override
            public void onOk(String phone) {
                // Surrounding spaces are trimmed before both checks. Digits are not checked.
                phone = phone.trim();
                if (!TextUtils.isEmpty(phone) &&  phone.length() == 11) {
                    // The request is asynchronous, so the new number is shown before the server
                    // answers. If the change is rejected, update calls loadData, which puts back
                    // the stored number.
                    update("1",phone);
                    tvPhone.setText(phone);
                } else {
                    ToastHelper.showToastShort("请输入真实手机号码");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        inputDialog.show();
    }

    /**
     * type "1" sends a phone number in value, "2" an address. Failures and other statuses show
     * a message and reload the record from the server.
     */
    private void update(String type,String phone){
        // Signed the same way as loadData, with type and value added.
        String timeTemp = DateUtil.getTempDate();//当前时间戳
        HashMap<String, String> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
//          api_token=md5(time+xwm.apitoken)
        String toMD5 = timeTemp + MyApplication.getInstance().getApitoken();
        String api_token = StringUtil.md5(toMD5, uuid);
        params.put("apitoken", api_token);
        params.put("time", timeTemp);//时间戳
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());//用户sid
        ///type 1=手机号，2=地址,value 当type =1时为手机号码，当type=2时为地址
        params.put("type", type);
        params.put("value",phone);
        RetrofitHelper.getXWMAPI().updatevolunteer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null response shows no message and does not reload.
                        if (o!=null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1){
                                ToastHelper.showToastShort("修改成功");
                            } else {
                                ToastHelper.showToastShort("修改失败");
                                // Reloading replaces the text the caller already set with the
                                // server's current record.
                                loadData();
                            }

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network error is handled like a rejected change: a message is shown
                        // and the record is reloaded.
                        ToastHelper.showToastShort("修改失败");
                        loadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });


    }

}
