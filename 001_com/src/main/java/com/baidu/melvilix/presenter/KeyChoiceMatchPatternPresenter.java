/*
 * Collects the keywords flagged as selected in MaterialCache, turns one chosen list position into
 * a single match type and phrase type for all of them, and sends one update request. The reply
 * comes back through the ApiRequestListener callbacks. On success, the returned keyword types are
 * written into MaterialsManager and into the cache maps, which are also deselected, and the view
 * gets a map of success and failure counts. selectedList is shared between the send and the reply,
 * so the counts depend on it still holding the selection made by the last send. clearDatas nulls
 * it; a reply after that still updates the cache maps but reports nothing and skips
 * MaterialsManager.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseMaterielBatchListActivity.MaterialCache;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Sends one match-pattern update for every keyword marked selected in MaterialCache, then
 * writes the returned types back into the cache maps and MaterialsManager and reports success and
 * failure counts.
 */
public class KeyChoiceMatchPatternPresenter implements AsyncTaskController.ApiRequestListener {

    private static final String TAG = "ChoiceMatchPatternPresenter";
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private IBaseView baseView; // 提供showwaitingDialog,
                                // hideWaitingDialog,onSuccess,onIOException和onError的功能
    private boolean mIsLoading = false;
    /**
     * Rebuilt by every sendKeywordsMathPatternRequest call. loadedSuccess uses its size as the
     * total from which the failure count is derived, and that size includes entries whose id could
     * not be parsed.
     */
    private List<HashMap<String, Object>> selectedList = null; // 记录选中项的HashMap表

    /**
     * The request helper is built from the view's application context, so the view must be
     * non-null here.
     */
    public KeyChoiceMatchPatternPresenter(IBaseView view) {
        baseView = view;
        mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
    }

    /**
     * After this, a late success reply still updates the cache maps but skips both
     * updateMaterielBacheCache and the count report, since both require a non-null selectedList.
     */
    public void clearDatas() {
        if (selectedList != null) {
            selectedList.clear();
        }
        selectedList = null;
    }

    /**
     * position is a list index that Utils converts into a match type id and a phrase type id, and
     * every selected keyword gets the same pair. Nothing is sent, and no waiting dialog is shown,
     * when no selected entry has a parseable id.
     */
    public void sendKeywordsMathPatternRequest(int position) {
        selectedList = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> list = MaterialCache.getMaterials();
        boolean isSelected = false;
        for (int index = 0; index < list.size(); index++) {
            HashMap<String, Object> tempMap = list.get(index);
            if (tempMap != null) {
                // Only a Boolean true marks an entry; a missing flag or a value of any other type
                // counts as unselected.
                if (tempMap.get("isSelected") != null && tempMap.get("isSelected") instanceof Boolean) {
                    isSelected = (Boolean) tempMap.get("isSelected");
                }
                if (isSelected) {
                    selectedList.add(tempMap);
                }
                // Reset for each entry so that a true value from the previous map is not carried
                // into a map without the flag.
                isSelected = false;
            }
        }

        // Sized to the selection, but entries whose id fails to parse are skipped and leave
        // trailing nulls, which are cut off before sending. For example, 3 selected with one bad
        // id gives [k1, k2, null] and nextIndex 2, and [k1, k2] is sent.
        KeywordType[] keywordTypes = new KeywordType[selectedList.size()];
        KeywordType mKeywordType;
        int nextIndex = 0;
        for (int index = 0; index < selectedList.size(); index++) {
            // 循环选中项的HashMap表，获取参数
            try {
                // The id is turned into text and parsed, so Integer, Long or numeric String ids
                // all work. A null id becomes the text null, which throws, and the catch below
                // skips that entry.
                Long tempKeyId = Long.valueOf(selectedList.get(index).get("id") + "");
                mKeywordType = new KeywordType();
                mKeywordType.setKeywordId(tempKeyId);
                mKeywordType.setMatchType(Utils.getMatchPatternId(position));
                mKeywordType.setPhraseType(Utils.getPhrasePatternId(position));
                keywordTypes[nextIndex++] = mKeywordType;
            } catch (Exception e) {
                LogUtil.D(TAG, "ex:" + e.getMessage());
            }
        }

        if (nextIndex >= 1) {
            sendKeywordMatchPatternRequest("185", Arrays.copyOf(keywordTypes, nextIndex)); // 操作项数量大于等于一项时发送请求
        }
    }

    /**
     * 发送修改匹配模式请求
     */
    private void sendKeywordMatchPatternRequest(String tracker, KeywordType[] keywordTypes) {
        // A call made while a request is pending is dropped without notice. Each of the three
        // callbacks clears the flag again.
        if (!mIsLoading) {
            mIsLoading = true;
            baseView.showWaitingDialog();
            UpdateKeywordRequest mUpdateKeywordRequest = new UpdateKeywordRequest();
            mUpdateKeywordRequest.setKeywordTypes(keywordTypes);
            mUpdateKeywordRequest.setExtended(1);
            // This presenter is the listener, so the outcome arrives in onSuccess, onError or
            // onIOException.
            mMelvilixAPIRequest.updateKeywordsMatchType(tracker, mUpdateKeywordRequest, this);
        }
    }

