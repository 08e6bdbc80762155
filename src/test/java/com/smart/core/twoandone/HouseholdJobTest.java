/*
 * Exercises the household side of module 18 against the CMS test server. householdButton opens the
 * entrance and follows its household button. Which screen appears depends on server state: an
 * unlinked user gets the helper search (SupportListFragment), and once a target row carries uid 1,
 * that household's own page (MyTargetInfoFragment). Tests shape that state by editing target rows
 * through target() before logging in, then read the rows again to check what the app sent.
 */
package com.smart.core.twoandone;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseholdJobTest {

    private static JsonObject target(CmsServer srv, int id) {
        for (JsonObject t : srv.table("targets")) if (t.get("id").getAsInt() == id) return t;
        // Failing here, with the id in the message, avoids a NullPointerException later in the
        // test.
        throw new AssertionError("no target " + id);
    }

    /** The household button of the aid entrance (module 18) and the screen it opens. */
    private static Activity householdButton() throws Exception {
        Activity entrance = start(TypeinforActivity.class, module(18, "0", "结对帮扶"));
        assertTrue(waitFor(() -> screen(entrance).contains("*结对帮扶说明"), 10000));
        tap(entrance.findViewById(R.id.povertyer));
        // The same TypeinforActivity class is started again; the send_fragmenttype extra in the
        // queued intent chooses the fragment it shows.
        return start(TypeinforActivity.class, next(entrance));
    }

    @Test
    public void householdSearchesHisHelperByPhoneAndAsksToBeLinked() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Activity search = householdButton();
        assertEquals("SupportListFragment", search.getIntent().getStringExtra("send_fragmenttype"));
        RecyclerView list = search.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(list).contains("周帮扶"), 10000));

        type(search, R.id.top_search, "13800000010");
        // Typing a phone number must drop the other helper from the list and keep the matching
        // one.
        assertTrue(waitFor(() -> !describe(list).contains("周帮扶") && describe(list).contains("李帮扶"), 10000));
        assertTrue(clickRow(list, "李帮扶"));
        Activity helper = start(Target_HelperDetailActivity.class, next(search));
        RecyclerView households = helper.findViewById(R.id.support_recyclerView);
        assertTrue(waitFor(() -> describe(households).contains("刘奶奶"), 10000));

        assertTrue(clickRow(households, "刘奶奶"));
        Activity bind = start(BindSupportActivity.class, next(helper));
        assertTrue(screen(bind).contains("李帮扶") && screen(bind).contains("刘奶奶"));
        tap(bind.findViewById(R.id.bind));
        JsonObject t = target(srv, 2);
        // Binding stores user 1 on target 2 with status 2, the pending state a helper later
        // confirms, while target 1 must keep uid 0.
        assertTrue(lastToast(), waitFor(() -> t.get("uid").getAsInt() == 1, 10000));
        assertEquals(2, t.get("status").getAsInt());
        assertEquals(0, target(srv, 1).get("uid").getAsInt());
    }

    @Test
    public void householdOpensAProductAndSeesItsDetail() throws Exception {
        CmsServer srv = server();
        // Linking target 1 to user 1 makes householdButton open the linked household view instead
        // of the search.
        target(srv, 1).addProperty("uid", 1);
        login("test", "123456");
        Activity mine = householdButton();
        RecyclerView products = mine.findViewById(R.id.recycle);
        tap(row(products, "修缮房屋"));
        Activity p = start(ProductInfoActivity.class, next(mine));
        assertTrue(waitFor(() -> screen(p).contains("修缮房屋"), 10000));
        assertTrue(screen(p), screen(p).contains("详情：屋顶翻新") && screen(p).contains("时间：2025-12-08")
                && screen(p).contains("李帮扶") && screen(p).contains("王大爷"));
        // The other product of the same household must not appear in this product's detail.
        assertFalse(screen(p).contains("送米送油"));
    }

    @Test
    public void linkedHouseholdSeesHisHelperAndAddsAProduct() throws Exception {
        CmsServer srv = server();
        JsonObject t = target(srv, 1);
        t.addProperty("uid", 1);
        login("test", "123456");
        Activity mine = householdButton();
        assertEquals("MyTargetInfoFragment", mine.getIntent().getStringExtra("send_fragmenttype"));
        assertTrue(waitFor(() -> screen(mine).contains("李帮扶") && screen(mine).contains("送米送油"), 10000));
        // The page lists the linked household alone, so target 2's name must be absent.
        assertFalse(screen(mine).contains("刘奶奶"));

        tap(mine.findViewById(R.id.live_share));
        Activity add = start(AddProductActivity.class, next(mine));
        // 标题一栏紧跟在文件格子的最后一行下面，中间没有空白
        followsRows(add.findViewById(R.id.recycle_addproduct), add.findViewById(R.id.product_title));
        type(add, R.id.product_title, "春耕帮扶");
        type(add, R.id.product_time, "2026-03-01");
        type(add, R.id.product_des, "送化肥");
        tap(add.findViewById(R.id.product_uoload));
        assertTrue(lastToast(), waitFor(add::isFinishing, 10000));
        JsonObject p = srv.table("products").get(srv.table("products").size() - 1);
        assertEquals("春耕帮扶", p.get("title").getAsString());
        // The new product is filed under the linked target and its helper, both id 1 in the seed
        // data.
        assertEquals(1, p.get("targetid").getAsInt());
        assertEquals(1, p.get("supportid").getAsInt());
    }
}
