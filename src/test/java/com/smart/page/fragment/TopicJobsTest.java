package com.smart.page.fragment;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer;
import com.smart.core.CoreTestSupport;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.page.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.main.FragmentHomePage;
import com.smart.page.main.MainActivity;
import com.smart.page.main.ShadowMyApplication;
import com.smart.page.statesman.StatesSinglePeopleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** 专题：专题列表、专题页（分享）、分类专题、领导之窗 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMyApplication.class, instrumentedPackages = "com.smart.page.base")
public class TopicJobsTest {
    private CmsServer server;

    @BeforeClass
    public static void serve() {
        CmsServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        server = CoreTestSupport.server();
        assertTrue(waitFor(() -> MyApplication.getInstance().getApitoken().length() > 0, 30000));
        // 首页栏目按服务器给的顺序全部显示（清掉别的测试存下的栏目顺序）
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
    }

    @After
    public void tearDown() {
        server.table("navs").removeIf(n -> n.get("id").getAsInt() >= 900);
        ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
    }

    private static View hosted(Intent intent) {
        assertEquals(TypeinforActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity a = start(TypeinforActivity.class, intent);
        return a.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView();
    }

    private static Activity activityOf(View v) {
        Context c = v.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    private static View rowShowing(RecyclerView list, String text) {
        items(list);
        for (int i = 0; i < list.getChildCount(); i++) if (describe(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /** #15 #16 专题模块：列出专题，点一个进入专题页看它的稿件，再分享它 */
    @Test
    public void topicListOpensATopicThatIsShared() throws Exception {
        View list = hosted(module(5, "0", "专题"));
        RecyclerView rv = list.findViewById(com.smart.heishui.R.id.recycle);
        assertTrue(waitFor(() -> rowShowing(rv, "重点工作专题") != null, 10000));
        tap(rowShowing(rv, "重点工作专题"));
        Intent in = next(activityOf(rv));
        assertEquals("SubjectFragment", in.getStringExtra("send_fragmenttype"));

        FragmentActivity topic = start(TypeinforActivity.class, in);
        View page = topic.getSupportFragmentManager().findFragmentById(R.id.seach_fl).getView();
        assertTrue(waitFor(() -> describe(page).contains("专题报道 1") && describe(page).contains("专题报道 2"), 10000));
        assertTrue(describe(page).contains("重点工作专题"));

        // 启动页存下的分享地址（app/getotherinterface）
        com.smart.core.tools.PreferencesHelper.getInstance().setShare(server.baseUrl() + "/page");
        tap(topic.findViewById(R.id.live_share));
        tap(ShadowDialog.getLatestDialog().findViewById(com.smart.heishui.R.id.view_share_sms));
        Intent send = next(topic).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("重点工作专题" + server.baseUrl() + "/page/") && text.endsWith("/show/special?id=1"));
    }

    /** The home page, as the app shows it after the start screen. */
    private static FragmentHomePage home() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(info));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.flyco.tablayout.SlidingTabLayout tabs = main.mMyColFragment.getView().findViewById(R.id.sliding_tabs_home);
        assertTrue(waitFor(() -> tabs.getTabCount() > 0, 10000));
        return main.mMyColFragment;
    }

    /** Selects the home tab of this name and returns its page. */
    private static View homeTab(FragmentHomePage home, String name) throws Exception {
        com.flyco.tablayout.SlidingTabLayout tabs = home.getView().findViewById(R.id.sliding_tabs_home);
        int k = -1;
        for (int i = 0; i < tabs.getTabCount(); i++) if (name.equals(tabs.getTitleView(i).getText().toString())) k = i;
        assertTrue(name, k >= 0);
        androidx.viewpager.widget.ViewPager pager = home.getView().findViewById(R.id.view_pager_home);
        pager.setCurrentItem(k);
        waitFor(() -> false, 200);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, k);
        return f.getView();
    }

    private static void addNav(CmsServer s, int id, String name, int type, int style, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("name", name);
        n.addProperty("type", type);
        n.addProperty("style", style);
        n.addProperty("content", content);
        n.addProperty("hasbanner", 0);
        n.addProperty("nav", "");
        n.addProperty("fixed", 0);
        s.table("navs").add(n);
    }

    /** #17 首页“专题”栏目（分类专题）：点一个专题看它的稿件 */
    @Test
    public void typedTopicTabOpensATopicsItems() throws Exception {
        View page = homeTab(home(), "专题");
        assertTrue(describe(page), waitFor(() -> describe(page).contains("人物专访专题"), 10000));
        Activity main = activityOf(page);
        drain();
        // 前两个专题在头部，各是一张图
        tap(page.findViewById(com.smart.heishui.R.id.boss_faceimg2));
        Intent in = next(main);
        assertNotNull(in);
        assertEquals("TypeSubjectInfoFragment", in.getStringExtra("send_fragmenttype"));
        View info = hosted(in);
        assertTrue(waitFor(() -> describe(info).contains("人物专访 1"), 10000));
    }

    /** #19 领导之窗栏目：每位领导带他的稿件，点“更多”进领导页看全部稿件 */
    @Test
    public void leadersTabOpensOneLeadersNews() throws Exception {
        addNav(server, 901, "领导", 25, 100, "1");
        View page = homeTab(home(), "领导");
        assertTrue(describe(page), waitFor(() -> describe(page).contains("副县长") && describe(page).contains("人物专访 1"), 10000));
        Activity main = activityOf(page);
        drain();
        RecyclerView rv = page.findViewById(R.id.recycle);
        tap(rowShowing(rv, "副县长").findViewById(R.id.boss_more));
        Intent in = next(main);
        assertEquals(StatesSinglePeopleActivity.class.getName(), in.getComponent().getClassName());
        StatesSinglePeopleActivity leader = start(StatesSinglePeopleActivity.class, in);
        // 领导页不列出第一条稿件
        assertTrue(screen(leader), waitFor(() -> screen(leader).contains("人物专访 1"), 10000));
    }
}
