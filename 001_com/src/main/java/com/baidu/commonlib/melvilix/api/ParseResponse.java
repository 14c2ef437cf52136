/*
 * Turns JSON text from the server into response beans, and reads and writes the local caches those
 * beans feed: private internal-storage files through FileService, and the stores behind
 * BusinessBridgeDao, RemindMsgService, MessageDao, VisitorDao, ConversationDao and
 * AccountsChangeDao. Most parse methods take one of two shapes. When a boolean flag is false, the
 * text is first read as an ApiResponse envelope and its responseData string is then parsed into
 * the target class; otherwise the text is parsed directly. Several methods always unwrap the
 * envelope. Cache files are named after the current DataManager user, with a shared-preferences
 * value used when that name is null or empty, and business bridge methods keep read and phone-call
 * flags in step between server messages and stored records keyed by message id and site id.
 */
package com.baidu.commonlib.melvilix.api;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.businessbridge.bean.BusinessBridgeDataDto;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerResponse;
import com.baidu.commonlib.businessbridge.bean.GetChatMessageRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponse;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgCountResponseData;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetNewMsgResponse;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgData;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgRequest;
import com.baidu.commonlib.businessbridge.bean.GetOldMsgResponse;
import com.baidu.commonlib.businessbridge.bean.GetSitesResponse;
import com.baidu.commonlib.businessbridge.bean.IsBridgeUserResponse;
import com.baidu.commonlib.businessbridge.bean.MarkReadedResponse;
import com.baidu.commonlib.businessbridge.bean.Message;
import com.baidu.commonlib.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.bean.OldMsgInfo;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.businessbridge.bean.SiteType;
import com.baidu.businessbridge.bean.UpdateChatMessageRequest;
import com.baidu.commonlib.businessbridge.bean.UpdateVisitorRequest;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.commonlib.businessbridge.dao.MessageDao;
import com.baidu.commonlib.businessbridge.dao.VisitorDao;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.fengchao.CommonUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountCSVFileResponse;
import com.baidu.commonlib.melvilix.bean.AccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeResponse;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AccountReportResponse;
import com.baidu.commonlib.melvilix.bean.ActivateKeywordResponse;
import com.baidu.commonlib.melvilix.bean.ActivityResponse;
import com.baidu.commonlib.melvilix.bean.AddAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.AddKeywordResponse;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayResponse;
import com.baidu.commonlib.melvilix.bean.AddUserCardResponse;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchResponse;
import com.baidu.commonlib.melvilix.bean.AdgroupInfoResponse;
import com.baidu.commonlib.melvilix.bean.AdgroupReportResponse;
import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchResponse;
import com.baidu.commonlib.melvilix.bean.CampaignInfo;
import com.baidu.commonlib.melvilix.bean.CampaignPageInfo;
import com.baidu.commonlib.melvilix.bean.CampaignReportResponese;
import com.baidu.commonlib.melvilix.bean.CampaignResponseInfo;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.commonlib.melvilix.bean.CreativeReportResponse;
import com.baidu.commonlib.melvilix.bean.CreditResponse;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.FirstPageDate;
import com.baidu.commonlib.melvilix.bean.GetAdgroupByAdgroupIdResponse;
import com.baidu.commonlib.melvilix.bean.GetAdgroupByCampaignIdResponse;
import com.baidu.commonlib.melvilix.bean.GetAllCampaignResponse;
import com.baidu.commonlib.melvilix.bean.GetAllUserIDListResponse;
import com.baidu.commonlib.melvilix.bean.GetBalanceInfoResponse;
import com.baidu.commonlib.melvilix.bean.GetCampaignByCampaignIdResponse;
import com.baidu.commonlib.melvilix.bean.GetContactsResponse;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdResponse;
import com.baidu.commonlib.melvilix.bean.GetKeywordByKeywordIdResponse;
import com.baidu.commonlib.melvilix.bean.GetMessagesReadStatus;
import com.baidu.commonlib.melvilix.bean.GetOrderPaymentStatusResponse;
import com.baidu.commonlib.melvilix.bean.GetProfessionalReportIdResponse;
import com.baidu.commonlib.melvilix.bean.GetReportFileUrlResponse;
import com.baidu.commonlib.melvilix.bean.GetReportStateResponse;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoResponse;
import com.baidu.commonlib.melvilix.bean.GetVResponse;
import com.baidu.commonlib.melvilix.bean.GettopNKeywordsDataResponse;
import com.baidu.commonlib.melvilix.bean.IsClientOfAgentAndGetAgentInfoResponse;
import com.baidu.commonlib.melvilix.bean.IsUniversalBindResponse;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchResponse;
import com.baidu.commonlib.melvilix.bean.KeywordInfoResponse;
import com.baidu.commonlib.melvilix.bean.KeywordReportResponse;
import com.baidu.commonlib.melvilix.bean.KeywordReportResponseFormat;
import com.baidu.commonlib.melvilix.bean.KeywordsTopNData;
import com.baidu.commonlib.melvilix.bean.LocalDateIsNull;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.commonlib.melvilix.bean.PlanInfoResponse;
import com.baidu.commonlib.melvilix.bean.PlanReportResponse;
import com.baidu.commonlib.melvilix.bean.ReadingStatusResponse;
import com.baidu.commonlib.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SitesIsNull;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.bean.SubStatusResponse;
import com.baidu.commonlib.melvilix.bean.SubmitUnionpayResponse;
import com.baidu.commonlib.melvilix.bean.UnreadMessageCountResponse;
import com.baidu.commonlib.melvilix.bean.UpdateAccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.bean.UpdateContactsResponse;
import com.baidu.commonlib.melvilix.bean.UpdateCreativeResponse;
import com.baidu.commonlib.melvilix.bean.UpdateKeywordResponse;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.AccountMsgDataDto;
import com.baidu.commonlib.melvilix.bean.accountMessage.GetRemindMsgCountResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.GetRemindMsgOrderbyDateResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;
import com.baidu.commonlib.melvilix.bean.ao.AOPackagesResponse;
import com.baidu.commonlib.melvilix.bean.ao.AddCoreWordResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoApplyResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoEffCheckResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoResponse;
import com.baidu.commonlib.melvilix.bean.ao.FastAddKeywordsResponse;
import com.baidu.commonlib.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.commonlib.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.GetSearchKeywordResponse;
import com.baidu.commonlib.melvilix.bean.drpt.RegisterStatus;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.AccountsChangeDao;
import com.baidu.commonlib.melvilix.dao.BusinessBridgeDao;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.daoservice.FileService;
import com.baidu.commonlib.melvilix.daoservice.RemindMsgService;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.umbrella.bean.CheckMyAppsUpdateResponse;
import com.baidu.commonlib.umbrella.bean.GetAllAppsResponse;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseResponse {

	/**
	 * Tag for the LogUtil.I calls in this class.
	 */
	private static String TAG = "ParseResponse";

	/**
	 * Parses the text directly, with no envelope, and returns only the report id from the parsed
	 * bean.
	 */
	public static String parseReportResult(String jsonResult) throws Exception {
		GetProfessionalReportIdResponse response;
		response = JacksonUtil.str2Obj(jsonResult,
				GetProfessionalReportIdResponse.class);
		return response.getReportId();
	}

	/**
	 * The flag tells whether jsonResult is already the payload (true) or an ApiResponse envelope
	 * (false). For example, with false and an envelope whose responseData is the account report
	 * JSON held as a string, the envelope is parsed first and that inner string is then parsed
	 * into AccountReportResponse. The cast to String needs responseData to hold a String; any
	 * other type fails with ClassCastException.
	 */
	public static Object parseAccountReportResponse(String jsonResult,
			boolean result) throws Exception {

		AccountReportResponse response;
		// Replaces jsonResult with the inner payload, so the single parse below serves both cases.
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (AccountReportResponse) JacksonUtil.str2Obj(jsonResult,
				AccountReportResponse.class);

		return response;
	}

	/**
	 * Uses the same flag-driven unwrap-then-parse as parseAccountReportResponse, with
	 * UnreadMessageCountResponse as the target.
	 */
	public static UnreadMessageCountResponse parseUnreadMessageCountResponse(
			String jsonResult, boolean result) throws Exception {

		UnreadMessageCountResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (UnreadMessageCountResponse) JacksonUtil.str2Obj(jsonResult,
				UnreadMessageCountResponse.class);

		return response;
	}

	/**
	 * Same flag pattern, giving AccountInfoResponse; with true, the text must be the bare account
	 * info object.
	 */
	public static AccountInfoResponse parseGetMyAccountInfoResponse(
			String jsonResult, boolean result) throws Exception {

		AccountInfoResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (AccountInfoResponse) JacksonUtil.str2Obj(jsonResult,
				AccountInfoResponse.class);

		return response;
	}

	/**
	 * Same flag pattern into ActivityResponse.
	 */
	public static ActivityResponse parseActivityResponse(String jsonResult,
			boolean result) throws Exception {

		ActivityResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (ActivityResponse) JacksonUtil.str2Obj(jsonResult,
				ActivityResponse.class);

		return response;
	}

	/**
	 * Always unwraps, so the text must be an ApiResponse envelope whose responseData is the
	 * message list JSON held as a string. No flag lets the caller skip that step.
	 */
	public static MessageResponse parseMessagesListResponse(String jsonResult)
			throws Exception {

		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		MessageResponse messageResponse = (MessageResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						MessageResponse.class);

		return messageResponse;
	}

	/**
	 * Always-unwrap variant that parses the reading-status payload.
	 */
	public static ReadingStatusResponse parseReadStatusResponse(
			String jsonResult) throws Exception {

		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		ReadingStatusResponse messageResponse = (ReadingStatusResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						ReadingStatusResponse.class);

		return messageResponse;
	}

	/**
	 * Takes the bare payload with no envelope, and logs the raw text at info level before parsing
	 * it into GetMessagesReadStatus.
	 */
	public static GetMessagesReadStatus parsePushMsgIsReadResponse(
			String jsonResult) throws Exception {
		LogUtil.I(TAG,"rt=====" + jsonResult);
		GetMessagesReadStatus messageResponse = (GetMessagesReadStatus) JacksonUtil
				.str2Obj((String) jsonResult, GetMessagesReadStatus.class);

		return messageResponse;
	}

	/**
	 * Flag-driven unwrap-then-parse into SubStatusResponse.
	 */
	public static SubStatusResponse parseMessageSubStatusResponse(
			String jsonResult, boolean result) throws Exception {

		SubStatusResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (SubStatusResponse) JacksonUtil.str2Obj(jsonResult,
				SubStatusResponse.class);

		return response;
	}

	/**
	 * Same flag pattern, but the target is a single SubStatus rather than the SubStatusResponse
	 * wrapper that parseMessageSubStatusResponse builds.
	 */
	public static SubStatus parseMessageMofifySubStatusResponse(
			String jsonResult, boolean result) throws Exception {

		SubStatus response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (SubStatus) JacksonUtil.str2Obj(jsonResult, SubStatus.class);

		return response;
	}

	/**
	 * Same flag pattern into DND.
	 */
	public static DND parseMessageDNDStatusResponse(String jsonResult,
			boolean result) throws Exception {

		DND response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (DND) JacksonUtil.str2Obj(jsonResult, DND.class);

		return response;
	}

	/**
	 * Same flag pattern into MessageResponseData.
	 */
	public static MessageResponseData parseMessageSyncStatusResponse(
			String jsonResult, boolean result) throws Exception {

		MessageResponseData response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (MessageResponseData) JacksonUtil.str2Obj(jsonResult,
				MessageResponseData.class);

		return response;
	}

	/**
	 * Same flag pattern into PlanReportResponse.
	 */
	public static PlanReportResponse parsePlansResponse(String jsonResult,
			boolean result) throws Exception {

		PlanReportResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (PlanReportResponse) JacksonUtil.str2Obj(jsonResult,
				PlanReportResponse.class);
		return response;
	}

	/**
	 * Same flag pattern into AdgroupReportResponse.
	 */
	public static AdgroupReportResponse parseAdgroupsResponse(String jsonResult,
			boolean result) throws Exception {

		AdgroupReportResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (AdgroupReportResponse) JacksonUtil.str2Obj(jsonResult,
				AdgroupReportResponse.class);
		return response;
	}

	/**
	 * Same flag pattern into CreativeReportResponse.
	 */
	public static CreativeReportResponse parseCreativesResponse(
			String jsonResult, boolean result) throws Exception {

		CreativeReportResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (CreativeReportResponse) JacksonUtil.str2Obj(jsonResult,
				CreativeReportResponse.class);
		return response;
	}

	/**
	 * Same flag pattern into CreditResponse.
	 */
	public static CreditResponse parseCreditResponse(String jsonResult,
			boolean result) throws Exception {

		CreditResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (CreditResponse) JacksonUtil.str2Obj(jsonResult,
				CreditResponse.class);
		return response;
	}

	/**
	 * Same flag pattern into KeywordReportResponse.
	 */
	public static KeywordReportResponse parseKeyWordsResponse(String jsonResult,
			boolean result) throws Exception {
		KeywordReportResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (KeywordReportResponse) JacksonUtil.str2Obj(jsonResult,
				KeywordReportResponse.class);
		return response;
	}

	/**
	 * Follows the same unwrap rule as parseKeyWordsResponse but parses into
	 * KeywordReportResponseFormat, so the two differ only in the target class.
	 */
	public static KeywordReportResponseFormat parseKeyWordsResponseFormat(
			String jsonResult, boolean result) throws Exception {
		KeywordReportResponseFormat response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (KeywordReportResponseFormat) JacksonUtil.str2Obj(jsonResult,
				KeywordReportResponseFormat.class);
		return response;
	}

	/**
	 * Flag pattern into KeywordInfoResponse; parseKeyWordInfoResponse reaches the same class but
	 * always unwraps.
	 */
	public static KeywordInfoResponse getKeywordByIdWithReportResponse(
			String jsonResult, boolean result) throws Exception {
		KeywordInfoResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (KeywordInfoResponse) JacksonUtil.str2Obj(jsonResult,
				KeywordInfoResponse.class);
		return response;
	}

	/**
	 * Always unwraps. Because str2Obj returns the requested type, no cast is needed on the result.
	 */
	public static KeywordInfoResponse parseKeyWordInfoResponse(String jsonResult)
			throws Exception {
		ApiResponse response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,ApiResponse.class); 
		return JacksonUtil.str2Obj((String) response.getResponseData(),KeywordInfoResponse.class);
	}
	
	/**
	 * Always-unwrap parse into AdgroupInfoResponse.
	 */
	public static AdgroupInfoResponse parseAdgroupInfoResponse(String jsonResult)
			throws Exception {
		ApiResponse response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,ApiResponse.class);
		return JacksonUtil.str2Obj((String) response.getResponseData(),AdgroupInfoResponse.class);
	}
	
	/**
	 * Always-unwrap parse into PlanInfoResponse.
	 */
	public static PlanInfoResponse parsePlanInfoResponse(String jsonResult)
			throws Exception {
		ApiResponse response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,ApiResponse.class); 
		return JacksonUtil.str2Obj((String) response.getResponseData(),PlanInfoResponse.class);
	}
	
	/**
	 * Has the same steps and target class as parseCreativesResponse, so both give the same result
	 * for the same text and flag.
	 */
	public static CreativeReportResponse parseCreativesResponseFormat(
			String jsonResult, boolean result) throws Exception {

		CreativeReportResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (CreativeReportResponse) JacksonUtil.str2Obj(jsonResult,
				CreativeReportResponse.class);
		return response;
	}
	
	/**
	 * Always-unwrap parse into GetCreativeByCreativeIdResponse.
	 */
	public static GetCreativeByCreativeIdResponse parseCreativeInfoResponse(
			String jsonResult) throws Exception {
		ApiResponse response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,ApiResponse.class);
		return JacksonUtil.str2Obj((String) response.getResponseData(),GetCreativeByCreativeIdResponse.class);
	}

	/**
	 * Flag pattern into GetBalanceInfoResponse.
	 */
	public static GetBalanceInfoResponse parseBalanceInfoResponse(
			String jsonResult, boolean result) throws Exception {

		GetBalanceInfoResponse response;

		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (GetBalanceInfoResponse) JacksonUtil.str2Obj(jsonResult,
				GetBalanceInfoResponse.class);

		return response;
	}

	// 得到报告下载地址
	public static GetReportFileUrlResponse parseReportFileUrlResponseResult(
			String apiResponse) throws Exception {

		// Parses the text directly; no envelope is expected here.
		GetReportFileUrlResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GetReportFileUrlResponse.class);

		return response;
	}

	// 解析获取报告状态接口
	public static GetReportStateResponse parseReportStateResult(
			String apiResponse) throws Exception {

		// Direct parse, so a caller holding an envelope must unwrap it first.
		GetReportStateResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GetReportStateResponse.class);

		return response;
	}

	// 解析获得批量操作结果接口
	public static BatchResponse parseBatchRequestResponse(String jsonResult)
			throws Exception {
		// Always unwraps; the per-request results of the batch come out of the responseData
		// string.
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,ApiResponse.class);
		return (BatchResponse) JacksonUtil.str2Obj((String) response.getResponseData(),BatchResponse.class);
	}

	// 解析提交线下支付到申请接口
	public static SubmitUnionpayResponse parseSubmitUnionpayResponse(
			String jsonResult, boolean result) throws Exception {

		// Flag pattern into SubmitUnionpayResponse.
		SubmitUnionpayResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (SubmitUnionpayResponse) JacksonUtil.str2Obj(jsonResult,
				SubmitUnionpayResponse.class);

		return response;
	}

	// 获取服务信息
	public static GetVResponse parsegetVResponseResult(String apiResponse)
			throws Exception {

		// Direct parse into GetVResponse.
		GetVResponse response;
		response = JacksonUtil.str2Obj(apiResponse, GetVResponse.class);
		return response;
	}

	// 解析获得账户设定接口
	public static AccountInfoTypeResponse parsegetAccountInfoResponseResult(
			String apiResponse) throws Exception {

		// Direct parse into AccountInfoTypeResponse.
		AccountInfoTypeResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				AccountInfoTypeResponse.class);

		return response;
	}

	// 解析获得账户预算接口
	public static AccountInfoTypeResponse parseAccountBudgetResponseResult(
			String apiResponse) throws Exception {

		// Has the same target class and steps as parsegetAccountInfoResponseResult.
		AccountInfoTypeResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				AccountInfoTypeResponse.class);

		return response;
	}

	// 写入内部存储后再读回
	public static String saveAndGetDateTool(String fileName, Context context,
			Object object) throws Exception {
		// Serializes object with JacksonUtil.obj2Str, writes it to the private file fileName, then
		// reads the same file back and returns that text. Callers that parse the returned text get
		// an object built from the file contents, not the argument itself. Several save methods
		// below rely on this helper.
		FileService service = new FileService(context);
		service.writeInternalStoragePrivate(fileName,
				JacksonUtil.obj2Str(object));
		String value = null;
		value = service.readInternalStoragePrivate(fileName);
		return value;
	}

	/**
	 * Saves the object through the write-and-read-back helper and discards the text read back.
	 */
	public static void saveClassifyMsgCount(String fileName, Context context,
			Object object) throws Exception {
		saveAndGetDateTool(fileName, context, object);
	}

	public static Long getClassifyMsgCount(String fileName, Context context)
			throws Exception {
		// Reads fileName and parses it as a Long. When the read yields null, -1 is returned to
		// mean nothing is cached, so callers must treat -1 apart from a real count of zero.
		FileService service = new FileService(context);
		String value = service.readInternalStoragePrivate(fileName);
		if (value != null) {
			return JacksonUtil.str2Obj(value, Long.class);
		}
		return -1L;
	}

	// 存储最近一次登陆结果首页数据
	public static Object saveFirstPageDate(String fileName, Context context,
			Object object) throws Exception {
		// The stored text is parsed as FirstPageDate, so object must serialize to JSON of that
		// shape. The file is written before that parse runs.
		FirstPageDate firstPageDate = (FirstPageDate) JacksonUtil.str2Obj(
				saveAndGetDateTool(fileName, context, object),
				FirstPageDate.class);
		return firstPageDate;
	}

	// 读取缓存的首页数据
	public static Object getFirstPageDate(String fileName, Context context)
			throws Exception {
		// Returns null when the read yields null, rather than an empty bean.
		FileService service = new FileService(context);
		FirstPageDate firstPageDate = null;
		String value = service.readInternalStoragePrivate(fileName);
		if (value != null) {
			firstPageDate = JacksonUtil.str2Obj(value, FirstPageDate.class);
		}
		return firstPageDate;
	}

	// 用新的推广计划状态更新缓存文件
	public static UpdateCampaignResponse parseUpdateCampaign(String fileName,
			Context context, String apiResponse) throws Exception {

		// Parses the update result. Then, when the cached campaign file can be read, copies each
		// returned CampaignType onto the cached CampaignInfo with the same campaign id, and writes
		// the whole cache back. Ids that appear only in the response are not added, and cached
		// entries with no match keep their old type. Example: response ids 7 and 9 with cache ids
		// 3 and 7 change only entry 7. The value returned is the parsed response, not the cache.
		UpdateCampaignResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				UpdateCampaignResponse.class);
		String value = new FileService(context).readInternalStoragePrivate(fileName);
		// With nothing read from the cache file there is nothing to patch, and the response is
		// returned as parsed.
		if (value != null) {
			CampaignResponseInfo headThree = JacksonUtil.str2Obj(value,
					CampaignResponseInfo.class);
			List<CampaignInfo> campaignInfos = headThree.getCampaignInfo();
			List<CampaignType> campaignInfo = response.getCampaignTypes();
			long campaignId;
			long campaignOldId;
			// The nested scan costs the response size times the cache size. The break stops at the
			// first cached entry with a matching id, so a later duplicate in the cache keeps its
			// old type.
			for (int i = 0; i < campaignInfo.size(); i++) {
				CampaignType types = campaignInfo.get(i);
				campaignId = types.getCampaignId();
				LogUtil.I(TAG,
						"campaignId============================" + campaignId);

				for (int j = 0; j < campaignInfos.size(); j++) {
					campaignOldId = campaignInfos.get(j).getCampaignId();
					LogUtil.I(TAG,
							"campaignOldId============================" + campaignOldId);

					if (campaignOldId == campaignId) {
						LogUtil.I(TAG,
								"============================" + types.getPause());

						campaignInfos.get(j).setCampaignType(types);
						break;
					}
				}
			}
			// Writes the patched CampaignResponseInfo back to the same fileName through the
			// write-and-read-back helper.
			CampaignResponseInfo headThree2 = JacksonUtil.str2Obj(
					saveAndGetDateTool(fileName, context, headThree),
					CampaignResponseInfo.class);
		}
		return response;
	}

	/**
	 * Always-unwrap parse of search results into AdgroupBySearchResponse.
	 */
	public static AdgroupBySearchResponse parseSearchAdgroupResponse(
			String apiResponse) throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(apiResponse,
				ApiResponse.class);
		AdgroupBySearchResponse responseResult = (AdgroupBySearchResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						AdgroupBySearchResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into CampaignBySearchResponse.
	 */
	public static CampaignBySearchResponse parseSearchCampaignResponse(
			String apiResponse) throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(apiResponse,
				ApiResponse.class);
		CampaignBySearchResponse responseResult = (CampaignBySearchResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						CampaignBySearchResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into KeywordBySearchResponse.
	 */
	public static KeywordBySearchResponse parseSearchKeyWordResponse(
			String apiResponse) throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(apiResponse,
				ApiResponse.class);
		KeywordBySearchResponse responseResult = (KeywordBySearchResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						KeywordBySearchResponse.class);

		return responseResult;
	}

	/**
	 * Direct parse into GetAllCampaignResponse; nothing is written to the cache here.
	 */
	public static GetAllCampaignResponse parseAllCampaign(Context context,
			String apiResponse) throws Exception {

		GetAllCampaignResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GetAllCampaignResponse.class);
		return response;
	}

	/**
	 * Direct parse into RealTimeResponse.
	 */
	public static RealTimeResponse parseHistoryDataResponse(
			String apiResponse) throws Exception {
		RealTimeResponse response11 = null;
		response11 = JacksonUtil.str2Obj(apiResponse, RealTimeResponse.class);
		return response11;

	}

	/**
	 * Direct parse into EmptyForTrackerResponse, the class that requestForTrackerResponse and
	 * collectionUseDataResponse also produce.
	 */
	public static EmptyForTrackerResponse parseLoginInfoResponse(
			String apiResponse) throws Exception {
		EmptyForTrackerResponse response11 = null;
		response11 = JacksonUtil.str2Obj(apiResponse,
				EmptyForTrackerResponse.class);
		return response11;

	}

	/**
	 * Direct parse into GetAllUserIDListResponse.
	 */
	public static GetAllUserIDListResponse parseGetAllUserIdList(
			String apiResponse) throws Exception {
		GetAllUserIDListResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GetAllUserIDListResponse.class);
		return response;
	}

	public static GettopNKeywordsDataResponse parseGetTopNKeyWordsData(
			String fileName, Context context, String apiResponse)
			throws Exception {

		// Parses the text, then caches the parsed object under fileName. The object returned is
		// the one parsed from the response, not one rebuilt from the text read back.
		GettopNKeywordsDataResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GettopNKeywordsDataResponse.class);
		saveAndGetDateTool(fileName, context, response);

		return response;
	}

	// 根据关键词ID获取关键词信息
	public static GetKeywordByKeywordIdResponse parseGetTopNKeyWordsByIdData(
			String apiResponse) throws Exception {

		// Direct parse into GetKeywordByKeywordIdResponse.
		GetKeywordByKeywordIdResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GetKeywordByKeywordIdResponse.class);

		return response;
	}

	// 关键词top n
	public static KeywordsTopNData saveKeywordsTopNDate(String fileName,
			Context context, Object object) throws Exception {

		// Writes object, reads it back and parses it as KeywordsTopNData, so object must serialize
		// to JSON of that shape.
		KeywordsTopNData topNData = null;
		topNData = JacksonUtil.str2Obj(
				saveAndGetDateTool(fileName, context, object),
				KeywordsTopNData.class);
		return topNData;
	}

	public static UpdateContactsResponse parseUpdateContactsResponse(
			String jsonResult) throws Exception {

		// Always-unwrap parse into UpdateContactsResponse.
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		UpdateContactsResponse responseResult = (UpdateContactsResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						UpdateContactsResponse.class);

		return responseResult;
	}

	public static GetContactsResponse parseGetContactsResponse(
			String jsonResult) throws Exception {
		// Always-unwrap parse into GetContactsResponse.
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		GetContactsResponse responseResult = (GetContactsResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						GetContactsResponse.class);

		return responseResult;
	}

	public static UpdateKeywordResponse parseUpdateKeyWords(String fileName, Context context,
			String jsonResult) throws Exception {

		// Direct parse into UpdateKeywordResponse; the result is not written to any file.
		UpdateKeywordResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult, UpdateKeywordResponse.class);
		return response;
	}

	public static AddKeywordResponse parseAddKeywordsResponse(String jsonResult)
			throws Exception {
		// Direct parse into AddKeywordResponse.
		AddKeywordResponse response = JacksonUtil.str2Obj(jsonResult,
				AddKeywordResponse.class);
		return response;
	}

	// 更新创意
	public static UpdateCreativeResponse parseUpdateCreatives(String fileName, Context context,
			String jsonResult) throws Exception {
		// Direct parse into UpdateCreativeResponse; parseUpdateCreativeResponseFormat builds the
		// same class from the same text.
		UpdateCreativeResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				UpdateCreativeResponse.class);

		return response;
	}

	// 更新创意
	public static UpdateCreativeResponse parseUpdateCreativeResponseFormat(String jsonResult)
			throws Exception {
		// Does the same direct parse as parseUpdateCreatives, without the file name and context
		// arguments.
		UpdateCreativeResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				UpdateCreativeResponse.class);
		return response;
	}

	public static GetAdgroupByCampaignIdResponse parseAdgroupByCampaignIdResponse(
			String jsonResult) throws Exception {
		// Direct parse into GetAdgroupByCampaignIdResponse.
		GetAdgroupByCampaignIdResponse response = JacksonUtil.str2Obj(jsonResult,
				GetAdgroupByCampaignIdResponse.class);
		return response;
	}

	public static CheckMyAppsUpdateResponse parseUpdateInfoResponse(
			String jsonResult, boolean flag) throws Exception {
		// Follows the same flag rule as the JacksonUtil parsers, but both steps use a fresh Gson,
		// so CheckMyAppsUpdateResponse and ApiResponse must deserialize under Gson's field
		// mapping. The cast to String needs responseData to have been read from a JSON string.
		CheckMyAppsUpdateResponse response = null;
		Gson gson = new Gson();
		if (!flag) {
			ApiResponse response2 = null;
			response2 = gson.fromJson(jsonResult, ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = gson.fromJson(jsonResult, CheckMyAppsUpdateResponse.class);
		return response;
	}

	public static AddUserCardResponse parseAddUserCard(String jsonResult)
			throws Exception {
		// Direct parse into AddUserCardResponse.
		AddUserCardResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult, AddUserCardResponse.class);
		return response;

	}

	public static AddMobileNetpayResponse parseMobileNetPay(String jsonResult)
			throws Exception {
		// Direct parse into AddMobileNetpayResponse.
		AddMobileNetpayResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				AddMobileNetpayResponse.class);
		return response;

	}

	public static GetOrderPaymentStatusResponse parsePayInfoStateQuery(
			String jsonResult) throws Exception {
		// Direct parse into GetOrderPaymentStatusResponse.
		GetOrderPaymentStatusResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				GetOrderPaymentStatusResponse.class);
		return response;

	}

	public static ActivateKeywordResponse parseActivateKeywordResponseResult(
			String jsonResult) throws Exception {
		// Direct parse into ActivateKeywordResponse.
		ActivateKeywordResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				ActivateKeywordResponse.class);
		return response;

	}

	public static GetUserCardInfoResponse parseGetUserCardInfo(String jsonResult)
			throws Exception {
		// Direct parse into GetUserCardInfoResponse.
		GetUserCardInfoResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				GetUserCardInfoResponse.class);
		return response;

	}

	public static UpdateUserCardResponse parseUpdateUserCard(String jsonResult)
			throws Exception {
		// Direct parse into UpdateUserCardResponse.
		UpdateUserCardResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				UpdateUserCardResponse.class);
		return response;
	}

	public static UpdateAccountInfoResponse parseUpdateBudgetResponseResult(
			String jsonResult) throws Exception {
		// Direct parse into UpdateAccountInfoResponse.
		UpdateAccountInfoResponse response = null;
		response = JacksonUtil.str2Obj(jsonResult,
				UpdateAccountInfoResponse.class);
		return response;
	}

	public static GetAdgroupByAdgroupIdResponse parseAdGroupByGroupId(String fileName,
			Context context, String apiResponse) throws Exception {
		// Direct parse into GetAdgroupByAdgroupIdResponse; no caching happens here.
		GetAdgroupByAdgroupIdResponse response;
		response = JacksonUtil.str2Obj(apiResponse,
				GetAdgroupByAdgroupIdResponse.class);
		return response;
	}

	public static AddAdgroupResponse parseAddAdgroup(String apiResponse)
			throws Exception {
		// Direct parse into AddAdgroupResponse.
		AddAdgroupResponse response;

		response = JacksonUtil.str2Obj(apiResponse, AddAdgroupResponse.class);
		return response;
	}

	// 解析修改推广组方法
	public static UpdateAdgroupResponse parseUpdateAdgroup(String fileName,
			Context context, String apiResponse) throws Exception {

		// Direct parse into UpdateAdgroupResponse.
		UpdateAdgroupResponse response;
		response = JacksonUtil.str2Obj(apiResponse, UpdateAdgroupResponse.class);
		return response;
	}

	public static GetSettingsResponse parseGetSettingsResponse(String jsonResult,
			boolean result) throws Exception {

		// Parses the bare body with Gson whatever the flag says, so callers must pass the payload
		// without an envelope.
		GetSettingsResponse response;
		Gson gson = new Gson();
		response = gson.fromJson(jsonResult, GetSettingsResponse.class);
		return response;
	}

	public static GetMyAppsResponse parseGetMyAppsResponse(String jsonResult,
			boolean result) throws Exception {

		GetMyAppsResponse response;
		// Null or empty text returns null before Gson is reached.
		if (TextUtils.isEmpty(jsonResult)) {
			return null;
		}
		Gson gson = new Gson();
		response = gson.fromJson(jsonResult, GetMyAppsResponse.class);
		return response;
	}

	public static GetAllAppsResponse parseGetAllAppsResponse(String jsonResult,
			boolean result) throws Exception {

		GetAllAppsResponse response;
		// Flag pattern into GetAllAppsResponse. It uses JacksonUtil, whereas the other two
		// app-list parsers use Gson.
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (GetAllAppsResponse) JacksonUtil.str2Obj(jsonResult,
				GetAllAppsResponse.class);
		return response;
	}

	// 账户文件解析结果
	public static Object parseAccountFileResponseResult(String readFile) {
		// Reads a tab-separated report whose lines end in CRLF. The first line is a header and is
		// skipped. Each later line becomes one AccountCSVFileResponse, with its eleven fields
		// taken by position: date, account id, account, extension method, cost, acp, click,
		// impression, click rate, thousand-times cost and conversion. Example: a header plus two
		// rows gives an array of two. String.split drops trailing empty strings, so a final CRLF
		// adds no blank row, but it also drops empty trailing columns. Each row needs eleven
		// elements after the split, or the indexing throws ArrayIndexOutOfBoundsException.
		String[] str = readFile.split("\r\n");
		AccountCSVFileResponse[] accountCSVFileResponseForm;
		if (str.length > 1) {
			accountCSVFileResponseForm = new AccountCSVFileResponse[str.length - 1];
			for (int i = 1; i < str.length; i++) {
				String[] result = str[i].toString().split("\t");
				AccountCSVFileResponse accountCSVFileResponse = new AccountCSVFileResponse();
				accountCSVFileResponse.setDate(result[0]);
				accountCSVFileResponse.setAccountID(result[1]);
				accountCSVFileResponse.setAccount(result[2]);
				accountCSVFileResponse.setExtensionMethod(result[3]);
				accountCSVFileResponse.setCost(result[4]);
				accountCSVFileResponse.setAcp(result[5]);
				accountCSVFileResponse.setClick(result[6]);
				accountCSVFileResponse.setImpression(result[7]);
				accountCSVFileResponse.setClickRate(result[8]);
				accountCSVFileResponse.setThousandTimesCost(result[9]);
				accountCSVFileResponse.setConversion(result[10]);
				accountCSVFileResponseForm[i - 1] = accountCSVFileResponse;
			}
		} else {
			// With only a header line, or text with no CRLF at all, the result is a one-element
			// array holding a blank bean, so callers never receive an empty array.
			String[] result = str[str.length - 1].toString().split("\t");
			LogUtil.I(TAG,
					"账户文件无数据，目录为==" + readFile);
			accountCSVFileResponseForm = new AccountCSVFileResponse[1];
			accountCSVFileResponseForm[0] = new AccountCSVFileResponse();
		}
		return accountCSVFileResponseForm;
	}

	// 推广计划文件解析结果
	public static CampaignReportResponese[] parseCampaignFileResponseResult(String readFile) {
		// Applies the same layout rules as the account file parser, but each row must have fifteen
		// fields. Campaign id, campaign, district id and district come after the account columns.
		String[] str = readFile.split("\r\n");
		CampaignReportResponese[] campaignCSVFileResponseForms;
		if (str.length > 1) {
			campaignCSVFileResponseForms = new CampaignReportResponese[str.length - 1];
			for (int i = 1; i < str.length; i++) {
				String[] result = str[i].toString().split("\t");
				CampaignReportResponese campaignCSVFileResponse = new CampaignReportResponese();
				campaignCSVFileResponse.setDate(result[0]);
				campaignCSVFileResponse.setAccountID(result[1]);
				campaignCSVFileResponse.setAccount(result[2]);
				campaignCSVFileResponse.setCampaignID(result[3]);
				campaignCSVFileResponse.setCampaign(result[4]);
				campaignCSVFileResponse.setDistrictID(result[5]);
				campaignCSVFileResponse.setDistrict(result[6]);
				campaignCSVFileResponse.setExtensionMethod(result[7]);
				campaignCSVFileResponse.setCost(result[8]);
				campaignCSVFileResponse.setAcp(result[9]);
				campaignCSVFileResponse.setClick(result[10]);
				campaignCSVFileResponse.setImpression(result[11]);
				campaignCSVFileResponse.setClickRate(result[12]);
				campaignCSVFileResponse.setThousandTimesCost(result[13]);
				campaignCSVFileResponse.setConversion(result[14]);
				campaignCSVFileResponseForms[i - 1] = campaignCSVFileResponse;
			}
		} else {
			// When there are no data rows, returns the same one-element array holding a blank
			// bean, after logging the raw text.
			String[] result = str[str.length - 1].toString().split("\t");
			LogUtil.I(TAG,
					"账户文件无数据，目录为==" + readFile);
			campaignCSVFileResponseForms = new CampaignReportResponese[1];
			campaignCSVFileResponseForms[0] = new CampaignReportResponese();
		}
		return campaignCSVFileResponseForms;
	}

	// 保存推广计划信息
	public static CampaignResponseInfo saveCampaignDate(String fileName,
			Context context, Object object) throws Exception {
		// object must be a CampaignPageInfo, or the cast fails. For each campaign in the
		// all-campaign response, every report row whose campaign id parses to the same number adds
		// to running cost and click totals, and acp is recomputed. These running values are
		// written back into that row as strings. The campaign entry keeps the last matching row,
		// which by then holds the totals, and campaigns with no row get a blank report. The list
		// is saved to fileName and the copy read back is returned.
		CampaignResponseInfo responseInfo = new CampaignResponseInfo();
		CampaignPageInfo pageInfo;
		pageInfo = (CampaignPageInfo) object;
		CampaignReportResponese[] campaignReportResponese = pageInfo
				.getmCampaignReportResponeses();
		CampaignType[] campaignTypes = pageInfo.getmGetAllCampaignResponse()
				.getCampaignTypes();
		List<CampaignInfo> campaignInfos = new ArrayList<CampaignInfo>();
		for (int i = 0; i < campaignTypes.length; i++) {
			CampaignInfo campaignInfo = new CampaignInfo();
			// Totals reset for each campaign, so values from one campaign never carry into the
			// next.
			float cost = 0, acp = 0;
			long click = 0;
			long realCampaignId = campaignTypes[i].getCampaignId();
			boolean isOldCampain = false;
			CampaignReportResponese reportResponese = null;
			CampaignType campaignType = campaignTypes[i];
			for (int j = 0; j < campaignReportResponese.length; j++) {
				// Rows with no id are skipped; a non-numeric id makes Long.parseLong throw
				// NumberFormatException.
				if (campaignReportResponese[j].getCampaignID() != null) {
					long getCampaignID = Long
							.parseLong(campaignReportResponese[j]
									.getCampaignID());
					if (getCampaignID == realCampaignId) {
						isOldCampain = true;
						reportResponese = campaignReportResponese[j];
						if (reportResponese.getCost() != null) {
							cost = cost
									+ Float.parseFloat(reportResponese
											.getCost());
						}
						if (reportResponese.getClick() != null) {
							click = click
									+ Long.parseLong(reportResponese.getClick());
						}
						// Example with two rows for one campaign, cost 10 with 4 clicks and cost 6
						// with 4 clicks. The first row becomes cost 10, click 4, acp 2.5, and the
						// second becomes cost 16, click 8, acp 2.0. While clicks are zero, acp
						// keeps its previous value and no division runs.
						if (click != 0) {
							acp = CommonUtils.getFloat(cost / click);
						}
						// The running cost is passed through CommonUtils.getFloat before it is
						// stored, so the next matching row adds to that value.
						cost = CommonUtils.getFloat(cost);
						reportResponese.setClick("" + click);
						reportResponese.setAcp("" + acp);
						reportResponese.setCost("" + cost);
					}
				}
			}
			// Campaigns with no report rows still get an entry, holding an empty report bean, so
			// each campaign type appears in the saved list.
			if (!isOldCampain) {
				reportResponese = new CampaignReportResponese();
			}
			campaignInfo.setCampaignId(realCampaignId);
			campaignInfo.setCampaignReportResponese(reportResponese);
			campaignInfo.setCampaignType(campaignType);
			campaignInfos.add(campaignInfo);
		}
		responseInfo.setCampaignInfo(campaignInfos);

		CampaignResponseInfo responseInfo2 = null;
		// The saved text is parsed back, so the result reflects what the file holds.
		responseInfo2 = JacksonUtil.str2Obj(
				saveAndGetDateTool(fileName, context, responseInfo),
				CampaignResponseInfo.class);

		return responseInfo2;
	}
	
	/**
	 * Flag pattern into IsUniversalBindResponse.
	 */
	public static IsUniversalBindResponse parseUniversalResponse(String jsonResult,
			boolean result) throws Exception {

		IsUniversalBindResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (IsUniversalBindResponse) JacksonUtil.str2Obj(jsonResult,
				IsUniversalBindResponse.class);
		return response;
	}

	public static FeedAuthorityResponse parseFeedAuthorityResponse(
			String jsonResult, boolean result) throws Exception {
		// Direct parse with Gson; the flag is not consulted.
		FeedAuthorityResponse response;
		Gson gson = new Gson();
		response = gson.fromJson(jsonResult, FeedAuthorityResponse.class);
		return response;
	}
	
	/**
	 * Flag pattern into IsClientOfAgentAndGetAgentInfoResponse.
	 */
	public static IsClientOfAgentAndGetAgentInfoResponse isClientOfAgentAndGetAgentInfoResponse(
			String jsonResult, boolean result) throws Exception {

		IsClientOfAgentAndGetAgentInfoResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (IsClientOfAgentAndGetAgentInfoResponse) JacksonUtil
				.str2Obj(jsonResult,
						IsClientOfAgentAndGetAgentInfoResponse.class);

		return response;
	}

	/**
	 * Always-unwrap parse into AOPackagesResponse. The AO parsers that follow use the same
	 * two-step shape, each with its own target class.
	 */
	public static AOPackagesResponse parseAoResponse(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AOPackagesResponse responseResult = (AOPackagesResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						AOPackagesResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into AddCoreWordResponse.
	 */
	public static AddCoreWordResponse parseGetAddCoreWordResponse(
			String jsonResult) throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AddCoreWordResponse responseResult = (AddCoreWordResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						AddCoreWordResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into GetSearchKeywordResponse.
	 */
	public static GetSearchKeywordResponse parseGetSearchKeyWordRAoResponse(
			String jsonResult) throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		GetSearchKeywordResponse responseResult = (GetSearchKeywordResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						GetSearchKeywordResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into AoResponse; parseGetDelCoreWordRAoResponse builds the same class by
	 * the same steps.
	 */
	public static AoResponse parseGetGenerateCoreWordResult(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoResponse responseResult = (AoResponse) JacksonUtil.str2Obj(
				(String) response.getResponseData(), AoResponse.class);

		return responseResult;
	}

	/**
	 * Has the same steps and target as parseGetGenerateCoreWordResult.
	 */
	public static AoResponse parseGetDelCoreWordRAoResponse(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoResponse responseResult = (AoResponse) JacksonUtil.str2Obj(
				(String) response.getResponseData(), AoResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into AoApplyResponse; parseApplyAllOfAO is identical.
	 */
	public static AoApplyResponse parseApplyResultOfAO(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoApplyResponse responseResult = (AoApplyResponse) JacksonUtil.str2Obj(
				(String) response.getResponseData(), AoApplyResponse.class);

		return responseResult;
	}

	/**
	 * Has the same steps and target as parseApplyResultOfAO.
	 */
	public static AoApplyResponse parseApplyAllOfAO(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoApplyResponse responseResult = (AoApplyResponse) JacksonUtil.str2Obj(
				(String) response.getResponseData(), AoApplyResponse.class);

		return responseResult;
	}
	
	/**
	 * Always-unwrap parse into AoEffCheckResponse.
	 */
	public static AoEffCheckResponse parseGetBizEffCheckStateOfAO(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoEffCheckResponse responseResult = (AoEffCheckResponse) JacksonUtil.str2Obj(
				(String) response.getResponseData(), AoEffCheckResponse.class);

		return responseResult;
	}

	public static FastAddKeywordsResponse parseFastAddKeywordsOfAO(
			String jsonResult) throws Exception {
		return new FastAddKeywordsResponse();
	}

	/**
	 * Returns AoDetailResponse as parsed; parseGetAoDetailOfAO reads the same class but converts
	 * it.
	 */
	public static AoDetailResponse parseGetNewAoDetailResponse(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoDetailResponse responseResult = (AoDetailResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						AoDetailResponse.class);

		return responseResult;
	}

	/**
	 * Unwraps and parses AoDetailResponse, then converts it with
	 * Utils.parseAoDetailResponseToGetAoDetailResponse into the GetAoDetailResponse the caller
	 * receives.
	 */
	public static GetAoDetailResponse parseGetAoDetailOfAO(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoDetailResponse responseResult = (AoDetailResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						AoDetailResponse.class);

		return Utils.parseAoDetailResponseToGetAoDetailResponse(responseResult);
	}

	/**
	 * Always-unwrap parse into AoPackageResponse.
	 */
	public static AoPackageResponse parseGetAoPackageOfAO(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		AoPackageResponse responseResult = (AoPackageResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						AoPackageResponse.class);

		return responseResult;
	}

	/**
	 * Always-unwrap parse into GetAoAbstractResponse.
	 */
	public static GetAoAbstractResponse parseGetAoAbstractOfAO(String jsonResult)
			throws Exception {
		ApiResponse response = null;
		response = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		GetAoAbstractResponse responseResult = (GetAoAbstractResponse) JacksonUtil
				.str2Obj((String) response.getResponseData(),
						GetAoAbstractResponse.class);

		return responseResult;
	}

	/**
	 * Reads the cached newest account-message id from the file named by the account plus
	 * "newestMsgID", which saveRemindMsgCountOfAccountMsg writes. Example: account "abc" reads the
	 * file "abcnewestMsgID". When the file does not exist, the result stays -1.
	 */
	public static Long getRemindMsgCount(Context context) throws Exception {
		Long result = -1l;
		FileService service = new FileService(context);
		String currentAccount = DataManager.getInstance().getUserName();
		String cacheKey = "newestMsgID";
		// A null or empty session user name falls back to the shared-preferences value under
		// "account_key", so the file name still comes from a stored account.
		if (currentAccount == null || currentAccount.equals("")) {
			currentAccount = Utils.getSharedPreferencesValue(context,
					"account_key");
		}
		cacheKey = currentAccount + cacheKey;
		if (service.isFileExists(cacheKey)) {
			String strRes = null;
			strRes = service.readInternalStoragePrivate(cacheKey);
			GetRemindMsgCountResponse msgCountResponse = null;
			msgCountResponse = JacksonUtil.str2Obj(strRes,
					GetRemindMsgCountResponse.class);
			result = msgCountResponse.getNewestMsgID();
		}
		// Logs the result at error level, with a row of dashes as the tag.
		LogUtil.E("--------------","----------------------"+result.longValue());
		return result;
	}

	/**
	 * Mirrors getRemindMsgCount for the file ending in "businessBridgeMes_New", which
	 * saveBusinessBridgeMsg writes. It returns null instead of a sentinel when no file exists.
	 */
	public static GetNewMsgCountResponse getBusinessBridgeMsg(Context context)
			throws Exception {
		GetNewMsgCountResponse newMsgCountResponse = null;
		FileService service = new FileService(context);
		String currentAccount = DataManager.getInstance().getUserName();
		String cacheKey = "businessBridgeMes_New";
		if (currentAccount == null || currentAccount.equals("")) {
			currentAccount = Utils.getSharedPreferencesValue(context,
					"account_key");
		}
		cacheKey = currentAccount + cacheKey;
		if (service.isFileExists(cacheKey)) {
			String strRes = null;
			strRes = service.readInternalStoragePrivate(cacheKey);
			newMsgCountResponse = JacksonUtil.str2Obj(strRes,
					GetNewMsgCountResponse.class);
		}
		return newMsgCountResponse;
	}
	
	/**
	 * Generic form of the flag-driven unwrap-then-parse. It returns Object, so callers cast to cls
	 * themselves.
	 */
	public static <T> Object parseResponse(String apiResponse, boolean result, Class<T> cls) throws Exception {
		Object response = null;
		if (!result) {
			ApiResponse _response = null;
			_response = (ApiResponse) JacksonUtil.str2Obj(apiResponse,ApiResponse.class);
			apiResponse = (String) _response.getResponseData();
		}
		response = JacksonUtil.str2Obj(apiResponse, cls);
		return response;
	}

	// 批量请求时取出各站点的新消息数并写入本地
	public static <T> Object getBusinessBridgeNewMsgCntResponse(String apiResponse, boolean result, Class<T> cls) throws Exception {
		Object response = null;
		if (!result) {
			ApiResponse _response = null;
			_response = (ApiResponse) JacksonUtil.str2Obj(apiResponse,ApiResponse.class);
			apiResponse = (String) _response.getResponseData();
		}
		response = JacksonUtil.str2Obj(apiResponse, cls);
		if (!(response instanceof BatchResponse)) {
			return response;
		}
		BatchResponse.Response[] batchResponses = ((BatchResponse) response).getResponse();
		if (batchResponses == null || batchResponses.length == 0) {
			return response;
		}
		List countList = new ArrayList(batchResponses.length);
		for (int i = 0; i < batchResponses.length; i++) {
			// Sub-responses whose status is not 200 are skipped without any log.
			if (batchResponses[i].getStatus() == 200) {
				ResHeader header = batchResponses[i].getHeader();
				// A single nonzero header status aborts the whole batch before anything is stored,
				// even if earlier entries were already collected.
				if (header != null && header.getStatus() != 0) {
					return response;
				}
				// The data object is serialized and parsed again to turn it into
				// GetNewMsgCountResponseData. Only the first element of its data list is kept, so
				// an empty list there throws IndexOutOfBoundsException.
				GetNewMsgCountResponseData countData = JacksonUtil.str2Obj(
						JacksonUtil.obj2Str(batchResponses[i].getData()),
						GetNewMsgCountResponseData.class);
				countList.add((GetNewMsgCountResponse) countData.getData().get(0));
			}
		}
		// The counts are written to the store before the list is returned.
		new BusinessBridgeDao().updateSitesCount(countList);
		return countList;
	}
	
	/**
	 * Always unwraps the envelope. When messages are present, it fills their read and phone flags
	 * from the store and compares them with the newest message id already stored for the site.
	 * Example: a stored newest of 100 and a smallest incoming id of 105 give a gap of 5, so
	 * deleteOlderMessageFrom is called with 101. A smallest id of 101 gives a gap of 1, and
	 * nothing is removed.
	 */
	public static GetNewMsgResponse parseGetNewMsgOfBusinessBridge(
			String jsonResult, Context context) throws Exception {
		GetNewMsgResponse response = null;
		ApiResponse apiResponse2 = JacksonUtil.str2Obj(jsonResult,
				ApiResponse.class);
		response = JacksonUtil.str2Obj(apiResponse2.getResponseData(),
				GetNewMsgResponse.class);
		if (response != null && response.getMessage() != null) {
			BusinessBridgeDao cache = new BusinessBridgeDao();
			getMsgStat(response.getMessage(), response.getSiteID(), cache);
			Long newestMsgId = cache.getNewestMsgID(response.getSiteID(),Utils.getUserName(context));
			long minMsgId = getMinMsgId(response.getMessage());
			// A gap above one means the incoming batch does not follow directly on from the stored
			// messages for this site.
			if (minMsgId - newestMsgId > 1) {
				cache.deleteOlderMessageFrom(response.getSiteID(),newestMsgId + 1);
			}
		}
		return response;
	}

	public static GetNewMsgCountResponse parseGetNewMsgCountOfBusinessBridge(
			String jsonResult) throws Exception {
		// Direct parse; nothing is cached.
		return JacksonUtil.str2Obj(jsonResult,GetNewMsgCountResponse.class);
	}


	public static GetOldMsgResponse parseGetOldMsgOfBusinessBridge(
			String json, Context context) throws Exception {
		// The chained checks guard each step down to the first data entry's message list. Only
		// when all pass are the old messages converted with CommonUtils.changeOldMsgsToMsgs and
		// given read and phone flags from the store. The response is returned as parsed in every
		// case.
		GetOldMsgResponse response = JacksonUtil.str2Obj(json,GetOldMsgResponse.class);
		if (response != null && response.getData() != null
				&& !response.getData().isEmpty()
				&& response.getData().get(0) != null
				&& ((GetOldMsgData) response.getData().get(0)).getMsg_list() != null) {
			BusinessBridgeDao cache = new BusinessBridgeDao();
			GetOldMsgData oldMsgData = (GetOldMsgData) response.getData().get(0);
			getMsgStat(
					CommonUtils.changeOldMsgsToMsgs(oldMsgData.getMsg_list()),
					Long.valueOf(oldMsgData.getSite_id()), cache);
		}
		return response;
	}

	public static List<SiteInfo> parseGetSitesOfBusinessBridge(Context context,String jsonResult) throws Exception {
		// Collects the non-null values of the first SiteType's site_list map, replaces the user's
		// stored sites with them, and sets each site's newest stored message id. Returns null when
		// there is no data, no first entry or no site map. The order of the list follows the map's
		// iteration order.
		GetSitesResponse response = JacksonUtil.str2Obj(jsonResult,GetSitesResponse.class);
		List<SiteInfo> reSites = null;
		if (response != null && response.getData() != null
				&& !response.getData().isEmpty()) {
			List<SiteType> typeList = response.getData();
			if (typeList.get(0) == null) {
				return null;
			}
			SiteType siteType = typeList.get(0);
			if(siteType == null){
				return null;
			}
			Map<Long, SiteInfo> data = siteType.getSite_list();
			if (data == null) {
				return null;
			}
			reSites = new ArrayList<SiteInfo>();
			for (Map.Entry<Long, SiteInfo> entry : data.entrySet()) {
				if (entry.getValue() != null) {
					reSites.add(entry.getValue());
				}
			}
			BusinessBridgeDao cache = new BusinessBridgeDao();
			// Deleting before saving keeps sites that the server no longer lists out of the store.
			cache.deleteAllSites(Utils.getUserName(context));
			cache.saveSites(reSites, Utils.getUserName(context));
			for(SiteInfo info : reSites){
				Long newestMsgId = cache.getNewestMsgID(info.getSiteid(),DataManager.getInstance().getUserName());
				info.setNewestMsgId(newestMsgId);
			}
			
		}
		return reSites;
	}

	/**
	 * An empty or missing local list comes back as a LocalDateIsNull marker rather than null, so
	 * callers can tell that nothing is cached. Otherwise each site gets its newest stored message
	 * id, or -1 when none is stored.
	 */
	public static Object getSitesOfBusinessBridgeFromLocal(Context context) {
		BusinessBridgeDao cache = new BusinessBridgeDao();
		List<SiteInfo> siteInfos = cache.getSiteList(DataManager.getInstance().getUserName());
		if (siteInfos == null || siteInfos.isEmpty()) {
			return new LocalDateIsNull();
		} else {
			for (SiteInfo siteInfo : siteInfos) {
				Long newestMsgId = cache.getNewestMsgID(siteInfo.getSiteid(),DataManager.getInstance().getUserName());
				siteInfo.setNewestMsgId(newestMsgId == null ? -1 : newestMsgId);
			}
			return siteInfos;
		}
	}

	/**
	 * Returns the smallest message id, or 0 for a null or empty array. Later null ids are skipped,
	 * but the first element's id is unboxed straight into a long, so it must be non-null. Example:
	 * ids 7, 3, null, 5 give 3.
	 */
	private static long getMinMsgId(Message[] msgs) {
		if (msgs == null || msgs.length == 0) {
			return 0;
		}
		long minMsgId = msgs[0].getMsgID();
		for (int index = 1; index < msgs.length; index++) {
			if (msgs[index].getMsgID() != null) {
				if (minMsgId > msgs[index].getMsgID()) {
					minMsgId = msgs[index].getMsgID();
				}
			}
		}
		return minMsgId;
	}

	// 根据本地记录补全消息的已读和电话状态
	private static void getMsgStat(List<Message> msgs, Long siteId, BusinessBridgeDao cache) {
		List<Long> msgIds = new ArrayList<Long>();
		for (Message msg : msgs) {
			msgIds.add(msg.getMsgID());
		}
		Map<Long, Integer> msgStat = cache.getMessageStat(msgIds, siteId, DataManager.getInstance().getUserName());
		Map<Long, Integer> msgPhoneState = cache.getMessagePhonoeState(msgIds, siteId,
				DataManager.getInstance().getUserName());
		if (msgStat == null) {
			return;
		}
		for (Message msg : msgs) {
			Long msgId = msg.getMsgID();
			// A message already marked read by the server stays read. Otherwise it becomes read
			// only when the stored state is 2. Example: server read false with stored state 2
			// gives true; no stored entry gives false.
			if (msg.getRead() == null || !msg.getRead()) {
				Integer stat = msgStat.get(msgId);
				if (stat != null && stat.intValue() == 2) {
					msg.setRead(Boolean.TRUE);
				} else {
					msg.setRead(Boolean.FALSE);
				}
			}
			// Whenever the phone map exists, the phone flag is overwritten from the store, so a
			// server value of true becomes false unless a stored state of 2 exists.
			if (msgPhoneState != null) {
				Integer phoneState = msgPhoneState.get(msgId);
				if (phoneState != null && phoneState.intValue() == 2) {
					msg.setPhoneIsTell(Boolean.TRUE);
				} else {
					msg.setPhoneIsTell(Boolean.FALSE);
				}
			}
		}
	}

	/**
	 * Array form of the list version above, with the same rules, for callers that hold Message[].
	 */
	private static void getMsgStat(Message[] msgs, Long siteId, BusinessBridgeDao cache) {
		List<Long> msgIds = new ArrayList<Long>();
		for (Message msg : msgs) {
			msgIds.add(msg.getMsgID());
		}
		Map<Long, Integer> msgStat = cache.getMessageStat(msgIds, siteId, DataManager.getInstance().getUserName());
		Map<Long, Integer> msgPhoneState = cache.getMessagePhonoeState(msgIds, siteId,
				DataManager.getInstance().getUserName());
		if (msgStat == null) {
			return;
		}
		for (Message msg : msgs) {
			Long msgId = msg.getMsgID();
			if (msg.getRead() == null || !msg.getRead()) {
				Integer stat = msgStat.get(msgId);
				if (stat != null && stat.intValue() == 2) {
					msg.setRead(Boolean.TRUE);
				} else {
					msg.setRead(Boolean.FALSE);
				}
			}
			if (msgPhoneState != null) {
				Integer phoneState = msgPhoneState.get(msgId);
				if (phoneState != null && phoneState.intValue() == 2) {
					msg.setPhoneIsTell(Boolean.TRUE);
				} else {
					msg.setPhoneIsTell(Boolean.FALSE);
				}
			}
		}
	}

	/**
	 * Direct parse into MarkReadedResponse; nothing is cached.
	 */
	public static MarkReadedResponse parseMarkBusinessBridgeReaded(Context context, String json) throws Exception {
		return JacksonUtil.str2Obj(json,MarkReadedResponse.class);
	}

	/**
	 * Direct parse into GetRemindMsgOrderbyDateResponse.
	 */
	public static GetRemindMsgOrderbyDateResponse  parseGetRemindMsgOrderbyDateOfAccountMsg(String json) throws Exception{
		return JacksonUtil.str2Obj(json,GetRemindMsgOrderbyDateResponse.class);
	}
	
	/**
	 * For each local message, finds the server message with the same id and fills only the
	 * contact, read and phone fields that are null locally, so local non-null values win. Null
	 * entries and null ids on the server side are skipped. The scan costs the local size times the
	 * server size.
	 */
	private static void adapteLocalMessageList(List<Message> localMsgs,
			GetNewMsgResponse newMsgResponse) {
		if (localMsgs == null || localMsgs.isEmpty() || newMsgResponse == null) {
			return;
		}
		Message[] msgs = newMsgResponse.getMessage();
		if (msgs == null || msgs.length == 0) {
			return;
		}
		for (Message localMsg : localMsgs) {
			if(localMsg == null ){
				continue;
			}
			Message temp = null;
			for (Message msg : msgs) {
				if (msg == null || msg.getMsgID() == null) {
					continue;
				}
				if (msg.getMsgID().equals(localMsg.getMsgID())) {
					temp = msg;
					break;
				}
			}
			if (temp != null) {
				if (localMsg.getContact() == null) {
					localMsg.setContact(temp.getContact());
				}
				if (localMsg.getRead() == null) {
					localMsg.setRead(temp.getRead());
				}
				if (localMsg.getPhoneIsTell() == null) {
					localMsg.setPhoneIsTell(temp.getPhoneIsTell());
				}
			}
		}
	}

	/**
	 * A null request or an empty cache both give LocalDateIsNull. Otherwise the cached messages
	 * chosen by the request's site, newest id and limit get stored read and phone flags, and are
	 * wrapped in a GetNewMsgResponse for that site.
	 */
	public static Object getNewMsgOfBusinessBridgeFromLocal(Context context,GetNewMsgRequest request) {
		if(request == null){
			return new LocalDateIsNull();
		}
		BusinessBridgeDao cache = new BusinessBridgeDao();
		List<Message> remindMSGList = cache.getNewMsg(request.getSiteID(),request.getNewestMsgID(), request.getLimit());
		if (remindMSGList == null || remindMSGList.isEmpty()) {
			return new LocalDateIsNull();
		}
		getMsgStat(remindMSGList,request.getSiteID(),cache);
		GetNewMsgResponse response = new GetNewMsgResponse();
		response.setSiteID(request.getSiteID());
		response.setMessage(remindMSGList.toArray(new Message[0]));
		return response;
	}

	/**
	 * An empty result here returns null, unlike the new-message reader, which returns
	 * LocalDateIsNull. Messages go into a HashMap keyed by messid, so their order is not kept and
	 * a repeated messid keeps the later message. The page size is Constants.BRIDGE_NUM_OF_PAGE,
	 * and status 0 is set on the response built here.
	 */
	public static Object getOldMsgOfBusinessBridgeFromLocal(Context context,GetOldMsgRequest request) {
		BusinessBridgeDao cache = new BusinessBridgeDao();
		List<Message> remindMSGList = cache.getOldMsg(request.getSite_id(),request.getMsg_id(),Constants.BRIDGE_NUM_OF_PAGE,DataManager.getInstance().getUserName());
		if (remindMSGList == null || remindMSGList.isEmpty()) {
			return null;
		}
		getMsgStat(remindMSGList,Long.valueOf(request.getSite_id()),cache);
		GetOldMsgResponse response = new GetOldMsgResponse();
		GetOldMsgData data = new GetOldMsgData();
		data.setSite_id(request.getSite_id());
		data.setUser_id(request.getUser_id());
		HashMap<Long,OldMsgInfo> msgList = new HashMap<Long,OldMsgInfo>();
		for(int i = 0; i < remindMSGList.size();i++){
			OldMsgInfo tempMsgInfo = CommonUtils.changeOldMsgToMsg(remindMSGList.get(i));
			msgList.put(tempMsgInfo.getMessid(), tempMsgInfo);
		}
		data.setMsg_list(msgList);
		List<GetOldMsgData> dataList = new ArrayList<GetOldMsgData>();
		dataList.add(data);
		response.setData(dataList);
		response.setStatus(0);
		return response;
	}

	/**
	 * Trims the stored reminder messages, saves the fresh list, and reloads up to 50 into the
	 * date-ordered response inside the same DTO, which is then returned as given. Example: a count
	 * of 12 calls deleteOldestRemindMsg with 12, and a null count calls it with 0. A count of 50
	 * or more deletes all stored reminders first. Objects that are not an AccountMsgDataDto are
	 * returned without touching the store.
	 */
	public static Object saveOrUpdateAccountMsg(Context context, Object object) throws Exception {
		RemindMsgService remindMsgService = new RemindMsgService();
		if(object instanceof AccountMsgDataDto){
			AccountMsgDataDto accountMsgDataDto = (AccountMsgDataDto) object;
			GetRemindMsgCountResponse response = accountMsgDataDto.getGetRemindMsgCountResponse();
			if(response == null || response.getNum() < 50){
				long localMsgNum = 0;
				if (response != null ) {
					localMsgNum = response.getNum();
				} 
				remindMsgService.deleteOldestRemindMsg(DataManager.getInstance().getUserName(),localMsgNum);
			}else{//Msg Num >= 50
				remindMsgService.deleteAllRemindMsg(DataManager.getInstance().getUserName());
			}
			remindMsgService.saveRemindMsg(accountMsgDataDto.getRemindMSGList(),DataManager.getInstance().getUserName());
			// This is the same (-1, 50) query that getRemindMsgOrderbyDateOfAccountMsgFromLocal
			// runs. remindMsg is replaced only when the reloaded list is non-empty.
			List<RemindMSG> remindMSGList = remindMsgService.getRemindMSGBy(-1L,50L,DataManager.getInstance().getUserName());
			if(remindMSGList != null && !remindMSGList.isEmpty()){
				GetRemindMsgOrderbyDateResponse orderbyDateResponse =  accountMsgDataDto.getGetRemindMsgOrderbyDateResponse();
				orderbyDateResponse.setRemindMsg(remindMSGList.toArray(new RemindMSG[0]));
			}
		}
		return object ;
	}

	/**
	 * Returns the newest stored reminder id for the DataManager user, straight from
	 * RemindMsgService.
	 */
	public static Long getNewestMsgIdOfAccountMsgFromLocal(Context context) {
		RemindMsgService service = new RemindMsgService();
		return service.getNewestRemindMsgIDBy(DataManager.getInstance().getUserName());
	}

	/**
	 * init() runs before any of the DTO's lists are read. An empty refreshed site list returns
	 * before the store is touched. With stored sites present, the store is reconciled: sites
	 * missing from the refresh are deleted, new ones are saved, and messages are saved according
	 * to each site's count. With no stored sites, all sites and messages are replaced. A
	 * SitesIsNull marker clears every stored site.
	 */
	public static Object saveDateOfBusinessBridgeAfterRefresh(Context context, Object object) {
		BusinessBridgeDao cache = new BusinessBridgeDao();
		if(object instanceof BusinessBridgeDataDto){
			BusinessBridgeDataDto dataDto = (BusinessBridgeDataDto) object;
			dataDto.init();
			List<SiteInfo> siteInfos = cache.getSiteList(DataManager.getInstance().getUserName());
			List<SiteInfo> remindSite = dataDto.getSiteInfoList();
			if(remindSite == null || remindSite.isEmpty()){
				return object;
			}
			if(siteInfos != null && !siteInfos.isEmpty()){
				boolean isFound = false; 
				// Example with stored sites 1 and 2 and refreshed sites 2 and 3. Site 1 is deleted
				// here, site 3 is saved below, and site 2 is left as stored.
				for(SiteInfo siteInfo : siteInfos){
					isFound = false;
					for(SiteInfo msgSite : remindSite){
						if(siteInfo.getSiteid().longValue() == msgSite.getSiteid().longValue()){
							isFound = true;
							break;
						}
					}
					if(!isFound){
						cache.deleteSites(DataManager.getInstance().getUserName(),siteInfo.getSiteid());
					}
				}
				// Refreshed sites not yet stored are saved.
				List<SiteInfo> newSites = new ArrayList<SiteInfo>();
				for(SiteInfo msgSite : remindSite){
					isFound = false;
					for(SiteInfo siteInfo : siteInfos){
						if(siteInfo.getSiteid().longValue() == msgSite.getSiteid().longValue()){
							isFound = true;
							break;
						}
					}
					if(!isFound){
						newSites.add(msgSite);
					}
				}
				if(!newSites.isEmpty()){
					cache.saveSites(newSites, DataManager.getInstance().getUserName());
				}
				
				// For each refreshed site with a count, a count above 25 first deletes that site's
				// stored messages. In either case the DTO's whole message list is then saved, once
				// for each such site.
				for(SiteInfo msgSite : remindSite){
					if(msgSite !=null && msgSite.getCount() != null ){
						if(msgSite.getCount() > 25){
							cache.deleteMessageBy(msgSite.getSiteid(), DataManager.getInstance().getUserName());
							cache.saveMessage(dataDto.getMessageList(), DataManager.getInstance().getUserName());
						}else{
							cache.saveMessage(dataDto.getMessageList(), DataManager.getInstance().getUserName());
						}
					}
				}
			}else{
				cache.deleteAllSites(DataManager.getInstance().getUserName());
				cache.saveSites(dataDto.getSiteInfoList(), DataManager.getInstance().getUserName());
				cache.saveMessage(dataDto.getMessageList(), DataManager.getInstance().getUserName());
			}
		}else if(object instanceof SitesIsNull){
			cache.deleteAllSites(DataManager.getInstance().getUserName());
		}
		return object;
	}

	/**
	 * Anything that is not a GetNewMsgResponse comes back unchanged. With up to 25 messages, they
	 * are added to the store and their true flags recorded, and the message array is replaced by
	 * up to 25 messages read back from the store, with null fields filled from the server copies.
	 * With more than 25, the flags are recorded, the site's stored messages are cleared, and the
	 * new set is saved while the array stays as received. Example: 25 messages take the first path
	 * and 26 the second.
	 */
	public static Object saveNewMsgOfBusinessBridge(Context context, Object object) {
		if(object == null || !(object instanceof GetNewMsgResponse)){
			return object;
		}
		GetNewMsgResponse newMsgResponse = (GetNewMsgResponse) object;
		BusinessBridgeDao cache = new BusinessBridgeDao();
		if (newMsgResponse.getMessage() != null && newMsgResponse.getMessage().length <= 25) {
			LogUtil.I(TAG, "******************before save[<=25]. new msg size :="+ newMsgResponse.getMessage().length);
			Long newestMsgId = cache.saveMessage(Arrays.asList(newMsgResponse.getMessage()),DataManager.getInstance().getUserName(),newMsgResponse.getSiteID());
			saveMsgStat(newMsgResponse.getMessage(),newMsgResponse.getSiteID(),cache);
			newMsgResponse.setNewestMsgNum(newestMsgId);
			// Reads back with -1 and a limit of 25, so the array handed to the caller in this path
			// comes from the store.
			List<Message> msgList = cache.getNewMsg(newMsgResponse.getSiteID(),-1L,25L);
			adapteLocalMessageList(msgList,newMsgResponse);
			newMsgResponse.setMessage(msgList.toArray(new Message[0]));
			LogUtil.I(TAG, "******************after save[<=25]. new msg size :="+ newMsgResponse.getMessage().length);
		}else if(newMsgResponse.getMessage() != null && newMsgResponse.getMessage().length > 25){
			LogUtil.I(TAG, "******************before save[>25]. new msg size :="+ newMsgResponse.getMessage().length);
			saveMsgStat(newMsgResponse.getMessage(),newMsgResponse.getSiteID(),cache);
			cache.deleteMessageBy(newMsgResponse.getSiteID(),DataManager.getInstance().getUserName());
			Long newestMsgId  = cache.saveMessage(Arrays.asList(newMsgResponse.getMessage()),DataManager.getInstance().getUserName(),newMsgResponse.getSiteID());
			newMsgResponse.setNewestMsgNum(newestMsgId);
			LogUtil.I(TAG, "******************after save[>25]. new msg size :="+ newMsgResponse.getMessage().length);
		}
		
		// Both paths end by re-reading the stored flags onto whatever array is now set, through a
		// fresh DAO.
		if(newMsgResponse.getMessage() != null){
			BusinessBridgeDao fengCache = new BusinessBridgeDao();
			getMsgStat(newMsgResponse.getMessage(),newMsgResponse.getSiteID(),fengCache);
		}
		
		return object;
	}

	/**
	 * Converts each old message, records its true read and phone flags one by one, then saves the
	 * whole list for the site under the user name taken from DataManager's context. Input that is
	 * not a GetOldMsgResponse, or whose first data entry is missing or empty, leaves the store
	 * untouched.
	 */
	public static void saveOldMsgOfBusinessBridge(Context context, Object object) {
		if(object != null && object instanceof GetOldMsgResponse){
			GetOldMsgResponse oldMsgResponse = (GetOldMsgResponse) object;
			BusinessBridgeDao cache = new BusinessBridgeDao();
			
			if(oldMsgResponse.getData() != null && !oldMsgResponse.getData().isEmpty() && oldMsgResponse.getData().get(0) != null && ((GetOldMsgData) oldMsgResponse.getData().get(0)).getMsg_list()!=null){
				List<Message> oldMsgAs = new ArrayList<Message>();
				GetOldMsgData oldMsgData = (GetOldMsgData) oldMsgResponse.getData().get(0);
				Map<Long,OldMsgInfo> msgList = oldMsgData.getMsg_list();
				for(Map.Entry<Long,OldMsgInfo> oldMsg : msgList.entrySet()){
					Message temp = CommonUtils.changeOldMsgToMsg(oldMsg.getValue());
					oldMsgAs.add(temp);
					if(temp.getRead() != null && temp.getRead()){
						cache.saveMessageStat(temp.getMsgID(), temp.getSiteID());
					}
					if(temp.getPhoneIsTell() != null && temp.getPhoneIsTell()){
						cache.saveMessagePhoneState(temp.getMsgID(), temp.getSiteID());
					}
				}
				cache.saveMessage(oldMsgAs, Utils.getUserName(DataManager.getInstance().getContext()),Long.valueOf(oldMsgData.getSite_id()));
			}
		}
	}

	/**
	 * The argument must be a Long id; any other type fails on the cast.
	 */
	public static Object getVisitorbyId(Object obj) {
		VisitorDao visitorDao = new VisitorDao();
		return visitorDao.getVisitorById((Long) obj);
	}

	/**
	 * Only a GetChatMessageRequest is served, using its chat imid and minMsgId; any other argument
	 * gives null.
	 */
	public static Object getPageChatMessage(Object param) {
		MessageDao dao = new MessageDao();
		List<MessageChat> msgs = null;
		if (param instanceof GetChatMessageRequest) {
			GetChatMessageRequest msgParam = (GetChatMessageRequest) param;
			msgs = dao.getPageChatMessage(msgParam.getChatImid(),
					msgParam.minMsgId);
		}
		return msgs;
	}

	/**
	 * An empty or null result from the DAO becomes null, so callers need to check only for null.
	 */
	public static Object getAllChatMessage(long imid) {
		MessageDao dao = new MessageDao();
		List<MessageChat> msgs = dao.getAllChatMessage(imid);
		if (msgs == null || msgs.isEmpty()) {
			return null;
		} else {
			return msgs;
		}
	}

	/**
	 * The argument must be a Long message id.
	 */
	public static Object findMessageById(Object param) {
		MessageDao dao = new MessageDao();
		return dao.getChatMessageByMsgId((Long) param);
	}

	/**
	 * Only a String argument reaches the DAO, which decides how the ids in it are read; other
	 * types give null.
	 */
	public static Object findMessageByIds(Object param) {
		if (param instanceof String) {
			MessageDao dao = new MessageDao();
			return dao.getChatMessageByMsgIds((String) param);
		}
		return null;
	}

	/**
	 * The argument must be a Long conversation id.
	 */
	public static Object getMinMessageID(Object conversationId) {
		MessageDao dao = new MessageDao();
		return dao.getMinMessageID((Long) conversationId);
	}

	/**
	 * Input that is not a MessageChat returns -1 without touching the DAO; otherwise the DAO's
	 * result is passed through.
	 */
	public static Long insertChatMessage(Object object) {
		if (object instanceof MessageChat) {
			MessageDao dao = new MessageDao();
			return dao.insertMessage((MessageChat) object);
		} else {
			return -1L;
		}
	}

	/**
	 * Updates the row named by the message's own msgId with the whole message; other types return
	 * false.
	 */
	public static Boolean updateChatMessage(Object object) {
		if (object instanceof MessageChat) {
			MessageDao dao = new MessageDao();
			MessageChat msg = (MessageChat) object;
			return dao.updateMessage(msg.getMsgId(), msg);
		} else {
			return false;
		}
	}

	/**
	 * Only the send status is updated, for the row given by the request's database id.
	 */
	public static Boolean updateChatMessageStatus(Object object) {
		if (object instanceof UpdateChatMessageRequest) {
			MessageDao dao = new MessageDao();
			UpdateChatMessageRequest msg = (UpdateChatMessageRequest) object;
			return dao.updateMessage(msg.getMsgDbId(), msg.getSendStatus());
		} else {
			return false;
		}
	}

	/**
	 * The argument must be a non-null Long, passed to the DAO's single-argument updateMessage.
	 */
	public static Boolean updateUnSuccessChatMessageStatus(Object object) {
		MessageDao dao = new MessageDao();
		Long result = (Long) object;
		return dao.updateMessage(result.longValue());
	}

	/**
	 * The argument must be an UpdateVisitorRequest; its id and visitor go to the DAO.
	 */
	public static Boolean updateVisitor(Object object) {
		UpdateVisitorRequest req = (UpdateVisitorRequest) object;
		VisitorDao dao = new VisitorDao();
		return dao.updateVisitor(req.getId(), req.getVisitor());
	}

	/**
	 * Any exception from the DAO is printed and turned into false, the same result as a wrong
	 * argument type, so false does not tell which case happened.
	 */
	public static boolean insertConversation(Object object) {
		try {
			if (object instanceof Conversation) {
				Conversation conversation = (Conversation) object;
				ConversationDao dao = new ConversationDao();
				dao.insertConversation(conversation);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Logs each conversation body, then returns the list. Any exception, including one from a null
	 * list, is printed and gives null.
	 */
	public static List<Conversation> selectConversations() {
		try {
			ConversationDao conversationDao = new ConversationDao();
			List<Conversation> result = conversationDao.getAllConversation();
			int conversationSize = result.size();
			for (int i = 0; i < conversationSize; i++) {
				LogUtil.I(TAG,
						result.get(i).getMsgBody());
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Input that is not a Conversation gives an empty list, while an exception gives null, so
	 * callers can tell the two apart.
	 */
	public static List<Conversation> findConversationByOppsiteUid(Object object) {
		List<Conversation> result = new ArrayList<Conversation>();
		try {
			if (object instanceof Conversation) {
				Conversation conversation = (Conversation) object;
				ConversationDao conversationDao = new ConversationDao();
				result = conversationDao
						.getAllConversation(conversation.getOppositeUid());
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Deletes by the conversation's opposite uid. A wrong type or an exception gives false.
	 */
	public static boolean deleteConversationByOppositeUid(Object object) {
		try {
			if (object instanceof Conversation) {
				Conversation conversation = (Conversation) object;
				ConversationDao dao = new ConversationDao();
				dao.deleteConversationByOppositeId(conversation
						.getOppositeUid());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Calls deleteFirst through a fresh DAO and returns true unless it throws.
	 */
	public static boolean deleteConversationForDeleteFirst() {
		try {
			ConversationDao conversationDao = new ConversationDao();
			conversationDao.deleteFirst();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Updates the given conversation. A wrong type or an exception gives false.
	 */
	public static boolean updateConversationByOppositeUid(Object object) {
		try {
			if (object instanceof Conversation) {
				Conversation conversation = (Conversation) object;
				ConversationDao dao = new ConversationDao();
				dao.updateConversation(conversation);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static Boolean setAllVisitorsOffline() {
		try {
			// 修改所有visitor 的状态为离线状态
			ConversationDao conversationDao = new ConversationDao();
			// Visitors are set offline before conversations. If the visitor step throws,
			// conversations keep their state and false is returned.
			VisitorDao dao = new VisitorDao();
			dao.setAllVisitorsOffline();
			// 修改所有会话的访客状态为离线状态
			conversationDao.updateAllVisitorsStateOffLine();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only a Long uid is handled. The first conversation found for it gets its unread count set to
	 * 0 and is saved. No match, a wrong type or an exception all give false.
	 */
	public static boolean setConversationAsReaded(Object object) {
		try {
			if (object instanceof Long) {
				long uid = (Long) object;
				ConversationDao dao = new ConversationDao();
				List<Conversation> conversations = dao
						.getConversationByOppositeUid(uid);
				if (conversations != null && conversations.size() > 0) {

					Conversation conversation = conversations.get(0);
					conversation.setUnreadCount(0);
					dao.updateConversation(conversation);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns null when the DAO throws.
	 */
	public static List<AccountItem> selectAccount(Context context) {
		try {
			AccountsChangeDao dao = new AccountsChangeDao();
			return dao.getAllAccounts();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Passes the user name, an empty string, the checked flag and dateTime to the DAO. An argument
	 * that is not an AccountItem returns false.
	 */
	public static Boolean updateAccount(Context context, Object object) {
		try {
			if (object instanceof AccountItem) {
				AccountItem account = (AccountItem) object;
				AccountsChangeDao dao = new AccountsChangeDao();
				dao.updateAccount(account.getUsername(), "",
						account.getChecked(), account.dateTime);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Passes the same arguments as updateAccount, but through saveAccount.
	 */
	public static Boolean saveAccount(Context context, Object object) {
		try {
			if (object instanceof AccountItem) {
				AccountItem account = (AccountItem) object;
				AccountsChangeDao dao = new AccountsChangeDao();
				dao.saveAccount(account.getUsername(), "",
						account.getChecked(), account.dateTime);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes by user name only.
	 */
	public static Boolean deleteAccount(Context context, Object object) {
		try {
			if (object instanceof AccountItem) {
				AccountItem account = (AccountItem) object;
				AccountsChangeDao dao = new AccountsChangeDao();
				dao.deleteAccount(account.getUsername());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Calls deletePasswordByAccount for the item's user name; other inputs give false.
	 */
	public static Boolean deletePassWordByAccount(Context context, Object object) {
		try {
			if (object != null && object instanceof AccountItem) {
				AccountItem account = (AccountItem) object;
				AccountsChangeDao dao = new AccountsChangeDao();
				dao.deletePasswordByAccount(account.getUsername());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Flag pattern into EmptyForTrackerResponse; collectionUseDataResponse performs the same
	 * steps.
	 */
	public static EmptyForTrackerResponse requestForTrackerResponse(
			String jsonResult, boolean result) throws Exception {

		EmptyForTrackerResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (EmptyForTrackerResponse) JacksonUtil.str2Obj(jsonResult,
				EmptyForTrackerResponse.class);
		return response;
	}

	/**
	 * Has the same steps and target as requestForTrackerResponse.
	 */
	public static EmptyForTrackerResponse collectionUseDataResponse(
			String jsonResult, boolean result) throws Exception {

		EmptyForTrackerResponse response;
		if (!result) {
			ApiResponse response2 = null;
			response2 = (ApiResponse) JacksonUtil.str2Obj(jsonResult,
					ApiResponse.class);
			jsonResult = (String) response2.getResponseData();
		}
		response = (EmptyForTrackerResponse) JacksonUtil.str2Obj(jsonResult,
				EmptyForTrackerResponse.class);
		return response;
	}
	
	/**
	 * Records the phone state under the message's own id and site id. Returns true only when a
	 * Message is given and the DAO call returns normally.
	 */
	public static Boolean saveMsgPhoneStateOfBudinesBridge(Context context,
			Object object) {
		try {
			BusinessBridgeDao dao = new BusinessBridgeDao();
			if (object instanceof Message) {
				Message result = (Message) object;
				dao.saveMessagePhoneState(result.getMsgID(),result.getSiteID());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Same as the phone-state saver, but records the read state.
	 */
	public static Boolean saveMsgStatOfBudinesBridge(Context context,Object object) {
		try {
			BusinessBridgeDao dao = new BusinessBridgeDao();
			if (object instanceof Message) {
				Message result = (Message) object;
				dao.saveMessageStat(result.getMsgID(),result.getSiteID());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Persists only flags that are true, so it never clears a stored state. It uses the siteId
	 * argument rather than each message's own site, and skips null messages; any null argument
	 * ends it at once.
	 */
	private static void saveMsgStat(Message[] msgs, Long siteId,BusinessBridgeDao cache){
		if(msgs == null || siteId == null || cache == null){
			return;
		}
		for(Message msg : msgs){
			if(msg == null){
				continue;
			}
			if(msg.getRead() != null && msg.getRead()){
				cache.saveMessageStat(msg.getMsgID(),siteId);
			}
			if(msg.getPhoneIsTell() != null && msg.getPhoneIsTell()){
				cache.saveMessagePhoneState(msg.getMsgID(),siteId);
			}
		}
	}
	/**
	 * Records a reminder message's state by its id through RemindMsgService; other inputs give
	 * false.
	 */
	public static Boolean saveMsgStatOfMessage(Context context, Object object) {
		try {
			if (object instanceof RemindMSG) {
				RemindMSG result = (RemindMSG) object;
				RemindMsgService dao = new RemindMsgService();
				dao.saveStateMsg(result.getMsgID());
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes the count response to the file that getRemindMsgCount reads, but only when its newest
	 * id is not -1, so a -1 never overwrites a stored id. The object must be a
	 * GetRemindMsgCountResponse or null, or the cast fails.
	 */
	public static GetRemindMsgCountResponse saveRemindMsgCountOfAccountMsg(
			Context context, Object object) throws Exception {
		GetRemindMsgCountResponse result = (GetRemindMsgCountResponse) object;
		if (result != null && result.getNewestMsgID() != -1) {
			String cacheValue = JacksonUtil.obj2Str(result);
			FileService service = new FileService(context);
			String currentAccount = DataManager.getInstance().getUserName();
			String cacheKey = "newestMsgID";
			if (currentAccount == null || currentAccount.equals("")) {
				currentAccount = Utils.getSharedPreferencesValue(context,
						"account_key");
			}
			cacheKey = currentAccount + cacheKey;
			service.writeInternalStoragePrivate(cacheKey, cacheValue);
		}

		return result;
	}

	/**
	 * Direct parse into GetRemindMsgCountResponse; storing it is left to
	 * saveRemindMsgCountOfAccountMsg.
	 */
	public static GetRemindMsgCountResponse parseGetRemindMsgCountOfAccountMsg(
			Context context, String responseContent) throws Exception {
		GetRemindMsgCountResponse result = JacksonUtil.str2Obj(responseContent,
				GetRemindMsgCountResponse.class);
		return result;
	}

	/**
	 * Writes the new-message count response to the per-account file that getBusinessBridgeMsg
	 * reads; a null response writes nothing. Unlike the reminder version, there is no -1 check.
	 */
	public static GetNewMsgCountResponse saveBusinessBridgeMsg(Context context,
			Object object) throws Exception {
		GetNewMsgCountResponse result = (GetNewMsgCountResponse) object;
		if (result != null) {
			String cacheValue = JacksonUtil.obj2Str(result);
			FileService service = new FileService(context);
			String currentAccount = DataManager.getInstance().getUserName();
			String cacheKey = "businessBridgeMes_New";
			if (currentAccount == null || currentAccount.equals("")) {
				currentAccount = Utils.getSharedPreferencesValue(context,
						"account_key");
			}
			cacheKey = currentAccount + cacheKey;
			service.writeInternalStoragePrivate(cacheKey, cacheValue);
		}

		return result;
	}

	/**
	 * Direct parse into GetCampaignByCampaignIdResponse.
	 */
	public static GetCampaignByCampaignIdResponse parseCampaignByCampaignIdResult(String json)
			throws Exception {

		GetCampaignByCampaignIdResponse result = JacksonUtil.str2Obj(json,
				GetCampaignByCampaignIdResponse.class);
		return result;
	}

	/**
	 * Direct parse into UpdateKeywordResponse; nothing is cached.
	 */
	public static UpdateKeywordResponse parseUpdateTopNKeyWords(String s, Context context,
			String json) throws Exception {
		UpdateKeywordResponse result = JacksonUtil.str2Obj(json,
				UpdateKeywordResponse.class);
		return result;
	}

	/**
	 * Direct parse into IsBridgeUserResponse.
	 */
	public static IsBridgeUserResponse parseIsBridgeUser(Context context, String jsonResult)
			throws Exception {
		IsBridgeUserResponse result = JacksonUtil.str2Obj(jsonResult,
				IsBridgeUserResponse.class);
		return result;
	}

	/**
	 * Returns a response even when nothing is stored. In that case remindMsg is left unset, so
	 * callers must handle a missing array.
	 */
	public static GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateOfAccountMsgFromLocal(Context context) {
		RemindMsgService service = new RemindMsgService();
		GetRemindMsgOrderbyDateResponse orderbyDateResponse = new GetRemindMsgOrderbyDateResponse();
		List<RemindMSG> remindMSGList = service.getRemindMSGBy(-1L,50L,DataManager.getInstance().getUserName());
		if(remindMSGList != null && !remindMSGList.isEmpty()){
			orderbyDateResponse.setRemindMsg(remindMSGList.toArray(new RemindMSG[0]));
		}
		return orderbyDateResponse;
	}

	/**
	 * Direct parse into RegisterStatus.
	 */
	public static RegisterStatus parseRegisterInfoResponse(String jsonResult)
			throws Exception {
		RegisterStatus registerStatus = JacksonUtil.str2Obj(jsonResult,
				RegisterStatus.class);
		return registerStatus;
	}

	/**
	 * Builds the same RegisterStatus class, by the same steps, as parseRegisterInfoResponse.
	 */
	public static RegisterStatus parseRegisterUseridResponse(String jsonResult)
			throws Exception {
		RegisterStatus registerStatus = JacksonUtil.str2Obj(jsonResult,
				RegisterStatus.class);
		return registerStatus;
	}

}
