/*
 * Stand-in for PtrHandler of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr)
 * in the fork with load-more that the app was built with (outside code; the published
 * in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers, with only the members
 * they use.
 */
package in.srain.cube.views.ptr;

/**
 * Told by PtrFrameLayout when a pull (or autoRefresh) starts a refresh at the top or a load-more
 * at the bottom. The receiver ends either with PtrFrameLayout.refreshComplete().
 */
public interface PtrHandler {

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
