/*
 * Stands in for the ultra-pull-to-refresh fork with load-more (package in.srain.cube.views.ptr)
 * that the app was built with. Own code, written from the app's callers.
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
