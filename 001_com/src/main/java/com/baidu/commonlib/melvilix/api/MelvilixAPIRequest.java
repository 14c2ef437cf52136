/*
 * Builds and queues requests to a remote service for campaign, ad group, keyword, creative,
 * account, card and message data, and to a local account store. Every network call gets its user
 * identity from getHeader3, which reads the DataManager singleton each time a request is built.
 * Many calls first wrap their command in an ApiRequest, where a service name, a method name and
 * Jackson-serialized parameter JSON pick the remote operation. A second group builds
 * HttpConnectionStructuredProcesses from a path, a URL prefix type and a response class, and adds
 * no header here. The only state is the Context, plus one boolean preference that a get/save pair
 * reads and writes.
 */
package com.baidu.commonlib.melvilix.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeRequest;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayRequest;
import com.baidu.commonlib.melvilix.bean.AddUserCardRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchRequest;
import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.BaseRequest;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchRequest;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.FcListRequest;
import com.baidu.commonlib.melvilix.bean.FcPlanListResponse;
import com.baidu.commonlib.melvilix.bean.GetAllUserIDListRequest;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdRequest;
import com.baidu.commonlib.melvilix.bean.GetReadStatusRequest;
import com.baidu.commonlib.melvilix.bean.GetSettingsRequest;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoRequest;
import com.baidu.commonlib.melvilix.bean.Header;
import com.baidu.commonlib.melvilix.bean.IsClientOfAgentAndGetAgentInfoResponse;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchRequest;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.commonlib.melvilix.bean.ModDNDStatusRequest;
import com.baidu.commonlib.melvilix.bean.ModifySubStatusResponse;
import com.baidu.commonlib.melvilix.bean.ReadingStatusRequest;
import com.baidu.commonlib.melvilix.bean.ReportRequest;
import com.baidu.commonlib.melvilix.bean.SubHeader;
import com.baidu.commonlib.melvilix.bean.UpdateAccountInfoRequest;
import com.baidu.commonlib.melvilix.bean.UpdateCampaignRequest;
import com.baidu.commonlib.melvilix.bean.UpdateSettingsRequest;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoApplyRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoDetailRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageRequest;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.commonlib.melvilix.bean.ao.FastAddKeywordsRequest;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.MelvilixParameters;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.AsyncTaskController;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Client-side entry points for the Melvilix API. Every public request method builds its request on
 * the caller's thread, starts the work on a new thread through ThreadManager and returns at once,
 * so results reach the caller only through the listener. Most methods fill a MelvilixParameters
 * map with header, body and tracker for an AsyncTaskController. A few instead build
 * HttpConnectionStructuredProcesses for an HttpConnectionThreadTask.
 */
@SuppressWarnings("unchecked")
public class MelvilixAPIRequest {
    /**
     * Context given at construction. Every AsyncTaskController, the token lookup in getHeader3,
     * the preference pair and the user name for read-status queries all use it. The device id in
     * getHeader3 comes from DataManager's own context instead.
     */
    private final Context context;

