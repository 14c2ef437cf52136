/*
 * Fetches the top 50 plans, ad groups or keywords for a chosen time range and hands them to the
 * view as material beans. getData builds a report request, stores the kind and range as bit flags
 * in the shared action field, and asks DataLoader to serve either a cached local JSON file or a
 * network call. provideRequestParameter and parseResponseContent are the callbacks that serialize
 * the shared request and decode the reply. onSuccess, onError and onIOException ignore any
 * callback whose method tag differs from the latest action, then convert the rows or report the
 * error. After a successful update, today's date is saved under a "kind-range" key, so a later
 * same-day call for a past range can skip the network.
 */
package com.baidu.datacenter.presenter;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.commonlib.datacenter.ifragment.IMaterialTop50BaseView;
import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.melvilix.bean.RealTimeRequest;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResultType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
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
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 质量详情Top50Presenter类
 */
public class MaterialTOP50Presenter implements AsyncTaskController.ApiRequestListener,
        IHttpConnectStructProcessContentAdapter {

    /**
     * LOG
     */
    private static final String TAG = "MaterialTOP50Presenter";

    /**
     * 缓存日期的SP文件名字
     */
    private static final String TOP50_DATE_SPFILENAME = "top50_date_spfilename";

    /**
     * 拼接方式中间链接
     */
    private static final String SPLIT = "-";

    /**
     * 数据条数
     */
    private static final int ITEM_NUMBER = 50;

    /**
     * DRAPI请求DATA
     */
    private RealTimeRequest request = null;

    /**
     * 质量质量页View
     */

    private final IMaterialTop50BaseView view;

    /**
     * 日期key
     */
    private String spMaterialDate = null;

    /**
     * 预定义某一重要消息类型，是上面常量后面的操作
     */
    private static final int DECIDE_ACTION_MATERIAL = 1920; // 30*64;

    /**
     * 今天
     */
    private static final int ACTION_GET_TODAY = 1; // 2^0

    /**
     * 昨天
     */
    private static final int ACTION_GET_YESTODAY = 2; // 2^1

    /**
     * 最近七天
     */
    private static final int ACTION_GET_LAST7 = 4; // 2^2

    /**
     * 上周
     */
    private static final int ACTION_GET_LASTWEEK = 8; // 2^3

    /**
     * 本月
     */
    private static final int ACTION_GET_MONTH = 16; // 2^4

    /**
     * 上月
     */
    private static final int ACTION_GET_LASTMONTH = 32; // 2^5

    /**
     * 推广计划
     */
    private static final int ACTION_GET_PLAN = 128; // 2^7

    /**
     * 推广组
     */
    private static final int ACTION_GET_UNIT = 256; // 2^8

    /**
     * 关键字
     */
    private static final int ACTION_GET_KEYWORD = 512; // 2^9

    /**
     * 类型为推广计划ID
     */
    private static final int REPORTTYPE_PLAN = 10;

    /**
     * 类型为推广组ID
     */
    private static final int REPORTTYPE_UNIT = 11;

    /**
     * 类型为关键字ID
     */
    private static final int REPORTTYPE_KEYWORD = 14;

    /**
     * 指推广计划的报告层级。可以用于统计账户中各类主体的每层级数据，该字段值中的数字表示报告层级
     */
    private static final int LEVELOFDETAILS_PLAN = 3;

    /**
     * 推广组id
     */
    private static final int LEVELOFDETAILS_UNIT = 5;

    /**
     * 关键字ID
     */
    private static final int LEVELOFDETAILS_KEYWORD = 11;

    /**
     * 推广计划name
     */
    private static final int PLAN_NAME_INDEX = 1;

    /**
     * 推广组名字
     */
    private static final int UNIT_NAME_INDEX = 2;

    /**
     * 关键字名字
     */
    private static final int KEYWORD_NAME_INDEX = 3;

    /**
     * 操作标识
     */
    private int action;

    /**
     * JSON需要存放地址
     */
    private String filePath;

    /**
     * 构造函数
     */

    public MaterialTOP50Presenter(IMaterialTop50BaseView fragment) {
        view = fragment;
        // The cache directory is built once per instance from the app file path and the current
        // user name, so each user's cached responses sit in a separate folder.
        filePath = FileManager.getInstance().getPath(UmbrellaApplication.getInstance(), 1)
                +
                "/" + Utils.getUserName(UmbrellaApplication.getInstance()) + "/";
    }

    /**
     * 获取数据，DRApi，文件系统混合模式
     * 
     * @param kind 推广计划0，推广组1，关键字2
     * @param range 昨天1,今天2,最近7天3,上周4,本月5,上月6
     */
    public void getData(int kind, int range, boolean isFromNet) {
        LogUtil.D(TAG, "kind=" + kind + ",range=" + range);

        // Kind 2 with range 3 gives "2-3"; onSuccess saves today's date under this same key, so it
        // must be set before the load starts.
        spMaterialDate = kind + SPLIT + range;

        view.loadingProgress();
        // Holds the date of the last successful load for this kind and range; it is compared with
        // today below to choose the load mask.
        String date = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), TOP50_DATE_SPFILENAME,
                spMaterialDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        // 统一数据请求bean
        if (request == null) {
            // The request object is created once and then reused; each call replaces its request
            // types, and provideRequestParameter serializes whatever was set last.
            request = new RealTimeRequest();
        }

        // 请求体bean
        RealTimeRequestType realTimeRequestTypes = new RealTimeRequestType();
        // Order matters here: onSuccess reads the KPIs by these same positions, cost at 0 through
        // impression at 5.
        String[] performance = new String[] {
                // 需要请求的dr数据名
                "cost",
                "click",
                "cpc",
                "conversion",
                "ctr",
                "impression"
        };
        realTimeRequestTypes.setPerformanceData(performance);
        realTimeRequestTypes.setOrder(true);

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // 设置星期一为一周的开始日
        startDate.setFirstDayOfWeek(Calendar.MONDAY);
        // Both calendars need Monday as the week start so that, in the last-week case, setting
        // SUNDAY lands on the Sunday that closes the week rather than the one before it.
        endDate.setFirstDayOfWeek(Calendar.MONDAY);

        // action is rebuilt from zero on every call as one kind bit plus one range bit; kind 1
        // with range 3 gives 256 | 4 = 260.
        action = 0;

        // An unknown kind adds no plan, unit or keyword bit to action, so onSuccess builds no
        // items for it.
        switch (kind) {
            case 0:
                action |= ACTION_GET_PLAN;
                realTimeRequestTypes.setLevelOfDetails(LEVELOFDETAILS_PLAN);
                realTimeRequestTypes.setReportType(REPORTTYPE_PLAN);
                break;
            case 1:
                action |= ACTION_GET_UNIT;
                realTimeRequestTypes.setLevelOfDetails(LEVELOFDETAILS_UNIT);
                realTimeRequestTypes.setReportType(REPORTTYPE_UNIT);
                break;
            case 2:
                action |= ACTION_GET_KEYWORD;
                realTimeRequestTypes.setLevelOfDetails(LEVELOFDETAILS_KEYWORD);
                realTimeRequestTypes.setReportType(REPORTTYPE_KEYWORD);
                break;
            default:
                break;
        }

        // Each case sets the start to 00:00:00 and the end to 23:59:59 of the chosen days; an
        // unknown range leaves both calendars at the current moment.
        switch (range) {
            case 1:
                action |= ACTION_GET_YESTODAY;
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 2:
                action |= ACTION_GET_TODAY;
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 3:
                action |= ACTION_GET_LAST7;
                // The window is the seven days before today: on the 15th it runs from the 8th
                // 00:00:00 to the 14th 23:59:59, and today is left out.
                startDate.add(Calendar.DAY_OF_YEAR, -7);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            case 4:
                action |= ACTION_GET_LASTWEEK;
                // Going back one week and then pinning the day gives the Monday of the previous
                // week; endDate gets the Sunday of that same week.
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
                action |= ACTION_GET_MONTH;
                // Adding zero months changes nothing; the start becomes the 1st of this month, and
                // endDate stays at the current moment, so the window runs up to now.
                startDate.add(Calendar.MONTH, 0);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                break;
            case 6:
                action |= ACTION_GET_LASTMONTH;
                // On 15 March the start becomes 1 February; endDate is moved to 1 March and then
                // back one day, giving 28 or 29 February, so month lengths need no special case.
                startDate.add(Calendar.MONTH, -1);
                startDate.set(Calendar.DAY_OF_MONTH, 1);
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
                endDate.add(Calendar.MONTH, 0);
                endDate.set(Calendar.DAY_OF_MONTH, 1);
                endDate.add(Calendar.DAY_OF_MONTH, -1);
                endDate.set(Calendar.HOUR_OF_DAY, 23);
                endDate.set(Calendar.MINUTE, 59);
                endDate.set(Calendar.SECOND, 59);
                break;
            default:
                break;
        }
        realTimeRequestTypes.setStartDate(startDate);
        realTimeRequestTypes.setEndDate(endDate);

        // 预览从属性数据。预留未使用
        realTimeRequestTypes.setAttributes(null);
        realTimeRequestTypes.setStatIds(null);
        realTimeRequestTypes.setStatRange(2);
        realTimeRequestTypes.setUnitOfTime(8);
        realTimeRequestTypes.setDevice(0);

        request.setRealTimeRequestTypes(realTimeRequestTypes);

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // The process calls back into this presenter for the request parameters and to parse the
        // reply, which is why this class implements the content adapter.
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, this);

        // The action value passed here is the tag that the result callbacks compare with the
        // current action.
        MelvilixDataLoaderListener resultListener = new MelvilixDataLoaderListener(this, action);
        // The cached JSON file is named by the same key used for the loader, inside the per-user
        // directory.
        JsonFileDataLoaderListener<RealTimeResponse> localListener = new JsonFileDataLoaderListener<RealTimeResponse>(
                filePath
                        + getDataKey(kind, range), RealTimeResponse.class);
        DrapiDataLoaderListener netListener = new DrapiDataLoaderListener(process);

        int mask;
        // Cached data is used only when this kind and range already loaded successfully today, the
        // range is not today, and the caller did not ask for a network load; otherwise only the
        // network is used.
        if (date != null && date.equals(today)
                && range != 2
                && !isFromNet) {
            mask = DataLoader.MASK_NO_UPDATE;
        } else {
            mask = DataLoader.MASK_ONLY_NET;
        }

        LogUtil.D(TAG, "get data from(0=sp;2=net):" + mask + ",date=" + date + ",today=" + today);

        SimpleDateFormat startDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil.D(
                TAG,
                "startDate=" + startDateFormat.format(startDate.getTime()) + ",endDate="
                        + startDateFormat.format(endDate.getTime()));

        DataLoader.getInstance().getData(
                getDataKey(kind, range),
                resultListener, localListener, netListener, mask);

    }

    private String getDataKey(int kind, int range) {
        // The key holds the account id, kind and range, so each user and each selection has its
        // own cache entry and file.
        return "datacenter_material_top50:userid=" + Utils.getUcid(UmbrellaApplication.getInstance()) + ",kind=" +
                kind + ",range=" + range;
    }

    /**
     * 组装成请求Api框代码
     * 
     * @return 请求参数
     */
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {

        // Serializes the shared request field as the request content; if serialization throws, the
        // trace is printed and the parameter is returned without content.
        String wholeUrl = UrlBuilder.buildUrl("json/sms/v3/ReportService/getRealTimeData", UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(wholeUrl,
                "datacentermaterialtop50");
        try {
            param.setParameter(
                    HttpConnectionSpParameterKeys.CONTENT,
                    JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 成功返回及后台处理返回数据对象
     * 
     * @param content json数据
     * @return 需要RealTimeResponse对象
     */
    @Override
    public Object parseResponseContent(Object content) {

        RealTimeResponse response = null;

        // content.toString() runs before the type check, so every content type is logged.
        LogUtil.D(TAG, "success, content=" + content.toString());

        // Only String content is parsed; any other type, or JSON that fails to map to
        // RealTimeResponse, yields null.
        if (content instanceof String) {

            String contentString = (String) content;
            try {
                response = JacksonUtil.str2Obj(contentString,
                        RealTimeResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;

    }

    /**
     * 成功获得数据后通知View界面
     * 
     * @param mothod 请求标示
     * @param obj 数据对象
     */
    @Override
    public void onSuccess(int mothod, Object obj) {
        LogUtil.D(TAG, "success, method =" + mothod);
        // Drops callbacks tagged with an earlier action, so a slow reply for a previous kind or
        // range cannot overwrite the current list; the loading indicator is left as is in that
        // case.
        if (mothod != action) {
            return;
        }

        view.hideLoading();
        if (obj instanceof DataLoaderResult) {
            DataLoaderResult dataResult = (DataLoaderResult) obj;
            RealTimeResponse response = (RealTimeResponse) dataResult.getData();
            RealTimeResultType[] result = response.getRealTimeResultTypes();
            // A null result shows the no-data state and an empty array the zero-data state; both
            // return before the date is saved, so the next call for this selection goes to the
            // network again.
            if (null == result) {
                view.showNoData();
                return;
            } else if (result.length == 0) {
                view.showZeroData();
                return;
            }
            List<MaterialBaseBean> materials = new ArrayList<MaterialBaseBean>();
            // At most 50 rows are converted; any rows past that are ignored.
            int count = Math.min(result.length, ITEM_NUMBER);
            RealTimeResultType item;
            String[] kpis;
            for (int i = 0; i < count; i++) {
                item = result[i];
                kpis = item.getKPIs();

                ConsumeData consumeData = new ConsumeData();
                // A row with fewer than six KPIs keeps an empty ConsumeData; if one value fails to
                // parse, the fields set before it stay and the rest keep their defaults.
                if (kpis != null && kpis.length >= 6) {
                    try {
                        consumeData.setCost(Double
                                .valueOf(kpis[0]));
                        consumeData.setClick(Long.valueOf(kpis[1]));
                        consumeData.setCpc(Double.valueOf(kpis[2]));
                        consumeData.setConversion(Double.valueOf(kpis[3]));
                        consumeData.setCtr(Double
                                .valueOf(kpis[4]));
                        consumeData.setImpression(Long
                                .valueOf(kpis[5]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String[] names = item.getName();
                // Masking with 1920 keeps only the kind bits and drops the range bits: 260 & 1920
                // = 256 picks the ad group case.
                switch (mothod & DECIDE_ACTION_MATERIAL) {
                    case ACTION_GET_PLAN:
                        PlanInfo p = new PlanInfo();
                        p.setId(item.getId());
                        p.setConsume(consumeData);
                        // Each kind reads its name from a different position in the name array; a
                        // row whose array is too short gets no name.
                        if (names != null && names.length > PLAN_NAME_INDEX) {
                            p.setName(names[PLAN_NAME_INDEX]);
                        }
                        materials.add(p);
                        break;
                    case ACTION_GET_UNIT:
                        AdgroupInfo a = new AdgroupInfo();
                        a.setId(item.getId());
                        a.setConsume(consumeData);
                        if (names != null && names.length > UNIT_NAME_INDEX) {
                            a.setName(names[UNIT_NAME_INDEX]);
                        }
                        materials.add(a);
                        break;
                    case ACTION_GET_KEYWORD:
                        KeywordInfo k = new KeywordInfo();
                        k.setId(item.getId());
                        k.setConsume(consumeData);
                        if (names != null && names.length > KEYWORD_NAME_INDEX) {
                            k.setName(names[KEYWORD_NAME_INDEX]);
                        }
                        materials.add(k);
                        break;
                    default:
                        break;

                }
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = dateFormat.format(new Date());
            // The date is saved after the view is updated, which marks this kind and range as
            // loaded today for the cache check in getData.
            view.updateUI(materials);
            if (spMaterialDate != null) {
                Utils.saveSharedPreferencesValue(
                        UmbrellaApplication.getInstance(), TOP50_DATE_SPFILENAME,
                        spMaterialDate, date);
            }
        } else {
            // Any result that is not a DataLoaderResult shows a generic failure toast.
            view.setToastMessage(R.string.operation_fail);
        }

    }

    /**
     * 请求返回错误信息
     * 
     * @param mothod 请求标示
     * @param header 头信息
     */
    @Override
    public void onError(int mothod, ResHeader header) {
        if (mothod != action) {
            return;
        }
        view.hideLoading();
        List<Failure> failures = header.getFailures();
        int code = -1;
        // With no failures listed the code stays -1; otherwise only the first failure's code is
        // reported.
        if (!failures.isEmpty()) {
            code = failures.get(0).getCode();
        }
        ConstantFunctions.appBaseErrorCode(UmbrellaApplication.getInstance(), mothod,
                code);
    }

    /**
     * IO异常时提示错误
     */
    @Override
    public void onIOException(int mothod, int errorCode) {
        // Applies the same stale-tag check as onSuccess, then passes the IO status code straight
        // to the shared error handler.
        if (mothod != action) {
            return;
        }

        view.hideLoading();
        ConstantFunctions.appBaseErrorCode(UmbrellaApplication.getInstance(), mothod, errorCode);
    }
}
