/*
 * Exercises pages that NewsUtil opens from a bare host activity: NewsUtil.showNewsContent or
 * GoLifeActivity starts an intent on the caller, next() takes it back, and start() or
 * buildActivity opens the target screen. Tests then drive WebView clients and JS bridges, share
 * sheets, media pickers and comment dialogs, and check the loaded URL, the started intents, or
 * rows in the CmsServer tables. Several tests point a PreferencesHelper base URL at the server
 * before a screen is built, and login() sets the current user whose sid is appended to H5
 * addresses. A fresh server is built before each test.
 */
package com.smart.page.main;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.heishui.R;
import com.smart.page.account.UserLoginActivity;
import com.smart.page.activity.LifeInfoActivity;
import com.smart.page.activity.MuseumActivity;
import com.smart.page.activity.MyBaoliaoActivity;
import com.smart.page.activity.PlayVideoActivity;
import com.smart.page.activity.ScanPictureActivity;
import com.smart.page.activity.ShowWapActivity;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.activity.UploadAllActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fragment.ShowWapFragment;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The shell's page jobs: H5 pages, the column host, local life, tips with photos, circle posts, messages, video. */
@RunWith(RobolectricTestRunner.class)
public class ShellPagesJobsTest {
    /**
     * Rebuilt before each test by setUp(), so table edits such as the emptied phone list do not
     * carry over to other tests.
     */
    private CmsServer srv;

    @Before
    public void setUp() throws Exception {
        srv = server();
    }

