/*
 * Drives the account jobs reached from the Mine tab and the profile screen: logging out, changing
 * the password, clearing the cache, changing the font size, sending a report, publishing and
 * picking an avatar. Most tests open Mine through the mine() helper, which starts the main screen
 * and switches to the fifth bottom tab. Tests that need a fresh account use the registration and
 * profile helpers of the sibling test classes, each with its own phone number. The server held in
 * srv serves as the backend and as the store the assertions read, and its reports and publisher
 * data are read or set here.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.heishui.R;
import com.smart.page.account.PersionalActivity;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.base.SmartContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** The shell's account jobs on the "Mine" tab: log out, password change, cache, font size, report, publisher. */
@RunWith(RobolectricTestRunner.class)
public class ShellAccountJobsTest {
    /**
     * Held from setUp for the report test's table scan and the publisher setup.
     */
    private CmsServer srv;

    @Before
    public void setUp() throws Exception {
        srv = server();
    }

    /** The "Mine" tab of the main screen, as the bottom bar opens it. */
    private static MyFragment mine() throws Exception {
        // Tab index 4 is the fifth bottom-bar entry; drain settles pending work before the
        // fragment is looked up.
        MainActivity main = startMain();
        tab(main, 4);
        drain();
        return fragment(main, MyFragment.class);
    }

    @Test
    public void logOutForgetsTheStoredLogin() throws Exception {
        // Each test registers a different phone number, so accounts from other tests cannot
        // collide with this one.
        ShellJobsTest.register("13900000031", "shellacc1", "Abcdef12!");
        PersionalActivity p = ShellJobs2Test.profile();
        tap(p.findViewById(R.id.persional_exit_login));
        assertNull(MyApplication.getInstance().getCurrentUser());
        // Logging out must blank the first stored login field, not only the in-memory user.
        assertEquals("", PreferencesHelper.getInstance().getUser()[0]);
        assertTrue(p.isFinishing());
    }

    /** A changed password is stored by the server; the app then asks for a new login and keeps no stale one. */
    @Test
    public void passwordChangeAsksForANewLoginWithoutTheStaleOne() throws Exception {
        ShellJobsTest.register("13900000032", "shellacc2", "Abcdef12!");
        // The stored pwd value is read before the change so the wait below can detect that the
        // server replaced it.
        final String before = ShellJobs2Test.user("13900000032").get("pwd").getAsString();
        PersionalActivity p = ShellJobs2Test.profile();
        ListView list = p.findViewById(R.id.persional_listview);
        // Row 3 of the profile list opens the password dialog; view, position and id are passed as
        // a real tap would pass them.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.updatepassword_dialog_edittext)).setText("Abcdef12!");
        ((EditText) d.findViewById(R.id.updatepassword_dialog_edittext2)).setText("Newpass34!");
        d.findViewById(R.id.updatepassword_dialog_ok).performClick();
        assertTrue(waitFor(() -> !before.equals(ShellJobs2Test.user("13900000032").get("pwd").getAsString()), 10000));
        assertTrue(waitFor(p::isFinishing, 5000));
        assertEquals(UserLoginActivity.class.getName(), next(p).getComponent().getClassName());
        assertNull(MyApplication.getInstance().getCurrentUser());
        // After a password change it is the second stored login field that must be empty.
        assertEquals("", PreferencesHelper.getInstance().getUser()[1]);
    }

