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
 * Static dispatchers that map integer api ids onto ParseResponse calls, for both server replies
 * and local storage. The same number can mean different operations in different dispatchers.
 */
public class ApiResponseFactory {

    private static final String TAG = "ApiResponseFactory";

    /**
     * 从本地数据库获取数据
     */
    public static Object getLocalDataOperate(String account, Context applicationContext, int apiName, Object localData) throws Exception {
        // Reads from local storage only. The integer id picks the lookup, and any id without a
        // case returns null rather than throwing. Id 40 is handled here and also in
        // getResponseResult, where it parses a server reply.
        Object result = null;
        switch (apiName) {
            case 40: {
                result = ParseResponse.getRemindMsgOrderbyDateOfAccountMsgFromLocal(applicationContext);
                break;
            }
            case 12: {
                result = ParseResponse.getFirstPageDate(account, applicationContext);
                break;
            }

            case 138: {
                // A null localData skips the lookup and returns null without reaching
                // ParseResponse.
                if (null == localData) {
                    break;
                }
                // A non-null value that is not a String falls through and leaves the result null,
                // so a wrong argument type cannot be told apart from "nothing found".
                if (localData instanceof String) {
                    result = ParseResponse.findMessageByIds((String) localData);
                }
                break;
            }
            case 139: {
                if (null == localData) {
                    break;
                }
                // Unlike 138 and 132, this case has no instanceof check, so a non-null localData
                // that is not a Long throws ClassCastException instead of giving null. The same
                // rule holds for 142, 141 and 140.
                result = ParseResponse.findMessageById((Long) localData);
                break;
            }
            case 142: {
                if (null == localData) {
                    break;
                }
                result = ParseResponse.getVisitorbyId((Long) localData);
                break;
            }
            case 132: {
                if (null == localData) {
                    break;
                }
                // A non-Long value is ignored in the same way and gives null.
                if (localData instanceof Long) {
                    result = ParseResponse.getAllChatMessage((Long) localData);
                }
                break;
            }
            case 141: {
                if (null == localData) {
                    break;
                }
                result = ParseResponse.getPageChatMessage((GetChatMessageRequest) localData);
                break;
            }
            case 140: {
                if (null == localData) {
                    break;
                }

                result = ParseResponse.getMinMessageID((Long) localData);
                break;
            }

        }
        return result;
    }

    public static Object getResponseBody(Context context, int apiName, String progname, String jsonData) throws Exception {
        // jsonData must be a JSON object that holds an object under "body". A missing or
        // non-object "body" throws JSONException, which this method passes on.
        JSONObject jObject = new JSONObject(jsonData);
        // The body is serialized back to a string because every parser in getResponseResult takes
        // text rather than a JSONObject.
        String strBody = jObject.getJSONObject("body").toString();
        // This path always passes isNeedDownNum as false.
        return getResponseResult(context, apiName, progname, strBody, false);
    }

