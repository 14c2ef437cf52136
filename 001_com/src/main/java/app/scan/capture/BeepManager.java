/*
 * Plays a short bundled beep sound and a vibration. The constructor and updateBeepState build a
 * MediaPlayer only when the ringer check allows sound. playBeepAndVibrate then starts the player,
 * onCompletion rewinds it for reuse, and onError either rebuilds it or finishes the activity.
 * close releases the player. Every method that touches mediaPlayer synchronizes on this instance,
 * so those steps do not interleave.
 */
package app.scan.capture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.mainuilib.R;

import java.io.Closeable;

/**
 * Manages beeps and vibrations.
 */
public class BeepManager implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

    public static final String TAG = BeepManager.class.getSimpleName();

    /**
     * Per-channel volume scalar in the 0 to 1 range, passed to setVolume for both the left and
     * right channels.
     */
    public static final float BEEP_VOLUME = 0.10f;
    /**
     * Length of each vibration in milliseconds.
     */
    public static final long VIBRATE_MILLIS = 200L;

    public final Activity activity;
    /**
     * Null until a player is built, and null again after close, after a non-fatal error, or when
     * building failed.
     */
    public MediaPlayer mediaPlayer;
    public boolean vibrateEnabled;
    public boolean beepEnabled;

    public BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updateBeepState();
    }

    /**
     * 通知铃声状态更新
     */
    public final synchronized void updateBeepState() {
        // isSilentMode returns true when the ringer mode is normal or no audio service exists, so
        // the beep is on only in those cases. Vibration is enabled on every call.
        beepEnabled = isSilentMode(activity);
        vibrateEnabled = true;
        // An existing player is kept, so repeated calls build at most one. The volume keys are
        // pointed at the music stream that the beep plays on.
        if (beepEnabled && mediaPlayer == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = createMediaPlayer(activity);
        }
    }

    /**
     * True if the AudioManager is unavailable or the ringer mode is RINGER_MODE_NORMAL; false for
     * silent and vibrate modes.
     */
    public static boolean isSilentMode(Context context) {
        AudioManager audioService =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    @SuppressLint("NewApi")
    public final MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            // The raw resource is read through its descriptor with a start offset and length,
            // because it sits inside the package file rather than at its own path. The descriptor
            // is closed in finally once setDataSource has returned.
            AssetFileDescriptor file =
                    context.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(),
                        file.getLength());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                file.close();
            }
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (Exception ioe) {
            LogUtil.D(TAG, ioe.toString());
            mediaPlayer.release();
            return null;
        }
    }

    // When the beep has finished playing, rewind to queue up another one.
    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so the completion listener is not invoked for
        // it. A dead media server ends the activity. Any other error drops the player and lets
        // updateBeepState build a new one if the beep is still enabled.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // we are finished, so finish
            activity.finish();
        } else {
            // possibly media player error, so release and recreate
            mp.release();
            mediaPlayer = null;
            updateBeepState();
        }
        return true;
    }

    /**
     * The sound needs both the flag and a built player. The vibration is skipped when no vibrator
     * service is returned.
     */
    public synchronized void playBeepAndVibrate() {
        if (beepEnabled && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
    }

    /**
     * 释放MediaPlayer
     */
    @Override
    public synchronized void close() {
        // Setting the field to null lets a later updateBeepState build a fresh player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
