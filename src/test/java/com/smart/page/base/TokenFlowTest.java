package com.smart.page.base;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.eltalor.db.UserPreferences;
import com.smart.core.cmsdata.api.v1_1.ParamBase;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenFlowTest {

    /** On start MyApplication fetches the RC4 token, decrypts it and stores it; requests signed with it are accepted. */
    @Test
    public void startFetchesTokenThatSignsRequests() throws Exception {
        assertTrue(waitFor(() -> !TextUtils.isEmpty(UserPreferences.getInstance().getApitoken()), 10000));
        String token = UserPreferences.getInstance().getApitoken();
        assertEquals(token, MyApplication.getInstance().getApitoken());

        IndexInfo signed = RetrofitHelper.getIndexAPI().getinexList(ParamBase.getParam()).blockingFirst();
        assertEquals(signed.getMessage(), 1, signed.getStatus());
    }
}
