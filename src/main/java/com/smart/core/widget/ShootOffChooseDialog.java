/*
 * Bottom-sheet-style chooser offering photo, album, video recording, local video and cancel
 * buttons. The album button is shown only when the three-argument constructor passed isalbum as
 * true. A click on album, record video or local video sends code 2, 3 or 4 to the listener. Every
 * click, including take photo and cancel, then dismisses the dialog.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.smart.heishui.R;

/**
 * 拍摄或从本地选取的选择框
 */
public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {

    private OnDialogOnClickListenr onDialogOnClickListenr;
    /**
     * Only the three-argument constructor sets this; the other constructors leave the album button
     * hidden.
     */
    private boolean isalbum = false;

    public ShootOffChooseDialog(Context context) {
        super(context);
    }

    public ShootOffChooseDialog(Context context, int resId, boolean isalbum) {
        super(context, resId);
        this.isalbum = isalbum;
    }

    public ShootOffChooseDialog(Context context, int resId) {
        super(context, resId);
    }

    protected ShootOffChooseDialog(Context context, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shootoff_choose_dialog);
        findViewById(R.id.btn_takephoto).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_localvideo).setOnClickListener(this);
        findViewById(R.id.btn_canecl).setOnClickListener(this);
        findViewById(R.id.btn_takevideo).setOnClickListener(this);
        // Visibility is decided once in onCreate, so isalbum has to be fixed before the dialog is
        // first shown.
        if (isalbum) {
            findViewById(R.id.btn_album).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_album).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_takephoto:
                break;
            case R.id.btn_album:
                dialogClick(2);
                break;
            case R.id.btn_takevideo:
                dialogClick(3);
                break;
            case R.id.btn_localvideo:
                dialogClick(4);
                break;
        }
        // Runs after every branch, so take photo, cancel and any other id simply close the dialog.
        dismiss();
    }

    private void dialogClick(int num) {
        // With no listener set, a choice only closes the dialog.
        if (onDialogOnClickListenr != null) {
            onDialogOnClickListenr.onDialogOnClick(num);//2是从本地相册选取，3是录像，4是本地视频
        }
    }

    public void setOnDialogOnClickListener(OnDialogOnClickListenr onDialogOnClickListenr) {
        this.onDialogOnClickListenr = onDialogOnClickListenr;
    }

    public interface OnDialogOnClickListenr {
        void onDialogOnClick(int num);
    }
}
