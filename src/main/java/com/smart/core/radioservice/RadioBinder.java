/*
 * Passes playback events from NativeRadioService to at most one client callback, and gives bound
 * clients the service instance through getService. Each forwarding method does nothing while no
 * callback is set. The service clears the callback on unbind and creates a new binder on each
 * bind, so clients must set their callback on the binder they receive.
 */
package com.smart.core.radioservice;

import android.os.Binder;

public class RadioBinder extends Binder {

    private final NativeRadioService mNativeRadioService;

    public RadioBinder(NativeRadioService service) {
        mNativeRadioService = service;
    }

    public NativeRadioService getService() {
        return mNativeRadioService;
    }


    private RadioPlayStatusCallBack mRadioPlayStatusCallBack;

    /**
     * Replaces any earlier callback. Passing null, as onUnbind does, stops all further
     * notifications.
     */
    public void setRadioPlayStatusCallBack(RadioPlayStatusCallBack mRadioPlayStatusCallBack) {

        this.mRadioPlayStatusCallBack = mRadioPlayStatusCallBack;
    }

    public void onStart() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onStart();
        }
    }

    public void onPause() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onPause();
        }
    }

    public void onError() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onError();
        }
    }

    public void onComplete() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onComplete();
        }
    }

    public void onPrepare() {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onPrepare();
        }
    }

    public void onBuffer(boolean isBuffer) {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onBuffer(isBuffer);
        }
    }

    /**
     * curIndex is the new list position picked by the service's previous/next logic.
     */
    public void onChangeAudio(int i) {
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onChangeAudio(i);
        }
    }

    public void onClose(){
        if (mRadioPlayStatusCallBack != null) {
            mRadioPlayStatusCallBack.onClose();
        }
    }

    public interface RadioPlayStatusCallBack {
        void onStart();

        void onPause();

        void onError();

        void onComplete();

        void onPrepare();

        void onBuffer(boolean isBuffering);

        void onChangeAudio(int curIndex);

        void onClose();
    }

}
