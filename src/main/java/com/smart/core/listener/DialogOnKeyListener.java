/*
 * Consumes the back key for any dialog it is attached to, so back cannot dismiss it; every other
 * key returns false and gets the dialog's default handling.
 */
package com.smart.core.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 转码进度框等不可中断的对话框: 拦下返回键.
 */
public class DialogOnKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
