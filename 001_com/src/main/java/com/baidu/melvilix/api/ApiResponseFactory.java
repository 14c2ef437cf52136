/*
 * Turns server replies and local-storage requests into result objects, choosing the work by an
 * integer action code. A network JSON reply is read as text by parseResponse (gzip-decoded for
 * listed actions), checked by getResponseHeader, and its "body" object goes through
 * getResponseBody into getResponseResult; batch callers can call getResponseResult directly with
 * isFromBatch set. Login-style replies take a separate binary path in parseUcResponse: a checked
 * 8-byte header, then an RSA-decrypted and gunzipped JSON payload. File results, local database
 * writes, reads and in-place updates each have their own switch method, mostly delegating to
 * ParseResponse and returning null when the action code has no case. The class holds no state
 * apart from a log tag.
 */
package com.baidu.melvilix.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.apps.meetings.bean.RegisterResponse;
import com.baidu.commonlib.businessbridge.bean.GetChatMessageRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgResponse;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgRequest;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.commonlib.datacenter.bean.GetAccountDataResponse;
import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountWithRatioDataResponse;
import com.baidu.datacenter.bean.GetOpenedProductResponse;
import com.baidu.commonlib.melvilix.bean.ApiRequest;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.commonlib.melvilix.bean.DoLogoutResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.PreLoginResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SendSmsResponse;
import com.baidu.melvilix.bean.VerifySmsResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.BusinessBridgeDao;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.GZipUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.RSAUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 封装请求结果，最后向前台页面返回解析后的数据
 */
public class ApiResponseFactory {

    /**
     * Log tag used by getResponseHeader and parseUcResponse.
     */
    private final static String TAG = "ApiResponseFactory";

    /**
     * 获取json消息中的body字符串并解析
     */
    public static Object getResponseBody(Context context, int action, String cacheKey,
            String inputBody) throws Exception {

        // getJSONObject throws JSONException when the reply has no "body" key or it is not an
        // object, so a malformed reply propagates as an exception instead of a null result.
        JSONObject jsonObject = new JSONObject(inputBody);
        JSONObject bodyObject = jsonObject.getJSONObject("body");

        // The body is turned back into a string so each ParseResponse parser receives only the
        // body JSON, without the header.
        String rt = bodyObject.toString();

        // isFromBatch is false because this path handles a single, non-batched reply.
        return getResponseResult(context, action, cacheKey, rt, false);

    }

