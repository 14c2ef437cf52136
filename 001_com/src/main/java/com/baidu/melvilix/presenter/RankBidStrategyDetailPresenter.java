/*
 * Drives a strategy detail screen by combining one bulk request with five single-purpose
 * presenters. The constructor connects GetStrategyPresenter, GetStrategyReportPresenter,
 * DeleteStrategyPresenter, UpdateStrategyPresenter and GetStrategyWordPresenter to callbacks. Each
 * callback forwards its result to one IRankBidStrategyDetailView method, and every failure becomes
 * a null argument. The public methods pass plain arguments, or for reports a time-unit code turned
 * into a date range, to those presenters. getStrategyData runs RankBidStrategyDetailThreadTask
 * with this presenter as listener, so its outcome returns through onSuccess, onError or
 * onIOException as setAllData.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.GetStrategyDetailResponse;
import com.baidu.melvilix.bean.GetStrategyReportResponse;
import com.baidu.melvilix.bean.GetStrategyWordResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.controller.RankBidStrategyDetailThreadTask;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

import java.util.Calendar;
import java.util.Date;

public class RankBidStrategyDetailPresenter extends UmbrellaBasePresent {
    /**
     * Used by the bulk-request callbacks below; the sub-presenter callbacks capture the
     * constructor argument instead.
     */
    private IRankBidStrategyDetailView view;
    private GetStrategyPresenter strategyPresenter;
    private GetStrategyReportPresenter strategyReportPresenter;
    private DeleteStrategyPresenter deleteStrategyPresenter;
    private UpdateStrategyPresenter updateStrategyPresenter;
    private GetStrategyWordPresenter strategyWordPresenter;

    /**
     * Action code handed to RankBidStrategyDetailThreadTask; the callbacks in this class do not
     * branch on it.
     */
    private static final int ACTION_GETALLDATA = 0;

    private static final String TAG = "RankBidStrategyDetailPresenter";

    /**
     * A null argument to these methods means the matching request failed or returned no usable
     * data, so each implementation must accept null.
     */
    public interface IRankBidStrategyDetailView {
        public void setAllData(GetStrategyDetailResponse respones);

        public void updateStrategy(boolean b);

        public void updateStrategyData(GetStrategyReportResponse memUnitInfo);

        public void updateStrategyDetail(StrategyBaseResponse memUnitInfo);

        public void deleteStrategy(StrategyBaseResponse respones);

        public void refreshStrategyWordResponse(GetStrategyWordResponse respones);

    }

    public RankBidStrategyDetailPresenter(IRankBidStrategyDetailView view) {
        this.view = view;
        // Inside the anonymous callbacks, view resolves to the constructor parameter rather than
        // the field, so each callback keeps the view passed to this constructor.
        strategyPresenter = new GetStrategyPresenter(
                new NetCallBack<StrategyBaseResponse>() {

                    @Override
                    public void onReceivedData(StrategyBaseResponse strategyResponse) {
                        LogUtil.D(TAG, "Received StrategyRespoonse Success");
                        if (view != null) {
                            view.updateStrategyDetail(strategyResponse);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(int code) {
                        LogUtil.D(TAG, "Received StrategyRespoonse Failure");
                        if (view != null) {
                            view.updateStrategyDetail(null);
                        }
                    }

                });

        strategyReportPresenter = new GetStrategyReportPresenter(
                new NetCallBack<GetStrategyReportResponse>() {

                    @Override
                    public void onReceivedData(GetStrategyReportResponse r) {
                        if (view != null) {
                            view.updateStrategyData(r);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(int code) {
                        if (view != null) {
                            view.updateStrategyData(null);
                        }
                    }

                });
        deleteStrategyPresenter = new DeleteStrategyPresenter(
                new NetCallBack<StrategyBaseResponse>() {

                    @Override
                    public void onReceivedData(StrategyBaseResponse r) {
                        if (view != null) {
                            view.deleteStrategy(r);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(int code) {
                        if (view != null) {
                            view.deleteStrategy(null);
                        }
                    }

                });
        // Update results go to updateStrategyDetail, the same view method used by the getStrategy
        // callback, so the view receives both kinds of result through one entry point.
        updateStrategyPresenter = new UpdateStrategyPresenter(
                new NetCallBack<StrategyBaseResponse>() {
                    @Override
                    public void onReceivedData(StrategyBaseResponse r) {
                        if (view != null) {
                            LogUtil.D(TAG, "UpdateStrategyReport");
                            view.updateStrategyDetail(r);
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(int code) {
                        if (view != null) {
                            view.updateStrategyDetail(null);
                        }
                    }
                });
        strategyWordPresenter = new GetStrategyWordPresenter(new NetCallBack<GetStrategyWordResponse>() {
            @Override
            public void onReceivedData(GetStrategyWordResponse r) {
                if (view != null) {
                    view.refreshStrategyWordResponse(r);
                }
            }

            @Override
            public void onReceivedDataFailed(int code) {
                if (view != null) {
                    view.refreshStrategyWordResponse(null);
                }
            }
        });

    }

    /**
     * Forwards all arguments unchanged to UpdateStrategyPresenter; the result arrives later
     * through updateStrategyDetail.
     */
    public void updateStrategy(long strategyId,
                               String strategyName, int mechine, int factor, double localPrice, double moblePrice,
                               int targetRank, int levelOfDetails) {
        if (updateStrategyPresenter != null) {
            updateStrategyPresenter.updateStrategy(strategyId, strategyName, mechine, factor, localPrice, moblePrice, targetRank, levelOfDetails);
        }
    }

    /**
     * Second form of the update, taking a bid rate and separate maximum bids; its result arrives
     * through the same updateStrategyDetail callback.
     */
    public void updateStrategy(long strategyId, String strategyName, double bidrate,
                               double pcMaxBid, double mMaxBid, int targetRank, int isPause) {
        if (updateStrategyPresenter != null) {
            updateStrategyPresenter.updateStrategy(strategyId, strategyName, bidrate, pcMaxBid, mMaxBid, targetRank, isPause);
        }
    }

    /**
     * The result arrives through IRankBidStrategyDetailView.deleteStrategy, with null on failure.
     */
    public void deleteStrategy(long strategyId) {
        if (deleteStrategyPresenter != null) {
            deleteStrategyPresenter.deleteStrategy(strategyId);
        }
    }

    public void getStrategyWord(long planId) {
        if (strategyWordPresenter != null)
            strategyWordPresenter.getStrategyWord(planId);
    }

    public void getStrategy(long planId) {
        if (strategyPresenter != null)
            strategyPresenter.getStrategy(planId);
    }

    /**
     * Maps unitOfTime to a start and end day formatted with Utils.DATA_FORMAT_YYYYMMDD, then asks
     * GetStrategyReportPresenter for that range; the result arrives through updateStrategyData.
     */
    public void getStrategyReport(long planId, int unitOfTime, int unitDevice) {
        String startDateStr = null;
        String endDateStr = null;
        Date date = new Date();
        String nowDateStr = Utils.DATA_FORMAT_YYYYMMDD.format(date);
        // Calendar moved back one day to get yesterday's date string, which cases 1 and 2 use.
        Calendar dateCal = Calendar.getInstance();
        dateCal.add(Calendar.DAY_OF_YEAR, -1);
        Date dateLastDay = dateCal.getTime();
        String lastDateStr = Utils.DATA_FORMAT_YYYYMMDD.format(dateLastDay);
        // A fresh calendar, so the offsets in the switch count back from today rather than from
        // yesterday.
        dateCal = Calendar.getInstance();
        switch (unitOfTime) {
            // Today only: start and end are the same day.
            case 0:
                startDateStr = nowDateStr;
                endDateStr = nowDateStr;
                break;
            // Yesterday only.
            case 1:
                startDateStr = lastDateStr;
                endDateStr = lastDateStr;
                break;
            // Seven days ending yesterday: with today as day D, start is D-7 and end is D-1, so
            // today is left out.
            case 2:
                dateCal.add(Calendar.DAY_OF_YEAR, -7);
                Date date2 = dateCal.getTime();
                String startDateStr2 = Utils.DATA_FORMAT_YYYYMMDD
                        .format(date2);
                startDateStr = startDateStr2;
                endDateStr = lastDateStr;
                break;
            // Thirty days including today: start is D-29 and end is D, counting both ends.
            case 3:
                dateCal.add(Calendar.DAY_OF_YEAR, -29);
                Date date3 = dateCal.getTime();
                String startDateStr3 = Utils.DATA_FORMAT_YYYYMMDD
                        .format(date3);
                startDateStr = startDateStr3;
                endDateStr = nowDateStr;
                break;

            // Any other code leaves both dates null, and they are passed on as null.
            default:
                break;
        }
        if (strategyReportPresenter != null)
            strategyReportPresenter.getStrategyReport(planId, startDateStr, endDateStr,
                    unitDevice);
    }

    /**
     * Uses the same unitOfTime mapping as getStrategyReport, then runs one
     * RankBidStrategyDetailThreadTask for the plan; unitDevice and isInit are only forwarded to
     * that task.
     */
    public void getStrategyData(long planId, int unitOfTime, int unitDevice, boolean isInit) {
        String startDateStr = null;
        String endDateStr = null;
        Date date = new Date();
        String nowDateStr = Utils.DATA_FORMAT_YYYYMMDD.format(date);
        Calendar dateCal = Calendar.getInstance();
        dateCal.add(Calendar.DAY_OF_YEAR, -1);
        Date dateLastDay = dateCal.getTime();
        String lastDateStr = Utils.DATA_FORMAT_YYYYMMDD.format(dateLastDay);
        dateCal = Calendar.getInstance();
        switch (unitOfTime) {
            case 0:
                startDateStr = nowDateStr;
                endDateStr = nowDateStr;
                break;
            case 1:
                startDateStr = lastDateStr;
                endDateStr = lastDateStr;
                break;
            case 2:
                dateCal.add(Calendar.DAY_OF_YEAR, -7);
                Date date2 = dateCal.getTime();
                String startDateStr2 = Utils.DATA_FORMAT_YYYYMMDD
                        .format(date2);
                startDateStr = startDateStr2;
                endDateStr = lastDateStr;
                break;
            case 3:
                dateCal.add(Calendar.DAY_OF_YEAR, -29);
                Date date3 = dateCal.getTime();
                String startDateStr3 = Utils.DATA_FORMAT_YYYYMMDD
                        .format(date3);
                startDateStr = startDateStr3;
                endDateStr = nowDateStr;
                break;

            default:
                break;
        }
        // The task receives this presenter, so its outcome comes back through onSuccess, onError
        // or onIOException below, all of which end in setAllData.
        ThreadManager.runOnNewThread(new RankBidStrategyDetailThreadTask(
                this, ACTION_GETALLDATA, "rankBidStrategyData", planId,
                startDateStr, endDateStr, unitDevice, isInit));
    }

    /**
     * A response that is not a GetStrategyDetailResponse is passed to setAllData as null, so the
     * view handles it the same way as an error.
     */
    @Override
    public void onSuccess(int action, Object responses) {
        super.onSuccess(action, responses);
        if (view != null) {
            GetStrategyDetailResponse r = null;
            if (responses instanceof GetStrategyDetailResponse) {
                r = (GetStrategyDetailResponse) responses;
            }
            LogUtil.D(TAG, "GetStrategyDetailResponse success");
            view.setAllData(r);
        }
    }

    /**
     * Base-class handling runs first, then the view is told there is no data.
     */
    @Override
    public void onError(int action, ResHeader reshHeader) {
        super.onError(action, reshHeader);
        if (view != null) {
            LogUtil.D(TAG, "GetStrategyDetailResponse onError");
            view.setAllData(null);
        }
    }

    /**
     * Network failures take the same path as server errors; the HTTP code is not passed to the
     * view.
     */
    @Override
    public void onIOException(int action, int httpCode) {
        super.onIOException(action, httpCode);
        if (view != null) {
            LogUtil.D(TAG, "GetStrategyDetailResponse IOException");
            view.setAllData(null);
        }
    }

}
