/*
 * Loads one keyword's details for a detail view, showing a cached copy first and refreshing it
 * from the network when needed, and switches the keyword between paused and running. loadKeyword
 * pushes any cached KeywordInfo through onSuccess as OP_LOAD_CACHE, then may send a report request
 * whose reply returns as operation 169; pause changes go through UpdateWordPresenter and return
 * under ACTION_UPDATE_KEYWORDS_PAUSE_STATE. Those callbacks update the shared keywordInfo and
 * keywordId, and every callback clears loading, which guards loads and toggles against overlap.
 * The getters return -2 until a keyword is held.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.KeywordInfoResponse;
import com.baidu.commonlib.melvilix.bean.ReportRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.UpdateWordPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchaolib.R;
import app.callback.KeywordView;

public class KeywordDetailPresenter extends UmbrellaBasePresent {
    public static final int FLAG_REPORT = 1;
    public static final int DEVICE_MOBILE = 2;
    /**
     * Operation code used only to deliver a cached keyword through onSuccess.
     */
    public static final int OP_LOAD_CACHE=-438;
    public UpdateWordPresenter updateWordPresenter;
    public KeywordView view;
    public MelvilixAPIRequest apiRequest;
    public long keywordId;
    public KeywordInfo keywordInfo;
    /**
     * Set true only in loadKeyword's network branch; every callback, including the cache delivery,
     * clears it.
     */
    public boolean loading = false;

    public KeywordDetailPresenter(KeywordView view, long keywordId) {
        this.view = view;
        this.keywordId = keywordId;
        // The view must be non-null here, although the callbacks tolerate a null view later.
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
        updateWordPresenter = new UpdateWordPresenter(this);
    }

    /**
     * -2 is returned while no keyword is held, so callers must tell it apart from a real bid.
     */
    public double getBid() {
        if (null != keywordInfo) {
            return keywordInfo.getBid();
        } else {
            return -2;
        }
    }

    public void loadKeyword(String token, boolean needForceLoading) {
        if (loading) return;
        // -1 marks a presenter with no keyword to load.
        if (keywordId == -1) return;
        KeywordInfo old = MaterialsManager.getKeywordInfo(keywordId);
        // The cached copy is shown at once, before any network reply.
        if (old != null) {
            onSuccess(OP_LOAD_CACHE, old);
        }
        // A refresh is sent when there is no cache, the caller forces it, or the cached copy lacks
        // quality data or its mobile part; a cached keyword whose mobile quality is null is
        // refetched even when needForceLoading is false.
        if (old == null||needForceLoading||null==old.getQualityTen()||null==old.getQualityTen().getMobileQuality()) {
            view.loadingProgress();
            // Set after the cache delivery, because onSuccess clears the flag.
            loading = true;
            ReportRequest request = new ReportRequest();
            request.setId(keywordId);
            request.setFlag(FLAG_REPORT);
            request.setDevice(DEVICE_MOBILE);
            request.setMobileExtend(1);
            // The reply arrives in this presenter's onSuccess, onError or onIOException.
            apiRequest.getKeywordByIdWithReport(token, request, this);
        }
    }

    public KeywordInfo getKeywordInfo() {
        return keywordInfo;
    }

    public int getMatchMode() {
        if (null != keywordInfo) {
            return keywordInfo.getMatchMode();
        } else {
            return -2;
        }
    }


    public int getPhraseType() {
        if (null != keywordInfo) {
            return keywordInfo.getPhraseType();
        } else {
            return -2;
        }
    }

    public void updatePause(String token, boolean pause, Long id) {
        KeywordType keywordType = new KeywordType();
        keywordType.pause = pause;
        keywordType.keywordId = id;
        keywordType.status = 0;
        // The reply is handled by the pause-state case of onSuccess.
        updateWordPresenter.updateWord(keywordType, token, Constants.ACTION_UPDATE_KEYWORDS_PAUSE_STATE);
    }

    /**
     * Changes only the in-memory copy; nothing is sent and the cache is not updated.
     */
    public void updateBid(double newBid, boolean useUnitBid) {
        if (keywordInfo == null) return;
        keywordInfo.setBid(newBid);
        keywordInfo.setUseUnitBid(useUnitBid);
    }

    public void updateMatchAndPhrase(int matchMode, int phraseType) {
        if (keywordInfo == null) return;
        keywordInfo.setMatchMode(matchMode);
        keywordInfo.setPhraseType(phraseType);
    }


    /**
     * Sends the opposite of the current pause state and picks the toast from it: a paused keyword
     * shows the launching message and requests pause false. The local copy changes only when the
     * success reply arrives.
     */
    public void toggleKeywordPause() {
        if (loading) return;
        if (keywordInfo != null) {
            boolean press = keywordInfo.isPause();
            if (press) {
                view.setToastMessage(R.string.launching);
                updatePause("184", !press, keywordId);
            } else {
                view.setToastMessage(R.string.pausing);
                updatePause("184", !press, keywordId);
            }
        }
    }

    @Override
    public void onError(int operation, ResHeader reason) {
        // Cleared before the view check so a detached view cannot leave loads blocked.
        loading = false;

        if (view == null) {
            return;
        }
        // Only operation 79 also resets the view state before the common failure handling.
        if (operation == 79) {
            view.resetState();
        }
        view.toggleFailed();
        view.hideWaitingDialog();
        view.onError(operation, reason);
    }

    @Override
    public void onIOException(int operation, long errorCode) {
        loading = false;
        if (view == null) {
            return;
        }
        if (operation == 79) {
            view.resetState();
        }
        view.toggleFailed();
        view.hideWaitingDialog();
        view.onIOException(operation, errorCode);
    }

    @Override
    public void onSuccess(int operation, Object object) {
        loading = false;
        if (view == null) {
            return;
        }
        // Runs for every successful operation, before the per-operation handling.
        view.resetState();
        switch (operation) {
            case OP_LOAD_CACHE:{
                KeywordInfo cached= (KeywordInfo) object;
                // The cached keyword's own id replaces keywordId.
                keywordId = cached.getId();
                keywordInfo = cached;
                LogUtil.D("PZC: from_cache:", keywordInfo.toString());
                view.showKeyword(keywordInfo);
                break;
            }
            case 169:
                KeywordInfoResponse response = (KeywordInfoResponse) object;
                KeywordInfo keywordInfoBack = response.getKeyword();
                if (keywordInfoBack != null) {
                    // The cache is written only when a keyword was already held, so a first fetch
                    // with no cached copy is not stored in MaterialsManager.
                    if (keywordInfo != null) {
                        MaterialsManager.updateKeywordInfo(keywordInfoBack);
                    }
                    keywordId = keywordInfoBack.getId();
                    keywordInfo = keywordInfoBack;
                    LogUtil.D("PZC: Cache", keywordInfo.toString());
                    keywordInfo.setPriceSuggest(keywordInfoBack.getPriceSuggest());
                    // A name containing the delete flag shows the empty state instead of the
                    // keyword.
                    if (null!=keywordInfo.getName()&&null != keywordInfo.getDelFlag() && keywordInfo.getName().contains(keywordInfo.getDelFlag())) {
                        view.showKeywordEmpty();
                    } else {
                        view.showKeyword(keywordInfo);
                    }
                }
                break;
            case Constants.ACTION_UPDATE_KEYWORDS_PAUSE_STATE:

                Object resp = object;
                if (resp instanceof UpdateWordResponse) {
                    UpdateWordResponse newWordResponse = (UpdateWordResponse) resp;
                    KeywordType[] keywordInfos = newWordResponse.data;
                    // Null data counts as failure; the return leaves onSuccess just as the break
                    // would.
                    if (keywordInfos == null) {
                        view.setToastMessage(R.string.operation_fail);
                        view.toggleFailed();
                        return;
                    }
                    // The loop variable hides the field, hence this.keywordInfo below. Entries
                    // missing pause or status are skipped without any message; each valid entry
                    // shows a toast and updates the view, so with several entries the last one
                    // decides the stored state.
                    for (KeywordType keywordInfo : keywordInfos) {
                        if (keywordInfo != null) {
                            if (keywordInfo.pause != null && keywordInfo.status != null) {
                                if (keywordInfo.pause.booleanValue()) {
                                    view.setToastMessage(R.string.pause_success);
                                } else {
                                    view.setToastMessage(R.string.launchSuccess);
                                }
                                if (this.keywordInfo != null) {
                                    this.keywordInfo.setPause(keywordInfo.pause.booleanValue());
                                    this.keywordInfo.setStatus(keywordInfo.status);
                                }
                                view.updateKeywordState(keywordInfo.pause, keywordInfo.status);
                            }
                        }
                    }

                } else {
                    // Any reply that is not an UpdateWordResponse is shown as a failed operation.
                    view.setToastMessage(R.string.operation_fail);
                    view.toggleFailed();
                }
                break;
        }
    }
}
