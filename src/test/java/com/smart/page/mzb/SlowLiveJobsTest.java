package com.smart.page.mzb;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 慢直播：观看并发表带图片的评论；评论列表的点赞与删除 */
@RunWith(RobolectricTestRunner.class)
public class SlowLiveJobsTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /** The slow-live module lists the channels; a tap opens the channel's live page. */
    private LcbFragmentLiveActivity openChannel(String title) throws Exception {
        return start(LcbFragmentLiveActivity.class, channel(title));
    }

    /** The Intent that a tap on this channel in the slow-live module's list sends. */
    private Intent channel(String title) throws Exception {
        FragmentActivity a = start(TypeinforActivity.class, module(6, "9", "慢直播"));
        RecyclerView list = a.getSupportFragmentManager().findFragmentById(com.smart.page.R.id.seach_fl).getView().findViewById(R.id.public_recycler);
        assertTrue(waitFor(() -> describe(list).contains(title), 10000));
        assertTrue(clickRow(list, title));
        return next(a);
    }

    /** 县城全景, opened by a signed-in user who lets the app read and take pictures. */
    private LcbFragmentLiveActivity openWithPictures() throws Exception {
        login("test", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return openChannel("县城全景");
    }

    /** Comments from the dialog: one with a picture picked is stored with it, a text-only one with none. */
    @Test
    public void commentWithPicturesOnSlowLive() throws Exception {
        LcbFragmentLiveActivity a = openWithPictures();
        JsonArray imgs = send(a, "晨雾很美", "pic.png").getAsJsonArray("imgs");
        assertEquals(1, imgs.size());
        assertTrue(imgs.toString(), imgs.get(0).getAsString().contains("/uploads/"));
        assertEquals(0, send(a, "只写几个字", null).getAsJsonArray("imgs").size());
    }

    /** A second pick replaces the picture: the picker answers with the whole selection, here only the new one. */
    @Test
    public void secondPickReplacesThePicture() throws Exception {
        LcbFragmentLiveActivity a = openWithPictures();
        assertEquals(1, send(a, "换一张图", "pic.png", "pic.png").getAsJsonArray("imgs").size());
    }

    /** The comment box that the system restores after a rotation, without its send listener, closes instead of taking a comment it would drop. */
    @Test
    public void restoredCommentBoxCloses() throws Exception {
        login("test", "123456");
        ActivityController<LcbFragmentLiveActivity> c = Robolectric.buildActivity(LcbFragmentLiveActivity.class, channel("县城全景")).setup();
        tap(c.get().findViewById(R.id.live_send_comment_btn));
        c.recreate();
        assertTrue(waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("comment") == null, 5000));
    }

    /** Sends a comment through the live page's dialog, with these seed pictures picked one after another in the
     *  picker its "+" opens, and returns it as the server stored it. */
    private JsonObject send(LcbFragmentLiveActivity a, String text, String... pictures) throws Exception {
        tap(a.findViewById(R.id.live_send_comment_btn));
        CommentDialogMzb box = (CommentDialogMzb) a.getSupportFragmentManager().findFragmentByTag("comment");
        for (String picture : pictures == null ? new String[0] : pictures) {
            tap(findText(box.getDialog().findViewById(com.smart.page.R.id.public_add_multi), "+"));
            pick(a, picture);
        }
        ((EditText) box.getDialog().findViewById(com.smart.page.R.id.dialog_comment_content)).setText(text);
        tap(box.getDialog().findViewById(com.smart.page.R.id.dialog_comment_send));

        JsonObject[] stored = new JsonObject[1];
        assertTrue(waitFor(() -> {
            for (JsonObject c : server.table("comments")) {
                if ("slowlive".equals(c.get("target").getAsString()) && text.equals(c.get("content").getAsString())) stored[0] = c;
            }
            return stored[0] != null;
        }, 10000));
        assertEquals(1, stored[0].get("tid").getAsInt());
        return stored[0];
    }

    /** The channel's comments are listed; one is liked, and the author deletes it. */
    @Test
    public void slowLiveCommentsLikeAndDelete() throws Exception {
        login("editor", "123456");
        LcbFragmentLiveActivity a = openChannel("县城全景");
        RecyclerView list = a.findViewById(R.id.live_commentlayout).findViewById(R.id.recycle);
        row(list, "风景真");
        View mine = row(list, "早上好");
        tap(mine.findViewById(R.id.tv_like_count));
        assertTrue(waitFor(() -> field(server, "comments", 16, "diggs") == 1, 10000));
        tap(mine.findViewById(com.smart.page.R.id.tv_delete));
        confirmDialog("确认删除此条评论吗？");
        assertTrue(waitFor(() -> field(server, "comments", 16, "id") == -1 && !describe(list).contains("早上好"), 10000));
    }
}
