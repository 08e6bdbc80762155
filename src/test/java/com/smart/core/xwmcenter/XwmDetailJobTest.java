/*
 * Covers the volunteer-centre article screen against the CMS test server. article builds a
 * NewsInfo carrying only an id, lets XWMNewsUtil.GoNewInforActivity queue the detail intent,
 * starts it and waits for the title. The tests then like, favourite and comment as a logged-in
 * user. They also share to WeChat, which bumps the server's share counter, and by text, whose
 * message is the title followed by the article link built from the stored share base URL.
 */
package com.smart.core.xwmcenter;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.PreferencesHelper;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XwmDetailJobTest {

    /** The volunteer-centre article as its list opens it, once its title shows. */
    private static XWMNewsDetailActivity article(int id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInfoList.NewsInfo n = new NewsInfoList.NewsInfo();
        // Only the id is set; the screen fetches the rest itself, which is why article waits for
        // the title to appear.
        n.setId(id);
        XWMNewsUtil.GoNewInforActivity(host, n);
        XWMNewsDetailActivity a = start(XWMNewsDetailActivity.class, next(host));
        // The wait looks for one fixed title, so article only suits the item seeded as 理论宣讲 1.
        assertTrue(waitFor(() -> screen(a).contains("理论宣讲 1"), 15000));
        quiet();
        return a;
    }

    @Test
    public void readAnArticleLikeFavouriteAndComment() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        int id = idOf(srv, "news", "理论宣讲 1");
        XWMNewsDetailActivity a = article(id);

        // The server stores a like or favourite before its answer reaches the app; each step waits for the app to mark
        // the button too, so that a late answer's toast cannot come after the comment's.
        int diggs = field(srv, "news", id, "diggs");
        tap(a.findViewById(R.id.news_digg));
        assertTrue(waitFor(() -> field(srv, "news", id, "diggs") == diggs + 1 && a.findViewById(R.id.news_digg).isSelected(), 10000));
        int favs = field(srv, "news", id, "fav");
        tap(a.findViewById(R.id.news_fav));
        assertTrue(waitFor(() -> field(srv, "news", id, "fav") == favs + 1 && a.findViewById(R.id.news_fav).isSelected(), 10000));

        tap(a.findViewById(R.id.tv_comment));
        send(((FragmentActivity) a).getSupportFragmentManager(), "comment", "志愿服务很好");
        assertTrue(waitFor(() -> {
            for (JsonObject c : srv.table("comments")) {
                // The first comment with this text decides the result: it must belong to the
                // article just opened.
                if ("志愿服务很好".equals(c.get("content").getAsString())) return c.get("tid").getAsInt() == id;
            }
            return false;
        }, 10000));
        // lastToast reads the most recent toast, so this passes only if nothing else toasts after
        // the comment's answer.
        assertTrue(waitFor(() -> lastToast().contains("评论成功，请等待审核"), 5000));
    }

    @Test
    public void shareAnArticleByWeChatAndText() throws Exception {
        CmsServer srv = server();
        // MainActivity 启动时存下的分享地址（app/getotherinterface）
        PreferencesHelper.getInstance().setShare(srv.baseUrl() + "/page");
        int id = idOf(srv, "news", "理论宣讲 1");
        int shares = field(srv, "news", id, "share");
        XWMNewsDetailActivity a = article(id);

        tap(a.findViewById(R.id.news_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_share_weixin));
        // Only the counter is checked for WeChat; the text share below checks the message itself.
        assertTrue(waitFor(() -> field(srv, "news", id, "share") == shares + 1, 10000));

        tap(a.findViewById(R.id.news_share));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_share_sms));
        // next(a) is a chooser intent here, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        // Title and link are joined with no separator: for id 5 the text is the title, then the
        // base URL, then /page/EraShow/news?infoid=5.
        assertEquals("理论宣讲 1" + srv.baseUrl() + "/page/EraShow/news?infoid=" + id, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
