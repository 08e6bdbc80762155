/*
 * Covers the pairing-aid registration screens end to end against the CMS test server. A user
 * without a role registers as a helper, and an editor confirms a pending claim and adds a
 * household with a photo and one file. Two further checks show the gallery pick starts even when
 * the camera permission is denied. pickAvatar plays the gallery and crop apps by answering the
 * activity's own result requests in order: first the pick, then the crop, whose output file it
 * writes. Assertions read the server's tables directly, taking the last row as the one just
 * created.
 */
package com.smart.core.twoandone;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HelperRegistrationJobTest {

    /**
     * A PNG from the test server's media data; pickAvatar returns it as the picked image's URI and
     * re-encodes it as JPEG into the crop output.
     */
    private static final File FACE = new File("stubs/cms-server/data/media/face.png");

    /** Picks a picture from the gallery and crops it (JPEG), answering as the system apps do. */
    static void pickAvatar(Activity a) throws Exception {
        // FileProvider caches its roots per process; each test here has its own data directory
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // CAMERA is granted here; galleryPickedWithCameraDenied covers the denied case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // a finger on the word 头像 in the box's bottom band opens the same choice as the box
        View root = a.getWindow().getDecorView();
        touch(root, findText(root, "头像"));
        Dialog choose = ShadowDialog.getLatestDialog();
        // getLatestDialog can return null or a dialog that is no longer showing, so both are
        // checked before tapping into it.
        assertTrue("no avatar choice", choose != null && choose.isShowing());
        tap(findText(choose.getWindow().getDecorView(), "从相册中选择"));
        ShadowActivity sa = shadowOf(a);
        // Results must be answered in the order the activity asked for them: first the ACTION_PICK
        // request, then the crop request the app starts after it receives the picked URI.
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer carries FACE as a file URI in the result data.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(FACE)));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The app names where the crop should land through EXTRA_OUTPUT; because no crop app runs,
        // the test writes the image there itself, re-encoded as JPEG.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(ImageIO.read(FACE), "jpg", new File(out.getPath()));
        // An empty result intent is enough because the output already sits at the path the app
        // chose.
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    /** Logged in as the seeded user, opens the helper registration from the entrance of the module 结对帮扶. */
    private static Activity openRegistration() throws Exception {
        login("test", "123456");
        Activity entrance = start(TypeinforActivity.class, module(18, "0", "结对帮扶"));
        // Waits for the explanation text, including its leading asterisk, so the entrance has
        // loaded before its helper button is tapped.
        assertTrue(waitFor(() -> screen(entrance).contains("*结对帮扶说明"), 10000));
        tap(entrance.findViewById(R.id.povertyhelper));
        return start(HelperRegisterActivity.class, next(entrance));
    }

    @Test
    public void userWithoutRoleRegistersAsHelperWithAPhoto() throws Exception {
        CmsServer srv = server();
        Activity a = openRegistration();

        pickAvatar(a);
        type(a, R.id.helper_name, "张帮扶");
        type(a, R.id.helper_phone, "13800000020");
        type(a, R.id.helper_idcode, "510000000000000020");
        type(a, R.id.helper_addr, "某镇");
        type(a, R.id.helper_government, "党员");
        type(a, R.id.helper_work, "县教育局");
        type(a, R.id.helper_job, "科员");
        tap(a.findViewById(R.id.helper_uoload));
        // If the activity never finishes, the last toast becomes the failure message, showing what
        // the app reported.
        assertTrue(lastToast(), waitFor(a::isFinishing, 10000));

        // The new helper is taken as the last row of supports, so this check relies on the server
        // appending rows.
        JsonObject sp = srv.table("supports").get(srv.table("supports").size() - 1);
        // uid 1 is the account that openRegistration logged in.
        assertEquals(1, sp.get("uid").getAsInt());
        assertEquals("张帮扶", sp.get("name").getAsString());
        // No sex field is typed, so this checks the value the form submits when left untouched.
        assertEquals("男", sp.get("sex").getAsString());
        assertTrue(sp.get("photo").getAsString(), sp.get("photo").getAsString().contains("/uploads/"));
    }

    @Test
    public void helperAddsAHouseholdWithPhotoAndConfirmsAPairingRequest() throws Exception {
        CmsServer srv = server();
        // 用户 1 已申请认领帮扶户 2（刘奶奶），等待帮扶人确认
        JsonObject claimed = null;
        // Finds target row 2 by id; if the seed data lacks it, claimed stays null and the next
        // line throws.
        for (JsonObject t : srv.table("targets")) if (t.get("id").getAsInt() == 2) claimed = t;
        // Editing the live row objects changes what the server returns, so these properties set up
        // a claim by user 1 waiting in status 2 before the editor logs in.
        claimed.addProperty("uid", 1);
        claimed.addProperty("username", "测试用户");
        claimed.addProperty("status", 2);
        claimed.addProperty("bindtime", 1765843200);
        login("editor", "123456");
        // An empty intent is enough for the dashboard; the screen loads the logged-in helper's
        // households from the server.
        Activity dash = start(HelperDetailActivity.class, new Intent());
        RecyclerView households = dash.findViewById(R.id.support_recyclerView);
        assertTrue(waitFor(() -> describe(households).contains("待确认"), 10000));

        assertTrue(clickRow(households, "刘奶奶"));
        Activity confirm = start(HelperConfirmActivity.class, next(dash));
        assertTrue(waitFor(() -> screen(confirm).contains("测试用户"), 10000));
        tap(confirm.findViewById(R.id.confirm_ok));
        // A copy that is never reassigned is needed because the lambda below cannot capture
        // claimed, which the loop reassigns.
        JsonObject t2 = claimed;
        // Status 1 marks the claim confirmed, and uid must still name the claimant afterwards.
        assertTrue(lastToast(), waitFor(() -> t2.get("status").getAsInt() == 1, 10000));
        assertEquals(1, t2.get("uid").getAsInt());

        tap(dash.findViewById(R.id.add_target));
        Activity add = start(AddTargetActivity.class, next(dash));
        pickAvatar(add);
        // These are granted before the file grid is touched, so each of these permission checks on
        // the add screen passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RecyclerView files = add.findViewById(R.id.recycle_addtarget);
        // Called before getChildAt(0), which reads the first child currently laid out in the grid.
        items(files);
        tap(files.getChildAt(0).findViewById(R.id.tv_img));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_album));
        // pick answers the album request with pic.png, which is why the files check below expects
        // a .png ending.
        pick(add, "pic.png");
        // the grid is as tall as its rows, so the fields follow it with no blank band
        followsRows(files, (View) add.findViewById(R.id.helper_head_image).getParent());
        type(add, R.id.helper_name, "陈大叔");
        type(add, R.id.helper_phone, "13800000021");
        type(add, R.id.helper_idcode, "510000000000000021");
        type(add, R.id.helper_addr, "某村7组");
        type(add, R.id.helper_des, "因病致贫");
        tap(add.findViewById(R.id.helper_uoload));
        assertTrue(lastToast(), waitFor(add::isFinishing, 10000));
        // As with supports, the new household is the last row of targets.
        JsonObject t = srv.table("targets").get(srv.table("targets").size() - 1);
        assertEquals("陈大叔", t.get("name").getAsString());
        // supportid ties the household to the helper whose dashboard added it.
        assertEquals(1, t.get("supportid").getAsInt());
        assertTrue(t.get("photo").getAsString().contains("/uploads/"));
        // Exactly one file: the single picture chosen from the album.
        assertEquals(1, t.getAsJsonArray("files").size());
        assertTrue(t.getAsJsonArray("files").get(0).getAsString().endsWith(".png"));
    }

    @Test
    public void aCancelledSecondPickKeepsTheChosenPhoto() throws Exception {
        CmsServer srv = server();
        Activity a = openRegistration();

        pickAvatar(a);
        // a moment later the user opens the gallery again and comes back without a picture
        Thread.sleep(1100);
        View root = a.getWindow().getDecorView();
        touch(root, findText(root, "头像"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择"));
        ShadowActivity sa = shadowOf(a);
        // RESULT_CANCELED with null data is how a gallery reports coming back empty; the
        // submission below only finishes if the first photo is still held.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        type(a, R.id.helper_name, "李帮扶");
        type(a, R.id.helper_phone, "13800000022");
        type(a, R.id.helper_idcode, "510000000000000022");
        type(a, R.id.helper_addr, "某镇");
        type(a, R.id.helper_government, "群众");
        type(a, R.id.helper_work, "县农业局");
        type(a, R.id.helper_job, "科员");
        tap(a.findViewById(R.id.helper_uoload));
        assertTrue(lastToast(), waitFor(a::isFinishing, 10000));
        assertEquals("李帮扶", srv.table("supports").get(srv.table("supports").size() - 1).get("name").getAsString());
    }

    @Test
    public void galleryPickDoesNotWaitOnTheCamera() throws Exception {
        server();
        Activity a = openRegistration();
        // server() is called only for its setup; no table is read in this test.
        galleryPickedWithCameraDenied(a);
    }

    @Test
    public void householdGalleryPickDoesNotWaitOnTheCamera() throws Exception {
        server();
        login("editor", "123456");
        Activity dash = start(HelperDetailActivity.class, new Intent());
        tap(dash.findViewById(R.id.add_target));
        Activity add = start(AddTargetActivity.class, next(dash));
        galleryPickedWithCameraDenied(add);
    }

    /** With the camera denied, 头像 then 从相册中选择 starts the gallery pick. */
    private static void galleryPickedWithCameraDenied(Activity a) {
        // Denying CAMERA for the whole application covers any camera check the choice dialog makes
        // before starting the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        View root = a.getWindow().getDecorView();
        touch(root, findText(root, "头像"));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择"));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A missing request is mapped to null, so the assertion fails with a comparison message
        // instead of a NullPointerException.
        assertEquals(Intent.ACTION_PICK, pick == null ? null : pick.intent.getAction());
    }
}
