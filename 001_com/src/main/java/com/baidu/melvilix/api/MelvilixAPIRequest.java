/*
 * Builds the app's requests and hands each one to a new AsyncTaskController together with an
 * action number and the caller's listener. Most public methods fill a request bean and pack it
 * into a MelvilixParameters map under fixed keys: header, body and tracker, and for some calls
 * also sleep_time, url_param, performance, csv_url or object_param. Local-store calls pass
 * save_obj or update_obj instead. A body takes one of three shapes: the bare bean, the bean
 * serialized with Jackson into an ApiRequest that names a service and method, or a pipe-separated
 * text line used by the login and SMS calls. getHeader3 reads the session from static
 * UmbrellaApplication fields when each request is built, so those fields must be set before any
 * call that uses it. Each dispatching method returns as soon as execute is called, and results
 * reach the listener later; a few helpers touch SharedPreferences directly or start their own
 * thread.
 */
package com.baidu.melvilix.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.baidu.apps.meetings.bean.GetMeetingsRequest;
import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.apps.meetings.bean.RegisterRequest;
import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.businessbridge.bean.GetChatMessageRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetSitesRequest;
import com.baidu.commonlib.businessbridge.bean.IsBridgeUserRequest;
import com.baidu.commonlib.businessbridge.bean.MarkReadedRequest;
import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.businessbridge.bean.UpdateChatMessageRequest;
import com.baidu.commonlib.businessbridge.bean.UpdateVisitorRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.melvilix.bean.ActivateKeywordRequest;
import com.baidu.melvilix.bean.AddAdgroupRequest;
import com.baidu.melvilix.bean.AddKeywordRequest;
import com.baidu.melvilix.bean.AddMobileNetpayRequest;
import com.baidu.commonlib.melvilix.bean.AddUserCardRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchRequest;
import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest;
import com.baidu.commonlib.melvilix.bean.BatchRequest.Request;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchRequest;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.DoLoginRequest;
import com.baidu.commonlib.melvilix.bean.DoLogoutRequest;
import com.baidu.melvilix.bean.EmptyRequest;
import com.baidu.melvilix.bean.GetAccountInfoRequest;
import com.baidu.melvilix.bean.GetAdgroupByAdgroupIdRequest;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdRequest;
import com.baidu.melvilix.bean.GetAllCampaignRequest;
import com.baidu.melvilix.bean.GetAllCreativesRequest;
import com.baidu.melvilix.bean.GetAllUserIDListRequest;
import com.baidu.melvilix.bean.GetBalanceInfoRequest;
import com.baidu.commonlib.melvilix.bean.GetCampaignByCampaignIdRequest;
import com.baidu.melvilix.bean.GetContactsRequest;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdRequest;
import com.baidu.melvilix.bean.GetKeywordByKeywordIdRequest;
import com.baidu.melvilix.bean.GetOrderPaymentStatusRequest;
import com.baidu.melvilix.bean.GetProfessionalReportIdRequest;
import com.baidu.melvilix.bean.GetReadStatusRequest;
import com.baidu.commonlib.melvilix.bean.GetReportByIdRequest;
import com.baidu.melvilix.bean.GetReportFileUrlRequest;
import com.baidu.melvilix.bean.GetReportStateRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoRequest;
import com.baidu.melvilix.bean.GetVRequest;
import com.baidu.commonlib.melvilix.bean.GettopNKeywordsDataRequest;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchRequest;
import com.baidu.commonlib.melvilix.bean.LoginInfoRequest;
import com.baidu.melvilix.bean.MessageRequest;
import com.baidu.commonlib.melvilix.bean.PreLoginRequest;
import com.baidu.commonlib.melvilix.bean.ReadingStatusRequest;
import com.baidu.melvilix.bean.RealTimeRequest;
import com.baidu.melvilix.bean.RealTimeRequestType;
import com.baidu.melvilix.bean.ReportRequest;
import com.baidu.commonlib.melvilix.bean.ReportRequestType;
import com.baidu.melvilix.bean.SendSmsRequest;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.melvilix.bean.SubmitUnionpayRequest;
import com.baidu.melvilix.bean.UnreadMessageCountRequest;
import com.baidu.melvilix.bean.UpdateAccountInfoRequest;
import com.baidu.melvilix.bean.UpdateAdgroupRequest;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateContactsRequest;
import com.baidu.melvilix.bean.UpdateCreativeRequest;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.commonlib.melvilix.bean.UpdateMyAppsRequest;
import com.baidu.commonlib.melvilix.bean.UpdateSettingsRequest;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardRequest;
import com.baidu.melvilix.bean.VerifySmsRequest;
import com.baidu.melvilix.bean.accountMessage.AccountMsgDataDto;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgCountRequest;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgCountResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.GetRemindMsgOrderbyDateRequest;
import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;
import com.baidu.melvilix.bean.ao.AOPackagesRequest;
import com.baidu.melvilix.bean.ao.AoApplyRequest;
import com.baidu.melvilix.bean.ao.AoDetailRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.commonlib.melvilix.bean.ao.CoreWordRequest;
import com.baidu.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetSearchKeywordRequest;
import com.baidu.commonlib.melvilix.bean.drpt.RegisterParam;
import com.baidu.commonlib.melvilix.bean.drpt.RegisterUseridParam;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.controller.KeyPointThreadTask;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.util.DeviceAttribute;
import com.baidu.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.GetAllAppsRequest;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.AsyncTaskController.ApiRequestListener;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Holds only the Context and mFilePath, so one instance can issue any number of requests. Every
 * dispatching method builds a fresh MelvilixParameters and a fresh AsyncTaskController, and no
 * request object is kept after execute.
 */
public class MelvilixAPIRequest {

    /**
     * Used to read device attributes, the stored token and shared preferences, to find the cache
     * directory, and as the Context of every AsyncTaskController started here. It is set once in
     * the constructor.
     */
    private final Context context;
    
    private static final String TAG = "MelvilixAPIRequest";

    /**
     * App id written both into the business-bridge request beans and into their sign maps. The
     * bean and the sign must carry the same value, so both read this one constant.
     */
    private static final int BUSINESS_BRIDGE_APP_ID = 0;
    /**
     * Used only as a value in the sign maps built in getSitesOfBusinessBridge and
     * getNewMsgCountOfBusinessBridge. It is never set on a request bean, so it affects the sign
     * without being sent as a field of its own.
     */
    private static final String BUSINESS_BRIDGE_APP_SECRET = "YOUR_APP_SECRET";
    
    public MelvilixAPIRequest(Context context){
        this.context=context;
    }

    /**
     * Keys of the LinkedHashMap handed to getSign. A LinkedHashMap iterates in insertion order, so
     * the order of the put calls in each method decides the order in which getSign sees the pairs.
     */
    public static final String SIGN_KEY_APP_ID = "app_id";
    public static final String SIGN_KEY_APP_SECRET = "app_secret";
    public static final String SIGN_KEY_MSG_ID = "msg_id";
    public static final String SIGN_KEY_SITE_ID = "site_id";
    public static final String SIGN_KEY_TIME_STAMP = "time_stamp";
    public static final String SIGN_KEY_USER_ID = "user_id";
    public static final String SIGN_KEY_DEAL_STATUS = "deal_status";

    /**
     * Builds a new Header on every call, so each request carries the username, session id and
     * token as they are at the moment it is built. A header built before login keeps whatever the
     * static fields held then.
     */
    public Header getHeader3() {
        Header mHeader = new Header();
        mHeader.setUsername(UmbrellaApplication.USERNAME);
        // The session id goes into the header's password slot, not into a separate session field.
        mHeader.setPassword(UmbrellaApplication.SESSIONID);
        mHeader.setToken(ConfigEnvironAttributes.getToken(context));
        return mHeader;
    }

    /**
     * 预登录接口
     * 
     * @param tracker
     * @param username
     * @param handler
     * @throws Exception
     */
    public void preLogin(String tracker, String username,
            ApiRequestListener handler) throws Exception {
        // Becomes the third field of the pipe-separated body. Login-type calls name their
        // operation this way instead of through an ApiRequest service and method pair.
        final String functionName = "preLogin";

        // deviceid
        DeviceAttribute mDeviceAttribute = new DeviceAttribute(this.context);
        // The device id from DeviceAttribute becomes the fourth body field. preLogin also logs it,
        // but unlike doLogin it does not store it in UmbrellaApplication.UUID.
        String uuid = mDeviceAttribute.getIMEI(this.context);
        LogUtil.I(TAG, "uuid=======" + uuid);

        MelvilixParameters mParameters = new MelvilixParameters();

        PreLoginRequest mPreLoginRequest = new PreLoginRequest();
        mPreLoginRequest.setClientVersion(ConfigEnvironAttributes.getAppVersionName(this.context));
        mPreLoginRequest.setDeviceType(mDeviceAttribute.getDeviceType());
        // The os version field is filled with the fixed platform name, not with a version number.
        String os = "Android";
        mPreLoginRequest.setOsVersion(os);

        // Serialization exceptions are not caught here. They leave through the throws Exception
        // clause, so no task is started when the bean cannot be written.
        String jsonRequest = JacksonUtil.obj2Str(mPreLoginRequest);

        // Body layout is username|token|functionName|deviceId|json. With username u1 and token t,
        // the text starts u1|t|preLogin| and continues with the device id, one bar and the JSON. A
        // bar inside the username or token would shift every later field.
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(username).append('|');// accontID
        requestBuilder.append(ConfigEnvironAttributes.getToken(this.context))
                .append('|');// accountToken
        requestBuilder.append(functionName).append('|');
        requestBuilder.append(uuid).append('|');
        requestBuilder.append(jsonRequest);

        // The StringBuilder itself, not a String copy, is stored under body, and preLogin adds no
        // header entry. The tracker is added beside it.
        mParameters.add("body", requestBuilder);
        mParameters.add("tracker", tracker);

        // Action 0 with fourth argument 0. execute returns at once and the listener is called
        // later with the result.
        new AsyncTaskController(this.context,
                0, handler, 0, mParameters)
                .execute();
    }
    
