/*
 * Requests a campaign list through a GetCampaignPresenter that calls back into this presenter, and
 * stores the returned array so the view can look campaigns up by position or id. loadCampaigns
 * must run first, because until a response arrives the array is null and every lookup returns its
 * default. A failed, null or empty response makes the view hide its waiting dialog and show an
 * empty campaign list.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.GetCampaignResponse;
import com.baidu.commonlib.fengchao.presenter.GetCampaignPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import app.callback.CampaignNamesView;

public class CampaignPresenter extends UmbrellaBasePresent implements NetCallBack<GetCampaignResponse> {

    public CampaignNamesView view;
    public GetCampaignPresenter campaignPresenter;
    /**
     * Set only by onReceivedData. A failed or null response leaves the earlier array in place,
     * while an empty array replaces it.
     */
    public CampaignType[] campaigns;

    public CampaignPresenter(CampaignNamesView view) {
        this.view = view;
        campaignPresenter = new GetCampaignPresenter(this);
    }

    public void loadCampaigns() {
        Long[] campaignIds = {};
        String[] params = new String[]{"campaignName", "device"};
        if (null != campaignPresenter) {
            campaignPresenter.getCampaign(campaignIds, params, "191");
        }
    }

    /**
     * The getters check the array, the bounds, the element and the field before reading it, so
     * unknown positions and missing fields yield 0 instead of throwing while a null is unboxed.
     */
    public int getBidPrefer(int index) {
        if (campaigns != null && index >= 0 && index < campaigns.length && campaigns[index] != null && campaigns[index].bidPrefer != null) {
            return campaigns[index].bidPrefer;
        }
        return 0;
    }

    public long getCampaignId(int index) {
        if (campaigns != null && index >= 0 && index < campaigns.length && campaigns[index] != null && campaigns[index].campaignId != null) {
            return campaigns[index].campaignId;
        }
        return 0L;
    }

    public String getCampaignName(int index) {
        if (null == campaigns || index < 0 || index >= campaigns.length) {
            return "";
        }
        return campaigns[index].campaignName;
    }

    /**
     * Returns the position of the first campaign whose id equals idToFind. It returns -1 when none
     * matches, the array is null, or idToFind is itself -1. For example, ids [7, 9] with idToFind
     * 9 give 1.
     */
    public int findCampaignIndex(long idToFind) {
        int index = -1;
        if (idToFind != -1 && null != campaigns) {
            for (int i = 0; i < campaigns.length; i++) {
                CampaignType c = campaigns[i];
                if (c != null && c.campaignId != null && c.campaignId.longValue() == idToFind) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public int getDevice(int index) {
        if (campaigns != null && index >= 0 && index < campaigns.length && campaigns[index] != null && campaigns[index].device != null) {
            return campaigns[index].device;
        }
        return 0;
    }

    /**
     * Only tells the view about the empty list and leaves the stored array unchanged.
     */
    public final void handleEmptyCampaigns() {
        if (null != view) {
            view.hideWaitingDialog();
            view.setAllCampaignEmpty();
        }
    }

    @Override
    public void onReceivedData(GetCampaignResponse getCampaignResponse) {
        if (null == view) {
            return;
        }
        if (getCampaignResponse != null) {
            campaigns = getCampaignResponse.data;
            if (campaigns != null && campaigns.length > 0) {
                view.setAllCampaignNames(campaigns);
            } else {
                handleEmptyCampaigns();
            }
        } else {
            handleEmptyCampaigns();
        }
    }

    @Override
    public void onReceivedDataFailed(long l) {
        handleEmptyCampaigns();
    }
}
