package com.smart.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.tools.ModulerUtil;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

/** Test support: the shared content server, the host's part (task list), module taps, log-in, bounded waits and screen text. */
public final class CoreTestSupport {
    private CoreTestSupport() {
    }

    private static volatile Throwable crash;

    /** The content server of this sandbox (ShadowMyApplication starts it before the app), with its seed data reloaded,
     *  once the app holds the api token its start fetches. A crash on a worker thread fails the waiting test instead of
     *  the app's restart handler ending the test JVM. */
    public static CmsServer server() throws Exception {
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        CmsServer s = CmsServer.shared();
        s.reset();
        if (RuntimeEnvironment.getApplication() instanceof MyApplication
                && !waitFor(() -> !android.text.TextUtils.isEmpty(MyApplication.getInstance().getApitoken()), 30000)) {
            throw new AssertionError("no api token");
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

    /** Runs the main looper until the content server has answered every request it got and no new one has come for
     *  10 rounds and half a second: the screen's answers are in, and nothing more comes (at most 15 s). */
    public static void quiet() throws Exception {
        long[] seen = {-1, 0, 0}; // requests, rounds since the last change, its time
        if (!waitFor(() -> {
            long[] r = CmsServer.shared().requests();
            long n = r[0];
            if (n != seen[0] || r[1] < n) {
                seen[0] = n;
                seen[1] = 0;
                seen[2] = System.currentTimeMillis();
                return false;
            }
            return ++seen[1] >= 10 && System.currentTimeMillis() - seen[2] >= 500;
        }, 15000)) throw new AssertionError("the content server's requests do not settle");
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

    /** Logs the seeded user in through the login screen, as a user does (after server(), so with the api token). */
    public static void login(String name, String pwd) throws Exception {
        MyApplication.getInstance().setCurrentUser(null);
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

    /** Answers the picker the activity has just opened with a copy of this seed media file, e.g. "pic.png" or "clip.mp4". */
    public static void pick(Activity a, String media) throws Exception {
        java.io.File f = java.io.File.createTempFile("pick", media.substring(media.lastIndexOf('.')));
        java.nio.file.Files.copy(new java.io.File("stubs/cms-server/data/media/" + media).toPath(), f.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        clip(f.getPath());
        pick(a, f);
    }

    /** Answers the picker the activity has just opened with this file. */
    public static void pick(Activity a, java.io.File f) {
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        if (req == null) throw new AssertionError("no picker opened");
        java.util.ArrayList<com.smart.photo.boxing.model.entity.BaseMedia> picked = new java.util.ArrayList<>();
        picked.add(new com.smart.photo.boxing.model.entity.BaseMedia("1", f.getPath(), f.length()));
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(com.smart.photo.boxing.Boxing.EXTRA_RESULT, picked));
    }

    /** Taps the add tile (the last) of the screen's picture grid and answers the picker with a picture (storage and camera granted). */
    public static void addPicture(Activity up) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        RecyclerView grid = up.findViewById(R.id.noScrollgridview);
        tap(grid.getChildAt(items(grid) - 1).findViewById(R.id.tv_img));
        pick(up, "pic.png");
    }

    /** Whether a stored post's pictures are two different uploads, as two added pictures give. */
    public static boolean twoUploads(com.google.gson.JsonArray imgs) {
        return imgs.size() == 2 && imgs.get(0).getAsString().contains("/uploads/") && imgs.get(1).getAsString().contains("/uploads/")
                && !imgs.get(0).equals(imgs.get(1));
    }

    /** The dialog that the dialog fragment under this tag shows, once it shows one (at most 5 s). */
    public static android.app.Dialog dialog(androidx.fragment.app.FragmentManager fm, String tag) throws Exception {
        Callable<android.app.Dialog> d = () -> fm.findFragmentByTag(tag) == null ? null
                : ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag(tag)).getDialog();
        if (!waitFor(() -> d.call() != null, 5000)) throw new AssertionError("no dialog under " + tag);
        return d.call();
    }

    /** Types into the box that the dialog fragment under this tag shows, and taps its "发送". */
    public static void send(androidx.fragment.app.FragmentManager fm, String tag, String text) throws Exception {
        View d = dialog(fm, tag).getWindow().getDecorView();
        find(d, EditText.class).setText(text);
        tap(findText(d, "发送"));
    }

    /** Taps the programme of this title in the programme guide's day page on screen. */
    public static void tapProgramme(FragmentActivity guide, String title) throws Exception {
        android.widget.ListView[] day = new android.widget.ListView[1];
        if (!waitFor(() -> {
            for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.isVisible() && f.getUserVisibleHint() && describe(f.getView()).contains(title)) {
                    day[0] = f.getView().findViewById(R.id.list_view);
                }
            }
            return day[0] != null;
        }, 10000)) throw new AssertionError("no day page with " + title);
        for (int i = 0; i < day[0].getChildCount(); i++) {
            if (describe(day[0].getChildAt(i)).contains(title)) day[0].performItemClick(day[0].getChildAt(i), i, i);
        }
    }

    /** A device reports this file's length and bit rate, those of a short clip. */
    public static void clip(String path) {
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
    }

    /** The device's media store: these image files and one video file (a short clip). */
    public static void mediaStore(String video, String... images) {
        MediaFiles.video = video;
        MediaFiles.images = images;
        clip(video);
        Robolectric.setupContentProvider(MediaFiles.class, MediaStore.AUTHORITY);
    }

