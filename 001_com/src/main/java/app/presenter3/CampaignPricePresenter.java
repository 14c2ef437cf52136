/*
 * Sends a price-ratio update for one campaign and reports the outcome to a FloatPriceRatioView.
 * The updating flag stays set from the send until any callback arrives. The bid preference picks
 * which ratio field is sent, and a successful reply reads back the first returned campaign's
 * ratio.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import app.callback.FloatPriceRatioView;

public class CampaignPricePresenter extends UmbrellaBasePresent {

    public UpdateCampaignPresenter updatePresenter;

    public FloatPriceRatioView view;
    /**
     * While true, further updatePriceRatio calls return at once and give the view no feedback.
     */
    public boolean updating = false;


    public CampaignPricePresenter(FloatPriceRatioView view) {
        this.view = view;
        updatePresenter = new UpdateCampaignPresenter(this);
    }

    public void updatePriceRatio(double ratio, Long cpId, int bidPrefer, String address) {
        if (updating) return;
        view.loadingProgress();
        updating = true;
        CampaignType value = new CampaignType();
        value.campaignId = cpId;
        value.bidPrefer = bidPrefer;
        // bidPrefer 2 sets pcPriceRatio, 1 sets priceRatio, and any other value sends neither
        // ratio.
        if(bidPrefer == 2) {
            value.pcPriceRatio = ratio;
        } else if(bidPrefer == 1) {
            value.priceRatio = ratio;
        }
        updatePresenter.updateCampaign(value, address, Constants.ACTION_UPDATE_CAMPAIGN);
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        updating = false;
        view.onError(requestId, resHeader);
    }

    @Override
    public void onIOException(int requestId, long time) {
        updating = false;
        view.onIOException(requestId, time);
    }

    @Override
    public void onSuccess(int requestId, Object resultObject) {
        // Cleared before the request id and type checks, so any success callback allows the next
        // update.
        updating = false;
        view.resetState();
        if (requestId == Constants.ACTION_UPDATE_CAMPAIGN) {
            if (resultObject instanceof UpdateCampaignResponse) {
                UpdateCampaignResponse getObject = (UpdateCampaignResponse) resultObject;
                CampaignType[] datas = getObject.data;
                if (datas != null && datas.length > 0 && datas[0] != null) {
                    double pr = 0;
                    // pcPriceRatio takes precedence. If both ratios are null, 0 is reported; for
                    // example, pcPriceRatio null and priceRatio 1.5 reports 1.5.
                    if (datas[0].pcPriceRatio != null) {
                        pr = datas[0].pcPriceRatio;
                    } else if (datas[0].priceRatio != null) {
                        pr = datas[0].priceRatio;
                    }
                    // The double is narrowed to float for the view.
                    view.onUpdatePriceRatioSuccess((float) pr);
                }
            }
        }
    }
}
