/*
 * Turns the speakerphone on when a headset is unplugged and off when one is plugged in, based on
 * the headset-plug broadcast.
 */
package com.weldenor.browser.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // A missing "state" extra counts as 0, an unplug; values other than 0 and 1 leave
                // the setting unchanged.
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    // 拔出耳机
                    audioManager.setSpeakerphoneOn(true);
                } else if (state == 1) {
                    // 插入耳机
                    audioManager.setSpeakerphoneOn(false);
                }
            }
        }

    }
}
