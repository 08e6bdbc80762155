/*
 * Signs a logged-in user up for a recruitment item (ctype 2, opened through
 * XWMNewsUtil.showNewsContent). It checks the signup count on screen and in the server's signups
 * table, follows the location button to the navigation guide, and finds the item under 我的活动.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XwmRecruitJobTest {

    @Test
    public void signUpForARecruitmentAndFindItInMyActivities() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInfoList.NewsInfo n = new NewsInfoList.NewsInfo();
        n.setId(idOf(srv, "news", "社区志愿者招募"));
        n.setCtype(2);
        XWMNewsUtil.showNewsContent(host, n);
        Activity a = start(RecruitInfoActivity.class, next(host));
        assertTrue(waitFor(() -> screen(a).contains("发起组织：县志愿者协会"), 15000));

        tap(a.findViewById(R.id.recruit_up));
        assertTrue(waitFor(() -> screen(a).contains("已报名:1人"), 10000));
        // Exactly one row exists: the signup just made, with none seeded.
        assertEquals(1, srv.table("signups").size());

        tap(a.findViewById(R.id.live_share));
        Activity guide = start(BDNaviGuideActivity.class, next(a));
        assertTrue(screen(guide).contains("纬度 30.0"));

        // lmid 0 with the XWMMyJoinFragment type opens the user's own activity list; the same host
        // activity queues this intent.
        XWMNewsUtil.GoXWMTypeActivity(host, 0, "XWMMyJoinFragment", "我的活动", 1);
        Activity mine = start(XWMTypeActivity.class, next(host));
        assertTrue(waitFor(() -> screen(mine).contains("社区志愿者招募"), 15000));
        // The absence of 1970 guards against a date rendered from a zero or missing timestamp.
        assertTrue(screen(mine).contains("活动内容：招募说明") && !screen(mine).contains("1970"));
    }
}
