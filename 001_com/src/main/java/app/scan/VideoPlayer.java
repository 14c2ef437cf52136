/*
 * Contract for a video player supplied by the host. An instance can create further players from
 * PlayerParams, is placed in a FrameLayout through attachContainer, and is driven by prepare,
 * start, pause, seek, stop and release calls. Events come back through six single-method listener
 * interfaces, each handed the player that fired it.
 */
package app.scan;

import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.video.PlayerParams;

public interface VideoPlayer {
    void attachContainer(FrameLayout container);

    /**
     * Returns a VideoPlayer for the given params, so an existing instance also acts as a factory.
     */
    VideoPlayer create(Context context, @NonNull PlayerParams params);

    public void enterFullscreen();

    public int getCurrentPosition();

    public int getDuration();

    @PlayerType
    public int getPlayerType(String source);

    public int getVideoHeight();

    public int getVideoWidth();

    public void initialize(PlayerParams params, boolean autoStart);

    public boolean isEnd();

    public boolean isPlaying();

    public boolean onBackPressed();

    public void pause();

    public void prepareAsync();

    public void release();

    public void reset();

    public void resume();

    public void seekTo(int position);

    public void setAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener);

    public void setAutoPlay(boolean autoPlay);

    public void setLooping(boolean looping);

    public void setMediaInfo(PlayerParams params);

    public void setOnCompletionListener(OnCompletionListener listener);

    public void setOnErrorListener(OnErrorListener listener);

    public void setOnPreparedListener(OnPreparedListener listener);

    public void setOnSeekListener(OnSeekListener listener);

    public void setOnStartListener(OnStartListener listener);

    public void setOnVideoSizeListener(OnVideoSizeListener listener);

    public void setRenderMode(boolean enabled, int mode);

    public void setSource(String source);

    public void setVideoInfo(PlayerParams params);

    public void start();

    public void stop();

    public void updateInfo(PlayerParams params);

    public static interface OnCompletionListener {
        public void onCompletion(VideoPlayer player);
    }

    /**
     * The only listener with a return value; what and extra are the two int codes of the error.
     */
    public static interface OnErrorListener {
        public boolean onError(VideoPlayer player, int what, int extra);
    }

    public static interface OnPreparedListener {
        public void onPrepared(VideoPlayer player);
    }

    public static interface OnSeekListener {
        public void onSeekComplete(VideoPlayer player);
    }

    public static interface OnStartListener {
        public void onStart(VideoPlayer player);
    }

    public static interface OnVideoSizeListener {
        public void onVideoSizeChanged(VideoPlayer player);
    }

    /**
     * An empty annotation with no retention or target given, so it only marks the int result of
     * getPlayerType; nothing checks which values that int takes.
     */
    public static @interface PlayerType {
    }

}
