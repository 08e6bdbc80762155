/*
 * Audio service built on NativeRadioService. On creation it registers itself in MyApplication and
 * loads the application's cached radio list as its play list. clearRadioServiceCache removes the
 * registration.
 */
package com.smart.core.audioservice;

import com.smart.core.radioservice.NativeRadioService;
import com.smart.page.base.MyApplication;

public class BaseNewsAudioService extends NativeRadioService {
    private static final String serviceName = "com.smart.heishui.testAudioService.BaseNewsAudioService";

    @Override
    public void onCreate() {
        super.onCreate();
        // 只被 startService 启动时（如节目单页）也要能拿到播放列表
        MyApplication.setAudioService(this);
        // With no cached list, the play list is left as NativeRadioService set it.
        if (MyApplication.getInstance().getRadioCache() != null) {
            setPlayList(MyApplication.getInstance().getRadioCache());
        }
    }

    @Override
    protected void clearRadioServiceCache() {
        MyApplication.setAudioService(null);
    }

    public BaseNewsAudioService() {
    }
}