    /**
     * 按请求类型解析返回的json消息内容
     */
    public static Object getResponseResult(Context context, int action, String cacheKey, String rt, boolean isFromBatch) throws Exception {

        // Several codes share one parser (for example 16, 29 and 30, or 83, 85 and 86). Only some
        // parsers receive cacheKey and context; the rest work from rt alone, and those taking
        // isFromBatch get the flag unchanged. A code with no case falls through to the null return
        // at the end.
        switch (action) {
        case 17: {// 获取用户帐号计划id列表

            return ParseResponse.parseAllCampaign(context, rt);
        }

        case 16:
        case 29:
        case 30: {
            return ParseResponse.parseUpdateTopNKeyWords(cacheKey, context, rt);
        }
        case 20: {// 更新计划名称
            return ParseResponse.parseUpdateCampaign(cacheKey, context, rt);
        }

        case 21: {
            return ParseResponse.parseAdGroupByGroupId(cacheKey, context, rt);
        }
        case 23:// 添加(修改)充值卡
        {
            return ParseResponse.parseAddUserCard(rt);
        }
        case 24: {
            return ParseResponse.parseUpdateUserCard(rt);
        }
        case 25: {
            return ParseResponse.parseGetAllUserIdList(rt);
        }
        case 26: {
            return ParseResponse.parseGetUserCardInfo(rt);
        }
        case 22: {// 手机网银实时充值
            return ParseResponse.parseMobileNetPay(rt);
        }
        case 96:// 银联卡
        {
            return ParseResponse.parseSubmitUnionpayResponse(rt, isFromBatch);
        }
        case 83:
        case 85:
        case 86: {
            return ParseResponse.parseUpdateAdgroup(cacheKey, context, rt);
        }
        case 58: {
            return ParseResponse.parseUpdateKeyWords(cacheKey, context, rt);
        }
        case 54: {
            return ParseResponse.parseGetGenerateCoreWordResult(rt);
        }
        case 59: {
            return ParseResponse.parseGetAddCoreWordResponse(rt);
        }
        case 61: {
            return ParseResponse.parseGetDelCoreWordRAoResponse(rt);
        }
        case 62: {
            return ParseResponse.parseGetSearchKeyWordRAoResponse(rt);
        }
        case 173: {
            return ParseResponse.parseGetContactsResponse(rt);
        }
        case 174:
        	return ParseResponse.parseUpdateContactsResponse(rt);
        case 66: {
            return ParseResponse.parseBalanceInfoResponse(rt, isFromBatch);
        }

        case 65: {
            return ParseResponse.parseAddKeywordsResponse(rt);
        }

        case 82: {
            return ParseResponse.parseAddAdgroup(rt);
        }
        case 57: {
            return ParseResponse.parseCampaignByCampaignIdResult(rt);
        }
        case 84: {
            return ParseResponse.parseAdgroupInfoResponse(rt);
        }
        case 68: {
            return ParseResponse.parseAdgroupByCampaignIdResponse(rt);
        }
        case 72: {
            return ParseResponse.parseGetMyAccountInfoResponse(rt, isFromBatch);
        }
        case 73: {
            return ParseResponse.parseCreditResponse(rt, isFromBatch);
        }
        case 74:

        {
            return ParseResponse.parseActivityResponse(rt, isFromBatch);
        }
        case 171: {
            return ParseResponse.parseUniversalResponse(rt, isFromBatch);
        }
        case 5: {
            return ParseResponse.parseReportFileUrlResponseResult(rt);
        }
        case 4: {
            return ParseResponse.parseReportStateResult(rt);
        }
        case 7: {
            return ParseResponse.parseAccountBudgetResponseResult(rt);
        }
        case 10:
            return ParseResponse.parsegetVResponseResult(rt);
        case 43: {
            return ParseResponse.parseGetAoPackageOfAO(rt);
        }
        case 44: {
            return ParseResponse.parseGetAoAbstractOfAO(rt);
        }
        case 45: {
            return ParseResponse.parseGetAoDetailOfAO(rt);
        }
        case 46: {
            return ParseResponse.parseApplyAllOfAO(rt);
        }
        case 47: {
            return ParseResponse.parseApplyResultOfAO(rt);
        }
        case 48: {
            return ParseResponse.parseGetBizEffCheckStateOfAO(rt);
        }
        case 49: {
            return ParseResponse.parseFastAddKeywordsOfAO(rt);
        }
        case 163: {
            return ParseResponse.collectionUseDataResponse(rt, isFromBatch);
        }

        case 55: {
            return ParseResponse.parseGetNewAoDetailResponse(rt);
        }
        case 98: {
            return ParseResponse.parseSearchAdgroupResponse(rt);
        }
        case 99: {
            return ParseResponse.parseSearchCampaignResponse(rt);
        }
        case 100: {
            return ParseResponse.parseSearchKeyWordResponse(rt);
        }
        case 80:
        case 101: {
            return ParseResponse.parseAdgroupsResponse(rt, isFromBatch);

        }
        case 102:
        case 103: {

            return ParseResponse.parseKeyWordsResponseFormat(rt, isFromBatch);
        }
        case 78: {
            return ParseResponse.parseKeyWordsResponse(rt, isFromBatch);

        }
        case 104: {
            return ParseResponse.parseCreativesResponse(rt, isFromBatch);

        }
        case 76: {
            return ParseResponse.parsePlansResponse(rt, isFromBatch);
        }
        case 71: {
            return ParseResponse.parseBatchRequestResponse(rt);
        }
        case 69: {
            return ParseResponse.parseRegisterInfoResponse(rt);
        }
        case 70: {
            return ParseResponse.parseRegisterUseridResponse(rt);
        }
        case 81: {

            return ParseResponse.parsePushMsgIsReadResponse(rt);
        }
        case 87:
        case 88:
        case 92:
            return ParseResponse.parseMessageSyncStatusResponse(rt, isFromBatch);
            
        case 89:
            return ParseResponse.parseMessageSubStatusResponse(rt, isFromBatch);
        case 90:
            return ParseResponse.parseMessageMofifySubStatusResponse(rt, isFromBatch);
        case 91:
            return ParseResponse.parseMessageDNDStatusResponse(rt, isFromBatch);
        
        
        case 93:
            return ParseResponse.parseMessagesListResponse(rt);
        case 94:
            return ParseResponse.parseReadStatusResponse(rt);
        case 95:
            return ParseResponse.parseUnreadMessageCountResponse(rt, isFromBatch);

        case 97:
            return ParseResponse.parseHistoryDataResponse(rt);
        case 116:
            return ParseResponse.parseGetAllAppsResponse(rt, isFromBatch);
        case 117:
            // 获取当前umbrella版本号和操作系统版本号进行与接口返回数据的筛选
            GetMyAppsResponse response = ParseResponse.parseGetMyAppsResponse(rt, isFromBatch);
            // The app version and the Android release string are the two values each returned
            // AppInfo is checked against.
            String umbrellaVersion = ConfigEnvironAttributes.getAppVersionName(context);

            String osVersion = Build.VERSION.RELEASE;
            List<AppInfo> appInfos = response.getData();
            // Iterating from the last index down lets remove(i) shift only elements that were
            // already visited; with three entries, removing index 1 still leaves index 0 to be
            // checked next.
            for (int i = appInfos.size() - 1; i >= 0; i--) {

                // An entry is kept only when Utils.checkVersion returns true; a false result
                // removes it from the list obtained through getData before the response is
                // returned.
                boolean needToRemove = Utils.checkVersion(appInfos.get(i), umbrellaVersion, osVersion);
                if (!needToRemove) {
                    // 除去不符合版本的数据
                    appInfos.remove(i);
                }
            }

            return response;

        case 131:
            return ParseResponse.parseUpdateInfoResponse(rt, isFromBatch);
        case 128:
            return ParseResponse.parseGetSettingsResponse(rt, isFromBatch);

            /* ---------------station 接口 -------------- */
        case 154:
        	// The station actions share one generic parser that maps the body onto the given
        	// response class; 158 and 177 reuse it with BatchResponse and RegisterResponse.
        	return ParseResponse.parseResponse(rt, isFromBatch, GetAccountDetailAndSumResponse.class);
        case 155:
        	return ParseResponse.parseResponse(rt, isFromBatch, GetAccountDataResponse.class);
        case 156:
        	return ParseResponse.parseResponse(rt, isFromBatch, GetAccountWithRatioDataResponse.class);
        case 157:
        	return ParseResponse.parseResponse(rt, isFromBatch, GetOpenedProductResponse.class);
        case 158:
        	return ParseResponse.parseResponse(rt, isFromBatch, BatchResponse.class);
        case 177:
        	return ParseResponse.parseResponse(rt, isFromBatch, RegisterResponse.class);
        	
        	
        case 176:
        	return ParseResponse.parseGetMeetingsResponse(rt);
        case 170:
        	return ParseResponse.parseLoginInfoResponse(rt);
        case 169:
        	return ParseResponse.getKeywordByIdWithReportResponse(rt, isFromBatch);
        	/**
        	 * 百度商桥
        	 */
        case 167:
        	return ParseResponse.isClientOfAgentAndGetAgentInfoResponse(rt, isFromBatch);
        case 166:
        	return ParseResponse.requestForTrackerResponse(rt, isFromBatch);
        case 207:
        	// This call also receives BatchResponse.class as the target type, alongside the batch
        	// flag.
        	return ParseResponse.getBusinessBridgeNewMsgCntResponse(rt, isFromBatch, BatchResponse.class);
        case 206:
        	return ParseResponse.parseIsBridgeUser(context, rt);
        case 208:
        	return ParseResponse.parseMarkBusinessBridgeReaded(context, rt);
        case 2:
            return ParseResponse.parseReportResult(rt);
        case 8:
        case 205:
            // Actions 8 and 205 share the same budget-update parser.
            return ParseResponse.parseUpdateBudgetResponseResult(rt);
        case 9:
            return ParseResponse.parsegetAccountInfoResponseResult(rt);
        case 13:
            return ParseResponse.parseGetTopNKeyWordsData(cacheKey, context, rt);
        case 14:
            return ParseResponse.parseGetTopNKeyWordsByIdData(rt);
        case 31:
            return ParseResponse.parsePayInfoStateQuery(rt);
        case 33:
            return ParseResponse.parseGetSitesOfBusinessBridge(context, rt);
        case 34:
            return ParseResponse.parseGetNewMsgCountOfBusinessBridge(rt);
        case 35: {
            // 解析新消息后存入本地
            GetNewMsgResponse newMsgResponse = ParseResponse.parseGetNewMsgOfBusinessBridge(rt, context);
            // The caller receives whatever the save step returns, not the parsed newMsgResponse
            // itself.
            return ParseResponse.saveNewMsgOfBusinessBridge(context, newMsgResponse);
        }
        case 36: {
            // Unlike case 35, the parsed old messages are saved first and then the parsed object
            // itself is returned.
            Object oldMsgResponse = ParseResponse.parseGetOldMsgOfBusinessBridge(rt, context);
            ParseResponse.saveOldMsgOfBusinessBridge(context, oldMsgResponse);
            return oldMsgResponse;
        }
        case 40:
            return ParseResponse.parseGetRemindMsgOrderbyDateOfAccountMsg(rt);
        case 41:
            return ParseResponse.parseGetRemindMsgCountOfAccountMsg(context, rt);
        case 56:
            return ParseResponse.parseActivateKeywordResponseResult(rt);
        case 67:
            return ParseResponse.parseAoResponse(rt);
        case 75:
            return ParseResponse.parseAccountReportResponse(rt, isFromBatch);
        case 77:
            return ParseResponse.parsePlanInfoResponse(rt);
        case 79:
            return ParseResponse.parseKeyWordInfoResponse(rt);
        case 105:
        case 109:
            return ParseResponse.parseCreativeInfoResponse(rt);
        case 106:
            return ParseResponse.parseCreativesResponseFormat(rt, isFromBatch);
        case 110:
            return ParseResponse.parseUpdateCreatives(cacheKey, context, rt);
        case 111:
            return ParseResponse.parseUpdateCreativeResponseFormat(rt);
        default:
            break;
        }

        // Reached only for action codes without a case, so callers must handle a null result.
        return null;
    }

