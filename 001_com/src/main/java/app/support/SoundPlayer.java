/*
 * Lazily created singleton that loads one raw sound into a SoundPool and plays it. load or init
 * must run before play, which does nothing until the pool exists; release frees the pool and drops
 * the singleton so the next getInstance starts fresh.
 */
package app.support;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.baidu.fengchaolib.R;

public class SoundPlayer {

    public int soundId;
    public SoundPool soundPool;
    public static SoundPlayer instance;
    public static SoundPlayer getInstance(){
        if (instance == null){
            synchronized (SoundPlayer.class){
                if (instance == null){
                    instance  = new SoundPlayer();
                }
            }
        }
        return instance;
    }


    public final void load(Context context){
        if (soundPool == null){
            // One simultaneous stream on the alarm channel; the sound is loaded with the
            // application context rather than the caller's.
            soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            soundId = soundPool.load(context.getApplicationContext(), R.raw.picture_music, 1);
        }
    }

    public void play(){
        if (soundPool != null) {
            // Left volume 0.1, right 0.5, priority 0, loop 1 so the sound plays twice, normal
            // rate.
            soundPool.play(soundId, 0.1f, 0.5f, 0, 1, 1f);
        }
    }

    public void release(){
        try {
            if (soundPool != null){
                soundPool.release();
                soundPool = null;
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        load(context);
    }
}
