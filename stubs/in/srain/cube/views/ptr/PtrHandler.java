/*
 * Stands in for the ultra-pull-to-refresh fork with load-more (package in.srain.cube.views.ptr)
 * that the app was built with; the published in.srain.cube:ultra-ptr has no load-more. Own code,
 * written from the app's callers, with only the members they use.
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
