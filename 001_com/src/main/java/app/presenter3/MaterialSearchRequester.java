/*
 * Runs one material search at a time, for campaigns, ad groups or keywords, through
 * MelvilixAPIRequest and forwards the raw result to one NetCallBack. While an earlier search is
 * outstanding, each public search method returns at once. Otherwise it fills a request bean and
 * hands it over with this object as the listener. The three listener methods clear the busy flag
 * and report success or failure. The material type fixed at construction decides what
 * searchByMaterialType looks up.
 */
package app.presenter3;

import android.content.Context;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchRequest;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchRequest;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

public class MaterialSearchRequester implements ApiRequestListener {
    public static final int DEVICE_MOBILE = 2;
    public static final int FLAG_ON = 1;

    /**
     * Set by every search method before sending and cleared in each of onError, onIOException and
     * onSuccess. While it is true, new searches are dropped silently rather than queued.
     */
    public boolean searching;
    public NetCallBack<Object> resultCallback;
    public MaterialsManager.Materials materialType;
    public MelvilixAPIRequest apiRequest;

    public MaterialSearchRequester(Context context, NetCallBack<Object> callback,
                                   MaterialsManager.Materials type) {
        resultCallback = callback;
        materialType = type;
        apiRequest = new MelvilixAPIRequest(context);
    }

    /**
     * Keyword search scoped to one campaign: the ad group id is left null, so only the campaign
     * narrows the result. Device is fixed to DEVICE_MOBILE and the flag to FLAG_ON.
     */
    public void searchKeywordByCampaign(String keyword, long campaignId) {
        if (searching) {
            return;
        }
        searching = true;

        KeywordBySearchRequest requestBean = new KeywordBySearchRequest();
        requestBean.setSearchWord(keyword);
        requestBean.setCampaignId(campaignId);
        requestBean.setAdgroupId(null);
        requestBean.setSearchType(0);
        requestBean.setFlag(FLAG_ON);
        requestBean.setDevice(DEVICE_MOBILE);
        requestBean.setMobileExtend(1);

        apiRequest.searchKeywordInsideAction("238", requestBean, this);
    }

    /**
     * Mirror of searchKeywordByCampaign with the scope reversed: the ad group is set, the campaign
     * is left null, and a different action code is sent.
     */
    public void searchKeywordByAdgroup(String keyword, long adgroupId) {
        if (searching) {
            return;
        }
        searching = true;

        KeywordBySearchRequest requestBean = new KeywordBySearchRequest();
        requestBean.setSearchWord(keyword);
        requestBean.setAdgroupId(adgroupId);
        requestBean.setCampaignId(null);
        requestBean.setSearchType(0);
        requestBean.setFlag(FLAG_ON);
        requestBean.setDevice(DEVICE_MOBILE);
        requestBean.setMobileExtend(1);

        apiRequest.searchKeywordInsideAction("239", requestBean, this);
    }

    /**
     * PLAN maps to a campaign search by name, UNIT to an ad group search by name, and KEYWORD to a
     * keyword search with no campaign or ad group scope. Start and end numbers are left null in
     * the first two.
     */
    public void searchByMaterialType(String keyword) {
        if (searching) {
            return;
        }
        searching = true;

        if (MaterialsManager.Materials.PLAN.equals(materialType)) {
            CampaignBySearchRequest requestBean = new CampaignBySearchRequest();
            requestBean.setCampaignName(keyword);
            requestBean.setStartNum(null);
            requestBean.setEndNum(null);
            requestBean.setSearchType(0);
            requestBean.setMobileExtend(1);

            apiRequest.searchCampaignAction("235", requestBean, this);
        } else if (MaterialsManager.Materials.UNIT.equals(materialType)) {
            AdgroupBySearchRequest requestBean = new AdgroupBySearchRequest();
            requestBean.setAdgroupName(keyword);
            requestBean.setSearchType(0);
            requestBean.setStartNum(null);
            requestBean.setEndNum(null);
            requestBean.setCampaignId(null);
            requestBean.setMobileExtend(1);
            apiRequest.searchAdgroupAction("234", requestBean, this);
        } else if (MaterialsManager.Materials.KEYWORD.equals(materialType)) {
            KeywordBySearchRequest requestBean = new KeywordBySearchRequest();
            requestBean.setSearchWord(keyword);
            requestBean.setSearchType(0);
            requestBean.setCampaignId(null);
            requestBean.setAdgroupId(null);
            requestBean.setFlag(FLAG_ON);
            requestBean.setDevice(DEVICE_MOBILE);
            requestBean.setMobileExtend(1);

            apiRequest.searchKeywordInsideAction("236", requestBean, this);
        }
    }

    /**
     * Ad group search by name, limited to one campaign through campaignId.
     */
    public void searchAdgroupByCampaign(String keyword, long campaignId) {
        if (searching) {
            return;
        }
        searching = true;

        AdgroupBySearchRequest requestBean = new AdgroupBySearchRequest();
        requestBean.setAdgroupName(keyword);
        requestBean.setSearchType(0);
        requestBean.setStartNum(null);
        requestBean.setEndNum(null);
        requestBean.setCampaignId(campaignId);

        apiRequest.searchAdgroupAction("237", requestBean, this);
    }

    /**
     * On a server error, a null header reports -3; otherwise the header supplies a code, with -3
     * as its fallback.
     */
    @Override
    public void onError(int taskId, ResHeader resHeader) {
        searching = false;
        if (resultCallback != null) {
            resultCallback.onReceivedDataFailed(resHeader == null ? -3L : resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int taskId, long code) {
        searching = false;
        if (resultCallback != null) {
            resultCallback.onReceivedDataFailed(code);
        }
    }

    /**
     * For the three search task ids, the result is forwarded unchanged as Object, so the caller
     * must cast it to the response type it asked for. Any other task id only clears the busy flag.
     */
    @Override
    public void onSuccess(int taskId, Object data) {
        searching = false;
        switch (taskId) {
            case Constants.ACTION_SEARCH_ADGROUP:
                if (resultCallback != null) {
                    resultCallback.onReceivedData(data);
                }
                break;
            case Constants.ACTION_SEARCH_CAMPAIGN:
                if (resultCallback != null) {
                    resultCallback.onReceivedData(data);
                }
                break;
            case Constants.ACTION_SEARCH_INSIDE_KEYWORD:
                if (resultCallback != null) {
                    resultCallback.onReceivedData(data);
                }
                break;
            default:
                break;
        }
    }
}
