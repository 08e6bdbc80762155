/*
 * Builds a centered dialog that lists phone numbers and places a call to the one tapped, after the
 * user confirms. The caller supplies the numbers through setDatas. onCreateDialog hands mDatas to
 * the adapter at that moment, so setDatas must be called before the dialog is created. On API 23
 * and above, onCall checks the CALL_PHONE permission first. If the permission is missing, onCall
 * requests it and returns, and onRequestPermissionsResult then calls the number stored in the
 * phone field.
 */
package com.smart.core.numberingdirectory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

public class TelDialogFragment extends DialogFragment {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    private Dialog dialog;
    private TextView url_cancel, url_ok;
    private EditText url_edittext;
    private RecyclerView mRecyclerView; //recyclerview控件
    private TelDialogAdapter mAdapter; //recyclerview适配器
    private List<String> mDatas = new ArrayList<>(); //显示的数据集合
    private String liveurl = "";
    /**
     * The last tapped number. It is kept in a field because the permission result callback gets no
     * number of its own.
     */
    private String phone;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.url_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        int width = DisplayUtil.getScreenWidth(getContext());
        // The dialog is 70% of the screen width; for example, a 1080 px screen gives (int)(0.7 *
        // 1080) = 756 px.
        wlp.width = (int) (0.7 * width);
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置黑暗度
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        url_cancel = (TextView) view.findViewById(R.id.url_cancel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TelDialogAdapter(mRecyclerView, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // The number is saved before the confirmation is shown, so both the Call button
                // and a later permission grant use it.
                phone = mDatas.get(position);
                new AlertDialog.Builder(getContext())
                        .setMessage("确认拨打此电话号码吗？")
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCall(phone);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

        });
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;

    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    private void LoadData() {
    }

    private void finishLoadData() {

    }

    public void setDatas(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDirectly(phone);
                } else {
                    ToastHelper.showToastShort("请允许拨号权限后再试");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onCall(String phone) {
        // Runtime permission checks apply from API 23 (M) on. Older versions grant CALL_PHONE at
        // install, so they call directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The call stops here and resumes in onRequestPermissionsResult once the user
                // answers.
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                callDirectly(phone);
            }
        } else {
            callDirectly(phone);
        }
    }

    private void callDirectly(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL places the call immediately without showing the dialer, which is why
        // CALL_PHONE is checked first.
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }
}
