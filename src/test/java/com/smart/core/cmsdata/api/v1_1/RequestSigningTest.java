package com.smart.core.cmsdata.api.v1_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestSigningTest {

    /** Every call sends time (ms), uuid and apitoken = lowercase hex md5(time + app token); the uuid is not hashed. */
    @Test
    public void apitokenIsMd5OfTimeAndToken() throws Exception {
        HashMap<String, Object> p = ParamBase.getParam("tok123");
        String time = (String) p.get("time");
        byte[] d = MessageDigest.getInstance("MD5").digest((time + "tok123").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, d)), p.get("apitoken"));
        assertNotNull(p.get("uuid"));
        assertTrue(Long.parseLong(time) > 1000000000000L);
    }
}
