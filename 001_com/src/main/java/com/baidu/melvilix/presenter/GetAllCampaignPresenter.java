/*
 * Loads the campaign list and then the units of a chosen campaign through MelvilixAPIRequest. It
 * caches both arrays so the UI can look up names and ids by list position. onSuccess dispatches on
 * the action code: one branch stores campaigns, the other stores the units of the first returned
 * group. Both error callbacks hide the waiting dialog and pass the error straight to the view. The
 * position getters return "" or 0 when nothing is cached or the position is out of range, so they
 * can be called before any data arrives. The two set methods overwrite cached entries in place.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.commonlib.melvilix.bean.CampaignAdgroup;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdRequest;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdResponse;
import com.baidu.melvilix.bean.GetAllCampaignResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.iview.IGetAllCampaignView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.List;

public class GetAllCampaignPresenter  implements AsyncTaskController.ApiRequestListener {

    private IGetAllCampaignView mView;
    /**
     * Filled by the action 17 branch of onSuccess. It is read by the campaign getters and replaced
     * entry by entry in setCampaignType.
     */
    private CampaignType[] mCampaigns;
    /**
     * Set to the unit types of the first group from a non-empty action 68 response. The empty
     * branch does not reassign it.
     */
    private AdgroupType[] mAdgroups;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    private CampaignAdgroup[] mCampaignAdgroup;

    public GetAllCampaignPresenter(IGetAllCampaignView view) {
        mView = view;
        // The request helper is built from the view's application context, so the view must be
        // non-null when the presenter is constructed.
        mMelvilixAPIRequest = new MelvilixAPIRequest(mView.getApplicationContext());
    }

    public void getAllCampaign() {
        // The string argument is passed through as given, and the response comes back through
        // onSuccess on this listener.
        mMelvilixAPIRequest.getAllCampaign("191", this);
    }

    public void getAdgroupByCampaignId(long campaignId) {
        GetAdgroupByCampaignIdRequest getAdgroupByCampaignIdRequest = new GetAdgroupByCampaignIdRequest();
        long[] campaignIds = {
            campaignId
        };
        getAdgroupByCampaignIdRequest.setCampaignIds(campaignIds);
        // Requests the units of a single campaign, with the id wrapped in a one-element array.
        mMelvilixAPIRequest.getAdgroupByCampaignId("211",
                getAdgroupByCampaignIdRequest, this);
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        // The dialog is hidden before the error is forwarded, and the same order is used in
        // onIOException.
        mView.hideWaitingDialog();
        mView.onError(action, mReshHeader);
    }

    @Override
    public void onIOException(int action, int statusCode) {
        mView.hideWaitingDialog();
        mView.onIOException(action, statusCode);
    }

    @Override
    public void onSuccess(int action, Object response) {
        switch (action) {
        // Treats this action's response as a GetAllCampaignResponse. On a non-empty list the names
        // go to the view and the dialog is left open. A null response or an empty list hides the
        // dialog and signals that no campaigns exist.
        case 17:
            if (response != null) {
                GetAllCampaignResponse getAllCampaignResponse = (GetAllCampaignResponse) response;
                mCampaigns = getAllCampaignResponse.getCampaignTypes();
                if (mCampaigns != null && mCampaigns.length > 0) {
                    mView.setAllCampaignNames(mCampaigns);
                } else {
                    mView.hideWaitingDialog();
                    mView.setAllCampaignEmpty();
                }
            } else {
                mView.hideWaitingDialog();
                mView.setAllCampaignEmpty();
            }
            break;
        case 68:
            // A null response gives a null group array and falls into the empty branch.
            GetAdgroupByCampaignIdResponse response1  = (GetAdgroupByCampaignIdResponse) response;
            mCampaignAdgroup = response1 != null ? response1.getCampaignAdgroups() : null;

            if (mCampaignAdgroup != null && mCampaignAdgroup.length != 0) {
                // Only the first group's units are kept and shown.
                mAdgroups = mCampaignAdgroup[0].getAdgroupTypes();
                mView.setAdgroupByCampaignId(mAdgroups);
            } else {
                // On an empty result the view receives null, then the empty signal, and then the
                // dialog is hidden.
                mView.setAdgroupByCampaignId(null);
                mView.setAllCampaignEmpty();
                mView.hideWaitingDialog();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Scans the cached campaigns in order and returns the index of the first matching id. It
     * returns -1 when the id is -1, when no campaigns are cached, or when nothing matches. For
     * example, with cached ids [5, 9] and a default of 9 the result is 1.
     */
    public int getDefaultCampaignPosition(long defaultCampaignId) {
        if (defaultCampaignId != -1 && mCampaigns != null) {
            for (int i = 0; i < mCampaigns.length; i++) {
                if (mCampaigns[i].getCampaignId().longValue() == defaultCampaignId) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    public String getCampaignName(int position) {
        // Guards against a missing cache and an out-of-range position by returning "".
        return (mCampaigns != null && position >= 0 && position < mCampaigns.length) ?
                mCampaigns[position].getCampaignName() : "";
    }

    public long getCampaignId(int position) {
        // Returns 0 as the "no campaign" value under the same guard.
        return (mCampaigns != null && position >= 0 && position < mCampaigns.length) ?
                mCampaigns[position].getCampaignId() : 0;
    }

    public String getAdgroupName(int position) {
        // Returns "" when no units are cached or the position is out of range.
        return  (mAdgroups != null && position >= 0 && position < mAdgroups.length) ?
                mAdgroups[position].getAdgroupName() : "";
    }

    public long getAdgroupId(int position) {

        // Returns 0 under the same guard as getAdgroupName.
        return (mAdgroups != null && position >= 0 && position < mAdgroups.length) ?
                mAdgroups[position].getAdgroupId() : 0 ;
    }

    /**
     * Replaces the cached units one by one, only when the list is the same size as the cache.
     * Otherwise the call does nothing. For example, a cache of 3 and a list of 3 replaces all
     * entries, while a list of 4 leaves the cache as it was.
     */
    public void setAdgroupType(List<AdgroupType> adgroupTypes) { //封装新增单元的新单元

        if (mAdgroups != null && adgroupTypes.size() == mAdgroups.length) {
            for (int i = 0; i < adgroupTypes.size(); i++) {
                mAdgroups[i] = adgroupTypes.get(i);
            }

        }
    }

    /**
     * Works like setAdgroupType, applied to the cached campaigns, and is likewise ignored when the
     * sizes differ.
     */
    public void setCampaignType(List<CampaignType> campaignTypes) { //封装新增计划的新单元
        if (mCampaigns != null && mCampaigns.length == campaignTypes.size()) {
            for (int i = 0; i < mCampaigns.length; i++) {
                mCampaigns[i] = campaignTypes.get(i);
            }

        }

    }
}
