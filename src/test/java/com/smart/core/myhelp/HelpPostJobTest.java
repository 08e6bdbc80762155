/*
 * Walks a logged-in user through posting a help request. The upload button on the module 16 list
 * opens a dialog, and its image row starts UploadImgActivity with send_string "help". There the
 * class 寻物 is picked, two pictures are added and the text is typed. The test then polls the
 * server's helps table for that content, expecting class id 2 and two uploads. Last, it checks
 * that the user's uploads list shows the new post but not the seeded one, and that its toggle
 * opens the follows screen.
 */
package com.smart.core.myhelp;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.UploadImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpPostJobTest {

    @Test
    public void postAHelpRequestWithTwoPicturesAndFindItAmongMyUploads() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity a = start(TypeinforActivity.class, module(16, "0", "互助"));
        assertTrue(waitFor(() -> describe(a.findViewById(R.id.recycle)).contains("求助：老人走失"), 15000));
        tap(a.findViewById(R.id.myhelp_upload));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_image));
        Intent open = next(a);
        assertEquals(UploadImgActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("help", open.getStringExtra("send_string"));
        Activity up = start(UploadImgActivity.class, open);

        RecyclerView classes = up.findViewById(R.id.recyclerView_class);
        assertTrue(waitFor(() -> describe(classes).contains("寻物"), 10000));
        assertTrue(clickRow(classes, "寻物"));
        addPicture(up);
        addPicture(up);

        ((EditText) up.findViewById(R.id.input_circle)).setText("捡到一串钥匙");
        tap(up.findViewById(R.id.upload));
        // The loop returns the check for the first row whose content matches, class id 2 and two
        // uploads. With no match it returns false, so waitFor keeps polling until the row arrives.
        assertTrue(waitFor(() -> {
            for (JsonObject h : srv.table("helps")) {
                if ("捡到一串钥匙".equals(h.get("content").getAsString())) {
                    return h.get("classid").getAsInt() == 2 && twoUploads(h.getAsJsonArray("imgs"));
                }
            }
            return false;
        }, 10000));

        Activity mine = start(MyUploadHelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyUploadHelpActivity.class));
        assertTrue(waitFor(() -> screen(mine).contains("捡到一串钥匙"), 10000));
        // The seeded post is in the full feed, so its absence shows this list is not the whole
        // feed.
        assertFalse(screen(mine).contains("求助：老人走失"));
        tap(mine.findViewById(R.id.my_turn));
        assertEquals(MyFollowHelpActivity.class.getName(), next(mine).getComponent().getClassName());
    }
}
