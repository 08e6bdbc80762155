/*
 * Tests the help (互助) posts that open as module 16 through TypeinforActivity, whose intent names
 * MyHelpFragment. One test logs in, follows a post, and checks both the server's follow count and
 * that only the followed post appears under the user's follows. The other tests do not log in: one
 * checks that a row opens its detail, and one that a post's class name opens a list of that class
 * only. The posts helper starts the list and waits until both seeded posts are shown.
 */
package com.smart.core.myhelp;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpJobTest {

    @Test
    public void browseHelpPostsFollowOneAndFindItInMyFollows() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Intent in = module(16, "0", "互助");
        assertEquals("MyHelpFragment", in.getStringExtra("send_fragmenttype"));
        Activity a = start(TypeinforActivity.class, in);
        RecyclerView posts = a.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(posts).contains("求助：老人走失") && describe(posts).contains("寻找丢失的钱包"), 15000));

        // The id is read from the helps table before the tap, so the follow count can be checked
        // on that exact row.
        int id = idOf(srv, "helps", "求助：老人走失");
        tap(row(posts, "求助：老人走失").findViewById(R.id.myhelp_follow));
        assertTrue(waitFor(() -> field(srv, "helps", id, "follows") == 1, 10000));

        Activity mine = start(MyFollowHelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFollowHelpActivity.class));
        assertTrue(waitFor(() -> screen(mine).contains("求助：老人走失"), 10000));
        // The other seeded post was never followed, so its absence shows the list is filtered and
        // is not the whole feed.
        assertTrue(!screen(mine).contains("寻找丢失的钱包"));
    }

    /** The help list (module 16) on screen, once its posts are there. */
    private static RecyclerView posts() throws Exception {
        Activity a = start(TypeinforActivity.class, module(16, "0", "互助"));
        RecyclerView posts = a.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(posts).contains("求助：老人走失") && describe(posts).contains("寻找丢失的钱包"), 15000));
        return posts;
    }

    @Test
    public void aPostOpensItsDetail() throws Exception {
        server();
        RecyclerView posts = posts();
        tap(row(posts, "求助：老人走失"));
        Activity d = start(HelpInfoActivity.class, next(activityOf(posts)));
        assertTrue(waitFor(() -> screen(d).contains("#求助#求助：老人走失"), 10000));
        // Passing the screen text as the message shows what was rendered when any of the three
        // labels is missing.
        assertTrue(screen(d), screen(d).contains("编辑") && screen(d).contains("未处理") && screen(d).contains("0人关注"));
    }

    @Test
    public void aPostsClassOpensThePostsOfThatClass() throws Exception {
        server();
        RecyclerView posts = posts();
        tap(row(posts, "求助：老人走失").findViewById(R.id.myhelp_text_classname));
        Activity c = start(ClassHelpActivity.class, next(activityOf(posts)));
        assertTrue(waitFor(() -> screen(c).contains("求助：老人走失"), 10000));
        // 寻找丢失的钱包 is in the full list but must not be here, which shows the class screen filters
        // by class.
        assertFalse(screen(c).contains("寻找丢失的钱包"));
    }
}
