/*
 * Walks a logged-in editor through module 18's aid entrance. The hotline list loads, and tapping
 * its number and confirming the dialog yields a tel: intent. The helper button then leads to the
 * dashboard, whose household list opens a household page and whose add button targets
 * AddTargetActivity. Each screen is started explicitly from the intent the previous one queued.
 */
package com.smart.core.twoandone;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperDashboardJobTest {

    /** The aid entrance lists its hotline (a tap dials it); a helper goes on to his households and opens one. */
    @Test
    public void helperSeesHisHouseholdsAndOpensAHouseholdPage() throws Exception {
        server();
        login("editor", "123456");
        Activity entrance = start(TypeinforActivity.class, module(18, "0", "结对帮扶"));
        RecyclerView hotline = entrance.findViewById(R.id.peopleentrance_phone);
        assertTrue(waitFor(() -> describe(hotline).contains("0800-1000003"), 10000));
        assertTrue(screen(entrance).contains("结对帮扶说明"));
        // CALL_PHONE is granted before the click, so the click is expected to produce the tel:
        // intent rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(clickRow(hotline, "0800-1000003"));
        confirmDialog("确认拨打此电话号码吗？");
        assertEquals("tel:0800-1000003", next(entrance).getDataString());

        tap(entrance.findViewById(R.id.povertyhelper));
        // start builds the dashboard from the queued intent; later taps on dash queue further
        // intents that next(dash) reads.
        Activity dash = start(HelperDetailActivity.class, next(entrance));
        RecyclerView households = dash.findViewById(R.id.support_recyclerView);
        assertTrue(waitFor(() -> screen(dash).contains("李帮扶") && describe(households).contains("王大爷"), 15000));
        assertTrue(describe(households).contains("已绑定"));

        assertTrue(clickRow(households, "王大爷"));
        Activity target = start(TargetInfoActivity.class, next(dash));
        assertTrue(waitFor(() -> screen(target).contains("送米送油"), 15000));

        tap(dash.findViewById(R.id.add_target));
        // Only the target class is checked; the add screen itself is not started here.
        assertEquals(AddTargetActivity.class.getName(), next(dash).getComponent().getClassName());
    }
}
