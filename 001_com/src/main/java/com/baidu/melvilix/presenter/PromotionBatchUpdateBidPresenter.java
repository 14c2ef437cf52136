/*
 * Changes keyword bids, either for every keyword selected in the batch screen's shared cache or
 * for a single keyword, and copies the results back. updatePrice computes each new bid with
 * calculatePrice and rejects the whole batch with a toast if any bid falls below 0.01. Otherwise
 * it sends an UpdateKeywordRequest through runOneNewThread, while sendKeywordPriceRequest sends a
 * one-keyword request directly. isLoading blocks overlapping requests until a callback clears it.
 * onSuccess writes each returned bid into both the selected items and MaterialsManager, deselects
 * the matched items, and reports success and failure counts.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;

import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.mobile.ui.livepromotion.PromotionBatchUpdateListActivity;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量更新关键词出价
 */
public class PromotionBatchUpdateBidPresenter extends BatchUpdateMaterialPriceBasePresenter {

    private final IBatchUpdateMaterialPriceView view;
    /**
     * Set when a request is sent and cleared by onSuccess, onError or onIOException; both send
     * paths return at once while it is set.
     */
    private boolean isLoading = false;

    /**
     * @param view
     * @param materielType 物料类型
     */
    public PromotionBatchUpdateBidPresenter(IBatchUpdateMaterialPriceView view, int materielType) {
        super(materielType);
        this.view = view;
    }

    @Override
    public void updatePrice(UpdateType type, double parameter) {
        //如果正在加载 则不进行操作
        if (isLoading) {
            return;
        }

        // Selected keywords come from the batch list activity's static cache; onSuccess later
        // changes these same KeywordInfo objects.
        final List<KeywordInfo> list = PromotionBatchUpdateListActivity.MaterielBatchCache.getSelectedItems();
        if (list == null || list.size() <= 0) {
            return;
        }
        int len = list.size();
        KeywordType[] keywordTypes = new KeywordType[len];
        final List<KeywordInfo> lessPriceZeroList = new ArrayList<KeywordInfo>();
        for (int i = 0, lessSize = len; i < lessSize; i++) {
            KeywordInfo info = list.get(i);
            if (info == null) {
                continue;
            }
            double price = calculatePrice(type, info.getBid(), parameter);
            // A bid under 0.01 is recorded as too low unless the type is
            // UPDATE_TYPE_USE_UNIT_PRICE or UPDATE_TYPE_UNLIMIT_BUDGET; for example, a computed
            // bid of 0.005 under any other type is recorded.
            if (price < 0.01
                    && type != UpdateType.UPDATE_TYPE_USE_UNIT_PRICE
                    && type != UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET) {
                lessPriceZeroList.add(info);
            }

            //检查没有价格低于0.01的物料
            if (lessPriceZeroList.isEmpty()) {
                KeywordType req = new KeywordType();
                req.setPrice(price);
                req.setKeywordId(info.getId());
                keywordTypes[i] = req;
            }
        }


        final int lessSize = lessPriceZeroList.size();
        //有价格太低的物料时提示，不更新
        if (lessSize > 0) {
            Context context = UmbrellaApplication.getInstance();
            // The toast names the first keyword with a low bid and gives the total number of such
            // keywords.
            KeywordInfo keywordInfo = lessPriceZeroList.get(0);
            if (keywordInfo != null) {
                String sampleName = keywordInfo.getName();
                String materielName = "关键词出价";
                String warn = context.getString(R.string.batch_update_price_has_less_0_price, sampleName, lessSize, materielName);
                ConstantFunctions.setToastMessage(context, warn);
            }
            return;
        }

        isLoading = true;
        view.showWaitingDialog();
        // The tracker joins the fixed prefix, the material type and the string form of the update
        // type.
        String tracker = "PromotionBatchUpdatePrice" + materielType + type;
        UpdateKeywordRequest request = new UpdateKeywordRequest();
        request.setKeywordTypes(keywordTypes);
        runOneNewThread(request, this, tracker, 0);
    }

    /**
     * Sends one keyword's bid without the 0.01 check and without reading the selection cache; the
     * reply is still handled by onSuccess.
     */
    public void sendKeywordPriceRequest(final String sourceTracker, double siglePrice,
                                        Long siglePid) {
        //如果正在加载 则不进行操作
        if (isLoading) {
            return;
        }
        isLoading = true;
        view.showWaitingDialog();
        UpdateKeywordRequest request = new UpdateKeywordRequest();
        KeywordType kt = new KeywordType();
        kt.setKeywordId(siglePid);
        kt.setPrice(siglePrice);

        KeywordType[] keywordTypes = {kt};
        request.setKeywordTypes(keywordTypes);
        runOneNewThread(request, this, sourceTracker, 0);
    }

