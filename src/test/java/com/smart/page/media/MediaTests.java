package com.smart.page.media;

import static com.smart.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.smart.cmsserver.CmsServer;
import com.smart.page.base.MyApplication;

/** 媒体区测试共用：等应用取到 apitoken（取不到时用应用自己的方法再取一次） */
final class MediaTests {
    private MediaTests() {
    }

    static CmsServer serverWithToken() throws Exception {
        CmsServer srv = com.smart.core.CoreTestSupport.server();
        if (TextUtils.isEmpty(MyApplication.getInstance().getApitoken())) {
            MyApplication.getInstance().loadData();
        }
        assertTrue("no api token", waitFor(() -> !TextUtils.isEmpty(MyApplication.getInstance().getApitoken()), 10000));
        return srv;
    }
}
