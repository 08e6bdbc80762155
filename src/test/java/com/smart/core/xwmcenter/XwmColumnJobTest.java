/*
 * Checks how the volunteer-centre columns open. gridTap runs XWMNewsUtil.GoXWMTypeActivity from a
 * bare host activity and returns the intent it queued. Each test then starts XWMTypeActivity from
 * that intent against the CMS test server. The hasbanner argument travels as the send_int_string
 * extra and decides whether the focus banner appears.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XwmColumnJobTest {

    private Intent gridTap(int lmid, String type, String name, int hasbanner) {
        // A plain Activity is enough as host, because only the intent it is asked to start is
        // used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XWMNewsUtil.GoXWMTypeActivity(host, lmid, type, name, hasbanner);
        return next(host);
    }

    @Test
    public void columnShowsItsSubColumnsAsTabsWithTheirNews() throws Exception {
        server();
        Activity a = start(XWMTypeActivity.class, gridTap(301, "XWMFragmnetHome", "文明实践", 1));
        assertTrue(waitFor(() -> screen(a).contains("文化服务") && screen(a).contains("理论宣讲 1"), 15000));
        assertTrue(screen(a).contains("文明实践"));
    }

    @Test
    public void bannerFlagOfTheGridItemDecidesTheBanner() throws Exception {
        server();
        Intent off = gridTap(302, "XWMFragmentColNews", "志愿服务", 0);
        // -1 as the default tells a missing extra apart from an explicit 0.
        assertEquals(0, off.getIntExtra("send_int_string", -1));
        Activity a = start(XWMTypeActivity.class, off);
        assertTrue(waitFor(() -> screen(a).contains("志愿服务项目 1"), 15000));
        // With the flag at 0, the banner item's title must not appear even after the list has
        // loaded.
        assertFalse(screen(a).contains("焦点：晨间广播音频"));

        Activity b = start(XWMTypeActivity.class, gridTap(302, "XWMFragmentColNews", "志愿服务", 1));
        assertTrue(waitFor(() -> screen(b).contains("志愿服务项目 1") && screen(b).contains("焦点：晨间广播音频"), 15000));
    }
}
