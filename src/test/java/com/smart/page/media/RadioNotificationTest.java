package com.smart.page.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.radioservice.Audio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioNotificationTest {

    /** 旧版广播服务：通知先有渠道再发出，通知栏的下一首、上一首切换节目 */
    @Test
    public void notificationButtonsMoveThroughThePlaylist() {
        BaseNewsAudioService service = Robolectric.buildService(BaseNewsAudioService.class).create().get();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("radio"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        List<Audio> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Audio a = new Audio();
            a.setId(i);
            a.setTitle("节目" + i);
            a.setPath("http://127.0.0.1/clip" + i + ".mp3");
            list.add(a);
        }
        service.setPlayList(list);
        app.sendBroadcast(new Intent("radio_notification_bc_next"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getIndex());
        app.sendBroadcast(new Intent("radio_notification_bc_next"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getIndex());
        app.sendBroadcast(new Intent("radio_notification_bc_prev"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getIndex());
    }
}
