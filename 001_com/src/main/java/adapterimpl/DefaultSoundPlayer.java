package adapterimpl;

import adapter.SoundPlayer;

/**
 * The host's sound player (adapter.SoundPlayer), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultSoundPlayer implements SoundPlayer {
}
