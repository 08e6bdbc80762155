/*
 * Both callbacks do nothing by default, so subclasses override only the one they need.
 */
package com.smart.core.listener;

/**
 * 对话框确定/取消回调.
 */
public abstract class OnOkCancelListener {

    public void onOk() {
    }

    public void onCancel() {
    }
}
