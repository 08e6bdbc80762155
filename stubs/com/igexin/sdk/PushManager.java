// Stand-in for the Getui push SDK: there is no push service; nothing is ever delivered.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
    }
}