    /**
     * 接口返回报文字符串装换 如果请求参数是gzip压缩，则返回报文也是gzip 压缩的
     * 
     * @return 返回报文字符串，为空时返回null
     */
    public static String parseResponse(Context context, int action, HttpResponse response) {
        String content = null;
        // Actions listed in Constants.S_GZIP_JSON_REQUESTS were sent gzip-compressed and get a
        // gzip-compressed reply, so their bytes must be decompressed before being read as text.
        if (Constants.S_GZIP_JSON_REQUESTS.contains(action)) {
            content = Utils.getGzipStringResponse(response);
        } else {
            content = Utils.getStringResponse(response);
        }

        // Both a null and an empty string come back as null, so callers need test only for null.
        return TextUtils.isEmpty(content) ? null : content;
    }

    /**
     * 获取返回状态信息，并记录第一个错误代码
     */
    public static ResHeader getResponseHeader(String in) throws Exception {

        ResHeader mHeader;

        JSONObject jsonObject = new JSONObject(in);
        // Throws JSONException when the reply has no "header" object, which the method passes on
        // to its caller.
        JSONObject headerObject = jsonObject.getJSONObject("header");

        String rt = headerObject.toString();

        // JacksonUtil maps the header JSON onto ResHeader, including its list of failures.
        mHeader = JacksonUtil.str2Obj(rt, ResHeader.class);

        List<Failure> list = mHeader.getFailures();
        // Only the first failure's code is logged; the header is returned whether or not failures
        // exist, so callers must inspect it themselves.
        if (list.size() > 0) {
            Failure mFailure = list.get(0);

            int mErrorCode = mFailure.getCode();
            LogUtil.I(TAG, "mErrorCode ==" + mErrorCode);
        }

        return mHeader;

    }

