/*
 * Shows the detail of one product record whose id arrives as the int extra "send_int". loadData
 * builds a signed request from the time, a fresh uuid, an md5 apitoken, the id, and the user's sid
 * when logged in. A response with status 1 is stored in mData. finishLoadData then fills the
 * supporter and target cards (photo, name, phone, cert code, address), the product title,
 * description and time, and a three-column grid of the product's files. Tapping a grid file opens
 * a video player for ".mp4" names and a picture viewer for the rest.
 */
package com.smart.core.twoandone;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.Productdetail;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.page.R;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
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

public class ProductInfoActivity extends RxBaseActivity {

    /**
     * Stays null until a response with status 1. finishLoadData renders nothing while it is null.
     */
    private Productdetail.ProductData mData;
    private SupportGridAdapter adapter;
    /**
     * Defaults to 0 when the intent extra is missing, and is sent as the "id" parameter.
     */
    private int product_id = 0;
    @BindView(com.smart.heishui.R.id.target_address)
    TextView target_address;
    @BindView(R.id.back)
    View back;
    @BindView(com.smart.heishui.R.id.target_gridviwe)
    RecyclerView target_gridviwe;
    @BindView(butterknife.R.id.title)
    TextView titleview;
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
    @BindView(com.smart.heishui.R.id.product_des)
    TextView product_des;
    @BindView(com.smart.heishui.R.id.product_time)
    TextView product_time;
    @BindView(com.smart.heishui.R.id.product_title)
    TextView product_title;


    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_product_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The id is read before loadData because the request includes it.
        product_id = getIntent().getExtras().getInt("send_int", 0);
        loadData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("成果详情");
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        params.put("id", product_id);
        // sid is added only when a user is logged in. Otherwise the request goes without it.
        if(MyApplication.getInstance().getCurrentUser() != null){
            params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        RetrofitHelper.getSupportAPI()
                .getproductdetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null){
                            Productdetail detail = (Productdetail) o;
                            // A status other than 1 leaves mData as it was.
                            if(detail.getStatus()==1){
                                mData = detail.getData();
                            }
                        }
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the error is logged and a short "load failed" toast is shown.
                        // finishLoadData then re-renders any earlier mData.
                        Log.e("ProductInfoActivity", "product detail request failed", throwable);
                        ToastHelper.showToastShort("加载失败");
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
        if(mData!=null){
            // A non-empty photo URL is loaded with Glide as a circle with a placeholder and no
            // animation, using DiskCacheStrategy.ALL. An empty or null URL sets the default icon
            // as the view background instead.
            if(mData.getSupport().getPhoto()!=null && mData.getSupport().getPhoto().length()>0){
                GlideApp.with(this).load(mData.getSupport().getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this)).dontAnimate()
                        .into(support_icon);
            }else {
                support_icon.setBackgroundResource(com.smart.heishui.R.mipmap.default_myicon);
            }
            if(mData.getTarget().getPhoto()!=null && mData.getTarget().getPhoto().length()>0){
                GlideApp.with(this).load(mData.getTarget().getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(com.smart.heishui.R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this)).dontAnimate()
                        .into(target_icon);
            }else {
                target_icon.setBackgroundResource(com.smart.heishui.R.mipmap.default_myicon);
            }
            support_name.setText(mData.getSupport().getName());
            support_phone.setText("电话："+mData.getSupport().getPhone());
            support_certcode.setText("证件号："+mData.getSupport().getCertcode());
            support_address.setText("地址："+mData.getSupport().getAddress());
            target_name.setText(mData.getTarget().getName());
            target_phone.setText("电话："+mData.getTarget().getPhone());
            target_certcode.setText("证件号："+mData.getTarget().getCertcode());
            target_address.setText("地址："+mData.getTarget().getAddresss());

            product_title.setText(mData.getProduct().getTitle());
            product_des.setText("详情："+mData.getProduct().getDescription());
            product_time.setText("时间："+mData.getProduct().getSupporttime());


            // The layout manager and adapter are rebuilt on every finishLoadData call, giving a
            // fresh three-column grid over the current file list.
            target_gridviwe.setLayoutManager(new GridLayoutManager(ProductInfoActivity.this, 3));
            target_gridviwe.setHasFixedSize(false);
            adapter = new SupportGridAdapter(target_gridviwe, mData.getProduct().getFiles());
            target_gridviwe.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                    // The check is a plain endsWith on the file string. "a.mp4" opens
                    // PlayVideoActivity with the path as "send_string". "b.jpg" opens
                    // ScanPictureActivity with the whole file list and the tapped position.
                    if (!mData.getProduct().getFiles().get(position).endsWith(".mp4")) {
                        ScanPictureActivity.startActivity(ProductInfoActivity.this, mData.getProduct().getFiles(), position);
                    } else {
                        Intent intent=new Intent();
                        intent.setClass(ProductInfoActivity.this, PlayVideoActivity.class);
                        intent.putExtra("send_string", mData.getProduct().getFiles().get(position));
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * This detail page has no paging, so there is nothing to load further.
     */
    @Override
    public void finishLoadMoreData() {

    }
}
