package com.smart.page.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The host's part for the shell tests and the launcher: the content server, the task list, the clock. */
final class ShellHost {
    private static CmsServer server;

    private ShellHost() {
    }

    /** Starts the content server once per sandbox and points BaseUrls at it (call before the app starts). */
    static synchronized CmsServer server() {
        if (server == null) {
            server = CmsServer.shared();
        }
        return server;
    }

    /** Android reports the activity in front through ActivityManager; Robolectric keeps no task list. */
    static void top(Class<? extends Activity> cls) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(app, cls);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(info));
    }

    /** Runs the main looper (and its clock) until the condition holds or the real-time bound passes. */
    static boolean idleUntil(Callable<Boolean> cond, long boundMs) throws Exception {
        long end = System.currentTimeMillis() + boundMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(cond.call())) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The visible texts of a view tree, and each list's item count, one line. */
    static String describe(View v) {
        StringBuilder sb = new StringBuilder();
        walk(v, sb);
        return sb.toString().trim();
    }

    private static void walk(View v, StringBuilder sb) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append('[').append(t.toString().trim().replace('\n', ' ')).append("] ");
            }
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            sb.append("{list ").append(((RecyclerView) v).getAdapter().getItemCount()).append(" items} ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), sb);
            }
        }
    }
}
