/*
 * Exercises the picture-live screens against the test CMS server. The first test routes a type-36
 * column through ModulerUtil.GoModuler, then on the detail screen opens the comment tab, likes
 * once, posts a comment and waits for hearts to be added. The second makes a link with no handling
 * app and checks that the related-item page stays open. The third opens the related list from a
 * live, then one related item. Server state is read through field and stored, and screen text
 * through screen and describe.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_2.RelatedList;
import com.smart.core.tools.ModulerUtil;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.tuwenlive.RelateDetailActivity;
import com.smart.page.tuwenlive.TuWenDetailActivity;
import com.smart.page.tuwenlive.TuWenRelatelistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuWenLiveJobTest {

    /** 模块 36：图文直播带视频，显示时间线和评论，点赞计数，发评论，飘心 */
    @Test
    public void pictureLiveShowsTimelineCommentsAndTakesLikes() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        ColInfoList.ColInfo m = new ColInfoList.ColInfo();
        m.setType(36);
        m.setContent("1");
        m.setName("两会图文直播");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(m, host);
        // Robolectric records the intent GoModuler starts without launching it. The test waits for
        // that intent, checks its target, and starts the detail screen itself.
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        Intent in = next(host);
        assertEquals(TuWenDetailActivity.class.getName(), in.getComponent().getClassName());

        TuWenDetailActivity live = start(TuWenDetailActivity.class, in);
        assertTrue(waitFor(() -> screen(live).contains("直播内容 2"), 10000));
        // findText returns the tab label, and the loop after it climbs to the nearest ancestor
        // with a click listener. That ancestor is the view that switches tabs.
        View tab = findText(live.getWindow().getDecorView(), "评论");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tap(tab);
        // The current screen text is the failure message, so a missing comment reports what was
        // shown instead.
        assertTrue(screen(live), waitFor(() -> screen(live).contains("现场很热闹"), 10000));

        TextView count = live.findViewById(R.id.tuwen_live_zancount);
        tap(live.findViewById(R.id.tuwen_live_zan));
        assertTrue(waitFor(() -> "1".contentEquals(count.getText()), 10000));
        // The like is checked both on screen and in diggs of row 1 in the gl table. A count that
        // changed only in the UI would therefore fail.
        assertEquals(1, field(srv, "gl", 1, "diggs"));

        // tv_comment comes from the com.smart.page resources rather than the app's R class.
        tap(live.findViewById(com.smart.page.R.id.tv_comment));
        send(live.getSupportFragmentManager(), "comment", "现场直击");
        // stored checks the comments table for a row whose content equals the sent text.
        assertTrue(waitFor(() -> stored(srv, "comments", c -> "现场直击".equals(c.get("content").getAsString())), 10000));

        android.view.ViewGroup hearts = live.findViewById(R.id.heart_layout);
        // A one-element array lets the anonymous listener raise a counter. A captured local int
        // could not be changed there, because captured locals must be effectively final.
        int[] added = new int[1];
        // Only additions to heart_layout made after this point are counted. Removals are ignored,
        // so hearts that are later taken away do not lower the count.
        hearts.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        assertTrue(waitFor(() -> added[0] > 0, 5000));
    }

    /** 相关内容正文里的链接没有应用能打开（如 weixin://）：点它，页面照旧开着 */
    @Test
    public void relatedItemLinkNoAppOpens() throws Exception {
        server();
        RelatedList.RelatedData item = new RelatedList.RelatedData();
        item.setTitle("相关报道一");
        item.setContent("<a href=\"weixin://dl/moments\">朋友圈</a>");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RelateDetailActivity.class);
        in.putExtra("send_object", item);
        RelateDetailActivity detail = start(RelateDetailActivity.class, in);
        // as on a device, starting an intent that no app takes throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView page = detail.findViewById(R.id.newsplayer_webview);
        // The page's WebViewClient is called directly with the link, as a tap on it would be. If
        // that call threw, the test would fail before the finishing check.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://dl/moments");
        assertFalse(detail.isFinishing());
    }

    /** 直播的相关内容：从直播页打开相关列表，点开一篇看正文 */
    @Test
    public void relatedItemsOfALive() throws Exception {
        server();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TuWenDetailActivity.class);
        in.putExtra("send_int", 1);
        in.putExtra("send_string", 1);
        TuWenDetailActivity live = start(TuWenDetailActivity.class, in);
        tap(live.findViewById(R.id.tuwen_related));
        TypeinforActivity host = start(TypeinforActivity.class, next(live));
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof TuWenRelatelistFragment, 5000));
        RecyclerView rv = find(host.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView(), RecyclerView.class);
        assertTrue(waitFor(() -> describe(rv).contains("相关报道二"), 10000));
        // clickRow's result is asserted, so a missing row fails here instead of at the later
        // start.
        assertTrue(clickRow(rv, "相关报道一"));
        RelateDetailActivity detail = start(RelateDetailActivity.class, next(host));
        assertTrue(screen(detail).contains("相关报道一"));
    }
}
