/*
 * Seeds a video row with id 900 and verify 0 on the test server. A matching NewsInfo is routed
 * through NewsUtil.GoFaBuNewInforActivity, and the screen it starts is launched by hand. The
 * player view must then show the post title. Its private mPlayPath field, read by reflection, must
 * equal the seeded media address.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.daweifabu.FaBuVodDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPostPreviewJobTest {

    /** 我的发布里点开待审视频：播放器拿到视频地址和标题 */
    @Test
    public void unreviewedVideoPostOpensInThePlayer() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        JsonObject n = new JsonObject();
        n.addProperty("id", 900);
        n.addProperty("title", "我的短视频");
        n.addProperty("mtype", 1);
        n.addProperty("ctype", 3);
        n.addProperty("mediaurl", srv.baseUrl() + "/media/clip.mp4");
        n.add("imgs", new JsonArray());
        n.addProperty("verify", 0);
        srv.table("news").add(n);

        NewsInfoList.NewsInfo item = new NewsInfoList.NewsInfo();
        // Only id and mtype are set on the item. The title and address the player receives must
        // therefore come from the server row with the same id.
        item.setId(900);
        item.setMtype(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoFaBuNewInforActivity(host, item);
        FaBuVodDetailActivity vod = start(FaBuVodDetailActivity.class, next(host));
        View player = vod.findViewById(R.id.video_player);
        assertTrue(waitFor(() -> findText(player, "我的短视频") != null, 10000));
        // getDeclaredField searches only the player's own class, so mPlayPath must be declared
        // there and not inherited. setAccessible allows the private value to be read.
        java.lang.reflect.Field path = player.getClass().getDeclaredField("mPlayPath");
        path.setAccessible(true);
        assertEquals(srv.baseUrl() + "/media/clip.mp4", path.get(player));
    }
}
