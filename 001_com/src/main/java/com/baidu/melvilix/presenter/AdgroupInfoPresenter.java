/*
 * Shows one ad group's details and toggles whether it is paused, linking an IAdgroupInfoView to
 * MelvilixAPIRequest. getAdgroupInfoRequest reads the MaterialsManager cache first and only goes
 * to the network when the entry is missing, a refresh is forced, or a count is -2. A cache hit is
 * passed through onSuccess under a private action code, so cached and fetched data reach the view
 * by the same path. The isLoading flag blocks new loads and toggles until a callback clears it;
 * onSuccess, onError and onIOException all clear it. The held adgroupInfo is what the getters and
 * setters read and write, and a pause response patches it.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.bean.AdgroupInfoResponse;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateAdgroupRequest;
import com.baidu.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IAdgroupInfoView;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class AdgroupInfoPresenter implements AsyncTaskController.ApiRequestListener {
    /**
     * -1 means no ad group is set; getAdgroupInfoRequest does nothing while the id is -1.
     */
    public long adgroupId = -1;
    /**
     * 页面初始化及更新需要用到的字段及请求
     */
    private static final int ACTION_GET_UNIT_INFO_FROM_CACHE = -438;
    /**
     * Returned by getAdgroupBidValue when no info is loaded, so callers can tell that case apart
     * from a real bid.
     */
    public static final int INVALID_ADGROUP_BID_VALUE = -2;
    private MelvilixAPIRequest melvilixAPIRequest;
    private AdgroupInfo adgroupInfo;
    private IAdgroupInfoView adgroupInfoView;

    private boolean isLoading = false;

    public AdgroupInfoPresenter(IAdgroupInfoView adgroupInfoView, long adgroupId) {
        this.adgroupInfoView = adgroupInfoView;
        this.adgroupId = adgroupId;
        melvilixAPIRequest = new MelvilixAPIRequest(adgroupInfoView.getApplicationContext());
    }

    public AdgroupInfoPresenter(IAdgroupInfoView adgroupInfoView, AdgroupInfo adgroupInfo) {
        // adgroupInfo must be non-null, since its id is read before the field is stored; this
        // constructor lets the getters work before any load.
        this(adgroupInfoView, adgroupInfo.getId());
        this.adgroupInfo = adgroupInfo;
    }

    public void getAdgroupInfoRequest(String userid, boolean isForceFromNet) {
        // While a request is in flight or the id is unset, the call is dropped and no callback
        // follows.
        if (!isLoading && adgroupId != -1) {
            AdgroupInfo adgroupinfo = MaterialsManager.getUnitInfo(adgroupId);
            // A word or creative count of -2 in the cached entry is handled like a cache miss and
            // refetched.
            if (adgroupinfo == null || isForceFromNet || adgroupinfo.getWordCount() == -2
                    || adgroupinfo.getCreativeCount() == -2) {
                adgroupInfoView.loadingProgress();
                // Set before the request is sent, so repeated calls are ignored until one of the
                // callbacks resets the flag.
                isLoading = true;
                melvilixAPIRequest.getAdgroupInfo(userid, adgroupId, this);

            } else {
                // Runs synchronously, so the view is updated, resetState is called and isLoading
                // is cleared as for a network result.
                onSuccess(ACTION_GET_UNIT_INFO_FROM_CACHE, adgroupinfo);
            }

        }
    }

    /**
     * Wraps a single AdgroupType in a one-element array; it does not touch isLoading, which
     * toggleAdgroupPauseStatus sets before calling it.
     */
    public void sendUpdateAdgroupPauseStateRequest(String userid, boolean pause,
                                                   Long mAdgroupID) {
        UpdateAdgroupRequest mUpdateAdgroupRequest = new UpdateAdgroupRequest();
        AdgroupType mAdgroupType = new AdgroupType();
        mAdgroupType.setPause(pause);
        mAdgroupType.setAdgroupId(mAdgroupID);
        AdgroupType[] typeArray = new AdgroupType[1];
        typeArray[0] = mAdgroupType;
        mUpdateAdgroupRequest.setAdgroupTypes(typeArray);
        melvilixAPIRequest.updateAdgroupPauseState(userid, mUpdateAdgroupRequest, this);
    }

    @Override
    public void onSuccess(int action, Object result) {
        // Runs for every success action, including the cache pseudo action.
        adgroupInfoView.resetState();
        isLoading = false;
        switch (action) {
            case ACTION_GET_UNIT_INFO_FROM_CACHE:
                adgroupInfo = (AdgroupInfo) result;
                adgroupInfoView.updateAdgroupInfo(adgroupInfo);
                break;
            case 84: // 获取推广组信息
                AdgroupInfoResponse response = (AdgroupInfoResponse) result;
                AdgroupInfo responseAdgroupInfo = response.getData();

                // Null data keeps the previous adgroupInfo and cache entry, and no toast is shown.
                if (responseAdgroupInfo != null) {
                    adgroupInfo = responseAdgroupInfo;
                    // Writes the result back to the cache, so the next non-forced load is served
                    // from it.
                    MaterialsManager.updateUnitInfo(adgroupInfo);
                    adgroupInfoView.updateAdgroupInfo(adgroupInfo);
                    adgroupInfoView.setToastMessage(R.string.detail_toast);
                }
                break;
            case 85: // 更新推广组暂停状态
                UpdateAdgroupResponse updateAdgroupResponse = (UpdateAdgroupResponse) result;
                AdgroupType[] adgroupTypeArray = updateAdgroupResponse.getAdgroupTypes();
                if (adgroupTypeArray != null) {
                    // Only the first entry is read, matching the one-element array that was sent.
                    AdgroupType mAdgroupType = adgroupTypeArray[0];
                    boolean isPause = mAdgroupType.isPause();
                    if (isPause) {
                        adgroupInfoView.setToastMessage(R.string.pause_success);
                    } else {
                        adgroupInfoView.setToastMessage(R.string.launchSuccess);
                    }
                    // Patches the held copy so the next toggle reads the new pause flag; it is
                    // null when the presenter was built from an id and nothing has loaded yet.
                    if (null != adgroupInfo) {
                        adgroupInfo.setPause(isPause);
                        adgroupInfo.setStatus(mAdgroupType.getStatus());
                    }
                    adgroupInfoView.onToggleAdgroupPauseStatus(mAdgroupType.isPause(),
                            mAdgroupType.getStatus());
                } else {
                    // A response with no adgroup types is reported as a failed toggle.
                    adgroupInfoView.toggleFailed();
                    adgroupInfoView.setToastMessage(R.string.operation_fail);

                }
                break;
        }
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        switch (action) {
            // Only the load action also gets resetState; every action gets toggleFailed and the
            // error is passed on to the view.
            case 84:
                adgroupInfoView.resetState();
                break;
        }
        adgroupInfoView.toggleFailed();
        isLoading = false;
        adgroupInfoView.onError(action, mReshHeader);
    }

    @Override
    public void onIOException(int action, int statusCode) {
        switch (action) {
            case 84:
                adgroupInfoView.resetState();
                break;
        }
        adgroupInfoView.toggleFailed();
        isLoading = false;
        adgroupInfoView.onIOException(action, statusCode);
    }

    public void toggleAdgroupPauseStatus() {
        if (!isLoading) {
            isLoading = true;
            // With no info loaded, pause stays false, so the toggle requests pausing.
            boolean pause = false;
            if (adgroupInfo != null) {
                pause = adgroupInfo.getPause();
            }
            if (pause) {
                adgroupInfoView.setToastMessage(R.string.launching);

            } else {
                adgroupInfoView.setToastMessage(R.string.pausing);
            }
            // Sends the opposite of the current flag for this.adgroupId; for example, a paused ad
            // group sends pause=false and shows the launching toast.
            sendUpdateAdgroupPauseStateRequest("194", !pause, adgroupId);
        }
    }

    public double getAdgroupBidValue() {
        if (adgroupInfo != null) {
            return adgroupInfo.getBid();
        }
        return INVALID_ADGROUP_BID_VALUE;
    }

    public String getAdgroupNameValue() {
        if (adgroupInfo != null) {
            return adgroupInfo.getName();
        }
        return "";
    }

    /**
     * Only changes the local copy and sends no request; does nothing when no info is loaded.
     */
    public void setAdgroupBidValue(float priceLimit) {
        if (adgroupInfo != null) {
            adgroupInfo.setBid(priceLimit);
        }
    }

    public void setAdgroupNameValue(String adgroupName) {
        if (adgroupInfo != null) {
            adgroupInfo.setName(adgroupName);
        }
    }

    /** The ad group's own mobile price ratio, 0 when none is loaded. */
    public double getPriceRatio() {
        return adgroupInfo != null ? adgroupInfo.getPriceRatio() : 0;
    }

    /** The ratio of the ad group's campaign, which applies while the ad group has none. */
    public double getPlanPriceRatio() {
        return adgroupInfo != null ? adgroupInfo.getPlanPriceRatio() : 0;
    }

    public void setPriceRatio(double priceRatio) {
        if (adgroupInfo != null) {
            adgroupInfo.setPriceRatio(priceRatio);
        }
    }

    public AdgroupInfo getAdgroupInfo() {
        return adgroupInfo;
    }

}
