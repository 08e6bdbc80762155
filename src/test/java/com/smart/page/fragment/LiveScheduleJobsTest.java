/*
 * Robolectric tests of the TV live screen's day-by-day programme schedule and its live comments
 * against a CmsServer fixture. channelIntent builds the intent the channel list would send, using
 * the server's live table, and openChannel starts LiveActivity with it. Comment tests seed rows
 * with addComment, then watch both the comment list and the server's comments table.
 */
package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.heishui.R;
import com.smart.page.fmtvlive.LiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 电视直播页：节目单（按天）与直播评论 */
@RunWith(RobolectricTestRunner.class)
public class LiveScheduleJobsTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    private LiveActivity openChannel() {
        return start(LiveActivity.class, channelIntent());
    }

    /** 频道列表点电视频道时发给 LiveActivity 的 Intent（GirdBannerItemView.attachEntity_Live） */
    private Intent channelIntent() {
        // Only video entries are kept. Each entry's {host} placeholders become the server's base
        // URL before Gson parses it into a Liveinfor, so stream addresses point at the fixture.
        List<LiveList.Liveinfor> tv = new ArrayList<>();
        for (JsonObject o : server.table("live")) {
            if (o.get("kind").getAsString().equals("video")) {
                LiveList.Liveinfor c = new Gson().fromJson(o.toString().replace("{host}", server.baseUrl()), LiveList.Liveinfor.class);
                // ctype 11 is set on each, as the caller named above does.
                c.setCtype(11);
                tv.add(c);
            }
        }
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        in.putExtra("send_int", 0);
        // The cast selects the Serializable overload of putExtra for the channel list; send_int
        // carries position 0.
        in.putExtra("send_object", (Serializable) tv);
        return in;
    }

    /** 打开直播页后半秒内就返回：页面关了，节目单不再切换 */
    @Test
    public void leavingRightAfterOpeningIsQuiet() throws Exception {
        // The activity is torn down at once and the main looper then runs a second ahead. There
        // are no assertions: the test passes if nothing posted during setup throws once the
        // activity is gone.
        Robolectric.buildActivity(LiveActivity.class, channelIntent()).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** 节目单：昨天的节目点一下即回看该节目的录像 */
    @Test
    public void pickedProgrammeOfYesterdayPlaysItsRecording() throws Exception {
        LiveActivity a = openChannel();
        RadioGroup days = a.findViewById(R.id.live_radio_top);
        // Waits for day 0 to be checked with 5 programmes before switching to day 1.
        assertTrue(waitFor(() -> days.getCheckedRadioButtonId() == 0 && shownDay(a) != null && shownDay(a).getCount() == 5, 10000));
        days.check(1);
        assertTrue(waitFor(() -> shownDay(a) != null && shownDay(a).getCount() == 5 && days.getCheckedRadioButtonId() == 1, 10000));
        ListView yesterday = shownDay(a);
        // Clicks position 1, the second programme. The player's private mPlayPath is then read by
        // reflection and polled until it equals the clip URL.
        yesterday.performItemClick(yesterday, 1, 1);
        java.lang.reflect.Field f = a.findViewById(R.id.test_player).getClass().getDeclaredField("mPlayPath");
        f.setAccessible(true);
        String record = server.baseUrl() + "/media/clip.mp4";
        assertTrue(waitFor(() -> record.equals(f.get(a.findViewById(R.id.test_player))), 5000));
    }

    /** The day list on show (the others are hidden). */
    private static ListView shownDay(LiveActivity a) {
        // Each day is a ListLiveProgramFragMent; this returns the list of the first one that is
        // not hidden and has a view, or null while there is none.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ListLiveProgramFragMent && !f.isHidden() && f.getView() != null) return f.getView().findViewById(R.id.list_view);
        }
        return null;
    }

    /** newInstance 建好的评论页：首个请求在视图建好前就有了回答，页面显示后照样列出评论 */
    @Test
    public void commentsAnsweredBeforeTheViewExistsAreListed() throws Exception {
        addComment(server, 9003, "live", 1, 1, "先到的直播评论");
        LiveCommentFragment f = LiveCommentFragment.newInstance(1);
        // The fragment is not yet attached when quiet runs; its list must still show the seeded
        // comment once commitNow has made the view.
        quiet();
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView list = f.getView().findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(list).contains("先到的直播评论"), 10000));
    }

    /** 直播评论：看到评论，点赞记到服务器，删除自己的评论 */
    @Test
    public void liveCommentsAreLikedAndOwnOneDeleted() throws Exception {
        login("test", "123456");
        int uid = 0;
        // Finds the uid of user test, so one comment is theirs and the other, at uid + 1000,
        // belongs to someone else.
        for (JsonObject u : server.table("users")) if (u.get("name").getAsString().equals("test")) uid = u.get("id").getAsInt();
        addComment(server, 9001, "live", 1, uid, "我的直播评论");
        addComment(server, 9002, "live", 1, uid + 1000, "别人的直播评论");
        LiveActivity a = openChannel();
        // The comment list is the LiveCommentFragment in live_commentlayout inside LiveActivity.
        RecyclerView list = ((LiveCommentFragment) a.getSupportFragmentManager().findFragmentById(R.id.live_commentlayout)).getView().findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(list).contains("我的直播评论") && describe(list).contains("别人的直播评论"), 10000));

        android.view.View other = row(list, "别人的直播评论");
        tap(other.findViewById(R.id.tv_like_count));
        // Liking must raise diggs to 1 on the server and show 1 on the row, which is looked up
        // again on each poll.
        assertTrue(waitFor(() -> field(server, "comments", 9002, "diggs") == 1
                && "1".contentEquals(((android.widget.TextView) row(list, "别人的直播评论").findViewById(R.id.tv_like_count)).getText()), 10000));

        // The delete button is shown only on the user's own comment.
        assertFalse(row(list, "别人的直播评论").findViewById(com.smart.page.R.id.tv_delete).isShown());
        tap(row(list, "我的直播评论").findViewById(com.smart.page.R.id.tv_delete));
        confirmDialog("确认删除此条评论吗？");
        // Deletion is checked on both sides: field reports -1 for the comment's id, and its text
        // leaves the list.
        assertTrue(waitFor(() -> field(server, "comments", 9001, "id") == -1 && !describe(list).contains("我的直播评论"), 10000));
    }
}
