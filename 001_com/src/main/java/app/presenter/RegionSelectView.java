/*
 * Coordinates the network loads behind a home screen of several cards and hands each result to one
 * AdviceCallback view. The constructor reads each card's persisted time switch and constraint
 * date, then builds every loader with a listener defined here. The request methods start loads,
 * and the listeners route replies to view methods, each guarded by a null check on view. Report
 * cards load in two steps: a column index request, then, only if it yields custom columns, a
 * report request using that card's constraint date and switch. The outline card merges two
 * parallel advice replies through pendingRequests and outlineResponse.
 */
package app.presenter;

import android.content.Context;
import android.util.SparseIntArray;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.ConfigManager;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceNewResponse;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineRequest;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.concurrent.atomic.AtomicInteger;

import app.clue.ClueQueryPresenter;
import app.misc.FeatureFlags;
import app.presenter2.ReportAllPresenter;
import app.util2.FeedFilterUtils;

public class RegionSelectView {
    /**
     * Each switch defaults to false and is stored in shared preferences under a per-user key read
     * by loadCardTimeSwitches and written by the setters.
     */
    public boolean     allCardTimeSwitch = false;
    public boolean     fcCardTimeSwitch  = false;
    public boolean     feedCardTimeSwitch  = false;
    /**
     * Set from the first element of the pair from DataCenterUtils.getConstraintDateByType(2,
     * switch); when that pair is null the previous date is kept.
     */
    public String      allConstraintDate;
    public String      fcConstraintDate;
    public String      feedConstraintDate;
    /**
     * Replaced when a column request returns valid data and stays null until then; passed along
     * with report replies so the view can pair columns with data.
     */
    public ReportIndexBean allCardIndex;
    public ReportIndexBean fcCardIndex;
    public ReportIndexBean feedCardIndex;

    /**
     * Counts outstanding outline replies in the current pair: it starts at 2, each reply takes it
     * down by one, and on reaching 0 it is set back to 2.
     */
    public AtomicInteger              pendingRequests = new AtomicInteger(2);
    //两个建议请求的计数，都返回后重置
    public GetOptimizationAdviceOutlineResponse outlineResponse;
    /**
     * Listener for the general outline request. Trace with the general reply first: the count goes
     * 2 to 1, the view gets merge(null, general), and general is stored; when the fc reply
     * follows, the count goes 1 to 0, the view gets merge(general, fc), and the state resets.
     */
    public NetCallBack<GetOptimizationAdviceOutlineResponse> outlineCallback = new NetCallBack<GetOptimizationAdviceOutlineResponse>() {
        @Override
        public void onReceivedData(GetOptimizationAdviceOutlineResponse data) {
            pendingRequests.decrementAndGet();
            if (view != null) {
                //与先返回的建议合并后交给ui
                GetOptimizationAdviceOutlineResponse response = FeatureFlags.mergeOutline(outlineResponse,
                        data);
                view.onOutlineLoaded(response);
            }
            // The second reply closes the pair and clears the stored reply; a first reply is kept
            // for the merge with the other.
            if (pendingRequests.get() <= 0) {
                pendingRequests.set(2);
                outlineResponse = null;
            } else {
                outlineResponse = data;
            }
        }

        @Override
        public void onReceivedDataFailed(long code) {
            // A failure clears the stored reply and sends nothing to the view, so a later fc reply
            // in the same pair is merged with null.
            pendingRequests.decrementAndGet();
            outlineResponse = null;
            if (pendingRequests.get() <= 0) {
                pendingRequests.set(2);
            }
        }
    };
    public AdviceOutlinePresenter fcOutlinePresenter;//fc的建议
    public OptimizationAdvicePresent outlineRequestPresenter;

    public CompareConvertPresenter fcReportLoader;//fc的报表
    public ReportIndexPresent fcReportIndexPresenter;//加载fc的列
    public ShareStatusPresent constraintLoader;
    /**
     * Status counts of type 3 and type 422 go to separate view methods; any other type is ignored
     * on success and on error.
     */
    public ShareStatusPresent.StatusCallback constraintListener = new ShareStatusPresent.StatusCallback() {
        @Override
        public void onStatusLoaded(SparseIntArray data, int type) {
            if (view != null && type == 3) {
                view.onIgnoredSchedule(data);
            }
            if (view != null && type == 422) {
                view.onRejectedSchedule(data);
            }
        }

        @Override
        public void onStatusError(int type) {
            if (view != null && type == 3) {
                view.onConstraintIgnored();
            } else if (view != null && type == 422) {
                view.onConstraintRejected();
            }
        }
    };

    public ReportAllPresenter allReportLoader;//所有的报表
    public ReportIndexPresent allReportIndexPresenter;//加载列