    /**
     * Stores the context as given, with no null check, so a null context only fails later, when a
     * method hands it on or opens preferences.
     */
    public MelvilixAPIRequest(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Queues a local-store action. The object goes in under "save_obj" with no header or tracker,
     * and SAVE_LOCAL_DATA sends the controller down its local path rather than the network. Only
     * the listener learns the outcome.
     */
    public void deletePasswordByAccount(final Object save_obj, final ApiRequestListener handler) {

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("save_obj", save_obj);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_DELETE_PASSWORD_BY_ACCOUNT, handler,
                Constants.SAVE_LOCAL_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Updates the saved account (action 113, local store) with the given AccountItem.
     */
    public void updateAccountByUsername(final Object save_obj, final ApiRequestListener handler) {
        // Same shape as deletePasswordByAccount. Only the action constant differs, so the
        // controller alone decides what is done with the object.
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("save_obj", save_obj);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_UPDATE_ACCOUNT_BY_USERNAME, handler,
                Constants.SAVE_LOCAL_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Reads the stored account info with an empty parameter map and GET_LOCAL_DATA mode. Unlike
     * the overload that takes a tracker, it sends nothing to the server.
     */
    public void getAccountInfo(final ApiRequestListener handler) {

        final MelvilixParameters parameters = new MelvilixParameters();

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_LOCAL_ACCOUNTINFO, handler, Constants.GET_LOCAL_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    public void addMobileNetpay(String tracker, final AddMobileNetpayRequest body, final ApiRequestListener listener) {
        // Sets paytype to 1 on the caller's own object before it is queued, replacing any value
        // the caller set, so the caller sees this change too.
        body.setPaytype(1);
        final MelvilixParameters parameters = new MelvilixParameters();
        // getHeader3 runs here on the caller's thread, so the header holds the login and target
        // user in force at call time, not when the background thread sends it.
        parameters.add("header", this.getHeader3());
        parameters.add("body", body);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_MOBILE_NET_PAY, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * The caller's AddUserCardRequest goes in as the body unchanged, and the mode is fixed at
     * GET_NET_DATA.
     */
    public void addUserCard(String tracker, final AddUserCardRequest body, final ApiRequestListener listener) {
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", body);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_ADD_USER_CARD, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    public void applyAllOfAO(String tracker, final ApiRequestListener listener, AoApplyRequest cmd) {
        // AO calls wrap their command in an ApiRequest for service "NikonAPI2DR". Here the method
        // name "applyAll" picks the operation.
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("applyAll");
        // If obj2Str throws, setParameterJSON is never reached. The trace is only printed, and the
        // method still goes on to queue the ApiRequest without that JSON; the listener is not told
        // of the exception here.
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_APPLY_ALL_AO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * The FastAddKeywordsRequest is sent directly as the body, without the ApiRequest wrapping the
     * other AO calls use.
     */
    public void fastAddKeywordsOfAO(String tracker, final ApiRequestListener listener, FastAddKeywordsRequest body) {
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", body);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_FAST_ADD_KEYWORDS_AO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * mode is passed on as the controller's mode, where most network calls fix GET_NET_DATA, so
     * the caller picks how the controller handles the call. The map also gets a "performance"
     * entry, which only this method and getUpdateAccountBudget add.
     */
    public void getAccountBudget(String tracker, int mode, final ApiRequestListener handler) {

        AccountInfoTypeRequest accountInfoTypeRequest = new AccountInfoTypeRequest();
        // The body always asks for the AccountInfoTypeRequest.ALL field set.
        accountInfoTypeRequest.accountFields = AccountInfoTypeRequest.ALL;

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", accountInfoTypeRequest);
        parameters.add("tracker", tracker);
        parameters.add("performance", "performance_str");
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_ACCOUNT_BUDGET,
                handler, mode, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Network counterpart of the no-tracker getAccountInfo. It uses ACTION_GET_NET_ACCOUNTINFO
     * and, like getAccountBudget, passes the caller's mode on to the controller.
     */
    public void getAccountInfo(String tracker, int accountFields, int mode, final ApiRequestListener handler) {
        AccountInfoTypeRequest accountInfoTypeRequest = new AccountInfoTypeRequest();
        accountInfoTypeRequest.accountFields = AccountInfoTypeRequest.ALL;
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", accountInfoTypeRequest);
        parameters.add("tracker", tracker);
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_NET_ACCOUNTINFO, handler,
                mode, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    public void getAdgroupInfo(String tracker, Long req, final ApiRequestListener listener) {
        // ReportV3API "getUnitById". The Long id itself, not a wrapper object, is what gets
        // serialized into the parameter JSON.
        ApiRequest reportRequest = new ApiRequest();
        reportRequest.setServiceName("ReportV3API");
        reportRequest.setMethodName("getUnitById");
        try {
            reportRequest.setParameterJSON(JacksonUtil.obj2Str(req));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", reportRequest);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_ADGROUP_INFO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Empty map with SAVE_LOCAL_DATA mode, so the business-bridge action runs through the
     * controller's local-data path and sends no header.
     */
    public void getAllConversations(final ApiRequestListener listener) {
        final MelvilixParameters parameters = new MelvilixParameters();
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_BUSINESS_BRIDGE_CONVERSIONERS, listener,
                Constants.SAVE_LOCAL_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * The GetAllUserIDListRequest is freshly built with no fields set here, so the header is all
     * that names the account.
     */
    public void getAllUserIDList(String tracker, final ApiRequestListener listener) {
        GetAllUserIDListRequest req = new GetAllUserIDListRequest();
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", req);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_ALLUDER_IDLIST, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Wraps the GetAoAbstractRequest for "NikonAPI2DR" method "getAoAbstract".
     */
    public void getAoAbstractOfAO(String tracker, final ApiRequestListener listener, GetAoAbstractRequest cmd) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("getAoAbstract");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);
        // The null check means a null cmd never throws here; it is still serialized above and
        // sent. sleep_time 1000L is added only when the command is exactly "query", so for example
        // "apply" or a null command runs without it.
        if (cmd != null && "query".equals(cmd.getCommand())) {
            parameters.add("sleep_time", 1000L);
        }
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_AO_ABSTRACT_AO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Same wrapping as getAoAbstractOfAO with method "getAoDetail", but no sleep_time is added for
     * any command.
     */
    public void getAoDetailOfAO(String tracker, final ApiRequestListener listener, AoDetailRequest cmd) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("getAoDetail");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_AO_DETAIL_AO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * cmd must be non-null, because setCondition is called on it before anything else. mode is
     * handed to the controller in place of the fixed GET_NET_DATA.
     */
    public void getAoPackageOfAO(String tracker, final ApiRequestListener listener, AoPackageRequest cmd, Integer mode) {
        // A new condition map is built on every call, holding client=app and neednewoptnum=1.
        Map<String, String> map = new HashMap<>();
        map.put("client", "app");
        map.put("neednewoptnum", "1");
        // This must come before serialization, because the JSON is taken from cmd. Setting the
        // condition afterwards would not reach the server, and the caller's cmd keeps the change.
        cmd.setCondition(map);
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("getAoPackageStatus");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        // There is no null check here, unlike getAoAbstractOfAO. A null command throws
        // NullPointerException on the caller's thread before anything is queued. For "query" the
        // map gets sleep_time 1000L.
        if (cmd.getCommand().equals("query")) {
            parameters.add("sleep_time", 1000L);
        }
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_AO_PACKAGE_AO, listener,
                mode, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Wraps the AoApplyRequest for method "getApplyStatus", the status counterpart of
     * applyAllOfAO, which sends the same request type.
     */
    public void getApplyResultOfAO(String tracker, final ApiRequestListener listener, AoApplyRequest cmd) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("getApplyStatus");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);
        // sleep_time 1000L is added for every command here, while the abstract and package calls
        // add it only for "query".
        parameters.add("sleep_time", 1000L);
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_APPLY_STATUS_AO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Wraps a plain AoRequest for method "getBizEffCheckState" with the fixed GET_NET_DATA mode.
     */
    public void getBizEffCheckStateOfAO(String tracker, final ApiRequestListener listener, AoRequest cmd) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("NikonAPI2DR");
        request.setMethodName("getBizEffCheckState");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_BIZ_EFF_CHECK_STATE_AO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * The jsonString argument is a GetCreativeByCreativeIdRequest object. It is serialized below
     * into an ApiRequest for ReportV3API "getCreativeByCreativeId".
     */
    public void getCreativeInfo(String tracker, GetCreativeByCreativeIdRequest jsonString, final ApiRequestListener listener) {

        ApiRequest request = new ApiRequest();
        request.setServiceName("ReportV3API");
        request.setMethodName("getCreativeByCreativeId");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(jsonString));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_CREATIVE_INFO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    // get the newest header
    public Header getHeader3() {
        // TextUtils.isEmpty counts both null and "" as empty, so either gives a plain Header. Any
        // other value, for example "a", gives a SubHeader whose target is "a".
        if (TextUtils.isEmpty(DataManager.getInstance()
                .getTargetUserName())) {
            // Plain header for the logged-in user acting as themselves.
            final Header header = new Header();
            header.setUsername(DataManager.getInstance()
                    .getUserName());
            // The password field gets the session id from DataManager, not a stored password. Both
            // branches fill it the same way.
            header.setPassword(DataManager.getInstance()
                    .getSessionID());
            // The token is looked up through this object's context, while the device id below uses
            // DataManager's context.
            header.setToken(ConfigEnvironAttributes.getToken(this.context));

            // The device id comes from DataManager's context, so it does not depend on which
            // Context this object was built with.
            header.APPDEVICEID = AccountUtils.getCuidAnyProcess(DataManager.getInstance()
                    .getContext());
            return header;
        } else {
            // is target mode
            final SubHeader header = new SubHeader();
            // SubHeader gets the same four fields as the plain branch plus the target. Because it
            // is returned as a Header, callers add it to the parameter map without telling the two
            // apart.
            header.setUsername(DataManager.getInstance()
                    .getUserName());
            header.setPassword(DataManager.getInstance()
                    .getSessionID());
            header.setToken(ConfigEnvironAttributes.getToken(this.context));

            header.APPDEVICEID = AccountUtils.getCuidAnyProcess(DataManager.getInstance().getContext());
            header.setTarget(DataManager.getInstance().getTargetUserName());
            return header;
        }
    }

    private static final String INTELLECT_NEED_NEW_UNIT_HINT = "INTELLECT_NEED_NEW_UNIT_HINT";

    public boolean getIntellectNeedNewUnitHint() {
        // The same constant names both the preference file and the
        // key. Until a value has been saved, this returns true.
        return this.context.getSharedPreferences(INTELLECT_NEED_NEW_UNIT_HINT, Context.MODE_PRIVATE).getBoolean(INTELLECT_NEED_NEW_UNIT_HINT, true);
    }

    /**
     * Writes the file and key that getIntellectNeedNewUnitHint reads. After
     * saveIntellectNeedNewUnitHint(false), that getter returns false until true is saved again.
     */
    public void saveIntellectNeedNewUnitHint(boolean isNeed) {
        SharedPreferences sp = this.context.getSharedPreferences(INTELLECT_NEED_NEW_UNIT_HINT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(INTELLECT_NEED_NEW_UNIT_HINT, isNeed);
        // commit() writes to storage on the calling thread before it returns, and its boolean
        // success result is discarded here.
        editor.commit();
    }

    public void getKeywordByIdWithReport(String tracker, ReportRequest query, final ApiRequestListener listener) {
        // enableGetSuggestion changes the query in place. It must come before serialization so the
        // change reaches the JSON, and the caller's query keeps it afterwards.
        query.enableGetSuggestion();
        ApiRequest request = new ApiRequest();
        request.setServiceName("ReportV3API");
        // ReportV3API "getKeywordByIdWithReportRequest".
        request.setMethodName("getKeywordByIdWithReportRequest");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(query));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        // The action passed is ACTION_IS_KEYWORD_REFRESH, so listeners that branch on the action
        // code must test for that constant.
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_IS_KEYWORD_REFRESH, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    public void getMsgDNDStatus(String tracker, ApiRequestListener listener) {
        // On this path a bare BaseRequest goes to "MessageDNDService/getDNDStatus" under the
        // DRAPISERVICE prefix, and the response is mapped to DND. Neither getHeader3 nor a
        // MelvilixParameters map is used.
        BaseRequest request = new BaseRequest();
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(
                                "MessageDNDService/getDNDStatus",
                                UrlPreType.DRAPISERVICE,
                                request, "MelvilixAPIRequest", DND.class, false));
        // The task pairs the built processes with the listener and ACTION_GET_DND_STATUS, then
        // runs on a new thread like the controller path.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, listener,
                Constants.ACTION_GET_DND_STATUS);
        ThreadManager.runOnNewThread(task);
    }

    public void getPlanInfo(String tracker, Long planId, ApiRequestListener listener) {
        // The factory builds a plan-detail FcListRequest for this one planId. It goes to
        // "UniversalService/getPlans", and the response maps to FcPlanListResponse.
        FcListRequest request = FcListRequest.createPlanDetailRequest(planId);
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(
                                "UniversalService/getPlans",
                                UrlPreType.DRAPISERVICE,
                                request, "MelvilixAPIRequest", FcPlanListResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, listener,
                Constants.ACTION_GET_PLAN_INFO);
        ThreadManager.runOnNewThread(task);
    }


    /**
     * No header is added here, unlike the other AsyncTaskController network calls. The body
     * carries the message ids, the type code and a user name read through Utils.getUserName with
     * this object's context.
     */
    public void getPushMsgIsRead(String tracker, long msgIdArray[], int type, final ApiRequestListener listener) {
        GetReadStatusRequest cmd = new GetReadStatusRequest();
        cmd.setMessageids(msgIdArray);
        cmd.setUsername(Utils.getUserName(this.context));
        cmd.setCode(type);
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("body", cmd);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_PUSH_MSG_IS_READ, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Uses the DR_MOBILE_V1 prefix rather than DRAPISERVICE, with path
     * "MessageCenterService/syncReadStatus". The caller's cmd is sent as is, and the response maps
     * to ModifySubStatusResponse.
     */
    public void getReadingStatus(String tracker, ReadingStatusRequest cmd, final ApiRequestListener listener) {
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(
                                "MessageCenterService/syncReadStatus",
                                UrlPreType.DR_MOBILE_V1,
                                cmd, "MelvilixAPIRequest", ModifySubStatusResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, listener,
                Constants.ACTION_MESSAGE_READ_STATUS);
        ThreadManager.runOnNewThread(task);
    }

    /**
     * type becomes the controller's mode, so the caller picks the data mode instead of the fixed
     * GET_NET_DATA. The cmd is sent directly as the body.
     */
    public void getSettings(String tracker, GetSettingsRequest cmd, final ApiRequestListener listener, final int type) {
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", cmd);
        parameters.add("tracker", tracker);
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_SETTINGS, listener,
                type, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Same request type as getCreativeInfo, but with ReportV3API method
     * "getShadowCreativeByCreativeId" and ACTION_GET_SHADOW_CREATIVE_INFO.
     */
    public void getShadowCreativeByCreativeId(String tracker, GetCreativeByCreativeIdRequest cmd1, final ApiRequestListener listener) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("ReportV3API");
        request.setMethodName("getShadowCreativeByCreativeId");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(cmd1));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_SHADOW_CREATIVE_INFO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    public void getUpdateAccountBudget(String tracker, int amountLimit, Double budgetRegionLimit,
                                       final ApiRequestListener handler) {
        // Sends an UpdateAccountInfoRequest. amountLimit becomes the budget type and
        // budgetRegionLimit the budget on a new AccountInfoType, and no other fields are set here.
        final UpdateAccountInfoRequest cmd = new UpdateAccountInfoRequest();

        AccountInfoType accountinfo = new AccountInfoType();
        accountinfo.setBudgetType(amountLimit);
        accountinfo.setBudget(budgetRegionLimit);
        cmd.setAccountInfo(accountinfo);
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", cmd);
        parameters.add("tracker", tracker);
        // The same "performance" entry as in getAccountBudget, added to the map next to header,
        // body and tracker.
        parameters.add("performance", "performance_str");
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_UPDATE_BUDGET, handler,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Looks up one card by cardID, with the flag set to true on every call.
     */
    public void getUserCardInfo(String tracker, Long cardID, final ApiRequestListener listener) {
        final GetUserCardInfoRequest body = new GetUserCardInfoRequest();
        body.setId(cardID);
        body.setBolFlag(true);

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", body);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_GET_USER_CARDINFO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * The caller supplies the EmptyForTrackerRequest. It goes to
     * "UserCenterService/isClientOfAgentAndGetAgentInfo", and the task gets 0 as its action code
     * rather than a Constants value.
     */
    public void isClientOfAgentAndGetAgentInfo(EmptyForTrackerRequest request, ApiRequestListener listener) {
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(
                                "UserCenterService/isClientOfAgentAndGetAgentInfo",
                                UrlPreType.DRAPISERVICE,
                                request, "MelvilixAPIRequest", IsClientOfAgentAndGetAgentInfoResponse.class, false));
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, listener,
                0);
        ThreadManager.runOnNewThread(task);
    }

    /**
     * Three search calls share this shape. Each serializes its query into an ApiRequest for
     * "SearchServiceAPI", with method getAdgroupBySearch, getCampaignBySearch or
     * getKeywordBySearch, and uses GET_NET_DATA.
     */
    public void searchAdgroupAction(String tracker, AdgroupBySearchRequest query, final ApiRequestListener listener) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("SearchServiceAPI");
        request.setMethodName("getAdgroupBySearch");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(query));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_SEARCH_ADGROUP, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Differs from searchAdgroupAction only in the query type, the remote method name and
     * ACTION_SEARCH_CAMPAIGN.
     */
    public void searchCampaignAction(String tracker, CampaignBySearchRequest query, final ApiRequestListener listener) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("SearchServiceAPI");
        request.setMethodName("getCampaignBySearch");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(query));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_SEARCH_CAMPAIGN, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Differs from the other two searches only in the query type, "getKeywordBySearch" and
     * ACTION_SEARCH_INSIDE_KEYWORD.
     */
    public void searchKeywordInsideAction(String tracker, KeywordBySearchRequest query, final ApiRequestListener listener) {
        ApiRequest request = new ApiRequest();
        request.setServiceName("SearchServiceAPI");
        request.setMethodName("getKeywordBySearch");
        try {
            request.setParameterJSON(JacksonUtil.obj2Str(query));
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", request);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_SEARCH_INSIDE_KEYWORD, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    public void setMsgDNDStatus(String tracker, ApiRequestListener listener, DND modifyCmd) {
        ModDNDStatusRequest request = new ModDNDStatusRequest();
        // A null modifyCmd still sends a ModDNDStatusRequest, just without start and end copied
        // in. Otherwise both values are copied from the DND.
        if (modifyCmd != null) {
            request.setStart(modifyCmd.getStart());
            request.setEnd(modifyCmd.getEnd());
        }
        HttpConnectionStructuredProcesses processes =
                new HttpConnectionStructuredProcesses(
                        ServerPatternFactory.getNoErrorDrapiPattern(),
                        new HttpConnectStructProcessContentAdapter(
                                "MessageDNDService/modDNDStatus",
                                UrlPreType.DRAPISERVICE,
                                request, "MelvilixAPIRequest", MessageResponseData.class, false));
        // The response is mapped to MessageResponseData, and the task reports under
        // ACTION_SET_DND_STATUS.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(
                processes, listener,
                Constants.ACTION_SET_DND_STATUS);
        ThreadManager.runOnNewThread(task);
    }

    public void updateAccountRegion(String tracker, List<Integer> regionList, ApiRequestListener listener) {
        // Builds an AccountInfoType with only the region target set here, then wraps it like
        // getUpdateAccountBudget but under ACTION_SET_ACCOUNT_REGION_INFO.
        final UpdateAccountInfoRequest cmd = new UpdateAccountInfoRequest();
        AccountInfoType accountinfo = new AccountInfoType();
        accountinfo.setRegionTarget(regionList);
        cmd.setAccountInfo(accountinfo);
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", cmd);
        parameters.add("tracker", tracker);
        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_SET_ACCOUNT_REGION_INFO, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * The caller's UpdateCampaignRequest is sent as the body unchanged, with mode fixed at
     * GET_NET_DATA.
     */
    public void updateCampaign(String tracker, UpdateCampaignRequest cmd, final ApiRequestListener handler) {

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", cmd);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_UPDATE_CAMPAIGN, handler,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * As in getSettings, type is passed on as the controller's mode rather than a fixed value.
     */
    public void updateSettings(String tracker, UpdateSettingsRequest cmd, final ApiRequestListener handler, final int type) {

        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", cmd);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_UPDATE_SETTINGS, handler,
                type, parameters);
        ThreadManager.runOnNewThread(controller);
    }

    /**
     * Same shape as addUserCard, with UpdateUserCardRequest and ACTION_UPDATE_USER_CARD.
     */
    public void updateUserCard(String tracker, UpdateUserCardRequest body, final ApiRequestListener listener) {
        final MelvilixParameters parameters = new MelvilixParameters();
        parameters.add("header", this.getHeader3());
        parameters.add("body", body);
        parameters.add("tracker", tracker);

        final AsyncTaskController controller = new AsyncTaskController(this.context, Constants.ACTION_UPDATE_USER_CARD, listener,
                Constants.GET_NET_DATA, parameters);
        ThreadManager.runOnNewThread(controller);
    }
}
