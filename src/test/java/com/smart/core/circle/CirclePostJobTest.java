/*
 * Exercises the circle (zone) feature end to end under Robolectric: opening circle columns through
 * XWMNewsUtil, liking and commenting posts, uploading pictures and videos, browsing sub-types and
 * paging one user's posts. Screens are reached by taking the Intent the previous one launched and
 * starting its target, and private helpers find RecyclerViews by walking the view tree and
 * matching their described text. Outcomes are checked in the server's zones and comments tables,
 * so each test confirms what reached the server and not only what the UI shows.
 */
package com.smart.core.circle;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.tools.NewsUtil;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.MyCollectActivity;
import com.smart.page.fragment.MyCommnetFragment;
import com.smart.page.fragment.MyZanFragment;
import com.smart.page.activity.UploadImgActivity;
import com.smart.page.activity.UploadVodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CirclePostJobTest {

    @Test
    public void likeAPhotoPostAndReplyToIt() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity a = circles("zone");
        RecyclerView posts = listWith(a, "湖边的早晨");
        View row = row(posts, "湖边的早晨");
        tap(row.findViewById(R.id.bottom_good_image));
        // The post is zone 1 on the server; one tap must raise its diggs to exactly 1.
        assertTrue(waitFor(() -> field(srv, "zones", 1, "diggs") == 1, 10000));
        // The row is looked up again on every poll instead of reusing row, so a rebound item view
        // is still read; its count must show 1.
        assertTrue(waitFor(() -> "1".contentEquals(((android.widget.TextView) row(posts, "湖边的早晨").findViewById(R.id.bottom_good_count)).getText()), 5000));

        // Tapping the post body opens CircleReplyActivity for it.
        tap(row(posts, "湖边的早晨"));
        Activity reply = start(CircleReplyActivity.class, next(a));
        ((EditText) reply.findViewById(R.id.comment_edittext)).setText("真美的湖");
        tap(reply.findViewById(R.id.comment_send));
        assertTrue(waitFor(() -> comment(srv, 1, "真美的湖"), 10000));

        // 我的点赞里点开的是帖子；我的评论里的评论已审核，点开是它的回复框
        drain();
        // Tab 2 holds MyZanFragment; tapping the liked post must launch CircleReplyActivity,
        // checked below.
        tap(row(mine(MyZanFragment.class, 2), "湖边的早晨"));
        Intent[] post = new Intent[1];
        assertTrue(waitFor(() -> (post[0] = next(a)) != null, 10000));
        assertEquals(CircleReplyActivity.class.getName(), post[0].getComponent().getClassName());
        // Tab 1 holds MyCommnetFragment; tapping the comment text opens a dialog whose reply_digg
        // likes that comment.
        tap(row(mine(MyCommnetFragment.class, 1), "真美的湖").findViewById(R.id.comment_comtent));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.reply_digg));
        // idOf looks the comment's id up by its content, since the id is assigned by the server.
        assertTrue(waitFor(() -> field(srv, "comments", idOf(srv, "comments", "真美的湖"), "diggs") == 1, 10000));
    }

    /** The list of one page of “我的” (MyCollectActivity, opened on that tab as MyFragment opens it). */
    private static RecyclerView mine(Class<?> page, int tab) {
        MyCollectActivity a = start(MyCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("send_int", tab));
        // Returns the recycle list of the first attached fragment that is an instance of page.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView().findViewById(R.id.recycle);
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void postTwoPickedPicturesToTheCategory() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity a = circles("zone");
        // near climbs from the list holding 湖边的早晨 to the upload button of the same screen part, so
        // the post goes to that category.
        tap(near(listWith(a, "湖边的早晨"), R.id.circle_upload));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_image));
        Activity up = start(UploadImgActivity.class, next(a));

        // Called twice so that two pictures are attached.
        addPicture(up);
        addPicture(up);

        ((EditText) up.findViewById(R.id.input_circle)).setText("村口的老槐树");
        tap(up.findViewById(R.id.upload));
        // Finds the new post by content; it must be in zoneid 1 and its imgs must pass twoUploads.
        assertTrue(waitFor(() -> {
            for (JsonObject z : srv.table("zones")) {
                if ("村口的老槐树".equals(z.get("content").getAsString())) {
                    return "1".equals(z.get("zoneid").getAsString()) && twoUploads(z.getAsJsonArray("imgs"));
                }
            }
            return false;
        }, 10000));
    }

    @Test
    public void postAShortVideoToTheVideoCategory() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity up = localVideo();
        pick(up, "clip.mp4");

        ((EditText) up.findViewById(R.id.input_circle)).setText("夜市烟火");
        tap(up.findViewById(R.id.upload));
        assertTrue(waitFor(() -> {
            for (JsonObject z : srv.table("zones")) {
                if ("夜市烟火".equals(z.get("content").getAsString())) {
                    // The video must land in zoneid 5 with a mediaurl ending in .mp4.
                    return "5".equals(z.get("zoneid").getAsString()) && z.get("mediaurl").getAsString().endsWith(".mp4");
                }
            }
            return false;
        }, 10000));
    }

    /** The video category's upload screen (UploadVodActivity) as the circle column opens it, the local-video choice made: its picker waits for a file. */
    private static Activity localVideo() throws Exception {
        Activity a = circles("zone");
        // Uses the upload button beside the list holding 街头表演, the video category.
        tap(near(listWith(a, "街头表演"), R.id.circle_upload));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_video));
        Activity up = start(UploadVodActivity.class, next(a));

        // Storage, camera and audio permissions are granted before the picker grid is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GridView grid = up.findViewById(R.id.noScrollgridview);
        // Clicks grid cell 0 with a freshly built view for that position.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Idling the main looper lets the dialog the click opens appear before it is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_localvideo));
        return up;
    }

    @Test
    public void watchAShortVideoLikeItAndComment() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity a = circles("zone");
        RecyclerView videos = listWith(a, "街头表演");
        // The video list must not hold the photo post, showing each category has its own list.
        assertFalse(describe(videos).contains("湖边的早晨"));
        tap(row(videos, "街头表演"));
        Activity v = start(Smallvideo.class, next(a));
        // The post's server id, looked up by content, is reused for both checks below.
        int id = idOf(srv, "zones", "街头表演");

        tap(v.findViewById(R.id.smallvideo_zan));
        assertTrue(waitFor(() -> field(srv, "zones", id, "diggs") == 1, 10000));
        tap(v.findViewById(R.id.smallvideo_write));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The first EditText in the comment dialog takes the text.
        find(d.getWindow().getDecorView(), EditText.class).setText("跳得真好");
        tap(findText(d.getWindow().getDecorView(), "发送"));
        assertTrue(waitFor(() -> comment(srv, id, "跳得真好"), 10000));
    }

    @Test
    public void oneCircleShowsItsSubTypes() throws Exception {
        server();
        login("test", "123456");
        // A zone:<id> turnurl opens Circle2Activity for that one circle.
        Activity a = circles("zone:1");
        assertTrue(a instanceof Circle2Activity);
        assertTrue(waitFor(() -> screen(a).contains("全部") && screen(a).contains("风景") && screen(a).contains("美食"), 15000));
        // “全部”页有该圈子的所有帖子，“风景”页只有该子类的
        assertTrue(waitFor(() -> listWith(a, "家乡的小吃") != null && scenery(a), 15000));
    }

    /**
     * True when some list holds 雪后的山村 and 湖边的早晨 but not 家乡的小吃, which is what the 风景 page should
     * show.
     */
    private static boolean scenery(Activity a) {
        for (RecyclerView rv : lists(a.getWindow().getDecorView(), new ArrayList<>())) {
            items(rv);
            String s = describe(rv);
            if (s.contains("雪后的山村") && s.contains("湖边的早晨") && !s.contains("家乡的小吃")) return true;
        }
        return false;
    }

    @Test
    public void aUsersCirclePostsPageThroughTheSameGroup() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // Adds eight copies of the first zone with ids 20 to 27 and contents 新动态0 to 新动态7.
        JsonObject seed = srv.table("zones").get(0);
        for (int i = 0; i < 8; i++) {
            JsonObject z = seed.deepCopy();
            z.addProperty("id", 20 + i);
            z.addProperty("content", "新动态" + i);
            srv.table("zones").add(z);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoTypeinforActivity(host, 2, "FansInfoFragment", "编辑", 0);
        Activity a = start(TypeinforActivity.class, next(host));
        // 第一个标签页“全部”：这位用户的全部动态
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.view_pager);
        RecyclerView[] all = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            // instantiateItem at position 0 returns the first tab's fragment; the view is null
            // until the adapter is set and the fragment has its view.
            View page = pager.getAdapter() == null ? null : ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
            all[0] = page == null ? null : page.findViewById(R.id.recycle);
            return all[0] != null && describe(all[0]).contains("新动态7");
        }, 15000));
        RecyclerView posts = all[0];
        // 湖边的早晨 is the oldest post, so it must not appear on the first page.
        assertFalse(describe(posts).contains("湖边的早晨"));

        // A fixed 720 by 600 size gives the list a real layout, so scrolling can reach its end and
        // load more.
        posts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 720, 600);
        // Up to 20 big scrolls, each waiting up to 300 ms, ending once the adapter holds more than
        // 9 items.
        for (int i = 0; i < 20 && posts.getAdapter().getItemCount() <= 9; i++) {
            posts.scrollBy(0, 5000);
            waitFor(() -> posts.getAdapter().getItemCount() > 9, 300);
        }
        // 第二页接着第一页（种子里的 5 条），短页后页脚去掉，最早的一条排在末尾
        int n = posts.getAdapter().getItemCount();
        // The exact count also proves nothing was repeated across the two pages and no footer row
        // remains.
        assertEquals(8 + 5, n);
        // Scrolls to the last item and lays out again so that row is bound before describe reads
        // it.
        posts.scrollToPosition(n - 1);
        posts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        posts.layout(0, 0, 720, 600);
        assertTrue(describe(posts).contains("湖边的早晨"));
    }

    /** Opens a circle column the way a column grid does (turnurl "zone" or "zone:<id>"). */
    private static Activity circles(String turnurl) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LmInforList.LmData lm = new LmInforList.LmData();
        lm.setType(2);
        lm.setTurnurl(turnurl);
        lm.setName("圈子");
        XWMNewsUtil.showLMActivity(host, lm);
        Intent in = next(host);
        // Starts whichever activity the launched Intent targets.
        Activity a = in.getComponent().getClassName().equals(Circle2Activity.class.getName())
                ? start(Circle2Activity.class, in) : start(TypeinforActivity.class, in);
        // Only the plain zone column waits for both the photo and video lists.
        if (turnurl.equals("zone")) {
            assertTrue(waitFor(() -> listWith(a, "湖边的早晨") != null && listWith(a, "街头表演") != null, 15000));
        }
        return a;
    }

    /**
     * True when the comments table has a row with target zones, tid equal to zone and exactly this
     * content.
     */
    private static boolean comment(CmsServer srv, int zone, String text) {
        for (JsonObject c : srv.table("comments")) {
            if ("zones".equals(c.get("target").getAsString()) && c.get("tid").getAsInt() == zone
                    && text.equals(c.get("content").getAsString())) return true;
        }
        return false;
    }

    /**
     * Depth-first, so lists come out in view-tree order, nested ones after their parents.
     */
    private static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> out) {
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Returns the first list in tree order whose described text contains text, or null if none
     * does.
     */
    private static RecyclerView listWith(Activity a, String text) {
        for (RecyclerView rv : lists(a.getWindow().getDecorView(), new ArrayList<>())) {
            items(rv);
            if (describe(rv).contains(text)) return rv;
        }
        return null;
    }

    /** The view with this id in the screen part that holds v. */
    private static View near(View v, int id) {
        // Stops when the parent is no longer a View; findViewById searches p and its descendants,
        // so the nearest ancestor with a match wins.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            View f = p.findViewById(id);
            if (f != null) return f;
        }
        throw new AssertionError("no view " + id);
    }

    /** A circle column whose server has no circle categories yet opens, with no category tabs. */
    @Test
    public void aCircleColumnWithNoCategoriesOpens() throws Exception {
        CmsServer srv = server();
        // Emptying zoneclasses leaves the server with no circle categories.
        srv.table("zoneclasses").clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LmInforList.LmData lm = new LmInforList.LmData();
        lm.setType(2);
        lm.setTurnurl("zone");
        lm.setName("圈子");
        XWMNewsUtil.showLMActivity(host, lm);
        Activity a = start(TypeinforActivity.class, next(host));
        quiet();
        // The activity must still be running after the main thread has settled.
        assertFalse(a.isFinishing());
        assertTrue(fragment((androidx.fragment.app.FragmentActivity) a, FragmentCircle.class) != null);
    }

    /** A video whose file tells neither length nor bit rate is still taken and posted. */
    @Test
    public void postAVideoWithoutLengthOrBitRate() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity up = localVideo();
        // The served clip is copied to a temp file picked by File rather than by name.
        java.io.File f = java.io.File.createTempFile("bare", ".mp4");
        java.nio.file.Files.copy(new java.io.File("stubs/cms-server/data/media/clip.mp4").toPath(), f.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        pick(up, f);

        ((EditText) up.findViewById(R.id.input_circle)).setText("无时长的视频");
        tap(up.findViewById(R.id.upload));
        assertTrue(waitFor(() -> {
            for (JsonObject z : srv.table("zones")) {
                // Only the mediaurl is checked: it must end in .mp4.
                if ("无时长的视频".equals(z.get("content").getAsString())) return z.get("mediaurl").getAsString().endsWith(".mp4");
            }
            return false;
        }, 10000));
    }
}