    @Override
    public void onSuccess(int mark, Object object) {
        view.hideWaitingDialog();
        isLoading = false;
        if (object instanceof UpdateKeywordResponse) {
            //分析出有多少成功的，多少失败的
            final int failCount = 0;
            int successCount = 0;

            List<KeywordInfo> seletedItem = PromotionBatchUpdateListActivity.MaterielBatchCache.getSelectedItems();
            UpdateKeywordResponse uta = (UpdateKeywordResponse) object;
            KeywordType[] keywordTypes = uta.getKeywordTypes();

            //成功的数目
            successCount = keywordTypes != null ? keywordTypes.length : 0;
            //总数目- 成功 = 失败
            int fail = (seletedItem != null ? seletedItem.size() : 0) - successCount;

            if (keywordTypes != null) {

                // Each returned keyword is matched by id against the selection and against
                // MaterialsManager; entries with a null id are skipped.
                for (KeywordType keywordType : keywordTypes) {
                    if (keywordType != null && keywordType.getKeywordId() != null) {
                        final long prevId = keywordType.getKeywordId();
                        Double prevBid = keywordType.getPrice();

                        //更新完价格之后同步选中项的出价并取消选中
                        if (seletedItem != null) {
                            for (KeywordInfo cache : seletedItem) {
                                if (cache==null) {
                                    continue;
                                }
                                if (prevId == cache.getId()) {
                                    // When the returned price is null, both copies fall back to
                                    // the keyword's unit bid.
                                    if (prevBid != null) {
                                        cache.setBid(prevBid);
                                    } else {
                                        cache.setBid(cache.getUnitBid());
                                    }
                                    // A matched item is deselected, and the search stops at the
                                    // first item with that id.
                                    cache.isSelected = false;
                                    break;
                                }
                            }
                        }

                        // The MaterialsManager copy is updated as well, when one exists for this
                        // id.
                        KeywordInfo keywordInfo = MaterialsManager.getKeywordInfo(prevId);
                        if (keywordInfo != null) {
                            keywordInfo.setBid(prevBid != null ? prevBid : keywordInfo.getUnitBid());
                            MaterialsManager.updateKeywordInfo(keywordInfo);
                        }


                    }
                }
            }

            // Failures are the selection size minus the returned count; for example, 5 selected
            // and 3 returned gives 3 successes and 2 failures, while a one-keyword request with no
            // selection gives 0 − 1 = −1, reported as 0.
            fail = fail < 0 ? failCount : fail;
            if (view != null) {
                view.onUpdateSuccess(successCount, fail);
            }
        }
    }

    @Override
    public void onError(int mark, ResHeader reshHeader) {
        super.onError(mark, reshHeader);
        // Clearing the flag lets the user send another request after a server error.
        isLoading = false;

        if (view != null) {
            view.hideWaitingDialog();
        }
    }

    @Override
    public void onIOException(int mark, int error) {
        super.onIOException(mark, error);
        // Clearing the flag lets the user send another request after a network failure.
        isLoading = false;

        if (view != null) {
            view.hideWaitingDialog();
        }
    }

    @Override
    public String getMinAvaiablePrice() {
        //获得选中关键词中最小的出价
        List<KeywordInfo> list = PromotionBatchUpdateListActivity.MaterielBatchCache.getSelectedItems();
        if (list == null) {
            return "";
        }
        // Starting at Double.MAX_VALUE with a found flag makes an empty or all-null selection
        // return an empty string; for example, bids 1.2 and 0.8 give Utils.getMoneyNumber(0.8).
        double minPrice = Double.MAX_VALUE;
        boolean hasMinPrice = false;
        for (KeywordInfo info : list) {
            if (info != null) {
                double tmp = info.getBid();
                if (tmp < minPrice) {
                    minPrice = tmp;
                    hasMinPrice = true;
                }

            }
        }
        String priceStr = "";

        if (hasMinPrice) {
            priceStr = Utils.getMoneyNumber(minPrice);
        }
        return priceStr;
    }



    @Override
    public boolean isLoading() {
        return isLoading;
    }

}