    public ReportAllPresenter feedReportLoader;//feed的报表
    public ReportIndexPresent feedReportIndexPresenter;//加载feed的列
    public ClueQueryPresenter taskHubPresenter;

    public ConfigManager configManager;
    /**
     * Only a Boolean result reaches onConfigFlagLoaded; any other result, including null, is
     * reported as a request error.
     */
    public ApiRequestListener configListener     = new ApiRequestListener() {
        @Override
        public void onSuccess(int requestCode, Object result) {
            if (view != null) {
                if (result instanceof Boolean) {
                    view.onConfigFlagLoaded((boolean) result);
                } else {
                    view.onRequestError();
                }
            }
        }

        @Override
        public void onError(int requestCode, ResHeader header) {
            if (view != null) {
                view.onRequestError();
            }
        }

        @Override
        public void onIOException(int requestCode, long contentLength) {
            if (view != null) {
                view.onRequestError();
            }
        }
    };
    public NetCallBack<ClueResponse> taskHubCallback = new NetCallBack<ClueResponse>() {
        @Override
        public void onReceivedData(ClueResponse clueResponse) {
            if (view != null) {
                view.onClueLoaded(clueResponse);
            }
        }

        @Override
        public void onReceivedDataFailed(long code) {
            if (view != null) {
                view.onNetworkError(code);
            }
        }
    };

    /**
     * May be null; every listener in this class checks it before calling, and replies that arrive
     * while it is null are dropped.
     */
    public AdviceCallback view;

    //网络请求及监听实例化
    public RegionSelectView(ThreadWithWeightManager manager, AdviceCallback view) {
        // The switches and dates are read before any loader exists, so the first report requests
        // use the persisted values.
        this.view = view;
        loadCardTimeSwitches();
        initPresenters(manager);
    }

    /**
     * Resets the merge state and then starts both advice loads, so the replies are counted as a
     * fresh pair; the loaders are created by the constructor.
     */
    public void requestOutline(GetOptimizationAdviceOutlineRequest request) {
        outlineResponse = null;
        pendingRequests.set(2);
        outlineRequestPresenter.requestAdviceOutline(request);
        fcOutlinePresenter.requestAdvice();
    }

    //读取卡片时间开关和对应的日期
    public final void loadCardTimeSwitches() {
        Context context = DataManager.getInstance().getContext();
        // The prefix plus the user id makes each user keep their own switch; the setters write to
        // the same key.
        String userKey = "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext());
        allCardTimeSwitch = SharePreferencesUtil.getBoolean(context, userKey, false);
        Pair< String, String > all = DataCenterUtils.getConstraintDateByType(2, allCardTimeSwitch);
        if (all != null) {
            allConstraintDate = all.first;
        }
        String fcKey = "home_fc_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext());
        fcCardTimeSwitch = SharePreferencesUtil.getBoolean(context, fcKey, false);
        Pair< String, String > fc = DataCenterUtils.getConstraintDateByType(2, fcCardTimeSwitch);
        if (fc != null) {
            fcConstraintDate = fc.first;
        }
        String feedKey = "home_feed_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext());
        feedCardTimeSwitch = SharePreferencesUtil.getBoolean(context, feedKey, false);
        Pair< String, String > feed = DataCenterUtils.getConstraintDateByType(2, feedCardTimeSwitch);
        if (feed != null) {
            feedConstraintDate = feed.first;
        }
    }

