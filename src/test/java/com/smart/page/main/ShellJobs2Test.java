/*
 * Runs the account screens, the profile list, the article page, the picture viewers, the volunteer
 * info and the Mine share against the shared content server. Most tests first register a fresh
 * phone number through ShellJobsTest.register, which leaves that user logged in. They then build
 * one activity, act on its views and wait for the server's tables or the app's state to change.
 * Helpers here look records up by phone or id in the server's tables, and volunteer() adds a
 * volunteer record tied to a registered user. Each test uses its own phone number and volunteer
 * id, so lookups by phone or id find only that test's records.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.PreferencesHelper;
import com.smart.heishui.R;
import com.smart.page.account.AccountForgetPwdActivity;
import com.smart.page.account.AccountPhoneLoginActivity;
import com.smart.page.account.PersionalActivity;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The account screens, the article page and the other shell jobs ShellJobsTest leaves, entered as the program enters them. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobs2Test {

    @Before
    public void serve() throws Exception {
        // Each test reads and edits the server's tables through CmsServer.shared() after this
        // setup.
        server();
    }

    /**
     * Scans the whole users table for a record whose mobile equals the phone, and returns null
     * when none matches; the delete test relies on that null.
     */
    static JsonObject user(String phone) {
        for (JsonObject u : CmsServer.shared().table("users")) {
            if (phone.equals(u.get("mobile").getAsString())) return u;
        }
        return null;
    }

    @Test
    public void logInByPhoneAndPassword() throws Exception {
        ShellJobsTest.register("13900000011", "shell2a", "Abcdef12!");
        // Registration logs the new user in, so the current user is cleared and only the phone
        // login can set it again.
        MyApplication.getInstance().setCurrentUser(null);
        final Activity a = Robolectric.buildActivity(AccountPhoneLoginActivity.class).setup().get();
        // This screen's phone and password fields use the reset_ ids, and forget_commit_btn
        // submits.
        type(a, R.id.reset_edit_phone, "13900000011");
        type(a, R.id.reset_edit_new_password, "Abcdef12!");
        a.findViewById(R.id.forget_commit_btn).performClick();
        // A good login sets the current user to the registered name and finishes the screen.
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000));
        assertEquals("shell2a", MyApplication.getInstance().getCurrentUser().getName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordBySmsCode() throws Exception {
        ShellJobsTest.register("13900000012", "shell2b", "Abcdef12!");
        final Activity a = Robolectric.buildActivity(AccountForgetPwdActivity.class).setup().get();
        type(a, R.id.reset_edit_phone, "13900000012");
        a.findViewById(R.id.send_code).performClick();
        // Registration already left a code for this phone, so the test keeps it and waits for a
        // different one; waiting only for non-null would pass at once on the old code.
        final String old = CmsServer.shared().codeFor("13900000012");
        assertTrue(waitFor(() -> CmsServer.shared().codeFor("13900000012") != null
                && !CmsServer.shared().codeFor("13900000012").equals(old), 10000));
        type(a, R.id.reset_edit_code, CmsServer.shared().codeFor("13900000012"));
        type(a, R.id.reset_edit_new_password, "Newpass12!");
        type(a, R.id.reset_alter_edit_new_password, "Newpass12!");
        // The stored pwd value is only checked for change, whatever form the server keeps it in.
        final String before = user("13900000012").get("pwd").getAsString();
        a.findViewById(R.id.forget_commit_btn).performClick();
        assertTrue(waitFor(a::isFinishing, 10000));
        assertFalse(before.equals(user("13900000012").get("pwd").getAsString()));
    }

    static PersionalActivity profile() throws Exception {
        final PersionalActivity p = Robolectric.buildActivity(PersionalActivity.class).setup().get();
        // the items answer once the user info has come back; a user with no referrer then gets the "推荐人" row
        final ListView list = p.findViewById(R.id.persional_listview);
        assertTrue(waitFor(() -> "推荐人".equals(list.getAdapter().getItem(list.getAdapter().getCount() - 1)), 10000));
        return p;
    }

    private static void item(PersionalActivity p, int pos) {
        ListView list = p.findViewById(R.id.persional_listview);
        // getView builds the row for that position, and performItemClick passes it with the
        // position also as row id, reaching the item listener as a tap would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    @Test
    public void profileEditChangesTheNickOnTheServer() throws Exception {
        ShellJobsTest.register("13900000013", "shell2c", "Abcdef12!");
        PersionalActivity p = profile();
        // Row 1 opens the input dialog for the nickname, and the change is checked on the server
        // record rather than on screen.
        item(p, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.inputdialog_edittext)).setText("新昵称");
        d.findViewById(R.id.inputdialog_ok).performClick();
        assertTrue(waitFor(() -> "新昵称".equals(user("13900000013").get("nick").getAsString()), 10000));
    }

    @Test
    public void deleteAccountRemovesItAndItsStoredLogin() throws Exception {
        ShellJobsTest.register("13900000014", "shell2d", "Abcdef12!");
        PersionalActivity p = profile();
        // Row 6 asks for confirmation before the account is deleted.
        item(p, 6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the current user is cleared, the server record is gone and the stored
        // login's fifth field is empty.
        assertTrue(waitFor(() -> MyApplication.getInstance().getCurrentUser() == null, 10000));
        assertNull(user("13900000014"));
        assertEquals("", PreferencesHelper.getInstance().getUser()[4]);
    }

    /**
     * Returns the id of the first news record with no mtype or mtype 0, or -1 when no record
     * qualifies.
     */
    private static int firstArticle() {
        for (JsonObject n : CmsServer.shared().table("news")) {
            if (!n.has("mtype") || n.get("mtype").getAsInt() == 0) return n.get("id").getAsInt();
        }
        return -1;
    }

    /**
     * Returns one field as a string from the row with this id, or null when no row has the id; a
     * matching row without the field throws instead.
     */
    private static String field(String table, int id, String name) {
        for (JsonObject n : CmsServer.shared().table(table)) {
            if (n.get("id").getAsInt() == id) return n.get(name).getAsString();
        }
        return null;
    }

    private static NewsDetailActivity article(int id) {
        // Opens the article as the app does, with its id in the send_int extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("send_int", id);
        return Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
    }

    /**
     * Counts only news comments on this id whose text is 写得好, so other comments in the table do
     * not shift the count.
     */
    private static int commentsOn(int id) {
        int n = 0;
        for (JsonObject c : CmsServer.shared().table("comments")) {
            if ("news".equals(c.get("target").getAsString()) && c.get("tid").getAsInt() == id && "写得好".equals(c.get("content").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void articleTakesACommentFromALoggedInReader() throws Exception {
        ShellJobsTest.register("13900000015", "shell2e", "Abcdef12!");
        final int id = firstArticle();
        final String title = field("news", id, "title");
        final NewsDetailActivity a = article(id);
        assertTrue(waitFor(() -> describe(a.getWindow().getDecorView()).contains(title), 10000));
        quiet();
        // The cancel is skipped when no timer was made.
        if (a.myBaseTimer != null) a.myBaseTimer.cancel(); // its reading-points toast would replace the comment's on a slow run
        final int before = commentsOn(id);
        a.findViewById(R.id.tv_comment).performClick();
        // The comment box is the dialog of the fragment tagged comment. The first child of its
        // content view is a row holding the edit field at index 0 and the send control at index 1.
        Dialog d = dialog(a.getSupportFragmentManager(), "comment");
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) d.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("写得好");
        row.getChildAt(1).performClick();
        // The server must gain exactly one matching comment, and then the success toast must show.
        assertTrue(waitFor(() -> commentsOn(id) == before + 1, 10000));
        assertTrue(lastToast(), waitFor(() -> lastToast().contains("评论成功，请等待审核"), 10000));
    }

    @Test
    public void photoSetShowsItsPicturesAndCaption() throws Exception {
        JsonObject set = null;
        // Picks the first news record with at least one photo; if none has any, set stays null and
        // the test throws.
        for (JsonObject n : CmsServer.shared().table("news")) {
            if (set == null && n.has("photos") && n.getAsJsonArray("photos").size() > 0) set = n;
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The static starter is called on a plain activity so the intent it builds can be captured
        // and replayed.
        com.smart.page.activity.NewsScanPicActivity.startActivity(caller, set.get("id").getAsInt());
        Intent sent = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        final Activity a = Robolectric.buildActivity(com.smart.page.activity.NewsScanPicActivity.class, sent).setup().get();
        final int count = set.getAsJsonArray("photos").size();
        // The counter shows position over total, counted from 1, so the first picture reads
        // 1/count.
        assertTrue(waitFor(() -> ("1/" + count).equals(((TextView) a.findViewById(R.id.picture_status)).getText().toString()), 10000));
        JsonObject first = set.getAsJsonArray("photos").get(0).getAsJsonObject();
        // A first photo with no intro is expected to show the text null as its caption.
        assertEquals(first.has("intro") ? first.get("intro").getAsString() : "null", ((TextView) a.findViewById(R.id.scan_des)).getText().toString());
    }

    @Test
    public void fullScreenImagesCountThePageShown() throws Exception {
        String pic = CmsServer.shared().baseUrl() + "/media/pic.png";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 1 of three pictures shows as 2/3, since the counter adds one to the
        // zero-based index; moving to index 2 then gives 3/3.
        com.smart.page.activity.ScanPictureActivity.startActivity(caller, new String[]{pic, pic, pic}, 1);
        Intent sent = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(com.smart.page.activity.ScanPictureActivity.class, sent).setup().get();
        TextView status = a.findViewById(R.id.picture_status);
        assertEquals("2/3", status.getText().toString());
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.picture_content)).setCurrentItem(2);
        waitFor(() -> "3/3".contentEquals(status.getText()), 5000);
        assertEquals("3/3", status.getText().toString());
    }

    /** Registers a user with this phone and makes them the volunteer of this id and name; returns the server's record. */
    private static JsonObject volunteer(int id, String phone, String nick, String name) throws Exception {
        ShellJobsTest.register(phone, nick, "Abcdef12!");
        final JsonObject v = new JsonObject();
        v.addProperty("id", id);
        // uid ties the volunteer to the registered user's id in the users table.
        v.addProperty("uid", user(phone).get("id").getAsInt());
        v.addProperty("name", name);
        v.addProperty("mobile", phone);
        v.addProperty("servicetypes", "");
        // The record goes straight into the server's table, and the same object is returned. Tests
        // read its mobile field directly, which shows an update only if the server edits this
        // record.
        CmsServer.shared().table("volunteers").add(v);
        return v;
    }

    @Test
    public void volunteerChangesTheirPhone() throws Exception {
        final JsonObject v = volunteer(9016, "13900000016", "shell2f", "志愿者甲");
        final Activity a = Robolectric.buildActivity(com.smart.page.activity.VolunteerInfoActivity.class).setup().get();
        // Waits for the name, so the record has loaded before the phone row is tapped.
        assertTrue(waitFor(() -> "志愿者甲".equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString()), 10000));
        a.findViewById(R.id.volunteer_phone).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.inputdialog_edittext)).setText("13900000099");
        d.findViewById(R.id.inputdialog_ok).performClick();
        assertTrue(waitFor(() -> "13900000099".equals(v.get("mobile").getAsString()), 10000));
    }

    @Test
    public void mineSharesTheAppsDownloadAddress() throws Exception {
        MainActivity main = startMain();
        tab(main, 4);
        drain();
        tap(fragment(main, MyFragment.class).getView().findViewById(R.id.my_share));
        // The started intent wraps the SMS share intent in EXTRA_INTENT, and its text is the share
        // address below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_share_sms));
        Intent send = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
        // the share address MainActivity stored from app/getotherinterface
        assertEquals("融媒体中心" + CmsServer.shared().baseUrl() + "/page/Show/downloadapp", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The phone dialog starts with the current number, and a number typed with a trailing space is taken. */
    @Test
    public void volunteerPhoneDialogShowsTheNumberAndTakesItPadded() throws Exception {
        final JsonObject v = volunteer(9017, "13900000017", "shell2g", "志愿者乙");
        final Activity a = Robolectric.buildActivity(com.smart.page.activity.VolunteerInfoActivity.class).setup().get();
        assertTrue(waitFor(() -> "13900000017".equals(((TextView) a.findViewById(R.id.tv_phone)).getText().toString()), 10000));
        a.findViewById(R.id.volunteer_phone).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = d.findViewById(R.id.inputdialog_edittext);
        // The phone dialog opens filled with the stored number.
        assertEquals("13900000017", input.getText().toString());
        // The value carries a trailing space; the server must end up with the bare number.
        input.setText("13900000098 ");
        d.findViewById(R.id.inputdialog_ok).performClick();
        assertTrue("the number typed with a trailing space is not stored",
                waitFor(() -> "13900000098".equals(v.get("mobile").getAsString()), 10000));
    }
}
