/*
 * Shows a progress dialog, built from a layout the caller supplies, that the user cannot cancel.
 * Its NumberProgressBar is updated through setProgress, while Onfinish, OnError and OnCancel each
 * pass the result to the FFmpegCompleteListener and then dismiss the dialog.
 */
package com.smart.core.videocut;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.widget.NumberProgressBar;
import com.smart.heishui.R;

public class NormalProgressDialog extends Dialog {
    private int layoutId;
    private FFmpegCompleteListener onCallBackListener;
    private NumberProgressBar mProgressBar;

    //对话框构造方法
    public NormalProgressDialog(Context context, int layoutId, FFmpegCompleteListener callBackListener) {
        // The layout is not inflated here; it is set in onCreate from the stored layoutId.
        super(context, R.style.dialog);
        this.layoutId = layoutId;
        this.onCallBackListener = callBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutId);
        // The bar exists only after setContentView, so a setProgress call before the dialog is
        // created skips the bar but still checks for 100.
        this.mProgressBar=(NumberProgressBar)findViewById(R.id.numberbar);

        //设置点击空余处不能取消
        setCancelable(false);
    }

    public void setProgress(int progress){
        if (mProgressBar!=null)
            mProgressBar.setProgress(progress);
        // Only an exact 100 sets the completion title; for example, 99 leaves the title unchanged.
        if(progress==100)
        {
            this.setTitle("转码完成");
        }
    }
    public void Onfinish(String output){
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        this.onCallBackListener.onOk(output);
        this.dismiss();
    }
    public void OnError(String msg){
        this.onCallBackListener.onError(msg);
        this.dismiss();
    }
    public void OnCancel(){
        this.onCallBackListener.onCancel();
        this.dismiss();
    }
}
