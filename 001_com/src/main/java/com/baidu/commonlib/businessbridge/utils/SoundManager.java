/*
 * Loads two alert sounds into a shared SoundPool and plays them in a way that follows the device
 * ringer mode, vibrating as well. playMessageSound throttles per platformId, using a table of last
 * play times so that each id sounds at most once per INTERVAL_TIME. playSystemSound plays without
 * any throttling. The first getInstance call needs DataManager to hold a Context for the audio and
 * vibrator services.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;

import java.util.Hashtable;

public class SoundManager {

    private static final String TAG = "SoundManager";
    private AudioManager volMgr;
    private Vibrator vibrator;
    static private SoundPool snd;
    private int alertMessageSound;
    private int alertSystemSound;

    /**
     * 两条声音间的间隔
     */
    private static final int INTERVAL_TIME = 3000;


    /**
     * Vibration pattern in milliseconds, alternating off and on: wait 30, buzz 500, wait 30, buzz
     * 300. A repeat index of -1 plays it once.
     */
    private static final long[] PATTERN = {30, 500, 30, 300};

    private static volatile SoundManager instance;

    /**
     * Maps platformId to the time its message sound last played, and is updated only when a sound
     * actually plays.
     */
    private Hashtable<Long, Long> idAndSoundCatch = new Hashtable<Long, Long>();

    private SoundManager() {
        volMgr = (AudioManager) DataManager.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxStream = 2;
        // At most two sounds play at once, on the system stream. Both load calls return sound ids
        // that play() later uses.
        snd = new SoundPool(maxStream, AudioManager.STREAM_SYSTEM, 5);
        alertMessageSound = snd.load(DataManager.getInstance().getContext(), R.raw.alert_message, 0);
        alertSystemSound = snd.load(DataManager.getInstance().getContext(), R.raw.alert_system, 0);
        vibrator = (Vibrator) DataManager.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    public void playMessageSound(long platformId){
        // Trace for id 5: it plays at t=0, is skipped at 2000 and at exactly 3000, and plays at
        // 3500 because the gap must exceed 3000.
        if(idAndSoundCatch.isEmpty() || (!idAndSoundCatch.isEmpty() && !idAndSoundCatch.containsKey(platformId))) {
            play(alertMessageSound);
            idAndSoundCatch.put(platformId, System.currentTimeMillis());
        }else {
            long validTime = idAndSoundCatch.get(platformId);
            long cuTime = System.currentTimeMillis();
            if((cuTime - validTime) > INTERVAL_TIME){
                play(alertMessageSound);
                idAndSoundCatch.put(platformId, System.currentTimeMillis());
            }
        }
    }

    public void playSystemSound() {
        play(alertSystemSound);
    }

    /**
     * Silent mode plays at volume 0 without vibrating. Vibrate mode vibrates and plays at volume
     * 0. Any other mode uses the system stream volume and also vibrates.
     */
    private void play(final int resId) {

        int volume  = 0;
        int curMode = volMgr.getRingerMode();
        switch (curMode) {
            case AudioManager.RINGER_MODE_SILENT:
                //mute
                volume = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrator.vibrate(PATTERN, -1);
                volume = 0;
                break;
            default:
                //normal vol
                volume = volMgr.getStreamVolume(AudioManager.STREAM_SYSTEM);
                vibrator.vibrate(PATTERN, -1);
                break;

        }

        // Same volume on both channels, priority 0, no looping (loop 0) and normal playback rate.
        snd.play(resId, volume, volume, 0, 0, 1.0f);
    }

}
