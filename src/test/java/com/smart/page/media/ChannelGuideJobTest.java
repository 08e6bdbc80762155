package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.fmtvlive.LiveActivity;
import com.smart.page.fmtvlive.LivelistFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelGuideJobTest {

    @BeforeClass
    public static void pointAppAtServer() {
        CmsServer.shared();
    }

    /** 直播栏目页：列出电视频道和栏目，点电视频道打开它的直播页 */
    @Test
    public void livePageListsChannelsAndColumns() throws Exception {
        MediaTests.serverWithToken();
        Intent in = openChannel("公共频道");
        assertEquals(LiveActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(1, in.getIntExtra("send_int", -1));
        assertEquals(2, ((List<?>) in.getSerializableExtra("send_object")).size());
    }

    /** 频道直播页：看评论、发评论，再切到节目单（节目回看见 LiveScheduleJobsTest） */
    @Test
    public void channelPageShowsAndTakesComments() throws Exception {
        CmsServer srv = MediaTests.serverWithToken();
        login("test", "123456");
        Intent in = openChannel("综合频道");
        LiveActivity live = start(LiveActivity.class, in);
        assertTrue(screen(live), waitFor(() -> screen(live).contains("正在看"), 10000));
        tap(live.findViewById(R.id.live_comment_edittext));
        DialogFragment box = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("comment");
        find(box.getDialog().getWindow().getDecorView(), EditText.class).setText("信号很好");
        tap(findText(box.getDialog().getWindow().getDecorView(), "发送"));
        assertTrue(waitFor(() -> stored(srv, "comments", c -> "信号很好".equals(c.get("content").getAsString())
                && c.get("target").getAsString().equals("live")), 10000));
        tap(live.findViewById(R.id.live_change_to_program_btn));
        assertTrue(waitFor(() -> screen(live).contains("夜间节目") && !screen(live).contains("正在看"), 10000));
    }

    private static Intent openChannel(String name) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoTypeinforActivity(home, 0, "LivelistFragment", "直播", 0);
        TypeinforActivity host = start(TypeinforActivity.class, next(home));
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof LivelistFragment, 5000));
        View page = host.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView();
        RecyclerView grid = page.findViewById(R.id.recycle);
        assertTrue(describe(grid), waitFor(() -> describe(grid).contains("综合频道") && describe(grid).contains("交通广播"), 10000));
        // 频道条横向滚动，一屏一个频道
        RecyclerView channels = grid.findViewById(R.id.news_center);
        for (int i = 0; i < items(channels) && !clickRow(channels, name); i++) {
            channels.scrollToPosition(i + 1);
            waitFor(() -> true, 100);
        }
        return next(host);
    }

    /** 服务器表里是否已有这样的行（服务器线程可能正在写入，遇到并发修改时下一轮再看） */
    private static boolean stored(CmsServer srv, String table, java.util.function.Predicate<com.google.gson.JsonObject> p) {
        try {
            return srv.table(table).stream().anyMatch(p);
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }
}
