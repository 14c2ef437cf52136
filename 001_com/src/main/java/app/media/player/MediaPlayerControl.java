/*
 * Media player contract extending MediaSource, covering lifecycle calls (prepare, start, pause,
 * reset, release), seeking, the rendering surface, the data source and size or position queries.
 * Events go out through one PlayerListener held via setListener and getListener, and getState
 * reports one of the three integer states declared here.
 */
package app.media.player;

import android.content.Context;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.baidu.webkit.sdk.plugin.ZeusPluginFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import media.MediaSource;

public interface MediaPlayerControl extends MediaSource {

    /**
     * Plain int constants rather than an enum; the PlaybackState annotation marks values meant to
     * be among them.
     */
    int STATE_IDLE  = 0;
    int STATE_PREPARING = 1;
    int STATE_READY = 2;

    /**
     * SOURCE retention drops the annotation at compile time, so it only documents or lets tools
     * check int values and constrains nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlaybackState {
    }

    void setListener(@NonNull MediaPlayerControl.PlayerListener listener);
    PlayerListener getListener();

    @PlaybackState
    int getState();

    boolean isPlaying();

    boolean isRendering();

    boolean isLoaded();

    void setAutoPlay(boolean autoPlay);

    boolean prepareAsync();

    void prepare();

    void start();

    void pause();

    void suspend();

    void resetAsync();

    void reset();

    void stop();

    void stopPlayback();

    void release();

    void destroy();

    void seekTo(int position);

    void setSpeed(float newSpeed);

    void setMute(boolean mute);

    int getVideoWidth();

    int getVideoHeight();

    int getCurrentPosition();

    int getDuration();

    int getVideoSarNum();

    int getVideoSarDen();

    /**
     * Raw Map type, so key and value types go unchecked at compile time.
     */
    void setHeaders(Map headers);

    Context getContext();

    void setSurface(Surface surface);

    void setInvoker(ZeusPluginFactory.Invoker invoker);

    ZeusPluginFactory.Invoker getInvoker();

    void setAudioStreamType(int streamType);

    void setDataSource(final String path);

    boolean setDataSourceWithOptions(final String path, final String formatCtxOpt,
                                     final String codecOpt, final boolean isLooping);

    String getDataSource();

    void setLooping(boolean looping);

    void setVideoRect(int x, int y, int width, int height);

    void setBufferSize(int size);

    void clearSurface();

    interface PlayerListener {
        /**
         * Interface fields, so these codes are implicitly public static final and shared by
         * implementers and listeners.
         */
        int INFO_BUFFERING_START = 2001;
        int ERROR_UNKNOWN = 2009;

        void onPrepared();

        void onBufferingUpdate(int percent);

        void onSeekComplete();

        void onProgress(int msec);

        void onCompletion();

        void onSourceChanged(String source);

        void onError(String error);

        void onDataSourceError(String msg);

        void onInfo(int msg);

        void onWarning(String msg);

        /**
         * The only default method here, a no-op, so listeners need not override it while every
         * other callback must be implemented.
         */
        default void onVideoSizeChanged(int width, int height, int sarNum) {
        }

        void onSubtitle(String text);

        void onMetadata(String metadata);

        void onTimedText(@NonNull String text);
    }
}
