/*
 * Sends a max-price change for one ad group and passes the outcome to an AdgroupPriceView.
 * updateAdgroupPrice sets the updating flag and shows progress. It then hands an AdgroupType
 * holding only the id and the price to an UpdateAdgroupPresenter. The three callback overrides
 * clear the flag, reset the view and forward either the error or the price returned in the
 * response.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateAdgroupPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import app.callback.AdgroupPriceView;

public class AdgroupPricePresenter extends UmbrellaBasePresent {

    /**
     * Stops overlapping requests: set when a request starts and cleared in every callback, so a
     * second call made before a reply arrives is dropped rather than queued.
     */
    public boolean updating;
    public AdgroupPriceView view;
    public UpdateAdgroupPresenter presenter;

    public AdgroupPricePresenter(AdgroupPriceView view) {
        updating = false;
        this.view = view;
        presenter = new UpdateAdgroupPresenter(this);
    }

    public void updateAdgroupPrice(String userName, double price, Long adgroupId) {
        if (updating) {
            return;
        }
        updating = true;
        view.loadingProgress();

        AdgroupType adgroupType = new AdgroupType();
        adgroupType.adgroupId = adgroupId;
        adgroupType.maxPrice = price;

        // onSuccess acts only when its from value equals this same action constant.
        presenter.updateAdgroup(adgroupType, userName, Constants.ACTION_UPDATE_ADGROUP_PRICE);
    }

    @Override
    public void onError(int from, ResHeader err) {
        // Cleared before the null check so that a detached view never leaves the presenter
        // refusing every later update.
        updating = false;
        if (view == null)
            return;
        view.resetState();
        view.onError(from, err);
    }

    @Override
    public void onIOException(int from, long errCode) {
        updating = false;
        if (view == null)
            return;
        view.resetState();
        view.onIOException(from, errCode);
    }

    @Override
    public void onSuccess(int from, Object responseParam) {
        updating = false;
        if (view == null)
            return;
        view.resetState();
        switch (from) {
            case Constants.ACTION_UPDATE_ADGROUP_PRICE:
                if (!(responseParam instanceof UpdateAdgroupResponse)) {
                    break;
                }
                UpdateAdgroupResponse updateAdgroupResponse = (UpdateAdgroupResponse) responseParam;
                // Only the first returned ad group is read; the view keeps its old price when the
                // array is null or empty, or when that entry or its maxPrice is null.
                AdgroupType[] adgroupTypes = updateAdgroupResponse.data;
                if (adgroupTypes != null && adgroupTypes.length > 0) {
                    AdgroupType adgroupType = adgroupTypes[0];
                    if (adgroupType != null && adgroupType.maxPrice != null) {
                        view.setAdgroupPrice(adgroupType.maxPrice);
                    }
                }
                break;
        }
    }
}
