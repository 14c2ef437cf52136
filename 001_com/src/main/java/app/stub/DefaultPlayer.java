/*
 * VideoPlayer that plays nothing: control methods are empty, sizes and positions read as 0, state
 * queries return false, and createPlayer returns null. No state is kept, so calls may come in any
 * order. A listener passed to setListener is dropped, so no player event is ever raised.
 */
package app.stub;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.dialog.DialogInfo;
import ads.PlayerListener;
import api.VideoPlayer;

public class DefaultPlayer implements VideoPlayer {

    @Override
    public void setMuted(boolean multi) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }

    @Override
    public void play() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachLayout(FrameLayout frameLayout) {

    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public void onStateChanged(boolean show, int from) {

    }

    @Override
    public boolean isEnd() {
        // Stays false even after play or start, since those calls do nothing.
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void setListener(PlayerListener playerListener) {

    }

    @Override
    public VideoPlayer createPlayer(Context context, @NonNull DialogInfo dialogInfo) {
        // Returns null instead of a player, so callers must handle a missing instance.
        return null;
    }

    @Override
    public void setSource(DialogInfo dialogInfo, boolean multi) {

    }

    @Override
    public boolean onBackPressed() {
        // False leaves back-press handling to the caller.
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void setDataSource(DialogInfo info) {

    }

    @Override
    public void reset() {

    }

    /**
     * The position is ignored; getCurrentPosition still returns 0.
     */
    @Override
    public void seekTo(int width) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
