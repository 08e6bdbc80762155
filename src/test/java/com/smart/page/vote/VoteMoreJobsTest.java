/*
 * Checks the vote event's side screens reached from VoteActivity: search by candidate number, the
 * ranking leading to a candidate's detail, and the rule text. setUp starts the server before each
 * test. openVote waits until the event title 最美乡村评选 shows, so the event has loaded. hosted reaches
 * the list inside the fragment that VoteTypeFragmentActivity places in seach_fl, and that list
 * serves both search and ranking.
 */
package com.smart.page.vote;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.heishui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 投票活动的编号搜索、排行、选手详情与规则 */
@RunWith(RobolectricTestRunner.class)
public class VoteMoreJobsTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    private VoteActivity openVote() throws Exception {
        VoteActivity a = start(VoteActivity.class, module(38, "1", "投票"));
        assertTrue(waitFor(() -> "最美乡村评选".contentEquals(((TextView) a.findViewById(R.id.vote_title)).getText()), 10000));
        return a;
    }

    /**
     * Expects the fragment to be attached with its view already, so it is called only after start
     * has returned the host.
     */
    private static RecyclerView hosted(VoteTypeFragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(com.smart.page.R.id.seach_fl).getView().findViewById(R.id.recycle);
    }

    /** Typing a candidate's number finds only that candidate. */
    @Test
    public void searchFindsCandidateByNumber() throws Exception {
        VoteActivity a = openVote();
        tap(a.findViewById(R.id.vote_seach));
        VoteTypeFragmentActivity s = start(VoteTypeFragmentActivity.class, next(a));
        RecyclerView list = hosted(s);
        // The search box is a view inside the list, so it exists only once the list has bound the
        // row that holds it.
        assertTrue(waitFor(() -> items(list) > 0 && list.findViewById(R.id.top_search) != null, 10000));
        EditText box = list.findViewById(R.id.top_search);
        assertTrue(waitFor(() -> describe(list).contains("青山村") && describe(list).contains("绿水村") && describe(list).contains("桃花村"), 10000));
        // 2 is 绿水村's number: the wait below needs 绿水村 shown and the other two candidates gone.
        box.setText("2");
        assertTrue(describe(list), waitFor(() -> describe(list).contains("绿水村")
                && !describe(list).contains("青山村") && !describe(list).contains("桃花村"), 10000));
    }

    /** The ranking lists candidates by votes; a row opens the candidate with its rank and text. */
    @Test
    public void rankingThenCandidateDetail() throws Exception {
        VoteActivity a = openVote();
        tap(a.findViewById(R.id.vote_range));
        VoteTypeFragmentActivity r = start(VoteTypeFragmentActivity.class, next(a));
        RecyclerView list = hosted(r);
        assertTrue(waitFor(() -> items(list) >= 3 && describe(list).contains("青山村"), 10000));
        String shown = describe(list);
        // Positions in the description give the order 桃花村, 青山村, 绿水村, most votes first, which puts
        // 青山村 at rank 2 on its detail screen.
        assertTrue(shown, shown.indexOf("桃花村") < shown.indexOf("青山村") && shown.indexOf("青山村") < shown.indexOf("绿水村"));

        assertTrue(clickRow(list, "青山村"));
        VoteDetailActivity d = start(VoteDetailActivity.class, next(r));
        assertTrue(waitFor(() -> "青山村".contentEquals(((TextView) d.findViewById(R.id.vote_title)).getText())
                && "排名：2".contentEquals(((TextView) d.findViewById(com.smart.page.R.id.my_turn)).getText()), 10000));
        assertTrue(describe(d.getWindow().getDecorView()), describe(d.getWindow().getDecorView()).contains("青山村的介绍"));
    }

    /** "More" under the rules opens the rule screen with the event's description. */
    @Test
    public void rulesShowTheDescription() throws Exception {
        VoteActivity a = openVote();
        tap(a.findViewById(R.id.vote_rule_more));
        RuleDetailActivity r = start(RuleDetailActivity.class, next(a));
        // Checked without waiting, so the description must be on screen once start returns.
        assertTrue(describe(r.getWindow().getDecorView()).contains("为你喜爱的乡村投票"));
    }
}
