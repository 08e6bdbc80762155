package com.smart.core.xwmcenter;

import com.smart.page.main.ShadowMyApplication;
import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.saleandsupply.SupplyGoodsInfoActivity;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class XwmMapJobTest {

    @BeforeClass
    public static void serve() {
        boot();
    }

    @Test
    public void listingAddressIsShownInTheMapBubble() throws Exception {
        CmsServer srv = server();
        // the app fetches its api token at start-up; the detail request is signed with it
        waitFor(() -> !TextUtils.isEmpty(MyApplication.getInstance().getApitoken()), 5000);
        int id = idOf(srv, "supplies", "新鲜柑橘");
        for (JsonObject o : srv.table("supplies")) if (o.get("id").getAsInt() == id) o.addProperty("address", "城东街 12 号");
        Activity info = start(SupplyGoodsInfoActivity.class, new Intent().putExtra("send_int", id));
        assertTrue(waitFor(() -> screen(info).contains("新鲜柑橘，产地直供"), 10000));
        Thread.sleep(1000);
        tap(info.findViewById(R.id.supply_addrview));
        Intent in = next(info);
        assertEquals(LocatActivity.class.getName(), in.getComponent().getClassName());
        assertEquals(30.0, in.getDoubleExtra("send_int", 0), 1e-9);
        Activity map = start(LocatActivity.class, in);
        assertTrue(describe(map.findViewById(R.id.bmapView)).contains("城东街 12 号"));
    }
}