    /**
     * 解析批量文件数据
     */
    public static Object parseFileResponse(Context mContext, int mReuqestAction, String mContent) {
        // Stays null for any action other than 6 and 18.
        Object mResultList = null;
        switch (mReuqestAction) {
        case 6: {
            mResultList = ParseResponse.parseAccountFileResponseResult(mContent);
            break;
        }
        case 18: {// 通过文件获取账户下计划信息列表

            mResultList = ParseResponse.parseCampaignFileResponseResult(mContent);
            break;
        }
        default:
            break;
        }
        return mResultList;
    }

    /**
     * 本地数据库操作公关方法
     */
    public static Object saveLocalDataOperate(String fileName, Context mContext, int mReuqestAction,
            Object obj) throws Exception {
        // Stays null for unmatched codes and for case 37, which saves directly and produces no
        // result.
        Object response = null;

        switch (mReuqestAction) {
        case 15:
        case 27:
        case 28:
            response = ParseResponse.saveKeywordsTopNDate(fileName, mContext, obj);
            break;
        case 19: {

            response = ParseResponse.saveCampaignDate(fileName, mContext, obj);
            break;
        }
        case 114: {
            response = ParseResponse.deleteAccount(mContext, obj);
            break;
        }
        case 113: {
            response = ParseResponse.updateAccount(mContext, obj);
            break;
        }
        case 112: {

            response = ParseResponse.saveAccount(mContext, obj);
            break;
        }

        case 11: {// 请求第一个界面信息，需要回调保存用户数据
            response = ParseResponse.saveFirstPageDate(fileName, mContext, obj);
            break;
        }
        case 42: {
            response = ParseResponse.saveOrUpdateAccountMsg(mContext, obj);
            break;
        }
        case 60: {
            response = ParseResponse.saveRemindMsgCountOfAccountMsg(mContext, obj);
            break;
        }
        case 201: {
            response = ParseResponse.deletePassWordByAccount(mContext, obj);
            break;
        }
        case 115: {

            // Action 115 ignores obj and only reads the stored accounts.
            response = ParseResponse.selectAccount(mContext);
            break;
        }

        case 37: {

            BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();

            // obj is taken as a list of SiteInfo; the sites are stored under the user name read
            // from UmbrellaApplication.context, not from the mContext argument.
            if (obj instanceof List<?>) {
                @SuppressWarnings("unchecked")
                List<SiteInfo> sites = (ArrayList<SiteInfo>) obj;
                if (sites != null) {
                    businessBridgeDao.saveSites(sites, Utils.getUserName(UmbrellaApplication.context));
                }
            }
            break;
        }
        case 38: {
            
            response = ParseResponse.saveDateOfBusinessBridgeAfterRefresh(mContext, obj);
            break;
        }
        case 53: {
            
            response = ParseResponse.saveMsgStatOfMessage(mContext, obj);
            break;
        }
        case 39: {
            
            response = ParseResponse.saveMsgStatOfBudinesBridge(mContext, obj);
            break;
        }
        case 51:{
            
            response = ParseResponse.saveMsgPhoneStateOfBudinesBridge(mContext, obj);
            break;
        }
        case 64: {
        	response = ParseResponse.saveBusinessBridgeMsg(mContext, obj);
        	break;
        }
        case 146: {
        	// Actions 146 and 118 ignore obj entirely.
        	response = ParseResponse.setAllVisitorsOffline();
        	break;
        }
        case 137: {
        	response = ParseResponse.insertChatMessage(obj);
        	break;
        }
        case 118: {
        	response = ParseResponse.selectConversations();
        	break;
        }
        case 119: {
        	response = ParseResponse.insertConversation(obj);
        	break;
        }
        case 120: {
        	response = ParseResponse.deleteConversationByOppositeUid(obj);
        	break;
        }
        case 121: {
        	response = ParseResponse.updateConversationByOppositeUid(obj);
        	break;
        }
        case 123: {
        	response = ParseResponse.findConversationByOppsiteUid(obj);
        	break;
        }
        case 168: {
        	response = ParseResponse.setConversationAsReaded(obj);
        	break;
        }
        default:
            break;
        }

        return response;
    }

