package com.smart.page.talk;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.page.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkScreensTest {

    /** Search finds a post; tapping its category opens that category's list, not another search. */
    @Test
    public void searchThenCategoryOpensClassList() throws Exception {
        server();
        TalkMainActivity home = start(TalkMainActivity.class, module(47, "0", "问政"));
        home.findViewById(R.id.iv_search_talk_main).performClick();
        TalkSearchListActivity s = start(TalkSearchListActivity.class, next(home));
        ((EditText) s.findViewById(R.id.edit_search_hot_main)).setText("公交");
        s.findViewById(R.id.tv_search_hot_main).performClick();
        RecyclerView list = s.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> items(list) > 1, 10000));
        View category = null;
        for (int i = 0; i < list.getChildCount() && category == null; i++) {
            category = list.getChildAt(i).findViewById(R.id.myhelp_text_classname);
        }
        category.performClick();
        Intent toClass = next(s);
        assertEquals(1, toClass.getIntExtra("class", 0));

        TalkTypeClassListActivity c = start(TalkTypeClassListActivity.class, toClass);
        TextView title = c.findViewById(R.id.title);
        RecyclerView classList = c.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> "城市建设".contentEquals(title.getText()) && items(classList) > 0, 10000));
    }
}
