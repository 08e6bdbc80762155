/*
 * Walks from the TV live page to the channel page through the backwatch button. On that page it
 * reads and posts comments, then switches to the programme list, checking each step against the
 * CmsServer.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.fmtvlive.LiveActivity;
import com.smart.page.fmtvlive.TvLiveMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelGuideJobTest {

    /** 频道直播页（电视直播页点回看打开）：看评论、发评论，再切到节目单（节目回看见 LiveScheduleJobsTest） */
    @Test
    public void channelPageShowsAndTakesComments() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // module builds the entry intent for the TV live page, which starts on the channel whose
        // title is awaited below.
        TvLiveMainActivity tv = start(TvLiveMainActivity.class, module(6, "3", "电视直播"));
        assertTrue(waitFor(() -> "综合频道".contentEquals(((TextView) tv.findViewById(R.id.live_title)).getText()), 10000));
        tap(tv.findViewById(R.id.backwatch));
        // The backwatch tap only records a started intent, so the test launches LiveActivity from
        // it by hand.
        LiveActivity live = start(LiveActivity.class, next(tv));
        // screen(live) is the assertion message, so a timeout prints what the page showed.
        assertTrue(screen(live), waitFor(() -> screen(live).contains("正在看"), 10000));
        tap(live.findViewById(R.id.live_comment_edittext));
        send(live.getSupportFragmentManager(), "comment", "信号很好");
        assertTrue(waitFor(() -> stored(srv, "comments", c -> "信号很好".equals(c.get("content").getAsString())
                && c.get("target").getAsString().equals("live")), 10000));
        tap(live.findViewById(R.id.live_change_to_program_btn));
        // Both conditions must hold together: the schedule text shows and the comment view's
        // marker is gone.
        assertTrue(waitFor(() -> screen(live).contains("夜间节目") && !screen(live).contains("正在看"), 10000));
    }
}
