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
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())){
        }
    }
}
