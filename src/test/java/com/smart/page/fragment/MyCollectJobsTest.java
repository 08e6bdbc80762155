package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.heishui.R;
import com.smart.page.activity.MyCollectActivity;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** “我的”收藏、评论、点赞、浏览记录（MyFragment → MyCollectActivity 的四个页签） */
@RunWith(RobolectricTestRunner.class)
public class MyCollectJobsTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
        login("test", "123456");
    }

    /** The server's record of what user 1 did to a news item (as its toggle/comment/view routes store it). */
    private void did(String kind, int newsId, String title) {
        int id = 1;
        for (JsonObject o : server.table("actions")) id = Math.max(id, o.get("id").getAsInt() + 1);
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("uid", 1);
        a.addProperty("kind", kind);
        a.addProperty("type", kind);
        a.addProperty("typeid", 0);
        a.addProperty("targetid", newsId);
        a.addProperty("title", title);
        a.add("targetimgs", new JsonArray());
        a.addProperty("content", "评论" + title);
        a.addProperty("verify", 1);
        a.addProperty("time", 1765843200);
        server.table("actions").add(a);
    }

    private int count(String kind) {
        int n = 0;
        for (JsonObject o : server.table("actions")) if (kind.equals(o.get("kind").getAsString())) n++;
        return n;
    }

    /** Opens the list as MyFragment does (send_int: 0 favourites, 1 comments, 2 likes, 3 history). */
    private RecyclerView open(int tab, Class<? extends Fragment> page, MyCollectActivity[] out) {
        Intent intent = new Intent(MyApplication.getInstance(), MyCollectActivity.class).putExtra("send_int", tab);
        MyCollectActivity a = start(MyCollectActivity.class, intent);
        out[0] = a;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recycle);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Requests to this path fail as they do without a network, until closed. */
    private static AutoCloseable offline(String path) throws Exception {
        Field f = RetrofitHelper.class.getDeclaredField("mOkHttpClient");
        f.setAccessible(true);
        okhttp3.OkHttpClient was = (okhttp3.OkHttpClient) f.get(null);
        f.set(null, was.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(path)) throw new java.net.ConnectException("no network");
            return chain.proceed(chain.request());
        }).build());
        return () -> f.set(null, was);
    }

    /** The tapped item opens in the article screen. */
    private static void opensArticle(int newsId) throws Exception {
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null, 10000));
        assertEquals(NewsDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(newsId, started[0].getIntExtra("send_int", 0));
    }

    /** Records both seeded news items as this kind for user 1, opens their list, and waits until it shows both. */
    private RecyclerView openWithTwo(String kind, int tab, Class<? extends Fragment> page, MyCollectActivity[] out) throws Exception {
        did(kind, 1, "县委召开全体会议");
        did(kind, 2, "冬季景色图集");
        RecyclerView list = open(tab, page, out);
        assertTrue(waitFor(() -> describe(list).contains("县委召开全体会议") && describe(list).contains("冬季景色图集"), 10000));
        return list;
    }

    /** Favourites: listed, liked from the row, opened, one deleted in edit mode, the rest cleared. */
    @Test
    public void favouritesLikeOpenDeleteAndClear() throws Exception {
        MyCollectActivity[] a = new MyCollectActivity[1];
        RecyclerView list = openWithTwo("fav", 0, MyCollectFragment.class, a);

        tap(row(list, "县委召开全体会议").findViewById(R.id.item_zan));
        assertTrue(waitFor(() -> count("digg") == 1, 10000));

        drain();
        assertTrue(clickRow(list, "冬季景色图集"));
        opensArticle(2);

        assertFalse(a[0].findViewById(R.id.delete_all).isShown());
        tap(a[0].findViewById(R.id.collect_edit));
        assertTrue(clickRow(list, "冬季景色图集"));
        tap(a[0].findViewById(R.id.delete_more));
        confirmDialog("确认删除1条收藏吗？");
        assertTrue(waitFor(() -> count("fav") == 1 && !describe(list).contains("冬季景色图集"), 10000));

        tap(a[0].findViewById(R.id.delete_all));
        confirmDialog("确认要清空收藏吗？");
        assertTrue(waitFor(() -> count("fav") == 0, 10000));
    }

    /** My comments: the comment shows with its news, and a tap on the news opens it. */
    @Test
    public void myCommentsListAndOpen() throws Exception {
        did("comment", 1, "县委召开全体会议");
        MyCollectActivity[] a = new MyCollectActivity[1];
        RecyclerView list = open(1, MyCommnetFragment.class, a);
        assertTrue(describe(list), waitFor(() -> describe(list).contains("评论县委召开全体会议"), 10000));
        assertTrue(describe(list), describe(list).contains("[新闻]"));
        drain();
        View r = row(list, "评论县委召开全体会议");
        touch(r, r.findViewById(R.id.homepage_sub_item_title));
        opensArticle(1);
    }

    /** My likes: the liked news shows, and a tap opens it. */
    @Test
    public void myLikesListAndOpen() throws Exception {
        did("digg", 2, "冬季景色图集");
        MyCollectActivity[] a = new MyCollectActivity[1];
        RecyclerView list = open(2, MyZanFragment.class, a);
        assertTrue(waitFor(() -> describe(list).contains("冬季景色图集"), 10000));
        assertTrue(describe(list), describe(list).contains("[新闻]"));
        drain();
        assertTrue(clickRow(list, "冬季景色图集"));
        opensArticle(2);
    }

    /** My history: the news read shows, and a tap opens it again. */
    @Test
    public void myHistoryListAndOpen() throws Exception {
        did("view", 1, "县委召开全体会议");
        MyCollectActivity[] a = new MyCollectActivity[1];
        RecyclerView list = open(3, MyHistoryFragment.class, a);
        assertTrue(waitFor(() -> describe(list).contains("县委召开全体会议"), 10000));
        drain();
        assertTrue(clickRow(list, "县委召开全体会议"));
        opensArticle(1);
    }

    /** Favourites cannot load (no network): the loading spinner stops instead of turning for ever. */
    @Test
    public void favouritesSpinnerStopsWhenTheLoadFails() throws Exception {
        try (AutoCloseable off = offline("/user/getmyfavorite")) {
            MyCollectActivity[] a = new MyCollectActivity[1];
            open(0, MyCollectFragment.class, a);
            View spinner = fragment(a[0], MyCollectFragment.class).getView().findViewById(R.id.circle_progress);
            assertTrue("the spinner still turns", waitFor(() -> spinner.getVisibility() == View.GONE, 10000));
        }
    }

    /** After the screen is recreated (rotation, or the system restoring it), edit mode still switches on. */
    @Test
    public void editModeWorksAfterTheScreenIsRecreated() throws Exception {
        did("fav", 1, "县委召开全体会议");
        Intent intent = new Intent(MyApplication.getInstance(), MyCollectActivity.class).putExtra("send_int", 0);
        ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
        c.recreate();
        MyCollectActivity a = c.get();
        assertTrue(waitFor(() -> describe(a.findViewById(R.id.view_pager)).contains("县委召开全体会议"), 10000));
        tap(a.findViewById(R.id.collect_edit));
        assertTrue(a.findViewById(R.id.delete_all).isShown());
    }

    /** In edit mode, selects and deletes the list's top entry (of two) and returns the title of the one left below it. */
    private String deleteTheTop(String kind, RecyclerView list, MyCollectActivity a, String confirm) throws Exception {
        drain();
        String top = describe(list.getChildAt(0)).contains("冬季景色图集") ? "冬季景色图集" : "县委召开全体会议";
        tap(a.findViewById(R.id.collect_edit));
        assertTrue(clickRow(list, top));
        tap(a.findViewById(R.id.delete_more));
        confirmDialog(confirm);
        assertTrue(waitFor(() -> count(kind) == 1 && !describe(list).contains(top), 10000));
        return top.equals("冬季景色图集") ? "县委召开全体会议" : "冬季景色图集";
    }

    /** History: once the top entry is deleted, a tap on the entry that was below it selects that entry. */
    @Test
    public void historyRowBelowADeletedOneIsItself() throws Exception {
        MyCollectActivity[] a = new MyCollectActivity[1];
        RecyclerView list = openWithTwo("view", 3, MyHistoryFragment.class, a);
        String below = deleteTheTop("view", list, a[0], "确认删除1条历史记录吗？");
        View r = row(list, below);
        touch(r, findText(r, below));
        assertEquals("删除(1)", ((android.widget.TextView) a[0].findViewById(R.id.delete_more)).getText().toString());
    }

    /** Favourites: once the top entry is deleted, a tap on the row that was below it selects that entry. */
    @Test
    public void favouriteRowBelowADeletedOneIsItself() throws Exception {
        MyCollectActivity[] a = new MyCollectActivity[1];
        RecyclerView list = openWithTwo("fav", 0, MyCollectFragment.class, a);
        String below = deleteTheTop("fav", list, a[0], "确认删除1条收藏吗？");
        assertTrue(clickRow(list, below));
        assertEquals("删除(1)", ((android.widget.TextView) a[0].findViewById(R.id.delete_more)).getText().toString());
    }
}
