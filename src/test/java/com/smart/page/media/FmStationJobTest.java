package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.fm.ActivityFmMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FmStationJobTest {

    @BeforeClass
    public static void pointAppAtServer() {
        CmsServer.shared();
    }

    /** 广播电台：打开后列出音频频道，第一个频道成为当前播放 */
    @Test
    public void radioModuleShowsTheFirstStation() throws Exception {
        MediaTests.serverWithToken();
        Intent in = module(6, "4", "广播电台");
        assertEquals(ActivityFmMain.class.getName(), in.getComponent().getClassName());
        ActivityFmMain fm = start(ActivityFmMain.class, in);
        TextView current = fm.findViewById(R.id.tv_cur_paying_radio_title);
        assertTrue(waitFor(() -> "综合广播".contentEquals(current.getText()), 10000));
    }
}
