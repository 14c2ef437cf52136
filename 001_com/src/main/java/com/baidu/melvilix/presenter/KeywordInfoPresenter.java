/*
 * Loads one keyword's detail for a view and sends single-keyword updates for price, pause state
 * and match type. getKeywordInfoRequest first shows a cached copy by calling onSuccess with a
 * private negative code. It then asks the server when the cache is missing, forced, or lacks
 * mobile quality data, and the server reply replaces keywordDetailInfo and keywordId.
 * keywordDetailInfo is the shared state: the pause toggle and the bid and pattern accessors read
 * or change it, and a pause-state reply writes the confirmed state back into it. isLoading guards
 * only the detail load, and every callback clears it.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.KeywordInfoResponse;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ReportRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IKeywordInfoView;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

/**
 * Keyword info presenter
 */
public class KeywordInfoPresenter implements AsyncTaskController.ApiRequestListener {

    /**
     * Device value sent with every detail request.
     */
    private static final int DEVICE_PC_AND_MOBILE = 2;

    /**
     * Report request flag
     */
    private final int QUALITY_TEN_FLAG = 1;

    /**
     * Keyword ID
     */
    public long keywordId = -1;

    /**
     * get keyword info is running
     */
    private boolean isLoading = false;

    /**
     * Keyword detail info
     */
    private KeywordInfo keywordDetailInfo;

    /**
     * Receives all feedback, including feedback from callbacks for requests still in flight.
     */
    private IKeywordInfoView view;

    //Report parameters
    private ReportRequest request;

	/**
	 * One helper sends every request with this presenter as listener. Every reply therefore
	 * arrives in onSuccess, onError or onIOException and is told apart by method code.
	 */
	private MelvilixAPIRequest mMelvilixAPIRequest;
	
	/**
	 * Routes cached data through onSuccess; its value differs from every server method code that
	 * onSuccess handles.
	 */
	private static final int ACTION_GET_KEYWORD_INFO_FROM_CACHE = -438;

