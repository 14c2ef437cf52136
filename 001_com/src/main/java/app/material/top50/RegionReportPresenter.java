/*
 * Loads regional performance figures for one of six date ranges and shows them through a
 * RegionReportCallback view. loadRegionData fills the shared request with a start and end
 * Calendar, then passes a key and three listeners (result sink, JSON file cache, network) to
 * DataLoader. The network step calls back provideRequestParameter to serialise request and
 * parseResponseContent to turn the reply into a RealTimeResponse. The onSuccess, onError and
 * onIOException callbacks act only when their method code equals rangeMask, the mask given to the
 * result listener by the latest load. A successful load saves today's date per range, so a later
 * load on the same day may skip the network.
 */
package app.material.top50;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.RealTimeRequest;
import com.baidu.commonlib.melvilix.bean.RealTimeRequestType;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoader;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.commonlib.umbrella.controller.dataloader.DrapiDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.dataloader.MelvilixDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.dataloader.JsonFileDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.datacenter.bean.RegionListItem;

import com.baidu.datacenter.ifragment.RegionReportCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 地域数据
 */
public class RegionReportPresenter extends BaseFragmentPresenter implements IHttpConnectStructProcessContentAdapter {

    public static final String TAG = "RegionReportPresenter";
    public static final String REGION_REPORT_PREFIX = "RegionReport:";
    /**
     * Shared-preferences file, prefixed with cacheDir, that maps each cacheKey to the day of its
     * last successful load.
     */
    public static final String DATE_SP_FILENAME = "region_date_spfilename";
    // 今天,昨天，最近7天（含昨天），上一周（周一至周日），本月，上一月
    public final static int FLAG_TODAY = 0x0001;
    public final static int FLAG_YESTERDAY = 0x0002;//2
    public final static int FLAG_LAST_7_DAYS = 0x0004;//4
    public final static int FLAG_LAST_WEEK = 0x0008;//8
    public final static int FLAG_THIS_MONTH = 0x0010;
    public final static int FLAG_LAST_MONTH = 0x0020;

    /**
     * Fixed settings copied into every request type built by loadRegionData.
     */
    public static final int LEVEL_OF_DETAILS = 2;
    public static final int STAT_RANGE = 2;
    public static final int REPORT_TYPE = 3;
    public static final int UNIT_OF_TIME = 8;
    public static final int ORDER_TYPE = 3;
    /**
     * Gives the yyyy-MM-dd day string that loadRegionData compares with the saved date and
     * onSuccess stores.
     */
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Order matters: onSuccess reads KPI values by position, cost at 0 through impression at 5;
     * position at 6 is not read.
     */
    public final static String[] PERFORMANCE_FIELDS = {"cost", "click", "cpc", "conversion", "ctr", "impression", "position"};
    public final RegionReportCallback view;
    /**
     * Created once and reused; each load replaces its request type, and provideRequestParameter
     * serialises whatever it holds at that moment.
     */
    public RealTimeRequest request = null;
    /**
     * Shared-preferences key of the latest load, such as "RegionReport:3" for range 3.
     */
    public String cacheKey;
    /**
     * Flag of the latest load, matched against the method code of each callback.
     */
    public int rangeMask;
    /**
     * Per-user directory ending in "/", used as the prefix of both the date preferences file and
     * the JSON cache file.
     */
    public String cacheDir;

    /**
     * Builds cacheDir from storage path type 1 and the user name, so cached data and saved dates
     * stay apart per user.
     */
    public RegionReportPresenter(RegionReportCallback view) {
        this.view = view;
        String curUserName = DataManager.getInstance().getTargetUserName();
        if (TextUtils.isEmpty(curUserName)) {
            cacheDir = FileManager.getInstance().getPath(DataManager.getInstance().getContext(), 1) + "/" + Utils.getUserName(DataManager.getInstance().getContext()) + "/";
        } else {
            // The target user name follows the user name with no separator in between.
            cacheDir = FileManager.getInstance().getPath(DataManager.getInstance().getContext(), 1) + "/" + Utils.getUserName(DataManager.getInstance().getContext()) + curUserName + "/";
        }
    }

