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
     * Only the audio-becoming-noisy action passes the check, and only while audio plays. Other
     * actions are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && MediaManager.getInstance().getPlayStatus()) {
            //耳机拔出时暂停，和通知栏的播放/暂停按钮走同一条路
            context.startService(new Intent(context, AudioAidlService.class)
                    .putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, AudioFlag.FLAG_NOTICE_SERVER_PLAY_BUTTON));
        }
    }
}
