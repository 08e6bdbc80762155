/*
 * Exercises the bullet-comment live screens end to end against the CmsServer. The open() helper
 * routes a type-36 column entry through ModulerUtil from a bare host activity and returns the
 * intent that was started. The tests launch that intent and check the screen against server data.
 * They wait on the title, the like count, or comment text, then check the server tables for what
 * was sent. Two tests recreate the activity through an ActivityController to check how dialogs
 * behave across a configuration change, and commentPanelOfLive2 sets up the shared portrait-panel
 * state for both portrait tests.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.ModulerUtil;
import com.smart.heishui.R;
import com.smart.page.tuwenlive.BarrageLiveActivity;
import com.smart.page.tuwenlive.BarrageLivePortraitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BulletLiveJobTest {

    /** 横屏弹幕直播：标题、点赞计数，发一条弹幕，服务器存下 */
    @Test
    public void landscapeLiveTakesLikesAndBullets() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        JsonObject gl = srv.table("gl").get(0);
        // The first gl row is edited in the server table before open("1") runs, so live 1 is
        // loaded with these flags.
        gl.addProperty("hasimagetext", 0);
        gl.addProperty("showmode", "landscape");
        Intent in = open("1");
        BarrageLiveActivity live = start(BarrageLiveActivity.class, in);
        TextView title = live.findViewById(R.id.live_title);
        // The title comes from a server request, which is why the test waits for it instead of
        // reading it at once.
        assertTrue(waitFor(() -> "两会图文直播".contentEquals(title.getText()), 10000));

        TextView count = live.findViewById(R.id.tuwen_live_zancount);
        tap(live.findViewById(R.id.tuwen_live_zan));
        // One tap on the like button should take the shown count to "1".
        assertTrue(waitFor(() -> "1".contentEquals(count.getText()), 10000));

        tap(live.findViewById(R.id.fadanmu));
        // send is given the fragment manager and tag of the bullet input dialog that the fadanmu
        // tap opened.
        send(live.getSupportFragmentManager(), "CommentDialog", "加油");
        // The stored row must carry both the typed text and glid 1, so the bullet is tied to the
        // live that was opened.
        assertTrue(waitFor(() -> stored(srv, "danmu", d -> "加油".equals(d.get("content").getAsString())
                && d.get("glid").getAsInt() == 1), 10000));
    }

    /** 弹幕输入框打开时转屏：系统重建的输入框没有发送去处，关闭而不是吞掉打好的弹幕 */
    @Test
    public void bulletBoxRebuiltAfterRotationCloses() throws Exception {
        server();
        login("test", "123456");
        // The controller is kept so the activity can be recreated later in the test.
        ActivityController<BarrageLiveActivity> c = Robolectric.buildActivity(BarrageLiveActivity.class, open("1")).setup();
        tap(c.get().findViewById(R.id.fadanmu));
        // The dialog lookup confirms that the input box is open before the recreate.
        dialog(c.get().getSupportFragmentManager(), "CommentDialog");
        c.recreate();
        // After recreation, no fragment with the CommentDialog tag may remain.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("CommentDialog"));
    }

    /** 竖屏弹幕直播：打开评论面板看评论，在面板里发评论 */
    @Test
    public void portraitLiveShowsAndTakesComments() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        BarrageLivePortraitActivity live = commentPanelOfLive2(srv).get();
        DialogFragment panel = panel(live);
        assertTrue(waitFor(() -> describe(panel.getDialog().getWindow().getDecorView()).contains("节目真精彩"), 10000));
        tap(panel.getDialog().findViewById(R.id.comment_write));
        send(panel.getChildFragmentManager(), "comment", "看得很开心");
        // tid 2 ties the stored comment to live 2, which commentPanelOfLive2 opened.
        assertTrue(waitFor(() -> stored(srv, "comments", x -> "看得很开心".equals(x.get("content").getAsString())
                && x.get("tid").getAsInt() == 2), 10000));
    }

    /** After the screen is recreated (rotation, or the system restoring it), the open panel still shows this live's comments. */
    @Test
    public void commentPanelKeepsItsLiveWhenRecreated() throws Exception {
        // This test skips login, since reading comments in the panel needs no account.
        ActivityController<BarrageLivePortraitActivity> c = commentPanelOfLive2(server());
        c.recreate();
        DialogFragment panel = panel(c.get());
        assertTrue(waitFor(() -> describe(panel.getDialog().getWindow().getDecorView()).contains("节目真精彩"), 10000));
    }

    /** Live 2, with a comment, in portrait, its comment panel opened. */
    private static ActivityController<BarrageLivePortraitActivity> commentPanelOfLive2(CmsServer srv) throws Exception {
        // The seeded comment text is what both portrait tests look for in the panel.
        addComment(srv, 900, "gl", 2, 2, "节目真精彩");
        Intent in = open("2");
        // Checks that routing id "2" leads to the portrait screen, not the landscape one.
        assertEquals(BarrageLivePortraitActivity.class.getName(), in.getComponent().getClassName());
        ActivityController<BarrageLivePortraitActivity> c = Robolectric.buildActivity(BarrageLivePortraitActivity.class, in).setup();
        TextView title = c.get().findViewById(R.id.live_title);
        assertTrue(waitFor(() -> "文化节现场直播".contentEquals(title.getText()), 10000));
        // The danmu_comment tap opens the panel that panel() later finds by its tag.
        tap(c.get().findViewById(R.id.danmu_comment));
        return c;
    }

    private static DialogFragment panel(BarrageLivePortraitActivity live) {
        return (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("TuWenPorDialogFragment");
    }

    /**
     * Builds a column entry of type 36 whose content is the live id, and lets GoModuler pick the
     * target activity from a throwaway host. The intent that was started is returned without being
     * launched.
     */
    private static Intent open(String id) throws Exception {
        ColInfoList.ColInfo m = new ColInfoList.ColInfo();
        m.setType(36);
        m.setContent(id);
        m.setName("直播");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(m, host);
        assertTrue(waitFor(() -> shadowOf(host).peekNextStartedActivity() != null, 10000));
        return next(host);
    }
}
