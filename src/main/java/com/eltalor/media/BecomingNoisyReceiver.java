package com.eltalor.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 拔耳机或断开蓝牙耳机时的广播接收
 */
public class BecomingNoisyReceiver extends BroadcastReceiver {
    /**
     * Only the audio-becoming-noisy action passes the check. Other actions are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && context instanceof AudioAidlService) {
            //耳机拔出时暂停，和通知栏的暂停一样
            AudioAidlService service = (AudioAidlService) context;
            if (MediaManager.getInstance().getPlayStatus()) {
                service.audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_PAUSE);
                service.channelAudio();
            }
        }
    }
}
