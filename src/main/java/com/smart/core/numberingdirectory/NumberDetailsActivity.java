/*
 * Shows the details of one directory entry. On creation it wires the back button and title, sets
 * up a list of phone numbers, then requests the entry by the integer id passed in the launching
 * intent. The reply fills in the name, description and round icon, and refills the phone list that
 * the adapter reads directly; the list is then refreshed. Tapping a number asks for confirmation
 * and then places the call. On Android 6.0 and later it first requests the CALL_PHONE runtime
 * permission, keeping the tapped number in a field so the permission callback can dial it once
 * access is granted.
 */
package com.smart.core.numberingdirectory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideCircleTransform;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.numberingdirectory.NumberDetailsBean;
import com.smart.core.listener.OnOkCancelListener;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UIUtils;
import com.smart.core.widget.SmartAlertDialog;
import com.smart.page.R;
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

public class NumberDetailsActivity extends RxBaseActivity {
    @BindView(R.id.back)
    View back;
    @BindView(butterknife.R.id.title)
    TextView titleview;
    @BindView(R.id.main_topimg)
    ImageView mainTopimg;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(com.smart.heishui.R.id.recycle_numberingdirectory)
    RecyclerView mRecyclerView;
    @BindView(com.smart.heishui.R.id.iv_icon)
    ImageView ivIcon;
    @BindView(com.smart.heishui.R.id.tv_name)
    TextView tvName;
    @BindView(com.smart.heishui.R.id.tv_details)
    TextView tvDetails;
    private NumberDetailsListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Backing list shared by reference with the list adapter. It is cleared and refilled in place,
     * never replaced, so the adapter keeps reading the same instance.
     */
    private List<String> mlist = new ArrayList<>();
    //电话拨打SmartAlertDialog
    private SmartAlertDialog noticeDialog;
    /**
     * Matched in onRequestPermissionsResult to pick out the reply to the call-permission request;
     * other request codes are passed to the superclass.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * Number last tapped in the list. It is kept here because the permission result arrives in a
     * separate callback that only gets the request code, not the number.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return com.smart.heishui.R.layout.activity_number_details;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText("详情");
        // Must run before loadData, because the success and error callbacks call finishLoadData,
        // which uses the header/footer adapter created in initRecyclerView.
        initRecyclerView();
        loadData();
    }

    @Override
    public void loadData() {
        // Builds a signed request from a fresh UUID and the current time string. The apitoken is
        // StringUtil.md5 over the time joined to the application's stored api token, with the UUID
        // as its second argument.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> maps = new HashMap<>();
        String uuid = UUID.randomUUID().toString(); //获取UUID
        maps.put("uuid", uuid);
        maps.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken(), uuid));
        maps.put("time", time);
        // Entry id comes from the intent extra and is 0 when absent. The request then runs on the
        // IO scheduler, delivers on the main thread, and AutoDispose disposes the subscription at
        // the matching lifecycle event of this activity.
        maps.put("id", getIntent().getIntExtra("send_int", 0));
        ((ObservableSubscribeProxy) RetrofitHelper.getNumberingDirectoryAPI()
                .getNumberDetail(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object contentListBean) throws Exception {
                        // The reply is used only when it carries a data object; otherwise only the
                        // list refresh below runs.
                        if (contentListBean != null && ((NumberDetailsBean) contentListBean).getData() != null) {
                            NumberDetailsBean numberDetailsBean = (NumberDetailsBean) contentListBean;
                            // Phones are replaced only when the status is also 1. With any other
                            // status the previous numbers stay, while name, description and icon
                            // are still taken from the data.
                            if (null != numberDetailsBean && numberDetailsBean.getStatus() == 1 && numberDetailsBean.getData() != null) {
                                mlist.clear();
                                mlist.addAll(((NumberDetailsBean) contentListBean).getData().getPhones());
                            }
                            Log.e("ssssss", "" + numberDetailsBean.getData().getDescription());
                            Log.e("ssssss", "" + numberDetailsBean.getData().getName());
                            Log.e("ssssss", mlist.size() + "");
                            // Each text view and the icon are set only for non-empty values, so an
                            // empty field leaves whatever the layout already shows.
                            if (!TextUtils.isEmpty(numberDetailsBean.getData().getDescription())) {
                                tvDetails.setText(numberDetailsBean.getData().getDescription());
                            }
                            if (!TextUtils.isEmpty(numberDetailsBean.getData().getIcon())) {
                                // Loads the icon with full disk caching, a placeholder while
                                // loading, a circle-cropping transform and no fade animation.
                                GlideApp.with(getApplicationContext())
                                        .load(numberDetailsBean.getData().getIcon())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(com.smart.heishui.R.mipmap.defaut500_500)
                                        .transform(new GlideCircleTransform(UIUtils.getContext()))
                                        .dontAnimate()
                                        .into(ivIcon);
                            }
                            if (!TextUtils.isEmpty(numberDetailsBean.getData().getName())) {
                                tvName.setText(numberDetailsBean.getData().getName());
                            }
                        }
                        // Runs in every success case, including a reply without data, so the list
                        // always reflects mlist afterwards.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list is refreshed and the progress bar hidden. On normal
                        // completion only the bar is hidden, since the success callback already
                        // refreshed the list.
                        finishLoadData();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    @Override
    public void finishLoadData() {
        // Notifies the wrapping adapter rather than mAdapter, because the RecyclerView is attached
        // to the wrapper.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void initRecyclerView() {
        // The list does not take part in nested scrolling.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Receives the same mlist instance, so later changes to mlist show after a notify without
        // handing the adapter a new list.
        mAdapter = new NumberDetailsListAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Position indexes mlist directly, and null entries do nothing. The number is
                // stored in the field before the dialog opens, so the permission callback can
                // still reach it.
                if (mlist.get(position) != null) {
                    phone = mlist.get(position);
                    new android.app.AlertDialog.Builder(NumberDetailsActivity.this).setMessage("确认拨打此电话号码吗？").setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onCall(phone);
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }
        });
        // Wraps the list adapter; all later refreshes go through this wrapper.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

    }

    /**
     * Opens the dialer with the number filled in but not yet called, which needs no call
     * permission. For example, "12345" becomes the URI tel:12345.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 权限监听
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The reply counts as granted only when the first result is PERMISSION_GRANTED. An empty
        // results array, as when the request is interrupted, is treated as a denial and shows a
        // toast.
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被用户同意
                    callDirectly(phone);
                } else {
                    // 权限被用户拒绝
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 拨打电话（直接拨打）
     *
     * @param phoneNum 电话号码
     */
    public void onCall(String phoneNum) {
        // From API 23 the CALL_PHONE permission is checked at run time. Without it a request is
        // made and the call continues in onRequestPermissionsResult using the stored phone field.
        // Below API 23 the permission granted at install is assumed and the number is dialed at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否获得了权限（Android6.0运行时权限）
            if (ContextCompat.checkSelfPermission(NumberDetailsActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 没有获得授权，申请授权
                ActivityCompat.requestPermissions(NumberDetailsActivity.this,
                        new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                // 有权限了，去放肆吧。
                callDirectly(phoneNum);
            }
        } else {
            callDirectly(phoneNum);
        }
    }

    /**
     * 拨打电话（直接拨打）
     *
     * @param phoneNum 电话号码
     */
    private void callDirectly(String phoneNum) {
        // ACTION_CALL places the call immediately instead of only opening the dialer, which is why
        // callers first make sure CALL_PHONE is held. For example, "0123" becomes tel:0123.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Custom-layout confirmation: onOk dials the given number and onCancel only dismisses. Title,
     * message and button texts are set after show(), and touching outside does not close the
     * dialog.
     */
    private void showInstall(final String phone) {
        noticeDialog = new SmartAlertDialog(this, com.smart.heishui.R.layout.tel_phone_dialog_layout, new OnOkCancelListener() {
            @Override
            public void onOk() {
                callDirectly(phone);
            }

            @Override
            public void onCancel() {
                noticeDialog.dismiss();
            }
        });
        noticeDialog.show();
        noticeDialog.setTitle("提示");
        noticeDialog.setMessage("是否拨打" + phone);
        noticeDialog.setOKText("取消");
        noticeDialog.setCancelText("立刻拨打");
        noticeDialog.setCanceledOnTouchOutside(false);
    }

}
