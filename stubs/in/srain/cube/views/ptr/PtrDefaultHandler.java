/*
 * Stand-in for PtrDefaultHandler of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr)
 * in the fork with load-more that the app was built with (outside code; the published
 * in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers.
 */
package in.srain.cube.views.ptr;

/**
 * A PtrHandler for screens that only refresh: load-more does nothing.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
    }
}