    public KeywordInfoPresenter(IKeywordInfoView view, long keywordId) {
        this.view = view;
        this.keywordId = keywordId;
		mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * Get keyword info Request
     *
     * @param isQuotation request tracker
     * @param forceUpdate load from the server even when cached
     */
    public void getKeywordInfoRequest(String isQuotation, boolean forceUpdate) {
        // -1 means no keyword was given. While a load is in flight, repeat calls return without
        // showing the cache again.
        if (isLoading || keywordId == -1) return;
        KeywordInfo keywordInfo = MaterialsManager.getKeywordInfo(keywordId);

        if( keywordInfo != null ){
        	// Showing the cache goes through onSuccess, which also calls resetState and clears
        	// isLoading. That is why loadingProgress and the flag are set only after it.
        	onSuccess(ACTION_GET_KEYWORD_INFO_FROM_CACHE, keywordInfo);       	
        }
        //缓存中没有,访问服务器;缓存中有,但是没有相关数据;访问服务器都会获取到标志位
        if(keywordInfo == null || forceUpdate || keywordInfo.getQualityTen() == null || keywordInfo.getQualityTen().getMobileQuality() == null){
        	// Example: a cached keyword whose quality data holds a mobile quality, with
        	// forceUpdate false, is shown from cache and no request is sent. With forceUpdate
        	// true, the cache is shown first and then reloaded from the server.
        	view.loadingProgress();
        	
            isLoading = true;
            request = new ReportRequest();
            request.setId(keywordId);
            // Flag and device are the same fixed values for every detail request; only the id
            // varies.
            request.setFlag(QUALITY_TEN_FLAG);
            request.setDevice(DEVICE_PC_AND_MOBILE);
            mMelvilixAPIRequest.getKeywordByIdWithReport(isQuotation, request, this);
        }
    	
    }

    public void sendUpdateKeywordPriceRequest(String isQuotation, double price,Long keywordId) {
        //start update request
        UpdateKeywordRequest updateKeywordRequest = new UpdateKeywordRequest();
        // Each update method wraps, in a one-element array, one KeywordType that holds only the
        // keyword id and the single field being changed.
        KeywordType[] keywordTypes = new KeywordType[1];
        KeywordType keywordType = new KeywordType();
        keywordType.setPrice(price);
        keywordType.setKeywordId(keywordId);
        keywordTypes[0] = keywordType;
        updateKeywordRequest.setKeywordTypes(keywordTypes);
        // Sent without setting isLoading, so it neither blocks nor is blocked by a detail load.
        mMelvilixAPIRequest.updateKeywordsPrice(isQuotation, updateKeywordRequest, this);
    }

    public void sendUpdateKeywordPauseStateRequest(String isQuotation, boolean pause,Long keywordId) {
        //start update request
        UpdateKeywordRequest updateKeywordRequest = new UpdateKeywordRequest();
        KeywordType[] keywordTypes = new KeywordType[1];
        KeywordType keywordType = new KeywordType();
        keywordType.setPause(pause);
        keywordType.setKeywordId(keywordId);
        keywordTypes[0] = keywordType;
        updateKeywordRequest.setKeywordTypes(keywordTypes);
        mMelvilixAPIRequest.updateKeywordsPauseState(isQuotation, updateKeywordRequest, this);
    }

    public void sendUpdateKeywordMatchTypeRequest(String isQuotation, int matchType,Long keywordId) {
        //start update request
        UpdateKeywordRequest updateKeywordRequest = new UpdateKeywordRequest();
        KeywordType[] keywordTypes = new KeywordType[1];
        KeywordType keywordType = new KeywordType();
        keywordType.setMatchType(matchType);
        keywordType.setKeywordId(keywordId);
        keywordTypes[0] = keywordType;
        updateKeywordRequest.setKeywordTypes(keywordTypes);
        mMelvilixAPIRequest.updateKeywordsMatchType(isQuotation, updateKeywordRequest, this);
    }

    @Override
    public void onSuccess(int method, Object obj) {        
        // Runs for every success, including the cache path, before the switch looks at the method
        // code.
        view.resetState();
        isLoading = false;
        switch (method) {
        	case ACTION_GET_KEYWORD_INFO_FROM_CACHE://缓存获取数据
	            KeywordInfo keywordInfo = (KeywordInfo) obj;
	            // Adopts the cached keyword's id, which replaces the id given to the constructor.
	            this.keywordId = keywordInfo.getId();
	            keywordDetailInfo = keywordInfo;
	            LogUtil.D("PZC: from_cache:", keywordDetailInfo.toString());
	            view.updateKeywordInfo(keywordDetailInfo);
	            break;
        	//Report data
            case 169:
                KeywordInfoResponse mKeywordInfoResponse = (KeywordInfoResponse) obj;
                KeywordInfo keywordInfo1 = mKeywordInfoResponse.getKeyword();
                if (keywordInfo1 != null) {
                	//缓存数据
                	if(keywordDetailInfo!=null){
                		MaterialsManager.updateKeywordInfo(keywordInfo1);
                	}
                	
                    // The server's id and object replace the current ones before the deletion
                    // check, so they change even when the deleted view is shown.
                    keywordId = keywordInfo1.getId();
                    keywordDetailInfo = keywordInfo1;
                    LogUtil.D("PZC: Cache", keywordDetailInfo.toString());

                    //set suggest price of keyword.
                    keywordDetailInfo.setPriceSuggest(keywordInfo1.getPriceSuggest());

                    // When both values are present and the delete flag occurs inside the name, the
                    // deleted view is shown. The method then returns before updateKeywordInfo and
                    // the detail toast.
                    if (keywordDetailInfo.getName() != null  && keywordDetailInfo.getDelFlag() != null
                            && keywordDetailInfo.getName().contains(keywordDetailInfo.getDelFlag())) {
                        view.showMaterialDeletedView();
                        return;
                    }
                    
                    view.updateKeywordInfo(keywordDetailInfo);
                    view.setToastMessage(R.string.detail_toast);
                }
                break;
            //Pause state updated
            case 29:
                UpdateKeywordResponse updateKeywordsPauseState = (UpdateKeywordResponse) obj;
                KeywordType[] keywordTypes_PauseState = updateKeywordsPauseState
                        .getKeywordTypes();
                // Only the first element is read. A null array reports failure, while an empty
                // array ends with no message at all.
                if (keywordTypes_PauseState != null) {
                    if (keywordTypes_PauseState.length > 0) {
                        KeywordType keywordType = keywordTypes_PauseState[0];
                        boolean isPause = keywordType.isPause();
                        if (isPause) {
                            view.setToastMessage(R.string.pause_success);
                        } else {
                            view.setToastMessage(R.string.launchSuccess);
                        }

                        // The local copy takes the server's confirmed pause state and status, so
                        // the next toggleKeywordPauseStatus flips from that state.
                        if (keywordDetailInfo != null) {
                            keywordDetailInfo.setPause(isPause);
                            keywordDetailInfo.setStatus(keywordType.getStatus());
                        }
                        view.onToggleKeywordPauseStatus(keywordType.isPause(),
                                keywordType.getStatus());
                    }
                } else {
                    view.setToastMessage(R.string.operation_fail);
                    view.toggleFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // Method 79 gets an extra resetState. Every error, whatever request it came from, also
        // marks a toggle as failed, clears isLoading, hides the waiting dialog and is forwarded to
        // the view.
        switch (method) {
            case 79:
                view.resetState();
                break;
            default:
                break;
        }
        view.toggleFailed();
        isLoading = false;
        view.hideWaitingDialog();
        view.onError(method, mReshHeader);
    }

    @Override
    public void onIOException(int method, int errorDescription) {
        // Same handling as onError, but the I/O error code is forwarded instead of a response
        // header.
        switch (method) {
            case 79:
                view.resetState();
                break;
            default:
                break;
        }
        view.toggleFailed();
        isLoading = false;
        view.hideWaitingDialog();
        view.onIOException(method, errorDescription);
    }

    /**
     * Toggle the keyword pause status.
     */
    public void toggleKeywordPauseStatus() {
        // isLoading is set only by getKeywordInfoRequest, so only a detail load in progress blocks
        // a toggle. A toggle needs detail info loaded first.
        if (isLoading || keywordDetailInfo == null) {
            return;
        }
        boolean isPause = keywordDetailInfo.isPause();
        if (isPause) {
            view.setToastMessage(R.string.launching);
        } else {
            view.setToastMessage(R.string.pausing);
        }
        // Example: for a paused keyword this shows the launching toast and sends pause false. The
        // local pause state changes only when the reply arrives.
        sendUpdateKeywordPauseStateRequest("184", !isPause, keywordId);
    }

    /**
     * Get keyword match patterns, -2 when no keyword info
     */
    public int getKeywordMatchPatternValue() {
        if (keywordDetailInfo != null) {
            return keywordDetailInfo.getMatchMode();
        }
        return -2;
    }

    /**
     * Get keyword wording patterns, -2 when no keyword info
     */
    public int getKeywordPhrasePatternValue() {
        if (keywordDetailInfo != null) {
            return keywordDetailInfo.getPhraseType();
        }
        return -2;
    }

    /**
     * Keyword pattern Settings
     */
    public void setMatchPattern(int matchPattern, int phrasePattern) {
        // Changes only the local copy; no request is sent.
        if (keywordDetailInfo != null) {
            keywordDetailInfo.setMatchMode(matchPattern);
            keywordDetailInfo.setPhraseType(phrasePattern);
        }
    }

    /**
     * Get keyword bid value, -2 when no keyword info
     */
    public double getKeywordBidValue() {
        if (keywordDetailInfo != null) {
            return keywordDetailInfo.getBid();
        }
        return -2;
    }

    /**
     * Set the maximum price keywords
     *
     * @param isUnitBId Whether UnitBid
     */
    public void setKeywordBidValue(double bid, boolean isUnitBId) {
        if (keywordDetailInfo != null) {
            // Local only, like setMatchPattern; a server change needs one of the update request
            // methods.
            keywordDetailInfo.setBid(bid);
            keywordDetailInfo.setUseUnitBid(isUnitBId);
        }
    }

    /**
     * Null until a cache hit or a server reply has supplied the detail.
     */
    public KeywordInfo getKeywordInfo() {
        return keywordDetailInfo;
    }
}
