/*
 * Exercises a local-life place page opened through NewsUtil.GoNewLifeActivity with id 1. The first
 * test reads the description, calls a phone row after confirming, starts a map route, opens the QR
 * dialog, and likes and favourites the place. It then posts a comment, with each server-side
 * effect checked in the CmsServer tables. The second test recreates the page with the QR dialog
 * open and checks that the rebuilt dialog still shows the account text.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cmsserver.CmsServer;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.newleft.NewLifeInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocalLifePlaceJobTest {

    /** 本地生活商家：详情和评论，拨电话、地图导航、微信二维码、点赞、收藏、发评论 */
    @Test
    public void placeShowsDetailAndTakesActions() throws Exception {
        CmsServer srv = server();
        login("test", "123456");
        // With CALL_PHONE granted, the confirmed call is started as ACTION_CALL and not as a dial
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.baidu.BaiduMap";
        // An installed package under this name is what the route popup's option looks for before
        // it starts a route intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoNewLifeActivity(list, 1);
        NewLifeInfoActivity place = start(NewLifeInfoActivity.class, next(list));
        assertTrue(waitFor(() -> screen(place).contains("豆花饭简介") && screen(place).contains("推荐"), 10000));
        quiet();

        RecyclerView comments = place.findViewById(R.id.rv_comment);
        items(comments);
        RecyclerView phones = comments.findViewById(R.id.liferecycle);
        // clickRow reports whether a row with this text was found and clicked.
        assertTrue(clickRow(phones, "0800-7654321"));
        confirmDialog("确认拨打0800-7654321吗？");
        Intent call = next(place);
        // The call intent must carry the number as a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0800-7654321", call.getDataString());

        tap(comments.findViewById(R.id.lifeaddr));
        PopupWindow route = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(route.isShowing());
        tap(route.getContentView().findViewById(R.id.item_popupwindows_camera));
        // The route intent's URI must start with the place's coordinates as the destination.
        assertTrue(next(place).getDataString().startsWith("baidumap://map/direction?destination=30.0,104.0"));

        tap(comments.findViewById(R.id.linear_wxid));
        assertNotNull(place.getSupportFragmentManager().findFragmentByTag("WXQrcodeDialog"));

        tap(place.findViewById(R.id.news_digg));
        // One tap should raise diggs on row 1 of newsides, the place that was opened, to 1.
        assertTrue(waitFor(() -> field(srv, "newsides", 1, "diggs") == 1, 10000));
        tap(place.findViewById(R.id.news_fav));
        assertTrue(waitFor(() -> field(srv, "newsides", 1, "fav") == 1, 10000));

        tap(place.findViewById(R.id.tv_comment));
        send(place.getSupportFragmentManager(), "comment", "味道正宗");
        assertTrue(waitFor(() -> stored(srv, "comments", c -> "味道正宗".equals(c.get("content").getAsString())
                && "newsides".equals(c.get("target").getAsString())), 10000));
    }

    /** 转屏后系统重建的微信二维码对话框仍显示商家的微信名和微信号 */
    @Test
    public void qrcodeDialogKeepsTheAccountWhenRebuilt() throws Exception {
        server();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoNewLifeActivity(list, 1);
        // This test needs no login; the controller is kept so the page can be recreated.
        ActivityController<NewLifeInfoActivity> c = Robolectric.buildActivity(NewLifeInfoActivity.class, next(list)).setup();
        assertTrue(waitFor(() -> screen(c.get()).contains("豆花饭简介"), 10000));
        quiet();
        RecyclerView comments = c.get().findViewById(R.id.rv_comment);
        items(comments);
        tap(comments.findViewById(R.id.linear_wxid));
        c.recreate();
        View qr = dialog(c.get().getSupportFragmentManager(), "WXQrcodeDialog").getWindow().getDecorView();
        // describe(qr) is also the assertion message, so a mismatch prints the dialog's text.
        assertTrue(describe(qr), describe(qr).contains("[豆花饭] [微信号：wx1]"));
    }
}
