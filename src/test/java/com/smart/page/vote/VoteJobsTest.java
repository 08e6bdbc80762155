package com.smart.page.vote;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
        View tapped = row(list, "青山村");
        tap(tapped.findViewById(R.id.vote_btn));
        assertTrue(waitFor(() -> server.table("uservotes").size() == 1, 10000));
        assertEquals(1, server.table("uservotes").get(0).get("voteid").getAsInt());
        assertEquals(idOf(server, "voteitems", "青山村"), server.table("uservotes").get(0).get("itemid").getAsInt());
        assertTrue(waitFor(() -> "6票".contentEquals(((TextView) tapped.findViewById(R.id.vote_count)).getText()), 10000));
        // The page states 总票数为1票: a vote for another candidate is refused in those words, and none is stored.
        // The refusal gives the candidate's count as the server has it, here with another user's vote since the page loaded.
        View other = row(list, "绿水村");
        for (JsonObject o : server.table("voteitems")) if ("绿水村".equals(o.get("title").getAsString())) o.addProperty("votecount", 4);
        tap(other.findViewById(R.id.vote_btn));
        assertTrue(waitFor(() -> lastToast().contains("每人参与投票的总票数为1票"), 10000));
        assertTrue(waitFor(() -> "4票".contentEquals(((TextView) other.findViewById(R.id.vote_count)).getText()), 10000));
        assertEquals(1, server.table("uservotes").size());
    }
}
