/*
 * Opens the TV live module and checks that the first channel's title and stream address load. The
 * channel list must hold two tiles, and clicking the second must switch the title. The border
 * colours of the playing tile and the other tile must differ; frame reads that colour from the
 * border view's bitmap background.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.fmtvlive.TvLiveMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvLiveJobTest {

    /** 电视直播：第一个频道自动播放（播完可重播），点另一个频道切换，播放的频道框色与其余不同 */
    @Test
    public void firstChannelPlaysAndAnotherCanBeChosen() throws Exception {
        CmsServer srv = server();
        Intent in = module(6, "3", "电视直播");
        TvLiveMainActivity tv = start(TvLiveMainActivity.class, in);
        TextView title = tv.findViewById(R.id.live_title);
        assertTrue(waitFor(() -> "综合频道".contentEquals(title.getText()), 10000));
        // url_index is read as a field of the activity. The expected address is built from the
        // test server's base URL.
        assertEquals(srv.baseUrl() + "/media/live.m3u8", tv.url_index);

        RecyclerView channels = tv.findViewById(R.id.pic_recycle);
        assertTrue(waitFor(() -> items(channels) == 2, 5000));
        assertTrue(clickRow(channels, "公共频道"));
        assertEquals("公共频道", title.getText().toString());
        assertNotEquals(frame(row(channels, "综合频道")), frame(row(channels, "公共频道")));
    }

    /** The colour of the border that frames the tile's picture and title. */
    private static int frame(View tile) {
        // The background is cast to BitmapDrawable, so a background of any other drawable type
        // throws ClassCastException. The colour returned is the bitmap's top-left pixel.
        View border = tile.findViewById(R.id.lin_border);
        // Each step goes one parent up from the title. Meeting the border proves it encloses the
        // title, while reaching the tile first fails the test.
        for (View v = tile.findViewById(R.id.radio_title); v != border; v = (View) v.getParent()) {
            if (v == tile) throw new AssertionError("the border frames no title");
        }
        return ((BitmapDrawable) border.getBackground()).getBitmap().getPixel(0, 0);
    }
}
