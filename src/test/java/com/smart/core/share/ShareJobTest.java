/*
 * Drives the app under Robolectric against the local CMS test server: it logs in, opens an article
 * from the home feed, and checks that choosing WeChat in the share dialog raises that article's
 * share counter on the server by exactly one.
 */
package com.smart.core.share;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.main.FragmentColHomePage;
import com.smart.page.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    /** An article opened from the home feed, shared by its 分享 to WeChat: the server counts the share. */
    @Test
    public void shareAnArticleByWeChatReportsIt() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        MainActivity main = startMain();
        int id = idOf(srv, "news", "快讯：明日有雨");
        // The counter is read before any tap, so the final check compares against whatever value
        // this server was seeded with rather than a fixed number.
        int shares = field(srv, "news", id, "share");
        tap(row(fragment(main, FragmentColHomePage.class).getView().findViewById(R.id.recycle_fragment_home_item_normal), "快讯：明日有雨"));
        // The row tap only queues an intent; next(main) returns it and start builds the detail
        // screen from it.
        NewsDetailActivity a = start(NewsDetailActivity.class, next(main));
        assertTrue(waitFor(() -> screen(a).contains("快讯：明日有雨"), 10000));
        quiet();

        tap(a.findViewById(R.id.news_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_share_weixin));
        assertTrue(waitFor(() -> field(srv, "news", id, "share") == shares + 1, 10000));
    }
}
