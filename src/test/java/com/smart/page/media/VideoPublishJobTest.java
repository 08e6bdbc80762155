/*
 * Tests the video publish screen. A picked high-bitrate clip is transcoded and published to column
 * 602 with a cover image. A clip comes back from the camera screen, a draft is saved and reloaded,
 * and a clip with no bitrate joins the list. Media metadata and frames are registered on
 * ShadowMediaMetadataRetriever, and intent builds the two-column list the screen reads.
 * videoChoice leaves the video choice dialog open for its caller. The After method deletes
 * transcoded files from the shared source folder so counts stay exact across tests.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.heishui.R;
import com.smart.core.videocut.VideoCameraActivity;
import com.smart.page.base.SmartContent;
import com.smart.page.daweifabu.AddFaBuVodActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPublishJobTest {

    /** 转码输出的视频不留给别的测试 */
    @After
    public void removeTranscoded() {
        // listFiles returns null when the folder is missing or cannot be read, so the loop is
        // guarded.
        File[] out = new File(SmartContent.SRC_PATH).listFiles((d, n) -> n.startsWith("Video") && n.endsWith(".mp4"));
        if (out != null) for (File f : out) f.delete();
    }

    /** 发布视频：从本地选一段高码率视频，经转码后取首帧作封面，选栏目上传，服务器存下视频和封面 */
    @Test
    public void pickedVideoIsTranscodedAndPublished() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        publisher(srv);
        // The permissions are granted up front, so the screen's permission requests are already
        // satisfied when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        AddFaBuVodActivity add = start(AddFaBuVodActivity.class, intent());
        RecyclerView files = add.findViewById(R.id.recycle_difficult);
        // The list starts with a single tile, and its tv_img opens the choice dialog.
        assertEquals(1, items(files));
        tap(files.getChildAt(0).findViewById(R.id.tv_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_localvideo));

        // 选中一段 10 秒、5 Mbps 的视频
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // A 10000 ms duration and a 5000000 bps bitrate are registered for this path. The last
        // test registers no bitrate and expects no transcoding.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(src.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(src.getPath()), MediaMetadataRetriever.METADATA_KEY_BITRATE, "5000000");
        pick(add, src);
        // Two items means the starting tile plus the processed clip.
        assertTrue(waitFor(() -> items(files) == 2, 10000));
        File[] out = new File(SmartContent.SRC_PATH).listFiles((d, n) -> n.startsWith("Video") && n.endsWith(".mp4"));
        // Exactly one output file must exist. A leftover from an earlier test would make this 2,
        // which is why the After cleanup runs.
        assertEquals(1, out.length);
        // A 4×4 bitmap is registered as the frame at time 0 of the output file, so taking the
        // cover finds one. It can only be added once the output path is known.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(out[0].getPath()), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        ((EditText) add.findViewById(R.id.interview_task_title)).setText("村里的秋收");
        ((EditText) add.findViewById(R.id.interview_difficult)).setText("金黄的稻田");
        tap(add.findViewById(R.id.interview_uoload));
        // The upload tap opens a dialog fragment tagged UPLOAD, which lists the columns.
        DialogFragment cols = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag("UPLOAD");
        RecyclerView lm = cols.getDialog().findViewById(R.id.recyclerView_lm);
        assertTrue(clickRow(lm, "发布号视频"));
        tap(cols.getDialog().findViewById(R.id.icon_ok));
        assertTrue(lastToast(), waitFor(add::isFinishing, 10000));
        // The last row of the news table is taken as the new post, so this relies on uploads
        // appending rows.
        JsonObject n = srv.table("news").get(srv.table("news").size() - 1);
        assertEquals("村里的秋收", n.get("title").getAsString());
        // getAsString turns a numeric 602 into "602", so both a number and a string pass.
        assertEquals("602", n.get("lmid").getAsString());
        assertTrue(n.get("mediaurl").getAsString().endsWith(".mp4"));
        assertEquals(1, n.get("mtype").getAsInt());
        assertTrue(n.get("img").getAsString().endsWith(".jpg"));
    }

    /** 拍摄视频：拍摄页以结果码 3 带回文件路径，视频加入待传列表 */
    @Test
    public void shotVideoJoinsTheList() throws Exception {
        AddFaBuVodActivity add = videoChoice();
        RecyclerView files = add.findViewById(R.id.recycle_difficult);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_takevideo));
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertEquals(VideoCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The result is delivered with the activity's own result code, and the path travels under
        // url. Two items means the starting tile plus the shot clip.
        shadowOf(add).receiveResult(camera, AddFaBuVodActivity.VIDEO_CAMERA_RESULT, new Intent().putExtra("url", "/sdcard/DCIM/shot.mp4"));
        assertEquals(2, items(files));
    }

    /** 退出时存为草稿，再进来可载入草稿 */
    @Test
    public void draftIsKeptAndReloaded() throws Exception {
        server();
        login("test", "123456");
        AddFaBuVodActivity add = start(AddFaBuVodActivity.class, intent());
        ((EditText) add.findViewById(R.id.interview_task_title)).setText("没写完的视频");
        // exit comes from the com.smart.page resources. Confirming the popup that follows saves
        // the draft and closes the screen.
        tap(add.findViewById(com.smart.page.R.id.exit));
        tap(popup().findViewById(R.id.pop_dialog_ok));
        assertTrue(waitFor(add::isFinishing, 5000));

        AddFaBuVodActivity again = start(AddFaBuVodActivity.class, intent());
        // The draft prompt is a popup window. The test waits until it shows and its content holds
        // the prompt text before confirming it.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && describe(popup()).contains("是否加载最近编辑草稿"), 5000));
        tap(popup().findViewById(R.id.pop_dialog_ok));
        assertEquals("没写完的视频", ((EditText) again.findViewById(R.id.interview_task_title)).getText().toString());
    }

    /** 登录后打开发布视频页，点开待传列表的添加格：弹出拍摄视频或本地视频的选择 */
    private static AddFaBuVodActivity videoChoice() throws Exception {
        server();
        login("test", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AddFaBuVodActivity add = start(AddFaBuVodActivity.class, intent());
        RecyclerView files = add.findViewById(R.id.recycle_difficult);
        items(files);
        // The first child is the add tile, and tapping its tv_img opens the choice dialog that
        // callers act on.
        tap(files.getChildAt(0).findViewById(R.id.tv_img));
        return add;
    }

    private static View popup() {
        // Returns the content view of the popup window the application showed most recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Builds the screen's intent with columns 601 and 602. The names are the labels the column
     * dialog lists, so choosing the video label stores lmid 602.
     */
    private static Intent intent() {
        List<Publisher.Lmlist> lms = new ArrayList<>();
        for (int id : new int[]{601, 602}) {
            Publisher.Lmlist lm = new Publisher.Lmlist();
            lm.setId(id);
            lm.setName(id == 601 ? "发布号文章" : "发布号视频");
            lms.add(lm);
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddFaBuVodActivity.class);
        in.putExtra("send_object", (Serializable) lms);
        return in;
    }

    /** 选中的视频没有码率信息：不必转码，直接加入待传列表 */
    @Test
    public void pickedVideoWithoutBitrateJoinsTheList() throws Exception {
        AddFaBuVodActivity add = videoChoice();
        RecyclerView files = add.findViewById(R.id.recycle_difficult);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_localvideo));
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "nobitrate.mp4");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(src.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        pick(add, src);
        // With no bitrate registered, the clip joins the list at once, so the count is checked
        // without waitFor.
        assertEquals(2, items(files));
    }
}
