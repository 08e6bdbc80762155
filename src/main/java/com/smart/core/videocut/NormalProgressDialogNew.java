/*
 * Shows a progress dialog, built from a caller-supplied layout, that the user cannot cancel.
 * setProgress moves its NumberProgressBar, while Onfinish, OnError and OnCancel each forward to
 * the FFmpegCompleteListener and then dismiss.
 */
package com.smart.core.videocut;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.smart.core.listener.FFmpegCompleteListener;
import com.smart.core.widget.NumberProgressBar;
import com.smart.heishui.R;

public class NormalProgressDialogNew extends Dialog {
    private int layoutId;
    private FFmpegCompleteListener onCallBackListener;
    private NumberProgressBar mProgressBar;

    //对话框构造方法
    public NormalProgressDialogNew(Context context, int layoutId, FFmpegCompleteListener callBackListener) {
        // Only the layout id and listener are stored here; the content view is set later in
        // onCreate.
        super(context, R.style.dialog);
        this.layoutId = layoutId;
        this.onCallBackListener = callBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutId);
        // mProgressBar stays null until onCreate runs, which is why setProgress checks it before
        // use.
        this.mProgressBar=findViewById(R.id.numberbar);

        //设置点击空余处不能取消
        setCancelable(false);
    }

    public void setProgress(int progress){
        if (mProgressBar!=null)
            mProgressBar.setProgress(progress);
        // The title changes only when progress equals 100 exactly; for example, 100 sets it and 99
        // does not.
        if(progress==100)
        {
            this.setTitle("转码完成");
        }
    }
    public void Onfinish(String output){
        // The callback runs first and dismiss follows, so the dialog is still showing during the
        // listener call.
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
