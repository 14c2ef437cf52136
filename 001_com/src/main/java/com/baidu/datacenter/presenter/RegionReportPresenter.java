/*
 * Builds a region-level real-time report request for one chosen time range, hands it to DataLoader
 * together with a network listener and a local JSON file listener, and turns the response into a
 * list of RegionListItem for the callback. getReportByTime sets the shared fields request, action
 * and spFile. provideRequestParameter later serializes that same request. onSuccess, onError and
 * onIOException drop any result whose method code differs from the current action. After a
 * non-empty result is parsed, today's date is saved per range, and a later non-refresh call for
 * that range on the same day asks DataLoader not to update, except for range 2.
 */
package com.baidu.datacenter.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.datacenter.bean.RegionListItem;
import com.baidu.datacenter.ifragment.RegionReportCallback;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.RealTimeRequest;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.dataloader.DataLoader;
import com.baidu.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.umbrella.controller.dataloader.DrapiDataLoaderListener;
import com.baidu.umbrella.controller.dataloader.MelvilixDataLoaderListener;
import com.baidu.umbrella.controller.dataloader.JsonFileDataLoaderListener;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: RegionReportPresenter
 * @Description: 区域统计报告提供的数据类
 */
public class RegionReportPresenter extends BaseFragmentPresenter implements
        IHttpConnectStructProcessContentAdapter {

    /**
     * 日志标签
     */
    private static final String TAG = "RegionReportPresenter";

    /**
     * 请求的动作
     */
    private static final int ACTION_GET_TODAY = 1;// 获取今天数据
    /**
     * Each action is a distinct single bit. It is passed to the loader listener as the method code
     * and compared by equality in the callbacks, so values only need to be distinct.
     */
    private static final int ACTION_GET_YESTODAY = 1 << 1;// 获取昨天数据
    private static final int ACTION_GET_LAST7 = 1 << 2;// 获取最近七天数据
    private static final int ACTION_GET_MONTH = 1 << 4;// 获取当月数据
    private static final int ACTION_GET_LASTWEEK = 1 << 3;// 获取上周数据
    private static final int ACTION_GET_LASTMONTH = 1 << 5;// 获取上月数据

    /**
     * 请求回调对象
     */
    private final RegionReportCallback callback;
    /**
     * 请求对象
     */
    private RealTimeRequest request = null;
    /**
     * 数据加载时间默认安日期保存的路径
     */
    private String filePath;
    /**
     * Key inside the preferences file, "RegionReport:" plus the time type, for example
     * "RegionReport:3". It is set by getReportByTime and read by onSuccess to record the load
     * date.
     */
    private String spFile;
    /**
     * Method code of the range last requested. It is reset to 0 on every call and holds one ACTION
     * bit after the switch.
     */
    private int action;

    /**
     * 表格显示的顺序
     */
    private static final String[] PERFORMANCE = new String[]{"cost", "click",
            "cpc", "conversion", "ctr", "impression", "position"};

    /**
     * Prefix for the per-range key in the date preferences file.
     */
    private static final String PREFIX = "RegionReport:";
    // 请求的类型：区域统计
    private static final int REPORTTYPE_REGION = 3;
    // 统计的级别：账户级别
    private static final int STATRANGE_ACCOUNT = 2;
    // 报告的粒度
    private static final int UNITOFTIME_TIME = 8;
    // 日期格式化
    private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat(
            "yyyy-MM-dd");
    /**
     * Used only for the start and end times written to the log.
     */
    private static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * Preferences file holding, per range, the date of the last successful load. It is prefixed
     * with the per-user filePath, so each user keeps separate dates.
     */
    private static final String REGION_DATE_SPFILENAME = "region_date_spfilename";

    // 区域名称在结果name[]中的下标
    private static final int REGION_NAME_INDEX = 3;

    // 区域请求可选的深度：账户详情
    private static final int LEVELOFDETAILS_ACCOUNT = 2;

    /**
     * filePath is the FileManager path for type 1, then "/", the user name and "/". Both the date
     * preferences file and the cached JSON files are placed under it.
     */
    public RegionReportPresenter(RegionReportCallback callback) {
        this.callback = callback;
        filePath = FileManager.getInstance()
                .getPath(UmbrellaApplication.getInstance(),
                        1)
                + "/"
                + Utils.getUserName(UmbrellaApplication.getInstance())
                + "/";
    }

    /**
     * Returns true only when the callback is a Fragment that is no longer attached to an activity.
     * Any other callback type always reports false.
     */
    @Override
    public boolean isActivityNull() {
        if (callback instanceof Fragment) {
            return (((Fragment) callback).getActivity() == null);
        }
        return false;
    }

    /**
     * 获取制定时间的数据
     *
     * @param timerType 时间类型
     * @param pullToRefresh 是否强制从网络获取
     */
    public void getReportByTime(int timerType, boolean pullToRefresh) {
        LogUtil.D(TAG, "range=" + timerType);
        spFile = PREFIX + timerType;
        callback.loadingProgress();
        // Date string of the last successful load for this range, or null if none was saved yet.
        String temp = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), filePath
                + REGION_DATE_SPFILENAME, spFile);
        String today = FORMAT_DATE.format(new Date());
        // The request object is created once and reused. Each call replaces its request type with
        // the one built below.
        if (null == request) {
            request = new RealTimeRequest();
        }
        RealTimeRequestType requestType = new RealTimeRequestType();
        requestType.setPerformanceData(PERFORMANCE);
        requestType.setOrder(true);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Monday as the first day makes the WEEK_OF_YEAR and DAY_OF_WEEK settings in case 4 select
        // a Monday-to-Sunday week.
        startDate.setFirstDayOfWeek(Calendar.MONDAY);
        endDate.setFirstDayOfWeek(Calendar.MONDAY);
        action = 0;

        // 设置请求账户级别
        requestType.setLevelOfDetails(LEVELOFDETAILS_ACCOUNT);
        // 设置请求类型
        requestType.setReportType(REPORTTYPE_REGION);
        // For example, case 3 on Wednesday the 10th gives a start of the 3rd at 00:00:00 and an
        // end of the 9th at 23:59:59: seven full days ending yesterday. An unmatched timerType
        // leaves action at 0 and both dates at the current instant.
        switch (timerType) {
            case 1:// 昨日
                action |= ACTION_GET_YESTODAY;
                startDate.add(Calendar.DATE, -1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.DATE, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 2:// 今日
                action |= ACTION_GET_TODAY;
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 3:// 最近7天
                action |= ACTION_GET_LAST7;
                startDate.add(Calendar.DATE, -7);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.DATE, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 4:
                action |= ACTION_GET_LASTWEEK;
                // Step back one week, then move within that week. If today is Wednesday the 10th,
                // start becomes Monday the 1st and end becomes Sunday the 7th.
                startDate.add(Calendar.WEEK_OF_YEAR, -1);
                startDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.WEEK_OF_YEAR, -1);
                endDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 5:
                // Start is the 1st of the current month at midnight. endDate is left at the
                // current instant, so the range runs from the 1st up to now.
                action |= ACTION_GET_MONTH;
                startDate.add(Calendar.MONTH, 0);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                break;
            case 6:
                action |= ACTION_GET_LASTMONTH;
                // End goes to the 1st of this month, then back one day, giving the last day of the
                // previous month. On 15 March the range is 1 February 00:00:00 to the end of
                // February at 23:59:59.
                startDate.add(Calendar.MONTH, -1);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.MONTH, 0);
                endDate.set(Calendar.DAY_OF_MONTH, 1);
                endDate.add(Calendar.DATE, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
        }
        requestType.setStartDate(startDate);
        requestType.setEndDate(endDate);
        requestType.setAttributes(null);
        requestType.setStatIds(null);
        requestType.setStatRange(STATRANGE_ACCOUNT);
        requestType.setUnitOfTime(UNITOFTIME_TIME);
        requestType.setNumber(1000);
        requestType.setDevice(0);
        request.setRealTimeRequestTypes(requestType);

        // 网络请求处理对象
        ServerPattern serverPattern = ServerPatternFactory
                .getNoErrorDrapiPattern();
        // Passing this as the content adapter makes the HTTP process call back
        // provideRequestParameter and parseResponseContent.
        HttpConnectionStructuredProcesses gsp = new HttpConnectionStructuredProcesses(
                serverPattern, this);

        // 请求列表数据监听
        MelvilixDataLoaderListener dataLoaderListener = new MelvilixDataLoaderListener(this,
                action);

        // 本地数据监听
        JsonFileDataLoaderListener<RealTimeResponse> localListener =
                new JsonFileDataLoaderListener<RealTimeResponse>(
                        filePath + getDataKey(timerType), RealTimeResponse.class);

        // 网络数据监听
        DrapiDataLoaderListener dataReciever = new DrapiDataLoaderListener(
                gsp);

        // 获取数据
        int flag;
        // A pull-to-refresh always goes to the network. Otherwise the loader is told not to update
        // only when this range was already loaded today and the range is not 2, which covers the
        // current day. Every other case goes to the network.
        if (pullToRefresh) {
            flag = DataLoader.MASK_ONLY_NET;
        } else {
            if ((null != temp) && (temp.equals(today) && timerType != 2)) {
                flag = DataLoader.MASK_NO_UPDATE;
            } else {
                flag = DataLoader.MASK_ONLY_NET;
            }
        }
        LogUtil.D(TAG, "get data from(0=sp;2=net):" + flag + ",date=" + temp
                + ",today=" + today);
        LogUtil.D(TAG, "startDate=" + FORMAT_TIME.format(startDate.getTime()) +
                ",endDate=" + FORMAT_TIME.format(endDate.getTime()));
        DataLoader.getInstance().getData(getDataKey(timerType), dataLoaderListener,
                localListener, dataReciever, flag);
    }

    /**
     * 获取数据key
     *
     * @param range 时间range值
     * @return 返回dataKey
     */
    private String getDataKey(int range) {
        // For example, ucid 123 and range 3 give "datacenter_region_report:userid=123,range=3".
        return "datacenter_region_report:userid="
                + Utils.getUcid(UmbrellaApplication.getInstance())
                + ",range="
                + range;
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        // The DRAPI URL plus the serialized shared request. If serialization throws, the parameter
        // is returned without content.
        String url = UrlBuilder.buildUrl(
                "json/sms/v3/ReportService/getRealTimeData",
                UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(
                url, "datacenterregionreport");
        try {
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(request));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public Object parseResponseContent(Object content) {
        LogUtil.D(TAG, "success, content=" + content.toString());
        RealTimeResponse response = null;
        // Returns null for non-String content or for JSON that fails to map to RealTimeResponse.
        if (content instanceof String) {
            String value = (String) content;
            try {
                response = JacksonUtil.str2Obj(value,
                        RealTimeResponse.class);
            } catch (Exception e) {
                response = null;
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        LogUtil.D(TAG, "success, method =" + method);
        // Drops results belonging to a range other than the one last requested.
        if (method != action) {
            return;
        }
        callback.hideLoading();
        if (obj instanceof DataLoaderResult) {
            RealTimeResponse response = (RealTimeResponse) ((DataLoaderResult) obj).getData();
            RealTimeResultType[] datas = response.getRealTimeResultTypes();
            // A null result array shows the no-data state, while an empty array shows the
            // zero-data state.
            if (datas == null) {
                callback.showNoData();
            } else if (datas.length == 0) {
                callback.showZeroData();
            } else {
                List<RegionListItem> list = new ArrayList<RegionListItem>();
                // 解析结果
                for (int i = 0; datas != null && i < datas.length; i++) {
                    RealTimeResultType result = datas[i];
                    String[] st = result.getKPIs();
                    ConsumeData consumeData = new ConsumeData();
                    // If a value is missing or fails to parse, the item is left out.
                    try {
                        // KPI positions follow the PERFORMANCE order: cost, click, cpc,
                        // conversion, ctr, impression. The seventh value, position, is not read.
                        consumeData.setCost(Double.valueOf(st[0]));
                        consumeData.setClick(Long.valueOf(st[1]));
                        consumeData.setCpc(Double.valueOf(st[2]));
                        consumeData.setConversion(Double.valueOf(st[3]));
                        consumeData.setCtr(Double.valueOf(st[4]));
                        consumeData.setImpression(Long.valueOf(st[5]));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    // The region name is taken from index 3 of the result's name array.
                    RegionListItem model = new RegionListItem(
                            result.getName()[REGION_NAME_INDEX], consumeData);
                    list.add(model);
                }
                // Today's date is saved only after a non-empty result is parsed, so a null or
                // empty reply leaves the next call going to the network.
                String today = FORMAT_DATE.format(new Date());
                callback.updateUI(list);
                // spFile is null only if getReportByTime has never run on this presenter.
                if (spFile != null) {
                    Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                            filePath + REGION_DATE_SPFILENAME, spFile, today);
                }
            }
        }
    }

    @Override
    public void onError(int method, ResHeader header) {
        if (method != action) {
            return;
        }
        callback.hideLoading();
        callback.showNoData();
        super.onError(method, header);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        // For the current range only, the loading state is cleared and no data is shown before the
        // base class handles the status code.
        if (method != action) {
            return;
        }
        callback.hideLoading();
        callback.showNoData();
        super.onIOException(method, statusCode);
    }

}
