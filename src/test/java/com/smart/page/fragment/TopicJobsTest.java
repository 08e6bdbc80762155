/*
 * Checks the topic module end to end in Robolectric. The test hosts the topic list, taps one topic
 * and follows the intent that tap starts into TypeinforActivity. It waits there for the topic's
 * articles, then shares the topic by SMS and checks the text that is sent. setUp keeps the server
 * so the test can build the expected share prefix from its base URL.
 */
package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.page.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 专题：专题列表、专题页（分享） */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {
    /**
     * Set in setUp; its base URL becomes both the stored share address and the prefix the shared
     * text must start with.
     */
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /** #15 #16 专题模块：列出专题，点一个进入专题页看它的稿件，再分享它 */
    @Test
    public void topicListOpensATopicThatIsShared() throws Exception {
        View list = hosted(module(5, "0", "专题"));
        RecyclerView rv = list.findViewById(com.smart.heishui.R.id.recycle);
        tap(row(rv, "重点工作专题"));
        Intent in = next(activityOf(rv));
        // The started intent names the fragment TypeinforActivity should host, and SubjectFragment
        // is the topic page.
        assertEquals("SubjectFragment", in.getStringExtra("send_fragmenttype"));

        FragmentActivity topic = start(TypeinforActivity.class, in);
        View page = topic.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView();
        // The articles arrive asynchronously, so waitFor keeps checking for up to 10000 ms until
        // both titles appear on the page.
        assertTrue(waitFor(() -> describe(page).contains("专题报道 1") && describe(page).contains("专题报道 2"), 10000));
        assertTrue(describe(page).contains("重点工作专题"));

        // 启动页存下的分享地址（app/getotherinterface）
        com.smart.core.tools.PreferencesHelper.getInstance().setShare(server.baseUrl() + "/page");
        tap(topic.findViewById(R.id.live_share));
        tap(ShadowDialog.getLatestDialog().findViewById(com.smart.heishui.R.id.view_share_sms));
        // The SMS option starts an intent that carries the real send intent in EXTRA_INTENT, the
        // way a chooser does, so the text is read from the inner one.
        Intent send = next(topic).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the topic title followed directly by the stored share address and "/page/";
        // whatever sits between that prefix and "/show/special?id=1" is not checked, and the text
        // itself is the failure message.
        assertTrue(text, text.startsWith("重点工作专题" + server.baseUrl() + "/page/") && text.endsWith("/show/special?id=1"));
    }
}
