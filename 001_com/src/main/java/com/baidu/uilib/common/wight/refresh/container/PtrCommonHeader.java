/*
 * Declares a delayed refresh-complete callback shared by header and footer handlers.
 */
package com.baidu.uilib.common.wight.refresh.container;

import in.srain.cube.views.ptr.PtrFrameLayout;

public interface PtrCommonHeader {

    /**
     * 刷新完成（延迟）时回调
     */
    void onUIRefreshCompleteDelay(PtrFrameLayout frame);
}
