/*
 * Forwards page launches from an adapter to its host. startIntentAdapter calls
 * startIntentActivity, and the two-argument form drops type and falls through to the one-argument
 * form, which does nothing unless overridden.
 */
package com.smart.core.recyclerviewbase.adapter;

import android.content.Intent;

/**
 * 适配器把要打开的页面交给宿主: 适配器调 startIntentAdapter, 宿主重写 startIntentActivity.
 */
public abstract class StartIntentInterface {

    public void startIntentActivity(Intent intent) {
    }

    /**
     * A host that ignores type can override only the one-argument form.
     */
    public void startIntentActivity(Intent intent, String type) {
        startIntentActivity(intent);
    }

    public void startIntentAdapter(Intent intent) {
        startIntentActivity(intent);
    }

    public void startIntentAdapter(Intent intent, String type) {
        startIntentActivity(intent, type);
    }
}
