/*
 * Drives the credit shop against a test CMS server as a logged-in user. The credit screen first
 * shows a balance of 100. The test redeems 定制水杯 through its dialog and checks that the server
 * holds one exchange and the user is left with 50 points, then checks the exchange record total
 * and a freshly started credit screen. A second test rotates while the exchange dialog is open and
 * expects no dialog with that tag in the rebuilt activity.
 */
package com.smart.core.creditshop;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.heishui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreditJobTest {

    @Test
    public void redeemPointsInTheShopThenSeeRecordsAndHistory() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class);
        Activity credit = start(CreditActivity.class, in);
        // The balance is shown in brackets, so going from [100] here to [50] at the end matches
        // the 50 points recorded as used.
        assertTrue(waitFor(() -> screen(credit).contains("[100]"), 10000));

        tap(credit.findViewById(R.id.credit_exchange));
        Activity shop = start(CreditShopActivity.class, next(credit));
        RecyclerView goods = shop.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> describe(goods).contains("帆布袋"), 10000));
        assertTrue(clickRow(goods, "定制水杯"));
        Activity info = start(GoodsInfoActivity.class, next(shop));
        assertTrue(waitFor(() -> screen(info).contains("积分兑换礼品"), 10000));
        tap(info.findViewById(R.id.credit_exchange));
        // The exchange button lives inside the dialog fragment tagged ExchangeGoodsDialog, so it
        // is looked up through the fragment manager rather than the activity.
        tap(dialog(((FragmentActivity) info).getSupportFragmentManager(), "ExchangeGoodsDialog").findViewById(R.id.goods_exchange));
        assertTrue(waitFor(() -> srv.table("exchanges").size() == 1, 10000));
        // The users row with id 1 is the logged-in account, and its integral has dropped from 100
        // to 50.
        assertEquals(50, field(srv, "users", 1, "integral"));

        tap(credit.findViewById(R.id.live_share));
        Activity records = start(ExchangeRecordActivity.class, next(credit));
        assertTrue(waitFor(() -> screen(records).contains("合计使用积分：50"), 10000));

        // A new credit screen built from the same intent has to read the balance and history
        // again, so it shows the state after the exchange.
        Activity again = start(CreditActivity.class, in);
        assertTrue(waitFor(() -> screen(again).contains("[50]") && screen(again).contains("兑换定制水杯"), 10000));
    }

    /** 兑换弹窗打开时转屏：系统重建的空弹窗关闭，而不是留下一个点了没反应的兑换按钮 */
    @Test
    public void exchangeSheetRebuiltAfterRotationCloses() throws Exception {
        server();
        login("test", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class).putExtra("send_int", 1);
        ActivityController<GoodsInfoActivity> c = Robolectric.buildActivity(GoodsInfoActivity.class, in).setup();
        assertTrue(waitFor(() -> screen(c.get()).contains("积分兑换礼品"), 10000));
        tap(c.get().findViewById(R.id.credit_exchange));
        // This only makes sure the dialog is showing before recreate, so the null check afterwards
        // is about the rebuilt activity alone.
        dialog(c.get().getSupportFragmentManager(), "ExchangeGoodsDialog");
        c.recreate();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("ExchangeGoodsDialog"));
    }
}
