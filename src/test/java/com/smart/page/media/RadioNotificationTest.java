package com.smart.page.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.smart.core.audioservice.BaseNewsAudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioNotificationTest {

    /** 旧版广播服务：通知先有渠道再发出 */
    @Test
    public void notificationIsPostedOnItsChannel() {
        Robolectric.buildService(BaseNewsAudioService.class).create().get();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("radio"));
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