    public static Object getResponseResult(Context context, int apiName, String userName, String source, boolean isNeedDownNum) throws Exception {
        // Picks a parser by api id. An id with no case returns null, so a new api id does nothing
        // until it gets a case here. Exceptions thrown by the parsers reach the caller unchanged.
        Object result = null;
        switch (apiName) {
            case 2: {
                result = ParseResponse.parseReportResult(source);
                break;
            }
            case 4: {
                result = ParseResponse.parseReportStateResult(source);
                break;
            }
            case 5: {
                result = ParseResponse.parseReportFileUrlResponseResult(source);
                break;
            }
            case 7: {
                result = ParseResponse.parseAccountBudgetResponseResult(source);
                break;
            }
            case 8: {
                result = ParseResponse.parseUpdateBudgetResponseResult(source);
                break;
            }
            // Id 205 uses the same parser as id 8, so both replies must keep the same shape.
            case 205: {
                result = ParseResponse.parseUpdateBudgetResponseResult(source);
                break;
            }
            case 9: {
                result = ParseResponse.parsegetAccountInfoResponseResult(source);
                break;
            }
            case 10: {
                result = ParseResponse.parsegetVResponseResult(source);
                break;
            }
            case 13: {
                result = ParseResponse.parseGetTopNKeyWordsData(userName, context, source);
                break;
            }
            case 14: {
                result = ParseResponse.parseGetTopNKeyWordsByIdData(source);
                break;
            }
            // Ids 16, 29 and 30 share one parser and need the user name and context along with the
            // source.
            case 16:
            case 29:
            case 30: {
                result = ParseResponse.parseUpdateTopNKeyWords(userName, context, source);
                break;
            }
            case 58: {
                result = ParseResponse.parseUpdateKeyWords(userName, context, source);
                break;
            }
            case 110: {
                result = ParseResponse.parseUpdateCreatives(userName, context, source);
                break;
            }
            // Ids 83, 85 and 86 share the adgroup update parser.
            case 83:
            case 85:
            case 86: {
                result = ParseResponse.parseUpdateAdgroup(userName, context, source);
                break;
            }
            case 17: {
                result = ParseResponse.parseAllCampaign(context, source);
                break;
            }
            case 20: {
                result = ParseResponse.parseUpdateCampaign(userName, context, source);
                break;
            }
            case 21: {
                result = ParseResponse.parseAdGroupByGroupId(userName, context, source);
                break;
            }
            case 22: {
                result = ParseResponse.parseMobileNetPay(source);
                break;
            }
            case 23: {
                result = ParseResponse.parseAddUserCard(source);
                break;
            }
            case 24: {
                result = ParseResponse.parseUpdateUserCard(source);
                break;
            }
            case 25: {
                result = ParseResponse.parseGetAllUserIdList(source);
                break;
            }
            case 26: {
                result = ParseResponse.parseGetUserCardInfo(source);
                break;
            }
            case 31: {
                result = ParseResponse.parsePayInfoStateQuery(source);
                break;
            }
            case 208: {
                result = ParseResponse.parseMarkBusinessBridgeReaded(context, source);
                break;
            }
            case 40: {
                result = ParseResponse.parseGetRemindMsgOrderbyDateOfAccountMsg(source);
                break;
            }
            case 41: {
                result = ParseResponse.parseGetRemindMsgCountOfAccountMsg(context, source);
                break;
            }
            case 43: {
                result = ParseResponse.parseGetAoPackageOfAO(source);
                break;
            }
            case 44: {
                result = ParseResponse.parseGetAoAbstractOfAO(source);
                break;
            }
            case 45: {
                result = ParseResponse.parseGetAoDetailOfAO(source);
                break;
            }
            case 46: {
                result = ParseResponse.parseApplyAllOfAO(source);
                break;
            }
            case 47: {
                result = ParseResponse.parseApplyResultOfAO(source);
                break;
            }
            case 48: {
                result = ParseResponse.parseGetBizEffCheckStateOfAO(source);
                break;
            }
            case 49: {
                result = ParseResponse.parseFastAddKeywordsOfAO(source);
                break;
            }
            // These generic cases parse straight into the given response class and pass
            // isNeedDownNum through.
            case 156: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetAccountWithRatioDataResponse.class);
                break;
            }
            case 157: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetOpenedProductResponse.class);
                break;
            }

            case 54: {
                result = ParseResponse.parseGetGenerateCoreWordResult(source);
                break;
            }
            case 55: {
                result = ParseResponse.parseGetNewAoDetailResponse(source);
                break;
            }
            case 56: {
                result = ParseResponse.parseActivateKeywordResponseResult(source);
                break;
            }
            case 57: {
                result = ParseResponse.parseCampaignByCampaignIdResult(source);
                break;
            }
            case 59: {
                result = ParseResponse.parseGetAddCoreWordResponse(source);
                break;
            }
            case 61: {
                result = ParseResponse.parseGetDelCoreWordRAoResponse(source);
                break;
            }
            case 62: {
                result = ParseResponse.parseGetSearchKeyWordRAoResponse(source);
                break;
            }
            case 74: {
                result = ParseResponse.parseActivityResponse(source, isNeedDownNum);
                break;
            }
            case 75: {
                result = ParseResponse.parseAccountReportResponse(source, isNeedDownNum);
                break;
            }
            case 76: {
                result = ParseResponse.parsePlansResponse(source, isNeedDownNum);
                break;
            }
            case 77: {
                result = ParseResponse.parsePlanInfoResponse(source);
                break;
            }
            case 80: {
                result = ParseResponse.parseAdgroupsResponse(source, isNeedDownNum);
                break;
            }
            case 84: {
                result = ParseResponse.parseAdgroupInfoResponse(source);
                break;
            }
            case 105: {
                result = ParseResponse.parseCreativeInfoResponse(source);
                break;
            }
            case 98: {
                result = ParseResponse.parseSearchAdgroupResponse(source);
                break;
            }
            case 99: {
                result = ParseResponse.parseSearchCampaignResponse(source);
                break;
            }
            case 78: {
                result = ParseResponse.parseKeyWordsResponse(source, isNeedDownNum);
                break;
            }
            case 79: {
                result = ParseResponse.parseKeyWordInfoResponse(source);
                break;
            }
            case 100: {
                result = ParseResponse.parseSearchKeyWordResponse(source);
                break;
            }
            // Id 101 reuses the adgroup list parser of id 80.
            case 101: {
                result = ParseResponse.parseAdgroupsResponse(source, isNeedDownNum);
                break;
            }
            case 81: {
                result = ParseResponse.parsePushMsgIsReadResponse(source);
                break;
            }
            case 82: {
                result = ParseResponse.parseAddAdgroup(source);
                break;
            }
            // Four ids share the sync-status parser, so a change to it affects all of them.
            case 87:
            case 88:
            case 92:
            case 214: {
                result = ParseResponse.parseMessageSyncStatusResponse(source, isNeedDownNum);
                break;
            }
            case 89: {
                result = ParseResponse.parseMessageSubStatusResponse(source, isNeedDownNum);
                break;
            }
            case 90: {
                result = ParseResponse.parseMessageMofifySubStatusResponse(source, isNeedDownNum);
                break;
            }
            case 91: {
                result = ParseResponse.parseMessageDNDStatusResponse(source, isNeedDownNum);
                break;
            }
            case 93: {
                result = ParseResponse.parseMessagesListResponse(source);
                break;
            }
            case 94: {
                result = ParseResponse.parseReadStatusResponse(source);
                break;
            }
            case 95: {
                result = ParseResponse.parseUnreadMessageCountResponse(source, isNeedDownNum);
                break;
            }
            case 96: {
                result = ParseResponse.parseSubmitUnionpayResponse(source, isNeedDownNum);
                break;
            }
            case 97: {
                result = ParseResponse.parseHistoryDataResponse(source);
                break;
            }
            case 155: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetAccountDataResponse.class);
                break;
            }
            case 154: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, GetAccountDetailAndSumResponse.class);
                break;
            }
            case 158: {
                result = ParseResponse.parseResponse(source, isNeedDownNum, BatchResponse.class);
                break;
            }
            case 69: {
                result = ParseResponse.parseRegisterInfoResponse(source);
                break;
            }
            // Id 109 reuses the creative info parser of id 105.
            case 109: {
                result = ParseResponse.parseCreativeInfoResponse(source);
                break;
            }
            case 106: {
                result = ParseResponse.parseCreativesResponseFormat(source, isNeedDownNum);
                break;
            }
            case 111: {
                result = ParseResponse.parseUpdateCreativeResponseFormat(source);
                break;
            }
            // Ids 102 and 103 share one keyword list parser.
            case 102:
            case 103: {
                result = ParseResponse.parseKeyWordsResponseFormat(source, isNeedDownNum);
                break;
            }
            case 216: {
                result = ParseResponse.parseFeedAuthorityResponse(source, isNeedDownNum);
                break;
            }
            case 104: {
                result = ParseResponse.parseCreativesResponse(source, isNeedDownNum);
                break;
            }
            case 70: {
                result = ParseResponse.parseRegisterUseridResponse(source);
                break;
            }
            case 71: {
                result = ParseResponse.parseBatchRequestResponse(source);
                break;
            }
            case 66: {
                result = ParseResponse.parseBalanceInfoResponse(source, isNeedDownNum);
                break;
            }
            case 72: {
                result = ParseResponse.parseGetMyAccountInfoResponse(source, isNeedDownNum);
                break;
            }
            case 73: {
                result = ParseResponse.parseCreditResponse(source, isNeedDownNum);
                break;
            }
            case 67: {
                result = ParseResponse.parseAoResponse(source);
                break;
            }
            case 68: {
                result = ParseResponse.parseAdgroupByCampaignIdResponse(source);
                break;
            }
            case 65: {
                result = ParseResponse.parseAddKeywordsResponse(source);
                break;
            }
            case 131: {
                result = ParseResponse.parseUpdateInfoResponse(source, isNeedDownNum);
                break;
            }
            case 169: {
                result = ParseResponse.getKeywordByIdWithReportResponse(source, isNeedDownNum);
                break;
            }
            case 167: {
                result = ParseResponse.isClientOfAgentAndGetAgentInfoResponse(source, isNeedDownNum);
                break;
            }
            case 116: {
                result = ParseResponse.parseGetAllAppsResponse(source, isNeedDownNum);
                break;
            }
            case 117: {
                // 屏蔽当前系统版本无法使用的应用
                GetMyAppsResponse response = ParseResponse.parseGetMyAppsResponse(source, isNeedDownNum);
                String appVersion = ConfigEnvironAttributes.getAppVersionName(context);
                // Build.VERSION.RELEASE is the human-readable release string, not the numeric API
                // level.
                String osVersion = Build.VERSION.RELEASE;
                List<AppInfo> completedList = response.getData();
                // Walk the list from the end so that removing index i never shifts an element that
                // is still to be checked. With [a, b, c] where a and b fail the check, i=2 keeps
                // c, i=1 removes b and i=0 removes a. A forward loop would step over the element
                // that slides into a removed slot.
                for (int i = completedList.size() - 1; i >= 0; i--) {
                    AppInfo appInfo = completedList.get(i);
                    // Each entry is kept only when Utils.checkVersion accepts it against both the
                    // running app's version name and the device's OS release string.
                    if (!Utils.checkVersion(appInfo, appVersion, osVersion)) {
                        completedList.remove(i);
                    }
                }
                result = response;
                break;
            }
            case 128: {
                result = ParseResponse.parseGetSettingsResponse(source, isNeedDownNum);
                break;
            }
            case 166: {
                result = ParseResponse.requestForTrackerResponse(source, isNeedDownNum);
                break;
            }
            case 170: {
                result = ParseResponse.parseLoginInfoResponse(source);
                break;
            }
            case 171: {
                result = ParseResponse.parseUniversalResponse(source, isNeedDownNum);
                break;
            }
            case 173: {
                result = ParseResponse.parseGetContactsResponse(source);
                break;
            }
            case 174: {
                result = ParseResponse.parseUpdateContactsResponse(source);
                break;
            }
            case 163: {
                result = ParseResponse.collectionUseDataResponse(source, isNeedDownNum);
                break;
            }
        }
        return result;
    }

    /**
     * Turns the HTTP entity into a string. The api id alone decides whether the entity is
     * gzip-decoded, and the response headers play no part.
     */
    public static String parseResponse(Context context, int apiNameId, HttpResponse response) {
        String strResponse = null;
        // Only ids listed in S_GZIP_JSON_REQUESTS are read as gzip. A gzip id left out of that set
        // would be read as plain text, and a plain id added to it would be put through gzip
        // decoding.
        boolean isGzipModel = Constants.S_GZIP_JSON_REQUESTS.contains(apiNameId);
        if (isGzipModel) {
            strResponse = Utils.getGzipStringResponse(response);
        } else {
            strResponse = Utils.getStringResponse(response);
        }
        // An empty body is turned into null so that callers only have to check for one "no
        // content" value.
        if (TextUtils.isEmpty(strResponse)) return null;
        return strResponse;
    }

    /**
     * 保存本地
     */
    public static Object saveLocalDataOperate(String account, Context applicationContext, int apiName, Object localData) throws Exception {
        // Writes to or queries local storage according to the id. Any id without a case returns
        // null. Each ParseResponse call gets localData exactly as passed, with no null or type
        // check at this level.
        Object result = null;
        switch (apiName) {
            case 11: {
                result = ParseResponse.saveFirstPageDate(account, applicationContext, localData);
                break;
            }
            case 19: {
                result = ParseResponse.saveCampaignDate(account, applicationContext, localData);
                break;
            }
            // Despite being in the save dispatcher, ids 123 and 115 run lookups, and 118 takes no
            // argument at all.
            case 123: {
                result = ParseResponse.findConversationByOppsiteUid(localData);
                break;
            }
            case 201: {
                result = ParseResponse.deletePassWordByAccount(applicationContext, localData);
                break;
            }
            case 53: {
                result = ParseResponse.saveMsgStatOfMessage(applicationContext, localData);
                break;
            }
            case 42: {
                result = ParseResponse.saveOrUpdateAccountMsg(applicationContext, localData);
                break;
            }
            case 64: {
                result = ParseResponse.saveBusinessBridgeMsg(applicationContext, localData);
                break;
            }
            case 112: {
                result = ParseResponse.saveAccount(applicationContext, localData);
                break;
            }
            case 113: {
                result = ParseResponse.updateAccount(applicationContext, localData);
                break;
            }
            case 114: {
                result = ParseResponse.deleteAccount(applicationContext, localData);
                break;
            }
            case 115: {
                result = ParseResponse.selectAccount(applicationContext);
                break;
            }

            case 119: {
                result = ParseResponse.insertConversation(localData);
                break;
            }
            case 120: {
                result = ParseResponse.deleteConversationByOppositeUid(localData);
                break;
            }
            case 118: {
                result = ParseResponse.selectConversations();
                break;
            }
            case 121: {
                result = ParseResponse.updateConversationByOppositeUid(localData);
                break;
            }
            case 168: {
                result = ParseResponse.setConversationAsReaded(localData);
                break;
            }
            case 137: {
                result = ParseResponse.insertChatMessage(localData);
                break;
            }
            // Id 146 ignores localData and changes every visitor record.
            case 146: {
                result = ParseResponse.setAllVisitorsOffline();
                break;
            }
            // Ids 15, 27 and 28 share one save routine, keyed by account.
            case 15:
            case 27:
            case 28: {
                result = ParseResponse.saveKeywordsTopNDate(account, applicationContext, localData);
                break;
            }

            case 60: {
                result = ParseResponse.saveRemindMsgCountOfAccountMsg(applicationContext, localData);
                break;
            }

            case 51: {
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
        // Changes stored chat messages or visitors. Any id without a case returns null, and
        // localData is passed on unchecked.
        Object result = null;
        switch (apiName) {
            case 134: {
                result = ParseResponse.updateChatMessageStatus(localData);
                break;
            }
            case 135: {
                result = ParseResponse.updateChatMessage(localData);
                break;
            }
            case 136: {
                result = ParseResponse.updateUnSuccessChatMessageStatus(localData);
                break;
            }
            case 145: {
                result = ParseResponse.updateVisitor(localData);
                break;
            }
        }

        return result;
    }

}
