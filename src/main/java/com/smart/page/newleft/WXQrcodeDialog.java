/*
 * Builds a centred dialog showing a name, an account id after a label, and a QR image loaded from
 * a URL or a default image. onCreateDialog reads the three values back from the arguments,
 * inflates and binds the layout, sizes the window, and fills the views. A long press on the image
 * checks whether one fixed package is installed; if it is, the account id is copied to the
 * clipboard and that package's launcher activity is started, otherwise a short toast is shown.
 */
package com.smart.page.newleft;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a name, an account id and a QR image. The constructor keeps the values in the arguments
 * Bundle, so a dialog the system rebuilds with the no-argument constructor shows them too.
 */
public class WXQrcodeDialog extends DialogFragment {

    /**
     * These empty defaults stay in place only when no arguments were set.
     */
    private String name = "";
    private String wxname = "";
    private String img = "";

    private Dialog dialog;

    public WXQrcodeDialog(String name, String wxname, String img) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("wxname", wxname);
        args.putString("img", img);
        setArguments(args);
    }

    public WXQrcodeDialog() {
    }

    @BindView(R.id.qrcode_name)
    TextView qrcode_name;

    @BindView(R.id.qrcode_wxname)
    TextView qrcode_wxname;

    @BindView(R.id.qrcode_wximg)
    ImageView qrcode_wximg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Bundle that lacks a key yields null for that value, which the image check below
        // handles.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            wxname = getArguments().getString("wxname");
            img = getArguments().getString("img");
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_qrcode_layout, null);
        // The three view fields stay null until this bind, so it must come before any setText or
        // image load.
        ButterKnife.bind(this, view);

        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        // The dialog is 85% of the screen width; a 1080-pixel screen gives 918, with the fraction
        // truncated.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) * 0.85);
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        qrcode_name.setText(name);
        qrcode_wxname.setText("微信号：" + wxname);
        // A null or empty URL skips loading and shows the default image as the view's background
        // instead.
        if (img != null && !"".equals(img)) {
            GlideApp.with(getActivity())
                    .load(img)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.defaut500_500)
                    .dontAnimate()
                    .into(qrcode_wximg);
        } else {
            qrcode_wximg.setBackgroundResource(R.mipmap.defaut500_500);
        }
        qrcode_wximg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The package is checked first, so the component started below exists on this
                // device.
                boolean isweixin = isAvilible(getActivity(), "com.tencent.mm");
                if (isweixin) {
                    // The account id is placed on the clipboard before the other app opens.
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(wxname);

                    //正常跳转
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Targets an explicit launcher activity; FLAG_ACTIVITY_NEW_TASK starts it in
                    // its own task.
                    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("请下载安装微信");
                }
                // Returning false leaves the long press unconsumed, so other handling of the event
                // still runs.
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }

    /**
     * Collects the package names of all installed packages and reports whether the given name is
     * among them; a null package list yields false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

}
