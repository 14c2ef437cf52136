/*
 * No-op implementation of VideoPlayerCallback: void methods ignore their arguments, and the
 * getters return fixed defaults of zero width and height, DecoderType.UNKNOWN, true for
 * isAvailable, and empty strings for the name and info. Subclasses override what they need.
 */
package player.callbacks;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import playerapi.VideoPlayerCallback;

import mediainfo.DecoderType;

import mediasource.MediaSource;

public class DefaultVideoListener implements VideoPlayerCallback {
    @Override
    public void onSourceInfo(@NonNull MediaSource.SourceInfo sourceInfo) { }

    @Override
    public void onSurfaceCreated(long pos, Surface surface, boolean render) { }

    @Override
    public void onVideoStateChanged(@NonNull VideoState videoState) { }

    /**
     * The Surface is not kept, so this listener holds no reference to it.
     */
    @Override
    public void setSurface(Surface surface) { }

    @Override
    public DecoderType getDecoderType() {
        return DecoderType.UNKNOWN;
    }

    @Override
    public void seekTo(int position) { }

    @Override
    public void onSurfaceChanged(long pos, Surface surface, boolean render) { }

    @Override
    public void setVideoOffset(int left, int top) { }

    @Override
    public void setVideoParams(int brightness, int contrast, int saturation, int volume) { }

    /**
     * Height and width both report 0, since nothing here tracks a video size.
     */
    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void setClientId(String clientId) { }

    /**
     * Returns an empty string, not null, despite the Nullable mark.
     */
    @Override
    @Nullable
    public String getPlayerName() {
        return "";
    }

    @Override
    @Nullable
    public String getPlayerInfo() {
        return "";
    }

    @Override
    public void onPositionUpdate(long position) { }

    @Override
    public void release() { }
}
