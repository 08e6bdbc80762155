/*
 * Checks two notification-driven paths of AudioAidlService in isolation, without binding it
 * through the app. The first test starts playback through the service's binder stub and then
 * broadcasts that audio is becoming noisy. It takes the pause command that the receiver queued as
 * a started-service intent and delivers it to the service by hand. The second test builds a fresh
 * service from a notification play-button intent and checks that it has no client afterwards.
 */
package com.smart.page.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.eltalor.media.AudioAidlService;
import com.eltalor.media.AudioFlag;
import com.eltalor.media.MediaManager;
import com.eltalor.os.AudioControlAidl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioUnplugTest {

    /** 后台播放的广播在耳机拔出时暂停，通知栏图标随之变为“播放” */
    @Test
    public void unpluggingHeadphonesPausesTheStation() throws Exception {
        String url = "http://127.0.0.1/fm.mp3";
        // ShadowMediaPlayer can only prepare a data source it has media info for. Here that is a
        // 600000 ms clip with no prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        AudioAidlService service = Robolectric.buildService(AudioAidlService.class).create().get();
        AudioControlAidl play = new AudioControlAidl();
        play.setUrl(url);
        play.setName("综合广播");
        play.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_START);
        // The operation is called on the stub directly, which stands in for a call from a bound
        // client.
        service.stub.operation(play);
        // Idling the main looper for two seconds lets the queued prepare and start of the player
        // run before the play status is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(MediaManager.getInstance().getPlayStatus());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        // 接收器向正在运行的服务发出暂停命令，由系统交给服务
        Intent command;
        // Robolectric records started services instead of running them, so this loop drains the
        // queue. It skips intents without the play-audio extra and stops at the first one that has
        // it, or at null.
        do {
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (command != null && command.getStringExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO) == null);
        assertNotNull(command);
        // The command is handed to the service by hand. Its startId 2 follows the earlier start.
        service.onStartCommand(command, 0, 2);
        assertFalse(MediaManager.getInstance().getPlayStatus());
        assertEquals(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_PAUSE, service.audio_client.getStatus());
    }

    /** 服务被系统重建后，点通知栏的播放键不让应用崩溃 */
    @Test
    public void playButtonOnARecreatedServiceDoesNothing() {
        Intent button = new Intent(RuntimeEnvironment.getApplication(), AudioAidlService.class)
                .putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, AudioFlag.FLAG_NOTICE_SERVER_PLAY_BUTTON);
        // The service receives the play-button intent as its first command, with no earlier play
        // operation, which matches a service the system has recreated.
        AudioAidlService service = Robolectric.buildService(AudioAidlService.class, button).create().startCommand(0, 1).get();
        assertNull(service.audio_client);
    }
}
