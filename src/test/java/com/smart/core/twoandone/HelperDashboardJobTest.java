package com.smart.core.twoandone;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperDashboardJobTest {

    @Test
    public void helperSeesHisHouseholdsAndOpensAHouseholdPage() throws Exception {
        server();
        login("editor", "123456");
        Activity entrance = start(TypeinforActivity.class, module(18, "0", "结对帮扶"));
        waitFor(() -> false, 500);
        tap(entrance.findViewById(R.id.povertyhelper));
        Activity dash = start(HelperDetailActivity.class, next(entrance));
        RecyclerView households = dash.findViewById(R.id.support_recyclerView);
        assertTrue(waitFor(() -> screen(dash).contains("李帮扶") && describe(households).contains("王大爷"), 15000));
        assertTrue(describe(households).contains("已绑定"));

        assertTrue(clickRow(households, "王大爷"));
        Activity target = start(TargetInfoActivity.class, next(dash));
        assertTrue(waitFor(() -> screen(target).contains("送米送油"), 15000));

        tap(dash.findViewById(R.id.add_target));
        assertEquals(AddTargetActivity.class.getName(), next(dash).getComponent().getClassName());
    }
}
