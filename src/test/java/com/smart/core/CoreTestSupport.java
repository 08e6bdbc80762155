package com.smart.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.ModulerUtil;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.base.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Core-area test support: the shared content server, module taps, log-in, bounded waits and screen text. */
public final class CoreTestSupport {
    private CoreTestSupport() {
    }

    private static volatile Throwable crash;

    /** Starts the shared content server and points BaseUrls at it; call from @BeforeClass, before the app starts. */
    public static CmsServer boot() {
        return CmsServer.shared();
    }

    /** The content server of this sandbox, with its seed data reloaded. A crash on a worker thread fails the
     *  waiting test instead of the app's restart handler ending the test JVM. */
    public static CmsServer server() {
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        CmsServer s = CmsServer.shared();
        s.reset();
        if (RuntimeEnvironment.getApplication() instanceof MyApplication) { // the app's start fetches its api token
            try {
                waitFor(() -> !android.text.TextUtils.isEmpty(MyApplication.getInstance().getApitoken()), 10000);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return s;
    }

    /** Runs the main looper until the condition holds, at most boundMs of real time. */
    public static boolean waitFor(Callable<Boolean> cond, long boundMs) throws Exception {
        long end = System.currentTimeMillis() + boundMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (crash != null) throw new AssertionError("crash on " + crash, crash);
            if (Boolean.TRUE.equals(cond.call())) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /** The Intent the program sends when a module of this type is tapped. */
    public static Intent module(int type, String content, String name) {
        ColInfoList.ColInfo m = new ColInfoList.ColInfo();
        m.setType(type);
        m.setContent(content);
        m.setName(name);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModulerUtil.GoModuler(m, host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Logs the seeded user in through the login screen, as a user does. */
    public static void login(String name, String pwd) throws Exception {
        MyApplication.getInstance().setCurrentUser(null);
        if (!waitFor(() -> !android.text.TextUtils.isEmpty(MyApplication.getInstance().getApitoken()), 10000)) {
            throw new AssertionError("no api token");
        }
        Activity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(pwd);
        tap(login.findViewById(R.id.login));
        if (!waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000)) {
            throw new AssertionError("login failed for " + name);
        }
        drain();
    }

    /** Answers the picker the activity has just opened with a copy of this seed media file, e.g. "pic.png". */
    public static void pick(Activity a, String media) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        if (req == null) throw new AssertionError("no picker opened");
        java.io.File f = java.io.File.createTempFile("pick", media.substring(media.lastIndexOf('.')));
        java.nio.file.Files.copy(new java.io.File("stubs/cms-server/data/media/" + media).toPath(), f.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        java.util.ArrayList<com.smart.photo.boxing.model.entity.BaseMedia> picked = new java.util.ArrayList<>();
        picked.add(new com.smart.photo.boxing.model.entity.BaseMedia("1", f.getPath(), f.length()));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.smart.photo.boxing.Boxing.EXTRA_RESULT, picked));
    }

    /** Forgets the activities started so far, so the next check sees only what follows. */
    public static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Confirms the alert dialog that asks this question (e.g. "确认拨打此电话号码吗？"). */
    public static void confirmDialog(String message) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof android.app.AlertDialog && d.isShowing() && describe(d.getWindow().getDecorView()).contains(message)) {
                tap(((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no dialog asking " + message);
    }

    /** The text of the last toast, for failure messages. */
    public static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return "";
        return t.getView() != null ? describe(t.getView()) : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays the list out and returns how many item views it shows. */
    public static int items(RecyclerView rv) {
        if (rv == null || rv.getAdapter() == null) return 0;
        layout(rv);
        return rv.getAdapter().getItemCount();
    }

    /** The list row that shows the given text, once it is there (at most 10 s). */
    public static View row(RecyclerView rv, String text) throws Exception {
        View[] found = new View[1];
        if (!waitFor(() -> {
            describe(rv);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (describe(rv.getChildAt(i)).contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000)) throw new AssertionError("no row " + text + " in " + describe(rv));
        return found[0];
    }

    /** Taps the list row that shows the given text. */
    public static boolean clickRow(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (describe(row).contains(text)) {
                tap(row);
                return true;
            }
        }
        return false;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, Math.max(v.getMeasuredHeight(), 1));
    }

    /** The visible texts of a view tree, one line. */
    public static String describe(View v) {
        StringBuilder sb = new StringBuilder();
        walk(v, sb);
        return sb.toString();
    }

    public static String screen(Activity a) {
        return describe(a.getWindow().getDecorView());
    }

    private static void walk(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getChildCount() < Math.min(8, ((RecyclerView) v).getAdapter().getItemCount())) layout(v);
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append('[').append(t).append("] ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), sb);
        }
    }

    /** The first view of the class in the tree. */
    public static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first text view showing exactly this text. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The id of the seeded row of this table whose title is given. */
    public static int idOf(com.smart.cmsserver.CmsServer srv, String table, String title) {
        for (com.google.gson.JsonObject o : srv.table(table)) {
            for (String k : new String[]{"title", "name", "content"}) {
                if (o.has(k) && title.equals(o.get(k).getAsString())) return o.get("id").getAsInt();
            }
        }
        throw new AssertionError("no " + table + " titled " + title);
    }

    /** An int field of the row with this id (0 when absent). */
    public static int field(com.smart.cmsserver.CmsServer srv, String table, int id, String key) {
        for (com.google.gson.JsonObject o : srv.table(table)) {
            if (o.get("id").getAsInt() == id) return o.has(key) ? o.get(key).getAsInt() : 0;
        }
        return -1;
    }

    /** A user's tap. ButterKnife's click debouncing keeps its re-enable Handler on the first test's main looper,
     *  so it is re-armed here as a device would have done after the previous tap; CommonUtil's fast-click time too. */
    public static void tap(View v) {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
            f = com.smart.core.tools.CommonUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of a laid-out view: the touch goes to whatever the screen has there. */
    public static void touch(View v) {
        for (int a : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, a, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
