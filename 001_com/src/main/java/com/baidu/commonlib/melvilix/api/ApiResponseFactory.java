/*
 * Turns integer action codes into calls on ParseResponse. Server replies go one way: parseResponse
 * reads the HTTP body as text, choosing gzip or plain decoding by action code. getResponseBody
 * strips a JSON envelope down to its "body" object, and getResponseResult picks the typed parser
 * for the action. getLocalDataOperate, saveLocalDataOperate and updateLocalData route reads and
 * writes of data kept on the device the same way. Each dispatcher returns null for an action code
 * it has no case for, and exceptions thrown by the parsers or stores propagate to the caller.
 */
package com.baidu.commonlib.melvilix.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.bean.GetChatMessageRequest;
import com.baidu.commonlib.datacenter.bean.GetAccountDataResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountWithRatioDataResponse;
import com.baidu.commonlib.datacenter.bean.GetOpenedProductResponse;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;

import java.util.List;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * Holds no mutable state; every method is static, so callers use it without an instance and calls
 * from different threads share nothing here.
 */
public class ApiResponseFactory {

    private static final String TAG = "ApiResponseFactory";

    /**
     * 从本地数据库获取数据
     */
    public static Object getLocalDataOperate(String account, Context applicationContext, int apiName, Object localData) throws Exception {
        // Reads data already stored on the device, choosing the ParseResponse lookup by apiName;
        // localData carries the lookup key for the cases that need one. result stays null when
        // apiName matches no case or when a keyed case gets a null key, so a caller cannot tell
        // "not handled" from "no key" by the return value alone.
        Object result = null;
        switch (apiName) {
            // The same action code also has a case in getResponseResult, where it parses a server
            // reply instead; here only the context is used and account and localData are ignored.
            case Constants.ACTION_GET_REMIND_MSG_ORDER_BY_DATE: {
                result = ParseResponse.getRemindMsgOrderbyDateOfAccountMsgFromLocal(applicationContext);
                break;
            }
            case Constants.ACTION_GET_LOCAL_ACCOUNTINFO: {
                // Uses the account name and context; localData is not read for this action.
                result = ParseResponse.getFirstPageDate(account, applicationContext);
                break;
            }

            case Constants.ACTION_GET_MESSAGE_BY_IDS: {
                // Each keyed case below breaks out early on a null key, leaving result null
                // instead of handing null to ParseResponse.
                if (null == localData) {
                    break;
                }
                // Only a String key is accepted; a key of any other type falls through to break
                // and yields null rather than throwing.
                if (localData instanceof String) {
                    result = ParseResponse.findMessageByIds((String) localData);
                }
                break;
            }
            case Constants.ACTION_GET_MESSAGE_BY_ID: {
                if (null == localData) {
                    break;
                }
                // There is no instanceof check here, so localData must be a Long; another type
                // fails at the cast with a ClassCastException that leaves through the throws
                // clause.
                result = ParseResponse.findMessageById((Long) localData);
                break;
            }
            case Constants.ACTION_GET_VISITOR_BY_ID: {
                if (null == localData) {
                    break;
                }
                // Same precondition as the single-message lookup: a non-null key must be a Long.
                result = ParseResponse.getVisitorbyId((Long) localData);
                break;
            }
            case Constants.ACTION_GET_ALL_CHAT_MESSAGE: {
                if (null == localData) {
                    break;
                }
                // Like the IDs case, a key that is not a Long is skipped without error and the
                // method returns null.
                if (localData instanceof Long) {
                    result = ParseResponse.getAllChatMessage((Long) localData);
                }
                break;
            }
            case Constants.ACTION_GET_PAGE_MESSAGE: {
                if (null == localData) {
                    break;
                }
                // localData must be a GetChatMessageRequest prepared by the caller; the whole
                // request object is handed on, so its fields decide which page is read.
                result = ParseResponse.getPageChatMessage((GetChatMessageRequest) localData);
                break;
            }
            case Constants.ACTION_GET_MIN_MESSAGE_ID: {
                if (null == localData) {
                    break;
                }

                // Same Long key precondition as the other id lookups.
                result = ParseResponse.getMinMessageID((Long) localData);
                break;
            }

        }
        // null here means an unhandled apiName, a null key, or a key of the wrong type in a
        // checked case.
        return result;
    }

