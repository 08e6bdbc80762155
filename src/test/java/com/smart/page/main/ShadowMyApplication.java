package com.smart.page.main;

import com.smart.page.base.MyApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part: Robolectric calls Application.onTerminate when a test ends (a device never does),
 * and MyApplication.onTerminate ends the process with System.exit, which would end the test JVM.
 */
@Implements(MyApplication.class)
public class ShadowMyApplication extends ShadowApplication {

    static {
        com.smart.cmsserver.CmsServer.shared(); // before the app reads BaseUrls, whichever test class comes first
    }

    @Implementation
    protected void onTerminate() {
    }
}
