/*
 * Holds integer playback state constants, where -1 is the invalid state.
 */
package playback;

public class PlaybackStates {
    public static final int STATE_STARTED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_INVALID = -1;
}
