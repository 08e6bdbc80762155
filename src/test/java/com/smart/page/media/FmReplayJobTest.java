/*
 * Tests station replay on the radio feature. openRadio connects a given AudioAidlService through
 * the application's service connection and opens ActivityFmMain, then waits until the first
 * channel and its URL are settled. It is shared with FmChannelJobTest. The replay test follows the
 * path from the current channel's cover to the detail, then to the broadcast list, and finally
 * hands the list's result back to the detail. It ends when the service is playing the chosen
 * programme's recording.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.smart.page.fm.ActivityBroadcastList;
import com.smart.page.fm.ActivityFmChannelDetail;
import com.smart.page.fm.ActivityFmMain;
import com.eltalor.media.AudioAidlService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FmReplayJobTest {

    @After
    public void disconnect() {
        MyApplication.getInstance().serviceConnection.onServiceDisconnected(null);
    }

    /** 连上后台播放服务，打开广播页，等第一个频道（综合广播）定下 */
    static ActivityFmMain openRadio(CmsServer srv, AudioAidlService service) throws Exception {
        // The channel stream URL lives under the server's base URL and needs media info before
        // ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(srv.baseUrl() + "/media/clip.wav"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // 应用启动时绑定的后台播放服务，由系统接上
        MyApplication.getInstance().serviceConnection.onServiceConnected(
                new ComponentName(MyApplication.getInstance(), AudioAidlService.class), service.onBind(new Intent()));

        ActivityFmMain fm = start(ActivityFmMain.class, module(6, "4", "广播电台"));
        TextView current = fm.findViewById(R.id.tv_cur_paying_radio_title);
        // screen(fm) is the failure message, so a timeout shows the page text.
        assertTrue(screen(fm), waitFor(() -> "综合广播".contentEquals(current.getText()), 10000));
        // 频道地址在列表建好 1 秒后才定下，此前点封面不打开详情
        assertTrue(waitFor(() -> fm.aidl.getUrl() != null, 5000));
        return fm;
    }

    /** 电台详情：打开回看列表，选昨天的节目，后台服务改播该节目的录音 */
    @Test
    public void stationReplayPlaysYesterdaysProgramme() throws Exception {
        CmsServer srv = server();
        String replay = srv.baseUrl() + "/media/replay.wav";
        // Only channel 3's 早间新闻 row gets the recording URL, so playback can switch to nothing
        // else.
        for (JsonObject p : srv.table("programs")) {
            if (p.get("channel").getAsInt() == 3 && "早间新闻".equals(p.get("title").getAsString())) p.addProperty("record", replay);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(replay), new ShadowMediaPlayer.MediaInfo(600000, 0));
        AudioAidlService service = Robolectric.buildService(AudioAidlService.class).create().get();
        ActivityFmMain fm = openRadio(srv, service);
        tap(fm.findViewById(R.id.iv_cur_paying_radio_image));
        ActivityFmChannelDetail detail = start(ActivityFmChannelDetail.class, next(fm));
        assertTrue(waitFor(() -> describe(detail.findViewById(R.id.list_view)).contains("夜间节目"), 10000));

        tap(detail.findViewById(R.id.live_replay));
        // The list's intent is kept, since receiveResult needs it to match the result to the
        // request.
        Intent guide = shadowOf(detail).getNextStartedActivity();
        ActivityBroadcastList list = start(ActivityBroadcastList.class, guide);
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1);
        tapProgramme(list, "早间新闻");
        // Picking a programme finishes the list once it has set its result.
        assertTrue(waitFor(list::isFinishing, 5000));
        // Robolectric does not deliver activity results on its own, so the list's code and intent
        // are passed to the detail by hand.
        shadowOf(detail).receiveResult(guide, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(waitFor(() -> replay.equals(service.url_play_cur), 5000));
    }
}
