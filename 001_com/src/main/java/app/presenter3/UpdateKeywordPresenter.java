/*
 * Changes one keyword's match type and phrase type on the server and shows the result in a
 * match-pattern view. updateKeyword sends the change through UpdateWordPresenter with request tag
 * 30. The updating flag blocks a second request until one of the three callbacks clears it. Each
 * callback also resets the view, and onSuccess applies the first returned keyword's match
 * settings.
 */
package app.presenter3;

import app.callback.MatchPatternView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateWordPresenter;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

public class UpdateKeywordPresenter extends UmbrellaBasePresent {
    public MatchPatternView view;
    public UpdateWordPresenter updatePresenter;

    public boolean updating = false;

    public UpdateKeywordPresenter(MatchPatternView matchPatternView) {
        view = matchPatternView;
        updatePresenter = new UpdateWordPresenter(this);
    }

    public void updateKeyword(String value, int matchType, int phraseType, Long wordId) {
        // A call made while a request is pending is dropped, with no callback and no view change.
        if (updating) {
            return;
        }

        updating = true;
        view.loadingProgress();

        KeywordType keywordType = new KeywordType();
        keywordType.keywordId = wordId;
        keywordType.matchType = matchType;
        keywordType.phraseType = phraseType;

        // The tag 30 sent here is the one onSuccess checks before reading the response.
        updatePresenter.updateWord(
                keywordType,
                value,
                30);
    }

    @Override
    public void onError(int tag, ResHeader resHeader) {
        // The flag is cleared before the view check, so later updates stay possible even when the
        // view is null.
        updating = false;

        if (view == null) {
            return;
        }

        view.resetState();
        view.onError(tag, resHeader);
    }

    @Override
    public void onIOException(int tag, long errorCode) {
        updating = false;

        if (view == null) {
            return;
        }
        view.resetState();
        view.onIOException(tag, errorCode);
    }

    @Override
    public void onSuccess(int tag, Object obj) {
        updating = false;

        if (view == null) {
            return;
        }

        view.resetState();

        if (30 == tag && obj instanceof UpdateWordResponse) {
            UpdateWordResponse response = (UpdateWordResponse) obj;
            KeywordType[] dataList = response.data;

            if (dataList == null || dataList.length <= 0 || dataList[0] == null) {
                return;
            }

            KeywordType type = dataList[0];

            if (type.matchType == null) {
                return;
            }

            // Match type 2 needs a phrase type, so such a response is ignored; other match types
            // with no phrase type are shown with -1.
            if (type.matchType == 2 && type.phraseType == null) {
                return;
            }

            if (type.phraseType == null) {
                type.phraseType = -1;
            }

            // Update the match pattern after updating the keyword
            view.setMatchPatternValue(type.matchType, type.phraseType);
        }
    }
}
