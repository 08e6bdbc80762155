package com.smart.page.talk;

import static com.smart.core.CoreTestSupport.items;
import static com.smart.core.CoreTestSupport.module;
import static com.smart.core.CoreTestSupport.next;
import static com.smart.core.CoreTestSupport.start;
import static com.smart.core.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.CoreTestSupport;
import com.smart.page.R;
import com.smart.page.base.MyApplication;
import com.smart.page.main.ShadowMyApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class TalkScreensTest {

    @BeforeClass
    public static void serve() {
        CmsServer.shared();
    }

    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.server();
        assertTrue(waitFor(() -> MyApplication.getInstance().getApitoken().length() > 0, 30000));
    }

    /** The talk module (type 47) opens the talk home: topic header and newest posts from the server. */
    @Test
    public void moduleOpensTalkHome() throws Exception {
        Intent intent = module(47, "0", "问政");
        assertEquals(TalkMainActivity.class.getName(), intent.getComponent().getClassName());
        TalkMainActivity a = start(TalkMainActivity.class, intent);
        TextView title = a.findViewById(R.id.tv_title_talk_main);
        RecyclerView list = a.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> "问政平台".contentEquals(title.getText()) && items(list) >= 3, 10000));
    }

    /** Search finds a post; tapping its category opens that category's list, not another search. */
    @Test
    public void searchThenCategoryOpensClassList() throws Exception {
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
        assertEquals(TalkTypeClassListActivity.class.getName(), toClass.getComponent().getClassName());
        assertEquals(1, toClass.getIntExtra("class", 0));

        TalkTypeClassListActivity c = start(TalkTypeClassListActivity.class, toClass);
        TextView title = c.findViewById(R.id.title);
        RecyclerView classList = c.findViewById(R.id.recycler_talk_main);
        assertTrue(waitFor(() -> "城市建设".contentEquals(title.getText()) && items(classList) > 0, 10000));
    }

    /** A logged-in user posts a text talk in a category; the server stores the post. */
    @Test
    public void postTextTalkInCategory() throws Exception {
        CoreTestSupport.login("test", "123456");
        int before = server.table("politics").size();
        Intent intent = new Intent(MyApplication.getInstance(), TalkUploadImgActivity.class).putExtra("send_string", "help");
        TalkUploadImgActivity a = start(TalkUploadImgActivity.class, intent);
        RecyclerView classes = a.findViewById(R.id.recyclerView_class);
        assertTrue(waitFor(() -> items(classes) == 2, 10000));
        classes.getChildAt(1).performClick();
        ((EditText) a.findViewById(R.id.input_circle)).setText("路灯坏了");
        a.findViewById(R.id.upload).performClick();
        assertTrue(waitFor(() -> server.table("politics").size() == before + 1, 10000));
    }
}
