package com.baidu.fengchao.iview;

/**
 * The old shell's batch bid screen as its presenter sees it: the waiting dialog while the change
 * is sent, and the end with the number of keywords changed.
 */
public interface BatchUpdateBidView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void finishWithUpdateResult(boolean isSuccess, int successUpdateItemCount);
}