    /**
     * 得到存放升级安装包的文件目录
     */
    public void creatFilePath() {
        // Only the mounted state of external storage is checked. When it is mounted, the package
        // path points into a temp folder there; otherwise it points into the app's cache
        // directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String temPath = Environment.getExternalStorageDirectory()
                    + "/temp";
            File temFile = new File(temPath);
            // The temp directory is created only when it is absent, and mkdir creates just this
            // one level below the external storage root.
            if (!temFile.exists()) {
                temFile.mkdir();
            }
            // With external storage mounted, the value is the external root followed by
            // /temp/melvilix.apk. It is kept in mFilePath for code that reads that field.
            mFilePath = Environment.getExternalStorageDirectory()
                    + "/temp/melvilix.apk";
        } else {
            // The fallback path is the cache directory followed by /melvilix.apk; no folder needs
            // to be created there.
            mFilePath = context.getCacheDir() + "/melvilix.apk";
        }
    }
    
    /**
     * Package-visible and null until creatFilePath runs, so readers must call creatFilePath first.
     * Each call recomputes it from the current storage state.
     */
    String mFilePath;

    /**
     * 登录接口
     * 
     * @param tracker
     * @param mDoLoginRequest
     * @param username
     * @param handler
     * @throws Exception
     */
    public void doLogin(String tracker, DoLoginRequest mDoLoginRequest,
            String username, ApiRequestListener handler) throws Exception {
        // Third field of the pipe-separated body, in the same layout as preLogin.
        final String functionName = "doLogin";

        // deviceid
        DeviceAttribute mDeviceAttribute = new DeviceAttribute(this.context);
        String uuid = mDeviceAttribute.getIMEI(this.context);
        // Stores the device id used for this login in the static UmbrellaApplication.UUID, so
        // later code sees the same id.
        UmbrellaApplication.UUID = uuid;

        MelvilixParameters mParameters = new MelvilixParameters();

        // A serialization failure propagates to the caller through throws Exception, and no task
        // is started.
        String jsonRequest = JacksonUtil.obj2Str(mDoLoginRequest);

        // Same five-field pipe layout as preLogin: caller's username, stored token, doLogin,
        // device id, then the JSON of the caller's bean.
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(username).append('|');// accontID
        requestBuilder.append(ConfigEnvironAttributes.getToken(this.context))
                .append('|');// accountToken
        requestBuilder.append(functionName).append('|');
        requestBuilder.append(uuid).append('|');
        requestBuilder.append(jsonRequest);

        mParameters.add("body", requestBuilder);
        mParameters.add("tracker", tracker);

        // Action 1 with fourth argument 0. The caller's DoLoginRequest is only serialized, never
        // changed.
        new AsyncTaskController(this.context, 1,
                handler, 0, mParameters).execute();
    }

    /**
     * 注销接口
     * 
     * @param tracker
     * @param handler
     * @throws Exception
     */
    public void doLogout(String tracker, ApiRequestListener handler)
            throws Exception {
        // The session id is read from the static field when doLogout is called and becomes the
        // bean's st value. The fields must still hold the session when this method runs.
        DoLogoutRequest mDoLogoutRequest = new DoLogoutRequest();
        mDoLogoutRequest.setSt(UmbrellaApplication.SESSIONID);
        // 非正常状态下，执行了注销操作
        long ucid = UmbrellaApplication.UCID;

        // Fallback when the in-memory ucid is unusable. If UCID is 0 or negative and the guide
        // preference exists, the value stored under ucid_key is parsed instead. Example: UCID -1
        // with a stored "123" sends 123. A missing or non-numeric stored value throws inside the
        // try, the exception is printed, and logout goes out with the original -1.
        if (ucid <= 0
                && Utils.getSharedPreferencesValue(this.context,
                        "home_page_guide_invisible") != null) {
            try {
                ucid = Long.parseLong(Utils.getSharedPreferencesValue(
                        this.context, "ucid_key"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bean gets whichever ucid survived the fallback above; a positive UCID skips the
        // preference lookup entirely.
        mDoLogoutRequest.setUcid(ucid);

        final String functionName = "doLogout";

        // deviceid
        DeviceAttribute mDeviceAttribute = new DeviceAttribute(this.context);
        String uuid = mDeviceAttribute.getIMEI(this.context);
        MelvilixParameters mParameters = new MelvilixParameters();

        String jsonRequest = JacksonUtil.obj2Str(mDoLogoutRequest);

        StringBuilder requestBuilder = new StringBuilder();
        // Unlike doLogin, the first field comes from UmbrellaApplication.USERNAME, not from a
        // parameter.
        requestBuilder.append(UmbrellaApplication.USERNAME).append('|');// accontID
        requestBuilder.append(ConfigEnvironAttributes.getToken(this.context))
                .append('|');// accountToken
        requestBuilder.append(functionName).append('|');
        requestBuilder.append(uuid).append('|');
        requestBuilder.append(jsonRequest);
        // Assigned after the body is built. The body already holds the local uuid, so this order
        // does not change what is sent.
        UmbrellaApplication.UUID = uuid;

        mParameters.add("body", requestBuilder);
        mParameters.add("tracker", tracker);

        // Action 32 with fourth argument 0. A serialization failure above propagates through
        // throws Exception before this line is reached.
        new AsyncTaskController(this.context, 32,
                handler, 0, mParameters).execute();
    }

    /**
     * Passed as the extended value by getAccountInfo and by updateAccountRegion, so reads and
     * writes of the region data use the same setting.
     */
    private static final int REGION_PROMOTION_V2 = 4;

    /**
     * 获取所有报告id
     * 
     * @param tracker
     * @param operateDateType
     * @param dateSpan
     *            向前统计的天数
     * @param statRange:
     *            时间维度， 趋势报告，对比报告
     * @param handler
     */
    public void getProfessionalReportId(String tracker, int operateDateType,
            int dateSpan, int statRange, ApiRequestListener handler) {

        // The local variable shadows its own class name, so within this method the name refers to
        // the instance, not the type.
        GetProfessionalReportIdRequest GetProfessionalReportIdRequest = new GetProfessionalReportIdRequest();

        ReportRequestType mReportRequestType = new ReportRequestType();
        mReportRequestType.setReportType(statRange);

        // Start and end come from one instant, so the span is exactly dateSpan days. With dateSpan
        // 7 the start is now minus 7 calendar days at the same time of day, and the end is now. A
        // dateSpan of 0 makes start equal end, and a negative value puts the start after the end.
        Date date = new Date(System.currentTimeMillis());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(date);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date);
        startCalendar.add(Calendar.DATE, -dateSpan);

        mReportRequestType.setStartDate(startCalendar.getTime());
        mReportRequestType.setEndDate(endCalendar.getTime());
        // statRange is written three times, as report type, level of details and stat range, so
        // one caller value drives all three.
        mReportRequestType.setLevelOfDetails(statRange);
        mReportRequestType.setStatRange(statRange);
        // Unit of time and platform are fixed, so only the date span and statRange vary from call
        // to call.
        mReportRequestType.setUnitOfTime(5);

        mReportRequestType.setPlatform(1);
        // The metric names are appended to the list the type already holds, seven in this order:
        // cost, cpc, click, impression, ctr, cpm, conversion.
        mReportRequestType.getPerformanceData().add("cost");
        mReportRequestType.getPerformanceData().add("cpc");
        mReportRequestType.getPerformanceData().add("click");
        mReportRequestType.getPerformanceData().add(
                "impression");
        mReportRequestType.getPerformanceData().add("ctr");
        mReportRequestType.getPerformanceData().add("cpm");
        mReportRequestType.getPerformanceData().add(
                "conversion");

        // idOnly false requests full rows rather than ids only.
        mReportRequestType.setIdOnly(false);

        GetProfessionalReportIdRequest.setReportRequestType(mReportRequestType);

        MelvilixParameters mParameters = new MelvilixParameters();
        // The session header is built here, at send time, from the static session fields.
        mParameters.add("header", getHeader3());
        mParameters.add("body", GetProfessionalReportIdRequest);
        mParameters.add("tracker", tracker);

        // Action 2. operateDateType is passed unchanged as the fourth argument; the method does
        // not otherwise use it.
        new AsyncTaskController(this.context,
                2, handler,
                operateDateType, mParameters).execute();
    }

    /**
     * 提交报告后还需轮询报告生成状态,调用当前方法传递数据从而获取报告的状态
     * 
     * @param tracker
     * @param reportIdfly
     * @param sleepTime
     * @param handler
     */
    public void getReportFileUrlSate(String tracker, String reportIdfly,
            Long sleepTime, ApiRequestListener handler) {
        // Only the report id is set on the state request. The id is the one the caller received
        // after submitting the report.
        GetReportStateRequest getReportStateRequest = new GetReportStateRequest();
        getReportStateRequest.setReportId(reportIdfly);

        MelvilixParameters mParameters = new MelvilixParameters();

        // sleep_time passes the caller's delay on to the task, in the same way
        // getOrderPaymentStatus, getAoPackageOfAO and getApplyResultOfAO add it to their polling
        // calls.
        mParameters.add("sleep_time", sleepTime);
        mParameters.add("header", getHeader3());
        mParameters.add("body", getReportStateRequest);
        mParameters.add("tracker", tracker);

        // Action 4 with fourth argument 0. A new task is started for each poll, and the caller
        // decides when to poll again.
        new AsyncTaskController(this.context,
                4, handler,
                0, mParameters).execute();
    }

    /**
     * 得到下载地址
     * 
     * @param tracker
     * @param reportId
     * @param operateDateType
     * @param handler
     */
    public void getReportFileUrlRequest(String tracker, String reportId,
            int operateDateType, ApiRequestListener handler) {
        // Only the report id is set; the header comes from getHeader3 as usual.
        GetReportFileUrlRequest mGetReportFileUrlRequest = new GetReportFileUrlRequest();
        mGetReportFileUrlRequest.setReportId(reportId);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetReportFileUrlRequest);
        mParameters.add("tracker", tracker);

        // Action 5, with operateDateType passed unchanged as the fourth argument.
        new AsyncTaskController(this.context,
                5, handler,
                operateDateType, mParameters).execute();
    }

    /**
     * 获取给定URL的字节数组
     * 
     * @param tracker
     * @param myReportUrl
     * @param handler
     */
    public void getCampaignReportFileUrlRequest(String tracker,
            String myReportUrl, ApiRequestListener handler) {

        // No header and no bean: only the URL under csv_url and the tracker are passed.
        // getCSVFileContent sends the same two keys.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("csv_url", myReportUrl);
        mParameters.add("tracker", tracker);

        // Action 18. getCSVFileContent passes identical parameters under action 6, so only the
        // action number separates the two calls.
        new AsyncTaskController(this.context,
                18,
                handler, 0, mParameters).execute();
    }

    /**
     * 获取账户预算
     * 
     * @param tracker
     * @param operateDateType
     * @param handler
     */
    public void getAccountBudget(String tracker, int operateDateType,
            ApiRequestListener handler) {
        // An empty GetAccountInfoRequest, unlike getAccountInfo, which sets the extended value on
        // the same bean type.
        GetAccountInfoRequest getAccountInfoRequest = new GetAccountInfoRequest();

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", getAccountInfoRequest);
        mParameters.add("tracker", tracker);
        // The performance key is added with the value performance_str, as in several other calls
        // here. getPlansList is the one call that uses a different value.
        mParameters.add("performance", "performance_str");

        // Action 7, with operateDateType passed unchanged as the fourth argument.
        new AsyncTaskController(this.context,
                7, handler,
                operateDateType, mParameters).execute();

    }
    
    /**
     * 修改账户预算
     * 
     * @param tracker
     * @param type
     * @param AccountBudget
     * @param handler
     */
    public void getUpdateAccountBudget(String tracker, int type,
            Double AccountBudget, ApiRequestListener handler) {

        UpdateAccountInfoRequest mUpdateAccountInfoRequest = new UpdateAccountInfoRequest();

        // Only the budget type and the budget are set. The other AccountInfoType fields keep their
        // defaults, and the Double is passed as given, null included.
        AccountInfoType mAccountInfoType = new AccountInfoType();
        mAccountInfoType.setBudgetType(type);
        mAccountInfoType.setBudget(AccountBudget);
        mUpdateAccountInfoRequest.setAccountInfoType(mAccountInfoType);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateAccountInfoRequest);
        mParameters.add("tracker", tracker);
        mParameters.add("performance", "performance_str");

        // Action 8 with fourth argument 0. updateAccountRegion sends the same request type under a
        // different action.
        new AsyncTaskController(this.context,
                8, handler, 0,
                mParameters).execute();

    }
    
    /**
     * 获取给定URL的CSV文件内容
     * 
     * @param tracker
     * @param myReportUrl
     * @param handler
     */
    public void getCSVFileContent(String tracker, String myReportUrl,
            ApiRequestListener handler) {

        // Same csv_url and tracker keys as getCampaignReportFileUrlRequest, with no header.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("csv_url", myReportUrl);
        mParameters.add("tracker", tracker);

        // Action 6; getCampaignReportFileUrlRequest uses 18 with the same parameters.
        new AsyncTaskController(this.context,
                6,
                handler, 0, mParameters).execute();
    }

    /**
     * 获取账户信息
     * 
     * @param tracker
     * @param type
     * @param operateDateType
     * @param handler
     */
    public void getAccountInfo(String tracker, int type, int operateDateType,
            ApiRequestListener handler) {
        // extended is set to REGION_PROMOTION_V2 so the read matches the setting that
        // updateAccountRegion writes.
        GetAccountInfoRequest mGetAccountInfoRequest = new GetAccountInfoRequest();
        mGetAccountInfoRequest.setExtended(REGION_PROMOTION_V2);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetAccountInfoRequest);
        mParameters.add("tracker", tracker);

        // Action 9, with operateDateType passed unchanged as the fourth argument.
        new AsyncTaskController(this.context,
                9, handler,
                operateDateType, mParameters).execute();
    }

    /**
     * 更新账户推广区域数据
     * 
     * @param tracker
     * @param regionTarget
     * @param handler
     */
    public void updateAccountRegion(String tracker, List<Integer> regionTarget,
            ApiRequestListener handler) {
        // The local is named getAccountInfoRequest but holds an update request; the code goes by
        // the type.
        UpdateAccountInfoRequest getAccountInfoRequest = new UpdateAccountInfoRequest();

        AccountInfoType mAccountInfoType = new AccountInfoType();
        // Only the region target list is set, passed by reference as given. The budget fields stay
        // at their defaults.
        mAccountInfoType.setRegionTarget(regionTarget);
        getAccountInfoRequest.setAccountInfoType(mAccountInfoType);
        // Same extended value as getAccountInfo, so the update and the later read use one setting.
        getAccountInfoRequest.setExtended(REGION_PROMOTION_V2);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", getAccountInfoRequest);
        mParameters.add("tracker", tracker);

        // Action 205 with fourth argument 0.
        new AsyncTaskController(
                this.context,
                205,
                handler, 0, mParameters).execute();
    }

    /**
     * 获取账户余额歌曲是状态数据
     * 
     * @param tracker
     * @param handler
     */
    public void getV(String tracker, ApiRequestListener handler) {
        // Sends an empty GetVRequest with the session header; no field is set on it.
        GetVRequest mGetVRequest = new GetVRequest();

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetVRequest);
        mParameters.add("tracker", tracker);

        // Action 10 with fourth argument 0.
        new AsyncTaskController(this.context,
                10, handler, 0,
                mParameters).execute();
    }

    /**
     * 1、保存获取的数据到手机数据库 2、从数据库查询点击消费前十的账户
     * 
     * @param mAccountInfo
     * @param handler
     */
    public void saveAndGetAccountInfo(Object mAccountInfo,
            ApiRequestListener handler) {

        // Local store, not network: there is no header or tracker, and the object goes under
        // save_obj. Like every save_obj call in this class, it passes 2 as the fourth argument.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mAccountInfo);

        // Action 11 with fourth argument 2.
        new AsyncTaskController(this.context,
                11, handler,
                2, mParameters)
                .execute();

    }

    /**
     * 从数据库查询点击消费前十的账户
     * 
     * @param handler
     */
    public void getAccountInfo(ApiRequestListener handler) {
        // Empty parameters with no header, tracker or object. It shares its name with the network
        // getAccountInfo overload but takes only a listener.
        MelvilixParameters mParameters = new MelvilixParameters();

        // Action 12 with fourth argument 3, the same value the body-only local lookups in this
        // class pass.
        new AsyncTaskController(this.context,
                12, handler,
                3, mParameters).execute();
    }

    /**
     * 获取账户的关键字
     * 
     * @param tracker
     * @param standardvalue
     *            ，无投放，高消费等
     * @param handler
     */
    public void gettopNKeywordsData(String tracker, int standardvalue,
            ApiRequestListener handler) {
        GettopNKeywordsDataRequest mGettopNKeywordsDataRequest = new GettopNKeywordsDataRequest();
        // The rank window is fixed at start rank 1 and end rank 100; callers choose only the
        // standard value.
        mGettopNKeywordsDataRequest.setStartRank(1);
        mGettopNKeywordsDataRequest.setEndRank(100);
        mGettopNKeywordsDataRequest.setStandardvalue(standardvalue);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGettopNKeywordsDataRequest);
        // standardvalue is sent twice, inside the bean and again as url_param.
        mParameters.add("url_param", standardvalue);
        mParameters.add("tracker", tracker);

        // Action 13 with fourth argument 0.
        new AsyncTaskController(this.context,
                13,
                handler, 0, mParameters).execute();
    }

    /**
     * 跟根据关键词的ID查询关键词的信息
     * 
     * @param tracker
     * @param findKeyWordsID
     * @param isGetFirst
     * @param handler
     */
    public void getKeywordByKeywordIdRequest(String tracker,
            long[] findKeyWordsID, int isGetFirst, ApiRequestListener handler) {
        GetKeywordByKeywordIdRequest mGetKeywordByKeywordIdRequest = new GetKeywordByKeywordIdRequest();
        // isGetFirst goes into the bean's getTemp value. The id array is handed to the bean as
        // given, without a copy being made here.
        mGetKeywordByKeywordIdRequest.setGetTemp(isGetFirst);
        mGetKeywordByKeywordIdRequest.setKeywordIds(findKeyWordsID);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetKeywordByKeywordIdRequest);
        mParameters.add("tracker", tracker);

        // Action 14 with fourth argument 0.
        new AsyncTaskController(this.context,
                14,
                handler, 0, mParameters).execute();
    }

    /**
     * 根据adgroupId获取account
     * 
     * @param adgroupId
     * @param handler
     */
    public void getAdgroupByAdgroupId(String tracker, long[] adgroupId,
            ApiRequestListener handler) {
        GetAdgroupByAdgroupIdRequest mGetAdgroupByAdgroupIdRequest = new GetAdgroupByAdgroupIdRequest();
        // Boxes each long into the bean's own list, after anything the list already holds. An
        // empty array gives an empty list, and a null array throws NullPointerException before any
        // task is started.
        for (long mElement : adgroupId) {
            mGetAdgroupByAdgroupIdRequest.getAdgroupIds()
                    .add(Long.valueOf(mElement));
        }

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetAdgroupByAdgroupIdRequest);
        mParameters.add("tracker", tracker);

        // Action 21 with fourth argument 0.
        new AsyncTaskController(this.context,
                21,
                handler, 0, mParameters).execute();
    }

    /**
     * 保存数据到手机本地数据库
     * 
     * @param mKeyWordsTopN
     * @param handler
     */
    public void saveAndGetKeyWordsTopN(Object mKeyWordsTopN,
            ApiRequestListener handler) {

        // The object goes under save_obj, with no header or tracker.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mKeyWordsTopN);

        // Action 15 with fourth argument 2, as in every save_obj call here.
        new AsyncTaskController(this.context,
                15, handler,
                2, mParameters)
                .execute();
    }

    /**
     * 修改出价
     * 
     * @param tracker
     * @param mUpdateKeywordRequest
     * @param handler
     */
    public void updateKeywordsPrice(String tracker,
            UpdateKeywordRequest mUpdateKeywordRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateKeywordRequest);
        // url_param 0. updateKeywordsMatchType sends the same bean type with 1 and
        // updateKeywordsPauseState with 2, while updateKeyword sends none. The url_param value and
        // the action number are all that separate these four calls.
        mParameters.add("url_param", 0);
        mParameters.add("tracker", tracker);

        // Action 16 with fourth argument 0.
        new AsyncTaskController(this.context,
                16,
                handler, 0, mParameters).execute();
    }

    /**
     * Same header, body and tracker as updateKeywordsPrice, but with no url_param and under action
     * 58.
     */
    public void updateKeyword(String tracker,
            UpdateKeywordRequest mUpdateKeywordRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateKeywordRequest);
        mParameters.add("tracker", tracker);

        new AsyncTaskController(this.context,
                58,
                handler, 0, mParameters).execute();
    }

    /**
     * Sends the keyword update bean with url_param 2 under action 29. acitiveKeyword,
     * updateCreativesPauseState and updateAdgroupPauseState also use url_param 2.
     */
    public void updateKeywordsPauseState(String tracker,
            UpdateKeywordRequest mUpdateKeywordRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateKeywordRequest);
        mParameters.add("url_param", 2);
        mParameters.add("tracker", tracker);

        new AsyncTaskController(this.context,
                29,
                handler, 0, mParameters).execute();
    }
    
    /**
     * Creative counterpart of updateKeywordsPauseState, with the same url_param 2 and action 110.
     * updateCreative sends the same bean type without url_param under action 111.
     */
    public void updateCreativesPauseState(String tracker,
            UpdateCreativeRequest mUpdateCreativeRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateCreativeRequest);
        mParameters.add("url_param", 2);
        mParameters.add("tracker", tracker);

        new AsyncTaskController(this.context,
                110,
                handler, 0, mParameters).execute();
    }

    /**
     * 修改匹配类型
     * 
     * @param tracker
     * @param mUpdateKeywordRequest
     * @param handler
     */
    public void updateKeywordsMatchType(String tracker,
            UpdateKeywordRequest mUpdateKeywordRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateKeywordRequest);
        // url_param 1 is the only value that differs from the price update, together with action
        // 30.
        mParameters.add("url_param", 1);
        mParameters.add("tracker", tracker);

        new AsyncTaskController(this.context,
                30,
                handler, 0, mParameters).execute();
    }

    /**
     * 获取账户下所有的计划
     * 
     * @param tracker
     * @param handler
     */
    public void getAllCampaign(String tracker, ApiRequestListener handler) {
        // Sends an empty GetAllCampaignRequest with the session header.
        GetAllCampaignRequest mGetAllCampaignRequest = new GetAllCampaignRequest();

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetAllCampaignRequest);
        mParameters.add("tracker", tracker);

        // Action 17 with fourth argument 0.
        new AsyncTaskController(this.context,
                17, handler,
                0, mParameters).execute();
    }

    /**
     * 将网络获取的数据保存到本地数据库
     * 
     * @param mCampaigns
     * @param handler
     */
    public void saveAndGetCampaign(Object mCampaigns, ApiRequestListener handler) {

        // The object goes under save_obj, with no header or tracker.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mCampaigns);

        // Action 19 with fourth argument 2.
        new AsyncTaskController(this.context,
                19, handler,
                2, mParameters)
                .execute();
    }

    /**
     * 修改计划名称
     * 
     * @param tracker
     * @param mUpdateCampaignRequest
     * @param handler
     */
    public void updateCampaign(String tracker,
            UpdateCampaignRequest mUpdateCampaignRequest,
            ApiRequestListener handler) {

        // The caller's update bean is sent as is, with no url_param.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateCampaignRequest);
        mParameters.add("tracker", tracker);

        // Action 20 with fourth argument 0.
        new AsyncTaskController(this.context,
                20, handler,
                0, mParameters).execute();
    }

    /**
     * 移动端充值接口
     * 
     * @param tracker
     * @param mAddMobileNetpayRequest
     * @param handler
     */
    public void addMobileNetpay(String tracker,
            AddMobileNetpayRequest mAddMobileNetpayRequest,
            ApiRequestListener handler) {
        // Overwrites the caller's pay type with 1 before the bean is stored, so the caller's own
        // bean object is changed too.
        mAddMobileNetpayRequest.setPaytype(1);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mAddMobileNetpayRequest);
        mParameters.add("tracker", tracker);

        // Action 22 with fourth argument 0.
        new AsyncTaskController(this.context,
                22, handler,
                0, mParameters).execute();
    }

    /**
     * 添加银行卡信息接口
     * 
     * @param tracker
     * @param mAddUserCardRequest
     * @param handler
     */
    public void addUserCard(String tracker,
            AddUserCardRequest mAddUserCardRequest, ApiRequestListener handler) {

        // The caller's card bean is sent as the body with the session header.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mAddUserCardRequest);
        mParameters.add("tracker", tracker);

        // Action 23 with fourth argument 0.
        new AsyncTaskController(
                this.context,
                23,
                handler,
                0,
                mParameters
                ).execute();
    }

    /**
     * 修改银行卡的状态，对银行卡的启用，禁用
     * 
     * @param tracker
     * @param mUpdateUserCardRequest
     * @param handler
     */
    public void updateUserCard(String tracker,
            UpdateUserCardRequest mUpdateUserCardRequest,
            ApiRequestListener handler) {

        // The caller's update bean is sent unchanged.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateUserCardRequest);
        mParameters.add("tracker", tracker);

        // Action 24 with fourth argument 0.
        new AsyncTaskController(
                this.context,
                24,
                handler,
                0,
                mParameters
                ).execute();

    }

    /**
     * 获取所有的银行卡ID
     * 
     * @param tracker
     * @param handler
     */
    public void getAllUserIDList(String tracker, ApiRequestListener handler) {
        // Sends an empty GetAllUserIDListRequest with the session header.
        GetAllUserIDListRequest mGetAllUserIDListRequest = new GetAllUserIDListRequest();

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetAllUserIDListRequest);
        mParameters.add("tracker", tracker);

        // Action 25 with fourth argument 0.
        new AsyncTaskController(this.context,
                25, handler,
                0, mParameters).execute();
    }

    /**
     * 根据银行卡ID号查询银行卡的信息
     * 
     * @param tracker
     * @param id
     *            银行卡号
     * @param handler
     */
    public void getUserCardInfo(String tracker, Long id,
            ApiRequestListener handler) {
        GetUserCardInfoRequest mGetUserCardInfoRequest = new GetUserCardInfoRequest();
        // The id is set as given, and bolFlag is always true; the caller has no way to change it.
        mGetUserCardInfoRequest.setId(id);
        mGetUserCardInfoRequest.setBolFlag(true);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetUserCardInfoRequest);
        mParameters.add("tracker", tracker);

        // Action 26 with fourth argument 0.
        new AsyncTaskController(this.context,
                26, handler,
                0, mParameters).execute();
    }

    /**
     * 保存计算出来的点击消费前十的关键词到手机本地数据库
     * 
     * @param mClickKeyWordsTopN
     * @param handler
     */
    public void saveAndGetClickKeyWordsTopN(Object mClickKeyWordsTopN,
            ApiRequestListener handler) {

        // The object goes under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mClickKeyWordsTopN);

        // Action 27 with fourth argument 2.
        new AsyncTaskController(this.context,
                27, handler,
                2, mParameters)
                .execute();
    }

    /**
     * 保存计算出来的无投放的关键词到手机本地数据库
     * 
     * @param mAcpKeyWordsTopN
     * @param handler
     */
    public void saveAndGetAcpKeyWordsTopN(Object mAcpKeyWordsTopN,
            ApiRequestListener handler) {

        // The object goes under save_obj, with no header or tracker.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mAcpKeyWordsTopN);

        // Action 28 with fourth argument 2.
        new AsyncTaskController(this.context,
                28, handler,
                2, mParameters)
                .execute();
    }

    /**
     * 查询订单的支付状态
     * 
     * @param tracker
     * @param orderID
     * @param sleeptiem
     * @param handler
     */
    public void getOrderPaymentStatus(String tracker, Long orderID,
            Long sleeptiem, ApiRequestListener handler) {
        // The order id is logged before the request is built, so each poll shows up in the log.
        LogUtil.I(TAG, "getOrderPaymentStatus orderID==" + orderID);
        GetOrderPaymentStatusRequest mGetOrderPaymentStatusRequest = new GetOrderPaymentStatusRequest();
        mGetOrderPaymentStatusRequest.setOrderId(orderID);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetOrderPaymentStatusRequest);
        // sleep_time is the caller's delay for this payment-status poll, passed through as given.
        mParameters.add("sleep_time", sleeptiem);
        mParameters.add("tracker", tracker);

        // Action 31 with fourth argument 0.
        new AsyncTaskController(this.context,
                31,
                handler, 0, mParameters).execute();
    }

    /**
     * 获取子站点列表
     * 
     * @param tracker
     * @param handler
     */
    public void getSitesOfBusinessBridge(String tracker,
            ApiRequestListener handler, Integer operationType) {
        MelvilixParameters mParameters = new MelvilixParameters();
        GetSitesRequest request = new GetSitesRequest();
        request.setApp_id(BUSINESS_BRIDGE_APP_ID);
        // The clock is read once and divided by 1000 for both the bean and the sign, so the two
        // agree to the second. For example, 12,345,678 ms gives 12,345. Reading it twice could
        // cross a second boundary and make them differ.
        long time_stamp = System.currentTimeMillis();
        request.setTime_stamp(time_stamp / 1000L);

        // 生成签名sign
        Map<String, String> paraMap = new LinkedHashMap<String, String>();
        paraMap.put(SIGN_KEY_APP_ID, "" + BUSINESS_BRIDGE_APP_ID);
        // The user id comes from Utils.getUcid when the call is made. Here it appears only in the
        // sign; this method does not set it on the bean.
        paraMap.put(SIGN_KEY_USER_ID, "" + Utils.getUcid(context));
        paraMap.put(SIGN_KEY_APP_SECRET, BUSINESS_BRIDGE_APP_SECRET);
        paraMap.put(SIGN_KEY_TIME_STAMP, "" + time_stamp / 1000L);
        // The sign is computed by the Utils class of the commonlib business-bridge package,
        // reached by its full name because the imported Utils is a different class.
        request.setSign(com.baidu.commonlib.businessbridge.utils.Utils.getSign(paraMap));
        mParameters.add("header", getHeader3());
        mParameters.add("body", request);
        mParameters.add("tracker", tracker);

        // Action 33, with operationType passed as the fourth argument.
        new AsyncTaskController(this.context,
                33,
                handler, operationType, mParameters).execute();
    }
    
    /**
     * 是否可以访问商桥
     * 
     * @param tracker
     * @param request
     * @param handler
     */
    public void isBridgeUser(String tracker,IsBridgeUserRequest request,
			ApiRequestListener handler, Integer operationType) {
       
        // The caller builds the request; this method only adds the session header and the tracker.
        MelvilixParameters mParameters = new MelvilixParameters();
         mParameters.add("header", getHeader3());
        mParameters.add("body", request);
        mParameters.add("tracker", tracker);
        // Action 206, with operationType passed as the fourth argument.
        new AsyncTaskController(this.context,
                206,
                handler, operationType, mParameters).execute();
    }
    
    

    /**
     * 标志商桥信息已读
     * 
     * @param tracker
     * @param markReadedRequest
     * @param handler
     */
    public void markBusinessBridgeReaded(String tracker,
            MarkReadedRequest markReadedRequest, ApiRequestListener handler,
            Integer operationType) {
        // The caller's MarkReadedRequest is sent as is, with no sign computed here.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", markReadedRequest);
        mParameters.add("tracker", tracker);

        // Action 208, with operationType passed as the fourth argument.
        new AsyncTaskController(
                this.context,
                208,
                handler, operationType, mParameters).execute();
    }

    /**
     * 删除并保存消息
     * 
     * @param handler
     */
    public void saveMessageStat(ApiRequestListener handler, Message message) {
        // The message goes under save_obj. saveMessagePhoneState stores the same message type
        // under a different action.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", message);
        // Action 39 with fourth argument 2.
        new AsyncTaskController(this.context,
                39, handler,
                2, mParameters)
                .execute();
    }
    
    /**
     * 删除并保存信息为标为已读和未读
     * 
     * @param handler
     */
    public void saveMessagePhoneState(ApiRequestListener handler,
            Message message) {
        // Same message type and keys as saveMessageStat.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", message);
        // Action 51 with fourth argument 2.
        new AsyncTaskController(this.context,
                51, handler,
                2, mParameters)
                .execute();
    }

    /**
     * 批量请求各子站点商桥新消息数
     * 
     * @param tracker
     * @param handler
     */
    public void getNewMsgCountOfBusinessBridge(String tracker,
            ApiRequestListener handler, Integer operationType,
            boolean getNewCountOnly, List<SiteInfo> siteInfoList) {
        // A null or empty site list returns before any task starts, so the listener is never
        // called for it.
        if (siteInfoList == null || siteInfoList.size() == 0) {
            return;
        }
        // One slot per site, sized before the loop, so the array length always equals the list
        // size.
        Request[] requests = new Request[siteInfoList.size()];

        for (int index = 0; index < siteInfoList.size(); index++) {
            SiteInfo siteInfo = siteInfoList.get(index);
            // A null site is skipped and leaves its slot null. For example, three sites with the
            // middle one null give requests of r0, null, r2.
            if (siteInfo == null) {
                continue;
            }
            GetNewMsgCountRequest getNewMsgCountRequest = new GetNewMsgCountRequest();
            getNewMsgCountRequest.setApp_id(BUSINESS_BRIDGE_APP_ID);
            getNewMsgCountRequest.setSite_id(siteInfo.getSiteid());
            getNewMsgCountRequest.setUser_id(Utils.getUcid(context));
            getNewMsgCountRequest.setMsg_id(siteInfo.getNewestMsgId());
            // The clock is read once per site, so different sites can carry different seconds.
            // Each bean and its own sign share one value.
            long time_stamp = System.currentTimeMillis();
            getNewMsgCountRequest.setTime_stamp(time_stamp / 1000L);
            // 生成签名sign
            Map<String, String> paraMap = new LinkedHashMap<String, String>();
            paraMap.put(SIGN_KEY_APP_ID, "" + BUSINESS_BRIDGE_APP_ID);
            paraMap.put(SIGN_KEY_MSG_ID, String.valueOf(siteInfo.getNewestMsgId()));
            paraMap.put(SIGN_KEY_SITE_ID, String.valueOf(siteInfo.getSiteid()));
            paraMap.put(SIGN_KEY_USER_ID, "" + Utils.getUcid(context));
            paraMap.put(SIGN_KEY_APP_SECRET,
                    BUSINESS_BRIDGE_APP_SECRET);
            paraMap.put(SIGN_KEY_TIME_STAMP, "" + time_stamp / 1000L);
            getNewMsgCountRequest.setSign(com.baidu.commonlib.businessbridge.utils.Utils
                    .getSign(paraMap));
            // Each site gets its own batch entry wrapping its count request.
            Request request = new Request();
            request.setParams(getNewMsgCountRequest);
            //设置超时时间为60秒
            request.setTimeout(60);
            // Action 34 is passed to BatchRequest.inflateRequest together with the entry before
            // the entry is stored; the batch as a whole goes out under action 207.
            BatchRequest.inflateRequest(
                    34, request);
            requests[index] = request;
        }
        BatchRequest batchRequest = new BatchRequest();
        batchRequest.setRequests(requests);
        
        // The whole batch is serialized into one ApiRequest for BatchAPI getBatchResult. If that
        // fails, getHeartApiRequest only logs the error, and the request is still sent without
        // parameter JSON.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = getHeartApiRequest(
                "BatchAPI",
                "getBatchResult",
                batchRequest);
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // The performance key with performance_str is added here as in the other batch-style
        // calls.
        mParameters.add("performance", "performance_str");

        // Action 207 with fourth argument 0.
        new AsyncTaskController(this.context,
                207, handler, 0,
                mParameters).execute();
    }

    /**
     * 构建指定服务和方法的请求
     */
    private com.baidu.commonlib.melvilix.bean.ApiRequest getHeartApiRequest(
            String serviceName, String methodName, Object requestbean) {
        // Always returns a request with service and method set. If serialization throws, a warning
        // is logged and the request is returned without parameter JSON, so callers go on to start
        // the task.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName(serviceName);
        mApiRequest.setMethodName(methodName);
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(requestbean));
        } catch (JsonGenerationException e) {
            LogUtil.W(TAG, "JsonGenerationException when getAccountDetailAndSum!", e);
        } catch (JsonMappingException e) {
            LogUtil.W(TAG, "JsonMappingException when getAccountDetailAndSum!", e);
        } catch (IOException e) {
            LogUtil.W(TAG, "IOException when getAccountDetailAndSum!", e);
        }
        return mApiRequest;
    }

    /**
     * 获取新消息记录
     * 
     * @param tracker
     * @param handler
     */
    public void getNewMsgOfBusinessBridge(String tracker,
            GetNewMsgRequest getNewMsgRequest, ApiRequestListener handler,
            Integer operationType) {
        // Wraps the caller's request for the business-bridge message service's getMessage method.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("QiaoAPI");
        mApiRequest
                .setMethodName("getMessage");
        try {
            // A serialization failure is printed and the method continues, so the task still
            // starts with no parameter JSON. The wrappers built below follow the same pattern.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(getNewMsgRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 35, with operationType passed as the fourth argument.
        new AsyncTaskController(this.context,
                35, handler,
                operationType, mParameters).execute();
    }

    /**
     * 获取历史消息记录
     * 
     * @param handler
     */
    public void getOldMsgOfBusinessBridge(GetOldMsgRequest getOldMsgRequest,
            ApiRequestListener handler) {
        // The bare bean is sent with the session header and no tracker key.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", getOldMsgRequest);

        // Action 36 with fourth argument 1, a value no other call in this class passes.
        new AsyncTaskController(
                this.context,
                36,
                handler, 1, mParameters)
                .execute();
    }

    /**
     * 保存网络获取的商桥数据到本地数据库
     * 
     * @param newSitesList
     * @param handler
     */
    public void saveSitesMessageWhenRefresh(Object newSitesList,
            ApiRequestListener handler) {
        // The refreshed site list goes under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", newSitesList);

        // Action 38 with fourth argument 2.
        new AsyncTaskController(
                this.context,
                38,
                handler, 2, mParameters).execute();
    }

    /**
     * 获取某条消息提醒
     * 
     * @param tracker
     * @param handler
     * @param getRemindMsgOrderbyDateRequest
     */
    public void getRemindMsgOrderbyDateOfAccountMsg(String tracker,
            ApiRequestListener handler,
            GetRemindMsgOrderbyDateRequest getRemindMsgOrderbyDateRequest,
            Integer operationType) {

        // The caller's bean is sent unwrapped with the session header.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", getRemindMsgOrderbyDateRequest);
        mParameters.add("tracker", tracker);

        // Action 40, with operationType passed as the fourth argument.
        new AsyncTaskController(this.context,
                40,
                handler, operationType, mParameters).execute();

    }

    /**
     * 获取三种消息各自的数目
     * 
     * @param tracker
     * @param handler
     * @param mGetRemindMsgCountRequest
     */
    public void getRemindMsgCountOfAccountMsg(String tracker,
            ApiRequestListener handler,
            GetRemindMsgCountRequest mGetRemindMsgCountRequest) {

        // The caller's count request is sent unwrapped.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mGetRemindMsgCountRequest);
        mParameters.add("tracker", tracker);

        // Action 41 with fourth argument 0.
        new AsyncTaskController(this.context,
                41, handler,
                0, mParameters).execute();

    }

    /**
     * 网络获取的消息提醒存入本地数据库
     * 
     * @param accountMsgData
     * @param handler
     */
    public void saveOrUpdateLocalRemindMsgOfAccountMsg(
            ApiRequestListener handler, AccountMsgDataDto accountMsgData) {

        // The message data goes under save_obj, with no header or tracker.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", accountMsgData);

        // Action 42 with fourth argument 2.
        new AsyncTaskController(this.context,
                42, handler,
                2, mParameters).execute();
    }

    /**
     * 更新本地数据库的数据
     * 
     * @param handler
     * @param remindMsg
     */
    public void saveUpdateStateMsg(ApiRequestListener handler,
            RemindMSG remindMsg) {

        // The RemindMSG goes under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", remindMsg);

        // Action 53 with fourth argument 2.
        new AsyncTaskController(this.context,
                53, handler,
                2, mParameters).execute();
    }

    /**
     * 获取优化包状态
     * 
     * @param tracker
     * @param handler
     * @param aoPackageRequest
     */
    public void getAoPackageOfAO(String tracker, ApiRequestListener handler,
            AoPackageRequest aoPackageRequest, Integer operationType) {
        // A new two-entry condition map, client=app and neednewoptnum=1, is set on the caller's
        // bean before serializing, so the caller's object is changed as well.
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("neednewoptnum", "1");
        aoPackageRequest.setCondition(condition);
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        // Uses the same service name as the other AO methods below, which differ only in their
        // method name and condition map.
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("getAoPackageStatus");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoPackageRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        // Only the command query adds a sleep_time of 1000L; other commands go out without one.
        // With the constant written first, a null command simply adds no sleep.
        if ("query".equals(aoPackageRequest.getCommand())) {
            mParameters.add("sleep_time", 1000L);
        }
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 43, with operationType passed as the fourth argument.
        new AsyncTaskController(this.context,
                43, handler,
                operationType, mParameters).execute();

    }

    /**
     * 获取突破上线情况
     * 
     * @param tracker
     * @param handler
     * @param getAoAbstractRequest
     */
    public void getAoAbstractOfAO(String tracker, ApiRequestListener handler,
            GetAoAbstractRequest getAoAbstractRequest) {

        // No condition map is set here, unlike getAoPackageOfAO.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("getAoAbstract");
        try {
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(getAoAbstractRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        
        // The null check guards only the sleep_time decision. Serialization above has already run
        // with the bean as given.
        if (getAoAbstractRequest != null) {
            if ("query".equals(getAoAbstractRequest.getCommand())) {
                mParameters.add("sleep_time", 1000L);
            }
        }

        // Action 44 with fourth argument 0.
        new AsyncTaskController(this.context,
                44, handler,
                0, mParameters).execute();

    }

    /**
     * 获取优化明细
     * 
     * @param tracker
     * @param handler
     * @param getAoDetailRequest
     */
    public void getAoDetailOfAO(String tracker, ApiRequestListener handler,
            AoDetailRequest getAoDetailRequest) {

        // No condition is set. getAoDetailOfAONew calls the same remote method with a recalculate
        // condition under action 55.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("getAoDetail");
        try {
            mApiRequest
                    .setParameterJSON(JacksonUtil.obj2Str(getAoDetailRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 45 with fourth argument 0.
        new AsyncTaskController(this.context,
                45, handler,
                0, mParameters).execute();

    }

    /**
     * 一键提交
     * 
     * @param tracker
     * @param handler
     * @param aoApplyRequest
     */
    public void applyAllOfAO(String tracker, ApiRequestListener handler,
            AoApplyRequest aoApplyRequest) {

        // The caller's apply bean is serialized unchanged. getApplyResultOfAO sends the same bean
        // type to a different method.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("applyAll");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoApplyRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 46 with fourth argument 0.
        new AsyncTaskController(this.context,
                46, handler,
                0, mParameters).execute();

    }

    /**
     * 获取一键提交结果
     * 
     * @param tracker
     * @param handler
     * @param aoApplyRequest
     */
    public void getApplyResultOfAO(String tracker, ApiRequestListener handler,
            AoApplyRequest aoApplyRequest) {

        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        // Serializes the same AoApplyRequest type as applyAllOfAO, but for the method that returns
        // the apply status.
        mApiRequest.setMethodName("getApplyStatus");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoApplyRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // sleep_time 1000L is added on every call, with no command check, unlike getAoPackageOfAO
        // and getAoAbstractOfAO.
        mParameters.add("sleep_time", 1000L);
        // Action 47 with fourth argument 0.
        new AsyncTaskController(this.context,
                47,
                handler, 0, mParameters).execute();

    }

    /**
     * 获取上下线检验结果
     * 
     * @param tracker
     * @param handler
     * @param aoRequest
     */
    public void getBizEffCheckStateOfAO(String tracker,
            ApiRequestListener handler, AoRequest aoRequest) {

        // The caller's AoRequest is serialized unchanged, with no condition map added.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("getBizEffCheckState");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 48 with fourth argument 0.
        new AsyncTaskController(this.context,
                48, handler,
                0, mParameters).execute();
    }

    /*
     * gen 一键加词
     */
    public void fastAddKeywordsOfAO(String tracker, ApiRequestListener handler,
            FastAddKeywordsRequest fastAddKeywordsRequest) {

        // The bare bean is sent, not wrapped in an ApiRequest, with the session header.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", fastAddKeywordsRequest);
        mParameters.add("tracker", tracker);

        // Action 49 with fourth argument 0.
        new AsyncTaskController(this.context,
                49, handler,
                0, mParameters).execute();
    }

    /*
     * gen 一键加词下的自动生成核心词
     */
    public void generateCoreWord(String tracker, ApiRequestListener listener,
            AoRequest aoRequest, Integer operateType) {
        // Sets client=app and ucType=2 on the caller's bean, the same condition addCoreWordAction
        // and deleteCordWorldAction use. The caller's bean is changed.
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("ucType", "2");
        aoRequest.setCondition(condition);
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("generateCoreWord");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 54, with operateType passed as the fourth argument.
        new AsyncTaskController(this.context,
                54,
                listener, operateType, mParameters).execute();
    }

    /*
     * gen 优化明细修改接口
     */
    public void getAoDetailOfAONew(String tracker, ApiRequestListener listener,
            AoDetailRequest aoDetailRequest, Integer operateType, String wregion) {
        // Conditions client=app and recalculate=1 are always set. wregion is stored exactly as
        // passed, null included.
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("recalculate", "1");
        condition.put("wregion", wregion);
        // defcityidallowed is added only when the shared static string is exactly true. A null
        // value or any other text, for example TRUE, leaves it out.
        if (KeyPointThreadTask.isRegion2Opened != null && KeyPointThreadTask.isRegion2Opened.equals("true")) {
            condition.put("defcityidallowed", "true");
        }
        // The condition map replaces the one on the caller's bean object, which keeps the change
        // after the call.
        aoDetailRequest.setCondition(condition);
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("getAoDetail");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoDetailRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        // Adds performance_str, which getAoDetailOfAO does not send.
        parameters.add("performance", "performance_str");
        // Action 55, with operateType passed as the fourth argument.
        new AsyncTaskController(this.context,
                55,
                listener, operateType, parameters).execute();
    }

    /*
     * gen 未激活关键词列表页激活关键词
     */
    public void acitiveKeyword(String tracker,
            ActivateKeywordRequest keywords, ApiRequestListener handler) {

        // The activation bean goes unwrapped with url_param 2.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", keywords);
        mParameters.add("url_param", 2);
        mParameters.add("tracker", tracker);

        // Action 56 with fourth argument 0.
        new AsyncTaskController(this.context,
                56,
                handler, 0, mParameters).execute();
    }

    /*
     * get campaign info
     */
    public void getCampaignByCampaignId(String tracker,
            GetCampaignByCampaignIdRequest keywords, ApiRequestListener handler) {

        // The campaign lookup bean goes unwrapped, also with url_param 2.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", keywords);
        mParameters.add("url_param", 2);
        mParameters.add("tracker", tracker);

        // Action 57 with fourth argument 0.
        new AsyncTaskController(this.context,
                57, handler,
                0, mParameters).execute();
    }

    /**
     * Sets the same client and ucType condition as generateCoreWord on the caller's bean, wraps it
     * for the addCoreWord method, and sends it under action 59.
     */
    public void addCoreWordAction(String tracker, CoreWordRequest coreWordRequest, ApiRequestListener listener) {
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("ucType", "2");
        coreWordRequest.setCondition(condition);
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("addCoreWord");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(coreWordRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        new AsyncTaskController(this.context,
                59, listener, 0, mParameters).execute();
    }

    /**
     * Mirror of addCoreWordAction that wraps the bean for the deleteCoreWord method, with the same
     * condition map, and sends it under action 61.
     */
    public void deleteCordWorldAction(String tracker, CoreWordRequest aoRequest, ApiRequestListener listener) {
        Map<String, String> condition = new HashMap<String, String>();
        condition.put("client", "app");
        condition.put("ucType", "2");
        aoRequest.setCondition(condition);
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("NikonAPI2DR");
        mApiRequest.setMethodName("deleteCoreWord");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        new AsyncTaskController(this.context,
                61,
                listener, 0, mParameters).execute();
    }

    /**
     * 保存计算出来的所有消息数目到本地数据库
     * 
     * @param mGetRemindMsgCountResponse
     * @param handler
     */
    public void saveRemindMsgCountOfAccountMsg(
            GetRemindMsgCountResponse mGetRemindMsgCountResponse,
            ApiRequestListener handler) {

        // The count response goes under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mGetRemindMsgCountResponse);

        // Action 60 with fourth argument 2.
        new AsyncTaskController(this.context,
                60, handler,
                2, mParameters)
                .execute();

    }

    /**
     * 保存分类消息的最新消息ID
     */

    public void saveClassifyMsgCount(final Long newestMsgIdLocal) {
        // The work runs on a new thread and the method returns at once. A getClassifyMsgCount
        // called right after may still read the previous value.
        try {
            new Thread() {
                public void run() {
                    try {
                        String classicNewestMsgIds = null;
                        // The key prefix is the in-memory user name, or the stored account_key
                        // when that is null or empty.
                        classicNewestMsgIds = UmbrellaApplication.USERNAME;
                        if (classicNewestMsgIds == null
                                || classicNewestMsgIds.equals("")) {
                            classicNewestMsgIds = Utils
                                    .getSharedPreferencesValue(
                                            MelvilixAPIRequest.this.context,
                                            "account_key");
                            
                        }
                        // Key = prefix + classicnewestMsgID; user u1 gives u1classicnewestMsgID.
                        // getClassifyMsgCount builds the same key, so both must keep this rule.
                        classicNewestMsgIds = classicNewestMsgIds
                                + "classicnewestMsgID";
                        ParseResponse.saveClassifyMsgCount(
                                classicNewestMsgIds,
                                MelvilixAPIRequest.this.context,
                                newestMsgIdLocal);
                    } catch (Exception e) {
                        // Failures inside the thread are printed and dropped, and the caller gets
                        // no signal of them.
                        e.printStackTrace();
                    }
                }

            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分类消息的最新消息ID
     */
    public Long getClassifyMsgCount(Context baseContext) {
        // -1 is returned when anything in the lookup throws, so callers can tell a failed read
        // from a stored id.
        Long ClassifyMsgCount = -1L;
        try {
            String classicNewestMsgIds = null;
            // Same prefix choice as saveClassifyMsgCount, but read through the Context passed in
            // rather than the field. With user u1 the key is u1classicnewestMsgID.
            classicNewestMsgIds = UmbrellaApplication.USERNAME;
            if (classicNewestMsgIds == null || classicNewestMsgIds.equals("")) {
                classicNewestMsgIds = Utils
                        .getSharedPreferencesValue(
                                baseContext,
                                "account_key");
            }
            classicNewestMsgIds = classicNewestMsgIds
                    + "classicnewestMsgID";
            // Reads synchronously on the calling thread, unlike the threaded save.
            ClassifyMsgCount = ParseResponse.getClassifyMsgCount(
                    classicNewestMsgIds, baseContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ClassifyMsgCount;
    }

    /**
     * 查询短语联想词
     */
    public void searchKeyWordAction(String tracker,
            GetSearchKeywordRequest keywords, ApiRequestListener listener) {
        // Wraps the caller's bean for KeywordSearchAPI getSearchKeyword.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("KeywordSearchAPI");
        mApiRequest.setMethodName("getSearchKeyword");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(keywords));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 62 with fourth argument 0.
        new AsyncTaskController(this.context,
                62, listener, 0,
                mParameters).execute();
    }

    /**
     * 保存商桥新消息数目到本地数据库
     * 
     * @param mGetNewMsgCountResponse
     * @param handler
     */
    public void saveBusinessBridgeMes(
            GetNewMsgCountResponse mGetNewMsgCountResponse,
            ApiRequestListener handler) {

        // The count response goes under save_obj, with no header or tracker.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", mGetNewMsgCountResponse);

        // Action 64 with fourth argument 2.
        new AsyncTaskController(this.context,
                64, handler,
                2, mParameters)
                .execute();
    }
    
    /**
     * 新增关键词或账户端否卖
     * 
     */
    public void addKeyword(String tracker, ApiRequestListener handler,
    		AddKeywordRequest addKeywordRequest) {
        // The bare AddKeywordRequest is sent with the session header.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", addKeywordRequest);
        mParameters.add("tracker", tracker);
        // Action 65 with fourth argument 0.
        new AsyncTaskController(this.context,
                65, handler, 0, mParameters)
                .execute();
    }

    /**
     * 预计消耗金额消费天数
     * 
     */
    public void estimateCostDayAction(String tracker, GetBalanceInfoRequest keywords,
            ApiRequestListener listener) {
        // Wraps the balance bean for AccountAPI getEstimateConsumeDays.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("AccountAPI");
        mApiRequest.setMethodName("getEstimateConsumeDays");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(keywords));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 66 with fourth argument 0.
        new AsyncTaskController(this.context,
                66, listener, 0,
                mParameters).execute();
    }

    /**
     * 获取计划下面所有单元信息
     * 
     */
    public void getAdgroupByCampaignId(String tracker, GetAdgroupByCampaignIdRequest getAdgroupByCampaignIdRequest,
            ApiRequestListener handler) {
        // The caller's bean is sent unwrapped.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", getAdgroupByCampaignIdRequest);
        mParameters.add("tracker", tracker);
        // Action 68 with fourth argument 0.
        new AsyncTaskController(this.context,
                68,
                handler, 0, mParameters).execute();
    }

    /**
     * gen获取AO套餐
     * 
     */
    public void getAOPackagesAction(String tracker, AOPackagesRequest aoPackagesRequest, ApiRequestListener listener) {
        // Wraps the package request for FrontPageAPI getAOPackages.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("FrontPageAPI");
        mApiRequest.setMethodName("getAOPackages");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(aoPackagesRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");

        // Action 67 with fourth argument 0.
        new AsyncTaskController(this.context,
                67, listener, 0, parameters).execute();
    }
    /**
     * gen 聚合请求
     */
    public void batchRequest(String tracker, BatchRequest batchRequest,ApiRequestListener listener){
        // Same BatchAPI getBatchResult pair as the batch in getNewMsgCountOfBusinessBridge. Here
        // the caller supplies the batch, it goes out under action 71 rather than 207, and errors
        // are printed rather than logged.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("BatchAPI");
        mApiRequest.setMethodName("getBatchResult");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(batchRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        // Action 71 with fourth argument 0.
        new AsyncTaskController(this.context,
                71,
                listener, 0, parameters).execute();
    }
    
    /**
     * 保存是否需要显示新建单元提示
     * @param state
     */
    public void saveIntellectNeedNewUnitHint(boolean state){
        // The same string names both the preferences file and the key. commit writes synchronously
        // on the calling thread before returning.
        SharedPreferences prefs = context.getSharedPreferences(INTELLECT_NEED_NEW_UNIT_HINT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(INTELLECT_NEED_NEW_UNIT_HINT, state);
        editor.commit();
    }
    
    /**
     * Returns imei followed by the device id, or just imei when the id is null; an id of 123 gives
     * imei123. getDeviceId is called twice, once for the null test and once for the value.
     */
    public String getIMEI() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = null;
        if (tm.getDeviceId() == null) {
            IMEI = "imei";
        } else {
            IMEI = "imei" + tm.getDeviceId();
        }
        return IMEI;
    }
    
    /**
     * 获取是否需要显示新建单元提示
     */
    public boolean getIntellectNeedNewUnitHint(){
        SharedPreferences prefs = context.getSharedPreferences(INTELLECT_NEED_NEW_UNIT_HINT, Context.MODE_PRIVATE);
        // Defaults to true until saveIntellectNeedNewUnitHint has stored a value.
        return prefs.getBoolean(INTELLECT_NEED_NEW_UNIT_HINT, true);
    }

    /**
     * Shared by the save and get methods above, which must agree on both the file name and the
     * key.
     */
    private static final String INTELLECT_NEED_NEW_UNIT_HINT = "INTELLECT_NEED_NEW_UNIT_HINT";
    
    /**
     * 注册信息到Drpt
     * 
     * @param tracker
     * @param registerParam
     * @param handler
     */
    public void registerInfo(String tracker, RegisterParam registerParam,
            ApiRequestListener handler) {
        MelvilixParameters mParameters = new MelvilixParameters();
        // The header key holds null here and in registerUseridAfterSuccessLogin, so these two
        // requests go out without the session header.
        mParameters.add("header", null);
        mParameters.add("body", registerParam);
        mParameters.add("tracker", tracker);
        // Action 69 with fourth argument 0.
        new AsyncTaskController(this.context,
                69,
                handler, 0, mParameters).execute();
    }

    /**
     * 登录后，将userid发送给Drpt
     * 
     * @param tracker
     * @param registerUseridParam
     * @param handler
     */
    public void registerUseridAfterSuccessLogin(String tracker,
            RegisterUseridParam registerUseridParam, ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        // Null header, as in registerInfo.
        mParameters.add("header", null);
        mParameters.add("body", registerUseridParam);
        mParameters.add("tracker", tracker);
        // Action 70 with fourth argument 0.
        new AsyncTaskController(
                this.context,
                70,
                handler, 0, mParameters).execute();
    }

    /**
     * 获取我的账户信息
     * 
     * @param tracker
     * @param handler
     */
    public void getMyAccountInfo(String tracker, ApiRequestListener handler) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("AccountAPI");
        mApiRequest.setMethodName("getAccount");
        // A new AccountInfoRequest with flag fixed at 1; the caller supplies nothing but the
        // tracker.
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
        accountInfoRequest.setFlag(1);
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(accountInfoRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 72 with fourth argument 0.
        new AsyncTaskController(this.context,
                72, handler,
                0, mParameters).execute();
    }

    /**
     * 批量获取计划报客户的告数据
     * 
     * @param tracker
     * @param listener
     */
    public void getPlansList(String tracker, ReportRequest reportRequest,
            ApiRequestListener listener) {

        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getPlans");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(reportRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        // The performance value here is the text performance, while the other calls that add this
        // key use performance_str.
        parameters.add("performance", "performance");
        // Action 76 with fourth argument 0.
        new AsyncTaskController(this.context,
                76, listener, 0,
                parameters).execute();
    }

    /**
     * 查询计划id获取计划数据
     * 
     * @param tracker
     * @param tCampaignId
     * @param listener
     */
    public void getPlanInfo(String tracker, Long tCampaignId, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getPlanById");
        try {
            // The bare Long is serialized as the parameter JSON, so an id of 42 becomes the text
            // 42.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(tCampaignId));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 77 with fourth argument 0.
        new AsyncTaskController(this.context, 77, listener, 0,
                mParameters).execute();
    }

    /**
     * 批量请求关键词报客户的告数据
     * 
     * @param tracker
     * @param listener
     */
    public void getKeywordsList(String tracker, ReportRequest reportRequest,
            ApiRequestListener listener) {
        // Turns on suggestions in the caller's bean before serializing, so the caller's object is
        // changed.
        reportRequest.enableGetSuggestion();
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getKeywords");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(reportRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        // Action 78 with fourth argument 0.
        new AsyncTaskController(this.context,
                78, listener, 0,
                parameters).execute();
    }

    /**
     * 获取关键字
     * 
     */
    public void getKeywordInfo(String tracker, Long keywordId, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getKeywordById");
        try {
            // The bare keyword id is serialized in the same way as getPlanInfo.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(keywordId));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 79 with fourth argument 0.
        new AsyncTaskController(this.context, 79, listener,
                0, mParameters).execute();
    }

    /**
     * 分页获取创意id
     * 
     */
    public void getCreativesList(String tracker, GetAllCreativesRequest reportRequest,
            ApiRequestListener listener) {
        // Wraps the paging bean for ReportV3API getAllCreatives.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getAllCreatives");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(reportRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        // Action 104 with fourth argument 0.
        new AsyncTaskController(this.context,
                104, listener, 0,
                parameters).execute();
    }

    /**
     * 查询创意id获取创意数据
     * 
     */
    public void getCreativeInfo(String tracker, GetCreativeByCreativeIdRequest accountID,
            ApiRequestListener listener) {
        // The parameter named accountID is a creative-id request, serialized unchanged.
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getCreativeByCreativeId");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(accountID));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 105 with fourth argument 0.
        new AsyncTaskController(this.context, 105, listener,
                0, mParameters).execute();
    }

    /**
     * 查询创意id获取影子创意数据
     */
    public void getShadowCreativeByCreativeId(String tracker, GetCreativeByCreativeIdRequest accountID,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        // Same bean type as getCreativeInfo, but for the shadow-creative method.
        mApiRequest.setMethodName("getShadowCreativeByCreativeId");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(accountID));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 109 with fourth argument 0.
        new AsyncTaskController(this.context, 109,
                listener, 0, mParameters).execute();
    }

    /**
     * 批量请求单元的报客户的告数据
     * 
     * @param tracker
     * @param listener
     */
    public void getAdgroupList(String tracker, ReportRequest reportRequest,
            ApiRequestListener listener) {

        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        // Wraps the report bean for ReportV3API getUnits.
        mApiRequest.setMethodName("getUnits");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(reportRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        // Action 80 with fourth argument 0.
        new AsyncTaskController(this.context,
                80, listener, 0,
                parameters).execute();
    }

    /*
     * 获取消息阅读状态
     */
    public void getPushMsgIsRead(String tracker, long[] msgids, int codeMsg,
            ApiRequestListener listener) {
        // Builds the read-status bean from the ids, the user name in Utils and the code. No
        // session header is added.
        GetReadStatusRequest readRequest = new GetReadStatusRequest();
        readRequest.setMessageids(msgids);
        readRequest.setUsername(Utils.getUserName(this.context));
        readRequest.setCode(codeMsg);

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", readRequest);
        mParameters.add("tracker", tracker);
        // Action 81 with fourth argument 0.
        new AsyncTaskController(this.context,
            81, listener, 0,
            mParameters).execute();
    }

    /**
     * 添加在投单元
     */
    public void sendAddAdgroupRequest(String tracker, AddAdgroupRequest param,
            ApiRequestListener handler) {
        // The caller's AddAdgroupRequest is sent unwrapped.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", param);
        mParameters.add("tracker", tracker);

        // Action 82 with fourth argument 0.
        new AsyncTaskController(this.context,
                82,
                handler, 0, mParameters).execute();
    }

    /**
     * 修改单元名称
     */
    public void updateAdgroupName(String tracker,
            UpdateAdgroupRequest mUpdateAdgroupRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateAdgroupRequest);
        // url_param 0, the same as updateAdgroupPrice, so only the action numbers 86 and 83
        // separate the two.
        mParameters.add("url_param", 0);
        mParameters.add("tracker", tracker);

        new AsyncTaskController(
                this.context,
                86,
                handler, 0, mParameters).execute();

    }
    
    /**
     * 修改单元出价
     */
    public void updateAdgroupPrice(String tracker,
            UpdateAdgroupRequest mUpdateAdgroupRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateAdgroupRequest);
        // The same parameters as updateAdgroupName.
        mParameters.add("url_param", 0);
        mParameters.add("tracker", tracker);

        // Action 83 with fourth argument 0.
        new AsyncTaskController(this.context,
                83, handler,
                0, mParameters).execute();
    }

    /**
     * 获取单元信息
     */
    public void getAdgroupInfo(String tracker, Long adgroupId, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getUnitById");
        try {
            // The bare adgroup id is serialized as the parameter JSON.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(adgroupId));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 84 with fourth argument 0.
        new AsyncTaskController(this.context, 84, listener, 0,
                mParameters).execute();
    }

    /**
     * 暂停启用单元
     */
    public void updateAdgroupPauseState(String tracker,
            UpdateAdgroupRequest mUpdateAdgroupRequest,
            ApiRequestListener handler) {

        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mUpdateAdgroupRequest);
        // url_param 2, as in the other pause-state calls.
        mParameters.add("url_param", 2);
        mParameters.add("tracker", tracker);

        // Action 85 with fourth argument 0.
        new AsyncTaskController(this.context,
                85,
                handler, 0, mParameters).execute();
    }

    /**
     * 设置消息同步开关状态，from消息同步
     */
    public void setMsgSyncStatus(String tracker, ApiRequestListener listener,
            Integer status) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("modSyncStatus");
        try {
            // The bare Integer status is serialized, so 1 becomes the text 1.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(status));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 87 with fourth argument 0.
        new AsyncTaskController(this.context,
                87, listener, 0,
                mParameters).execute();
    }

    /**
     * 获取消息同步开关状态，from消息同步
     */
    public void getMsgSyncStatus(String tracker, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("getSyncStatus");
        try {
            // The get calls of MessageAPI send a serialized EmptyRequest as their parameter.
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(new EmptyRequest()));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 88 with fourth argument 0.
        new AsyncTaskController(this.context,
                88, listener, 0,
                mParameters).execute();
    }

    /**
     * 获取订阅状态，from消息同步
     */
    public void getMsgSubStatus(String tracker, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("getSubStatus");
        try {
            // Also an EmptyRequest parameter.
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(new EmptyRequest()));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 89 with fourth argument 0.
        new AsyncTaskController(this.context,
                89, listener, 0,
                mParameters).execute();
    }

    /**
     * 设置订阅状态，from消息同步
     */
    public void setMsgSubStatus(String tracker, ApiRequestListener listener,
            SubStatus subStatus) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("modSubStatus");
        try {
            // The caller's SubStatus is serialized unchanged.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(subStatus));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 90 with fourth argument 0.
        new AsyncTaskController(this.context,
                90, listener, 0,
                mParameters).execute();
    }

    /**
     * 获取免扰状态，from消息同步
     */
    public void getMsgDNDStatus(String tracker, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("getDNDStatus");
        try {
            // An EmptyRequest parameter, like the other MessageAPI get calls.
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(new EmptyRequest()));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 91 with fourth argument 0.
        new AsyncTaskController(this.context,
                91, listener, 0,
                mParameters).execute();
    }

    /**
     * 设置免扰状态，from消息同步
     */
    public void setMsgDNDStatus(String tracker, ApiRequestListener listener,
            DND dnd) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("modDNDStatus");
        try {
            // The caller's DND bean is serialized unchanged.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(dnd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 92 with fourth argument 0.
        new AsyncTaskController(this.context,
                92, listener, 0,
                mParameters).execute();
    }

    /*
     * 获取通用消息方式
     */
    public void getMessages(String tracker, MessageRequest messageRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("getMessages");
        try {
            // The caller's message request is serialized unchanged.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(messageRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        // Action 93 with fourth argument 0.
        new AsyncTaskController(this.context,
                93, listener, 0,
                parameters).execute();
    }

    /*
     * 获取消息阅读状态
     */
    public void getReadingStatus(String tracker,
            ReadingStatusRequest readingStatusRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        // Sent to MessageAPI syncReadStatus.
        mApiRequest.setMethodName("syncReadStatus");
        try {
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(readingStatusRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 94 with fourth argument 0.
        new AsyncTaskController(this.context,
                94, listener, 0,
                mParameters).execute();
    }

    /*
     * 获取未阅读消息数目
     */
    public void getUnreadMessageCount(String tracker,
            ApiRequestListener listener, int[] categorys) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("MessageAPI");
        mApiRequest.setMethodName("getMessagesCount");
        UnreadMessageCountRequest countRequest = new UnreadMessageCountRequest();
        // The category array is set on a new count request as given, null included.
        countRequest.setCategorys(categorys);
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(countRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        // Action 95 with fourth argument 0.
        new AsyncTaskController(this.context,
                95, listener, 0,
                parameters).execute();
    }

    /*
     * 获取实时数据
     */
    public void getRealTimeData(String tracker, ApiRequestListener listener,
            RealTimeRequestType realTimeRequestType) {
        RealTimeRequest mReportRequest = new RealTimeRequest();
        // The caller's type is wrapped in a new RealTimeRequest and sent unwrapped, with url_param
        // 2.
        mReportRequest.setRealTimeRequestTypes(realTimeRequestType);

        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", mReportRequest);
        params.add("url_param", 2);
        params.add("tracker", tracker);

        // Action 97 with fourth argument 0.
        new AsyncTaskController(this.context,
                97, listener, 0,
                params).execute();
    }

    /**
     * Wraps the caller's payment bean for the payment service's submit method, and sends it under
     * action 96.
     */
    public void submitUnionpay(String tracker,
            SubmitUnionpayRequest mSubmitUnionpayRequest,
            ApiRequestListener handler) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("UnionPayAPI");
        mApiRequest.setMethodName("submitUnionpay");
        try {
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(mSubmitUnionpayRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        new AsyncTaskController(this.context,
                96, handler, 0,
                mParameters).execute();
    }

    /**
     * 查询计划下单元
     * 
     * @param tracker
     * @param keywords
     * @param handler
     */
    public void getAdgroupsByPlanId(String tracker, GetReportByIdRequest keywords,
            ApiRequestListener handler) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        // Sent to SearchServiceAPI getUnitsByPlan; unlike the keyword lookups below, suggestions
        // are not enabled.
        mApiRequest.setMethodName("getUnitsByPlan");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(keywords));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);

        // Action 101 with fourth argument 0.
        new AsyncTaskController(this.context,
                101, handler, 0,
                mParameters).execute();
    }

    /**
     * gen站内查询 查询在投单元
     * 
     */
    public void searchAdgroupAction(String tracker, AdgroupBySearchRequest adgroupBySearchRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        // Sent to SearchServiceAPI getAdgroupBySearch.
        mApiRequest.setMethodName("getAdgroupBySearch");
        try {
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(adgroupBySearchRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", mApiRequest);
        params.add("tracker", tracker);

        // Action 98 with fourth argument 0.
        new AsyncTaskController(this.context,
                98, listener, 0, params)
                .execute();
    }

    /**
     * 查询计划下关键词
     * 
     * @param tracker
     * @param keywords
     * @param handler
     */
    public void getKeywordByPlanId(String tracker, GetReportByIdRequest keywords,
            ApiRequestListener handler) {
        // Enables suggestions on the caller's bean before serializing, as getKeywordByUnitId does.
        keywords.enableGetSuggestion();
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        mApiRequest.setMethodName("getKeywordsByPlan");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(keywords));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 102 with fourth argument 0.
        new AsyncTaskController(this.context,
                102, handler, 0,
                mParameters).execute();
    }

    /**
     * 查询单元下关键词
     * 
     * @param tracker
     * @param keywords
     * @param handler
     */
    public void getKeywordByUnitId(String tracker, GetReportByIdRequest keywords,
            ApiRequestListener handler) {
        // The same suggestion step as getKeywordByPlanId.
        keywords.enableGetSuggestion();
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        mApiRequest.setMethodName("getKeywordsByUnit");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(keywords));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 103 with fourth argument 0.
        new AsyncTaskController(this.context,
                103, handler, 0,
                mParameters).execute();
    }

    /**
     * gen站内查询 查询计划
     * 
     */
    public void searchCampaignAction(String tracker,
            CampaignBySearchRequest campaignBySearchRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        // Sent to SearchServiceAPI getCampaignBySearch.
        mApiRequest.setMethodName("getCampaignBySearch");
        try {
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(campaignBySearchRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", mApiRequest);
        params.add("tracker", tracker);

        // Action 99 with fourth argument 0.
        new AsyncTaskController(this.context,
                99, listener, 0,
                params).execute();
    }

    /**
     * gen站内查询 查询关键词
     * 
     */
    public void searchKeywordInsideAction(String tracker,
            KeywordBySearchRequest keywordBySearchRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        // Sent to SearchServiceAPI getKeywordBySearch.
        mApiRequest.setMethodName("getKeywordBySearch");
        try {
            mApiRequest.setParameterJSON(JacksonUtil
                    .obj2Str(keywordBySearchRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", mApiRequest);
        params.add("tracker", tracker);

        // Action 100 with fourth argument 0.
        new AsyncTaskController(this.context,
                100, listener, 0,
                params).execute();
    }

    /**
     * 查询单元下创意
     * 
     * @param tracker
     * @param creativeRequest
     * @param handler
     */
    public void getCreativeByAdgroupId(String tracker, GetReportByIdRequest creativeRequest,
            ApiRequestListener handler) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("SearchServiceAPI");
        // Suggestions are not enabled for creative lookups.
        mApiRequest.setMethodName("getCreativeByUnitId");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(creativeRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 106 with fourth argument 0.
        new AsyncTaskController(this.context,
                106, handler, 0,
                mParameters).execute();
    }

    /**
     * A text-body call like preLogin, with the function name sendSms. Unlike the login methods,
     * serialization errors are caught and printed, and no task is started, so the listener is
     * never called.
     */
    public void doVerificationFirst(String tracker, String username,
            SendSmsRequest data, ApiRequestListener handler) {
        final String functionName = "sendSms";

        // deviceid
        DeviceAttribute mDeviceAttribute = new DeviceAttribute(this.context);
        // The device id becomes the fourth body field; it is not stored in UUID here.
        String uuid = mDeviceAttribute.getIMEI(this.context);

        try {
            String jsonRequest;
            jsonRequest = JacksonUtil.obj2Str(data);
            StringBuilder requestBuilder = new StringBuilder();
            requestBuilder.append(username).append('|');// accontID
            requestBuilder.append(
                    ConfigEnvironAttributes.getToken(this.context)).append('|');// accountToken
            requestBuilder.append(functionName).append('|');
            requestBuilder.append(uuid).append('|');
            requestBuilder.append(jsonRequest);

            MelvilixParameters mParameters = new MelvilixParameters();
            mParameters.add("body", requestBuilder);
            mParameters.add("tracker", tracker);

            // Action 107 with fourth argument 0, reached only when serialization succeeded.
            new AsyncTaskController(this.context,
                    107, handler,
                    0, mParameters).execute();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout and error handling as doVerificationFirst, with the function name verifySms.
     */
    public void doVerificationSecond(String tracker, String username,
            VerifySmsRequest data, ApiRequestListener handler) {
        final String functionName = "verifySms";

        // deviceid
        DeviceAttribute mDeviceAttribute = new DeviceAttribute(this.context);
        String uuid = mDeviceAttribute.getIMEI(this.context);

        try {
            String jsonRequest;
            jsonRequest = JacksonUtil.obj2Str(data);
            StringBuilder requestBuilder = new StringBuilder();
            requestBuilder.append(username).append('|');// accontID
            requestBuilder.append(
                    ConfigEnvironAttributes.getToken(this.context)).append('|');// accountToken
            requestBuilder.append(functionName).append('|');
            requestBuilder.append(uuid).append('|');
            requestBuilder.append(jsonRequest);

            MelvilixParameters mParameters = new MelvilixParameters();
            mParameters.add("body", requestBuilder);
            mParameters.add("tracker", tracker);

            // Action 108 with fourth argument 0, reached only when serialization succeeded.
            new AsyncTaskController(this.context,
                    108, handler, 0,
                    mParameters).execute();
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the creative update bean without url_param, under action 111, with fourth argument 0.
     */
    public void updateCreative(String tracker,
            UpdateCreativeRequest mUpdateCreativeRequest, ApiRequestListener handler) {
        MelvilixParameters params = new MelvilixParameters();
        params.add("header", getHeader3());
        params.add("body", mUpdateCreativeRequest);
        params.add("tracker", tracker);
        new AsyncTaskController(this.context,
                111, handler,
                0, params).execute();
    }
    
    /**
     * 缓存该用户的信息
     * 
     * @param accountData
     */
    public void saveAccountByUsername(Object accountData,
            ApiRequestListener handler) {
        // The account data goes under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", accountData);
        // Action 112 with fourth argument 2.
        new AsyncTaskController(
                this.context,
                112,
                handler, 2, mParameters).execute();
    }

    /**
     * 通过用户名 更新该用户的密码
     * 
     * @param accountData
     */
    public void updateAccountByUsername(Object accountData,
            ApiRequestListener handler) {
        // Same save_obj key as the save call, under a different action.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", accountData);
        // Action 113 with fourth argument 2.
        new AsyncTaskController(this.context,
                113,
                handler, 2, mParameters)
                .execute();

    }

    /**
     * 删除指定的账户
     * 
     * @param accountData
     */
    public void deleteAccountByUsername(Object accountData,
            ApiRequestListener handler) {
        // The delete call also passes its data under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", accountData);
        // Action 114 with fourth argument 2.
        new AsyncTaskController(this.context,
                114,
                handler, 2, mParameters)
                .execute();
    }

    /**
     * 获取数据库中存在的所有账户
     * 
     * @param handler
     */
    public void getAllAccounts(ApiRequestListener handler) {
        // Empty parameters, yet the fourth argument is 2, the value the save_obj calls pass, not
        // the 3 of the body lookups.
        MelvilixParameters mParameters = new MelvilixParameters();
        new AsyncTaskController(this.context,
                115,
                handler, 2, mParameters).execute();
    }
    
    /**
     * Local lookup keyed by the chat id under body, sent under action 132 with fourth argument 3.
     */
    public void getAllChatMessage(long chatImid, ApiRequestListener handler) {
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", chatImid);

        new AsyncTaskController(this.context,
                132, handler,
                3, mParameters).execute();
    }
    
    /**
     * Local update: the request goes under update_obj, and like every update_obj call here it
     * passes 4 as the fourth argument, under action 134.
     */
    public void updateMessageStatus(UpdateChatMessageRequest request, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("update_obj", request);

        new AsyncTaskController(this.context,
                134, handler,
                4, mParameters).execute();
    }
    
    /**
     * Same update_obj path as updateMessageStatus, with a MessageChat, under action 135.
     */
    public void updateMessage(MessageChat request, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("update_obj", request);

        new AsyncTaskController(this.context,
                135, handler,
                4, mParameters).execute();
    }
    
    /**
     * Passes only the chat id under update_obj, under action 136.
     */
    public void updateUnSuccessMessage(long chatImid, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("update_obj", chatImid);

        new AsyncTaskController(this.context,
                136, handler,
                4, mParameters).execute();
    }
    
    /**
     * Inserts through save_obj with fourth argument 2, under action 137.
     */
    public void insertMessage(MessageChat msg, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", msg);
        new AsyncTaskController(
                this.context,
                137,
                handler, 2, mParameters).execute();
    }
    
    /**
     * The id text goes under body as given, under action 138.
     */
    public void findMessageByIds(String ids, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", ids);

        new AsyncTaskController(this.context,
                138, handler,
                3, mParameters).execute();
    }    
    
    /**
     * A single id under body, under action 139.
     */
    public void findMessageById(long id, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", id);

        new AsyncTaskController(this.context,
                139, handler,
                3, mParameters).execute();
    }
    
    /**
     * The target id under body, under action 140.
     */
    public void getMinMessageID(long targetId, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", targetId);

        new AsyncTaskController(this.context,
                140, handler,
                3, mParameters).execute();
    }
    
    /**
     * The paging request under body, under action 141.
     */
    public void getPageChatMessage(GetChatMessageRequest request, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", request);

        new AsyncTaskController(this.context,
                141, handler,
                3, mParameters).execute();
    }

    /**
     * 获取全部APP信息
     * 
     * @param tracker
     * @param getAllAppsRequestbean
     * @param handler
     * @param getServerOrLocal
     */
    public void getAllApps(String tracker,
            GetAllAppsRequest getAllAppsRequestbean,
            ApiRequestListener handler, int getServerOrLocal) {

        // getServerOrLocal is passed unchanged as the fourth argument.
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", getAllAppsRequestbean);
        parameters.add("tracker", tracker);
        // Action 116.
        new AsyncTaskController(this.context,
                116, handler,
                getServerOrLocal, parameters).execute();
    }

    /**
     * 获取所有的Conversations
     * 
     * @param handler
     */
    public void getAllConversations(ApiRequestListener handler) {
        // Empty parameters with fourth argument 2.
        MelvilixParameters mParameters = new MelvilixParameters();
        // Action 118.
        new AsyncTaskController(this.context,
                118,
                handler, 2, mParameters).execute();
    }

    /**
     * 增加Conversations
     * 
     * @param Conversations
     */
    public void saveConversations(Object Conversations,
            ApiRequestListener handler) {
        // The conversations go under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", Conversations);
        // Action 119 with fourth argument 2.
        new AsyncTaskController(
                this.context,
                119,
                handler, 2, mParameters).execute();
    }

    /**
     * 删除Conversations
     * 
     * @param Conversations
     */
    public void deleteConversations(Object Conversations,
            ApiRequestListener handler) {
        // The delete also passes its data under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", Conversations);
        // Action 120 with fourth argument 2.
        new AsyncTaskController(
                this.context,
                120,
                handler, 2, mParameters)
                .execute();
    }

    /**
     * 更新Conversations
     * 
     * @param Conversations
     * @param handler
     */
    public void updateConversations(Object Conversations,
            ApiRequestListener handler) {
        // The update passes its data under save_obj, not under update_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", Conversations);
        // Action 121 with fourth argument 2.
        new AsyncTaskController(this.context,
                121,
                handler, 2, mParameters)
                .execute();

    }

    /**
     * 删除所有重复的Conversations
     * 
     * @param handler
     */
    public void deleteOverConversations(ApiRequestListener handler) {
        // Empty parameters.
        MelvilixParameters mParameters = new MelvilixParameters();
        // Action 122 with fourth argument 2.
        new AsyncTaskController(this.context,
                122,
                handler, 2, mParameters).execute();
    }
    
    /**
     * 根据对方的UID获取指定的会话对象
     * 
     * @param Conversations
     */
    public void findConversationByOppsiteUid(Object Conversations,
            ApiRequestListener handler) {
        // The lookup object is passed under save_obj.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", Conversations);
        // Action 123 with fourth argument 2.
        new AsyncTaskController(
                this.context,
                123,
                handler, 2, mParameters).execute();
    }
    
    /**
     * 将该会话设为已读
     * 
     * @param Conversations
     */
    public void setConversationAsReaded(Object Conversations,
            ApiRequestListener handler) {
        // Under save_obj again, here for the read mark.
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("save_obj", Conversations);
        // Action 168 with fourth argument 2.
        new AsyncTaskController(
                this.context,
                168,
                handler, 2, mParameters).execute();
    }
    
    
    
    /**
     * Local lookup of one visitor by id, under action 142 with fourth argument 3.
     */
    public void getVisitorById(long id, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("body", id);

        new AsyncTaskController(this.context,
                142, handler,
                3, mParameters).execute();    
    }
    
    /**
     * Local update through update_obj with fourth argument 4, under action 145.
     */
    public void updateVisitor(UpdateVisitorRequest request, ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("update_obj", request);

        new AsyncTaskController(this.context,
                145, handler,
                4, mParameters).execute();    
    }
    
    /**
     * Empty parameters under action 146 with fourth argument 2.
     */
    public void setAllVisitorsOffline(ApiRequestListener handler){
        MelvilixParameters mParameters = new MelvilixParameters();
        new AsyncTaskController(this.context,
                146,
                handler, 2, mParameters).execute();
    }
    
    
    
    /**
     * 获取设置信息
     * 
     * @param tracker
     * @param settingRequest
     * @param listener
     * @param getServerOrLocal
     */
    public void getSettings(String tracker,
            GetSettingsRequest settingRequest,
            ApiRequestListener listener, int getServerOrLocal) {

        // getServerOrLocal is passed unchanged as the fourth argument.
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", settingRequest);
        parameters.add("tracker", tracker);
        // Action 128.
        new AsyncTaskController(this.context,
                128, listener,
                getServerOrLocal, parameters).execute();
        
    }
    
    /**
     * 更新我的应用
     * 
     * @param tracker
     * @param updateMyAppsRequest
     * @param listener
     * @param getServerOrLocal
     */
    public void updateMyApps(String tracker,
            UpdateMyAppsRequest updateMyAppsRequest,
            ApiRequestListener listener, int getServerOrLocal) {

        // The caller's request is sent unwrapped with the session header.
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", updateMyAppsRequest);
        parameters.add("tracker", tracker);
        // Action 129, with getServerOrLocal as the fourth argument.
        new AsyncTaskController(
                this.context,
                129,
                listener, getServerOrLocal, parameters)
                .execute();
        
    }
    
    /**
     * The same shape as updateMyApps, under action 130.
     */
    public void updateSettings(String tracker,
            UpdateSettingsRequest updateSettingsRequest,
            ApiRequestListener listener, int getServerOrLocal) {

        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", updateSettingsRequest);
        parameters.add("tracker", tracker);
        new AsyncTaskController(
                this.context,
                130,
                listener, getServerOrLocal, parameters)
                .execute();
        
    }
    
    /**
     * 获取所有会话未读信息条数
     * 
     * @param handler
     */
    public void getAllConversationsUnreadMesCount(ApiRequestListener handler) {
        // Empty parameters.
        MelvilixParameters mParameters = new MelvilixParameters();
        // Action 148 with fourth argument 2.
        new AsyncTaskController(this.context,
                148,
                handler, 2, mParameters).execute();
    }
    

    /**
     * Sends the tracker bean to LogAPI info under action 163; umbrellaRequestForTracker uses the
     * same service and method under 166.
     */
    public void collectionBusinessUserData(String tracker,
            EmptyForTrackerRequest emptyForTrackerRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("LogAPI");
        mApiRequest.setMethodName("info");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(emptyForTrackerRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        new AsyncTaskController(this.context,
                163,
                listener, 0, mParameters).execute();
    }
    
    /**
     * Convenience overload that passes a new EmptyForTrackerRequest and a null listener.
     */
    public void umbrellaRequestForTracker(String tracker){
        umbrellaRequestForTracker(tracker, new EmptyForTrackerRequest(), null);
    }

    public void umbrellaRequestForTracker(String tracker,
            EmptyForTrackerRequest emptyForTrackerRequest,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("LogAPI");
        mApiRequest.setMethodName("info");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(emptyForTrackerRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 166 with fourth argument 0.
        new AsyncTaskController(this.context,
                166,
                listener, 0, mParameters).execute();
    }
    
    /**
     * Wraps the request for UserCenterAPI isClientOfAgentAndGetAgentInfo and sends it under action
     * 167.
     */
    public void isClientOfAgentAndGetAgentInfo(String tracker,
            EmptyForTrackerRequest request,
            ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("UserCenterAPI");
        mApiRequest.setMethodName("isClientOfAgentAndGetAgentInfo");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(request));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        new AsyncTaskController(
                this.context,
                167,
                listener, 0, mParameters).execute();
    }
    
    /**
     * 通过关键词ID获取关键词列表报告
     * 
     * @param tracker
     * @param listener
     */
    public void getKeywordByIdWithReport(String tracker, ReportRequest reportRequest, ApiRequestListener listener) {
        // Enables suggestions on the caller's bean before serializing, so the caller's object is
        // changed.
        reportRequest.enableGetSuggestion();
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("ReportV3API");
        mApiRequest.setMethodName("getKeywordByIdWithReportRequest");
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(reportRequest));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters mParameters = new MelvilixParameters();
        mParameters.add("header", getHeader3());
        mParameters.add("body", mApiRequest);
        mParameters.add("tracker", tracker);
        // Action 169 with fourth argument 0.
        new AsyncTaskController(this.context, 169, listener, 0,
                mParameters).execute();
    }

    /**
     * Sends a login log bean under body with no header or tracker, under action 170.
     */
    public void loginInfoAction(boolean isNormalLogin, ApiRequestListener listener) {
        MelvilixParameters parameters = new MelvilixParameters();
        
        LoginInfoRequest loginInfoRequest = new LoginInfoRequest();
        loginInfoRequest.setUsername(Constants.USERNAME_TEMP);
        // Only exactly -1 is mapped to 0. Any other value, other negatives included, is sent
        // unchanged.
        long ucid = (UmbrellaApplication.UCID == -1L) ? 0 : UmbrellaApplication.UCID;
        loginInfoRequest.setUserid(ucid);
        loginInfoRequest.setProduct("fc-mobile");
        // The version comes from ConfigEnvironAttributes, as in preLogin.
        loginInfoRequest.setVersion(ConfigEnvironAttributes.getAppVersionName(this.context));
        loginInfoRequest.setPlatform("Android");
        // 平台版本
        loginInfoRequest.setPversion(Constants.PVERSION);
        loginInfoRequest.setPhone(Constants.PHONE_TYPE);
        loginInfoRequest.setNetwork(Constants.NETWORK);
        loginInfoRequest.setHardware(Constants.HARDWARE);
        loginInfoRequest.setType("LogServiceTypeLogin");
        // The content text is chosen by isNormalLogin: success when true, failure when false.
        if (isNormalLogin) {
            loginInfoRequest.setContent("loginSucceeded,tracker=AutoLoginSuccess");
        } else {
            loginInfoRequest.setContent("loginFailed,tracker=AutoLoginOnInvalid");
        }
        parameters.add("body", loginInfoRequest);
        
        new AsyncTaskController(this.context, 170, listener, 0, parameters).execute();

    }
    
    public void getIsUniversalBindInfo(String tracker, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("AccountAPI");
        mApiRequest.setMethodName("isUniversalBind");
        try {
            // A serialized EmptyRequest is the parameter.
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(new EmptyRequest()));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        // Action 171 with fourth argument 0.
        new AsyncTaskController(this.context,
                171, listener, 0, parameters).execute();

    }

    /** The account's balance, today's expected spend and credit (CreditAPI.getCredit, action 73). */
    public void getCredit(String tracker, ApiRequestListener listener) {
        sendCreditApi("getCredit", Constants.ACTION_GET_CREDIT, tracker, listener);
    }

    /** The sale events the account takes part in (CreditAPI.getActivities, action 74). */
    public void getActivities(String tracker, ApiRequestListener listener) {
        sendCreditApi("getActivities", Constants.ACTION_GET_ACTIVITIES, tracker, listener);
    }

    /**
     * Shared body of getCredit and getActivities. The service is fixed at CreditAPI, and the
     * method and action come from the caller.
     */
    private void sendCreditApi(String method, int action, String tracker, ApiRequestListener listener) {
        com.baidu.commonlib.melvilix.bean.ApiRequest mApiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        mApiRequest.setServiceName("CreditAPI");
        mApiRequest.setMethodName(method);
        try {
            mApiRequest.setParameterJSON(JacksonUtil.obj2Str(new EmptyRequest()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", mApiRequest);
        parameters.add("tracker", tracker);
        new AsyncTaskController(this.context, action, listener, 0, parameters).execute();
    }

    /**
     * 获取联系人
     * 
     * @param tracker
     * @param userid
     * @param handler
     */
    public void getCheckinContacts(String tracker, Long userid,
            ApiRequestListener handler) {
        // Built by buildMelvilixParameters, so the usual header, body and tracker keys are
        // present.
        MelvilixParameters parameters = this.buildMelvilixParameters(tracker, "ActivityService", "getContacts", new GetContactsRequest(userid));
        // Action 173 with fourth argument 0.
        new AsyncTaskController(this.context, 173, handler, 0, parameters).execute();
    }

    /**
     * 保存联系人
     * 
     * @param tracker
     * @param userid
     * @param tel
     * @param email
     * @param handler
     */
    public void updateCheckinContacts(String tracker, Long userid, String tel, 
            String email, ApiRequestListener handler) {
        // The contact request is built from id, phone and email as given, and sent under action
        // 174.
        MelvilixParameters parameters = this.buildMelvilixParameters(tracker, "ActivityService", "updateContacts", new UpdateContactsRequest(userid, tel, email));
        new AsyncTaskController(this.context, 174, handler, 0, parameters).execute();
    }

    /**
     * 构建请求参数
     * 
     * @param tracker
     * @param servceName
     * @param methodName
     * @param request
     */
    private MelvilixParameters buildMelvilixParameters(String tracker,
            String servceName, String methodName, Object request) {
        // Uses the two-argument ApiRequest constructor instead of the setters.
        com.baidu.commonlib.melvilix.bean.ApiRequest apiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest(servceName, methodName);
        // On a serialization failure the stack trace is printed and the parameters are still
        // returned, so callers start a task anyway.
        try {
            apiRequest.setParameterJSON(JacksonUtil.obj2Str(request));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", apiRequest);
        parameters.add("tracker", tracker);
        return parameters;
    }
    
    public void getMeetings(String tracker, ApiRequestListener handler){
        GetMeetingsRequest request = new GetMeetingsRequest();
        // Any negative UCID, for example -1, becomes 0; zero and positive values pass through.
        long uid = UmbrellaApplication.UCID >= 0 ? UmbrellaApplication.UCID : 0;
        request.setUserid(uid);
        com.baidu.commonlib.melvilix.bean.ApiRequest apiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        apiRequest.setServiceName("MeetingService");
        apiRequest.setMethodName("getMeetings");
        try {
            apiRequest.setParameterJSON(JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", apiRequest);
        parameters.add("tracker", tracker);
        // Action 176 with fourth argument 0.
        new AsyncTaskController(this.context,
                176, handler, 0, parameters).execute();
    }
    
    public void registerMeetings(String tracker, Meeting meeting, ApiRequestListener handler){
        RegisterRequest request = new RegisterRequest();
        // The same negative-to-zero rule as getMeetings.
        long uid = UmbrellaApplication.UCID >= 0 ? UmbrellaApplication.UCID : 0;
        request.setUserid(uid);
        // meeting must not be null, or getId throws before anything is sent.
        request.setMeetingid(meeting.getId());
        com.baidu.commonlib.melvilix.bean.ApiRequest apiRequest = new com.baidu.commonlib.melvilix.bean.ApiRequest();
        apiRequest.setServiceName("MeetingService");
        apiRequest.setMethodName("register");
        try {
            apiRequest.setParameterJSON(JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", getHeader3());
        parameters.add("body", apiRequest);
        parameters.add("tracker", tracker);
        // The Meeting object itself travels under object_param next to the serialized ids.
        parameters.add("object_param", meeting);
        // Action 177 with fourth argument 0.
        new AsyncTaskController(this.context,
                177, handler, 0, parameters).execute();
    }
    
    /**
     * The account data goes under save_obj, under action 201 with fourth argument 2.
     */
    public void deletePasswordByAccount(Object accountData, ApiRequestListener handler){
        MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("save_obj", accountData);
        new AsyncTaskController(this.context,
                201, handler, 
                2, parameters).execute();
    }
}
