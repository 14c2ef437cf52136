package com.baidu.feed.unit.a;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.unit.IFeedUnitDetailView;
import com.baidu.feed.unit.bean.FeedUnitInfo;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitsResponse;
import com.baidu.feed.unit.bean.FeedUpdateUnitRequest;
import com.baidu.feed.unit.presenter.FeedUnitListPresenter;

import feed2.FeedUnitModifyPresenter;

/**
 * One feed unit for the old unit detail screen (FeedUnitDetailView): the unit as the old unit list
 * reads it (FeedUnitListPresenter, with the figures of the last seven days) and its start/pause
 * switch (FeedUnitModifyPresenter's unit update).
 */
public class FeedUnitDetailPresenter implements FeedUnitModifyPresenter.UnitUpdateListener {

    private final IFeedUnitDetailView view;
    private final long unitId;
    /** The unit last loaded, null until then. */
    private FeedUnitInfo unit;

    private final FeedUnitListPresenter listPresenter = new FeedUnitListPresenter(new NetCallBack<Object>() {
        @Override
        public void onReceivedData(Object data) {
            view.resetState();
            if (!(data instanceof FeedUnitsResponse) || ((FeedUnitsResponse) data).data == null) {
                return;
            }
            for (FeedUnitInfo info : ((FeedUnitsResponse) data).data) {
                if (info != null && info.id == unitId) {
                    unit = info;
                    view.updateAdgroupInfo(info);
                    return;
                }
            }
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            view.resetState();
        }
    });

    private final FeedUnitModifyPresenter modifyPresenter = new FeedUnitModifyPresenter(this);

    public FeedUnitDetailPresenter(IFeedUnitDetailView view, long unitId) {
        this.view = view;
        this.unitId = unitId;
    }

    /**
     * Loads the unit. The screen passes 0 on opening and on a pull; what other values would mean
     * its callers don't show, so it is not read.
     */
    public void loadUnit(int type) {
        listPresenter.refresh();
    }

    /** The unit last loaded, or null. */
    public FeedUnitInfo getUnit() {
        return unit;
    }

    /** Pauses the unit if it runs, starts it if it is paused; fails before the unit is loaded. */
    public void toggleUnitPauseStatus() {
        if (unit == null) {
            view.toggleFailed();
            return;
        }
        FeedUpdateUnitRequest request = new FeedUpdateUnitRequest();
        request.unitid = unit.id;
        request.pausestat = unit.pause ? 0 : 1;
        view.loadingProgress();
        modifyPresenter.updateUnit(request);
    }

    @Override
    public void onUpdated(long id, FeedUnitInfoV3 data) {
        view.resetState();
        if (unit == null || data == null) {
            view.toggleFailed();
            return;
        }
        unit.pause = data.pausestat == 1;
        unit.status = data.unitstat;
        view.onToggleAdgroupPauseStatus(unit.pause, unit.status);
    }

    @Override
    public void onUpdateFailed(long id) {
        view.resetState();
        view.toggleFailed();
    }
}
