package ads;

/**
 * Listener of the ad video player's playback events, handed to the player with setListener.
 */
public interface PlayerListener {
}
