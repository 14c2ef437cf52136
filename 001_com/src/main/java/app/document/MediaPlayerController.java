/*
 * Player contract covering source loading, playback control, seeking in milliseconds, muting,
 * back-press handling, end detection, and teardown through release, recycle or reset.
 */
package app.document;

import android.content.Context;

import media.MediaSource;

/**
 * Video player strategy interface.
 */
public interface MediaPlayerController {

    void loadSource(MediaSource source, boolean useDefaultService);

    void start();

    void pause();

    void stop();

    void seekTo(int msec);

    boolean onBackPressed();

    void release();

    void recycle();

    /**
     * Returns another MediaPlayerController, so each instance also acts as a factory for players.
     */
    MediaPlayerController create();

    boolean isPlaying();

    void setDataSource(MediaSource source);

    void reset();

    void prepareAsync();

    void setupPlayer(MediaSource mediaSource, Context context);

    void setMute(boolean mute);

    boolean isEnd();
}
