/*
 * Shows one Mysupportinfo.Support record passed in the intent's "send_object" extra and lists the
 * targets linked to it. initViews reads the record, builds the list, fills the header views and
 * starts loadData. onResume calls loadData again whenever a current user exists. loadData signs a
 * request with the date, a random nonce and an md5 token, and on a status of 1 refills mlist,
 * which TargetsAdapter reads by reference. Tapping a row opens BindSupportActivity with both the
 * record and the chosen target.
 */
package com.smart.core.twoandone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.cmsdata.model.v1_2.TargetsList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Target_HelperDetailActivity extends RxBaseActivity {

    @BindView(butterknife.R.id.title)
    TextView titleview;

    @BindView(R.id.support_icon)
    ImageView support_icon;

    @BindView(R.id.support_name)
    TextView support_name;

    @BindView(R.id.support_sex)
    TextView support_sex;

    @BindView(R.id.support_zzmm)
    TextView support_zzmm;

    @BindView(R.id.support_job)
    TextView support_job;

    @BindView(R.id.support_company)
    TextView support_company;

    @BindView(R.id.support_certcode)
    TextView support_certcode;

    @BindView(R.id.support_address)
    TextView support_address;

    @BindView(R.id.support_recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Read from the intent in initViews. loadData needs its id, and the row click forwards it.
     */
    private Mysupportinfo.Support mSupport;
    private TargetsAdapter mAdapter;

    /**
     * The adapter holds this same instance, so loadData changes it in place with clear and addAll.
     * Assigning a new list here would leave the adapter showing the old rows.
     */
    private List<Mysupportinfo.Targets> mlist = new ArrayList<>();


    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing "send_object" value leaves mSupport null, which skips the header fill and the
        // first load below.
        mSupport=(Mysupportinfo.Support)getIntent().getExtras().getSerializable("send_object");
        titleview.setText("绑定扶贫人");
        // The adapter must exist before loadData runs, because the success callback calls
        // notifyDataSetChanged on it.
        initRecyclerView();

        if(mSupport!=null){
            // A null or empty photo skips Glide and sets the default icon as the background.
            // Otherwise the photo is loaded, cropped to a circle and cached on disk, with the same
            // icon as placeholder.
            if(mSupport.getPhoto() != null && mSupport.getPhoto().length() > 0){
                GlideApp
                        .with(this)
                        .load(mSupport.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(support_icon);
            } else{
                support_icon.setBackgroundResource(R.mipmap.default_myicon);
            }

            // Name and phone share one line with a padded bar between them, e.g. name "A" and
            // phone "1" give "A   |   1".
            support_name.setText(mSupport.getName()+"   |   "+mSupport.getPhone());
            support_sex.setText(mSupport.getSex());
            support_zzmm.setText(mSupport.getZzmm());
            support_job.setText(mSupport.getJob());
            support_company.setText(mSupport.getCompany());
            support_certcode.setText("证件号："+mSupport.getCertcode());
            support_address.setText("住址："+mSupport.getAddress());
            loadData();
        }

    }

    /**
     * Left empty, yet both the success and error callbacks of loadData call it.
     */
    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TargetsAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder)
            {
                // Null entries are ignored. Otherwise the record goes under "send_int" and the
                // tapped target under "send_object".
                if(mlist.get(position)!=null){
                    Intent intent = new Intent();
                    intent.setClass(Target_HelperDetailActivity.this, BindSupportActivity.class);
                    intent.putExtra("send_int", mSupport);
                    intent.putExtra("send_object", mlist.get(position));
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_target__helper_detail;
    }



    /**
     * Only the back view is bound here, and it closes this screen.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void loadData() {
        // Each call signs afresh: a new UUID nonce, and an apitoken hashed by StringUtil.md5 from
        // the date joined to the app's API token, with the nonce as second argument. The same date
        // string is also sent as time.
        String date = DateUtil.getTempDate();
        HashMap<String, String> params = new HashMap<>();
        String nonce_str = UUID.randomUUID().toString();
        params.put("uuid", nonce_str);
        params.put("apitoken", StringUtil.md5(date +
                MyApplication.getInstance().getApitoken(), nonce_str));

        params.put("time", date);
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The shown record's id selects which targets are returned.
        params.put("id", mSupport.getId());

        // The request runs on the io scheduler and results arrive on the main thread. AutoDispose
        // ends the subscription at the matching lifecycle event of this activity, so callbacks
        // stop once the screen is gone.
        RetrofitHelper.getSupportAPI().gettargetsbyfprid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object object) throws Exception {
                                // Only a status of 1 replaces the rows. A null result or any other
                                // status keeps the current rows, but the progress bar is hidden in
                                // every case.
                                if(object!=null){
                                    TargetsList result=(TargetsList)object;
                                    if(result.getStatus()==1){
                                        mlist.clear();
                                        mlist.addAll(result.getData());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Consumer<Throwable>() {
                            // Errors leave the list as it is; only the progress bar and finish
                            // hook are handled.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideProgressBar();
                                finishLoadData();
                            }
                        },
                        new Action() {
                            // Completion needs no work, since the success callback already
                            // refreshed the list.
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the screen returns to the front, but only with a logged-in
        // user, because loadData reads that user's sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            loadData();
        }
    }
}
