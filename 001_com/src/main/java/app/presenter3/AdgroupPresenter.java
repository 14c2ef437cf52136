/*
 * Loads one ad group's details, shows them on an AdgroupView and toggles the group's paused state.
 * loadAdgroupInfo either replays a MaterialsManager cache entry through onSuccess under
 * UNIT_INFO_CODE or asks MelvilixAPIRequest, whose answer is handled as ACTION_GET_ADGROUP_INFO.
 * toggleAdgroupPause sends an update through UpdateAdgroupPresenter, and onSuccess handles its
 * reply as ACTION_UPDATE_ADGROUP_PAUSE_STATE. Both paths share the requesting flag, so while one
 * is in flight the other returns early, and each callback clears it. The getters and setters work
 * on the held adgroupInfo, which stays null until a load succeeds when the presenter is built from
 * an id alone.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.AdgroupInfoResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.presenter.UpdateAdgroupPresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchaolib.R;
import app.callback.AdgroupView;

public class AdgroupPresenter extends UmbrellaBasePresent {

    public AdgroupView view;
    /**
     * Set only by a network load or a pause toggle, and cleared in onSuccess and in both failure
     * callbacks; the cached load path never sets it.
     */
    public boolean requesting = false;
    /**
     * Null when constructed from an id until onSuccess stores a fetched or cached entry; each
     * getter and setter checks for null first.
     */
    public AdgroupInfo adgroupInfo;
    public long adgroupId;

    /**
     * Returned by the double getters when there is no adgroupInfo, and by getBidPriceRatio when
     * the bid preference is neither 1 nor 2.
     */
    public final static int NO_VALUE = -2;

    /**
     * Pseudo method code that loadAdgroupInfo uses to feed a cached entry into onSuccess, so it is
     * handled apart from the real request codes.
     */
    public final static int UNIT_INFO_CODE = -438;

    public AdgroupPresenter(AdgroupView view, long adgroupId) {
        this.view = view;
        this.adgroupId = adgroupId;
        api = new MelvilixAPIRequest(view.getApplicationContext());
        // This presenter is passed to the update helper, so pause updates are expected back
        // through the onSuccess and onError below under ACTION_UPDATE_ADGROUP_PAUSE_STATE.
        updatePresenter = new UpdateAdgroupPresenter(this);
    }

    public AdgroupPresenter(AdgroupView view, AdgroupInfo adgroupInfo) {
        this(view, adgroupInfo.getId());
        this.adgroupInfo = adgroupInfo;
    }

    public void loadAdgroupInfo(String token, boolean forceUpdate) {
        if (requesting) {
            return;
        }
        // An id of -1 means there is nothing to load, so no request is sent and the view is not
        // touched.
        if (adgroupId == -1) {
            return;
        }

        AdgroupInfo info = MaterialsManager.getUnitInfo(this.adgroupId);
        // A word or creative count of -2 marks a cached entry as incomplete. For example,
        // wordCount 5 with creativeCount -2 still goes to the network, as does a missing entry or
        // forceUpdate.
        if (info == null || forceUpdate || info.getWordCount() == -2L
                || info.getCreativeCount() == -2L) {
            view.loadingProgress();
            requesting = true;
            api.getAdgroupInfo(token, adgroupId, this);
        } else {
            // Delivered synchronously, so the view gets resetState and showAdgroup before this
            // method returns.
            onSuccess(UNIT_INFO_CODE, info);
        }
    }

    public String getName() {
        return adgroupInfo != null ? adgroupInfo.getName() : "";
    }

    public double getBid() {
        return adgroupInfo != null ? adgroupInfo.getBid() : NO_VALUE;
    }

    public double getPlanPriceRatio() {
        return adgroupInfo != null ? adgroupInfo.getPlanPriceRatio() : NO_VALUE;
    }

    public double getBidPriceRatio() {
        if (adgroupInfo != null) {
            // Bid preference 1 selects priceRatio and 2 selects pcPriceRatio. setPriceRatio uses
            // the same mapping, so a read returns what was written.
            if (adgroupInfo.getBidPrefer() == 1) {
                return adgroupInfo.getPriceRatio();
            } else if (adgroupInfo.getBidPrefer() == 2) {
                return adgroupInfo.getPcPriceRatio();
            }
        }

        return NO_VALUE;
    }

    public AdgroupInfo getAdgroupInfo() {
        return adgroupInfo;
    }

    public void updatePauseStatus(String token, boolean pause, Long adgroupId) {
        AdgroupType adgroup = new AdgroupType();
        adgroup.pause = pause;
        adgroup.adgroupId = adgroupId;
        // Status is always sent as 0. The local adgroupInfo is not changed here, only when the
        // reply reaches onSuccess.
        adgroup.status = 0;

        updatePresenter.updateAdgroup(adgroup, token, Constants.ACTION_UPDATE_ADGROUP_PAUSE_STATE);
    }

    public void setBid(float bid) {
        if (adgroupInfo != null) {
            adgroupInfo.setBid(bid);
        }
    }

    public void setName(String name) {
        if (adgroupInfo != null) {
            adgroupInfo.setName(name);
        }
    }

    public void setPriceRatio(double priceRatio) {
        if (adgroupInfo != null) {
            // Any other preference value leaves the entry unchanged.
            if (adgroupInfo.getBidPrefer() == 1) {
                adgroupInfo.setPriceRatio(priceRatio);
            } else if (adgroupInfo.getBidPrefer() == 2) {
                adgroupInfo.setPcPriceRatio(priceRatio);
            }
        }
    }

    public UpdateAdgroupPresenter updatePresenter;
    public MelvilixAPIRequest api;

    public void toggleAdgroupPause() {
        if (requesting) {
            return;
        }
        requesting = true;

        boolean isLaunching = false;
        if (adgroupInfo != null) {
            // getPause being true means the group is currently paused. The toggle then shows the
            // launching toast and requests pause=false; otherwise it shows the pausing toast and
            // requests pause=true.
            isLaunching = adgroupInfo.getPause();
        }
        if (isLaunching) {
            view.setToastMessage(R.string.launching);
        } else {
            view.setToastMessage(R.string.pausing);
        }
        // requesting stays set until a callback arrives for this update.
        updatePauseStatus("194", !isLaunching, adgroupId);
    }

    @Override
    public void onError(int method, ResHeader error) {
        // Only a failed info load resets the loading state, but toggleFailed runs for every
        // failure, info loads included.
        if (method == Constants.ACTION_GET_ADGROUP_INFO && view != null) {
            view.resetState();
        }
        requesting = false;
        if (view != null) {
            view.toggleFailed();
            view.onError(method, error);
        }
    }

    @Override
    public void onIOException(int method, long statusCode) {
        if (method == Constants.ACTION_GET_ADGROUP_INFO && view != null) {
            view.resetState();
        }
        requesting = false;
        if (view != null) {
            view.toggleFailed();
            view.onIOException(method, statusCode);
        }
    }

    @Override
    public void onSuccess(int method, Object result) {
        // Cleared before the null-view check, so a detached view does not leave later loads and
        // toggles blocked.
        requesting = false;
        if (view == null) {
            return;
        }
        view.resetState();
        switch (method) {
            case Constants.ACTION_GET_ADGROUP_INFO -> {
                AdgroupInfoResponse infoResponse = (AdgroupInfoResponse) result;
                AdgroupInfo info = infoResponse.getData();
                // A response with null data only resets the view state; adgroupInfo keeps its
                // previous value.
                if (info != null) {
                    adgroupInfo = info;
                    // Stores the fetched entry through MaterialsManager, the same store that
                    // loadAdgroupInfo reads with getUnitInfo.
                    MaterialsManager.updateUnitInfo(adgroupInfo);
                    view.showAdgroup(adgroupInfo);
                    view.setToastMessage(R.string.detail_toast);
                }
            }
            case UNIT_INFO_CODE -> {
                AdgroupInfo unit = (AdgroupInfo) result;
                this.adgroupInfo = unit;
                view.showAdgroup(unit);
            }
            case Constants.ACTION_UPDATE_ADGROUP_PAUSE_STATE -> {
                if (result instanceof UpdateAdgroupResponse) {
                    UpdateAdgroupResponse updatePauseResponse = (UpdateAdgroupResponse) result;
                    AdgroupType[] adgroups = updatePauseResponse.data;
                    // Only the first returned element is read, and it must carry both pause and
                    // status. Otherwise the toggle is reported as failed, just like an empty array
                    // or a result of another type.
                    if (adgroups != null && adgroups.length > 0) {
                        AdgroupType adgroup = adgroups[0];
                        if (adgroup != null && adgroup.pause != null && adgroup.status != null) {
                            if (adgroup.pause) {
                                view.setToastMessage(R.string.pause_success);
                            } else {
                                view.setToastMessage(R.string.launchSuccess);
                            }
                            // The local entry is updated so that later getters and the next toggle
                            // see the new pause state.
                            if (adgroupInfo != null) {
                                adgroupInfo.setPause(adgroup.pause);
                                adgroupInfo.setStatus(adgroup.status);
                            }
                            view.updateAdgroupState(adgroup.pause, adgroup.status);
                        } else {
                            view.toggleFailed();
                            view.setToastMessage(R.string.operation_fail);
                        }
                    } else {
                        view.toggleFailed();
                        view.setToastMessage(R.string.operation_fail);
                    }
                } else {
                    view.toggleFailed();
                    view.setToastMessage(R.string.operation_fail);
                }
            }
        }
    }
}