    /**
     * Parses jsonData as a JSON envelope, takes its "body" object, re-serialises it to a string
     * and passes that to getResponseResult, with progname in the user name position. For example
     * an envelope of {"header":{},"body":{"a":1}} reaches the parser as {"a":1}.
     */
    public static Object getResponseBody(Context context, int apiName, String progname, String jsonData) throws Exception {
        JSONObject jObject = new JSONObject(jsonData);
        // getJSONObject throws JSONException when "body" is missing or is not an object, and the
        // constructor above throws on text that is not JSON; neither is caught here.
        String strBody = jObject.getJSONObject("body").toString();
        // This path always passes false for isNeedDownNum, so parsers that take the flag see false
        // whenever they are reached through getResponseBody.
        return getResponseResult(context, apiName, progname, strBody, false);
    }

    /**
     * Maps apiName to the ParseResponse method that turns source, a response body as text, into a
     * typed result. userName and context are forwarded only to parsers that need them, and
     * isNeedDownNum only to parsers that take it. An apiName without a case returns null without
     * reading source, so a new action needs a case here or its callers get null.
     */
    public static Object getResponseResult(Context context, int apiName, String userName, String source, boolean isNeedDownNum) throws Exception {
        Object result = null;
        switch (apiName) {
            case Constants.ACTION_REPORT_ID_GZIP: {
                // The report cases take only the body text; context and userName are not
                // forwarded.
                result = ParseResponse.parseReportResult(source);
                break;
            }
            case Constants.ACTION_REPORT_STATE: {
                result = ParseResponse.parseReportStateResult(source);
                break;
            }
            case Constants.ACTION_REPORT_FILE_URL: {
                result = ParseResponse.parseReportFileUrlResponseResult(source);
                break;
            }
            case Constants.ACTION_ACCOUNT_BUDGET: {
                result = ParseResponse.parseAccountBudgetResponseResult(source);
                break;
            }
            case Constants.ACTION_UPDATE_BUDGET: {
                result = ParseResponse.parseUpdateBudgetResponseResult(source);
                break;
            }
            case Constants.ACTION_SET_ACCOUNT_REGION_INFO: {
                // This action reuses the budget update parser, so a change to that parser affects
                // both actions.
                result = ParseResponse.parseUpdateBudgetResponseResult(source);
                break;
            }
            case Constants.ACTION_GET_NET_ACCOUNTINFO: {
                result = ParseResponse.parsegetAccountInfoResponseResult(source);
                break;
            }
            case Constants.ACTION_GET_V: {
                result = ParseResponse.parsegetVResponseResult(source);
                break;
            }
            case Constants.ACTION_GET_TOPN_KEYWORDSDATA: {
                // Keyword top-N parsing takes userName and context besides the body, unlike the
                // report cases above.
                result = ParseResponse.parseGetTopNKeyWordsData(userName, context, source);
                break;
            }
            case Constants.ACTION_GET_TOPN_KEYWORDS_BYID: {
                result = ParseResponse.parseGetTopNKeyWordsByIdData(source);
                break;
            }
            // Price, pause state and match type updates share one parser, so their replies are
            // expected to have the same shape.
            case Constants.ACTION_UPDATE_KEYWORDS_PRICE:
            case Constants.ACTION_UPDATE_KEYWORDS_PAUSE_STATE:
            case Constants.ACTION_UPDATE_KEYWORDS_MATCH_TYPE: {
                result = ParseResponse.parseUpdateTopNKeyWords(userName, context, source);
                break;
            }
            case Constants.ACTION_UPDATE_KEYWORDS: {
                result = ParseResponse.parseUpdateKeyWords(userName, context, source);
                break;
            }
            case Constants.ACTION_UPDATE_CREATIVES_PAUSE_STATE: {
                result = ParseResponse.parseUpdateCreatives(userName, context, source);
                break;
            }
            // The three adgroup updates likewise share one parser that also takes userName and
            // context.
            case Constants.ACTION_UPDATE_ADGROUP_PRICE:
            case Constants.ACTION_UPDATE_ADGROUP_PAUSE_STATE:
            case Constants.ACTION_UPDATE_ADGROUP_NAME: {
                result = ParseResponse.parseUpdateAdgroup(userName, context, source);
                break;
            }
            case Constants.ACTION_GET_ALL_CAMPAIGN: {
                result = ParseResponse.parseAllCampaign(context, source);
                break;
            }
            case Constants.ACTION_UPDATE_CAMPAIGN: {
                result = ParseResponse.parseUpdateCampaign(userName, context, source);
                break;
            }
            case Constants.ACTION_GET_ADGROUP_BY_GROUPID: {
                result = ParseResponse.parseAdGroupByGroupId(userName, context, source);
                break;
            }
            case Constants.ACTION_MOBILE_NET_PAY: {
                // Payment and user card cases pass only the body text.
                result = ParseResponse.parseMobileNetPay(source);
                break;
            }
            case Constants.ACTION_ADD_USER_CARD: {
                result = ParseResponse.parseAddUserCard(source);
                break;
            }
            case Constants.ACTION_UPDATE_USER_CARD: {
                result = ParseResponse.parseUpdateUserCard(source);
                break;
            }
            case Constants.ACTION_GET_ALLUDER_IDLIST: {
                result = ParseResponse.parseGetAllUserIdList(source);
                break;
            }
            case Constants.ACTION_GET_USER_CARDINFO: {
                result = ParseResponse.parseGetUserCardInfo(source);
                break;
            }
            case Constants.ACTION_PAYINFO_STATE_QUERY: {
                result = ParseResponse.parsePayInfoStateQuery(source);
                break;
            }
            case Constants.ACTION_MARK_BUSINESSBRIDEGE_READED: {
                // Marking messages read passes the context as well as the body.
                result = ParseResponse.parseMarkBusinessBridgeReaded(context, source);
                break;
            }
            // The same code also has a case in getLocalDataOperate; here it parses a server reply
            // rather than reading local data.
            case Constants.ACTION_GET_REMIND_MSG_ORDER_BY_DATE: {
                result = ParseResponse.parseGetRemindMsgOrderbyDateOfAccountMsg(source);
                break;
            }
            case Constants.ACTION_GET_REMIND_MSG_COUNT: {
                // The remind count parser takes the context too, while the date-ordered list
                // parser above takes only the body.
                result = ParseResponse.parseGetRemindMsgCountOfAccountMsg(context, source);
                break;
            }
            case Constants.ACTION_GET_AO_PACKAGE_AO: {
                result = ParseResponse.parseGetAoPackageOfAO(source);
                break;
            }
            case Constants.ACTION_GET_AO_ABSTRACT_AO: {
                result = ParseResponse.parseGetAoAbstractOfAO(source);
                break;
            }
            case Constants.ACTION_GET_AO_DETAIL_AO: {
                result = ParseResponse.parseGetAoDetailOfAO(source);
                break;
            }
            case Constants.ACTION_APPLY_ALL_AO: {
                result = ParseResponse.parseApplyAllOfAO(source);
                break;
            }
            case Constants.ACTION_GET_APPLY_STATUS_AO: {
                result = ParseResponse.parseApplyResultOfAO(source);
                break;
            }
            case Constants.ACTION_GET_BIZ_EFF_CHECK_STATE_AO: {
                result = ParseResponse.parseGetBizEffCheckStateOfAO(source);
                break;
            }
            case Constants.ACTION_FAST_ADD_KEYWORDS_AO: {
                result = ParseResponse.parseFastAddKeywordsOfAO(source);
                break;
            }
            case Constants.ACTION_GET_ACCOUNT_WITH_RATIO_DATA: {
                // The generic parser is given a target class, so the result type of this and the
                // other parseResponse cases depends on the class passed in each case.
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetAccountWithRatioDataResponse.class);
                break;
            }
            case Constants.ACTION_GET_OPENED_PRODUCT: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetOpenedProductResponse.class);
                break;
            }

            case Constants.ACTION_GENERATE_CORE_WORD: {
                result = ParseResponse.parseGetGenerateCoreWordResult(source);
                break;
            }
            case Constants.ACTION_GET_AO_DETAIL_NEW: {
                result = ParseResponse.parseGetNewAoDetailResponse(source);
                break;
            }
            case Constants.ACTION_ACTIVATE_KEYWORD: {
                result = ParseResponse.parseActivateKeywordResponseResult(source);
                break;
            }
            // This label is a literal number rather than a named constant; Java rejects duplicate
            // case labels, so it cannot equal any other label in this switch.
            case 57: {
                result = ParseResponse.parseCampaignByCampaignIdResult(source);
                break;
            }
            case Constants.ACTION_ADD_CORE_WORD: {
                result = ParseResponse.parseGetAddCoreWordResponse(source);
                break;
            }
            case Constants.ACTION_DEL_CORE_WORD: {
                result = ParseResponse.parseGetDelCoreWordRAoResponse(source);
                break;
            }
            case Constants.ACTION_SEARCH_KEYWORD: {
                result = ParseResponse.parseGetSearchKeyWordRAoResponse(source);
                break;
            }
            case Constants.ACTION_GET_ACTIVITIES: {
                // isNeedDownNum is forwarded to report-style parsers such as this one; parsers
                // called without it never see the flag.
                result = ParseResponse.parseActivityResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_ACCOUNT_REPORT: {
                result = ParseResponse.parseAccountReportResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_PLANS_REPORT: {
                result = ParseResponse.parsePlansResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_PLAN_INFO: {
                result = ParseResponse.parsePlanInfoResponse(source);
                break;
            }
            case Constants.ACTION_GET_ADGROUP_REPORT: {
                // The adgroup report and the adgroup-by-plan cases below call the same parser with
                // the same flag.
                result = ParseResponse.parseAdgroupsResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_ADGROUP_INFO: {
                result = ParseResponse.parseAdgroupInfoResponse(source);
                break;
            }
            case Constants.ACTION_GET_CREATIVE_INFO: {
                result = ParseResponse.parseCreativeInfoResponse(source);
                break;
            }
            case Constants.ACTION_SEARCH_ADGROUP: {
                result = ParseResponse.parseSearchAdgroupResponse(source);
                break;
            }
            case Constants.ACTION_SEARCH_CAMPAIGN: {
                result = ParseResponse.parseSearchCampaignResponse(source);
                break;
            }
            case Constants.ACTION_GET_KEYWORDS_REPORT: {
                result = ParseResponse.parseKeyWordsResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_KEYWORD_INFO: {
                result = ParseResponse.parseKeyWordInfoResponse(source);
                break;
            }
            case Constants.ACTION_SEARCH_INSIDE_KEYWORD: {
                result = ParseResponse.parseSearchKeyWordResponse(source);
                break;
            }
            case Constants.ACTION_GET_ADGROUP_BY_PLANID: {
                result = ParseResponse.parseAdgroupsResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_PUSH_MSG_IS_READ: {
                result = ParseResponse.parsePushMsgIsReadResponse(source);
                break;
            }
            case Constants.ACTION_ADD_ADGROUP: {
                result = ParseResponse.parseAddAdgroup(source);
                break;
            }
            // Four status actions share one parser, SET_DND_STATUS among them, while
            // GET_DND_STATUS has its own parser further down.
            case Constants.ACTION_SET_SYNC_STATUS:
            case Constants.ACTION_GET_SYNC_STATUS:
            case Constants.ACTION_SET_DND_STATUS:
            case Constants.ACTION_GET_NEW_BRIDGE_MESSAGE_STATUS: {
                result = ParseResponse.parseMessageSyncStatusResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_SUB_STATUS: {
                result = ParseResponse.parseMessageSubStatusResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_SET_SUB_STATUS: {
                result = ParseResponse.parseMessageMofifySubStatusResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_DND_STATUS: {
                result = ParseResponse.parseMessageDNDStatusResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_MESSAGE_DATA: {
                result = ParseResponse.parseMessagesListResponse(source);
                break;
            }
            case Constants.ACTION_MESSAGE_READ_STATUS: {
                result = ParseResponse.parseReadStatusResponse(source);
                break;
            }
            case Constants.ACTION_GET_UNREAD_MESSAGE_COUNT: {
                result = ParseResponse.parseUnreadMessageCountResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_SUBMIT_UNIONPAY: {
                result = ParseResponse.parseSubmitUnionpayResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_HISTORY_REPORT: {
                result = ParseResponse.parseHistoryDataResponse(source);
                break;
            }
            case Constants.ACTION_GET_ACCOUNT_DATA: {
                // Account data, detail-and-sum and batch sum replies all go through the generic
                // parser, differing only in the class passed.
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetAccountDataResponse.class);
                break;
            }
            case Constants.ACTION_GET_ACCOUNT_DETAIL_AND_SUM: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetAccountDetailAndSumResponse.class);
                break;
            }
            case Constants.ACTION_GET_BATCH_ACCOUNT_SUM_DATA: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, BatchResponse.class);
                break;
            }
            case Constants.ACTION_RIGISTER_INFO: {
                result = ParseResponse.parseRegisterInfoResponse(source);
                break;
            }
            case Constants.ACTION_GET_SHADOW_CREATIVE_INFO: {
                // The shadow creative reply is read with the same parser as
                // ACTION_GET_CREATIVE_INFO.
                result = ParseResponse.parseCreativeInfoResponse(source);
                break;
            }
            case Constants.ACTION_GET_CREATIVE_BY_UNITID: {
                result = ParseResponse.parseCreativesResponseFormat(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_UPDATE_CREATIVE_MODIFIED: {
                result = ParseResponse.parseUpdateCreativeResponseFormat(source);
                break;
            }
            // Keyword lookups by plan and by unit share one parser and the same flag.
            case Constants.ACTION_GET_KEYWORD_BY_PLANID:
            case Constants.ACTION_GET_KEYWORD_BY_UNITID: {
                result = ParseResponse.parseKeyWordsResponseFormat(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_UPDATE_FEED_PERMISSION: {
                result = ParseResponse.parseFeedAuthorityResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_CREATIVES_REPORT: {
                result = ParseResponse.parseCreativesResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_RIGISTER_USERID_AFTER_SUCCLOGIN: {
                result = ParseResponse.parseRegisterUseridResponse(source);
                break;
            }
            case Constants.ACTION_BATCH_REQUEST: {
                // The batch reply gets its own parser and no flag, unlike the batch sum case above
                // that uses the generic one.
                result = ParseResponse.parseBatchRequestResponse(source);
                break;
            }
            case Constants.ACTION_COST_DAYS: {
                result = ParseResponse.parseBalanceInfoResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_MY_ACCOUNT_INFO: {
                result = ParseResponse.parseGetMyAccountInfoResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_CREDIT: {
                result = ParseResponse.parseCreditResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_AO: {
                result = ParseResponse.parseAoResponse(source);
                break;
            }
            case Constants.ACTION_GROUP_BY_CAMPAINID: {
                result = ParseResponse.parseAdgroupByCampaignIdResponse(source);
                break;
            }
            case Constants.ACTION_ADD_KEYWORDS: {
                result = ParseResponse.parseAddKeywordsResponse(source);
                break;
            }
            case Constants.ACTION_GET_UPDATEINFO_FOR_APPS: {
                result = ParseResponse.parseUpdateInfoResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_IS_KEYWORD_REFRESH: {
                result = ParseResponse.getKeywordByIdWithReportResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_IS_AGENT_INFO: {
                result = ParseResponse.isClientOfAgentAndGetAgentInfoResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_ALL_APPS: {
                result = ParseResponse.parseGetAllAppsResponse(source, isNeedDownNum);
                break;
            }
            // The only case that changes a parsed reply before returning it: apps that
            // Utils.checkVersion rejects for the running app version and OS release are removed.
            case Constants.ACTION_GET_MY_APPS: {
                // 屏蔽当前系统版本无法使用的应用
                GetMyAppsResponse response = ParseResponse.parseGetMyAppsResponse(source, isNeedDownNum);
                // appVersion comes from ConfigEnvironAttributes for this context, and osVersion is
                // Build.VERSION.RELEASE, the user-visible Android version string.
                String appVersion = ConfigEnvironAttributes.getAppVersionName(context);
                String osVersion = Build.VERSION.RELEASE;
                // Removals go to the List object that getData returns; no new list is built, and
                // the same response object becomes the result.
                List<AppInfo> completedList = response.getData();
                // Walks from the last index down so that remove(i) only shifts elements already
                // checked; with three apps where index 1 fails, index 2 was checked first and
                // index 0 keeps its place. A forward loop would skip the element that slides into
                // a removed slot.
                for (int i = completedList.size() - 1; i >= 0; i--) {
                    AppInfo appInfo = completedList.get(i);
                    if (!Utils.checkVersion(appInfo, appVersion, osVersion)) {
                        completedList.remove(i);
                    }
                }
                result = response;
                break;
            }
            case Constants.ACTION_GET_SETTINGS: {
                result = ParseResponse.parseGetSettingsResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_REQUEST_FOR_TRACKER: {
                result = ParseResponse.requestForTrackerResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_LOGIN_INFO: {
                result = ParseResponse.parseLoginInfoResponse(source);
                break;
            }
            case Constants.ACTION_IS_UNIVERSAL_BIND: {
                result = ParseResponse.parseUniversalResponse(source, isNeedDownNum);
                break;
            }
            case Constants.ACTION_GET_CHECKIN_CONTACT: {
                result = ParseResponse.parseGetContactsResponse(source);
                break;
            }
            case Constants.ACTION_UPDATE_CHECKIN_CONTACT: {
                result = ParseResponse.parseUpdateContactsResponse(source);
                break;
            }
            case Constants.ACTION_COLLECTION_BRIDGEDATE: {
                // Collection of usage data passes the flag like the other status-style parsers.
                result = ParseResponse.collectionUseDataResponse(source, isNeedDownNum);
                break;
            }
        }
        // null here means no case matched, or the chosen parser itself returned null.
        return result;
    }

    /**
     * Reads the HTTP body as text, choosing the decoder by whether apiNameId is in
     * Constants.S_GZIP_JSON_REQUESTS; context is not used. No JSON parsing happens here; the text
     * is returned unchanged, and parsing is left to getResponseBody and getResponseResult.
     */
    public static String parseResponse(Context context, int apiNameId, HttpResponse response) {
        String strResponse = null;
        // Membership is decided per action code, so an action whose server reply format changes
        // must be added to or removed from that set as well.
        boolean isGzipModel = Constants.S_GZIP_JSON_REQUESTS.contains(apiNameId);
        if (isGzipModel) {
            strResponse = Utils.getGzipStringResponse(response);
        } else {
            strResponse = Utils.getStringResponse(response);
        }
        // TextUtils.isEmpty is true for both null and "", so a failed read and an empty body both
        // come back as null; callers check for null, not for empty text.
        if (TextUtils.isEmpty(strResponse)) return null;
        return strResponse;
    }

    /**
     * 保存本地
     */
    public static Object saveLocalDataOperate(String account, Context applicationContext, int apiName, Object localData) throws Exception {
        // Routes local storage operations by apiName, passing localData through without checking
        // it; the ParseResponse routines do any casting. Besides saves, it also routes reads such
        // as selectAccount, selectConversations and findConversationByOppsiteUid. account is used
        // only by the first-page, campaign and keyword top-N saves, and null comes back for an
        // unmatched action.
        Object result = null;
        switch (apiName) {
            case Constants.ACTION_SAVE_AND_GET_ACCOUNTINFO: {
                // Unlike getLocalDataOperate, there is no null check on localData here; a null key
                // or record reaches ParseResponse as is.
                result = ParseResponse.saveFirstPageDate(account, applicationContext, localData);
                break;
            }
            case Constants.ACTION_SAVE_AND_GET_CAMPAIGN: {
                result = ParseResponse.saveCampaignDate(account, applicationContext, localData);
                break;
            }
            case Constants.ACTION_BUSINESS_BRIDGE_CONVERSIONERS_OPPSITEID: {
                result = ParseResponse.findConversationByOppsiteUid(localData);
                break;
            }
            case Constants.ACTION_DELETE_PASSWORD_BY_ACCOUNT: {
                result = ParseResponse.deletePassWordByAccount(applicationContext, localData);
                break;
            }
            case Constants.ACTION_UPDATE_MSG_STATE: {
                result = ParseResponse.saveMsgStatOfMessage(applicationContext, localData);
                break;
            }
            case Constants.ACTION_SAVE_OR_UPDATE_ACCOUNT_MSG: {
                result = ParseResponse.saveOrUpdateAccountMsg(applicationContext, localData);
                break;
            }
            case Constants.ACTION_SAVE_BBMES: {
                result = ParseResponse.saveBusinessBridgeMsg(applicationContext, localData);
                break;
            }
            case Constants.ACTION_SAVE_ACCOUNT_BY_USERNAME: {
                result = ParseResponse.saveAccount(applicationContext, localData);
                break;
            }
            case Constants.ACTION_UPDATE_ACCOUNT_BY_USERNAME: {
                result = ParseResponse.updateAccount(applicationContext, localData);
                break;
            }
            case Constants.ACTION_DELETE_ACCOUNT_BY_USERNAME: {
                result = ParseResponse.deleteAccount(applicationContext, localData);
                break;
            }
            case Constants.ACTION_SELECT_ACCOUNT_BY_USERNAME: {
                // Reads with only the context; localData is ignored for this action.
                result = ParseResponse.selectAccount(applicationContext);
                break;
            }

            case Constants.ACTION_BUSINESS_BRIDGE_CONVERSIONERS_SAVE: {
                result = ParseResponse.insertConversation(localData);
                break;
            }
            case Constants.ACTION_BUSINESS_BRIDGE_CONVERSIONERS_DELETE: {
                result = ParseResponse.deleteConversationByOppositeUid(localData);
                break;
            }
            case Constants.ACTION_BUSINESS_BRIDGE_CONVERSIONERS: {
                // Takes no arguments, so neither context nor localData reaches it.
                result = ParseResponse.selectConversations();
                break;
            }
            case Constants.ACTION_BUSINESS_BRIDGE_CONVERSIONERS_UPDATE: {
                result = ParseResponse.updateConversationByOppositeUid(localData);
                break;
            }
            case Constants.ACTION_SET_CONVERSATION_AS_READED: {
                result = ParseResponse.setConversationAsReaded(localData);
                break;
            }
            case Constants.ACTION_INSERT_MESSAGE: {
                result = ParseResponse.insertChatMessage(localData);
                break;
            }
            case Constants.ACTION_SET_ALL_VISITOR_OFFLINE: {
                // Acts on all visitors at once and needs no key; localData is ignored.
                result = ParseResponse.setAllVisitorsOffline();
                break;
            }
            // Three top-N save actions share one routine that is not given apiName, so this call
            // alone cannot tell them apart; the difference has to come from localData.
            case Constants.ACTION_SAVE_AND_GET_COST_KEYWORDS_TOPN:
            case Constants.ACTION_SAVE_AND_GET_CLICK_KEYWORDS_TOPN:
            case Constants.ACTION_SAVE_AND_GET_ACP_KEYWORDS_TOPN: {
                result = ParseResponse.saveKeywordsTopNDate(account, applicationContext, localData);
                break;
            }

            case Constants.ACTION_SAVE_NEWESTMSGID: {
                // Saving the newest message id goes through the remind count routine with the
                // context and localData.
                result = ParseResponse.saveRemindMsgCountOfAccountMsg(applicationContext, localData);
                break;
            }

            case Constants.ACTION_SAVE_MSG_Phone_STAT_BUSINESS_BRIDGE: {
                result = ParseResponse.saveMsgPhoneStateOfBudinesBridge(applicationContext, localData);
                break;
            }
        }
        return result;
    }

    /**
     * 更新本地
     */
    public static Object updateLocalData(Context applicationContext, int apiName, Object localData) throws Exception {
        // Updates existing chat message and visitor records by apiName, passing localData through
        // unchanged. None of the four routines receives applicationContext. An unmatched apiName
        // returns null, as in the other dispatchers.
        Object result = null;
        switch (apiName) {
            case Constants.ACTION_UPDATE_MESSAGE_STATUS: {
                result = ParseResponse.updateChatMessageStatus(localData);
                break;
            }
            case Constants.ACTION_UPDATE_MESSAGE: {
                result = ParseResponse.updateChatMessage(localData);
                break;
            }
            case Constants.ACTION_UPDATE_UNSUCCESS_MESSAGE_STATUS: {
                // Updating unsuccessful messages goes through its own routine, separate from the
                // general message status update above.
                result = ParseResponse.updateUnSuccessChatMessageStatus(localData);
                break;
            }
            case Constants.ACTION_UPDATE_VISITOR: {
                result = ParseResponse.updateVisitor(localData);
                break;
            }
        }

        return result;
    }

}
