/*
 * Fetches per-keyword report data for one strategy and forwards it to an
 * IRankBidKeywordReportView. getStrategyWordReport turns the time choice into a start and end date
 * and the word list into keyword IDs. It then hands the request to a
 * GetStrategyWordReportPresenter created with this object as its callback. Replies come back
 * through onReceivedData and onReceivedDataFailed, which pass the response, or null on failure, to
 * the view.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.GetStrategyWordReportResponse;
import com.baidu.melvilix.bean.StrategyWordType;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 接收并更新关键词数据
 */
public class RankBidKeywordReportPresenter extends UmbrellaBasePresent implements NetCallBack<GetStrategyWordReportResponse> {
    private static final String TAG = RankBidKeywordReportPresenter.class.getSimpleName();

    private final IRankBidKeywordReportView view;
    private GetStrategyWordReportPresenter reportPresenter;

    public RankBidKeywordReportPresenter(IRankBidKeywordReportView view) {
        // The inner presenter reports back to this instance, so its results reach the view through
        // the two NetCallBack methods below.
        reportPresenter = new GetStrategyWordReportPresenter(this);
        this.view = view;
    }

    public interface IRankBidKeywordReportView {
        void updateWordReportList(GetStrategyWordReportResponse response);
    }

    /**
     * 获取关键词数据
     *
     * @param strategyId    获取方案id
     * @param wordList      获取关键词List
     * @param currentTime   获取数据的时间地段
     * @param currentDevice 获取数据的设备类型
     */
    public void getStrategyWordReport(long strategyId, List<StrategyWordType> wordList, int currentTime, int currentDevice) {
        String today = Utils.DATA_FORMAT_YYYYMMDD.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());

        // Restarts from today, since the first calendar was moved back a day to compute yesterday.
        calendar = Calendar.getInstance();

        String startDate = null;
        String endDate = null;
        // Same windows as the strategy report: 0 today, 1 yesterday, 2 seven days ago to
        // yesterday, 3 twenty-nine days ago to today; any other value passes null dates.
        switch (currentTime) {
            case 0:
                startDate = today;
                endDate = today;
                break;
            case 1:
                startDate = yesterday;
                endDate = yesterday;
                break;
            case 2:
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                startDate = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
                endDate = yesterday;
                break;
            case 3:
                calendar.add(Calendar.DAY_OF_YEAR, -29);
                startDate = Utils.DATA_FORMAT_YYYYMMDD.format(calendar.getTime());
                endDate = today;
                break;
        }
        reportPresenter.getStrategyWord(strategyId, getKeywordIds(wordList), currentDevice, 0, startDate, endDate);
    }

    /**
     * 获取关键词Ids
     *
     * @param wordList 关键词List
     * @return Ids
     */
    private List<Long> getKeywordIds(List<StrategyWordType> wordList) {
        // Returns null, not an empty list, for a null or empty input, and skips null entries, so
        // three words with one null yield two IDs.
        List<Long> list = null;
        if (wordList != null && !wordList.isEmpty()) {
            list = new ArrayList<>(wordList.size());
            for (StrategyWordType word : wordList) {
                if (word != null) {
                    list.add(word.getStrategyWordInfoId());
                }
            }
        }
        return list;
    }

    @Override
    public void onReceivedData(GetStrategyWordReportResponse model) {
        // 获取成功更新数据
        if (view != null) {
            LogUtil.D(TAG, "onReceivedData");
            view.updateWordReportList(model);
        }
    }

    @Override
    public void onReceivedDataFailed(int statusCode) {
        // TODO: 错误码进行判断
        if (view != null) {
            LogUtil.D(TAG, "onReceivedDataFailed");
            // Failure reaches the view as a null response; the status code is not passed on.
            view.updateWordReportList(null);
        }
    }
}