    private static Activity host() {
        // A plain Activity that only serves as NewsUtil's caller, so the intents it is asked to
        // start can be read back through next().
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The ctype chooses the screen NewsUtil opens (6 for an H5 page, 100 for an evaluation, 4 for
     * a column host), and turnurl carries the page address or the column or record id.
     */
    private static NewsInfoList.NewsInfo item(int ctype, String title, String turnurl) {
        NewsInfoList.NewsInfo n = new NewsInfoList.NewsInfo();
        n.setId(-1);
        n.setCtype(ctype);
        n.setTitle(title);
        n.setTurnurl(turnurl);
        return n;
    }

    private static WebView web(Activity a) {
        // The page's WebView is the first child of the newsplayer_webview container, in activities
        // and in ShowWapFragment alike.
        return (WebView) ((ViewGroup) a.findViewById(R.id.newsplayer_webview)).getChildAt(0);
    }

    /** Taps the text share in the share sheet; returns the text handed to the chooser. */
    private static String shareText(Activity a) {
        // The latest dialog is the share sheet that the caller's tap has just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.view_share_sms));
        Intent chooser = next(a);
        // The chooser intent wraps the actual share intent in EXTRA_INTENT, whose EXTRA_TEXT is
        // returned.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** An H5 item (ctype 6) opens its page with the reader's sid, dials tel: links, uploads a chosen file and shares. */
    @Test
    public void h5PageLoadsWithSidDialsSharesAndUploadsAFile() throws Exception {
        // A logged-in user gives the H5 address a sid to carry.
        login("test", "123456");
        String url = srv.baseUrl() + "/page/h5.html";
        Activity caller = host();
        NewsUtil.showNewsContent(caller, item(6, "活动页", url));
        Activity a = start(ShowWapActivity.class, next(caller));
        assertEquals("活动页", ((TextView) a.findViewById(R.id.title)).getText().toString());
        WebView w = web(a);
        // h5.html has no query, so the sid is joined with "?", for example
        // base/page/h5.html?sid=<sid>.
        assertEquals(url + "?sid=" + MyApplication.getInstance().getCurrentUser().getSid(), shadowOf(w).getLastLoadedUrl());

        // CALL_PHONE is granted first; a tel link must then produce an ACTION_DIAL intent for the
        // same number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "tel:08001234567");
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08001234567", dial.getDataString());

        // A one-slot holder, because the lambda below cannot assign a local variable.
        final Uri[][] got = new Uri[1][];
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, (ValueCallback<Uri[]>) v -> got[0] = v, null);
        androidx.appcompat.app.AlertDialog choose = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the first entry of the source list must start a GET_CONTENT pick for a result.
        choose.getListView().performItemClick(choose.getListView().getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri file = Uri.parse("content://media/external/file/7");
        // The pick result is fed back with a content uri, which the page's callback must receive
        // as its first element.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, got[0][0]);

        tap(a.findViewById(R.id.live_share));
        // The share text is the title followed directly by the URL, with no separator.
        assertEquals("活动页" + url, shareText(a));
    }

    /** An evaluation item (ctype 100) asks the H5 bridge for login, and after login the page reloads with the sid. */
    @Test
    public void evaluationPageLogsInThroughTheBridgeAndReloads() throws Exception {
        // With no current user the evaluation page loads without a sid, which lets the bridge ask
        // for a login.
        MyApplication.getInstance().setCurrentUser(null);
        // The evaluation page is built from the share base URL: turnurl 5 with ctype 100 becomes
        // /Heroic/mark?type=1&id=5.
        PreferencesHelper.getInstance().setShare(srv.baseUrl());
        Activity caller = host();
        NewsUtil.showNewsContent(caller, item(100, "乡贤评议", "5"));
        Activity a = start(MuseumActivity.class, next(caller));
        WebView w = web(a);
        String page = srv.baseUrl() + "/Heroic/mark?type=1&id=5";
        assertEquals(page, shadowOf(w).getLastLoadedUrl());

        ((MuseumActivity.JSInterface) shadowOf(w).getJavascriptInterface("sharelistner")).nologin();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        login("test", "123456");
        // Even a RESULT_CANCELED return reloads the page once a user is logged in, and because the
        // URL already has a query the sid is joined with "&".
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(page + "&sid=" + MyApplication.getInstance().getCurrentUser().getSid(), shadowOf(w).getLastLoadedUrl());
    }

    /** A column item (ctype 4) in a news list opens the column host with the item's title and that column's news; back closes it. */
    @Test
    public void columnHostShowsTheLinkedColumnsNews() throws Exception {
        Activity caller = host();
        NewsUtil.showNewsContent(caller, item(4, "本地新闻", "101"));
        FragmentActivity a = start(TypeinforActivity.class, next(caller));
        assertEquals("本地新闻", ((TextView) a.findViewById(R.id.title)).getText().toString());
        // The column's news is shown by the fragment placed in seach_fl, not by the activity's own
        // views.
        View page = a.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView();
        assertTrue(describe(page), waitFor(() -> describe(page).contains("本地新闻 第1期"), 10000));
        tap(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }

    /**
     * Reads a counter of sides row 1, the local-life item opened in the like test.
     */
    private int side(String key) {
        return field(srv, "sides", 1, key);
    }

    /** A local-life item shows its detail and takes a like, a collect and a comment. */
    @Test
    public void localLifeItemTakesLikeCollectAndComment() throws Exception {
        login("test", "123456");
        Activity caller = host();
        NewsUtil.GoLifeActivity(caller, 1);
        Activity a = Robolectric.buildActivity(LifeInfoActivity.class, next(caller)).setup().get();
        assertTrue(screen(a), waitFor(() -> screen(a).contains("老街面馆"), 10000));
        // a tap counts once the reader's like state has come back
        java.lang.reflect.Field state = LifeInfoActivity.class.getDeclaredField("mDigg");
        state.setAccessible(true);
        assertTrue(waitFor(() -> state.get(a) != null, 10000));
        tap(a.findViewById(R.id.news_digg));
        // Unlike the news tests, this checks an absolute value, so sides row 1 must start with no
        // likes or collects.
        assertTrue(waitFor(() -> side("digg") == 1, 10000));
        tap(a.findViewById(R.id.news_fav));
        assertTrue(waitFor(() -> side("fav") == 1, 10000));

        tap(a.findViewById(R.id.tv_comment));
        // The comment dialog fragment is found by its tag "comment"; its first content row holds
        // the text field at child 0 and the send button at child 1, and this test depends on that
        // order.
        Dialog d = ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("comment")).getDialog();
        ViewGroup row = (ViewGroup) ((ViewGroup) d.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("环境干净");
        tap(row.getChildAt(1));
        // Passes once a comment on sides row 1 with exactly this text is stored on the server.
        assertTrue(waitFor(() -> {
            for (JsonObject c : srv.table("comments")) {
                if ("sides".equals(c.get("target").getAsString()) && c.get("tid").getAsInt() == 1 && "环境干净".equals(c.get("content").getAsString())) return true;
            }
            return false;
        }, 10000));
    }

    private static String file(String name) throws Exception {
        // The name is used as the temp-file suffix, so the extension survives, for example
        // tip123c.mp4.
        File f = File.createTempFile("tip", name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            // The name follows a fixed four-byte header, so storedTip can recover it by skipping
            // the first four bytes.
            o.write(name.getBytes());
        }
        return f.getAbsolutePath();
    }

    /** Opens the picker the screen asked for, picks every medium it lists and hands the result back. */
    private static void pickAll(Activity screen, View opener) throws Exception {
        // Registers one video and two images with the media store before the picker opens.
        mediaStore(file("c.mp4"), file("a.png"), file("b.png"));
        tap(opener);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(BoxingActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.boxing_recycler);
        // Waits until every adapter item is bound as a child, so tapping each child selects every
        // listed medium.
        assertTrue(waitFor(() -> items(list) > 0 && items(list) == list.getChildCount(), 5000));
        for (int i = 0; i < list.getChildCount(); i++) tap(list.getChildAt(i));
        tap(picker.findViewById(R.id.boxing_ok));
        // The screen gets the picker's own result code and intent, just as if the picker had
        // finished.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View addTile(RecyclerView grid) {
        items(grid);
        // The add tile is the grid's last child; its tv_img view opens the picker.
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_img);
    }

    /** The stored tip of this title: its text, then each of its files' type and contents in the order sent. */
    private String storedTip(String title) throws Exception {
        // Waits for a baoliao row with this title, then takes the first such row.
        assertTrue(waitFor(() -> stored(srv, "baoliao", b -> title.equals(b.get("title").getAsString())), 10000));
        JsonObject tip = srv.table("baoliao").stream().filter(b -> title.equals(b.get("title").getAsString())).findFirst().get();
        // Builds "content:" and then "type name," for each attachment, for example "北街井盖缺失:video
        // c.mp4,img a.png,img b.png,".
        String sent = tip.get("content").getAsString() + ":";
        for (com.google.gson.JsonElement f : tip.getAsJsonArray("attachlist")) {
            // Downloads each stored file from its filepath URL; the constructor below drops the
            // four header bytes and keeps the name written by file().
            byte[] got = okio.Okio.buffer(okio.Okio.source(new java.net.URL(f.getAsJsonObject().get("filepath").getAsString()).openStream())).readByteArray();
            sent += f.getAsJsonObject().get("filetype").getAsString() + " " + new String(got, 4, got.length - 4) + ",";
        }
        return sent;
    }

    /**
     * A news tip with two photos and a video from the picker reaches the tip server with its text and each of its three files
     * stored; once the form is cleared, a second tip with two photos and no video stores both its photos.
     */
    @Test
    public void newsTipWithPhotosAndVideoIsStoredWithItsFiles() throws Exception {
        login("test", "123456");
        // Uploads go to the server through the rmtupload base URL.
        PreferencesHelper.getInstance().setRmtupload(srv.baseUrl());
        Activity a = Robolectric.buildActivity(UploadAllActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.noScrollgridview);
        pickAll(a, addTile(grid));
        assertEquals(3, items(grid));
        // These permissions are granted before the video source dialog is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(a.findViewById(R.id.choose_video));
        // The local-video button in the source dialog opens the picker again, this time for the
        // video.
        pickAll(a, ShadowDialog.getLatestDialog().findViewById(R.id.btn_localvideo));
        ((EditText) a.findViewById(R.id.input_title)).setText("井盖缺失");
        ((EditText) a.findViewById(R.id.input_circle)).setText("北街井盖缺失");
        tap(a.findViewById(R.id.upload_baoliao));
        // The video comes first in the stored list even though it was picked after the photos.
        assertEquals("北街井盖缺失:video c.mp4,img a.png,img b.png,", storedTip("井盖缺失"));
        // The cleared title shows that the form has reset for the second tip.
        assertTrue(waitFor(() -> ((EditText) a.findViewById(R.id.input_title)).getText().length() == 0, 5000));

        pickAll(a, addTile(grid));
        ((EditText) a.findViewById(R.id.input_title)).setText("路灯不亮");
        ((EditText) a.findViewById(R.id.input_circle)).setText("东街路灯不亮");
        tap(a.findViewById(R.id.upload_baoliao));
        // No video line: the first tip's video is not carried into the second tip.
        assertEquals("东街路灯不亮:img a.png,img b.png,", storedTip("路灯不亮"));
    }

    /** "My tips" from the tip screen lists the reader's tips; a tapped photo opens full screen. */
    @Test
    public void myTipsListsTheReadersTipsAndOpensAPhoto() throws Exception {
        login("editor", "123456");
        // The tip list is fetched from the server through the rmtlist base URL.
        PreferencesHelper.getInstance().setRmtlist(srv.baseUrl());
        Activity tip = Robolectric.buildActivity(UploadAllActivity.class).setup().get();
        tap(tip.findViewById(R.id.my_upload));
        Activity a = start(MyBaoliaoActivity.class, next(tip));
        RecyclerView list = a.findViewById(R.id.recycle);
        // The editor account's two tips must both be in the list.
        assertTrue(waitFor(() -> describe(list).contains("路面积水 1") && describe(list).contains("路面积水 2"), 10000));
        GridView photos = list.getChildAt(0).findViewById(R.id.myhelp_gridviwe);
        // getView builds the first photo cell of the first tip, and clicking it must start
        // ScanPictureActivity.
        photos.getAdapter().getView(0, null, photos).performClick();
        assertEquals(ScanPictureActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** The full-screen player plays the address it is given and closes on its close button. */
    @Test
    public void fullScreenVideoPlaysTheGivenAddress() throws Exception {
        String url = srv.baseUrl() + "/media/v.mp4";
        // The address to play is passed in the send_string extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("send_string", url);
        Activity a = Robolectric.buildActivity(PlayVideoActivity.class, open).setup().get();
        // The VideoView is searched for anywhere in the window's decor view.
        android.widget.VideoView v = find(a.getWindow().getDecorView(), android.widget.VideoView.class);
        assertNotNull(v);
        assertEquals(url, shadowOf(v).getVideoURIString());
        tap(a.findViewById(R.id.smallvideo_close));
        assertTrue(a.isFinishing());
    }

    /** A local-life item whose phone list is empty offers no number to tap. */
    @Test
    public void localLifeItemWithAnEmptyPhoneListShowsNoNumber() throws Exception {
        for (JsonObject side : srv.table("sides")) {
            // Side 2 gets an empty phones array on the server before its screen is opened.
            if (side.get("id").getAsInt() == 2) side.add("phones", new com.google.gson.JsonArray());
        }
        Activity caller = host();
        NewsUtil.GoLifeActivity(caller, 2);
        Activity a = Robolectric.buildActivity(LifeInfoActivity.class, next(caller)).setup().get();
        assertTrue(screen(a), waitFor(() -> screen(a).contains("河鲜酒楼"), 10000));
        assertEquals("an empty phone list still shows a number to tap", View.GONE, a.findViewById(R.id.lifephone1).getVisibility());
    }

    /** An H5 column page, or an H5 item's page, hides a page that fails to load; the next load shows it again. */
    @Test
    public void h5ColumnShowsAgainAfterAFailedLoad() throws Exception {
        // A bare FragmentActivity hosts ShowWapFragment, as an H5 column does.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String good = srv.baseUrl() + "/page/h5.html", bad = srv.baseUrl() + "/page/missing.html";
        ShowWapFragment page = ShowWapFragment.newInstance(good);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView w = web(a);
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();
        // Builds a history of the good page and then the bad one, followed by a start and a
        // name-resolution error (code -2) on the bad page, which must hide the WebView.
        shadowOf(w).pushEntryToHistory(good);
        client.shouldOverrideUrlLoading(w, bad); // the reader taps a link; the engine reports its page failing
        shadowOf(w).pushEntryToHistory(bad);
        client.onPageStarted(w, bad, null);
        client.onReceivedError(w, -2, "net::ERR_NAME_NOT_RESOLVED", bad);
        assertEquals(View.INVISIBLE, w.getVisibility());
        // With two history entries the fragment can go back.
        assertTrue(page.isCanBack()); // back, and the engine loads the page before
        client.onPageStarted(w, good, null);
        // Starting and finishing the good page again must make the WebView visible.
        client.onPageFinished(w, good);
        assertEquals("the page before stays hidden after a failed load", View.VISIBLE, w.getVisibility());

        Activity caller = host(); // the same on an H5 item's own page
        NewsUtil.showNewsContent(caller, item(6, "活动页", good));
        WebView h5 = web(start(ShowWapActivity.class, next(caller)));
        android.webkit.WebViewClient c = shadowOf(h5).getWebViewClient();
        // On the activity's page, an error followed by the start of a new load must leave the
        // WebView shown.
        c.onReceivedError(h5, -2, "net::ERR_NAME_NOT_RESOLVED", bad);
        c.onPageStarted(h5, good, null);
        assertEquals(View.VISIBLE, h5.getVisibility());
    }

    /** A mail or sms link on an H5 page, or an H5 column, opens the app that handles it and leaves the page shown. */
    @Test
    public void h5MailAndSmsLinksOpenTheirAppAndKeepThePage() throws Exception {
        String url = srv.baseUrl() + "/page/h5.html";
        Activity caller = host();
        NewsUtil.showNewsContent(caller, item(6, "活动页", url));
        Activity a = start(ShowWapActivity.class, next(caller));
        WebView w = web(a);
        // A mail link must start an ACTION_VIEW intent for the same address, while the WebView
        // keeps the original URL and stays visible.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "mailto:desk@example.com");
        Intent mail = next(a);
        assertNotNull("the mail link opens no mail app", mail);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:desk@example.com", mail.getDataString());
        assertEquals("the page is left for a load that fails and hides it", url, shadowOf(w).getLastLoadedUrl());
        assertEquals(View.VISIBLE, w.getVisibility());

        FragmentActivity f = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShowWapFragment page = ShowWapFragment.newInstance(url);
        f.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView fw = web(f);
        // In the column fragment an sms link is handed to another app, and both the WebView and
        // the fragment keep the original URL.
        shadowOf(fw).getWebViewClient().shouldOverrideUrlLoading(fw, "sms:10086");
        assertEquals("sms:10086", next(f).getDataString());
        assertEquals(url, shadowOf(fw).getLastLoadedUrl());
        assertEquals(url, page.getUrl());
    }
}
