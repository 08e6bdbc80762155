package com.smart.core.recommend;

import com.smart.page.main.ShadowMyApplication;
import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class SuggestionJobTest {

    @BeforeClass
    public static void serve() {
        boot();
    }

    private static Activity suggestions() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TypeinforActivity.class)
                .putExtra("send_fragmenttype", "RecommendFragment").putExtra("send_title", "建议");
        return start(TypeinforActivity.class, in);
    }

    @Test
    public void browseSuggestionsAndReadTheReply() throws Exception {
        server();
        login("test", "123456");
        Activity a = suggestions();
        RecyclerView list = a.findViewById(R.id.recycle);
        assertTrue(screen(a), waitFor(() -> describe(list).contains("推荐线索 1") && describe(list).contains("推荐线索 2"), 15000));
        assertTrue(clickRow(list, "推荐线索 1"));
        Intent open = next(a);
        assertEquals(RecommendDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity d = start(RecommendDetailActivity.class, open);
        assertTrue(waitFor(() -> screen(d).contains("感谢建议，已转交相关部门"), 10000));
        assertTrue(screen(d).contains("推荐线索 1"));
    }

    @Test
    public void submitASuggestionAndFindItAmongMine() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity a = suggestions();
        tap(a.findViewById(R.id.circle_upload));
        Intent open = next(a);
        assertEquals(RecommendUploadActivity.class.getName(), open.getComponent().getClassName());
        Activity up = start(RecommendUploadActivity.class, open);
        EditText text = up.findViewById(R.id.recommend_text);
        text.setText("建议在东街增设路灯");
        tap(up.findViewById(R.id.upload));
        assertTrue(waitFor(() -> {
            for (JsonObject o : srv.table("recommends")) {
                if ("建议在东街增设路灯".equals(o.get("recommend").getAsString())) return o.get("uid").getAsInt() == 1;
            }
            return false;
        }, 10000));
        assertTrue(waitFor(() -> text.getText().length() == 0, 5000));

        tap(a.findViewById(com.smart.page.R.id.my_turn));
        Intent mine = next(a);
        assertEquals(MyRecommendActivity.class.getName(), mine.getComponent().getClassName());
        Activity m = start(MyRecommendActivity.class, mine);
        RecyclerView rows = m.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(rows).contains("建议在东街增设路灯"), 10000));
        assertTrue(describe(rows).contains("待处理"));
        assertFalse(describe(rows).contains("推荐线索 1"));
    }
}
