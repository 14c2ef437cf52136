/*
 * Stand-in for the ad video player interface of the Swan mini-app runtime (vendor SDK, not served by any
 * registry). The host implements it (app.stub.DefaultPlayer), the runtime drives it; only the members the host implements.
 */
package api;

import android.content.Context;
import android.widget.FrameLayout;

import ad.dialog.DialogInfo;
import ads.PlayerListener;

public interface VideoPlayer {
    void setMuted(boolean multi);

    void prepare();

    void release();

    void play();

    void resume();

    void attachLayout(FrameLayout frameLayout);

    int getCurrentPosition();

    int getDuration();

    int getVideoHeight();

    int getVideoWidth();

    void onStateChanged(boolean show, int from);

    boolean isEnd();

    boolean isPlaying();

    void setLooping(boolean looping);

    void setListener(PlayerListener playerListener);

    VideoPlayer createPlayer(Context context, DialogInfo dialogInfo);

    void setSource(DialogInfo dialogInfo, boolean multi);

    boolean onBackPressed();

    void pause();

    void setDataSource(DialogInfo info);

    void reset();

    void seekTo(int width);

    void start();

    void stop();
}
