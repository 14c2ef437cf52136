/*
 * Plays the two alert sounds and vibrates according to the ringer mode, through one lazily created
 * instance. Message alerts are rate-limited per sender: a sender's sound plays only when more than
 * INTERVAL_TIME milliseconds have passed since that sender's last played alert.
 */
package com.baidu.businessbridge.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.Hashtable;

/**
 * 提示音管理器。
 */
public class SoundManager {

    private static final String TAG = SoundManager.class.getSimpleName();

    /**
     * 提示音。
     */
    private static SoundPool snd = null;
    private AudioManager volMgr;
    private Vibrator vibrator;
    private int alertMessageSound = -1;
    private int alertSystemSound = -1;

    /**
     * Vibration timing in milliseconds: wait 30, vibrate 500, wait 30, vibrate 300; play passes
     * -1, so the pattern runs once.
     */
    private static final long[] PATTERN = {30, 500, 30, 300};

    /**
     * Holds the last play time for each sender id; entries are never removed.
     */
    private Hashtable<Long, Long> idAndSoundCatch = new Hashtable<Long, Long>();
    private static final int INTERVAL_TIME = 3000;

    private static volatile SoundManager instance = null;

    private SoundManager() {
        volMgr = (AudioManager) UmbrellaApplication.context
                .getSystemService(Context.AUDIO_SERVICE);
        // At most two sounds play at once on the system stream; play takes the sample IDs that
        // load returns.
        snd = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        alertMessageSound = snd.load(UmbrellaApplication.context, R.raw.alert_message,
                0);
        alertSystemSound = snd.load(UmbrellaApplication.context, R.raw.alert_system,
                0);
        vibrator = (Vibrator) UmbrellaApplication.context
                .getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static SoundManager getInstance() {
        // Double-checked locking on the volatile field creates exactly one instance even when
        // threads race.
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    public void playMessageSound(long fromId) {
        // catch音乐播放的信息
        if (!idAndSoundCatch.isEmpty() && idAndSoundCatch.containsKey(fromId)) {
            long lastPlayTime = idAndSoundCatch.get(fromId);
            long tempSystermTime = System.currentTimeMillis();
            // A skipped alert does not refresh the stored time: if sender 7 plays at 0 ms, a
            // message at 2000 ms stays silent and one at 3500 ms plays.
            if (tempSystermTime - lastPlayTime > INTERVAL_TIME) {
                play(alertMessageSound);
                idAndSoundCatch.put(fromId, System.currentTimeMillis());
            }
        } else {
            play(alertMessageSound);
            idAndSoundCatch.put(fromId, System.currentTimeMillis());
        }
    }

    public void playSystemSound() {
        play(alertSystemSound);
    }

    private void play(int soundId) {
        int volume;
        // Silent mode gives no sound and no vibration, vibrate mode gives vibration only, and any
        // other mode gives both, at the system stream volume.
        switch (volMgr.getRingerMode()) {
        case AudioManager.RINGER_MODE_SILENT:
            volume = 0;
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            volume = 0;
            vibrator.vibrate(PATTERN, -1);
            break;
        default:
            volume = volMgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
            vibrator.vibrate(PATTERN, -1);
            break;
        }

        snd.play(soundId, volume, volume, 0, 0, 1);
    }

}
