/*
 * Builds real-time report requests for account, plan, unit, creative and keyword data, runs each
 * one on a background thread, and hands the outcome to one of two callbacks. getData fills the
 * standard request bean for the report service path, and getDataOfFeed fills the feed request bean
 * for the feed path. The background task reports back through onSuccess, onError or onIOException,
 * which choose the callback. A static counter shared by all instances means only the presenter
 * built most recently with a consume constructor can deliver to its consume callback.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.bean.AttibuteType;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.feed.RealTimeRequestType;
import com.baidu.commonlib.melvilix.controller.MaterialsReportThreadTask;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MaterialReportPresenter extends UmbrellaBasePresent {

	private static final String TAG = "MaterialReportPresenter";
	private static final String BUILD_URL = "ReportService/getRealTimeData";
	private static final String FEED_BUILD_URL = "ReportFeedService/getRealTimeFeedData";


	/**
	 * Action code passed to both MaterialsReportThreadTask constructors below.
	 */
	private static final int ACTION_GETMATERIALREPORT = 0;
	/**
	 * 账户
	 */
	public static final int STAT_RANGE_ACCOUNT = 2;
	/**
	 * 计划
	 */
	public static final int STAT_RANGE_PLAN = 3;
	/**
	 * 账户维度的统计id
	 */
	public static final int REPORT_TYPE_ACCOUNT = 2;
	/**
	 * 账户维度的最底层
	 */
	public static final int LEVEL_DETAIL_ACCOUNT = 2;

	/**
	 * Parameter sets per report level: report type, level of details, stat range and time unit go
	 * together. For example, a plan report uses 10, 3, 3 and 7, where 7 matches UNIT_TIME_HOUR.
	 */
	public static final int ACCOUNT_REPORTTYPE = 2;
	public static final int ACCOUNT_LEVEL_OF_DETAILS = 2;
	public static final int ACCOUNT_STAT_RANGE = 2;
	public static final int ACCOUNT_UNIT_OF_TIME = 7;

	public static final int PLAN_REPORTTYPE = 10;
	public static final int PLAN_LEVEL_OF_DETAILS = 3;
	public static final int PLAN_STAT_RANGE = 3;
	public static final int PLAN_UNIT_OF_TIME = 7;

	/**
	 * Feed counterparts numbered upward from ACCOUNT_REPORT_FEED (700): plan 701, unit 702,
	 * creative 703.
	 */
	public static final int PLAN_REPORT_FEED = 701;


	public static final int UNIT_REPORTTYPE = 11;
	public static final int UNIT_LEVEL_OF_DETAILS = 5;
	public static final int UNIT_STAT_RANGE = 5;
	public static final int UNIT_UNIT_OF_TIME = 5;

	public static final int UNIT_REPORT_FEED = 702;


	public static final int CREATIVE_REPORTTYPE = 12;
	public static final int CREATIVE_LEVEL_OF_DETAILS = 7;
	public static final int CREATIVE_STAT_RANGE = 7;
	public static final int CREATIVE_UNIT_OF_TIME = 5;

	public static final int CREATIVE_REPORT_FEED = 703;


	public static final int WORD_REPORTTYPE = 9;
	public static final int WORD_LEVEL_OF_DETAILS = 6;
	public static final int WORD_STAT_RANGE = 11;
	public static final int WORD_UNIT_OF_TIME = 5;

	public static final int KEYWORD_REPORTTYPE = 14;
	public static final int KEYWORD_LEVEL_OF_DETAILS = 11;
	public static final int KEYWORD_STAT_RANGE = 11;
	public static final int KEYWORD_UNIT_OF_TIME = 5;

	public static final int ACCOUNT_REPORT_FEED = 700;

	/**
	 * Metric name lists to pass as performanceData. The feed lists put cpm where this one has
	 * conversion, and the longer feed lists append further conversion and target fields.
	 */
	public static final String[] PERFORMANCE_DATA = { "cost", "impression", "click", "conversion", "ctr", "cpc" };

	public static final String[] FEED_PERFORMANCE_DATA = { "cost", "impression", "click", "cpm", "ctr", "cpc" };

	public static final String[] FEED_NEW_PERFORMANCE_DATA = { "cost", "impression", "click", "cpm", "ctr", "cpc", "activeconversions", "activecost"};

	public static final String[] FEED_PERFORMANCE_DATA_UNIT = { "cost", "impression", "click", "cpm", "ctr", "cpc",
			"aggrformsubmitsuccess", "aggrordersubmitsuccess", "aggreffectiveconsults", "highqualityconsults",
			"aggrformclicksuccess", "aggrreverseclicks", "aggrconcultclicks", "aggrphoneclicks", "activeconversions",
			"activecost", "appregisterconversions", "appregistercost", "apppayconversions", "apppaycost", "ocpctranstype",
			"ocpctranstype", "ocpctargettrans", "ocpctargettranscpc", "ocpctargettransratio" };


	/**
	 * 设备维度：0-全部，1-PC，2-MOBILE
	 */
	public static final int ALL_DEVICE = 0;
	public static final int DEVICE_PC = 1;
	public static final int DEVICE_MOB = 2;
	/**
	 * 统计粒度：7-小时粒度，5-天粒度
	 */
	public static final int UNIT_TIME_HOUR = 7;
	public static final int UNIT_TIME_DAY = 5;
	/**
	 * Receives results for presenters built with the single-argument constructor, and is null for
	 * the others.
	 */
	private NetCallBack<List<RealTimeResponse>> callBack;
	/**
	 * Receives results for presenters built with the consume constructors. It takes priority over
	 * callBack, but only while this presenter is the newest.
	 */
	private NetCallBack<List<Map<String, ConsumeDataWithRatio>>> consumeNetCallBack;


	/**
	 * Takes the current counter value without incrementing it. It keeps no weighted manager, so
	 * its tasks always run on a plain new thread.
	 */
	public MaterialReportPresenter(NetCallBack<List<RealTimeResponse>> callBack) {
		this.callBack = callBack;
		id = newestId;
		threadWithWeightManager = null;
		taskWeight = 0;
	}
	
	/**
	 * Same as the full getData, with platform 0.
	 */
	public void getData(String[] performanceData, boolean order, Calendar startDate, Calendar endDate,
			int levelOfDetails, AttibuteType attributes,
			int reportType, long[] statIds, int statRange, int unitOfTime) {
		getData(performanceData, order, startDate, endDate, levelOfDetails, attributes,
				reportType, statIds, statRange, unitOfTime, 0);
	}

	/**
	 * Builds the feed request bean, which has no attributes or platform, and posts it to the feed
	 * URL. The task also receives isNewest and the raw unitOfTime, while the bean gets the
	 * converted time unit.
	 */
	public void getDataOfFeed(String[] performanceData, boolean order, Calendar startDate, Calendar endDate,
							  int levelOfDetails,
							  int reportType, long[] statIds, int statRange, int unitOfTime, boolean isNewest) {
		LogUtil.D(TAG, "RealTimeReportPresenter getData");
		RealTimeRequestType realTimeRequestType = new RealTimeRequestType();
		realTimeRequestType.setPerformanceData(performanceData);
		realTimeRequestType.setOrder(order);
		realTimeRequestType.setStartDate(startDate);
		realTimeRequestType.setEndDate(endDate);
		realTimeRequestType.setLevelOfDetails(levelOfDetails);
		realTimeRequestType.setReportType(reportType);
		realTimeRequestType.setStatIds(statIds);
		realTimeRequestType.setStatRange(statRange);
		// Converts the saved choice to a service time unit; for example, 2 becomes 7 (hour) and 3
		// becomes 5 (day).
		realTimeRequestType.setUnitOfTime(getLiDuId(unitOfTime));
		MaterialsReportThreadTask task = new MaterialsReportThreadTask(422, unitOfTime, FEED_BUILD_URL, ACTION_GETMATERIALREPORT,
				isNewest, this, realTimeRequestType);
		// A weighted manager exists only when the four-argument constructor was given one;
		// otherwise the task runs on an unweighted new thread.
		if(null != threadWithWeightManager){
			threadWithWeightManager.runOnNewThreadWithWeight(task, taskWeight);
		}else{
			ThreadManager.runOnNewThread(task);
		}
	}
	
	/**
	 * Copies every argument, including attributes and platform, into the standard request bean and
	 * posts it to the report service URL. Results arrive later through the presenter callbacks,
	 * not as a return value.
	 */
	public void getData(String[] performanceData, boolean order, Calendar startDate, Calendar endDate,
			int levelOfDetails, AttibuteType attributes,
			int reportType, long[] statIds, int statRange, int unitOfTime, int platform) {
		LogUtil.D(TAG, "RealTimeReportPresenter getData");
		com.baidu.commonlib.melvilix.bean.RealTimeRequestType realTimeRequestType = new com.baidu.commonlib.melvilix.bean.RealTimeRequestType();
		realTimeRequestType.setPerformanceData(performanceData);
		realTimeRequestType.setOrder(order);
		realTimeRequestType.setStartDate(startDate);
		realTimeRequestType.setEndDate(endDate);
		realTimeRequestType.setLevelOfDetails(levelOfDetails);
		realTimeRequestType.setAttributes(attributes);
		realTimeRequestType.setReportType(reportType);
		realTimeRequestType.setStatIds(statIds);
		realTimeRequestType.setStatRange(statRange);
		realTimeRequestType.setUnitOfTime(unitOfTime);
		realTimeRequestType.setPlatform(platform);
		MaterialsReportThreadTask mTask = new MaterialsReportThreadTask(realTimeRequestType,
                BUILD_URL, ACTION_GETMATERIALREPORT, this);
		if(null != threadWithWeightManager){
			threadWithWeightManager.runOnNewThreadWithWeight(mTask, taskWeight);
		}else{
			ThreadManager.runOnNewThread(mTask);
		}
		
	}

	/**
	 * Maps 1 and 2 to hour granularity. 3, 4 and every other value, including 0 or negatives, fall
	 * back to day granularity.
	 */
	private int getLiDuId(int savedId) {
		switch (savedId) {
			case 1:
			case 2:
				return UNIT_TIME_HOUR;
			case 3:
			case 4:
			default:
				return UNIT_TIME_DAY;
		}
	}

	@Override
	public void onError(int requestId, ResHeader resHeader) {
		super.onError(requestId, resHeader);
		// A consume-callback presenter answers only while its id equals the shared counter. Once a
		// newer one is built, its late results fall to the else branch, where callBack is null for
		// such presenters, so they are dropped.
		if (consumeNetCallBack != null && newestId == id) {
			LogUtil.D(TAG, "feed onError");
			// -3 is passed to getFailureCode, and -3 is also used directly when there is no
			// header.
			consumeNetCallBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
		} else if (callBack != null) {
			LogUtil.D(TAG, "onError");
			callBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
		}
	}

	@Override
	public void onIOException(int requestId, long failureCode) {
		super.onIOException(requestId, failureCode);
		if (consumeNetCallBack != null && newestId == id) {
			LogUtil.D(TAG, "feed onIOException");
			consumeNetCallBack.onReceivedDataFailed(failureCode);
		} else if (callBack != null) {
			LogUtil.D(TAG, "onIOException");
			callBack.onReceivedDataFailed(failureCode);
		}
	}

	@Override
	public void onSuccess(int requestId, Object result) {
		super.onSuccess(requestId, result);
		if (consumeNetCallBack != null && newestId == id) {
			@SuppressWarnings("unchecked")
			List<Map<String, ConsumeDataWithRatio>> realTimeResponse = result instanceof List ? (List<Map<String, ConsumeDataWithRatio>>) result : null;
			if (result instanceof List) {
				LogUtil.D(TAG, "feed onsuccess");
			}
			consumeNetCallBack.onReceivedData(realTimeResponse);
		} else if (callBack != null) {
			@SuppressWarnings("unchecked")
			List<RealTimeResponse> realTimeResponse = result instanceof List ? (List<RealTimeResponse>) result : null;
			if (result instanceof List) {
				LogUtil.D(TAG, "onSuccess");
			}
			callBack.onReceivedData(realTimeResponse);
		}
	}

	/**
	 * Compared with newestId to decide whether this presenter may still deliver to
	 * consumeNetCallBack.
	 */
	private final int id;
	/**
	 * Static, so shared by every instance. It rises by one each time a consume constructor runs;
	 * for example, the third such presenter gets id 3.
	 */
	private static int newestId = 0;
	private final ThreadWithWeightManager threadWithWeightManager;
	private final int taskWeight;

	public MaterialReportPresenter(NetCallBack<List<Map<String, ConsumeDataWithRatio>>> netCallBack, int requestId) {
		this(netCallBack, requestId, null, 0);
	}

	/**
	 * Registers this presenter as the newest: the pre-increment gives it a fresh id and makes all
	 * earlier consume presenters stale. A null manager leads to plain new-thread dispatch.
	 */
	public MaterialReportPresenter(NetCallBack<List<Map<String, ConsumeDataWithRatio>>> netCallBack, int requestId, ThreadWithWeightManager threadWithWeightManager, int taskWeight) {
		this.consumeNetCallBack = netCallBack;
		id = ++newestId;
		this.threadWithWeightManager = threadWithWeightManager;
		this.taskWeight = taskWeight;
	}
}
