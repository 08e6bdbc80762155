/*
 * Covers channel switching in the radio feature. One test picks a channel from the strip on
 * ActivityFmMain, opened through FmReplayJobTest.openRadio, and checks the detail intent. The
 * other feeds AudioAidlService a three-channel list and drives it with notification next and
 * previous intents. The @After hook disconnects the service connection that openRadio set up on
 * the application singleton, so it does not carry over into later tests.
 */
package com.smart.page.media;

import static com.smart.core.CoreTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.media.AudioAidlService;
import com.eltalor.media.AudioBean;
import com.eltalor.media.AudioFlag;
import com.eltalor.os.AudioControlAidl;
import com.smart.heishui.R;
import com.smart.page.base.MyApplication;
import com.smart.page.fm.ActivityFmMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmChannelJobTest {

    @After
    public void disconnect() {
        // The connection lives on the MyApplication instance, so it would otherwise outlast this
        // test.
        MyApplication.getInstance().serviceConnection.onServiceDisconnected(null);
    }

    /** 听广播：在频道条里换台，再点封面，详情收到的是新频道和它在列表里的位置 */
    @Test
    public void pickedChannelOpensItsDetail() throws Exception {
        // A freshly created service is passed in, which openRadio connects before opening the
        // radio page.
        ActivityFmMain fm = FmReplayJobTest.openRadio(server(), Robolectric.buildService(AudioAidlService.class).create().get());
        TextView current = fm.findViewById(R.id.tv_cur_paying_radio_title);

        RecyclerView strip = fm.findViewById(R.id.recycler_radio_list);
        items(strip);
        // Position 1 is the second channel. The assertions expect its title to be 交通广播 and expect
        // index 1 to be passed to the detail.
        tap(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img_item));
        assertEquals("交通广播", current.getText().toString());
        tap(fm.findViewById(R.id.iv_cur_paying_radio_image));
        Intent detail = next(fm);
        // The detail receives the channel as an AudioControlAidl parcelable under aidl_bean, and
        // its list position under index.
        assertEquals("交通广播", ((AudioControlAidl) detail.getParcelableExtra("aidl_bean")).getName());
        assertEquals(1, detail.getIntExtra("index", -1));
    }

    /** 通知栏的“下一个”“上一个”改播频道表里相邻的频道 */
    @Test
    public void notificationNextAndPreviousChangeTheChannel() throws Exception {
        List<AudioBean> channels = new ArrayList<>();
        for (String name : new String[]{"综合广播", "交通广播", "音乐广播"}) {
            AudioBean bean = new AudioBean();
            bean.audio_title = name;
            // The URL uses the list size before the add, so the channels get 0.mp3, 1.mp3 and
            // 2.mp3.
            bean.audio_url = "http://127.0.0.1/" + channels.size() + ".mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.audio_url), new ShadowMediaPlayer.MediaInfo(600000, 0));
            channels.add(bean);
        }
        AudioAidlService service = Robolectric.buildService(AudioAidlService.class).create().get();
        // The cached list is what next and previous move through.
        service.setCache_audio_list(channels);
        AudioControlAidl play = new AudioControlAidl();
        play.setUrl(channels.get(1).audio_url);
        play.setName("交通广播");
        // Playback starts on the middle channel, index 1, so both directions have a neighbour.
        play.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_CHANNEL);
        service.stub.operation(play);

        // Next moves from index 1 to index 2. The startIds 2, 3 and 4 increase with each command.
        service.onStartCommand(button(AudioFlag.FLAG_NOTICE_SERVER_NEXT_BUTTON), 0, 2);
        assertEquals(channels.get(2).audio_url, service.url_play_cur);
        assertEquals("音乐广播", service.audio_client.getName());
        service.onStartCommand(button(AudioFlag.FLAG_NOTICE_SERVER_PERV_BUTTON), 0, 3);
        // Two previous steps go from 2 to 1 and then to 0, the first channel.
        service.onStartCommand(button(AudioFlag.FLAG_NOTICE_SERVER_PERV_BUTTON), 0, 4);
        assertEquals(channels.get(0).audio_url, service.url_play_cur);
    }

    /**
     * Builds a notification-button command for the service. which names the button in the
     * play-audio extra.
     */
    private static Intent button(String which) {
        return new Intent(RuntimeEnvironment.getApplication(), AudioAidlService.class)
                .putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, which);
    }
}
