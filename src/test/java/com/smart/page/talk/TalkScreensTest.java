/*
 * Drives the talk (问政) screens against the test CmsServer: a search that leads into a category's
 * list, and the paging of the 最热 tab. Each test starts the server, opens the talk home with
 * module(47, "0", "问政"), and follows each screen's outgoing Intent through next. It waits with
 * waitFor because the lists fill in asynchronously.
 */
package com.smart.page.talk;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.page.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkScreensTest {

    /** Search finds a post; tapping its category opens that category's list, not another search. */
    @Test
    public void searchThenCategoryOpensClassList() throws Exception {
        // Called for its effect before any screen starts; this test does not need the returned
        // server.
        server();
        TalkMainActivity home = start(TalkMainActivity.class, module(47, "0", "问政"));
        home.findViewById(R.id.iv_search_talk_main).performClick();
        TalkSearchListActivity s = start(TalkSearchListActivity.class, next(home));
        ((EditText) s.findViewById(R.id.edit_search_hot_main)).setText("公交");
        s.findViewById(R.id.tv_search_hot_main).performClick();
        RecyclerView list = s.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> items(list) > 1, 10000));
        View category = null;
        // Takes the first shown row that has a category label; a row without one gives null from
        // findViewById, so the loop moves on.
        for (int i = 0; i < list.getChildCount() && category == null; i++) {
            category = list.getChildAt(i).findViewById(R.id.myhelp_text_classname);
        }
        category.performClick();
        Intent toClass = next(s);
        // Category id 1 is the one whose list below must be titled 城市建设.
        assertEquals(1, toClass.getIntExtra("class", 0));

        TalkTypeClassListActivity c = start(TalkTypeClassListActivity.class, toClass);
        TextView title = c.findViewById(R.id.title);
        RecyclerView classList = c.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> "城市建设".contentEquals(title.getText()) && items(classList) > 0, 10000));
    }

    /** 最热 lists the posts by most follows; scrolling to the end asks for the posts after the last one shown, with none twice. */
    @Test
    public void hotListPagesOnFromTheLastShown() throws Exception {
        CmsServer srv = server();
        // 热帖4 … 热帖12 的关注数依次减少，都多过种子里的三帖
        for (int k = 4; k <= 12; k++) {
            JsonObject p = srv.table("politics").get(0).deepCopy();
            p.addProperty("id", k);
            p.addProperty("content", "热帖" + k);
            p.addProperty("follows", 20 - k);
            srv.table("politics").add(p);
        }
        TalkMainActivity home = start(TalkMainActivity.class, module(47, "0", "问政"));
        RecyclerView list = home.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 9, 10000));
        tap(((TabLayout) home.findViewById(R.id.tab_layout_talk_main)).getTabAt(1).view);
        row(list, "热帖4");
        // 第一页 8 帖和底部的加载栏；上滑接着取余下的 4 帖
        assertTrue(waitFor(() -> {
            list.scrollBy(0, 2000);
            // 13 is the twelve posts plus the footer, so a post fetched twice would push the count
            // past it.
            return list.getAdapter().getItemCount() == 13;
        }, 10000));
        // Brings the tail of the list on screen so row can find the seed post, which ranks after
        // all nine added posts.
        list.scrollToPosition(11);
        row(list, "建议增设公交线路");
    }
}
