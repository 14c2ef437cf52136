/*
 * setVideoPath releases any previous MediaPlayer and builds a new one. Its callbacks move state
 * through setState and pass the events on to the listeners, with this view as the player.
 * prepareAsync then moves PREPARING to PREPARED. The control methods check isInPlaybackState, so
 * calls made before prepare or after an error are ignored, or, for start, deferred through
 * playWhenPrepared. The surface callbacks and the foreground and background methods attach or
 * detach the display, which may exist before or after the player does.
 */
package com.baidu.commonlib.umbrella.widget.bdplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * The video view of the player screens: plays a path or URL on a surface through Android's
 * MediaPlayer, tells its listeners (the cloud player's listener types) and reports each change of
 * its PlayerState. In the background the player is paused and its surface let go; back in the
 * foreground it plays on if it was playing.
 */
public class BDCloudVideoView extends FrameLayout implements IMediaPlayer, SurfaceHolder.Callback {

    private static final String TAG = "BDCloudVideoView";

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    private static String accessKey = "";

    private final SurfaceView surfaceView;
    private MediaPlayer player;
    private PlayerState state = PlayerState.STATE_IDLE;
    /**
     * Set by a start that comes before prepare, cleared by pause and stopPlayback, and read in the
     * prepared callback.
     */
    private boolean playWhenPrepared;
    /**
     * Whether enterBackground found the video playing, so that enterForeground resumes only in
     * that case.
     */
    private boolean playInForeground;
    private boolean logEnabled = true;
    /**
     * Kept so that a mode chosen before prepare is applied in the prepared callback.
     */
    private int scalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private int bufferedPercent;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The access key of the cloud player account (kept for the whole process). */
    public static void setAK(String ak) {
        accessKey = ak;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        onPlayerStateListener = l;
    }

    /** 1 fits the video to the view, 2 crops it to fill the view (MediaPlayer's scaling modes). */
    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        // Applied at once only when the player is past IDLE and ERROR; otherwise only stored until
        // prepare.
        if (player != null && state != PlayerState.STATE_IDLE && state != PlayerState.STATE_ERROR) {
            player.setVideoScalingMode(mode);
        }
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public PlayerState getCurrentPlayerState() {
        return state;
    }

    /**
     * Every state change except release goes through here, so the log and the listener see each
     * one.
     */
    private void setState(PlayerState newState) {
        state = newState;
        if (logEnabled) {
            Log.d(TAG, "state " + newState);
        }
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onPlayerStateChanged(newState);
        }
    }

    public void setVideoPath(String path) {
        // The old player is released first, so a second path never leaves the earlier one playing
        // or holding the surface.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.setVideoScalingMode(scalingMode);
            setState(PlayerState.STATE_PREPARED);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
            // A start() that was called while the video was preparing begins playback here.
            if (playWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            setState(PlayerState.STATE_PLAYBACK_COMPLETED);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(PlayerState.STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(this, what, extra);
            }
            // Returning true marks the error as handled; MediaPlayer calls the completion listener
            // after an error only when this returns false.
            return true;
        });
        // Returns false when no info listener is set.
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(this, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercent = percent;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        // The surface may not exist yet; surfaceCreated attaches it when it does.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
        try {
            player.setDataSource(path);
            setState(PlayerState.STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't open " + path, e);
            setState(PlayerState.STATE_ERROR);
            if (onErrorListener != null) {
                onErrorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * True only in PREPARED, PLAYING, PAUSED or PLAYBACK_COMPLETED with a player present.
     */
    private boolean isInPlaybackState() {
        return player != null && state != PlayerState.STATE_ERROR && state != PlayerState.STATE_IDLE
                && state != PlayerState.STATE_PREPARING;
    }

    /** Plays now, or as soon as the video is prepared. */
    public void start() {
        // From PAUSED this resumes; from PLAYBACK_COMPLETED MediaPlayer plays again from the
        // start.
        if (isInPlaybackState()) {
            player.start();
            setState(PlayerState.STATE_PLAYING);
        } else {
            playWhenPrepared = true;
        }
    }

    public void pause() {
        // Clearing the pending start means a video paused while it was still preparing does not
        // begin on prepare.
        playWhenPrepared = false;
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    /** The length of the video in milliseconds, 0 until it is prepared. */
    public int getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return bufferedPercent;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player.seekTo(msec);
        }
    }

    public void stopPlayback() {
        playWhenPrepared = false;
        // After stop the state is IDLE, so a later start only sets playWhenPrepared. The video
        // plays again only after a new setVideoPath.
        if (player != null && isInPlaybackState()) {
            player.stop();
            setState(PlayerState.STATE_IDLE);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            // The state is set directly, so the state listener is not told of a release.
            state = PlayerState.STATE_IDLE;
        }
    }

    /** Back in front: shows on the surface again and plays on if it was playing when sent back. */
    public void enterForeground() {
        if (player != null && surfaceView.getHolder().getSurface() != null
                && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
        if (playInForeground) {
            playInForeground = false;
            start();
        }
    }

    /** Sent back: pauses a playing video and lets go of the surface. */
    public void enterBackground() {
        // Read before pause, because pause makes isPlaying false.
        playInForeground = isPlaying();
        pause();
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player can exist before the surface; this attaches the surface once it is ready.
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching here keeps the player from drawing to a surface that is gone.
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
