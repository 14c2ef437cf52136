/*
 * Stand-in for PtrIndicator of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr)
 * in the fork with load-more that the app was built with (outside code; the published
 * in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers.
 */
package in.srain.cube.views.ptr.indicator;

/**
 * The pulled distance of a PtrFrameLayout, in pixels, for the header (pulled down) or the footer
 * (pulled up) alike.
 */
public class PtrIndicator {

    private int currentPosY;

    public int getCurrentPosY() {
        return currentPosY;
    }

    public final void setCurrentPos(int posY) {
        currentPosY = posY;
    }
}
