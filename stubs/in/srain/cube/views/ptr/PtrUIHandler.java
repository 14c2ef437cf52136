/*
 * Stand-in for PtrUIHandler of the ultra-pull-to-refresh library (package in.srain.cube.views.ptr)
 * in the fork with load-more that the app was built with (outside code; the published
 * in.srain.cube:ultra-ptr 1.0.11 has no load-more). Written from the app's callers (the header and
 * footer views of com.baidu.uilib.common.wight.refresh).
 */
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Follows the pull state of a PtrFrameLayout, e.g. to change a header's or footer's text.
 */
public interface PtrUIHandler {

    /** The content is back at its start position. */
    void onUIReset(PtrFrameLayout frame);

    /** A pull has started. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** A refresh or load-more has started. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** A refresh (isHeader true) or a load-more (isHeader false) has ended. */
    void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader);

    /** The pulled distance changed; status is 1 idle, 2 pulling, 3 loading, 4 complete. */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
