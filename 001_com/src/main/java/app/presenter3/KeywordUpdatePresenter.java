package app.presenter3;

import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.presenter.UpdateWordPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeywordUpdatePresenter extends UmbrellaBasePresent {
    public IBaseView view;
    public UpdateWordPresenter updatePresenter;
    /**
     * Set by submitUpdate and cleared by each callback. While it is true, further submits are
     * ignored.
     */
    public boolean updating = false;
    /**
     * Selection snapshot from the latest applyMatchPattern. handleUpdateResult needs it for the
     * failure count, and clearItems nulls it, which suppresses that report.
     */
    public List<HashMap<String, Object>> keywordItems = null;

    public KeywordUpdatePresenter(IBaseView v) {
        this.view = v;
        this.updatePresenter = new UpdateWordPresenter(this);
    }

    public void clearItems() {
        if (null != keywordItems) {
            keywordItems.clear();
        }
        keywordItems = null;
    }

    /**
     * Ids with no cached keyword are skipped, so the list can be shorter than idList. A null
     * idList gives an empty list.
     */
    public final List<HashMap<String, Object>> collectSelectedKeywords() {
        List<HashMap<String, Object>> mKeywordItems = new ArrayList<>();
        ArrayList<Long> idList = BaseBatchMaterialListActivity.idList;
        if (null != idList) {
            for (Long id : idList) {
                KeywordInfo keyword = MaterialsManager.getKeywordInfo(id);
                if (keyword == null) {
                    continue;
                }
                HashMap<String, Object> map = Utils.transBean2Map(keyword);
                mKeywordItems.add(map);
            }
        }
        return mKeywordItems;
    }

    public final void handleUpdateResult(int requestCode, Object data) {
        KeywordType[] keywords = null;
        if (data instanceof UpdateWordResponse) {
            UpdateWordResponse response = (UpdateWordResponse) data;
            keywords = response.data;
            applyUpdatedKeywords(keywords);
        }
        if (null != view && null != keywordItems) {
            // Successes are the returned keywords and failures are the rest, clamped at zero. Five
            // selected with three returned give 3 and 2, and two selected with three returned give
            // 3 and 0.
            int succeedCount = keywords != null ? keywords.length : 0;
            int failedCount = keywordItems.size() - succeedCount;
            failedCount = failedCount >= 0 ? failedCount : 0;
            HashMap<String, Integer> result = new HashMap<>();
            result.put("KEY_SUCCESS_UPDATE_ITEM_CONUT", succeedCount);
            result.put("KEY_FAILED_UPDATE_ITEM_COUNT", failedCount);
            view.hideWaitingDialog();
            view.onSuccess(requestCode, result);
        }
    }

    public final void submitUpdate(String requestCode, KeywordType[] mkeywords) {
        if (updating) {
            return;
        }
        updating = true;
        view.showWaitingDialog();

        updatePresenter.updateWord(mkeywords, requestCode, Constants.ACTION_UPDATE_KEYWORDS_MATCH_TYPE);
    }

    public void applyMatchPattern(int pattern) {
        keywordItems = collectSelectedKeywords();
        // Sized to all items. An item whose id fails to parse is skipped and leaves a null slot at
        // the end, since keywordCount fills slots in order.
        KeywordType[] mkeywords = new KeywordType[keywordItems.size()];

        int keywordCount = 0;
        for (int i = 0; i < keywordItems.size(); i++) {
            try {
                Long id = Long.valueOf(keywordItems.get(i).get("id") + "");
                KeywordType mKeyword = new KeywordType();
                mKeyword.keywordId = id;
                mKeyword.matchType = Utils.getMatchPatternId(pattern);
                mKeyword.phraseType = Utils.getPhrasePatternId(pattern);
                mkeywords[keywordCount++] = mKeyword;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No request is sent when no item produced a keyword, for example when nothing is
        // selected.
        if (keywordCount < 1) {
            return;
        }
        submitUpdate("185", mkeywords);
    }

    public final void applyUpdatedKeywords(KeywordType[] keywords) {
        // Only keywords with an id, a cached KeywordInfo and both types present are updated. The
        // others keep their old values.
        if (null == keywords || keywords.length <= 0 || null == keywordItems) {
            return;
        }
        for (KeywordType keywordType : keywords) {
            if (null == keywordType || null == keywordType.keywordId) {
                continue;
            }
            KeywordInfo keywordInfo = MaterialsManager.getKeywordInfo(keywordType.keywordId);
            if (null != keywordInfo && null != keywordType.matchType && null != keywordType.phraseType) {
                keywordInfo.setMatchMode(keywordType.matchType);
                keywordInfo.setPhraseType(keywordType.phraseType);
                MaterialsManager.updateKeywordInfo(keywordInfo);
            }
        }
    }

    @Override
    public void onError(int i, ResHeader resHeader) {
        // Each callback clears updating before checking the view, so a new submit is possible even
        // when no view is attached.
        updating = false;
        if (null == view) {
            return;
        }
        view.hideWaitingDialog();
        view.onError(i, resHeader);
    }

    @Override
    public void onIOException(int i, long l) {
        updating = false;
        if (null == view) {
            return;
        }
        view.hideWaitingDialog();
        view.onIOException(i, l);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        updating = false;
        if (null == view) {
            return;
        }
        view.hideWaitingDialog();
        // Only the match-type action is handled. Other codes just hide the dialog.
        switch (requestCode) {
            case Constants.ACTION_UPDATE_KEYWORDS_MATCH_TYPE:
                handleUpdateResult(requestCode, data);
                break;
            default:
                break;
        }
    }
}
