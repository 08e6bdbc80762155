/*
 * Shows a centred, dimmed dialog that lists phone numbers, and tapping one places a call.
 * onCreateDialog builds the window, binds the list, restores the numbers saved by
 * onSaveInstanceState, and attaches a click handler that stores the tapped number in phone. On
 * Android 6.0 and later without CALL_PHONE, the handler asks for the permission, and
 * onRequestPermissionsResult dials the stored number once it is granted. Otherwise the handler
 * dials at once through callDirectly.
 */
package com.smart.page.newleft;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.numberingdirectory.NumberDetailsListAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class CallPhoneDialog extends DialogFragment {
    @BindView(R.id.call_recyclerView)
    RecyclerView mRecyclerView;
    private Dialog dialog;

    private NumberDetailsListAdapter mAdapter;

    /**
     * Holds the last tapped number so the permission callback can dial it after the user answers.
     */
    private String phone = "";
    private List<String> mlist=new ArrayList<>();//电话列表

    /**
     * The system uses this constructor when it recreates the fragment; the list is then restored
     * from the saved state.
     */
    public CallPhoneDialog(){}

    /**
     * The list is held as given, not copied; it survives recreation only through the copy saved in
     * onSaveInstanceState.
     */
    public CallPhoneDialog(List<String> mlist) {
        this.mlist = mlist;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_callphone_layout, (ViewGroup) null);
        // Binding has to happen here, before mRecyclerView is configured below, because the dialog
        // view is inflated in this method.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);//使用style的形式

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // The width is 85% of the screen, cut to an int: a 1080 px wide screen gives 918 px.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);//屏幕宽度的85%
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // A saved list replaces the constructor's list, which is empty after the system recreates
        // the fragment with the no-argument constructor.
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("mlist") != null) {
            mlist = savedInstanceState.getStringArrayList("mlist");
        }
        mAdapter = new NumberDetailsListAdapter(mRecyclerView, mlist);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Null entries are ignored, so no number is stored and nothing is dialled.
                if(mlist.get(position)!=null){
                    phone=mlist.get(position);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上的系统增加运行时权限检查
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {//没有拨号权限
                            // The code 123 must match the case in onRequestPermissionsResult; the
                            // click returns here, and the call happens only in that callback.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 123);
                            return;
                        }       //打电话
                        callDirectly(phone);
                    } else {
                        // Below Android 6.0 the permission is granted at install, so the number is
                        // dialled directly.
                        callDirectly(phone);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        return dialog;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mlist != null) {
            // The list is copied into an ArrayList because Bundle stores only ArrayList values; a
            // null list saves nothing.
            outState.putStringArrayList("mlist", new ArrayList<>(mlist));
        }
    }

    /**
     * The lint permission warning is suppressed. Each caller here either runs below Android 6.0,
     * has checked the permission, or has just been granted it.
     */
    @SuppressLint("MissingPermission")
    private void callDirectly(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // The number is added unchanged to a tel: URI, and ACTION_CALL dials it without another
        // confirmation.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // grantResults can be empty when the request is cancelled, so its length is
                // checked before the first result is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                } else {
                    // A refusal only shows a short toast asking for the dialling permission, and
                    // phone keeps the number.
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                // Other request codes go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


}
