package com.smart.core.audioservice;

import com.smart.core.radioservice.NativeRadioService;
import com.smart.page.base.MyApplication;

public class BaseNewsAudioService extends NativeRadioService {
    private static final String serviceName = "com.smart.heishui.testAudioService.BaseNewsAudioService";

    @Override
    protected void clearRadioServiceCache() {
        // Clears the app-wide audio service reference whenever the radio service cache is cleared.
        MyApplication.setAudioService(null);
    }

    public BaseNewsAudioService() {
    }
}
