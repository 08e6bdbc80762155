/*
 * Shows the logged-in helper's own profile and the list of people assigned to them, fetched from
 * the support API. loadData builds a request from a timestamp, a random uuid and the app's api
 * token; on the main thread it stores the response in supportinfo, and finishLoadData fills the
 * profile views and copies the targets into mlist, which backs the RecyclerView adapter. Tapping a
 * target opens one of two screens depending on its status, while the add and back buttons open
 * AddTargetActivity or close the screen. The data is fetched again whenever the activity resumes
 * with a user logged in.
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
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Fields marked with BindView are filled by HelperDetailActivity_ViewBinding.
 */
public class HelperDetailActivity extends RxBaseActivity {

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
     * Holds the last payload that arrived with status 1. It stays null until then, and a later
     * failed load does not clear it.
     */
    private Mysupportinfo.Supportinfo supportinfo;

    private TargetsAdapter mAdapter;
    /**
     * The same list object is handed to the adapter and read by the click handler, so it is
     * refilled in place rather than reassigned.
     */
    private List<Mysupportinfo.Targets> mlist = new ArrayList<Mysupportinfo.Targets>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initRecyclerView runs first so mAdapter is already set when a response reaches
        // finishLoadData, which calls notifyDataSetChanged on it.
        initRecyclerView();
        loadData();
    }

    @Override
    public void initToolBar() {

    }

    /**
     * 初始化滑动列表
     */
    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManage);
        mAdapter = new TargetsAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Status picks the screen: 0 or 2 open HelperConfirmActivity with the target id, 1
                // opens TargetInfoActivity and also passes this helper's photo, name and phone,
                // and any other status does nothing. For example, a target with status 2 and id 15
                // starts HelperConfirmActivity with send_int 15.
                if (mlist.get(position) != null) {
                    if (mlist.get(position).getStatus() == 0 || mlist.get(position).getStatus() == 2) {
                        Intent intent = new Intent();
                        intent.setClass(HelperDetailActivity.this, HelperConfirmActivity.class);
                        intent.putExtra("send_int", mlist.get(position).getTargetid());
                        startActivity(intent);
                    } else if (mlist.get(position).getStatus() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(HelperDetailActivity.this, TargetInfoActivity.class);
                        intent.putExtra("send_int", mlist.get(position).getTargetid());
                        // supportinfo is set whenever mlist has rows, since finishLoadData fills
                        // mlist only from it.
                        intent.putExtra("send_string",supportinfo.getSupport().getPhoto());
                        intent.putExtra("send_title", supportinfo.getSupport().getName());
                        intent.putExtra("send_strings", supportinfo.getSupport().getPhone());
                        startActivity(intent);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 返回，或添加帮助对象
     *
     * @param view
     */
    @OnClick({R.id.add_target, R.id.back})
    public void onViewClicked(View view) {
        // add_target is looked up in this app's R and back in com.smart.page.R; a view with any
        // other id is ignored.
        int id = view.getId();
        if (id == R.id.add_target) {
            Intent intent = new Intent();
            intent.setClass(HelperDetailActivity.this, AddTargetActivity.class);
            startActivity(intent);
        } else if (id == com.smart.page.R.id.back) {
            finish();
        }
    }

    @Override
    public void loadData() {
        // The same timestamp is sent as time and folded into the token, and the uuid is both sent
        // and passed as the second md5 argument.
        final String tempDate = DateUtil.getTempDate();
        HashMap mData = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        mData.put("uuid", uuid);
        String apitoken = StringUtil.md5(tempDate + MyApplication.getInstance().getApitoken(), uuid);
        mData.put("apitoken", apitoken);
        mData.put("time", tempDate);
        mData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        ((ObservableSubscribeProxy) RetrofitHelper.getSupportAPI().getmysupportinfo(mData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    // Runs on the main thread because of observeOn, while the request itself runs
                    // on the io scheduler; AutoDispose ties the subscription to the activity's
                    // lifecycle.
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            Mysupportinfo mInfo = (Mysupportinfo) o;
                            // Only status 1 replaces supportinfo. Any other status leaves the
                            // previous data in place, and finishLoadData then shows that data
                            // again.
                            if (mInfo.getStatus() == 1) {
                                supportinfo = mInfo.getData();
                            }
                        }
                        // Success and error end the same way, so the screen is redrawn from
                        // whatever supportinfo holds, even after a failed request.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    // Nothing to do on completion, because the onNext handler has already hidden
                    // the progress bar and refreshed the views.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void finishLoadData() {
        // Profile views are filled only when a support record exists; otherwise they keep their
        // previous text.
        if (supportinfo != null && supportinfo.getSupport() != null) {
            // A non-empty photo URL is loaded through Glide, with all forms cached on disk,
            // cropped to a circle and shown without animation. A null or empty URL falls back to
            // the default icon, set as the background.
            if (supportinfo.getSupport().getPhoto() != null && supportinfo.getSupport().getPhoto().length() > 0) {
                GlideApp
                        .with(this)
                        .load(supportinfo.getSupport().getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_myicon)
                        .transform(new GlideCircleTransform(this))
                        .dontAnimate()
                        .into(support_icon);
            } else {
                support_icon.setBackgroundResource(R.mipmap.default_myicon);
            }
            // Name and phone share one line; for example, name A and phone 123 become "A   |
            // 123".
            support_name.setText(supportinfo.getSupport().getName() + "   |   " + supportinfo.getSupport().getPhone());
            support_sex.setText(supportinfo.getSupport().getSex());
            support_zzmm.setText(supportinfo.getSupport().getZzmm());
            support_job.setText(supportinfo.getSupport().getJob());
            support_company.setText(supportinfo.getSupport().getCompany());
            // The ID number and the address each get a fixed Chinese label in front of the value.
            support_certcode.setText("证件号：" + supportinfo.getSupport().getCertcode());
            support_address.setText("住址：" + supportinfo.getSupport().getAddress());
        }
        // The rows are replaced only when the response carried a targets list: an empty list
        // clears the rows, while a null one keeps the old rows.
        if (supportinfo != null && supportinfo.getTargets() != null) {
            mlist.clear();
            mlist.addAll(supportinfo.getTargets());
            mAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 有登录用户时重新加载数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen resumes, such as after returning from AddTargetActivity,
        // so the list picks up changes. The reload is skipped when no user is logged in, since
        // loadData reads the current user's sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            loadData();
        }
    }
}
