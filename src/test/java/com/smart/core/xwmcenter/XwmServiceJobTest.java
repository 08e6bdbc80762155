/*
 * Covers the volunteer service screens against the CMS test server. Tests first edit order rows in
 * place so that order 1 is taken by user 1, then reach its detail through myServices, which opens
 * 我的服务 via XWMNewsUtil.GoXWMTypeActivity and waits for the list. They check the accept time,
 * finishing the order, and playing its voice recording through Robolectric's MediaPlayer shadow. A
 * last test checks that the order list's loading footer hides after scrolling to the end.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class XwmServiceJobTest {

    @Test
    public void volunteerSeesHisServiceWithItsAcceptTimeAndFinishesIt() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // 志愿者（用户 1）已接下需求 1：接单时间晚于发布时间
        JsonObject order = null;
        for (JsonObject o : srv.table("orders")) if (o.get("id").getAsInt() == 1) order = o;
        long added = order.get("addtime").getAsLong();
        // Two days after the post time (2 × 86400 seconds), so the accept time shown cannot be
        // mistaken for the post time.
        long taken = added + 2 * 86400;
        order.addProperty("status", 1);
        order.addProperty("volunteerid", 1);
        order.addProperty("volunteer", "小李");
        order.addProperty("linkphone", "13800009999");
        order.addProperty("gettime", taken);

        Activity mine = myServices();
        RecyclerView list = mine.findViewById(R.id.recycle);
        // Only orders taken by user 1 belong here, so the other seeded requester must be missing.
        assertFalse(describe(list).contains("钱同学"));

        assertTrue(clickRow(list, "赵阿姨"));
        Intent in = next(mine);
        // The list row passes type 1 to the detail screen.
        assertEquals(1, in.getIntExtra("type", -1));
        Activity detail = start(XWMRequestDetailActivity.class, in);
        TextView accept = detail.findViewById(R.id.request_detail_accepttime);
        assertTrue(waitFor(() -> accept.getText().length() > 0, 15000));
        // Times are stored in seconds; multiplying by 1000L keeps the arithmetic in long, giving
        // the milliseconds DateUtil takes without int overflow.
        assertEquals(DateUtil.getDateThree2(taken * 1000L), accept.getText().toString());

        tap(detail.findViewById(R.id.volunteer_signup));
        JsonObject o1 = order;
        // Finishing moves the order from status 1 to 2 on the server row.
        assertTrue(waitFor(() -> o1.get("status").getAsInt() == 2, 10000));
    }

    /** 我的服务里一条带录音的需求：详情显示录音条，点播放开始放（播放条动起来），再点停下 */
    @Test
    public void aRequestsRecordingPlaysFromItsDetail() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        String wav = srv.baseUrl() + "/media/clip.wav";
        // The shadow player only knows durations it is told: this registers 7000 ms for the WAV
        // URL, which the detail shows as 7''.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav), new ShadowMediaPlayer.MediaInfo(7000, 0));
        for (JsonObject o : srv.table("orders")) {
            if (o.get("id").getAsInt() == 1) {
                o.addProperty("status", 1);
                o.addProperty("volunteerid", 1);
                o.addProperty("voicefile", wav);
            }
        }
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // The create listener keeps the player the app builds, so the test can ask it whether it
        // is playing.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player.set(p));
        Activity mine = myServices();
        assertTrue(clickRow(mine.findViewById(R.id.recycle), "赵阿姨"));
        Activity detail = start(XWMRequestDetailActivity.class, next(mine));
        TextView time = detail.findViewById(R.id.iea_tv_voicetime1);
        assertTrue(waitFor(() -> time.isShown() && "7''".contentEquals(time.getText()), 15000));

        AnimationDrawable strip = (AnimationDrawable) detail.findViewById(R.id.iea_ll_singer).getBackground();
        tap(detail.findViewById(R.id.iea_iv_voiceLine));
        // One tap starts both the strip animation and playback; a second tap stops both and
        // returns the strip to its first frame.
        assertTrue(strip.isRunning() && player.get().isPlaying());
        tap(detail.findViewById(R.id.iea_iv_voiceLine));
        assertFalse(strip.isRunning() || player.get().isPlaying());
        assertTrue(strip.getCurrent() == strip.getFrame(0));
    }

    /** 服务列表滑到底：没有下一页可取，底部加载栏随即收起，不一直挂着 */
    @Test
    public void orderListLoadMoreLeavesNoLoadingRow() throws Exception {
        server();
        login("test", "123456");
        Activity orders = start(XWMOrderActivity.class, new Intent());
        RecyclerView list = orders.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(list).contains("赵阿姨") && describe(list).contains("钱同学"), 15000));
        // A 60-pixel-tall viewport shows little of the list, so the large scrollBy below reaches
        // its end and reaches the load-more point.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 60);
        list.scrollBy(0, 100000);
        // The adapter is cast to HeaderFooterViewAdapter to read its footers; the first footer
        // view is the loading row.
        View footer = ((HeaderFooterViewAdapter) list.getAdapter()).getFooterViews().get(0);
        assertEquals(View.GONE, footer.getVisibility());
    }

    /** 我的服务, once it lists the request of 赵阿姨. */
    private static Activity myServices() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // lmid 0 and type XWMMyServiceFragment select the user's own service list.
        XWMNewsUtil.GoXWMTypeActivity(host, 0, "XWMMyServiceFragment", "我的服务", 1);
        Activity mine = start(XWMTypeActivity.class, next(host));
        RecyclerView list = mine.findViewById(R.id.recycle);
        // Waits for the contact label so callers can click the row straight away.
        assertTrue(waitFor(() -> describe(list).contains("联系人：赵阿姨"), 15000));
        return mine;
    }
}
