package com.smart.page.talk;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 问政帖子的关注/点赞/收藏、我的问政、帖子详情与评论 */
@RunWith(RobolectricTestRunner.class)
public class TalkPostJobsTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    private int post(int id, String key) {
        return field(server, "politics", id, key);
    }

    /** The talk home, signed in as test. */
    private TalkMainActivity home() throws Exception {
        login("test", "123456");
        return start(TalkMainActivity.class, module(47, "0", "问政"));
    }

    /** On the talk home a logged-in user follows, likes and favourites a post from its row. */
    @Test
    public void followLikeAndFavouriteAPost() throws Exception {
        TalkMainActivity a = home();
        RecyclerView list = a.findViewById(com.smart.page.R.id.recycler_talk_main);
        String t = "建议增设公交线路";
        tap(row(list, t).findViewById(R.id.myhelp_follows));
        // each answer rebinds the row: the next touch goes to the row then on screen
        assertTrue(waitFor(() -> describe(row(list, t)).contains("已关注"), 10000));
        assertEquals(2, post(1, "follows"));
        View r = row(list, t);
        touch(r, r.findViewById(R.id.iv_two_talk_main));
        assertTrue(waitFor(() -> row(list, t).findViewById(R.id.iv_two_talk_main).isSelected(), 10000));
        assertEquals(1, post(1, "diggs"));
        r = row(list, t);
        touch(r, r.findViewById(R.id.iv_three_talk_main));
        assertTrue(waitFor(() -> post(1, "favs") == 1, 10000));
    }

    /** A follow the server turns down (the post was withdrawn meanwhile) changes nothing: once the post is back, the next tap follows. */
    @Test
    public void aRefusedFollowLeavesTheNextTapAFollow() throws Exception {
        TalkMainActivity a = home();
        RecyclerView list = a.findViewById(com.smart.page.R.id.recycler_talk_main);
        String t = "建议增设公交线路";
        quiet(); // the list has its answer before the post is withdrawn
        List<JsonObject> posts = server.table("politics");
        int k = 0;
        while (posts.get(k).get("id").getAsInt() != 1) k++;
        JsonObject withdrawn = posts.remove(k);
        tap(row(list, t).findViewById(R.id.myhelp_follows));
        quiet();
        Thread.sleep(600); // the user reads the message, then taps again (the button takes one tap in 600 ms)
        posts.add(k, withdrawn);
        tap(row(list, t).findViewById(R.id.myhelp_follows));
        assertTrue(waitFor(() -> post(1, "follows") == 2 && describe(row(list, t)).contains("已关注"), 10000));
    }

    /** "My talk" lists the user's own posts; a post favourited there shows under the second tab, 我的收藏. */
    @Test
    public void myPostsAndFavouritedPosts() throws Exception {
        login("editor", "123456");
        TalkMyActivity a = start(TalkMyActivity.class, new Intent(MyApplication.getInstance(), TalkMyActivity.class));
        RecyclerView list = a.findViewById(com.smart.page.R.id.recycler_talk_main);
        row(list, "建议增设公交线路");
        row(list, "小区路灯不亮");
        View mine = row(list, "学校门口需要红绿灯");
        touch(mine, mine.findViewById(R.id.iv_three_talk_main));
        assertTrue(waitFor(() -> post(2, "favs") == 1, 10000));

        TabLayout tabs = a.findViewById(com.smart.page.R.id.tab_layout_talk_main);
        tabs.getTabAt(1).select();
        assertTrue(waitFor(() -> describe(list).contains("学校门口需要红绿灯") && !describe(list).contains("小区路灯不亮"), 10000));
    }

    /** A post opens with the office's answer and its comments; a comment sent there is stored. */
    @Test
    public void postDetailWithAnswerAndComment() throws Exception {
        TalkMainActivity home = home();
        RecyclerView homeList = home.findViewById(com.smart.page.R.id.recycler_talk_main);
        tap(row(homeList, "建议增设公交线路"));
        TalkUserDetailActivity d = start(TalkUserDetailActivity.class, next(home));
        View screen = d.getWindow().getDecorView();
        assertTrue(waitFor(() -> describe(screen).contains("已转交相关部门办理") && describe(screen).contains("期待回复"), 10000));

        int before = server.table("comments").size();
        tap(d.findViewById(com.smart.page.R.id.tv_comment_talk_detail));
        send(d.getSupportFragmentManager(), "comment", "希望尽快开通");
        assertTrue(waitFor(() -> server.table("comments").size() == before + 1, 10000));
        assertEquals("politics", server.table("comments").get(before).get("target").getAsString());
    }

    /** Scrolling a post's comments to the end asks for the page after the last comment shown. */
    @Test
    public void postCommentsPageOnFromTheLastShown() throws Exception {
        for (int k = 1; k <= 10; k++) addComment(server, 100 + k, "politics", 1, 2, "跟帖" + k);
        TalkMainActivity home = start(TalkMainActivity.class, module(47, "0", "问政"));
        tap(row(home.findViewById(com.smart.page.R.id.recycler_talk_main), "建议增设公交线路"));
        TalkUserDetailActivity d = start(TalkUserDetailActivity.class, next(home));
        RecyclerView list = d.findViewById(com.smart.page.R.id.recycler_talk_main);
        // 头部 + 第一页 8 条 + 底部
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        assertTrue(list.getAdapter().getItemCount() + "", waitFor(() -> {
            list.scrollBy(0, 2000);
            return list.getAdapter().getItemCount() == 14;
        }, 10000));
        assertTrue(describe(list).contains("同问"));
    }
}
