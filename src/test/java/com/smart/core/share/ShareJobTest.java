package com.smart.core.share;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void shareANewsItemByWeChatReportsIt() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        int id = idOf(srv, "news", "理论宣讲 1");
        int shares = field(srv, "news", id, "share");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ShareTools tools = new ShareTools(a);

        tools.showShareDialog("理论宣讲 1", "http://share.example/n/" + id, "", "摘要", null, id, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.view_share_weixin));
        assertTrue(waitFor(() -> field(srv, "news", id, "share") == shares + 1, 10000));
    }
}
