/*
 * Shows a description line and a list of phone numbers taken from a support config fetched from
 * the server, lets the user dial one after a confirmation dialog, and shows or hides two image
 * entries based on the registration info held by MyApplication. finishCreateView builds the
 * RecyclerView over mlist and calls lazyLoad, which either loads at once or waits until the
 * fragment is prepared and visible. loadData signs the request with a time, a fresh uuid and an
 * md5 token, and stores mConfig on status 1. finishLoadData then copies the description and
 * mobiles into the views. Dialing goes item click, dialog, onCall, permission check, callDirectly,
 * and the phone field carries the number across the asynchronous permission callback.
 */
package com.smart.core.twoandone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_2.SupportConfig;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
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
import java.util.Map;
import java.util.UUID;

public class PeopleEntranceFragment extends RxLazyFragment {
    /**
     * Passed to requestPermissions in onCall and matched in onRequestPermissionsResult. Any other
     * request code is handed to super.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    @BindView(R.id.peopleentrance_phone)
    RecyclerView mRecyclerView;

    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place in finishLoadData so
     * the adapter keeps seeing the same instance, so it must not be reassigned.
     */
    private List<String> mlist = new ArrayList<>();
    private NumberListAdapter mAdapter;
    /**
     * Last number tapped. It is kept in a field because the permission result arrives later in a
     * separate callback and dials this same value.
     */
    private String phone;
    /**
     * Stays null until a response with status 1 arrives. While it is null, finishLoadData leaves
     * the views untouched.
     */
    private SupportConfig.Config mConfig;
    /**
     * Filled in finishCreateView only when a user is logged in and MyApplication holds
     * registration info. While it is null, both clicks in onViewClicked take their else branches.
     */
    private Register.RegistInfo mRegistInfo;
    @BindView(R.id.povertyhelper)
    ImageView povertyhelper;
    @BindView(R.id.povertyer)
    ImageView povertyer;
    @BindView(R.id.peopleentrance_des)
    TextView peopleentrance_des;

    private boolean isInit = false;//避免重复走lazy