    /**
     * 查询本地数据库方法
     */
    public static Object getLocalDataOperate(String fileName, Context mContext, int mReuqestAction,
            Object requestParams) throws Exception {
        Object response = null;

        // The same codes can mean different work here and in getResponseResult: for 35 and 36 the
        // network path parses and saves messages, while this path reads stored ones.
        switch (mReuqestAction) {
        case 12: {// 请求第一个界面信息
            response = ParseResponse.getFirstPageDate(fileName, mContext);
            break;
        }
        case 33: {
            response = ParseResponse.getSitesOfBusinessBridgeFromLocal(mContext);
            break;
        }
        case 35: {

            // Action 35 expects an ApiRequest whose parameter JSON is mapped onto
            // GetNewMsgRequest; any other argument, or a mapping that yields another type, leaves
            // the response null.
            if (requestParams != null && requestParams instanceof ApiRequest) {
            	
                Object obj = JacksonUtil.str2Obj(((ApiRequest) requestParams).getParameterJSON(),
                        GetNewMsgRequest.class);
                if (obj instanceof GetNewMsgRequest) {
                    GetNewMsgRequest newMsgRequest = (GetNewMsgRequest) obj;

                    response = ParseResponse.getNewMsgOfBusinessBridgeFromLocal(mContext, newMsgRequest);
                }

            }
            break;
        }
        case 36: {

            // Action 36 expects the GetOldMsgRequest object itself, not an ApiRequest wrapping it.
            if (requestParams != null && requestParams instanceof GetOldMsgRequest) {
                GetOldMsgRequest getOldMsgRequest = (GetOldMsgRequest) requestParams;
                response = ParseResponse.getOldMsgOfBusinessBridgeFromLocal(mContext, getOldMsgRequest);
            }
            break;
        }
        case 40: {
            response = ParseResponse.getRemindMsgOrderbyDateOfAccountMsgFromLocal(mContext);
            break;
        }
        case 132: {
            // Action 132 proceeds only for a Long session value; anything else returns null.
            if (requestParams != null && requestParams instanceof Long) {
                long id = (Long) requestParams;
                response = ParseResponse.getAllChatMessage(id);
            }
            break;
        }
        case 139: {
            // Cases 139, 142, 140 and 141 check only for null, so the caller must pass a Long (or
            // a GetChatMessageRequest for 141); any other type throws ClassCastException out of
            // this method.
            if (requestParams != null) {
                long localId = (Long) requestParams;
                response = ParseResponse.findMessageById(localId);
            }
            break;
        }
        case 142: {
            if (requestParams != null) {
                long visitorId = (Long) requestParams;
                response = ParseResponse.getVisitorbyId(visitorId);
            }
            break;
        }
        case 140: {
        	if (requestParams != null) {
        		Long sessionId = (Long) requestParams;
        		response = ParseResponse.getMinMessageID(sessionId);
        	}
        	break;
        }
        case 141: {
        	if (requestParams != null) {
        		GetChatMessageRequest request = (GetChatMessageRequest) requestParams;
        		response = ParseResponse.getPageChatMessage(request);
        	}
        	break;
        }
        case 138: {
        	// Action 138 takes the status number as a String; other types leave the response null.
        	if (requestParams != null && requestParams instanceof String) {
        		String statusNo = (String) requestParams;
        		response = ParseResponse.findMessageByIds(statusNo);
        	}
        	break;
        }
        default:
            break;
        }

        return response;
    }

