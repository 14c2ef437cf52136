/*
 * No-op implementation of PlayerCallback: every void method ignores its arguments, and the methods
 * that return values give fixed defaults. A subclass overrides only the callbacks it needs. The
 * defaults are 0 from both seek methods, new empty lists for streams and media items,
 * DecoderType.UNKNOWN, true for isAvailable, and empty strings for the player name and info.
 */
package player.callbacks;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import playerapi.PlayerCallback;

import mediainfo.MediaItem;
import mediainfo.DecoderType;
import mediainfo.StreamInfo;
import mediainfo.TrackInfo;

import mediasource.MediaSource;

public class DefaultPlayerListener implements PlayerCallback {
    @Override
    public void onSourceInfo(@NonNull MediaSource.SourceInfo sourceInfo) { }

    @Override
    public void onStateChanged(int state) { }

    @Override
    public void setPlayTime(long playTime) { }

    @Override
    public void onBufferingUpdate(int percent) { }

    @Override
    public void switchSource(int nextSource) { }

    @Override
    public void onSourceSwitched(int nextSource) { }

    @Override
    public void setFrom(String from) { }

    @Override
    public void onError(@NonNull ErrorInfo error) { }

    @Override
    public void onEmptyState(int isEmpty) { }

    @Override
    public void prepare() { }

    @Override
    public void onPositionChanged(int position) { }

    @Override
    public void setPaused(boolean isPaused) { }

    @Override
    public void setStatus(boolean status) { }

    @Override
    public void setTracking(boolean isTracking) { }

    @Override
    public void setBuffering(boolean isBuffering) { }

    @Override
    public void onDownloadProgress(int percent) { }

    @Override
    public void setStartTime(long startTime) { }

    @Override
    public void setSwitching(boolean isSwitching) { }

    @Override
    public void onEvent(int event) { }

    /**
     * The Surface is not kept, so nothing here holds a reference to it after the call.
     */
    @Override
    public void onSurfaceCreated(long filePos, Surface surface, boolean support) { }

    @Override
    public void start() { }

    @Override
    public void setLooping(boolean isLooping) { }

    @Override
    public void onTrackingStart(long startTime, boolean isTracking) { }

    @Override
    public void onPresentTime(long presentTimer, boolean isTracking) { }

    /**
     * Both seek methods return 0 and ignore the time and the flag, so callers get the same result
     * whatever they pass.
     */
    @Override
    public int seekToPosition(long startTime, boolean position) {
        return 0;
    }

    @Override
    public int seekToTime(long startTime, boolean position) {
        return 0;
    }

    @Override
    public void setAvailable(boolean availability) { }

    @Override
    public void setVideoBounds(int x, int y, int pvPtWidth, int pvPtHeight) { }

    @Override
    public void selectTrack(TrackInfo trackInfo) { }

    /**
     * Returns a new list on each call, so a caller that adds to it changes nothing shared.
     */
    @Override
    public ArrayList<StreamInfo> getStreams() {
        return new ArrayList<>();
    }

    @Override
    public void setDone(boolean isDone) { }

    /**
     * Likewise returns a fresh empty list on each call.
     */
    @Override
    public ArrayList<MediaItem> getMediaItems() {
        return new ArrayList<>();
    }

    @Override
    public void onPauseChanged(boolean isPaused) { }

    @Override
    public void onSurfaceChanged(long pos, Surface surface, boolean render) { }

    @Override
    public void resume() { }

    @Override
    public void onResultCode(long codeYesOrNo) { }

    @Override
    public void reportSegment(long startTime, int seq, int len, boolean isTracking) { }

    @Override
    public void onCompletion() { }

    @Override
    public void reset() { }

    @Override
    public void pause() { }

    /**
     * Fixed at UNKNOWN; a subclass must override this to report a real decoder type.
     */
    @Override
    public DecoderType getDecoderType() {
        return DecoderType.UNKNOWN;
    }

    /**
     * Always true, whatever the other calls have done.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void release() { }

    /**
     * Returns an empty string rather than null, despite the Nullable mark, so callers that skip
     * the null check still work with this default.
     */
    @Override
    @Nullable
    public String getPlayerName() {
        return "";
    }

    /**
     * Same empty-string default as getPlayerName.
     */
    @Override
    @Nullable
    public String getPlayerInfo() {
        return "";
    }

    @Override
    public void onClientEvent(String clientId, PlayerEvent isComplete) { }

    @Override
    public void onStatus(String status) { }

    /**
     * Lifecycle calls such as start, pause, reset, release and stop are all empty, so calling them
     * in any order has no effect.
     */
    @Override
    public void stop() { }

}
