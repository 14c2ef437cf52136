/*
 * Wraps one platform MediaPlayer behind the VideoPlayer interface. setSource resets the player and
 * loads a data source, prepareAsync or an early start begins asynchronous preparation, and the
 * platform's prepared callback marks the player ready and starts it when autoPlay is set. Three
 * flags, prepared, preparing and ended, track the player's state, and the getters return 0 while
 * it is unprepared. Platform callbacks reach the listeners registered through the setters, each
 * getting this wrapper as its argument. Audio focus is requested on each real start and given up
 * on stop and release, and only when a focus listener has been set.
 */
package video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.AppContext;
import app.scan.VideoPlayer;
import app.video.PlayerParams;

/**
 * The host's video player for the mini-apps, on the platform's MediaPlayer: it plays the source of
 * its params, reports to its listeners, and takes audio focus while it plays.
 */
public class DefaultVideoPlayer implements VideoPlayer {
    /** A player type: a file or a video on demand. */
    public static final int TYPE_VOD = 0;
    /** A player type: a live stream (rtmp, or an HLS list). */
    public static final int TYPE_LIVE = 1;

    /**
     * Its callbacks are wired once in the constructor; after release this instance can't play
     * again, because nothing here creates a new platform player.
     */
    private final MediaPlayer player = new MediaPlayer();
    private FrameLayout container;
    private String source;
    /**
     * Decides whether the prepared callback starts playback; start sets it when called before
     * preparation, so an early start plays once the player is ready.
     */
    private boolean autoPlay;
    /**
     * True from the prepared callback until reset, setSource, stop or release; every query and
     * control that needs a prepared platform player checks it first.
     */
    private boolean prepared;
    /**
     * Set while an asynchronous prepare is in flight, so repeated prepareAsync or start calls
     * begin only one preparation.
     */
    private boolean preparing;
    /**
     * Set on completion of a non-looping video; start, seekTo, setSource and reset clear it.
     */
    private boolean ended;
    private boolean fullscreen;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSeekListener seekListener;
    private OnStartListener startListener;
    private OnVideoSizeListener videoSizeListener;

    public DefaultVideoPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flags change before the listener runs, so a listener that reads the duration
                // or size gets real values instead of 0.
                preparing = false;
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(DefaultVideoPlayer.this);
                }
                if (autoPlay) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A looping player goes on after completion, so only a non-looping one counts as
                // ended.
                ended = !mp.isLooping();
                if (completionListener != null) {
                    completionListener.onCompletion(DefaultVideoPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes the platform go on to call the completion callback, which
                // happens when no error listener is set or when it declines the error.
                return errorListener != null && errorListener.onError(DefaultVideoPlayer.this, what, extra);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekListener != null) {
                    seekListener.onSeekComplete(DefaultVideoPlayer.this);
                }
            }
        });
        // The new width and height aren't passed on; listeners read them through getVideoWidth and
        // getVideoHeight, which work once prepared.
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(DefaultVideoPlayer.this);
                }
            }
        });
    }

    @Override
    public void attachContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public VideoPlayer create(Context context, @NonNull PlayerParams params) {
        // Ignores context and this instance's state: it returns a separate player set up from
        // params with autoplay off.
        DefaultVideoPlayer created = new DefaultVideoPlayer();
        created.initialize(params, false);
        return created;
    }

    @Override
    public void enterFullscreen() {
        if (container != null) {
            fullscreen = true;
            // Fullscreen only hides the system bars on the attached container; without a container
            // the call does nothing and the flag stays false.
            container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Before preparation each time and size getter returns 0 instead of querying the platform
        // player.
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getPlayerType(String source) {
        if (source != null && (source.startsWith("rtmp://") || source.contains(".m3u8"))) {
            return TYPE_LIVE;
        }
        return TYPE_VOD;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public void initialize(PlayerParams params, boolean autoStart) {
        // autoPlay is set before the source is loaded, so the later prepared callback sees it.
        autoPlay = autoStart;
        setMediaInfo(params);
    }

    @Override
    public boolean isEnd() {
        return ended;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Leaves the full screen when in it (and takes the back press); else the back press goes on. */
    @Override
    public boolean onBackPressed() {
        // Leaving fullscreen relies on the container, which enterFullscreen requires before it
        // sets the flag.
        if (!fullscreen) {
            return false;
        }
        fullscreen = false;
        container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        return true;
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void prepareAsync() {
        // Needs a source, and does nothing while the player is prepared or preparing, so repeated
        // start calls begin only one preparation.
        if (source != null && !prepared && !preparing) {
            preparing = true;
            player.prepareAsync();
        }
    }

    @Override
    public void release() {
        // Focus is given up first; clearing prepared makes isPlaying and the getters report an
        // idle player after the platform release.
        abandonAudioFocus();
        prepared = false;
        player.release();
    }

    @Override
    public void reset() {
        // Clearing source means the next setMediaInfo with any non-null src loads it again, even
        // the same one.
        prepared = false;
        preparing = false;
        ended = false;
        source = null;
        player.reset();
    }

    @Override
    public void resume() {
        // After stop, prepared is false, so resume does nothing and start has to prepare again.
        if (prepared && !player.isPlaying()) {
            start();
        }
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            // Seeking means the video can play on, so ended is cleared.
            ended = false;
            player.seekTo(position);
        }
    }

    @Override
    public void setAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
        audioFocusListener = listener;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setMediaInfo(PlayerParams params) {
        // A src equal to the current source is ignored, so repeated updates with the same params
        // don't reset playback.
        if (params != null && params.src != null && !params.src.equals(source)) {
            setSource(params.src);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    @Override
    public void setOnVideoSizeListener(OnVideoSizeListener listener) {
        videoSizeListener = listener;
    }

    /** With the render mode on, mode 1 fills the view (cropping), any other fits the video in it. */
    @Override
    public void setRenderMode(boolean enabled, int mode) {
        if (prepared) {
            // The scaling mode is applied only when prepared; a call before that is dropped, not
            // remembered for later.
            player.setVideoScalingMode(enabled && mode == 1
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    @Override
    public void setSource(String source) {
        // The reset returns the platform player to idle, which setDataSource needs, and discards
        // any prepared state.
        player.reset();
        prepared = false;
        preparing = false;
        ended = false;
        this.source = source;
        try {
            player.setDataSource(source);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            this.source = null;
            if (errorListener != null) {
                errorListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    @Override
    public void setVideoInfo(PlayerParams params) {
        setMediaInfo(params);
    }

    @Override
    public void start() {
        // Before preparation, start only turns autoPlay on and prepares; the prepared callback
        // then calls start again to play.
        if (!prepared) {
            autoPlay = true;
            prepareAsync();
            return;
        }
        requestAudioFocus();
        ended = false;
        player.start();
        if (startListener != null) {
            startListener.onStart(this);
        }
    }

    @Override
    public void stop() {
        // A stopped platform player needs a new prepare, so prepared is cleared; a later start
        // prepares again from the same source.
        if (prepared) {
            player.stop();
            prepared = false;
        }
        abandonAudioFocus();
    }

    @Override
    public void updateInfo(PlayerParams params) {
        setMediaInfo(params);
    }

    private void requestAudioFocus() {
        // Requests and abandons of focus use the same listener, so without one neither call is
        // made.
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audioFocusListener != null) {
            audio.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void abandonAudioFocus() {
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null && audioFocusListener != null) {
            audio.abandonAudioFocus(audioFocusListener);
        }
    }
}
