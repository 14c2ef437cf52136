package videoplayer;

import com.baidu.commonlib.umbrella.widget.videoplayer.SysVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The inline players that are alive, so a page change can stop them all.
 */
public class VideoPlayerRegistry {

    private static final VideoPlayerRegistry INSTANCE = new VideoPlayerRegistry();

    private final List<SysVideoView> players = new ArrayList<SysVideoView>();

    public static VideoPlayerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(SysVideoView player) {
        if (player != null && !players.contains(player)) {
            players.add(player);
        }
    }

    public synchronized void unregister(SysVideoView player) {
        players.remove(player);
    }

    /**
     * Stops and releases every registered player and forgets them.
     */
    public synchronized void releaseAll() {
        for (SysVideoView player : players) {
            player.release();
        }
        players.clear();
    }

    /**
     * The players play inline only, none is ever full screen; leaving the page pauses the one
     * that plays.
     */
    public synchronized void exitFullScreen() {
        for (SysVideoView player : players) {
            if (player.getCurrentPlayerState() == SysVideoView.PlayerState.STATE_PLAYING) {
                player.pause();
            }
        }
    }
}