    // ApiRequestListener
    @Override
    public void onSuccess(int method, Object obj) {
        baseView.hideWaitingDialog();
        mIsLoading = false;
        // Only method 30 is processed further. Any other method id only hides the dialog and
        // clears the loading flag.
        switch (method) {
            case 30: // 修改关键词匹配模式
                loadedSuccess(method, obj);
                break;
        }
    }
    
    @Override
    public void onError(int method, ResHeader mReshHeader) {
        // Failure paths leave the cache and the selection untouched and forward the details to the
        // view.
        baseView.hideWaitingDialog();
        mIsLoading = false;
        baseView.onError(method, mReshHeader);
    }
    
    @Override
    public void onIOException(int method, int statusCode) {
        baseView.hideWaitingDialog();
        mIsLoading = false;
        baseView.onIOException(method, statusCode);
    }

    /**
     * When obj is not an UpdateKeywordResponse, list stays null and nothing is written back. The
     * report then shows zero successes and the whole selection as failed.
     */
    private void loadedSuccess(int method, Object obj) {
        UpdateKeywordResponse updateKeywordResponse = null;
        KeywordType[] list = null;
        if (null != obj && obj instanceof UpdateKeywordResponse) {
            updateKeywordResponse = (UpdateKeywordResponse) obj;
            list = updateKeywordResponse.getKeywordTypes();
            // 获取到返回后需要根据返回数据处理界面
            updateMaterielBacheCache(list);

            // 更新缓存中对应项的匹配模式并取消选中
            int size = 0;
            if (MaterialCache.getMaterials() != null) {
                size = MaterialCache.getMaterials().size();
            }
            for (int index = 0; list != null && index < list.length; index++) {
                KeywordType selectedHashMap = list[index];
                for (int indexS = 0; indexS < size; indexS++) {
                    // Returning here also skips the count report below.
                    if (MaterialCache.getMaterials() == null) {
                        return;
                    }
                    HashMap<String, Object> hashMap = MaterialCache
                            .getMaterials().get(indexS);
                    // Compares by value, so a cache entry whose id is stored as an Integer matches too.
                    if (hashMap != null && hashMap.get("id") instanceof Number
                            && selectedHashMap.getKeywordId() != null
                            && ((Number) hashMap.get("id")).longValue() == selectedHashMap.getKeywordId()) {
                        hashMap.put("matchType", selectedHashMap.getMatchType());
                        hashMap.put("phraseType", selectedHashMap.getPhraseType());
                        hashMap.put("isSelected", false); // 取消选中状态
                    }
                }
            }
        }

        // The success count is the number of returned keyword types, and the failure count is the
        // rest of the selection, floored at zero. For example, 5 selected with 3 returned gives 3
        // and 2, and 2 selected with 3 returned gives 3 and 0.
        if (null != baseView && null != selectedList) {
            int succeedKeywordsCount = 0;
            if (list != null) {
                succeedKeywordsCount = list.length;
            }
            int failedKeywordsCount = selectedList.size() - succeedKeywordsCount;
            if (failedKeywordsCount < 0) {
                failedKeywordsCount = 0;
            }
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("KEY_SUCCESS_UPDATE_ITEM_CONUT", succeedKeywordsCount);
            hashMap.put("KEY_FAILED_UPDATE_ITEM_COUNT", failedKeywordsCount);
            baseView.hideWaitingDialog();
            baseView.onSuccess(method, hashMap);
        }
    }

    // 更新Cache
    private void updateMaterielBacheCache(KeywordType[] keywordTypes) {
        // Returns without changes if the reply is empty or clearDatas has already run. Each
        // returned type is compared with every cache entry, so the work grows with the returned
        // count times the cache size.
        if (keywordTypes == null || keywordTypes.length <= 0 || selectedList == null) {
            return;
        }
        if (MaterialCache.getMaterials() == null) {
            return;
        }

        for (int index = 0; index < keywordTypes.length; ++index) {
            KeywordType selectedKeywordType = keywordTypes[index];
            int size = MaterialCache.getMaterials().size();
            for (int indexS = 0; indexS < size; ++indexS) {
                HashMap<String, Object> hashMap = MaterialCache.getMaterials()
                        .get(indexS);
                if (hashMap != null) {
                    Object object = hashMap.get("id");
                    long keywordId = 0;
                    // Only Integer and Long ids are read. Any other type leaves keywordId at 0,
                    // which the check below never matches.
                    if (object instanceof Integer) {
                        keywordId = (Integer) object;
                    } else if (object instanceof Long) {
                        keywordId = (Long) object;
                    }
                    if (keywordId != 0
                            && selectedKeywordType.getKeywordId() != null
                            && selectedKeywordType.getKeywordId().longValue() == keywordId) {
                        KeywordInfo selectedKeyInfo = MaterialsManager
                                .getKeywordInfo(keywordId);
                        // Keywords that MaterialsManager has no entry for are skipped; only
                        // entries it returns are changed and stored back.
                        if (selectedKeyInfo != null) {
                            selectedKeyInfo.setMatchMode(selectedKeywordType
                                    .getMatchType());
                            selectedKeyInfo.setPhraseType(selectedKeywordType
                                    .getPhraseType());
                            MaterialsManager.updateKeywordInfo(selectedKeyInfo);
                        }
                    }
                }
            }
        }
    }
}
