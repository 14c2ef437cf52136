/*
 * Wraps one platform MediaPlayer for the mini-app runtime and tracks its state in three flags:
 * preparing while an asynchronous prepare is pending, prepared once it has finished, and ended
 * after playback completes. Sources go in through setDataSource, which resets the player.
 * prepareAsync then prepares it, and the prepared listener starts playback by itself, so
 * loadSource alone is enough to play. recycle swaps in a new player and must attach the listeners
 * again.
 */
package adapterimpl;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

import app.document.MediaPlayerController;
import media.MediaSource;

/**
 * The host's media player controller (as app.facade.SwanAppServices hands it out), on the
 * platform's MediaPlayer: it plays the URL of the media source it is given.
 */
public class DefaultMediaPlayerController implements MediaPlayerController {
    private MediaPlayer player = new MediaPlayer();
    private MediaSource source;
    private boolean prepared;
    private boolean preparing;
    private boolean ended;

    public DefaultMediaPlayerController() {
        listen();
    }

    /**
     * Attaches the listeners to the current player only, so recycle calls this again for each new
     * player; without that, a prepare would never start playback.
     */
    private void listen() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparing = false;
                prepared = true;
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ended = true;
            }
        });
    }

    /** Sets the source and prepares it; it plays once prepared. */
    @Override
    public void loadSource(MediaSource source, boolean useDefaultService) {
        setDataSource(source);
        prepareAsync();
    }

    @Override
    public void start() {
        // After stop the player must be prepared again before it can start, so an unprepared start
        // goes through prepareAsync and the prepared listener then starts playback.
        if (prepared) {
            ended = false;
            player.start();
        } else {
            prepareAsync();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (prepared) {
            player.stop();
            prepared = false;
        }
    }

    @Override
    public void seekTo(int msec) {
        if (prepared) {
            ended = false;
            player.seekTo(msec);
        }
    }

    /** A back press stops the playing media and is taken; else it goes on. */
    @Override
    public boolean onBackPressed() {
        if (!isPlaying()) {
            return false;
        }
        stop();
        return true;
    }

    @Override
    public void release() {
        prepared = false;
        preparing = false;
        player.release();
    }

    /** Releases the player and makes a fresh one, for the next source. */
    @Override
    public void recycle() {
        player.release();
        player = new MediaPlayer();
        listen();
        prepared = false;
        preparing = false;
        ended = false;
        source = null;
    }

    @Override
    public MediaPlayerController create() {
        return new DefaultMediaPlayerController();
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void setDataSource(MediaSource source) {
        // Resets first because the platform player only takes a data source from its idle state. A
        // failed set clears source, so a later prepareAsync does nothing.
        player.reset();
        prepared = false;
        preparing = false;
        ended = false;
        this.source = source;
        try {
            player.setDataSource(source.getUrl());
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            this.source = null;
        }
    }

    @Override
    public void reset() {
        player.reset();
        prepared = false;
        preparing = false;
        ended = false;
        source = null;
    }

    @Override
    public void prepareAsync() {
        // The preparing flag keeps a second prepare from starting while one is pending, for
        // example when start is called right after loadSource.
        if (source != null && !prepared && !preparing) {
            preparing = true;
            player.prepareAsync();
        }
    }

    @Override
    public void setupPlayer(MediaSource mediaSource, Context context) {
        setDataSource(mediaSource);
    }

    @Override
    public void setMute(boolean mute) {
        // Muting sets both channels to 0, and unmuting sets both back to full volume 1.
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
    }

    @Override
    public boolean isEnd() {
        // Stays true from completion until start, seekTo or a new source clears it.
        return ended;
    }
}
