/*
 * Browses supply listings (module 17) as a guest. The first list shows 土鸡蛋 but not 二手自行车, and
 * opening 新鲜柑橘 shows its seller phone and description. Calling that phone after confirmation must
 * start a tel: intent and raise the listing's calls count on the server to 1. The address view
 * must open LocatActivity with the address and coordinates, and the map then shows the address.
 */
package com.smart.core.saleandsupply;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.xwmcenter.LocatActivity;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupplyJobTest {

    @Test
    public void browseByClassOpenOneCallTheSellerAndSeeTheMap() throws Exception {
        CmsServer srv = server();
        Intent in = module(17, "", "供求信息");
        Activity list = start(SupplyActivity.class, in);
        RecyclerView goods = list.findViewById(R.id.main_right_rv);
        assertTrue(waitFor(() -> describe(goods).contains("土鸡蛋"), 15000));
        assertTrue(screen(list).contains("二手物品"));
        // 二手物品 is on screen as a class name while 二手自行车 is missing, so the right-hand list is
        // filtered and does not show every listing.
        assertFalse(describe(goods).contains("二手自行车"));

        assertTrue(clickRow(goods, "新鲜柑橘"));
        Activity info = start(SupplyGoodsInfoActivity.class, next(list));
        RecyclerView phones = info.findViewById(R.id.supply_good_phone);
        assertTrue(waitFor(() -> describe(phones).contains("13800000003"), 15000));
        assertTrue(screen(info).contains("新鲜柑橘，产地直供"));

        // The id is taken before the call so the calls counter can be checked on that listing's
        // row.
        int id = idOf(srv, "supplies", "新鲜柑橘");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(clickRow(phones, "13800000003"));
        confirmDialog("确认拨打此电话号码吗？");
        assertEquals("tel:13800000003", next(info).getDataString());
        // The counter is raised by a request to the server, so the test polls for it instead of
        // reading it once.
        assertTrue(waitFor(() -> field(srv, "supplies", id, "calls") == 1, 10000));

        tap(info.findViewById(R.id.supply_addrview));
        Intent map = next(info);
        assertEquals(LocatActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("县城", map.getStringExtra("send_string"));
        // The coordinates travel as doubles under send_int and send_float, 30.0 and 104.0 for this
        // listing, and LocatActivity reads the same keys.
        assertEquals(30.0, map.getDoubleExtra("send_int", 0), 1e-9);
        assertEquals(104.0, map.getDoubleExtra("send_float", 0), 1e-9);
        // 地图上的气泡写着货品的地址
        Activity located = start(LocatActivity.class, map);
        assertTrue(describe(located.findViewById(R.id.bmapView)).contains("县城"));
    }
}
