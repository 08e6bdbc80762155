/*
 * Covers four flows in Robolectric: a pushed message opening its article, QQ and WeChat sign-in,
 * and the start screen going on to the main screen after the reader leaves and comes back. The two
 * sign-in tests share loginScreen, which clears the current user and ticks the login box. Each
 * sign-in then passes if a current user appears and the shared CmsServer has stored an account
 * with that user's openid. The QQ test reads a private listener by reflection and answers through
 * the static UserInfo.waiting slot, so it depends on those names.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.heishui.wxapi.WXEntryActivity;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.base.GTGeTuiService;
import com.smart.page.base.MyApplication;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** 推送消息打开它所指的内容；QQ、微信授权之后登录 */
@RunWith(RobolectricTestRunner.class)
public class PushLoginJobsTest {

    /** The push service hands a pass-through message to the app's service; the article it names opens. */
    @Test
    public void pushedArticleOpens() throws Exception {
        server();
        drain();
        GTGeTuiService push = Robolectric.buildService(GTGeTuiService.class).create().get();
        // The JSON is the pass-through payload; its value field names the article, and its title
        // is what the detail header must show later.
        String msg = "{\"id\":\"m1\",\"ctype\":\"1\",\"mtype\":\"0\",\"value\":\"15\",\"title\":\"本地新闻 第1期\"}";
        push.onReceiveMessageData(push, new GTTransmitMessage(msg.getBytes(StandardCharsets.UTF_8)));
        Intent[] open = new Intent[1];
        // The one-element array lets the lambda keep the intent it pulls out. Each
        // getNextStartedActivity call removes the intent it returns, so the intent has to be kept
        // on the first success.
        assertTrue(waitFor(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class, open[0]).setup();
        try {
            assertEquals(NewsDetailActivity.class.getName(), open[0].getComponent().getClassName());
            // the detail's own header shows the pushed article's title (its related list may show it too)
            boolean shown = waitFor(() -> {
                screen(c.get());
                TextView title = c.get().findViewById(R.id.tvTitle);
                return title != null && "本地新闻 第1期".contentEquals(title.getText());
            }, 10000);
            // The screen dump serves as the failure message, so a missing title shows what was on
            // screen instead.
            assertTrue(screen(c.get()), shown);
        } finally {
            // Teardown is in finally so the detail activity is paused, stopped and destroyed even
            // when an assertion above fails.
            c.pause().stop().destroy();
        }
    }

    private static UserLoginActivity loginScreen() throws Exception {
        server();
        // With no current user at the start, the non-null checks later in each sign-in test can
        // only be met by that sign-in.
        MyApplication.getInstance().setCurrentUser(null);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.ck_login)).setChecked(true);
        return login;
    }

    /** After QQ answers the sign-in and the profile request, the app logs the QQ account in on the server. */
    @Test
    public void qqSignInLogsTheReaderIn() throws Exception {
        UserLoginActivity login = loginScreen();
        tap(login.findViewById(R.id.menu_qq));
        // loginListener is private, so reflection fetches the QQ callback in order to play QQ's
        // answer to the sign-in.
        java.lang.reflect.Field f = UserLoginActivity.class.getDeclaredField("loginListener");
        f.setAccessible(true);
        // Cleared first so that assertNotNull below proves the listener made the profile request
        // during this test.
        UserInfo.waiting = null;
        ((IUiListener) f.get(login)).onComplete(new JSONObject("{\"ret\":0,\"openid\":\"QQ0001\",\"access_token\":\"qqtoken\",\"expires_in\":\"7776000\"}"));
        assertNotNull(UserInfo.waiting);
        // The avatar URL points at the test server's media, so any avatar fetch stays on the local
        // server.
        UserInfo.waiting.onComplete(new JSONObject("{\"ret\":0,\"nickname\":\"QQ读者\",\"figureurl\":\"f\",\"figureurl_qq_2\":\"" + CmsServer.shared().baseUrl() + "/media/face.png\"}"));
        // lastToast() is the failure message, so a refused login shows the toast the app
        // displayed.
        assertTrue(lastToast(), waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000));
        assertEquals("QQ读者", MyApplication.getInstance().getCurrentUser().getNick());
        // The server's users table must now hold a record whose qqopenid is the openid from the
        // sign-in answer.
        assertTrue(stored(CmsServer.shared(), "users", u -> u.has("qqopenid") && "QQ0001".equals(u.get("qqopenid").getAsString())));
    }

    /** WeChat hands its authorisation back to WXEntryActivity; the app trades the code for the account and logs it in. */
    @Test
    public void weChatSignInLogsTheReaderIn() throws Exception {
        UserLoginActivity login = loginScreen();
        tap(login.findViewById(R.id.menu_weixin));
        // 微信客户端为读者的微信账号发出授权码
        JsonObject code = new JsonObject();
        code.addProperty("code", "wxcode1");
        code.addProperty("openid", "oWx0001");
        // Code "wxcode1" is tied to openid "oWx0001" in the server's wxcodes table; the app's
        // exchange of the code is expected to yield that account.
        CmsServer.shared().table("wxcodes").add(code);
        // 微信客户端经 SDK 的通道把授权结果交给本应用的 WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode1";
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is the app's own package, so the SDK channel delivers the authorisation back
        // to this app.
        args.targetPkgName = login.getPackageName();
        args.bundle = b;
        drain();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The send starts an activity; next(login) hands over that intent, and WXEntryActivity is
        // launched with it to handle the response.
        start(WXEntryActivity.class, next(login));
        assertTrue(lastToast(), waitFor(() -> MyApplication.getInstance().getCurrentUser() != null, 10000));
        // The nick comes from the server's account for that openid; it is not set anywhere in this
        // test.
        assertEquals("微信读者", MyApplication.getInstance().getCurrentUser().getNick());
        assertTrue(stored(CmsServer.shared(), "users", u -> u.has("wxopenid") && "oWx0001".equals(u.get("wxopenid").getAsString())));
    }

    /** The reader switches to another app while the start images play; back on the start screen, the main screen opens. */
    @Test
    public void startOpensMainWhenTheReaderComesBack() throws Exception {
        server();
        ShadowChoreographer.setPaused(true); // frames follow the clock, so the start images take their time
        top(SplashActivity.class);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        // On a first run the consent dialog can appear before any start images load, so the wait
        // ends on whichever shows first.
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("SecretDialog") != null || !splash.imgurls.isEmpty(), 10000);
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
        // The consent is confirmed only if its dialog appeared; otherwise the images are already
        // loading.
        if (consent != null) consent.getDialog().findViewById(R.id.make_sure).performClick();
        assertTrue(waitFor(() -> !splash.imgurls.isEmpty(), 10000));
        // Pausing and stopping stands in for the reader switching to another app.
        c.pause().stop();
        top(Activity.class); // another app in front
        // in steps: one jump past a pending layout pass would run the banner's turns only at its end
        for (int i = 0; i < 100; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // While the app is away the images finish (is_over), but no activity may be started yet.
        assertTrue(splash.is_over);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        top(SplashActivity.class);
        // Bringing the start screen back to the front is what must start MainActivity.
        c.start().resume();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the start screen stays after the reader comes back", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