    /**
     * Called with the range code, so range 3 gives a key ending in ",range=3"; the same key names
     * the DataLoader entry and the cache file.
     */
    public final String buildDataKey(int flag) {
        return "datacenter_region_report:userid=" + Utils.getUcid(DataManager.getInstance().getContext()) + ",range=" + flag;
    }


    /**
     * Range codes are 1 yesterday, 2 today, 3 last seven days, 4 last week, 5 this month, 6 last
     * month; any other code leaves both ends at the current time with rangeMask 0.
     */
    public void loadRegionData(int range, boolean showLoading) {

        LogUtil.D(TAG, "range=" + range);
        // Set before the request starts, because onSuccess saves the date under whatever cacheKey
        // holds when the result arrives.
        cacheKey = REGION_REPORT_PREFIX + range;
        view.loadingProgress();

        // Reads the day of the last successful load for this range, or null if none was saved.
        String date = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), cacheDir + DATE_SP_FILENAME, cacheKey); //获取上次保存数据的日期
        String today = DATE_FORMAT.format(new Date());

        if (null == request) {
            request = new RealTimeRequest();
        }
        // A fresh request type each time, so no dates or settings carry over from the previous
        // range.
        final RealTimeRequestType requestType = new RealTimeRequestType();
        requestType.setPerformanceData(PERFORMANCE_FIELDS);
        requestType.setOrder(true);

        //时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // With Monday as the first day, setting DAY_OF_WEEK picks days in a Monday-to-Sunday week,
        // which the last-week case needs.
        startDate.setFirstDayOfWeek(Calendar.MONDAY); // 设置每周的第一天为星期一
        endDate.setFirstDayOfWeek(Calendar.MONDAY);
        // Exactly one flag is set per range: code 1 gives 2, 2 gives 1, 3 gives 4, 4 gives 8, 5
        // gives 0x10, 6 gives 0x20.
        rangeMask = 0;
        requestType.setLevelOfDetails(LEVEL_OF_DETAILS);
        requestType.setReportType(REPORT_TYPE);
        switch (range) {
            case 1: // 昨天
                rangeMask |= FLAG_YESTERDAY;
                //起始日期为昨日0点0分0秒
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                // Only hour, minute and second are reset; the day was already moved back one.
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                //结束日期为昨日23点59分59秒
                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 3: // 最近7天
                // Start is seven days before today and end is yesterday, so the span is seven
                // whole days and leaves today out.
                rangeMask |= FLAG_LAST_7_DAYS;
                //起始日期为7天前0点0分0秒
                startDate.add(Calendar.DAY_OF_YEAR, -7);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                //结束日期为昨日23点59分59秒
                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);

                break;
            case 5: // 本月
                rangeMask |= FLAG_THIS_MONTH;
                //起始日期为本月1号0点0分0秒
                startDate.add(Calendar.MONTH, 0);
                // Adding zero months changes nothing; setting day 1 moves the start to the first
                // of the current month, and the end stays at the current time.
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                //结束日期为当前时间
                break;
            // Start and end both stay on today's date and cover the whole day, including hours
            // still to come.
            case 2: // 今天
                rangeMask |= FLAG_TODAY;
                //起始日期为今日0点0分0秒
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);

                //结束日期为今日23点59分59秒
                endDate.set(java.util.Calendar.HOUR_OF_DAY, 23);
                endDate.set(java.util.Calendar.MINUTE, 59);
                endDate.set(java.util.Calendar.SECOND, 59);
                break;
            case 4: // 上一周
                rangeMask |= FLAG_LAST_WEEK;
                //起始时间为上周一0点0分0秒
                startDate.add(Calendar.WEEK_OF_YEAR, -1);
                // If today is a Wednesday, the start first moves back to the previous Wednesday
                // and then to the Monday of that week.
                startDate.set(java.util.Calendar.DAY_OF_WEEK, Calendar.MONDAY);//Calendar中每周的第一天是星期日
                startDate.set(java.util.Calendar.HOUR_OF_DAY, 0);
                startDate.set(java.util.Calendar.MINUTE, 0);
                startDate.set(java.util.Calendar.SECOND, 0);
                //结束时间为上周日23点59分59秒
                endDate.add(Calendar.WEEK_OF_YEAR, -1);
                // With Monday first, SUNDAY resolves to the last day of that same previous week,
                // six days after the start Monday.
                endDate.set(java.util.Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                endDate.set(java.util.Calendar.HOUR_OF_DAY, 23);
                endDate.set(java.util.Calendar.MINUTE, 59);
                endDate.set(java.util.Calendar.SECOND, 59);
                break;
            case 6: // 上一月
                rangeMask |= FLAG_LAST_MONTH;
                //起始日期为上月1号0点0分0秒
                startDate.add(Calendar.MONTH, -1);
                // The add may clamp the day of the month to the previous month's length, but
                // setting day 1 right after makes that irrelevant.
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                //先定位到本月1号
                endDate.add(Calendar.MONTH, 0);
                // Moving to the 1st and then back one day lands on the previous month's last day,
                // whether it has 28, 29, 30 or 31 days.
                endDate.set(Calendar.DAY_OF_MONTH, 1);
                //结束日期为上月最后一天23点59分59秒
                endDate.add(Calendar.DAY_OF_MONTH, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            // Unknown codes fall through with both calendars unchanged and rangeMask left at 0.
            default:
                break;
        }
        requestType.setStartDate(startDate);
        requestType.setEndDate(endDate);
        requestType.setAttributes(null);
        requestType.setStatIds(null);
        requestType.setStatRange(STAT_RANGE);
        requestType.setUnitOfTime(UNIT_OF_TIME);
        requestType.setNumber(1000);
        requestType.setDevice(0);

        // Must be done before getData starts, since provideRequestParameter serialises request
        // when the network step runs.
        request.setRealTimeRequestType(requestType);


        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        /**
         * 互联网request 任务
         */
        HttpConnectionStructuredProcesses netProcess = new HttpConnectionStructuredProcesses(serverPattern, this);

        // Tags results with rangeMask so the callbacks below can tell this load from an earlier
        // one.
        MelvilixDataLoaderListener melvilixDataLoaderListener = new MelvilixDataLoaderListener(this, rangeMask);
        // Cache file name is cacheDir followed by the data key of this range.
        JsonFileDataLoaderListener jsonfileDataLoaderListener = new JsonFileDataLoaderListener<>(cacheDir + buildDataKey(range), RealTimeResponse.class);//本地文件缓存

        // Network loader whose process calls back this presenter for the request body and for
        // parsing the reply.
        DrapiDataLoaderListener drapiDataLoaderListener = new DrapiDataLoaderListener(netProcess);
        int mask = DataLoader.MASK_NO_UPDATE;
        // Cache only if this range already loaded today, range differs from FLAG_YESTERDAY's value
        // 2, and showLoading is false; otherwise network only.
        if (date != null && date.equals(today) && range != FLAG_YESTERDAY && !showLoading) {
            mask = DataLoader.MASK_NO_UPDATE;
        } else {
            mask = DataLoader.MASK_ONLY_NET;
        }
        LogUtil.D(TAG, "get data from(0=sp;2=net):" + mask + ",date=" + date + ",today=" + today);
        LogUtil.D(TAG, "startDate=" + DATE_TIME_FORMAT.format(startDate.getTime()) + ",endDate=" + DATE_TIME_FORMAT.format(endDate.getTime()));
        // Results come back through onSuccess, onError or onIOException with the method code from
        // the result listener.
        DataLoader.getInstance().getData(buildDataKey(range), melvilixDataLoaderListener, jsonfileDataLoaderListener, drapiDataLoaderListener, mask);//获取数据，写回调


    }

    /**
     * Only Fragment views are checked; a view of any other type always yields false.
     */
    @Override
    public boolean isActivityNull() {
        if (view instanceof Fragment) {
            if (((Fragment) view).getActivity() == null) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onError(int method, ResHeader error) {
        // Ignores callbacks whose code differs from the latest rangeMask, so an earlier range
        // can't overwrite the view.
        if (method != rangeMask) {
            return;
        }
        view.hideLoading();
        view.showNoData();
        super.onError(method, error);
    }

    /**
     * Same filter and handling as onError, for I/O failures.
     */
    @Override
    public void onIOException(int method, long errno) {
        if (method != rangeMask) {
            return;
        }
        view.hideLoading();
        view.showNoData();
        super.onIOException(method, errno);
    }

    /**
     * Turns the loaded response into one list item per region, then records today's date under
     * cacheKey.
     */
    @Override
    public void onSuccess(int method, Object t) {

        LogUtil.D(TAG, "success, method =" + method);
        if (method != rangeMask) {
            return;
        }
        view.hideLoading();
        // Loading is already hidden here, so a result of another type leaves the view without data
        // or an empty state.
        if (!(t instanceof DataLoaderResult)) {
            return;
        }
        // A null resultTypes array shows the no-data state, while an empty one shows the zero-data
        // state.
        RealTimeResponse response = (RealTimeResponse) ((DataLoaderResult) t).getData();
        RealTimeResultType[] resultTypes = response.getRealTimeResultTypes();

        //无数据情况
        if (null == resultTypes) {
            view.showNoData();
            return;
        } else if (resultTypes.length == 0) {
            view.showZeroData();
            return;
        }

        List<RegionListItem> regionListItems = new ArrayList<>();
        for (int i = 0; i < resultTypes.length; i++) {
            if (!EmptyUtils.isEmpty(resultTypes[i])) {
                String[] kpis = resultTypes[i].getKPIs();
                ConsumeData consumeData = new ConsumeData();
                try {
                    // Any row whose KPIs are missing, too short or not numeric is skipped as a
                    // whole by the catch below.
                    consumeData.setCost(Double.valueOf(kpis[0]));
                    consumeData.setClick(Long.valueOf(kpis[1]));
                    consumeData.setCpc(Double.valueOf(kpis[2]));
                    consumeData.setConversion(Double.valueOf(kpis[3]));
                    consumeData.setCtr(Double.valueOf(kpis[4]));
                    consumeData.setImpression(Long.valueOf(kpis[5]));
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // The region label is element 3 of the name array; rows with a null, empty or
                // shorter name array are left out.
                if (!EmptyUtils.isEmpty(resultTypes[i].getName()) && 3 < resultTypes[i].getName().length) {
                    RegionListItem regionListItem = new RegionListItem(resultTypes[i].getName()[3], consumeData);
                    regionListItems.add(regionListItem);
                }
            }
        }
        // Taken at result time, so the saved date is the day the data arrived, not the day the
        // load began.
        String today = DATE_FORMAT.format(new Date());
        view.updateUI(regionListItems);


        // Without a key no date is stored, so the next load of that range goes to the network.
        if (cacheKey == null) {
            return;
        }
        // Lets a later load on the same day choose the cache-only mask.
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), cacheDir + DATE_SP_FILENAME, cacheKey, today);
    }


    /**
     * Returns null for content that is not a String or fails to parse into a RealTimeResponse.
     */
    @Override
    public Object parseResponseContent(Object content) {
        LogUtil.D(TAG, "success, content=" + content.toString());
        if (!(content instanceof String)) {
            return null;
        }
        String strContent = (String) content;
        RealTimeResponse result = null;
        try {
            //解析json串到RealTimeResponse中
            result = JacksonUtil.str2Obj(strContent, RealTimeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the network call: a fixed report service path plus a body holding request as JSON.
     */
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {

        String requestUrl = UrlBuilder.buildUrl("json/sms/service/ReportService/getRealTimeData", UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(requestUrl, "datacenterregionreport");
        try {
            // If serialisation fails, the stack trace is printed and the parameter is returned
            // without content.
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;

    }


}
