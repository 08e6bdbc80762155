package com.smart.page.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.eltalor.db.UserPreferences;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.page.main.ShadowMyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class TokenFlowTest {

    @BeforeClass
    public static void pointAppAtServer() {
        CmsServer.shared();
    }

    /** On start MyApplication fetches the RC4 token, decrypts it and stores it; requests signed with it are accepted. */
    @Test
    public void startFetchesTokenThatSignsRequests() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (TextUtils.isEmpty(UserPreferences.getInstance().getApitoken()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        String token = UserPreferences.getInstance().getApitoken();
        assertTrue(token.length() > 0);
        assertEquals(token, MyApplication.getInstance().getApitoken());

        IndexInfo signed = RetrofitHelper.getIndexAPI().getinexList(ParamBase.getParam()).blockingFirst();
        assertEquals(signed.getMessage(), 1, signed.getStatus());
        IndexInfo forged = RetrofitHelper.getIndexAPI().getinexList(ParamBase.getParam(token + "x")).blockingFirst();
        assertNotEquals(1, forged.getStatus());
    }
}
