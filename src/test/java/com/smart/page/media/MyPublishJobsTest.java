/*
 * Tests the publisher features: applying to become a publisher with a photographed and cropped
 * avatar, and listing, previewing and deleting one's own posts. photographed() grants the
 * permissions, opens the application page, touches the avatar label, chooses the camera, writes
 * the photo file and returns the camera result. The caller then handles the crop request that
 * follows. Avatar files are written to fixed names under SmartContent.SRC_PATH before each result
 * is delivered, and @After removes them. The tests check the new row in the publishers and news
 * tables, and that a cancelled crop does not reuse an older avatar file.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.heishui.R;
import com.smart.page.base.SmartContent;
import com.smart.page.daweifabu.FaBuNewsDetailActivity;
import com.smart.page.daweifabu.MyFaBuActivity;
import com.smart.page.daweifabu.PublishRegistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyPublishJobsTest {

    /** 拍照裁剪留下的头像文件不留给别的测试 */
    @After
    public void removePhotos() {
        // File.delete returns false when a file is absent, so a test that wrote only one file
        // still cleans up safely.
        new File(SmartContent.SRC_PATH, "temp_headimage.jpg").delete();
        new File(SmartContent.SRC_PATH, "round_headimage.jpg").delete();
    }

    /** 申请成为发布者：拍照、裁剪出头像，填表提交；服务器存下头像和资料 */
    @Test
    public void applyWithAvatar() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        PublishRegistActivity reg = photographed();
        // 裁剪再写出圆头像；选好后框里的标记不再显示
        View add = reg.findViewById(R.id.head_image_add);
        // After the camera result, the next started activity is the crop request.
        Intent crop = shadowOf(reg).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result comes with null data, so the round avatar file written here is the only
        // source of the picture.
        png(new File(SmartContent.SRC_PATH, "round_headimage.jpg"));
        shadowOf(reg).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.GONE, add.getVisibility());

        ((EditText) reg.findViewById(R.id.helper_name)).setText("村头小记者");
        ((EditText) reg.findViewById(R.id.helper_phone)).setText("13800138000");
        ((EditText) reg.findViewById(R.id.helper_idcode)).setText("乡村");
        ((EditText) reg.findViewById(R.id.helper_des)).setText("记录乡村生活");
        tap(reg.findViewById(R.id.helper_uoload));
        // The page finishing is the sign that the upload went through.
        assertTrue(waitFor(reg::isFinishing, 10000));
        // The newest publisher row is the last in the table.
        JsonObject p = srv.table("publishers").get(srv.table("publishers").size() - 1);
        assertEquals("村头小记者", p.get("name").getAsString());
        assertEquals("乡村", p.get("subject").getAsString());
        // The logo is the assertion message, so a failure shows the stored value.
        assertTrue(p.get("logo").getAsString(), p.get("logo").getAsString().contains("/uploads/"));
    }

    /** 我的发布：列出我的内容，点开待审文章预览（不能点赞），删除待审内容 */
    @Test
    public void listPreviewAndDeleteMyPosts() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        publisher(srv);
        // Adds post 960 by hand so the list has an item that is still pending review.
        srv.table("news").add(post(960, "待审的文章"));

        Intent in = new Intent(RuntimeEnvironment.getApplication(), MyFaBuActivity.class);
        in.putExtra("send_int", 1);
        in.putExtra("send_object", (Serializable) new ArrayList<Publisher.Lmlist>());
        MyFaBuActivity my = start(MyFaBuActivity.class, in);
        RecyclerView rv = my.findViewById(R.id.recycle);
        // The list loads from the server, so the test waits for the title to appear.
        assertTrue(waitFor(() -> describe(rv).contains("待审的文章"), 10000));

        assertTrue(clickRow(rv, "待审的文章"));
        FaBuNewsDetailActivity detail = start(FaBuNewsDetailActivity.class, next(my));
        assertTrue(waitFor(() -> screen(detail).contains("待审的文章"), 10000));
        tap(detail.findViewById(R.id.news_digg));
        // Liking a post that is still pending review is refused with a toast and no server call is
        // checked.
        assertTrue(lastToast().contains("未审核文章不能点赞"));

        // Taps cardview1 in every visible row that shows the title, which asks for deletion.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (describe(rv.getChildAt(i)).contains("待审的文章")) tap(rv.getChildAt(i).findViewById(R.id.cardview1));
        }
        confirmDialog("确认删除待审的文章吗？");
        assertTrue(waitFor(() -> !describe(rv).contains("待审的文章"), 10000));
        // Once the post is deleted, field is expected to report -1 for row 960's id.
        assertEquals(-1, field(srv, "news", 960, "id"));
    }

    /** 打开申请页，拍一张头像照片：相机把照片写到约定的文件并返回，接下来是裁剪 */
    private static PublishRegistActivity photographed() throws Exception {
        // All these permissions are granted up front so no runtime prompt interrupts the picture
        // flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A mounted external storage state is needed for the camera and crop files to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PublishRegistActivity reg = start(PublishRegistActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublishRegistActivity.class));
        // 手指点在头像框里的字「头像」上，打开选图；选好前框里的标记看得见
        View box = reg.findViewById(R.id.helper_head_image);
        View add = reg.findViewById(R.id.head_image_add);
        // The mark must be laid out and visible before the touch, since the first test later
        // checks that it is hidden.
        assertTrue("head_image_add shows no mark", add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        // A real touch goes through the decor view onto the label text, so it reaches whichever
        // view handles touches in the avatar box.
        touch(reg.getWindow().getDecorView(), findText((View) box.getParent(), "头像"));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertNotNull("a touch on 头像 opens no picture choice", choose);
        tap(findText(choose.getWindow().getDecorView(), "拍照"));
        // 相机把照片写到约定的文件
        Intent camera = shadowOf(reg).getNextStartedActivity();
        assertNotNull(camera);
        // The photo is written before RESULT_OK arrives, and its data is null, as a camera writing
        // to a given output file would return.
        png(new File(SmartContent.SRC_PATH, "temp_headimage.jpg"));
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
        return reg;
    }

    /**
     * Builds a news row owned by user 1 with publisher 9 and column 601. verify is 0, and the
     * tests expect the post to be treated as pending review.
     */
    private static JsonObject post(int id, String title) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("uid", 1);
        n.addProperty("lmid", 601);
        n.addProperty("title", title);
        n.addProperty("content", "<p>" + title + "</p>");
        n.addProperty("publishid", 9);
        n.addProperty("mtype", 0);
        n.addProperty("ctype", 1);
        n.add("imgs", new JsonArray());
        // time is stored in seconds, not milliseconds.
        n.addProperty("time", System.currentTimeMillis() / 1000);
        n.addProperty("verify", 0);
        n.addProperty("cancomment", 1);
        return n;
    }

    /**
     * Creates the parent folders, then writes a 4x4 ARGB bitmap compressed as a JPEG at quality
     * 90, whatever the file's name.
     */
    private static void png(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** 裁剪时取消：上次留下的圆头像文件不当作新头像显示，也不随申请上传 */
    @Test
    public void cancelledCropUploadsNoOldAvatar() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // An old round avatar is left in place first, so the test can tell whether it is wrongly
        // picked up.
        png(new File(SmartContent.SRC_PATH, "round_headimage.jpg"));
        PublishRegistActivity reg = photographed();
        // The pending crop request is answered with RESULT_CANCELED.
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue("a cancelled crop shows the old avatar", reg.findViewById(R.id.head_image_add).getVisibility() == View.VISIBLE);

        ((EditText) reg.findViewById(R.id.helper_name)).setText("村头小记者");
        ((EditText) reg.findViewById(R.id.helper_phone)).setText("13800138000");
        ((EditText) reg.findViewById(R.id.helper_idcode)).setText("乡村");
        ((EditText) reg.findViewById(R.id.helper_des)).setText("记录乡村生活");
        tap(reg.findViewById(R.id.helper_uoload));
        assertTrue(waitFor(reg::isFinishing, 10000));
        // With no new avatar, the stored logo must be the empty string.
        assertEquals("", srv.table("publishers").get(srv.table("publishers").size() - 1).get("logo").getAsString());
    }
}
