/*
 * Sends a bid change for one keyword and passes the price the server returns to the view.
 * sendKeywordPriceRequest wraps the keyword id and price in a one-element KeywordType array and
 * sends it through MelvilixAPIRequest, while mIsLoading blocks a second request. Each callback
 * resets the view and the flag first. A successful method-16 reply passes the first returned price
 * to the view, or -1.0 when that price is missing.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IkeywordUpdateBidView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

/**
 * 修改关键词出价
 */
public class KeywordUpdateBidPresenter implements
        AsyncTaskController.ApiRequestListener {
    private static final String TAG = "ChoiceMatchPatternPresenter";
    private IkeywordUpdateBidView view;


    private boolean mIsLoading = false;
    private MelvilixAPIRequest mMelvilixAPIRequest;

    public KeywordUpdateBidPresenter(IkeywordUpdateBidView view) {
        this.view = view;
        this.mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }


    /**
     * 发送请求，修改出价
     */
    public void sendKeywordPriceRequest( String targetTracker, double price,Long keywordId) {

        // A call made while a request is running is dropped with no callback to the view.
        if (!mIsLoading) {
            mIsLoading = true;
            view.loadingProgress();
            UpdateKeywordRequest mUpdateKeywordRequest=new UpdateKeywordRequest();
            KeywordType mKeywordType=new KeywordType();
            mKeywordType.setKeywordId(keywordId);
            mKeywordType.setPrice(price);
            // The request always carries exactly one keyword, which is why the reply is read from
            // its first element.
            KeywordType[] keywordTypes={mKeywordType};
            mUpdateKeywordRequest.setKeywordTypes(keywordTypes);
            mMelvilixAPIRequest.updateKeywordsPrice(targetTracker, mUpdateKeywordRequest,
                    this);
        }
    }

    @Override
    public void onSuccess(int method, Object responseObj) {
        // View state and flag are reset before the method check, so replies for other methods also
        // end the loading state.
        view.resetState();
        mIsLoading = false;
        switch (method) {
            case 16:
                UpdateKeywordResponse mUpdateKeywordResponse = (UpdateKeywordResponse)responseObj;
                KeywordType[] mkeywordTypes=mUpdateKeywordResponse.getKeywordTypes();
                LogUtil.I(TAG,"mkeywordTypes.size==="+(mkeywordTypes == null ? 0 : mkeywordTypes.length));
                // A null or empty array calls no view setter at all; only a returned element
                // reaches setKeywordPrice.
                if (mkeywordTypes !=null && mkeywordTypes.length > 0) {
                    KeywordType mKeywordType=mkeywordTypes[0];
                    Double price=mKeywordType.getPrice();
                    if(price !=null){
                        view.setKeywordPrice(price);
                    }else {
                        view.setKeywordPrice(-1.0);
                    }
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onError(int method, ResHeader resHeader) {
        view.resetState();
        mIsLoading = false;
        view.onError(method, resHeader);
    }

    @Override
    public void onIOException(int method, int errorCode) {
        view.resetState();
        mIsLoading = false;
        view.onIOException(method, errorCode);
    }
}
