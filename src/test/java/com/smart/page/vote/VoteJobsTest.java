package com.smart.page.vote;

import static com.smart.core.CoreTestSupport.items;
import static com.smart.core.CoreTestSupport.module;
import static com.smart.core.CoreTestSupport.start;
import static com.smart.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.CoreTestSupport;
import com.smart.page.base.MyApplication;
import com.smart.page.main.ShadowMyApplication;
import com.smart.heishui.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class VoteJobsTest {
    private CmsServer server;

    @BeforeClass
    public static void serve() {
        CmsServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.server();
        assertTrue(waitFor(() -> MyApplication.getInstance().getApitoken().length() > 0, 30000));
    }

    private VoteActivity openVote() throws Exception {
        Intent intent = module(38, "1", "投票");
        assertEquals(VoteActivity.class.getName(), intent.getComponent().getClassName());
        VoteActivity a = start(VoteActivity.class, intent);
        RecyclerView list = a.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> items(list) >= 3 && a.findViewById(R.id.vote_title) != null
                && "最美乡村评选".contentEquals(((TextView) a.findViewById(R.id.vote_title)).getText()), 10000));
        return a;
    }

    /** The vote module shows the event and its candidates. */
    @Test
    public void voteModuleShowsEventAndCandidates() throws Exception {
        openVote();
    }

    /** A logged-in user's vote is stored by the server for the candidate tapped. */
    @Test
    public void loggedInUserVotesForCandidate() throws Exception {
        CoreTestSupport.login("test", "123456");
        VoteActivity a = openVote();
        RecyclerView list = a.findViewById(R.id.recycle);
        View button = null;
        for (int i = 0; i < list.getChildCount() && button == null; i++) {
            button = list.getChildAt(i).findViewById(R.id.vote_btn);
        }
        button.performClick();
        assertTrue(waitFor(() -> server.table("uservotes").size() == 1, 10000));
        assertEquals(1, server.table("uservotes").get(0).get("voteid").getAsInt());
    }
}
