package com.smart.core.twoandone;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AidEntranceJobTest {

    @Test
    public void helperIsSentToHisDashboardAndCanCallTheHotline() throws Exception {
        server();
        login("editor", "123456");
        Activity a = start(TypeinforActivity.class, module(18, "0", "结对帮扶"));
        RecyclerView hotline = a.findViewById(R.id.peopleentrance_phone);
        assertTrue(waitFor(() -> describe(hotline).contains("0800-1000003"), 10000));
        assertTrue(screen(a).contains("结对帮扶说明"));

        tap(a.findViewById(R.id.povertyhelper));
        assertEquals(HelperDetailActivity.class.getName(), next(a).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(clickRow(hotline, "0800-1000003"));
        confirmDialog("确认拨打此电话号码吗？");
        Intent call = next(a);
        assertEquals("tel:0800-1000003", call.getDataString());
    }
}
