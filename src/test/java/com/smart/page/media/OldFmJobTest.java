package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.tools.NewsUtil;
import com.smart.heishui.R;
import com.smart.page.activity.TypeinforActivity;
import com.smart.page.base.MyApplication;
import com.smart.page.fmtvlive.BroadcastList;
import com.smart.page.fmtvlive.FmMainFragment;
import com.smart.page.fmtvlive.RadioPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OldFmJobTest {

    private BaseNewsAudioService service;

    /** 旧版广播服务由系统创建，绑定时交出它的 binder */
    @Before
    public void radioService() {
        MyApplication.getInstance().setCurRadio_id(0);
        MyApplication.getInstance().setRadioCache(null);
        service = Robolectric.buildService(BaseNewsAudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BaseNewsAudioService.class), service.onBind(new Intent()));
    }

    @After
    public void forgetService() {
        MyApplication.setAudioService(null);
    }

    /** 旧版广播页：第一个电台开始播放，点另一个电台切换，通知栏显示当前电台 */
    @Test
    public void stationsPlayAndSwitch() throws Exception {
        server();
        Fragment fm = openRadioPage();
        TextView current = fm.getView().findViewById(R.id.tv_cur_paying_radio_title);
        assertTrue(waitFor(() -> "综合广播".contentEquals(current.getText()), 10000));
        deliverStarts();
        assertTrue(notificationText(), notificationText().contains("综合广播"));

        RecyclerView stations = fm.getView().findViewById(R.id.recycler_radio_list);
        items(stations);
        for (int i = 0; i < stations.getChildCount(); i++) {
            if (describe(stations.getChildAt(i)).contains("交通广播")) tap(stations.getChildAt(i).findViewById(R.id.iv_img_item));
        }
        assertEquals("交通广播", current.getText().toString());
        deliverStarts();
        assertEquals(1, service.getIndex());
        assertTrue(notificationText(), notificationText().contains("交通广播"));
    }

    /** 旧版节目单：今天的节目列表，点开回看列表选昨天的节目，服务播放该节目 */
    @Test
    public void guidePlaysYesterdaysProgramme() throws Exception {
        server();
        Fragment fm = openRadioPage();
        TextView current = fm.getView().findViewById(R.id.tv_cur_paying_radio_title);
        assertTrue(waitFor(() -> "综合广播".contentEquals(current.getText()), 10000));
        tap(fm.getView().findViewById(R.id.iv_cur_paying_radio_image));
        RadioPlayActivity play = start(RadioPlayActivity.class, next(fm.getActivity()));
        ListView today = play.findViewById(R.id.list_view);
        assertTrue(screen(play), waitFor(() -> describe(today).contains("夜间节目"), 10000));

        tap(play.findViewById(R.id.live_replay));
        Intent guide = shadowOf(play).getNextStartedActivity();
        BroadcastList list = start(BroadcastList.class, guide);
        ViewPager pager = list.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        tapProgramme(list, "早间新闻");
        assertTrue(waitFor(list::isFinishing, 5000));
        shadowOf(play).receiveResult(guide, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        deliverStarts();
        assertEquals(1, service.getIndex());
        assertTrue(notificationText(), notificationText().contains("早间新闻"));
    }

    private static Fragment openRadioPage() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NewsUtil.GoTypeinforActivity(home, 0, "RadioMainListFragment", "广播", 0);
        TypeinforActivity host = start(TypeinforActivity.class, next(home));
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.seach_fl) instanceof FmMainFragment, 5000));
        return host.getSupportFragmentManager().findFragmentById(R.id.seach_fl);
    }

    /** 把应用发出的 startService 交给服务，如同系统所做 */
    private void deliverStarts() {
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (BaseNewsAudioService.class.getName().equals(start.getComponent().getClassName())) service.onStartCommand(start, 0, 1);
        }
    }

    private static String notificationText() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0x0111);
        assertNotNull(n.contentView);
        View v = n.contentView.apply(app, null);
        return describe(v);
    }
}
