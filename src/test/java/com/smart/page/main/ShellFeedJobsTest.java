/*
 * Drives the home feed, one column list, the scan icon, the live tab and the update offer against
 * the shared content server. Each test checks a screen through the text it shows and the intents
 * it starts. A test opens MainActivity or hosts one fragment, waits for server-filled text to
 * appear, taps it, and reads the next started intent through opened(). Some tests edit the
 * server's tables in place before the screen loads, and the update test puts its value back in a
 * finally block. The scan test builds its own camera frame and hands the scanner's result back to
 * MainActivity itself.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.smart.cmsserver.CmsServer;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.heishui.R;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.activity.VodDetailActivity;
import com.smart.page.fmtvlive.TvLiveMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;

/** The home feed, a column list, their banners and module grid, the scan icon, the live tab and the update check, entered as the program enters them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShellFeedJobsTest {

    @Before
    public void serve() throws Exception {
        // Called before each test; the tests below read and edit the server's tables through
        // CmsServer.shared().
        server();
    }

    /** Taps the row or tile that shows the text, as a finger on the text would. */
    private static void tapText(View root, String text) {
        // findText gives the view that holds the text; the loop below climbs from it to the first
        // ancestor with a click listener, the view itself included, since the listener may sit on
        // a row or tile root rather than on the label.
        View v = findText(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Takes the next started intent off the activity's queue, so each call consumes one start and
     * two calls in a row check two successive starts. An id of 0 skips the extra check; otherwise
     * "send_int" must equal it, and a missing extra reads as -1 and fails.
     */
    private static void opened(FragmentActivity from, Class<?> cls, int id) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        if (id > 0) assertEquals(id, next.getIntExtra("send_int", -1));
    }

    private static FragmentColHomePage feed(MainActivity main) throws Exception {
        final FragmentColHomePage feed = fragment(main, FragmentColHomePage.class);
        // Waits up to 10 s for the partition news title, so callers work on a screen already
        // filled from the server.
        assertTrue(waitFor(() -> describe(feed.getView()).contains("快讯：明日有雨"), 10000));
        return feed;
    }

    @Test
    public void homeFeedShowsBannerNoticeModulesAndNews() throws Exception {
        FragmentColHomePage feed = feed(startMain());
        String shown = describe(feed.getView());
        // scroll notice (it turns every 3 s), module grid, partition news
        assertTrue(shown, shown.matches(".*\\[快讯\\] \\[(县委召开全体会议|志愿者招募报名)\\].*"));
        assertTrue(shown, shown.contains("[电视直播] [广播电台]"));
        // The partition news row shows its title and its view count side by side.
        assertTrue(shown, shown.contains("[快讯：明日有雨] [130浏览]"));
        ViewPager banner = feed.getView().findViewById(R.id.banner);
        // The home column's banner pager holds two pages.
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping the news title must open its detail page with news id 13 in send_int.
        tapText(feed.getView(), "快讯：明日有雨");
        opened((FragmentActivity) feed.getActivity(), NewsDetailActivity.class, 13);
    }

    @Test
    public void videoSetCellOpensItsVideo() throws Exception {
        MainActivity main = startMain();
        RecyclerView strip = feed(main).getView().findViewById(R.id.recycler_home_audio);
        // The first cell of the horizontal video-set strip must open VodDetailActivity for video
        // 3.
        touch(strip.getChildAt(0));
        opened(main, VodDetailActivity.class, 3);
    }

    @Test
    public void bannerNoticeAndModuleEntriesOpenTheirPages() throws Exception {
        MainActivity main = startMain();
        FragmentColHomePage feed = feed(main);
        ViewPager banner = feed.getView().findViewById(R.id.banner);
        // Clicking the pager's first child opens the detail page for news 1.
        banner.getChildAt(0).performClick();
        opened(main, NewsDetailActivity.class, 1);
        // the notice turns every 3 s; tap it while it shows the meeting
        assertTrue(waitFor(() -> findText(feed.getView(), "县委召开全体会议") != null, 10000));
        tapText(feed.getView(), "县委召开全体会议");
        opened(main, NewsDetailActivity.class, 1);
        // Module entries carry no id check: 0 tells opened() to look at the class only.
        tapText(feed.getView(), "电视直播");
        opened(main, TvLiveMainActivity.class, 0);
    }

    /** Column 101 shown in the host: a column of type 3 (default style) is this fragment, as FragmentHomePage makes it. */
    private static FragmentColHomeItem column(FragmentActivity host) {
        final FragmentColHomeItem col = FragmentColHomeItem.newInstance(101, true, 1);
        // commitNow runs the transaction at once, so the fragment's view exists when the caller
        // reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, col).commitNow();
        // Marks the fragment as visible to the user, as a pager does for its current page.
        col.setUserVisibleHint(true);
        return col;
    }

    @Test
    public void columnListShowsItsBannerAndNewsAndOpensThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FragmentColHomeItem col = column(host);
        // Waits for the banner title before tapping; the banner opens news 15 and the list entry
        // below opens news 10.
        assertTrue(waitFor(() -> describe(col.getView()).contains("本地新闻 第1期"), 10000));
        tapText(col.getView(), "本地新闻 第1期");
        opened(host, NewsDetailActivity.class, 15);
        tapText(col.getView(), "焦点：全县经济运行平稳");
        opened(host, NewsDetailActivity.class, 10);
    }

    /** A banner with no picture, only its title, still shows, and so does the column's news. */
    @Test
    public void columnWithATextOnlyBannerShowsItsNews() throws Exception {
        // Empties the picture list of each banner of column 101 in the shared server table, in
        // place, before the column loads.
        for (JsonObject b : CmsServer.shared().table("banners")) {
            if (b.get("lmid").getAsInt() == 101) b.add("imgs", new com.google.gson.JsonArray());
        }
        FragmentColHomeItem col = column(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Both the banner title and the news title must appear.
        boolean shown = waitFor(() -> describe(col.getView()).contains("本地新闻 第1期")
                && describe(col.getView()).contains("焦点：全县经济运行平稳"), 10000);
        // On failure the message prints what the column does show.
        assertTrue("the column shows only [" + describe(col.getView()) + "]", shown);
    }

    /** The home page's scan icon opens the scanner; the camera hands it a frame with a code, whose text the home page
     *  shows in a toast, or whose link it opens. */
    @Test
    public void scannedCodeIsShownOrItsLinkOpened() throws Exception {
        // scan() later denies the camera to the scanner and grants it back, while the storage
        // grants stay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        scan(main, "县城文明实践站");
        // Plain text comes back as a toast, which must read the scanned text in brackets.
        assertEquals("[县城文明实践站]", lastToast().trim());
        String link = CmsServer.shared().baseUrl() + "/page/wap";
        // A link starts ShowWapActivity instead; the test builds that page from the captured
        // intent and checks that its WebView's loaded URL begins with the link.
        scan(main, link);
        Intent in = shadowOf(main).getNextStartedActivity();
        ShowWapActivity page = start(ShowWapActivity.class, in);
        android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(link));
    }

    /** Taps the scan icon, shows the scanner a camera frame holding a QR code of the text and hands its result back. */
    private static void scan(MainActivity main, String text) throws Exception {
        // The scan icon sits in mMyColFragment's top bar, and the scanner is started for a result
        // so its answer can be passed back below.
        tap(main.mMyColFragment.getView().findViewById(R.id.iv_tv_bar_right_home_main));
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), req.intent.getComponent().getClassName());
        // the host's SurfaceHolder has no Surface (a device's has one), so the scanner runs without opening the camera
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, req.intent).setup().get();
        // The frame is NV21: a 240×240 luminance plane of 57,600 bytes followed by a half-size
        // chroma block, 86,400 bytes in all.
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] nv21 = new byte[size * size * 3 / 2];
        // Only the luminance plane is filled: byte i is column i % size of row i / size, with dark
        // modules as 0 and light ones as 255. For example, i = 241 is column 1 of row 1. The
        // chroma bytes stay 0.
        for (int i = 0; i < size * size; i++) nv21[i] = (byte) (code.get(i % size, i / size) ? 0 : 255);
        // The camera handed over with the frame reports a preview size equal to the frame's
        // 240×240.
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(size, size);
        camera.setParameters(params);
        scanner.onPreviewFrame(nv21, camera);
        // A decoded code finishes the scanner; its result code and intent are then delivered to
        // MainActivity as the answer to the original request.
        assertTrue(waitFor(scanner::isFinishing, 10000));
        shadowOf(main).receiveResult(req.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Camera permission is restored for the next scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    @Test
    public void liveTabHostsItsFourPages() throws Exception {
        MainActivity main = startMain();
        // Tab index 2 is the live tab, whose first page is the TV list.
        tab(main, 2);
        MainFragmentCenter live = fragment(main, MainFragmentCenter.class);
        TabLayout tabs = live.getView().findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("调频广播", tabs.getTabAt(3).getText().toString());
        assertTrue(fragment(main, com.smart.page.fmtvlive.TvLiveMainListFragment.class).isVisible());
    }

    @Test
    public void newerServerVersionIsOfferedAndDownloaded() throws Exception {
        // Raising the server's version code to 100000 makes the installed app older, so start-up
        // offers an update; finally puts the old value back.
        JsonObject v = CmsServer.shared().table("appversion").get(0);
        int old = v.get("versioncode").getAsInt();
        v.addProperty("versioncode", 100000);
        try {
            // the device has granted all-files access, unknown-app installs and storage
            Application app = RuntimeEnvironment.getApplication();
            // A temporary directory serves as external storage for the download.
            ShadowEnvironment.addExternalDir(Files.createTempDirectory("sd").toString());
            shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            MainActivity main = startMain();
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            String title = "发现新版本 " + v.get("versionname").getAsString();
            assertEquals(title, String.valueOf(shadowOf(offer).getTitle()));
            // Accepting the offer must enqueue exactly one DownloadManager request.
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertTrue(waitFor(() -> shadowOf(dm).getRequestCount() == 1, 5000));
            // The request is looked up by id 0 and then by id 1, covering either starting id.
            DownloadManager.Request r = shadowOf(dm).getRequest(0) != null ? shadowOf(dm).getRequest(0) : shadowOf(dm).getRequest(1);
            // The server's url holds a {host} placeholder, which the expected value replaces with
            // the server's base URL.
            assertEquals(v.get("url").getAsString().replace("{host}", CmsServer.shared().baseUrl()), shadowOf(r).getUri().toString());
            // the same offer from the Mine tab
            tab(main, 4);
            fragment(main, MyFragment.class).getView().findViewById(R.id.my_update).performClick();
            // The Mine tab's button must raise a new dialog, not the start-up one, with the same
            // title.
            assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
            assertEquals(title, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        } finally {
            v.addProperty("versioncode", old);
        }
    }
}
