/*
 * Stands in for the ultra-pull-to-refresh fork with load-more (package in.srain.cube.views.ptr)
 * that the app was built with. Own code, written from the app's callers.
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
