/*
 * Batch bid update view: progress and reset hooks, plus a success flag with a size.
 */
package com.baidu.melvilix.iview;

public interface IPromotionBatchUpdateBidView extends IBaseView {
    public void resetState();

    public void loadingProgress();

    public void updateDataState(boolean success, int size);

}
