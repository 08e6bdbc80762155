package com.smart.page.vote;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {
    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = server();
    }

    /** The vote module shows the event and its candidates; a logged-in user's vote is stored by the server for the candidate tapped. */
    @Test
    public void loggedInUserVotesForCandidate() throws Exception {
        login("test", "123456");
        VoteActivity a = start(VoteActivity.class, module(38, "1", "投票"));
        RecyclerView list = a.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> items(list) >= 3 && a.findViewById(R.id.vote_title) != null
                && "最美乡村评选".contentEquals(((TextView) a.findViewById(R.id.vote_title)).getText()), 10000));
        View button = null;
        for (int i = 0; i < list.getChildCount() && button == null; i++) {
            button = list.getChildAt(i).findViewById(R.id.vote_btn);
        }
        button.performClick();
        assertTrue(waitFor(() -> server.table("uservotes").size() == 1, 10000));
        assertEquals(1, server.table("uservotes").get(0).get("voteid").getAsInt());
    }
}
