/*
 * Forwards RxFFmpeg subscriber callbacks to a NormalProgressDialog. Progress values go straight to
 * setProgress, while finish and error both pass the description string given at construction.
 * FFmpeg's own error message is not forwarded; only strDes reaches OnError.
 */
package com.smart.core.tools;

import com.smart.core.videocut.NormalProgressDialog;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

public class MyRxFFmpegSubscriber extends RxFFmpegSubscriber {
    private NormalProgressDialog mVideoProgress;
    private String strDes = "";
    public MyRxFFmpegSubscriber(String strDes,NormalProgressDialog mDialog){
        this.strDes = strDes;
        this.mVideoProgress = mDialog;
    }
    @Override
    public void onFinish() {
        mVideoProgress.Onfinish(strDes);
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        mVideoProgress.setProgress(progress);
    }

    @Override
    public void onCancel() {
        mVideoProgress.OnCancel();
    }

    @Override
    public void onError(String message) {
        mVideoProgress.OnError(strDes);
    }
}
