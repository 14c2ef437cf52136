package adapterimpl;

import adapter.MediaPicker;

/**
 * The host's media picker (adapter.MediaPicker), which the mini-app runtime asks app.facade.SwanAppServices for; the
 * runtime calls none of its members here.
 */
public class DefaultMediaPicker implements MediaPicker {
}