    //初始化网络加载器
    public final void initPresenters(final ThreadWithWeightManager manager) {
        constraintLoader = new ShareStatusPresent(manager, 5,constraintListener);
        taskHubPresenter = new ClueQueryPresenter(manager, 7, taskHubCallback);
        configManager = new ConfigManager(DataManager.getInstance().getContext(), manager, 8, configListener);
        outlineRequestPresenter = new OptimizationAdvicePresent(outlineCallback);
        // The fc advice is converted to the outline response type before merging, so mergeOutline
        // always gets the same type on both sides.
        fcOutlinePresenter = new AdviceOutlinePresenter(new NetCallBack<GetFcOptimizationAdviceNewResponse>() {
            @Override
            public void onReceivedData(GetFcOptimizationAdviceNewResponse data) {
                GetOptimizationAdviceOutlineResponse response =
                        FeatureFlags.toOutlineResponse(FeatureFlags.convertFcAdvice(data));
                pendingRequests.decrementAndGet();
                if (view != null) {
                    view.onOutlineLoaded(FeatureFlags.mergeOutline(outlineResponse, response));
                }
                if (pendingRequests.get() <= 0) {
                    pendingRequests.set(2);
                    outlineResponse = null;
                } else {
                    outlineResponse = response;
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                // A failed fc load still counts as a reply: the view gets an update built from
                // toOutlineResponse(null), and that value is stored as the first reply if the
                // general one has not arrived.
                GetOptimizationAdviceOutlineResponse response = FeatureFlags.toOutlineResponse(null);
                if (view != null) {
                    view.onOutlineLoaded(FeatureFlags.mergeOutline(outlineResponse, response));
                }
                // Unlike onReceivedData, the view is notified before the decrement; the merge
                // reads outlineResponse in either order.
                pendingRequests.decrementAndGet();
                if (pendingRequests.get() <= 0) {
                    pendingRequests.set(2);
                    outlineResponse = null;
                } else {
                    outlineResponse = response;
                }
            }
        });
        // The loader id comes from getFcReportId, the same id whose columns requestFcReportIndex
        // loads.
        fcReportLoader = new CompareConvertPresenter(getFcReportId(), 2, DataManager.getInstance().getUCID(),
                new ReportAllPresenter.ReportAllCallback() {
                    @Override
                    public void onReportAllSuccess(ReportAllResponse response) {
                        // Success and error both go through dispatchFcCardReport; on error the
                        // response is null and fcCardIndex is still passed.
                        dispatchFcCardReport(response);
                    }

                    @Override
                    public void onReportError() {
                        dispatchFcCardReport(null);
                    }

                    // The transfer-data variant is ignored here and in the two loaders below.
                    @Override
                    public void onReportAllSuccess(ReportAllTransferData data) {

                    }
                });
        fcReportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse data) {
                // When the data is invalid or there are no custom columns, no report is requested
                // and the view gets no callback for this load.
                if (data != null && data.validForDataProps()) {
                    fcCardIndex = FeedFilterUtils.toReportIndexBean(data);
                    //需要拉取数据
                    if (fcCardIndex != null && fcCardIndex.customColumns != null && fcCardIndex.customColumns.size() > 0) {
                        // Uses the date and switch held when the column reply arrives, so a setter
                        // call made before then affects this request.
                        fcReportLoader.queryCompareWithStartDate(2,
                                fcCardIndex.customColumns, false, fcConstraintDate, fcCardTimeSwitch);
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                //加载失败时回调空数据
                dispatchFcCardReport(null);
            }
        });
        // The same id is used by requestAllReportIndex, so the columns and the report come from
        // one report id.
        allReportLoader = new ReportAllPresenter(2208157L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {
                if (view == null) {
                    return;
                }
                view.onAllReportLoaded(response, allCardIndex);
            }

            @Override
            public void onReportError() {
                if (view == null) {
                    return;
                }
                // A report error still passes the loaded index, so the view can keep the columns.
                view.onAllReportLoaded(null, allCardIndex);
            }

            @Override public void onReportAllSuccess(ReportAllTransferData data) {

            }
        });
        allReportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse data) {
                if (data != null && data.validForDataProps()) {
                    allCardIndex = FeedFilterUtils.toReportIndexBean(data);
                    //需要拉取数据
                    if (allCardIndex != null && allCardIndex.customColumns != null && allCardIndex.customColumns.size() > 0) {
                        allReportLoader.requestCompareReportDefault(2, allCardIndex.customColumns, false, allConstraintDate, allCardTimeSwitch);
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                if (view == null) {
                    return;
                }
                // A column failure sends both the response and the index as null.
                view.onAllReportLoaded(null, null);
            }
        });
        feedReportLoader = new ReportAllPresenter(2149145L, 2, DataManager.getInstance().getUCID(), new ReportAllPresenter.ReportAllCallback() {
            @Override
            public void onReportAllSuccess(ReportAllResponse response) {
                if (view == null) {
                    return;
                }
                view.onFeedReportLoaded(response, feedCardIndex);
            }

            @Override
            public void onReportError() {
                if (view == null) {
                    return;
                }
                // As with the all card, a report error keeps feedCardIndex.
                view.onFeedReportLoaded(null, feedCardIndex);
            }

            @Override public void onReportAllSuccess(ReportAllTransferData data) {

            }
        });
        feedReportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse data) {
                if (data != null && data.validForDataProps()) {
                    feedCardIndex = FeedFilterUtils.toReportIndexBean(data);
                    //需要拉取数据
                    if (feedCardIndex != null && feedCardIndex.customColumns != null && feedCardIndex.customColumns.size() > 0) {
                        feedReportLoader.requestCompareReportDefault(2,
                                feedCardIndex.customColumns, false, feedConstraintDate, feedCardTimeSwitch);
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                if (view == null) {
                    return;
                }
                // A column failure sends both the response and the index as null.
                view.onFeedReportLoaded(null, null);
            }
        });
    }

    /**
     * Single path for fc card results, so success and failure reach the view the same way.
     */
    public final void dispatchFcCardReport(ReportAllResponse response) {
        if (view == null) {
            return;
        }
        view.onFcReportLoaded(response, fcCardIndex);
    }

    /**
     * Sets the switch, updates the constraint date (the old one is kept when the pair is null) and
     * persists the value; an already-sent report request is not affected.
     */
    public void setAllCardTimeSwitch(boolean allCardTimeSwitch) {
        this.allCardTimeSwitch = allCardTimeSwitch;
        Pair< String, String > pair = DataCenterUtils.getConstraintDateByType(2, allCardTimeSwitch);
        if (pair != null) {
            allConstraintDate = pair.first;
        }
        SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(),
                "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()), allCardTimeSwitch);
    }

    /**
     * Same steps as setAllCardTimeSwitch, except that it persists before updating the date.
     */
    public void setFcCardTimeSwitch(boolean fcCardTimeSwitch) {
        this.fcCardTimeSwitch = fcCardTimeSwitch;
        SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(),
                "home_fc_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()), fcCardTimeSwitch);
        Pair< String, String > pair = DataCenterUtils.getConstraintDateByType(2, this.fcCardTimeSwitch);
        if (pair != null) {
            fcConstraintDate = pair.first;
        }
    }

    public void setFeedCardTimeSwitch(boolean feedCardTimeSwitch) {
        this.feedCardTimeSwitch = feedCardTimeSwitch;
        SharePreferencesUtil.putBoolean(DataManager.getInstance().getContext(),
                "home_feed_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()), feedCardTimeSwitch);
        Pair< String, String > pair = DataCenterUtils.getConstraintDateByType(2, this.feedCardTimeSwitch);
        if (pair != null) {
            feedConstraintDate = pair.first;
        }
    }

    /**
     * One id serves both the fc column request and the fc report loader.
     */
    public final long getFcReportId() {
        return 1783967L;
    }

    public void requestFcReportIndex() {
        fcReportIndexPresenter.loadColumns(getFcReportId());
    }

    public void requestTaskHub() {
        taskHubPresenter.query();
    }

    /**
     * The fc and feed requests share constraintLoader and constraintListener, so a reply is told
     * apart only by its status type, not by which request produced it.
     */
    public void requestFcConstraint() {
        constraintLoader.requestStatusCount("fc");
    }

    public void requestAllReportIndex(){
        allReportIndexPresenter.loadColumns(2208157L);
    }

    public void requestFeedReportIndex(){
        feedReportIndexPresenter.loadColumns(2149145L);
    }

    public void requestFeedConstraint() {
        constraintLoader.requestStatusCount("feed");
    }

    /**
     * Callbacks through which this class hands results to the screen; a failed load passes null
     * data where noted.
     */
    public interface AdviceView {
        /**
         * 刷新建议
         *
         * @param response
         */
        void onOutlineLoaded(GetOptimizationAdviceOutlineResponse response);

        /**
         * 刷新fc卡片，columns，报表数据
         *
         * @param fcIndex
         * @param response
         */
        void onFcReportLoaded(ReportAllResponse response, ReportIndexBean fcIndex);

        /**
         * 刷新所有卡片，columns，报表数据
         *
         * @param allIndex
         * @param response
         */
        void onAllReportLoaded(ReportAllResponse response, ReportIndexBean allIndex);

        /**
         * 刷新线索数据
         *
         * @param llueResponse
         */
        void onClueLoaded(ClueResponse llueResponse);

        /**
         * 类型3的状态统计返回
         *
         * @param ignoredAdvice
         */
        void onIgnoredSchedule(SparseIntArray ignoredAdvice);

        /**
         * 类型422的状态统计返回
         *
         * @param rejectedAdvice
         */
        void onRejectedSchedule(SparseIntArray rejectedAdvice);

        /**
         * 类型3的状态请求失败
         */
        void onConstraintIgnored();

        /**
         * 类型422的状态请求失败
         */
        void onConstraintRejected();

        /**
         * 配置请求失败或返回异常
         */
        void onRequestError();

        /**
         * 线索请求失败
         */
        void onNetworkError(long code);

        /**
         * 配置请求成功
         *
         * @param flag
         */
        void onConfigFlagLoaded(boolean flag);

        /**
         * Feed card report with its column index; a column failure passes both as null, and a
         * report error passes a null response with the index.
         */
        void onFeedReportLoaded(ReportAllResponse response, ReportIndexBean feedIndex);

        void onRequestTimeout(long code);
    }

    /**
     * The view field has this type, so the screen must implement both the account-detail listener
     * and AdviceView.
     */
    public interface AdviceCallback extends AppAccountDetailPresenter.AppAccountDetailListener, AdviceView {
    }
}