    public static class MediaFiles extends ContentProvider {
        static String video;
        static String[] images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().contains("video")) c.addRow(new Object[]{"9", video, 100L});
            else for (int i = 0; i < images.length; i++) c.addRow(new Object[]{"" + (i + 1), images[i], 100L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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

    /** Starts the activity on the Intent its caller sent, which must name it. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent.getComponent() != null && !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(intent + " opens no " + cls.getSimpleName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the generic host on this Intent and returns the view of the fragment its type string picked. */
    public static View hosted(Intent intent) {
        Fragment f = start(TypeinforActivity.class, intent).getSupportFragmentManager().findFragmentById(R.id.seach_fl);
        if (f == null) throw new AssertionError("no fragment " + intent.getStringExtra("send_fragmenttype"));
        return f.getView();
    }

    public static Activity activityOf(View v) {
        Context c = v.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** Android reports the activity in front through ActivityManager; Robolectric keeps no task list. */
    public static void top(Class<? extends Activity> cls) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(app, cls);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(info));
    }

    /** MainActivity as the app shows it after the start screen: its home columns, with their answers. */
    public static MainActivity startMain() throws Exception {
        return startMain(null);
    }

    /** MainActivity on the Intent the start screen sent, as the app shows it after the start screen. */
    public static MainActivity startMain(Intent intent) throws Exception {
        top(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (!waitFor(() -> {
            View home = main.mMyColFragment.getView();
            androidx.viewpager.widget.ViewPager pages = home == null ? null : home.findViewById(R.id.view_pager_home);
            return pages != null && pages.getAdapter() != null && pages.getChildCount() > 0;
        }, 10000)) throw new AssertionError("no home columns: " + screen(main));
        quiet();
        return main;
    }

    /** Taps the bottom bar's tab i (0 home ... 4 Mine), once its page shows, laid out, with its answers. */
    public static void tab(MainActivity main, int i) throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(0)).getChildAt(i).performClick();
        Fragment page = main.mFragments.get(i);
        if (!waitFor(() -> page.isVisible() && page.getView().isLaidOut(), 10000)) {
            throw new AssertionError("tab " + i + " shows no " + page.getClass().getSimpleName());
        }
        quiet();
    }

    /** The activity's fragment of this class, or its fragments' child of it. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(c)) return cls.cast(c);
            }
        }
        return null;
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
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (!t.isEmpty()) sb.append('[').append(t.replace('\n', ' ')).append("] ");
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
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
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

    /** Whether the server's table holds such a row yet (a server thread may be writing to it: then look again next round). */
    public static boolean stored(CmsServer srv, String table, java.util.function.Predicate<com.google.gson.JsonObject> p) {
        try {
            return srv.table(table).stream().anyMatch(p);
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }

    /** A comment of user uid on the item tid of the target table ("news", "live", ...), as the comment route stores one. */
    public static void addComment(CmsServer srv, int id, String target, int tid, int uid, String content) {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("id", id);
        c.addProperty("target", target);
        c.addProperty("tid", tid);
        c.addProperty("uid", uid);
        c.addProperty("username", "用户" + uid);
        c.addProperty("content", content);
        c.addProperty("time", System.currentTimeMillis() / 1000 + id);
        c.addProperty("diggs", 0);
        srv.table("comments").add(c);
    }

    /** Makes the seeded user "test" an approved publisher (id 9). */
    public static void publisher(CmsServer srv) {
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        p.addProperty("id", 9);
        p.addProperty("uid", 1);
        p.addProperty("name", "测试发布号");
        p.addProperty("valid", 1);
        p.add("lmlist", new com.google.gson.JsonArray());
        srv.table("publishers").add(p);
    }

    /** An int field of the row with this id (0 when absent). */
    public static int field(com.smart.cmsserver.CmsServer srv, String table, int id, String key) {
        for (com.google.gson.JsonObject o : srv.table(table)) {
            if (o.get("id").getAsInt() == id) return o.has(key) ? o.get(key).getAsInt() : 0;
        }
        return -1;
    }

    /** A user's tap. ButterKnife's click debouncing keeps its re-enable Handler on the first test's main looper,
     *  so it is re-armed here as a device would have done after the previous tap; CommonUtil's fast-click time too, and
     *  that of the swipe player's handler, which its buttons hand their taps to. */
    public static void tap(View v) {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
            f = com.smart.core.tools.CommonUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
            Object l = shadowOf(v).getOnClickListener();
            if (l != null && l.getClass().getEnclosingClass() == com.smart.page.main.anchor.IjkGSYScrollAdapter.class) {
                f = l.getClass().getDeclaredField("this$0");
                f.setAccessible(true);
                Object handler = ((com.smart.page.main.anchor.IjkGSYScrollAdapter) f.get(l)).intentStart;
                f = com.smart.page.main.anchor.IjkGSYItemInterface.class.getDeclaredField("lastClickTime");
                f.setAccessible(true);
                if (handler != null) f.setLong(handler, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless next starts where the grid's last row ends (within 2 px), once laid out: no blank band between them. */
    public static void followsRows(RecyclerView grid, View next) {
        grid.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        int[] g = new int[2], n = new int[2];
        grid.getLocationInWindow(g);
        next.getLocationInWindow(n);
        int rows = grid.getLayoutManager().getDecoratedBottom(grid.getChildAt(grid.getChildCount() - 1));
        org.junit.Assert.assertEquals("blank band between the grid's rows and the next field", g[1] + rows, n[1], 2);
    }

    /** A finger's tap on the middle of a laid-out view: the touch goes to whatever the screen has there. */
    public static void touch(View v) {
        touch(v, v);
    }

    /** A finger's tap on the laid-out view v, on the middle of its part at: the touch goes to whatever v has there. */
    public static void touch(View v, View at) {
        float x = at.getWidth() / 2f, y = at.getHeight() / 2f;
        for (View p = at; p != v; p = (View) p.getParent()) {
            x += p.getLeft() - ((View) p.getParent()).getScrollX();
            y += p.getTop() - ((View) p.getParent()).getScrollY();
        }
        for (int a : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, a, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
