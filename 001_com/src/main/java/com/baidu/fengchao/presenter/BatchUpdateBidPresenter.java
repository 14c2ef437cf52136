package com.baidu.fengchao.presenter;

import com.baidu.fengchao.iview.BatchUpdateBidView;

import app.presenter3.KeywordPriceUpdatePresenter;

/**
 * The old shell's batch bid change of the keywords chosen in the live promotion's batch list
 * (PromotionBatchUpdateListActivity.PendingKeywordCache), sent as the newer batch screen sends it:
 * the keyword save key gives each chosen keyword the price typed, the unit save key lets each take
 * its ad group's bid. The screen gets the number of keywords changed.
 */
public class BatchUpdateBidPresenter extends KeywordPriceUpdatePresenter {

    public static final String UNIT_BID_SAVE_KEY = "KEYWORD_BATCH_UPDATE_BID_UNIT";

    public BatchUpdateBidPresenter(final BatchUpdateBidView view) {
        super(new UpdateCallback() {
            @Override
            public void onUpdateSuccess(int successCount, int failCount, Object obj) {
                view.finishWithUpdateResult(true, successCount);
            }

            @Override
            public void showWaitingDialog() {
                view.showLoadingDialog();
            }

            @Override
            public void hideWaitingDialog() {
                view.hideLoadingDialog();
            }
        }, 3);
    }

    public void updateBid(String saveKey, double price) {
        applyUpdate(UNIT_BID_SAVE_KEY.equals(saveKey) ? UpdateType.UPDATE_TYPE_USE_UNIT_PRICE
                : UpdateType.UPDATE_TYPE_SET_SAME_PRICE, price);
    }
}
