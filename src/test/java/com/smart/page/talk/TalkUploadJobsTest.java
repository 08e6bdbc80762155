/*
 * Posts one talk entry with a picture and another with a video, through the upload screens that
 * the talk home's "+" dialog opens. It then polls the CmsServer's politics table for the stored
 * row. open prepares storage and permissions and returns the chosen upload screen.
 * chooseClassAndSend picks a category, types the text and taps upload, and post finds the stored
 * row by its text.
 */
package com.smart.page.talk;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TalkUploadJobsTest {

    @Test
    public void postTalkPicturesFromTheAddButton() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        TalkMainActivity home = start(TalkMainActivity.class, module(47, "0", "问政"));
        Activity up = open(home, R.id.rl_image, TalkUploadImgActivity.class);

        addPicture(up);
        // After one picture is added, the grid holds two cells.
        assertEquals(2, items(up.findViewById(R.id.noScrollgridview)));

        chooseClassAndSend(up, "小区垃圾没人清");
        // The stored row needs exactly one image, and that image's URL must contain /uploads/.
        assertTrue(waitFor(() -> {
            JsonObject p = post(srv, "小区垃圾没人清");
            return p != null && p.getAsJsonArray("imgs").size() == 1
                    && p.getAsJsonArray("imgs").get(0).getAsString().contains("/uploads/");
        }, 10000));
    }

    @Test
    public void postATalkVideoFromTheAddButton() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        TalkMainActivity home = start(TalkMainActivity.class, module(47, "0", "问政"));
        Activity up = open(home, R.id.rl_video, TalkUploadVodActivity.class);

        GridView grid = up.findViewById(R.id.noScrollgridview);
        // The first grid cell opens a dialog of video sources; idling the main looper lets the
        // dialog show before ShadowDialog.getLatestDialog reads it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_localvideo));
        pick(up, "clip.mp4");

        chooseClassAndSend(up, "夜里工地太吵");
        assertTrue(waitFor(() -> {
            JsonObject p = post(srv, "夜里工地太吵");
            return p != null && p.get("mediaurl").getAsString().endsWith(".mp4");
        }, 10000));
    }

    /** "+" on the talk home, then the option in the upload-type dialog; returns the upload screen. */
    private static <T extends Activity> T open(TalkMainActivity home, int option, Class<T> cls) throws Exception {
        // the device has granted all-files access and storage
        ShadowEnvironment.addExternalDir(Files.createTempDirectory("sd").toString());
        // Each call adds a fresh temporary external directory and grants all five permissions
        // before the dialog opens, so the upload screen starts with them in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(home.findViewById(R.id.iv_add_saying_talk_main));
        shadowOf(Looper.getMainLooper()).idle();
        // option is the id of the button to tap in that dialog, such as R.id.rl_image or
        // R.id.rl_video.
        tap(ShadowDialog.getLatestDialog().findViewById(option));
        return start(cls, next(home));
    }

    private static void chooseClassAndSend(Activity up, String text) throws Exception {
        RecyclerView classes = up.findViewById(R.id.recyclerView_class);
        // Waits for both categories to load; tapping child 1 picks the second, and post later
        // requires a non-empty classname on the stored row.
        assertTrue(waitFor(() -> items(classes) == 2, 10000));
        tap(classes.getChildAt(1));
        ((EditText) up.findViewById(R.id.input_circle)).setText(text);
        tap(up.findViewById(R.id.upload));
    }

    /**
     * Returns the row with this content and a non-empty classname, or null while there is none, so
     * waitFor keeps polling.
     */
    private static JsonObject post(CmsServer srv, String text) {
        for (JsonObject p : srv.table("politics")) {
            if (text.equals(p.get("content").getAsString()) && !p.get("classname").getAsString().isEmpty()) return p;
        }
        return null;
    }
}
