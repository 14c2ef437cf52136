/*
 * Updates one keyword's bid through UpdateWordPresenter and takes a KeywordPriceView through
 * loading, reset and result display. updatePrice blocks overlapping calls with isUpdating, shows
 * loading, records whether the bid is zero and delegates the update. UpdateWordPresenter reports
 * back to this presenter, whose callbacks clear the flag, reset the view and forward errors or
 * show the returned price.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateWordPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import app.callback.KeywordPriceView;

/**
 * Description: 关键词出价更新presenter
 */
public class KeywordPriceUpdatePresenter2 extends UmbrellaBasePresent {


    public static final double ZERO_PRICE = 0D;

    public UpdateWordPresenter updateWordPresenter;

    public KeywordPriceView view;

    /**
     * True for the span of one request and cleared in each of the three callbacks, so a call that
     * arrives meanwhile is dropped without notice.
     */
    public boolean isUpdating = false;

    public KeywordPriceUpdatePresenter2(KeywordPriceView view) {
        this.view = view;
        // This presenter is passed as the listener, so the update's results arrive in the
        // callbacks below.
        this.updateWordPresenter = new UpdateWordPresenter(this);
    }

    /**
     * Recorded per request and read in onSuccess; since isUpdating allows one request at a time,
     * it belongs to the response being handled. Both 0.0 and -0.0 compare equal to ZERO_PRICE.
     */
    public boolean isZeroPrice = false;

    /**
     * 更新价格
     *
     * @param keyword
     * @param price
     * @param keywordId
     */
    public void updatePrice(String keyword, double price, Long keywordId) {
        if (isUpdating) {
            return;
        }

        // Set before the view and network calls so that a second tap while loading returns at the
        // check above.
        isUpdating = true;
        // 展示加载框
        view.loadingProgress();


        // 重置变量
        isZeroPrice = price == ZERO_PRICE;

        // 调用更新接口修改关键词出价
        KeywordType newKeywordType = new KeywordType();
        newKeywordType.keywordId = keywordId;
        newKeywordType.price = price;
        // The action constant is passed as the request type and is checked again in onSuccess.
        updateWordPresenter.updateWord(newKeywordType, keyword, Constants.ACTION_UPDATE_KEYWORDS_PRICE);
    }


    @Override
    public void onError(int type, ResHeader returnHeader) {
        // The flag is cleared before the null-view check, so later updates still go through even
        // when no view is attached.
        isUpdating = false;
        if (null == view) {
            return;
        }
        view.resetState();
        view.onError(type, returnHeader);
    }

    @Override
    public void onIOException(int type, long failedCode) {
        isUpdating = false;
        if (null == view) {
            return;
        }
        view.resetState();
        view.onIOException(type, failedCode);
    }

    @Override
    public void onSuccess(int type, Object result) {
        isUpdating = false;
        if (null == view) {
            return;
        }
        view.resetState();
        // Only a price-update action carrying an UpdateWordResponse changes the displayed price;
        // other successes only reset the view.
        if (type == Constants.ACTION_UPDATE_KEYWORDS_PRICE && result instanceof UpdateWordResponse) {
            KeywordType[] cKeywordTypes = ((UpdateWordResponse) result).data;
            // Only the first returned keyword is read; a null or empty array or a null first entry
            // leaves the displayed price unchanged.
            if (cKeywordTypes == null || cKeywordTypes.length <= 0 || cKeywordTypes[0] == null) {
                return;
            }
            // 出价改为0时显示-1
            if (isZeroPrice) {
                // For example, updatePrice(word, 0.0, id) shows -1 whatever price the server
                // returns; a nonzero bid shows the returned price, or nothing if that price is
                // null.
                view.setKeywordPrice(-1D);
            } else if (cKeywordTypes[0].price != null) {
                view.setKeywordPrice(cKeywordTypes[0].price.doubleValue());
            }
        }
    }
}
