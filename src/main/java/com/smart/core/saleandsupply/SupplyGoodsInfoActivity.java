/*
 * Shows the details of one supply listing whose id comes from the starting intent. initViews reads
 * the id, prepares the banner and the phone-number list, then calls loadData. loadData sends a
 * signed detail request and a separate view-record request. When the detail response has status 1
 * and data, it is stored in mGoodsInfo and finishLoadData copies it into the text views, the
 * banner and the phone list. Tapping a number sends a call record, asks for confirmation and then
 * dials with ACTION_CALL, requesting CALL_PHONE first where runtime permissions apply; the address
 * row opens LocatActivity with the listing's coordinates.
 */
package com.smart.core.saleandsupply;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.SupplyGoodsInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.twoandone.NumberListAdapter;
import com.smart.core.xwmcenter.LocatActivity;
import com.smart.heishui.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.banner.GoodsBannerItemView;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannerpic.BannerPicView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SupplyGoodsInfoActivity extends RxBaseActivity {
    /**
     * Passed to requestPermissions in onCall and matched again in onRequestPermissionsResult, so
     * both places must use this same constant.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    @BindView(R.id.news_head_banner)
    BannerPicView bannerView;
    @BindView(R.id.supply_good_name)
    TextView supply_good_name;
    @BindView(R.id.supply_good_time)
    TextView supply_good_time;
    @BindView(R.id.supply_good_count)
    TextView supply_good_count;
    @BindView(R.id.supply_good_quality)
    TextView supply_good_quality;
    @BindView(R.id.supply_good_addr)
    TextView supply_good_addr;
    @BindView(R.id.supply_good_des)
    TextView supply_good_des;
    @BindView(R.id.supply_good_contact)
    TextView supply_good_contact;
    /**
     * The field name differs from its view id; this list shows the listing's phone numbers through
     * NumberListAdapter.
     */
    @BindView(R.id.supply_good_phone)
    RecyclerView mRecyclerView;
    /**
     * Holds the last successful detail response and stays null until one arrives; while it is
     * null, finishLoadData and the address click both do nothing.
     */
    private SupplyGoodsInfo.GoodsInfo mGoodsInfo;
    /**
     * Sent as "id" in the detail, view-record and call-record requests; it is 0 when the intent
     * extra is absent.
     */
    private int goodsid=0;

    /**
     * Handed to bannerView.build; it is cleared and refilled on each finishLoadData, so entries
     * are never duplicated by a reload.
     */
    private List<Object> bannerList= new ArrayList<>();

    /**
     * The adapter is given this list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<String> mphonelist= new ArrayList<>();

    private NumberListAdapter mAdapter;
    /**
     * Kept as a field because, when permission has to be requested, dialing happens later in
     * onRequestPermissionsResult, which reads the number from here.
     */
    private String phone="";

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle mSavedInstanceState) {
        goodsid= getIntent().getExtras().getInt("send_int",0);
        // Banner and adapter must exist before loadData, because the response handler calls
        // bannerView.build and mAdapter.notifyDataSetChanged.
        initBanner();
        initRecyclerView();
        loadData();
    }

    @Override
    public void loadData() {
        // Each request is signed with a fresh time stamp and random uuid; apitoken is
        // StringUtil.md5 of the time joined to the app's api token, with the uuid as the second
        // argument.
        String time =DateUtil.getTempDate();
        HashMap<String,Object> maps=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        maps.put("uuid",uuid);
        maps.put("apitoken",StringUtil.md5(time+ MyApplication.getInstance().getApitoken(),uuid));
        maps.put("time",time);
        maps.put("id",goodsid);
        // The request runs on the io scheduler and the result is delivered on the main thread so
        // views can be touched; AutoDispose ties the subscription to this activity's lifecycle
        // scope.
        RetrofitHelper.getSaleAPI()
                .getdetail(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object result) throws Exception {
                        SupplyGoodsInfo mSupplyGoodsInfo =(SupplyGoodsInfo)result;
                        // Any status other than 1, or null data, leaves mGoodsInfo unchanged;
                        // finishLoadData still runs but does nothing while it is null.
                        if (mSupplyGoodsInfo.getStatus() == 1 && mSupplyGoodsInfo.getData() != null) {
                            mGoodsInfo = mSupplyGoodsInfo.getData();
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable Throwable) throws Exception {
                        // Only a failed request shows this toast; there is no retry.
                        ToastHelper.showToastShort("加载失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
        // A second, independent request records a view of the listing, with its own time and uuid;
        // its result and errors are ignored.
        String viewTime =DateUtil.getTempDate();
        HashMap<String,Object> viewParams=new HashMap<>();
        String viewUuid= UUID.randomUUID().toString();
        viewParams.put("uuid",viewUuid);
        viewParams.put("apitoken",StringUtil.md5(viewTime+ MyApplication.getInstance().getApitoken(),viewUuid));
        viewParams.put("time",viewTime);
        viewParams.put("id",goodsid);
        // The session id is added only when a user is logged in; otherwise the view is recorded
        // without it.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            viewParams.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getSaleAPI()
                .view(viewParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable Throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        if(mGoodsInfo!=null){
            bannerList.clear();
            // A null file list leaves the banner built from an empty list.
            if(mGoodsInfo.getFiles()!=null)
            bannerList.addAll(mGoodsInfo.getFiles());
            bannerView.build(bannerList);

            supply_good_name.setText(mGoodsInfo.getName());
            // The time is in seconds; multiplying by 1000L keeps it long, e.g. 1600000000 × 1000L
            // = 1600000000000 ms, which an int product would overflow.
            supply_good_time.setText(DateUtil.getDateThree(mGoodsInfo.getTime()*1000L));
            // Number and unit are joined with no space, so number 20 and unit "kg" show as the
            // prefix followed by "20kg".
            supply_good_count.setText("数量："+mGoodsInfo.getNumber()+mGoodsInfo.getUnit());
            supply_good_quality.setText("质量："+mGoodsInfo.getQuality());
            supply_good_addr.setText(mGoodsInfo.getAddress());
            supply_good_des.setText("描述："+mGoodsInfo.getDescription());
            supply_good_contact.setText("联系人："+mGoodsInfo.getContact());
            mphonelist.clear();
            // A null mobile list leaves the phone list empty after the clear.
            if(mGoodsInfo.getMobile()!=null)
            mphonelist.addAll(mGoodsInfo.getMobile());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_supply_goods_info;
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is disabled, so this list does not take part in nested scrolling on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        //垂直布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new NumberListAdapter(mRecyclerView,mphonelist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Null entries are ignored, so tapping one neither records nor dials.
                if(mphonelist.get(position)!=null){
                    phone=mphonelist.get(position);
                    // The call record is sent on the tap, before confirmation, so cancelling the
                    // dialog still records a call.
                    SendRecord();
                    new AlertDialog.Builder(SupplyGoodsInfoActivity.this).setMessage("确认拨打此电话号码吗？")
                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dials from the phone field, which is the value
                                    // onRequestPermissionsResult reuses if permission must be
                                    // asked first.
                                    onCall(phone);
                                }
                            }).setNegativeButton("取消",null).show();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }
    private void initBanner() {
        bannerView.setPointsRes(R.drawable.shape_dot, R.drawable.shape_dot_, 20);
        // The banner height is three sevenths of the screen width using integer division, e.g.
        // 1080 px wide gives 3240 / 7 = 462 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth(getApplicationContext()) * 3 / 7);

        params.setMargins(0, 0, 0, 20);
        bannerView.setLayoutParams(params);
        bannerView.delayTime(5)
                .setItemClick(new BannerPicView.ItemClick() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if(o!=null){
                            // Banner items are strings. A path ending in ".mp4" (case-sensitive)
                            // opens PlayVideoActivity; any other path opens ScanPictureActivity
                            // with the full file list and the tapped position.
                            String videopath = (String) o;
                            if(!videopath.endsWith(".mp4")){
                            ScanPictureActivity.startActivity
                                    (SupplyGoodsInfoActivity.this,mGoodsInfo.getFiles(),position);
                            }else {
                                Intent intentvideo = new Intent();
                                intentvideo.setClass(SupplyGoodsInfoActivity.this, PlayVideoActivity.class);
                                intentvideo.putExtra("send_string",videopath);
                                startActivity(intentvideo);
                            }
                    }
                    }

                })

                .setItemViewCreate(new BannerView.ItemViewCreate() {
                    @Override
                    public View oneItemCreate(Object datum) {
                        String itemdatum = (String) datum;
                        // Each banner page is a GoodsBannerItemView inflated from pic_banner_item
                        // and filled with the path string.
                        GoodsBannerItemView goodsBannerItemView = new GoodsBannerItemView(bannerView.getContext(), R.layout.pic_banner_item);
                        goodsBannerItemView.attachEntity(itemdatum);
                        return goodsBannerItemView;
                    }
                });
    }
    @OnClick({R.id.supply_addrview, R.id.goodsinfo_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.supply_addrview:
                // Navigation happens only when CommonUtil.isFastClick returns true and details
                // have already loaded.
                if (CommonUtil.isFastClick() && mGoodsInfo != null) {
                    Intent intent = new Intent(this, LocatActivity.class);
                    // LocatActivity must read the latitude from "send_int", the longitude from
                    // "send_float" and the address from "send_string".
                    intent.putExtra("send_int",mGoodsInfo.getLatitude());
                    intent.putExtra("send_float",mGoodsInfo.getLongitude());
                    intent.putExtra("send_string",mGoodsInfo.getAddress());
                    startActivity(intent);
                }
                break;
            case R.id.goodsinfo_back:
                finish();
                break;
        }
    }


    /**
     * 点击拨号
     */

    //主要的拨号方法
    public void onCall(String phone) {
        // Runtime permission checks exist only from Android 6.0 (API 23); below that, CALL_PHONE
        // granted at install lets the call go straight out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_CONTACT = REQUEST_CODE_ASK_CALL_PHONE;
            //验证是否许可权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CONTACT);
            } else {
                //拨号
                callDirectly(phone);
            }
        } else {
            //拨号
            callDirectly(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(@NonNull int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // Only one permission is requested, so only the first result is checked; an empty
                // result array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                } else {
                    // Permission Denied
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                // Codes other than the call request go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * 直接调用系统的拨号方法
     *
     * @param phone 拨打的电话号码
     */
    private void callDirectly(String phone) {

        Intent intent = new Intent();
        //直接拨打电话的action
        intent.setAction(Intent.ACTION_CALL);
        //需要拨打的号码
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
    /**
     * Fire-and-forget call record signed like the other requests; its result and errors are
     * ignored.
     */
    private  void SendRecord(){
        String time = DateUtil.getTempDate();
        HashMap<String,Object> maps=new HashMap<>();
        String uuid= UUID.randomUUID().toString();
        maps.put("uuid",uuid);
        maps.put("apitoken",StringUtil.md5(time+MyApplication.getInstance().getApitoken(),uuid));
        maps.put("time",time);
        maps.put("id",goodsid);
        RetrofitHelper.getSaleAPI()
                .call(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object result) throws Exception {


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable Throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