    /** Cleaning the cache deletes the app's folder and shows the new size; a font size change is kept for the restart. */
    @Test
    public void clearCacheAndChangeFontSize() throws Exception {
        File dir = new File(SmartContent.APP_CACHE_PATH);
        // Old files are removed first so the size shown counts only the file written below: 4096
        // bytes / 1024 = "4.00K".
        FileUtil.deleteFile(dir.getPath()); // files other tests left there
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, "img.cache"))) {
            o.write(new byte[4096]);
        }
        // Size 1 makes the later pick of entry 2 a real change; it is set back to 1 at the end of
        // the test.
        PreferencesHelper.getInstance().saveNewsSize(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyFragment mine = mine();
        TextView size = mine.getView().findViewById(R.id.my_cache_size);
        assertTrue(size.getText().toString(), size.getText().toString().contains("4.00K"));
        tap(mine.getView().findViewById(R.id.my_clean_cache));
        // Cleaning runs asynchronously, so the wait ends once the label shows "(0M)"; the folder
        // itself must be gone too.
        assertTrue(waitFor(() -> size.getText().toString().contains("(0M)"), 5000));
        assertFalse(dir.exists());

        tap(mine.getView().findViewById(R.id.my_front_size));
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 2 of the size list is expected to be saved as news size 2, which leads to the
        // restart dialog below.
        pick.getListView().performItemClick(pick.getListView().getChildAt(2), 2, 2);
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        // before and after read the app's shadow clock around the tap, so the alarm time can be
        // checked against that window.
        long before = ShadowSystem.currentTimeMillis(); // the app's clock
        tap(restart.getButton(AlertDialog.BUTTON_POSITIVE));
        long after = ShadowSystem.currentTimeMillis();
        assertEquals(2, PreferencesHelper.getInstance().getNewsSize());
        // the restart: half a second later the start screen opens again
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm must fall exactly 500 ms after some moment within the tap: with before=1000
        // and after=1003, the trigger must lie in 1500..1503.
        assertTrue("alarm at " + alarm.getTriggerAtMs() + ", tap at " + before + ".." + after,
                alarm.getTriggerAtMs() >= before + 500 && alarm.getTriggerAtMs() <= after + 500);
        // The alarm fires an activity PendingIntent, and the activity it opens is SplashActivity.
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        assertEquals(SplashActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        PreferencesHelper.getInstance().saveNewsSize(1);
    }

    /** "Report" on the Mine tab opens the report form; its text is stored by the server. */
    @Test
    public void reportIsStoredByTheServer() throws Exception {
        login("test", "123456");
        MyFragment mine = mine();
        tap(mine.getView().findViewById(R.id.my_apply));
        Intent open = next(mine.getActivity());
        assertEquals("SuggestFragment", open.getStringExtra("send_fragmenttype"));
        // The form is built directly from the intent the Report row started.
        FragmentActivity a = Robolectric.buildActivity(TypeinforActivity.class, open).setup().get();
        ((EditText) a.findViewById(R.id.input_report)).setText("有低俗内容");
        tap(a.findViewById(R.id.uoload_report));
        assertTrue(waitFor(() -> {
            // Each report the server stored is checked until one holds the typed text.
            for (JsonObject r : srv.table("reports")) {
                if ("有低俗内容".equals(r.get("content").getAsString())) return true;
            }
            return false;
        }, 10000));
        // A cleared input field shows the app treated the submission as accepted.
        assertTrue(waitFor(() -> ((EditText) a.findViewById(R.id.input_report)).getText().length() == 0, 5000));
    }

    /** At 360x780 the rows below 志愿者信息 scroll into reach: a finger on 举报 opens the report form. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void reportRowScrollsIntoReach() throws Exception {
        login("test", "123456");
        MyFragment mine = mine();
        View row = mine.getView().findViewById(R.id.my_apply);
        // Scrolling the row into view comes first, because touch goes through the fragment's root
        // view instead of clicking the row, so the row has to be within reach.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        touch(mine.getView(), row);
        assertEquals("SuggestFragment", next(mine.getActivity()).getStringExtra("send_fragmenttype"));
    }

    /** A reader who is not a publisher is sent to publisher registration; an approved one to their publishing page. */
    @Test
    public void becomeOrActAsAPublisher() throws Exception {
        login("test", "123456");
        MyFragment mine = mine();
        tap(mine.getView().findViewById(R.id.layout_add_account_flag));
        // Which screen opens depends on a server answer, so the test waits for a started activity
        // before reading it.
        assertTrue(waitFor(() -> shadowOf(mine.getActivity()).peekNextStartedActivity() != null, 10000));
        assertEquals("com.smart.page.daweifabu.PublishRegistActivity", next(mine.getActivity()).getComponent().getClassName());

        // After the server records this reader as a publisher, the same tap must lead to the
        // publishing page instead.
        publisher(srv);
        tap(mine.getView().findViewById(R.id.layout_add_account_flag));
        assertTrue(waitFor(() -> shadowOf(mine.getActivity()).peekNextStartedActivity() != null, 10000));
        Intent fabu = next(mine.getActivity());
        assertEquals("com.smart.page.daweifabu.MyFaBuActivity", fabu.getComponent().getClassName());
        // The publishing page is opened with send_int 1; 0 is only the default used if the extra
        // is missing.
        assertEquals(1, fabu.getIntExtra("send_int", 0));
    }

    /** A reader who is not signed in is asked to log in before publishing. */
    @Test
    public void publishingAsksASignedOutReaderToLogIn() throws Exception {
        // No login is made here, so the publish tap meets a signed-out reader.
        MyFragment mine = mine();
        tap(mine.getView().findViewById(R.id.layout_add_account_flag));
        assertEquals(UserLoginActivity.class.getName(), next(mine.getActivity()).getComponent().getClassName());
    }

    /** A user who denied the camera can still change the avatar from the gallery. */
    @Test
    public void galleryPickDoesNotWaitOnTheCamera() throws Exception {
        ShellJobsTest.register("13900000039", "shellacc9", "Abcdef12!");
        PersionalActivity p = ShellJobs2Test.profile();
        // A temporary external directory gives the gallery flow some storage to use.
        ShadowEnvironment.addExternalDir(Files.createTempDirectory("sd").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the camera is denied, so the gallery choice alone must still lead to ACTION_PICK.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(p.findViewById(R.id.persion_user_head_image));
        tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册中选择"));
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        // A null result is compared instead of dereferenced, so a missing pick fails as an
        // assertion, not a NullPointerException.
        assertEquals(Intent.ACTION_PICK, pick == null ? null : pick.intent.getAction());
    }
}
