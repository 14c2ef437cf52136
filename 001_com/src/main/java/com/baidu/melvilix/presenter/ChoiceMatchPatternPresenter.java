/*
 * Sends a request that changes one keyword's match and phrase type, then shows the values returned
 * by the server. mIsLoading lets only one request run at a time. Each of the three callbacks
 * clears it and resets the view, so a new request is possible once the previous one has finished
 * or failed.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IChoiceMatchView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class ChoiceMatchPatternPresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "ChoiceMatchPatternPresenter";

    private IChoiceMatchView view;

	private MelvilixAPIRequest mMelvilixAPIRequest;

	private boolean mIsLoading = false;

    public ChoiceMatchPatternPresenter(IChoiceMatchView view) {
        this.view = view;
		this.mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

	public void sendKeywordMatchPatternRequest(String tracker,int matchPattern, int phrasePattern, Long keywordId) {
		// While a request is pending, further calls are dropped silently and are not queued.
		if (!mIsLoading) {
			mIsLoading = true;
			view.loadingProgress();

			UpdateKeywordRequest mUpdateKeywordRequest = new UpdateKeywordRequest();
			KeywordType mKeywordType = new KeywordType();
			mKeywordType.setKeywordId(keywordId);
			mKeywordType.setMatchType(matchPattern);
			mKeywordType.setPhraseType(phrasePattern);
			// The request always holds exactly one keyword, built from the given id and types.
			KeywordType[] keywordTypes = {mKeywordType};

			mUpdateKeywordRequest.setKeywordTypes(keywordTypes);
			// The extended flag is always set to 1 for this request.
			mUpdateKeywordRequest.setExtended(1);
			mMelvilixAPIRequest.updateKeywordsMatchType(tracker, mUpdateKeywordRequest, this);
		}
	}

	@Override
	public void onSuccess(int method, Object obj) {
        view.resetState();
		// The loading flag is cleared before the method check, so a success with an unexpected
		// method code also allows a new request.
		mIsLoading = false;
		switch (method) {
			case 30:
				UpdateKeywordResponse mUpdateKeywordResponse = (UpdateKeywordResponse) obj;
				KeywordType mkeywordTypes[] = mUpdateKeywordResponse.getKeywordTypes();
				LogUtil.I(TAG, "mkeywordTypes.size==="+(mkeywordTypes == null ? 0 : mkeywordTypes.length));
				// Only the first returned keyword is shown. An empty or null array leaves the view
				// unchanged apart from resetState.
				if (mkeywordTypes != null && mkeywordTypes.length > 0) {
					KeywordType mKeywordType = mkeywordTypes[0];
					int matchPattern = mKeywordType.getMatchType();
					int phrasePattern = mKeywordType.getPhraseType();
					view.setMatchPatternValue(matchPattern,phrasePattern);
				}
				break;
			default:
				break;
		}
	}

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        view.resetState();
		mIsLoading = false;
        view.onError(method, mReshHeader);
	}

    @Override
    public void onIOException(int method, int statusCode) {
        view.resetState();
		mIsLoading = false;
        view.onIOException(method, statusCode);
    }
}
