/*
 * Drives the picture-and-text post screen against the test CMS server from server(). One column
 * reaches the screen through the intent. An upload with no title must show a toast and store
 * nothing. A filled title and body must then reach the server's news table and close the screen.
 * The titles helper reads that table directly, so success is judged by server state and not by the
 * UI.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.heishui.R;
import com.smart.page.daweifabu.AddFaBuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicturePostJobTest {

    /** 已审核的发布者发一篇图文：选栏目、填标题内容、提交，服务器存下待审内容 */
    @Test
    public void publisherPostsAnArticle() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        publisher(srv);

        // MyFaBuActivity 的“发布图文”把栏目列表放在 send_object 里
        List<Publisher.Lmlist> lms = new ArrayList<>();
        Publisher.Lmlist lm = new Publisher.Lmlist();
        lm.setId(601);
        lm.setName("发布号文章");
        lms.add(lm);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddFaBuActivity.class);
        // The cast to Serializable selects the putExtra overload that stores the whole list as one
        // extra. The following assertion checks that the column name reached the label.
        in.putExtra("send_object", (Serializable) lms);
        AddFaBuActivity add = start(AddFaBuActivity.class, in);
        assertTrue(((TextView) add.findViewById(R.id.interview_lm)).getText().toString().contains("发布号文章"));

        // 没填标题：不发
        add.findViewById(R.id.interview_uoload).performClick();
        assertTrue(lastToast().contains("请输入标题"));
        // assertFalse passes when no matching title appears within 500 ms, which keeps this
        // negative check short.
        assertFalse(waitFor(() -> !titles(srv).isEmpty(), 500));

        ((EditText) add.findViewById(R.id.interview_task_title)).setText("乡村夜市开张");
        ((EditText) add.findViewById(R.id.interview_difficult)).setText("今晚七点开市");
        add.findViewById(R.id.interview_uoload).performClick();
        assertTrue(waitFor(() -> titles(srv).contains("乡村夜市开张"), 10000));
        assertTrue(waitFor(add::isFinishing, 5000));
    }

    /**
     * Keeps the titles of news rows whose publishid is 9. The has() checks skip rows missing
     * either field, so getAsInt and getAsString are never called on an absent member.
     */
    private static List<String> titles(CmsServer srv) {
        List<String> out = new ArrayList<>();
        for (JsonObject n : srv.table("news")) {
            if (n.has("title") && n.has("publishid") && n.get("publishid").getAsInt() == 9) out.add(n.get("title").getAsString());
        }
        return out;
    }
}
