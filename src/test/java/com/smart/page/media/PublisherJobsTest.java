package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.daweifabu.FaBuCareListFragment;
import com.smart.page.daweifabu.FaBuUserNewsListActivity;
import com.smart.page.daweifabu.RMTSearchFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublisherJobsTest {

    @BeforeClass
    public static void pointAppAtServer() {
        CmsServer.shared();
    }

    /** 找发布号并关注；关注页随后列出它发的内容 */
    @Test
    public void followingAPublisherFillsTheFeed() throws Exception {
        CmsServer srv = MediaTests.serverWithToken();
        login("test", "123456");
        post(srv, "文旅局的新动态");
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsUtil.GoTypeinforActivity(home, 0, "RMTSearchFragment", "", 0);
        Intent in = next(home);
        TypeinforActivity host = start(TypeinforActivity.class, in);
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof RMTSearchFragment, 5000));
        RecyclerView rv = find(host.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView(), RecyclerView.class);
        assertTrue(waitFor(() -> describe(rv).contains("县文旅局"), 10000));
        TextView care = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (describe(rv.getChildAt(i)).contains("县文旅局")) care = rv.getChildAt(i).findViewById(R.id.tv_guanzhu);
        }
        tap(care);
        assertTrue(waitFor(() -> field(srv, "publishers", 2, "fans") == 1, 10000));

        // 首页栏目 -1/30 的分页：当前页由 ViewPager 设为可见
        Fragment feed = FaBuCareListFragment.newInstance(true);
        feed.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.getView().findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(list).contains("文旅局的新动态"), 10000));
    }

    /** 发布号主页：显示名称和粉丝数，点“关注”后服务器记下，按钮变为“已关注” */
    @Test
    public void publisherPageFollowsAndUnfollows() throws Exception {
        CmsServer srv = MediaTests.serverWithToken();
        login("test", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), FaBuUserNewsListActivity.class);
        in.putExtra("send_int", 1);
        in.putExtra("send_title", "县融媒体");
        in.putExtra("send_string", "");
        FaBuUserNewsListActivity page = start(FaBuUserNewsListActivity.class, in);
        TextView name = page.findViewById(R.id.fabu_name);
        TextView care = page.findViewById(R.id.publish_care);
        assertTrue(waitFor(() -> "县融媒体".contentEquals(name.getText()), 10000));
        assertEquals("关注", care.getText().toString());
        tap(care);
        assertTrue(waitFor(() -> "已关注".contentEquals(care.getText()), 10000));
        assertEquals(1, field(srv, "publishers", 1, "fans"));
        tap(care);
        assertTrue(waitFor(() -> "关注".contentEquals(care.getText()), 10000));
        assertEquals(0, field(srv, "publishers", 1, "fans"));
    }

    private static void post(CmsServer srv, String title) {
        JsonObject n = new JsonObject();
        n.addProperty("id", 950);
        n.addProperty("lmid", 601);
        n.addProperty("title", title);
        n.addProperty("publishid", 2);
        n.addProperty("publishname", "县文旅局");
        n.addProperty("mtype", 0);
        n.addProperty("ctype", 1);
        n.add("imgs", new JsonArray());
        n.addProperty("time", System.currentTimeMillis() / 1000);
        n.addProperty("verify", 1);
        n.addProperty("status", 1);
        srv.table("news").add(n);
    }
}
