/*
 * Holds the two feedback switches CaptureActivity reads after a successful scan; both default to
 * true and travel serialized in the intent.
 */
package com.smart.core.zxing.bean;

import java.io.Serializable;

/**
 * 扫码页设置, 以 "zxingConfig" 传给 CaptureActivity.
 */
public class ZxingConfig implements Serializable {

    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