    /**
     * When true, loading waits until the fragment is prepared and visible and runs once. When
     * false, every lazyLoad call loads again. It is set through newInstance.
     */
    private boolean islazyload = true;

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }


    /**
     * Each branch depends on mRegistInfo. For povertyer, getBfpr()==1 opens MyTargetInfoFragment
     * ("My information"), otherwise SupportListFragment. For povertyhelper, getFpr()==1 opens
     * HelperDetailActivity, otherwise HelperRegisterActivity.
     */
    @OnClick({R.id.povertyer, R.id.povertyhelper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.povertyer:
                if(mRegistInfo!=null && mRegistInfo.getBfpr()==1){
                    NewsUtil.GoTypeinforActivity(getContext(), 0,
                            "MyTargetInfoFragment", "我的信息", 0);
                }else{
                    NewsUtil.GoTypeinforActivity(getContext(), 0, "SupportListFragment", "查询扶贫人", 0);
                }
                break;
            case R.id.povertyhelper:
                Intent intent = new Intent();
                if(mRegistInfo!=null && mRegistInfo.getFpr()==1){
                    intent.setClass(getContext(), HelperDetailActivity.class);
                }else{
                    intent.setClass(getContext(), HelperRegisterActivity.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The lazy flag is stored before the fragment is attached, so it is already set when
     * finishCreateView first calls lazyLoad.
     */
    public static PeopleEntranceFragment newInstance(boolean lazy) {
        PeopleEntranceFragment fragment = new PeopleEntranceFragment();
        fragment.setMulti(true);
        fragment.setIslazyload(lazy);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.peopleentrance_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // isPrepared must be true before lazyLoad, whose lazy branch checks it. initRecyclerView
        // runs first so mAdapter exists by the time finishLoadData touches it.
        isPrepared = true;
        initRecyclerView();
        lazyLoad();
        // Visibility is only changed when a user and registration info both exist. Otherwise the
        // layout's own visibility stays. Example: bfpr=1, fpr=0 shows povertyer and hides
        // povertyhelper.
        if(MyApplication.getInstance().getCurrentUser() != null){
            if(MyApplication.getInstance().getmRegistInfo() != null) {
                mRegistInfo = MyApplication.getInstance().getmRegistInfo();
                if(mRegistInfo.getBfpr()==1) {
                    povertyer.setVisibility(View.VISIBLE);
                }else{
                    povertyer.setVisibility(View.GONE);
                }
                if(mRegistInfo.getFpr()==1) {
                    povertyhelper.setVisibility(View.VISIBLE);
                }else{
                    povertyhelper.setVisibility(View.GONE);
                }
                // When both flags are 0, this overrides the two GONE settings above and shows both
                // entries.
                if(mRegistInfo.getBfpr()==0 && mRegistInfo.getFpr() ==0){
                    povertyer.setVisibility(View.VISIBLE);
                    povertyhelper.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 此处不需要分页
     */
    @Override
    protected void finishLoadMoreData() {

    }

    @Override
    protected void lazyLoad() {
        if (islazyload) {
            // The first time the fragment is prepared and visible, data is loaded and isPrepared
            // is reset. A later finishCreateView sets isPrepared true again with isInit already
            // true, so that case only re-renders the cached mConfig.
            if (isPrepared && isVisible && !isInit) {
                showProgressBar();
                loadData();
                isPrepared = false;
                isInit = true;
            } else {
                if (isPrepared && isVisible) {
                    //如果isInit已经初始化过了，就不再初始化数据
                    finishLoadData();
                }
            }
        } else {
            // In non-lazy mode there is no isInit guard, so each call issues a new request.
            showProgressBar();
            loadData();
            isPrepared = false;
            isInit = true;
        }
    }

    @Override
    protected void loadData() {
        // Each request carries a time string, a new random uuid, and an apitoken computed by
        // StringUtil.md5 from the time, the app apitoken and the uuid. A new uuid is drawn on
        // every call.
        String time = DateUtil.getTempDate();
        Map<String, Object> params = new HashMap<>();
        String uuid = UUID.randomUUID().toString();
        params.put("uuid", uuid);
        params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        params.put("time", time);
        // The request runs on the io scheduler and is delivered on the main thread. AutoDispose
        // ties the subscription to this fragment's lifecycle so the callbacks stop once that scope
        // ends.
        RetrofitHelper.getSupportAPI()
                .getconfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o != null){
                            SupportConfig config = (SupportConfig) o;
                            // A status other than 1 keeps any earlier mConfig.
                            if(config.getStatus()==1){
                                mConfig = config.getData();
                            }
                        }
                        // Success and failure both hide the progress bar and call finishLoadData.
                        // After an error this re-renders whatever mConfig already holds.
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        hideProgressBar();
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NumberListAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The number is stored before the dialog so that the dialog's button and the later
                // permission callback both dial it.
                if (mlist.get(position) != null) {
                    phone = mlist.get(position);
                    new android.app.AlertDialog.Builder(getContext())
                            .setMessage("确认拨打此电话号码吗？")
                            .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onCall(phone);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void onCall(String phone) {
        // Runtime permission checks apply from API 23 (M). Older versions dial directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE);
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                // The method returns here. Dialing resumes in onRequestPermissionsResult with the
                // stored phone field.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            }
            callDirectly(phone);
        } else {
            callDirectly(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // Only CALL_PHONE is requested under this code, so the first result is the one
                // checked. A denial shows a toast asking the user to allow the permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                } else {
                    // Permission Denied
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * The lint warning is suppressed because the permission check happens in onCall and
     * onRequestPermissionsResult, not here. ACTION_CALL places the call without the dialer screen.
     */
    @SuppressLint("MissingPermission")
    private void callDirectly(String phone) {
        Intent intentPhone = new Intent();
        intentPhone.setAction(Intent.ACTION_CALL);
        // Example: phone "12345" becomes the URI tel:12345.
        intentPhone.setData(Uri.parse("tel:" + phone));
        this.startActivity(intentPhone);
    }


    @Override
    protected void finishLoadData() {
        // The description gets a "*" prefix. The list is cleared before addAll so repeated calls
        // do not duplicate numbers.
        if(mConfig!=null) {
            peopleentrance_des.setText("*" + mConfig.getDescription());
            mlist.clear();
            mlist.addAll(mConfig.getMobiles());
            mAdapter.notifyDataSetChanged();
        }
    }

}