    /**
     * 用户中心返回信息解析
     */
    public static Object parseUcResponse(Context mContext, int mReuqestAction,
            HttpResponse response) {
        // The result is either a mapped response bean or a negative Integer status code, so
        // callers must check its type.
        Object result = null;
        InputStream in = null;
        try {
            in = response.getEntity().getContent();
            // 读取ucenter返回的加密数据
            byte[] tmp = new byte[8];
            // The reply starts with an 8-byte header, read until complete. If the stream ends
            // before 8 bytes arrive, the reply is rejected with -3 before any other check.
            int headLen = 0;
            int n;
            // Each read may return fewer bytes than asked; reads of 5 and then 3 bytes give
            // headLen 8, while 5 bytes followed by end of stream leave headLen at 5.
            while (headLen < 8 && (n = in.read(tmp, headLen, 8 - headLen)) > 0) {
                headLen += n;
            }
            if (headLen != 8) {
                return -3;
            }
            // ucenter返回头的格式校验
            if (tmp[1] != 0) {
                // A nonzero byte 1 is taken as an error code from the server: 10 maps to -4, 35 to
                // -7 and any other value to -5, all before the body is read.
                LogUtil.I(TAG, "登录errorCode===" + tmp[1]);
                if (tmp[1] == 10) {
                    return -4;
                } else if (tmp[1] == 35) {
                    return -7;
                } else {
                    return -5;
                }
            }
            // Byte 3 must equal 1 for the body to be decoded; the remaining header bytes are not
            // inspected.
            if (tmp[3] != 1) {
                LogUtil.I(TAG, "登录Server encoding version is not supported: ");
                return -3;
            }

            // The body is read into a fresh 4096-byte buffer, and the loop stops at end of stream
            // (read returns -1) or when the buffer is full.
            int readCount = 0;
            tmp = new byte[4096];
            while (readCount < 4096) {
                int len = in
                        .read(tmp, readCount, 4096 - readCount);
                if (len < 0) {
                    break;
                }
                readCount += len;
            }

            // 数据占满缓冲区视为异常
            if (readCount == 4096) {
                // A full buffer cannot be told apart from a longer, truncated body, so exactly
                // 4096 bytes is also refused; a 200-byte body ending in -1 gives readCount 200 and
                // continues.
                return -3;
            }

            // subarray trims the buffer to the bytes actually read, so 200 bytes received means
            // exactly those 200 bytes go to decryption with the embedded public key.
            byte[] sourceContent = RSAUtil.decryptByPublicKey(ArrayUtils.subarray(tmp, 0, readCount),
                    RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAsD6ofIw1q6vVPwnmOL7UtrNDFoYNFFoFCIHXsXWMWuh8Pj6iWIAEmseoi34wgkeRx8z/zmp6GjF8vpR59PcUZnryuN0TWY2KiequBpiQuA5ak1tLzr4YY+8rzUSFIZtSWf3HnO4ZT1wDe3QGCc6MZ+TlQvkgvupjLdT0snLBAQIDAQAB"));

            // The decrypted bytes are a gzip stream; after unGzip they are decoded as UTF-8 JSON.
            byte[] unZipContent = GZipUtil.unGzip(sourceContent);
            // Only actions 0, 1, 32, 107 and 108 have a response type; any other code leaves
            // result null even after a successful decode.
            switch (mReuqestAction) {
            case 0: {
                result = JacksonUtil.str2Obj(new String(unZipContent, "UTF-8"),
                        PreLoginResponse.class);
                break;
            }
            case 1: {
                result = JacksonUtil.str2Obj(new String(unZipContent, "UTF-8"),
                        DoLoginResponse.class);
                break;
            }
            case 32: {
                result = JacksonUtil.str2Obj(new String(unZipContent, "UTF-8"),
                        DoLogoutResponse.class);
                break;
            }
            case 107: {
            	result = JacksonUtil.str2Obj(new String(unZipContent, "UTF-8"),
                        SendSmsResponse.class);
            	break;
            }
            case 108: {
            	result = JacksonUtil.str2Obj(new String(unZipContent, "UTF-8"),
                        VerifySmsResponse.class);
            	break;
            }
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in reading, decryption, decompression or JSON mapping is reported as -3
            // rather than thrown.
            result = -3;
        } finally {
            // The finally block closes the stream on every path, including the early returns of
            // status codes; an error while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /** 对缓存数据的直接操作 */
    public static Object updateLocalData(Context mContext, int mReuqestAction, Object obj) throws Exception {
        // Each update action hands obj unchanged to its ParseResponse method; codes other than
        // 145, 135, 136 and 134 return null.
        Object result = null;
        switch (mReuqestAction) {
        	case 145: {
        		result = ParseResponse.updateVisitor(obj);
        		break;
        	}
        	case 135: {
        		result = ParseResponse.updateChatMessage(obj);
        		break;
        	}
        	case 136: {
        		result = ParseResponse.updateUnSuccessChatMessageStatus(obj);
        		break;
        	}
        	case 134: {
        		result = ParseResponse.updateChatMessageStatus(obj);
        		break;
        	}
        	
            
            default:
                break;
        }
        return result;
    }
}
