/*
 * Turns raw server replies and local records into bean objects for the app's screens, and writes
 * parts of that data back to local storage. Most methods parse a JSON string with
 * JacksonUtil.str2Obj. Many first read an ApiResponse envelope and parse its getResponseData()
 * string again; the isFromBatch flag skips that step when the caller already holds the inner
 * payload from a batch reply. A second group persists objects to private internal-storage files
 * through saveAndGetDateTool and reads them back. A third group keeps business bridge sites,
 * messages and their read and phone flags, account reminder messages, chat messages, visitors,
 * conversations and saved accounts in step with DAOs, most of them keyed by
 * UmbrellaApplication.USERNAME. The class holds no shared mutable fields, so all state lives in
 * those files and DAO tables.
 */
package com.baidu.melvilix.api;

import android.content.Context;

import com.baidu.apps.meetings.bean.GetMeetingsResponse;
import com.baidu.apps.meetings.bean.Meeting;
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
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.bean.OldMsgInfo;
import com.baidu.commonlib.businessbridge.bean.SiteInfo;
import com.baidu.businessbridge.bean.SiteType;
import com.baidu.businessbridge.bean.UpdateChatMessageRequest;
import com.baidu.commonlib.businessbridge.bean.UpdateVisitorRequest;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.dao.MessageDao;
import com.baidu.businessbridge.dao.VisitorDao;
import com.baidu.businessbridge.presenter.BusinessBridgePresenter;
import com.baidu.commonlib.melvilix.bean.AccountCSVFileResponse;
import com.baidu.commonlib.melvilix.bean.AccountInfoResponse;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.AccountReportResponse;
import com.baidu.melvilix.bean.ActivateKeywordResponse;
import com.baidu.commonlib.melvilix.bean.ActivityResponse;
import com.baidu.melvilix.bean.AddAdgroupResponse;
import com.baidu.melvilix.bean.AddKeywordResponse;
import com.baidu.commonlib.melvilix.bean.AddMobileNetpayResponse;
import com.baidu.commonlib.melvilix.bean.AddUserCardResponse;
import com.baidu.melvilix.bean.AdgroupBySearchResponse;
import com.baidu.melvilix.bean.AdgroupInfoResponse;
import com.baidu.melvilix.bean.AdgroupReportResponse;
import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.commonlib.melvilix.bean.BatchResponse;
import com.baidu.melvilix.bean.CampaignBySearchResponse;
import com.baidu.melvilix.bean.CampaignInfo;
import com.baidu.melvilix.bean.CampaignPageInfo;
import com.baidu.commonlib.melvilix.bean.CampaignReportResponese;
import com.baidu.melvilix.bean.CampaignResponseInfo;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.commonlib.melvilix.bean.CreativeReportResponse;
import com.baidu.commonlib.melvilix.bean.CreditResponse;
import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.melvilix.bean.FirstPageDate;
import com.baidu.melvilix.bean.GetAccountInfoResponse;
import com.baidu.melvilix.bean.GetAdgroupByAdgroupIdResponse;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdResponse;
import com.baidu.melvilix.bean.GetAllCampaignResponse;
import com.baidu.commonlib.melvilix.bean.GetAllUserIDListResponse;
import com.baidu.melvilix.bean.GetBalanceInfoResponse;
import com.baidu.melvilix.bean.GetCampaignByCampaignIdResponse;
import com.baidu.melvilix.bean.GetContactsResponse;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdResponse;
import com.baidu.melvilix.bean.GetKeywordByKeywordIdResponse;
import com.baidu.melvilix.bean.GetMessagesReadStatus;
import com.baidu.commonlib.melvilix.bean.GetOrderPaymentStatusResponse;
import com.baidu.melvilix.bean.GetProfessionalReportIdResponse;
import com.baidu.melvilix.bean.GetReportFileUrlResponse;
import com.baidu.melvilix.bean.GetReportStateResponse;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.GetUserCardInfoResponse;
import com.baidu.melvilix.bean.GetVResponse;
import com.baidu.melvilix.bean.GettopNKeywordsDataResponse;
import com.baidu.commonlib.melvilix.bean.IsClientOfAgentAndGetAgentInfoResponse;
import com.baidu.melvilix.bean.IsUniversalBindResponse;
import com.baidu.melvilix.bean.KeywordBySearchResponse;
import com.baidu.melvilix.bean.KeywordInfoResponse;
import com.baidu.melvilix.bean.KeywordReportResponse;
import com.baidu.melvilix.bean.KeywordReportResponseFormat;
import com.baidu.melvilix.bean.KeywordsTopNData;
import com.baidu.melvilix.bean.LocalDateIsNull;
import com.baidu.commonlib.melvilix.bean.MessageResponse;
import com.baidu.commonlib.melvilix.bean.MessageResponseData;
import com.baidu.melvilix.bean.PlanInfoResponse;
import com.baidu.melvilix.bean.PlanReportResponse;
import com.baidu.commonlib.melvilix.bean.ReadingStatusResponse;
import com.baidu.melvilix.bean.RealTimeResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SitesIsNull;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.melvilix.bean.SubStatusResponse;
import com.baidu.commonlib.melvilix.bean.SubmitUnionpayResponse;
import com.baidu.melvilix.bean.UnreadMessageCountResponse;
import com.baidu.melvilix.bean.UpdateAccountInfoResponse;
import com.baidu.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.bean.UpdateContactsResponse;
import com.baidu.melvilix.bean.UpdateCreativeResponse;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.commonlib.melvilix.bean.UpdateUserCardResponse;
import com.baidu.melvilix.bean.accountMessage.AccountMsgDataDto;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgCountResponse;
import com.baidu.melvilix.bean.accountMessage.GetRemindMsgOrderbyDateResponse;
import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;
import com.baidu.melvilix.bean.ao.AOPackagesResponse;
import com.baidu.melvilix.bean.ao.AddCoreWordResponse;
import com.baidu.melvilix.bean.ao.AoApplyResponse;
import com.baidu.melvilix.bean.ao.AoDetailResponse;
import com.baidu.melvilix.bean.ao.AoEffCheckResponse;
import com.baidu.melvilix.bean.ao.AoPackageResponse;
import com.baidu.melvilix.bean.ao.AoResponse;
import com.baidu.melvilix.bean.ao.FastAddKeywordsResponse;
import com.baidu.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;
import com.baidu.commonlib.melvilix.bean.ao.GetSearchKeywordResponse;
import com.baidu.commonlib.melvilix.bean.drpt.RegisterStatus;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.AccountsChangeDao;
import com.baidu.melvilix.dao.BusinessBridgeDao;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.daoservice.FileService;
import com.baidu.melvilix.daoservice.RemindMsgService;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.bean.CheckMyAppsUpdateResponse;
import com.baidu.commonlib.umbrella.bean.GetAllAppsResponse;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers use the class as a function library and never create an
 * instance.
 */
public class ParseResponse {

	/**
	 * Log tag passed to every LogUtil call in this class.
	 */
	private static String TAG = "ParseResponse";

	
	/**
	 * Parses the whole string as a report-state bean with no envelope unwrap; any parsing
	 * exception goes straight to the caller.
	 */
	public static GetReportStateResponse parseReportStateResult(String s)
			throws Exception {
		return JacksonUtil.str2Obj(s,
				GetReportStateResponse.class);
	}
	
	/**
	 * Only the report id string leaves this method; the rest of the
	 * GetProfessionalReportIdResponse is discarded after parsing.
	 */
	public static String parseReportResult(String s) throws Exception {
		GetProfessionalReportIdResponse mGetProfessionalReportIdResponse = JacksonUtil
				.str2Obj(s, GetProfessionalReportIdResponse.class);
		return mGetProfessionalReportIdResponse.getReportId();
	}

	
	/**
	 * Plain one-step parse; the string must already be the GetReportFileUrlResponse JSON, not an
	 * ApiResponse envelope.
	 */
	public static GetReportFileUrlResponse parseReportFileUrlResponseResult(
			String s) throws Exception {
		return JacksonUtil
				.str2Obj(s, GetReportFileUrlResponse.class);
	}

	
	/** 获取预算信息 */
	public static GetAccountInfoResponse parseAccountBudgetResponseResult(
			String s) throws Exception {
		// Budget reads share the GetAccountInfoResponse type with
		// parsegetAccountInfoResponseResult, so both calls expect the same JSON shape.
		return JacksonUtil
				.str2Obj(s, GetAccountInfoResponse.class);
	}

	
	/** 修改预算信息 */
	public static UpdateAccountInfoResponse parseUpdateBudgetResponseResult(
			String s) throws Exception {
		// One-step parse of the budget update reply; no local file is touched.
		return JacksonUtil.str2Obj(s,
				UpdateAccountInfoResponse.class);
	}

	
	/** 获取账户文件 */
	public static Object parseAccountFileResponseResult(String mContent) {
		// 首先，按行解析
		AccountCSVFileResponse[] mAccountCSVFileResponseArray = null;
		// Rows are split on CRLF and the first row is treated as a header and skipped, so row i
		// goes into slot i-1. For example, "header\r\nrowA\r\nrowB" gives three parts and a result
		// array of length 2.
		String sn[] = mContent.split("\r\n");
		// A string with no CRLF, or a header alone, gives one part and falls to the else branch.
		// An empty string also splits into a single empty part, so it takes the same branch.
		if (sn.length > 1) {
			mAccountCSVFileResponseArray = new AccountCSVFileResponse[sn.length - 1];
			// 开始取出每行的数据
			AccountCSVFileResponse mAccountCSVFileResponse = null;
			for (int i = 1; i < sn.length; i++) {
				// Each data row must have at least 11 tab-separated fields in a fixed order
				// (indexes 0 to 10); a shorter row makes the index access throw
				// ArrayIndexOutOfBoundsException.
				String st[] = sn[i].toString().split("\t");
				mAccountCSVFileResponse = new AccountCSVFileResponse();
				mAccountCSVFileResponse.setDate(st[0]);
				mAccountCSVFileResponse.setAccountID(st[1]);
				mAccountCSVFileResponse.setAccount(st[2]);
				mAccountCSVFileResponse.setExtensionMethod(st[3]);
				mAccountCSVFileResponse.setCost(st[4]);
				mAccountCSVFileResponse.setAcp(st[5]);
				mAccountCSVFileResponse.setClick(st[6]);
				mAccountCSVFileResponse.setImpression(st[7]);
				mAccountCSVFileResponse.setClickRate(st[8]);
				mAccountCSVFileResponse.setThousandTimesCost(st[9]);
				mAccountCSVFileResponse.setConversion(st[10]);
				// Slots are filled in row order, so array order matches the order of rows in the
				// file.
				mAccountCSVFileResponseArray[i - 1] = mAccountCSVFileResponse;
			}
		}
		// 如果没有数据，则存一个空的实体类给传过去
		else {
			String st[] = sn[sn.length - 1].toString().split("\t");
			LogUtil.I(TAG, "账户文件无数据，目录为==" + mContent);
			// For a non-null input the result is never null or zero length: with no data rows
			// callers get one bean whose fields are all unset.
			mAccountCSVFileResponseArray = new AccountCSVFileResponse[1];
			AccountCSVFileResponse mAccountCSVFileResponse = new AccountCSVFileResponse();
			mAccountCSVFileResponseArray[0] = mAccountCSVFileResponse;
		}

		// Declared as Object although the value is always an AccountCSVFileResponse array, so
		// callers must cast.
		return mAccountCSVFileResponseArray;
	}

	
	/** 账户信息获取 */
	public static GetAccountInfoResponse parsegetAccountInfoResponseResult(
			String s) throws Exception {
		// Plain one-step parse of the account info reply.
		return JacksonUtil.str2Obj(s,
				GetAccountInfoResponse.class);
	}

	/** 获取温馨提示 */
	public static GetVResponse parsegetVResponseResult(String s)
			throws Exception {
		// Plain one-step parse; no envelope unwrap.
		return JacksonUtil.str2Obj(s, GetVResponse.class);
	}

	public static Object saveFirstPageDate(String fileName, Context mContext,
			Object obj) throws Exception {
		// Serialises obj to fileName and reads the stored text back, so the returned FirstPageDate
		// is rebuilt from what was actually written rather than being obj itself.
		String result = saveAndGetDateTool(fileName, mContext, obj);
		return JacksonUtil.str2Obj(result,
				FirstPageDate.class);
	}

	public static Object getFirstPageDate(String fileName, Context mContext)
			throws Exception {
		// Reads the file saved by saveFirstPageDate under the same fileName; the two must use
		// matching names.
		FileService mFileService = new FileService(mContext);
		String result = mFileService.readInternalStoragePrivate(fileName);
		// A null read gives a null result instead of an empty bean, so callers must handle null.
		if (result != null) {
			return JacksonUtil.str2Obj(result,
					FirstPageDate.class);
		} else {
			return null;
		}
	}

	/** 获得topN关键词数据返回对象 */
	public static GettopNKeywordsDataResponse parseGetTopNKeyWordsData(
			String fileName, Context mContext, String s) throws Exception {
		// Parses first, then caches the parsed object under fileName.
		GettopNKeywordsDataResponse mGettopNKeywordsDataResponse = JacksonUtil
				.str2Obj(s, GettopNKeywordsDataResponse.class);
		// The read-back string from saveAndGetDateTool is ignored here; the caller gets the object
		// parsed from s, not the re-read copy.
		saveAndGetDateTool(fileName, mContext, mGettopNKeywordsDataResponse);
		return mGettopNKeywordsDataResponse;
	}

	/** TopN关键词 获得某一词返回对象 */
	public static GetKeywordByKeywordIdResponse parseGetTopNKeyWordsByIdData(
			String rt) throws Exception {
		// Direct parse; the variable is set to null first and then overwritten by the parse
		// result.
		GetKeywordByKeywordIdResponse mGetKeywordByKeywordIdResponse = null;
		mGetKeywordByKeywordIdResponse = JacksonUtil.str2Obj(rt,
				GetKeywordByKeywordIdResponse.class);
		return mGetKeywordByKeywordIdResponse;
	}

	public static KeywordsTopNData saveKeywordsTopNDate(String fileName,
			Context mContext, Object obj) throws Exception {
		// Same write-then-read round trip as saveFirstPageDate, with KeywordsTopNData as the
		// target type.
		String result = saveAndGetDateTool(fileName, mContext, obj);
		return JacksonUtil.str2Obj(result,
				KeywordsTopNData.class);
	}

	/**
	 * Shared helper for every cache write in this class: it creates a FileService for the given
	 * context, writes obj as Jackson JSON under fileName, then reads the same file back. Callers
	 * that parse the returned string therefore get an object built from the persisted text.
	 */
	public static String saveAndGetDateTool(String fileName, Context mContext,
			Object obj) throws Exception {
		FileService mFileService = new FileService(mContext);
		// Serialisation uses JacksonUtil, so only what Jackson writes for obj's type reaches the
		// file.
		String Content = JacksonUtil.obj2Str(obj);
		mFileService.writeInternalStoragePrivate(fileName, Content);
		// The return value is whatever readInternalStoragePrivate gives for the file just written.
		return mFileService.readInternalStoragePrivate(fileName);
	}

	/** 更新topN关键词对象的返回格式and本地存储对象 */
	public static UpdateKeywordResponse parseUpdateTopNKeyWords(
			String fileName, Context context, String rt) throws Exception {
		// Only rt is parsed; the cached file named by fileName is not rewritten here.
		UpdateKeywordResponse mUpdateKeywordResponse = null;
		mUpdateKeywordResponse = JacksonUtil.str2Obj(rt,
				UpdateKeywordResponse.class);
		return mUpdateKeywordResponse;
	}

	/**
	 * Parses the same type as parseUpdateCreativeResponseFormat; the fileName and context
	 * arguments do not take part in the result.
	 */
	public static UpdateCreativeResponse parseUpdateCreatives(String fileName,
			Context context, String rt) throws Exception {
		return JacksonUtil.str2Obj(
				rt, UpdateCreativeResponse.class);
	}
	/**
	 * One-step parse of an update-creative reply with no envelope unwrap.
	 */
	public static UpdateCreativeResponse parseUpdateCreativeResponseFormat(String rt) throws Exception {
		return JacksonUtil
				.str2Obj(rt, UpdateCreativeResponse.class);
	}

	/** 获取全部计划返回对象 */
	public static GetAllCampaignResponse parseAllCampaign(Context context,
			String rt) throws Exception {
		// One-step parse of the full campaign list; the context argument does not take part in the
		// result.
		return JacksonUtil.str2Obj(
				rt, GetAllCampaignResponse.class);
	}

	/** 获得所有推广计划的报告 */
	public static CampaignReportResponese[] parseCampaignFileResponseResult(
			String mContent) {
		// 首先，按行解析
		CampaignReportResponese[] mCampaignReportResponeseArray;
		// Uses the same header-skipping CRLF scheme as parseAccountFileResponseResult, but each
		// row needs at least 15 tab-separated fields (indexes 0 to 14).
		String sn[] = mContent.split("\r\n");
		if (sn.length > 1) {
			// Array length is the row count minus one for the header.
			mCampaignReportResponeseArray = new CampaignReportResponese[sn.length - 1];
			// 开始取出每行的数据
			CampaignReportResponese mCampaignReportResponese = null;
			for (int i = 1; i < sn.length; i++) {
				// A row with fewer than 15 fields throws ArrayIndexOutOfBoundsException at the
				// first missing index.
				String st[] = sn[i].toString().split("\t");
				mCampaignReportResponese = new CampaignReportResponese();
				mCampaignReportResponese.setDate(st[0]);
				mCampaignReportResponese.setAccountID(st[1]);
				mCampaignReportResponese.setAccount(st[2]);
				mCampaignReportResponese.setCampaignID(st[3]);
				mCampaignReportResponese.setCampaign(st[4]);
				mCampaignReportResponese.setDistrictID(st[5]);
				mCampaignReportResponese.setDistrict(st[6]);
				mCampaignReportResponese.setExtensionMethod(st[7]);
				mCampaignReportResponese.setCost(st[8]);
				mCampaignReportResponese.setAcp(st[9]);
				mCampaignReportResponese.setClick(st[10]);
				mCampaignReportResponese.setImpression(st[11]);
				mCampaignReportResponese.setClickRate(st[12]);
				mCampaignReportResponese.setThousandTimesCost(st[13]);
				mCampaignReportResponese.setConversion(st[14]);
				// Row i is stored in slot i-1, so array order follows file order.
				mCampaignReportResponeseArray[i - 1] = mCampaignReportResponese;
			}
		}
		// 如果没有数据，则存一个空的实体类给传过去
		else {
			String st[] = sn[sn.length - 1].toString().split("\t");
			LogUtil.I(TAG, "账户文件无数据，目录为==" + mContent);
			// With no data rows a single empty bean is returned, matching the account file parser,
			// so callers can index element 0 without a length check.
			mCampaignReportResponeseArray = new CampaignReportResponese[1];
			CampaignReportResponese mCampaignReportResponese = new CampaignReportResponese();
			mCampaignReportResponeseArray[0] = mCampaignReportResponese;
		}

		return mCampaignReportResponeseArray;
	}

	/** 存储计划页数据 */
	public static CampaignResponseInfo saveCampaignDate(String fileName,
			Context mContext, Object obj) throws Exception {
		// Joins the campaign list with the campaign report rows into one CampaignInfo per
		// campaign, then stores the joined result under fileName and returns the copy read back
		// from storage.
		long campaignID = 0;

		CampaignResponseInfo mCampaignResponseInfo = new CampaignResponseInfo();
		// 拿到两个接口中的数据
		CampaignPageInfo mCampaignPageInfo = (CampaignPageInfo) obj;
		// 推广计划报告
		CampaignReportResponese[] mCampaignReportResponese = mCampaignPageInfo
				.getmCampaignReportResponeses();
		// 获取全部计划
		GetAllCampaignResponse mGetAllCampaignResponse = mCampaignPageInfo
				.getmGetAllCampaignResponse();
		// 全部计划中的子类，设置及暂停
		CampaignType mCampaignType[] = mGetAllCampaignResponse
				.getCampaignTypes();

		// Declared outside the campaign loop: each campaign ends up with either the last report
		// row that matched its id or a new empty bean.
		CampaignReportResponese campaignReportResponese = null;

		// 保存数组
		List<CampaignInfo> campaignInfoList = new ArrayList<CampaignInfo>();
		// One CampaignInfo is produced per CampaignType, so the output list has the same length
		// and order as the campaign list, not the report rows.
		for (int i = 0; i < mCampaignType.length; i++) {
			CampaignInfo campaignInfo = new CampaignInfo();
			campaignID = mCampaignType[i].getCampaignId();
			// Flag and totals are reset for each campaign so sums never carry over between
			// campaigns.
			boolean isHaveReportResponse = false;
			float mCost = 0;
			float mACP = 0;
			long mClick = 0;
			// Every report row is scanned for every campaign, since several rows (for example one
			// per date) can share a campaign id.
			for (int j = 0; j < mCampaignReportResponese.length; j++) {
				// Rows with a null campaign id are skipped; a non-numeric id makes Long.parseLong
				// throw NumberFormatException.
				if (mCampaignReportResponese[j].getCampaignID() != null
						&& Long.parseLong(mCampaignReportResponese[j]
								.getCampaignID()) == campaignID) {
					campaignReportResponese = mCampaignReportResponese[j];
					isHaveReportResponse = true;

					// Cost and clicks are summed over all matching rows, with null fields counted
					// as zero.
					if (campaignReportResponese.getCost() != null) {
						mCost += Float.parseFloat(campaignReportResponese
								.getCost());
					}
					if (campaignReportResponese.getClick() != null) {
						mClick += Long.parseLong(campaignReportResponese
								.getClick());
					}
					// 计算ACP
					if (mClick != 0) {
						mACP = ConstantFunctions
								.getFloat(mCost / (float) mClick);
					}
					// The running cost goes through getFloat on every match, so later additions
					// build on that returned value.
					mCost = ConstantFunctions.getFloat(mCost);
					// Running totals are written back into the matching row itself, so after the
					// loop the last matching row carries the totals for all rows of that campaign.
					// In the example above it would hold click 4 and cost 8.
					campaignReportResponese.setClick(mClick + "");
					campaignReportResponese.setAcp(mACP + "");
					campaignReportResponese.setCost(mCost + "");
				}
			}
			// A campaign with no report rows still gets an entry, with an empty report bean.
			if (!isHaveReportResponse) {
				campaignReportResponese = new CampaignReportResponese();
			}
			// The id stored is the one read from the campaign type at the start of this iteration.
			campaignInfo.setCampaignId(campaignID);
			campaignInfo.setCampaignReportResponese(campaignReportResponese);
			campaignInfo.setCampaignType(mCampaignType[i]);
			campaignInfoList.add(campaignInfo);
		}

		mCampaignResponseInfo.setCampaignInfo(campaignInfoList);
		// The joined result replaces the content of fileName; the returned object is parsed from
		// the read-back string.
		String result = saveAndGetDateTool(fileName, mContext,
				mCampaignResponseInfo);
		return JacksonUtil.str2Obj(
				result, CampaignResponseInfo.class);
	}

	/**
	 * 更新计划页推广计划接口
	 */
	public static UpdateCampaignResponse parseUpdateCampaign(String fileName,
			Context context, String rt) throws Exception {
		// Parses the update reply, then patches the cached campaign page file so it reflects the
		// new campaign settings without a full reload.
		UpdateCampaignResponse mUpdateCampaignResponse = null;
		mUpdateCampaignResponse = JacksonUtil.str2Obj(rt,
				UpdateCampaignResponse.class);
		// 如果存在数据
		FileService mFileService = new FileService(context);
		String result = mFileService.readInternalStoragePrivate(fileName);
		// The cache is patched only when the file exists; with no cached page the server reply is
		// returned untouched.
		if (result != null) {
			CampaignResponseInfo mCampaignResponseInfo = JacksonUtil.str2Obj(
					result, CampaignResponseInfo.class);
			// 同步更新暂停状态
			List<CampaignInfo> mCampaignInfo = mCampaignResponseInfo
					.getCampaignInfo();
			List<CampaignType> campaignTypes = mUpdateCampaignResponse
					.getCampaignTypes();
			// Each updated campaign is looked up by id in the cached list; on a match its
			// CampaignType (including the pause state logged below) is replaced and the search
			// stops. Updated ids not present in the cache are ignored.
			for (int i = 0; i < campaignTypes.size(); i++) {
				CampaignType mCampaignType = campaignTypes.get(i);
				long campaignId = mCampaignType.getCampaignId();

				LogUtil.I(TAG, "campaignId============================"
						+ campaignId);
				for (int j = 0; j < mCampaignInfo.size(); j++) {
					long campaignOldId = mCampaignInfo.get(j).getCampaignId();
					LogUtil.I(TAG, "campaignOldId============================"
							+ campaignOldId);
					if (campaignOldId == campaignId) {
						LogUtil.I(TAG, "============================"
								+ mCampaignType.getPause());
						mCampaignInfo.get(j).setCampaignType(mCampaignType);
						break;
					}
				}
			}
			// The patched list is written back to the same file name so later reads see the new
			// state.
			String result1 = saveAndGetDateTool(fileName, context,
					mCampaignResponseInfo);
			CampaignResponseInfo info = JacksonUtil.str2Obj(result1,
					CampaignResponseInfo.class);
		}
		// The caller gets the parsed server reply, not the patched cache.
		return mUpdateCampaignResponse;
	}

	/** 获取单属性推广组 */
	public static GetAdgroupByAdgroupIdResponse parseAdGroupByGroupId(
			String fileName, Context context, String rt) throws Exception {
		// Direct parse of rt; the fileName and context arguments do not take part in the result.
		GetAdgroupByAdgroupIdResponse mGetAdgroupByAdgroupIdResponse;
		mGetAdgroupByAdgroupIdResponse = JacksonUtil.str2Obj(rt,
				GetAdgroupByAdgroupIdResponse.class);
		return mGetAdgroupByAdgroupIdResponse;
	}

	/** 一句话充值接口 */
	public static AddMobileNetpayResponse parseMobileNetPay(String rt)
			throws Exception {
		// One-step parse of the quick recharge reply.
		return JacksonUtil.str2Obj(
				rt, AddMobileNetpayResponse.class);
	}

	/** 添加银行卡 */
	public static AddUserCardResponse parseAddUserCard(String rt)
			throws Exception {
		// One-step parse of the add-card reply.
		return JacksonUtil.str2Obj(rt,
				AddUserCardResponse.class);
	}

	/** 修改绑定的银行卡 */
	public static UpdateUserCardResponse parseUpdateUserCard(String rt)
			throws Exception {
		// One-step parse of the update-card reply.
		return JacksonUtil.str2Obj(
				rt, UpdateUserCardResponse.class);
	}

	/** 获取绑定的userID列表 */
	public static GetAllUserIDListResponse parseGetAllUserIdList(String rt)
			throws Exception {
		// One-step parse of the bound user id list.
		return JacksonUtil
				.str2Obj(rt, GetAllUserIDListResponse.class);
	}

	/** 获取绑定信息接口 */
	public static GetUserCardInfoResponse parseGetUserCardInfo(String rt)
			throws Exception {
		// One-step parse of the card binding info.
		return JacksonUtil.str2Obj(
				rt, GetUserCardInfoResponse.class);
	}

	/** 订单支付状态查询接口 */
	public static GetOrderPaymentStatusResponse parsePayInfoStateQuery(
			String rt) throws Exception {
		// One-step parse of the order payment status.
		return JacksonUtil
				.str2Obj(rt, GetOrderPaymentStatusResponse.class);
	}
	/**获得我的工作台--全部站点*/
	public static List<SiteInfo> parseGetSitesOfBusinessBridge(Context context,String rt)
			throws Exception {
		// Stays null unless the reply has at least one channel with a non-null site map, so
		// callers must treat null as no sites.
		List<SiteInfo> siteInfoList = null;
		GetSitesResponse mGetSitesResponse = JacksonUtil.str2Obj(rt, GetSitesResponse.class);
		// The reply must be non-null with a non-empty data list before any site is read.
		if(mGetSitesResponse !=null && mGetSitesResponse.getData()!= null && !mGetSitesResponse.getData().isEmpty()){
			List<SiteType> siteTypeList = mGetSitesResponse.getData();
			if(siteTypeList.get(0) == null){
				return siteInfoList;
			}
			SiteType siteType =  siteTypeList.get(0);//只取第一个渠道，其余站点信息直接过滤
			if(siteType == null){
				return siteInfoList;
			}
			// Sites arrive as a map keyed by site id; only the values are kept.
			Map<Long, SiteInfo> map = siteType.getSite_list();
			if(map == null){
				return siteInfoList;
			}
			siteInfoList = new ArrayList<SiteInfo>();
			// Null map values are dropped; list order follows the map's iteration order.
			for(Map.Entry<Long, SiteInfo> entry : map.entrySet()){
				if(entry.getValue() != null){
					siteInfoList.add(entry.getValue());
				}
			}
			// 保存站点到本地
			BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
			businessBridgeDao.deleteAllSites(Utils.getUserName(context));
			businessBridgeDao.saveSites(siteInfoList,Utils.getUserName(context));
			for(SiteInfo siteInfo : siteInfoList){
				// 本地最新站点最新消息ID
				Long newestMsgID = businessBridgeDao.getNewestMsgID(siteInfo.getSiteid(),UmbrellaApplication.USERNAME);
				// Unlike getSitesOfBusinessBridgeFromLocal, a null newest id is stored as is here
				// rather than turned into -1.
				siteInfo.setNewestMsgId(newestMsgID);
			}
		}
		return siteInfoList;
	}
	/**是否为商桥用户*/
	public static IsBridgeUserResponse parseIsBridgeUser(Context context,String rt)
			throws Exception {
		// One-step parse; the context argument does not take part in the result.
		return JacksonUtil.str2Obj(rt, IsBridgeUserResponse.class);
	}
	/**商桥--标记已读*/
	public static MarkReadedResponse parseMarkBusinessBridgeReaded(Context context,String rt)
			throws Exception {
		// One-step parse of the mark-as-read reply.
		return JacksonUtil.str2Obj(rt, MarkReadedResponse.class);
	}
	/**读取本地数据——获取所有站点信息*/
	public static Object getSitesOfBusinessBridgeFromLocal(Context context) {
		// Returns either a List of SiteInfo or a LocalDateIsNull marker, so callers must check the
		// type before casting.
		BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
		List<SiteInfo> siteList= businessBridgeDao.getSiteList(UmbrellaApplication.USERNAME);
		Object retObj = siteList;
		// A null or empty local list yields the marker instead of an empty list.
		if(!(retObj != null && !siteList.isEmpty())){
			retObj = new LocalDateIsNull();
		}else{
			for(SiteInfo siteInfo : siteList){
				// 本地最新站点最新消息ID
				Long newestMsgID = businessBridgeDao.getNewestMsgID(siteInfo.getSiteid(),UmbrellaApplication.USERNAME);
				// A site with no stored messages gets -1 as its newest id, so it is never null on
				// this path.
				siteInfo.setNewestMsgId(newestMsgID == null?-1:newestMsgID);
			}
		}
		return retObj;
	}
	/**读取本地数据——获取某站点的最新消息*/
	public static Object getNewMsgOfBusinessBridgeFromLocal(Context mContext,
			GetNewMsgRequest mGetNewMsgRequest) {
		// Result is a GetNewMsgResponse built from local rows, or a LocalDateIsNull marker when
		// the request is null or nothing is stored.
		Object retObj = null;
		if(mGetNewMsgRequest == null){
			retObj = new LocalDateIsNull();
		}else{
			BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
			// Reads up to the request's limit of messages for the site, relative to the request's
			// newest message id.
			List<Message> msgList = businessBridgeDao.getNewMsg(mGetNewMsgRequest.getSiteID(), mGetNewMsgRequest.getNewestMsgID(), mGetNewMsgRequest.getLimit());
			if(msgList !=null && !msgList.isEmpty()){
				// Read and phone flags are filled in from the local state tables before the list
				// is wrapped, so the response carries them.
				getMsgStat(msgList,mGetNewMsgRequest.getSiteID(),businessBridgeDao);
				GetNewMsgResponse resp = new GetNewMsgResponse();
				retObj = resp;
				resp.setSiteID(mGetNewMsgRequest.getSiteID());
				// The response array holds the same Message objects that getMsgStat just updated.
				resp.setMessage(msgList.toArray(new Message[0]));
			}else{
				retObj = new LocalDateIsNull();
			}
		}
		return retObj;
	}
	/**读取本地数据——获取某站点下x之前的消息*/
	public static Object getOldMsgOfBusinessBridgeFromLocal(Context mContext,
			GetOldMsgRequest mGetOldMsgRequest) {
		// Stays null when no local older messages exist, unlike the new-message path which returns
		// a LocalDateIsNull marker.
		Object retObj = null;
		BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
		// One page of older messages is read, sized by Constants.BRIDGE_NUM_OF_PAGE, for the site
		// and current user.
		List<Message> oldMsgList = businessBridgeDao.getOldMsg(mGetOldMsgRequest.getSite_id(),
												mGetOldMsgRequest.getMsg_id(),
												Constants.BRIDGE_NUM_OF_PAGE,
												UmbrellaApplication.USERNAME);//这里Constants.BRIDGE_NUM_OF_PAGE每页大小
		if( oldMsgList != null && !oldMsgList.isEmpty()){
			// Flags are applied to the list before the messages are converted into OldMsgInfo
			// entries.
			getMsgStat(oldMsgList,Long.valueOf(mGetOldMsgRequest.getSite_id()),businessBridgeDao);
			GetOldMsgResponse resp = new GetOldMsgResponse();
			retObj = resp;
			GetOldMsgData respData = new GetOldMsgData();
			respData.setSite_id(mGetOldMsgRequest.getSite_id());
			respData.setUser_id(mGetOldMsgRequest.getUser_id());
			// Messages are keyed by their messid; two messages with the same id keep only the
			// later one, and HashMap does not keep list order.
			HashMap<Long,OldMsgInfo> msg_list = new HashMap<Long,OldMsgInfo>();
			for(int i=0;i<oldMsgList.size();i++){
				OldMsgInfo oldMsgInfo = BusinessBridgePresenter.changeOldMsgToMsg(oldMsgList.get(i));
				msg_list.put(oldMsgInfo.getMessid(),oldMsgInfo);
			}
			respData.setMsg_list(msg_list);
			// Built in the same shape a server GetOldMsgResponse has, one data entry holding a
			// msg_list map and a status, so callers can handle local and network results alike.
			List<GetOldMsgData> listData = new ArrayList<GetOldMsgData>();
			listData.add(respData);
			resp.setData(listData);
			resp.setStatus(0);
		}
		return retObj;
	}
	
	/**
	 * Collects the message ids, fetches two state maps for the site and current user, and rewrites
	 * each message's read and phone flags from them. It changes the passed objects in place.
	 */
	private static void getMsgStat(List<Message> msgList,Long siteID,
			BusinessBridgeDao businessBridgeDao) {
		List<Long> msgIDs = new ArrayList<Long>();
		for(Message msg:msgList){
			msgIDs.add(msg.getMsgID());
		}
		//消息已读标记
		Map<Long,Integer> map = businessBridgeDao.getMessageStat(msgIDs, siteID,UmbrellaApplication.USERNAME);
		//回电标记
		Map<Long,Integer> map1 = businessBridgeDao.getMessagePhonoeState(msgIDs,siteID,UmbrellaApplication.USERNAME);
		// If the read-state map is null nothing is changed at all, including the phone flags.
		if(map !=null){
			for(Message msg : msgList){
				Long msgId = msg.getMsgID();
				// A message already marked read stays read; otherwise a local state of 2 marks it
				// read and anything else marks it unread. For example, read null with state 2
				// becomes true, and read false with no entry becomes false.
				if(msg.getRead() == null || !msg.getRead()){
					Integer stat = map.get(msgId);
					if(stat != null && stat.intValue() == 2){
						msg.setRead(true);
					}else{
						msg.setRead(false);
					}
				}
				// The phone flag is overwritten from the local map whenever that map exists: state
				// 2 gives true and anything else gives false, even if the message arrived with
				// true.
				if(map1 != null){
					Integer stat = map1.get(msgId);
					if(stat != null && stat.intValue() == 2){
						msg.setPhoneIsTell(true);
					}else{
						msg.setPhoneIsTell(false);
					}
				}
			}
		}
	}
	
	/**
	 * Array overload with the same rules as the List version; kept for callers that hold Message[]
	 * from a response.
	 */
	private static void getMsgStat(Message[] msgList,Long siteID,
			BusinessBridgeDao businessBridgeDao) {
		List<Long> msgIDs = new ArrayList<Long>();
		for(Message msg:msgList){
			msgIDs.add(msg.getMsgID());
		}
		//消息已读标记
		Map<Long,Integer> map = businessBridgeDao.getMessageStat(msgIDs, siteID,UmbrellaApplication.USERNAME);
		//回电标记
		Map<Long,Integer> map1 = businessBridgeDao.getMessagePhonoeState(msgIDs,siteID,UmbrellaApplication.USERNAME);
		if(map !=null){
			for(Message msg : msgList){
				Long msgId = msg.getMsgID();
				if(msg.getRead() == null || !msg.getRead()){
					Integer stat = map.get(msgId);
					if(stat != null && stat.intValue() == 2){
						msg.setRead(true);
					}else{
						msg.setRead(false);
					}
				}
				if(map1 != null){
					Integer stat = map1.get(msgId);
					if(stat != null && stat.intValue() == 2){
						msg.setPhoneIsTell(true);
					}else{
						msg.setPhoneIsTell(false);
					}
				}
			}
		}
	}
	
	/**
	 * Persists only flags that are true, for each message; false flags never clear a stored state.
	 * Null arguments make it do nothing.
	 */
	private static void saveMsgStat(Message[] msgList,Long siteID,
			BusinessBridgeDao businessBridgeDao) {
		if(msgList != null && siteID != null && businessBridgeDao != null){
			for (Message msg : msgList) {
				// Null entries in the array are skipped.
				if(msg != null ){
					if((msg.getRead() != null && msg.getRead())){
						businessBridgeDao.saveMessageStat(msg.getMsgID(), siteID);
					}
					if(msg.getPhoneIsTell() != null && msg.getPhoneIsTell()){
						businessBridgeDao.saveMessagePhoneState(msg.getMsgID(), siteID);
					}
				}
			}
		}
	}
	/**获得有未读消息的Site数量*/
	public static GetNewMsgCountResponse parseGetNewMsgCountOfBusinessBridge(String rt)
			throws Exception {
		// One-step parse of the unread-site count reply.
		return JacksonUtil.str2Obj(rt, GetNewMsgCountResponse.class);
	}
	/**获取某个Site下的最新消息(未读消息)*/
	public static GetNewMsgResponse parseGetNewMsgOfBusinessBridge(String rt,Context context)
			throws Exception {
		// The body sits inside an ApiResponse envelope and is parsed in two steps.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		GetNewMsgResponse resp = 
				JacksonUtil.str2Obj(mApiResponse.getResponseData(), GetNewMsgResponse.class);
		if(resp !=null && resp.getMessage()!=null){
			BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
			// Flags from local storage are merged into the network messages before they are
			// returned.
			getMsgStat(resp.getMessage(),resp.getSiteID(),businessBridgeDao);
			Long newestMsgIdFromDB = businessBridgeDao.getNewestMsgID(resp.getSiteID(),Utils.getUserName(context));
			// 新消息最小ID
			long minMsgId = getMinMsgId(resp.getMessage());
			// A difference above 1 means messages were missed between syncs, so stored messages
			// from newest+1 on are deleted. For example, stored newest 100 and incoming minimum
			// 105 gives 5, deleting from 101. An empty array gives 0, which does not delete when
			// the stored id is -1 or more.
			if( (minMsgId - newestMsgIdFromDB) > 1){//两次同步ID之间隔了消息，需要清除自此之后的所有消息
				businessBridgeDao.deleteOlderMessageFrom(resp.getSiteID(),newestMsgIdFromDB+1);
			}
		}
		return resp;
	}
	
	/**
	 * Returns 0 for a null or empty array; otherwise the first element's id seeds the minimum and
	 * later null ids are skipped. For example, ids [7, 3, null, 5] give 3.
	 */
	private static long getMinMsgId(Message[] messages) {
		if(messages == null || messages.length == 0){
			return 0;
		}
		long min = messages[0].getMsgID();
		for(int i=1;i<messages.length;i++){
			if(messages[i].getMsgID() != null && min > messages[i].getMsgID()){
				min = messages[i].getMsgID();
			}
		}
		return min;
	}
	
	/**获取某Site下x之前的消息*/
	public static GetOldMsgResponse parseGetOldMsgOfBusinessBridge(String rt,Context context)
			throws Exception {
		// Parses directly, then fills read and phone flags into converted messages when the first
		// data entry has a message map.
		GetOldMsgResponse resp = JacksonUtil.str2Obj(rt, GetOldMsgResponse.class);
		if(resp != null && resp.getData() != null && !resp.getData().isEmpty() && resp.getData().get(0)!=null && 
		    resp.getData().get(0).getMsg_list() != null){
			BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
			// Only the first data entry is used; others in the list are not read.
			Message[] mess = BusinessBridgePresenter.changeOldMsgsToMsgs(resp.getData().get(0).getMsg_list());
			// The site id of that first entry is turned into a Long to key the flag lookups.
			getMsgStat(mess,Long.valueOf(resp.getData().get(0).getSite_id()),businessBridgeDao);
		}
		return resp;
	}
	
	/**获取站内信*/
	public static GetRemindMsgOrderbyDateResponse parseGetRemindMsgOrderbyDateOfAccountMsg(String rt)
			throws Exception {
		// One-step parse of the reminder message list.
		return JacksonUtil.str2Obj(rt, GetRemindMsgOrderbyDateResponse.class);
	}
	
	/**获取未读消息数量*/
	public static GetRemindMsgCountResponse parseGetRemindMsgCountOfAccountMsg(Context context,String rt)
			throws Exception {
		// One-step parse; the context argument does not take part in the result.
		return JacksonUtil.str2Obj(rt, GetRemindMsgCountResponse.class);
	}
	/**获取后台未读消息数量，保存到本地*/
	public static GetRemindMsgCountResponse saveRemindMsgCountOfAccountMsg(Context context,Object obj) 
			throws Exception {
		// Saves the reminder count reply only when its newest message id is not -1; the reply is
		// returned either way.
		boolean isOK = false;
		GetRemindMsgCountResponse resp = (GetRemindMsgCountResponse)obj;
		if(resp !=null){
			// A newest id of -1 leaves isOK false, so no file is written.
			if(resp.getNewestMsgID().longValue() != -1){
				isOK = true;
			}
		}
		if(isOK){
			String content = JacksonUtil.obj2Str(resp);
			// File name is the current user name, or the stored "account_key" preference when that
			// is null or empty, followed by a fixed suffix; getRemindMsgCount builds the same name
			// to read it back.
			String filename = UmbrellaApplication.USERNAME;
			if(filename == null || filename.equals("")){
				filename = Utils.getSharedPreferencesValue(context,"account_key");
			}
			filename += "newestMsgID";
			FileService mFileService = new FileService(context);
			mFileService.writeInternalStoragePrivate(filename, content);
		}
		return resp;
	}
	//1.保存各种新消息
	/**获取有未读的各种新消息，保存到本地*/
	public static GetNewMsgCountResponse saveBusinessBridgeMsg(Context context,Object obj) 
			throws Exception {
		// Stores any non-null reply as JSON under the user-based name with the
		// "businessBridgeMes_New" suffix that getBusinessBridgeMsg reads.
		GetNewMsgCountResponse resp = (GetNewMsgCountResponse)obj;
		if (resp != null) {
			String content = JacksonUtil.obj2Str(resp);
			String filename = UmbrellaApplication.USERNAME;
			if(filename == null || filename.equals("")){
				filename = Utils.getSharedPreferencesValue(context,"account_key");
			}
			// The suffix must match getBusinessBridgeMsg exactly or saved counts will not be
			// found.
			filename += "businessBridgeMes_New";
			FileService mFileService = new FileService(context);
			mFileService.writeInternalStoragePrivate(filename, content);
		}
		return resp;
	}
	/**读取本地保存的各种新消息*/
	public static GetNewMsgCountResponse getBusinessBridgeMsg(Context context)throws Exception {
		// Null is returned when no file exists for the current user name.
		GetNewMsgCountResponse resp = null;
		FileService mFileService = new FileService(context);
		String filename = UmbrellaApplication.USERNAME;
		if(filename == null || filename.equals("")){
			filename = Utils.getSharedPreferencesValue(context,"account_key");
		}
		filename += "businessBridgeMes_New";
		// The existence check avoids parsing a missing file.
		if(mFileService.isFileExists(filename)){
			String obj = mFileService.readInternalStoragePrivate(filename);
			resp =  JacksonUtil.str2Obj(obj, GetNewMsgCountResponse.class);
		}
		return resp;
	}
	
	/**获取未读消息数量，本地*/
	public static Long getRemindMsgCount(Context context) throws Exception {
		// Defaults to -1 when no file has been saved, matching the value
		// saveRemindMsgCountOfAccountMsg refuses to store.
		Long newestMsgID = -1L;
		FileService mFileService = new FileService(context);
		String filename = UmbrellaApplication.USERNAME;
		if(filename == null || filename.equals("")){
			filename = Utils.getSharedPreferencesValue(context,"account_key");
		}
		// Same name as saveRemindMsgCountOfAccountMsg builds, so both must change together.
		filename += "newestMsgID";
		if(mFileService.isFileExists(filename)){
			String newestMegIDObj = mFileService.readInternalStoragePrivate(filename);
			GetRemindMsgCountResponse mGetRemindMsgCountResponse = JacksonUtil.str2Obj(newestMegIDObj, GetRemindMsgCountResponse.class);
			newestMsgID = mGetRemindMsgCountResponse.getNewestMsgID();
		}
		
		// Logs the id that will be returned, -1 when nothing was stored.
		LogUtil.E("--------------", "----------------------"+newestMsgID.longValue());
		return newestMsgID;
	}
	/**读取账户站内信--从本地*/
	public static GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateOfAccountMsgFromLocal(Context mContext) {
		RemindMsgService service = new RemindMsgService();
		// Always returns a non-null response; its message array is left unset when the local store
		// has nothing.
		GetRemindMsgOrderbyDateResponse resp = new GetRemindMsgOrderbyDateResponse();
		// Uses the same -1L and 50L arguments that saveOrUpdateAccountMsg uses when it re-reads
		// after saving.
		List<RemindMSG> msgList = service.getRemindMSGBy(-1L, 50L,UmbrellaApplication.USERNAME);
		if (msgList != null && !msgList.isEmpty()) {
			resp.setRemindMsg(msgList.toArray(new RemindMSG[0]));
		}
		return resp;
	}
	/**读取本地——账户站内信中，最新的消息ID*/
	public static Long getNewestMsgIdOfAccountMsgFromLocal(Context mContext) {
		// Delegates to the reminder service for the current user.
		RemindMsgService service = new RemindMsgService();
		return service.getNewestRemindMsgIDBy(UmbrellaApplication.USERNAME);
	}
	/**存储站内信，未读消息数量*/
	public static Object saveOrUpdateAccountMsg(Context mContext,Object obj)throws Exception {
		// Replaces the stored reminder messages with the new batch, then swaps the response list
		// for the stored list so callers see local order. Non-DTO input passes through unchanged.
		RemindMsgService remindMsgService = new RemindMsgService();
		if (obj instanceof AccountMsgDataDto) {
			AccountMsgDataDto accountMsgDataDto = (AccountMsgDataDto) obj;
			GetRemindMsgCountResponse getRemindMsgCountResponse = accountMsgDataDto.getGetRemindMsgCountResponse();
			if(getRemindMsgCountResponse != null && getRemindMsgCountResponse.getNum() >= 50){//未读数量达到50,全删
				remindMsgService.deleteAllRemindMsg(UmbrellaApplication.USERNAME);
			}else{//未达到50，删除超出数量的旧消息。
				// A null count reply is treated as 0 when trimming old messages.
				Long num = getRemindMsgCountResponse != null ? getRemindMsgCountResponse.getNum().longValue() : 0;
				remindMsgService.deleteOldestRemindMsg(UmbrellaApplication.USERNAME, num );
			}
			// The new messages are saved after the delete step, so the trimming never removes
			// them.
			remindMsgService.saveRemindMsg(accountMsgDataDto.getRemindMSGList(), 
						UmbrellaApplication.USERNAME);
			// 获取重新封装为下一时间序的消息
			List<RemindMSG> localList = remindMsgService.getRemindMSGBy(-1L, 50L,UmbrellaApplication.USERNAME);
			if(localList != null && !localList.isEmpty()){
				// Only a non-empty local list replaces the response's messages; otherwise the
				// previous array stays.
				accountMsgDataDto.getGetRemindMsgOrderbyDateResponse().setRemindMsg(localList.toArray(new RemindMSG[0]));
			}
		}
		// Returns the same object, now mutated, so callers can keep using their reference.
		return obj;
	}
	/**存储一条消息的已读标记(工作台中的单条消息中)*/
	public static Boolean saveMsgStatOfBudinesBridge(Context mContext,	Object obj) {
		// True only when obj is a Message and saving its read state did not throw; exceptions are
		// printed and turned into false.
		Boolean retValue = false;
		try {
			BusinessBridgeDao dao = new BusinessBridgeDao();
			if (obj instanceof Message) {
				Message msg = (Message) obj;
				dao.saveMessageStat(msg.getMsgID(), msg.getSiteID());
				retValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	/**存储一条消息的回电状态*/
	public static Boolean saveMsgPhoneStateOfBudinesBridge(Context mContext,	Object obj) {
		// Same pattern as saveMsgStatOfBudinesBridge but stores the phone callback state.
		Boolean retValue = false;
		try {
			BusinessBridgeDao dao = new BusinessBridgeDao();
			if (obj instanceof Message) {
				Message msg = (Message) obj;
				dao.saveMessagePhoneState(msg.getMsgID(), msg.getSiteID());
				retValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	/**保存本地级联更新后的工作台全部站点数据和最新消息数据*/
	public static Object saveDateOfBusinessBridgeAfterRefresh(Context mContext,Object obj) {
		// Brings local sites and messages in line with a refreshed network snapshot. A
		// BusinessBridgeDataDto is merged and a SitesIsNull marker clears all local sites; any
		// other input is returned without changes.
		BusinessBridgeDao dao = new BusinessBridgeDao();
		if(obj instanceof BusinessBridgeDataDto){
			BusinessBridgeDataDto dataDto = (BusinessBridgeDataDto)obj;
			// init() runs before the lists are read so the DTO's site and message lists are ready.
			dataDto.init();
			List<SiteInfo> dbSiteInfoList = dao.getSiteList(UmbrellaApplication.USERNAME);
			List<SiteInfo> netSiteInfoList = dataDto.getSiteInfoList();
			// An empty network site list changes nothing locally; only the SitesIsNull marker
			// triggers a full delete.
			if(netSiteInfoList != null && !netSiteInfoList.isEmpty()){
				// 如果ID不同且本地比网络多的，删掉本地多的
				// 如果站点消息数超过25，删除该站点本地消息后重新保存
				if(dbSiteInfoList != null && !dbSiteInfoList.isEmpty()){
					// Each local site missing from the network list is deleted, matched by site id
					// value.
					boolean isAddNet = true;
					for(SiteInfo dbSiteInfo: dbSiteInfoList){//本地
						isAddNet = true;
						for(SiteInfo netSiteInfo: netSiteInfoList){//网络
							// Ids are compared as long values, so two distinct Long objects with
							// the same value count as equal.
							if(dbSiteInfo.getSiteid().longValue() == netSiteInfo.getSiteid().longValue()){
								isAddNet =false;
								break;
							}
						}
						if(isAddNet){
							dao.deleteSites(UmbrellaApplication.USERNAME,dbSiteInfo.getSiteid());
						}
					}
					// Server sites not yet stored are saved.
					List<SiteInfo> newSiteInfoList = new ArrayList<SiteInfo>();
					// Network sites not already stored are gathered and saved in one call.
					for(SiteInfo netSiteInfo: netSiteInfoList){//网络
						isAddNet = true;
						for(SiteInfo dbSiteInfo: dbSiteInfoList){//本地
							if(dbSiteInfo.getSiteid().longValue() == netSiteInfo.getSiteid().longValue()){
								isAddNet =false;
								break;
							}
						}
						if(isAddNet){
							newSiteInfoList.add(netSiteInfo);
						}
					}
					if(!newSiteInfoList.isEmpty()){
						dao.saveSites(newSiteInfoList,UmbrellaApplication.USERNAME);
					}
					// For each network site with a known count, the whole DTO message list is
					// saved again, so saveMessage runs once per such site. A count above 25 first
					// deletes that site's stored messages. For example, sites with counts 30 and 5
					// give one delete and two saves.
					for(SiteInfo netSiteInfo: netSiteInfoList){//网络
						if( netSiteInfo != null 
								&& netSiteInfo.getCount()!= null){
							if(netSiteInfo.getCount() > 25){
								dao.deleteMessageBy(netSiteInfo.getSiteid(),UmbrellaApplication.USERNAME);
								dao.saveMessage(dataDto.getMessageList(),UmbrellaApplication.USERNAME);
							}else{
								dao.saveMessage(dataDto.getMessageList(),UmbrellaApplication.USERNAME);
							}
						}
					}
				}else{// 删除全部站点
					// With nothing stored locally, sites and messages are written fresh.
					dao.deleteAllSites(UmbrellaApplication.USERNAME);
					dao.saveSites(dataDto.getSiteInfoList(),UmbrellaApplication.USERNAME);
					dao.saveMessage(dataDto.getMessageList(),UmbrellaApplication.USERNAME);
				}
			}
		}else if(obj instanceof SitesIsNull){//如果网络取回为0,则直接删除本地所有站点
			dao.deleteAllSites(UmbrellaApplication.USERNAME);
		}
		// The input object is returned unchanged for chaining.
		return obj;
	}
	/**历史消息存储*/
	public static void saveOldMsgOfBusinessBridge(Context mContext, Object obj) {
		// instanceof already excludes null, so only a GetOldMsgResponse is handled; anything else
		// is ignored.
		if(obj != null && obj instanceof GetOldMsgResponse){
			GetOldMsgResponse respDto = (GetOldMsgResponse)obj;
			BusinessBridgeDao dao = new BusinessBridgeDao();
			// Only the first data entry's message map is stored.
			if(respDto.getData() != null && !respDto.getData().isEmpty() && respDto.getData().get(0)!=null &&
					respDto.getData().get(0).getMsg_list() != null){
				List<Message> messList = new ArrayList<Message>();
				// Each OldMsgInfo is converted into a Message before it is stored.
				Iterator<Map.Entry<Long, OldMsgInfo>> iter = respDto.getData().get(0).getMsg_list().entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<Long,OldMsgInfo> entry = iter.next();
					OldMsgInfo val = entry.getValue();
					Message message = BusinessBridgePresenter.changeOldMsgToMsg(val);
					messList.add(message);
					//设置已处理标记
					if(message.getRead() != null && message.getRead()){
						dao.saveMessageStat(message.getMsgID(), message.getSiteID());
					}
					//设置客户回电标记
					if(message.getPhoneIsTell() != null && message.getPhoneIsTell()){
						dao.saveMessagePhoneState(message.getMsgID(), message.getSiteID());
					}
				}
				// Messages are saved for the user name from the application instance and for the
				// site id of the first data entry.
				dao.saveMessage(messList,Utils.getUserName(UmbrellaApplication.getInstance()),
						Long.valueOf(respDto.getData().get(0).getSite_id()));
			}
		}
	}
	/**最新消息存储*/
	public static Object saveNewMsgOfBusinessBridge(Context mContext, Object obj) {
		// Stores a new-message reply and returns it with flags from local storage. Up to 25
		// messages are appended; more than 25 replace the site's stored messages.
		if(obj != null && obj instanceof GetNewMsgResponse){
			GetNewMsgResponse respDto = (GetNewMsgResponse)obj;
			BusinessBridgeDao dao = new BusinessBridgeDao();
			// At 25 or fewer the messages are added to storage, their true flags saved, and the
			// response's count set to the number saved.
			if(respDto.getMessage() != null && respDto.getMessage().length <= 25){// 如果<=25条，则直接保存
				LogUtil.I(TAG,"******************before save[<=25]. new msg size :="+respDto.getMessage().length);
				Long saveSuccsedNum = dao.saveMessage(Arrays.asList(respDto.getMessage()),
						UmbrellaApplication.USERNAME, respDto.getSiteID());
				saveMsgStat(respDto.getMessage(),respDto.getSiteID(),dao);
				respDto.setNewestMsgNum(saveSuccsedNum);
				// 保存后再次从库中取出最新数据返回给前台
				List<Message> newMsgList = dao.getNewMsg(respDto.getSiteID(),-1L,25L); // 获取最新的25条
				// Stored rows lacking contact, read or phone values take them from the matching
				// network message.
				adapteLocalMessageList(newMsgList,respDto);
				respDto.setMessage(newMsgList.toArray(new Message[0]));
				LogUtil.I(TAG,"******************after save[<=25]. new msg size :="+respDto.getMessage().length);
			}else if(respDto.getMessage() != null && respDto.getMessage().length > 25){// 如果>25条，则先清空,再save
				LogUtil.I(TAG,"******************before save[>25]. new msg size :="+respDto.getMessage().length);
				// Above 25 the flags are saved first, then the site's stored messages are cleared
				// and the network batch saved, so the stored copy holds only this batch.
				saveMsgStat(respDto.getMessage(),respDto.getSiteID(),dao);
				dao.deleteMessageBy(respDto.getSiteID(),UmbrellaApplication.USERNAME);
				Long saveSuccsedNum = dao.saveMessage(Arrays.asList(respDto.getMessage()),
						UmbrellaApplication.USERNAME, respDto.getSiteID());
				respDto.setNewestMsgNum(saveSuccsedNum);
				LogUtil.I(TAG,"******************after save[>25]. new msg size :="+respDto.getMessage().length);
			}
			// Flags are re-read from storage for whichever array the response now holds.
			if(respDto !=null && respDto.getMessage()!=null){
				// 读取消息的已读和回电标记
				BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
				getMsgStat(respDto.getMessage(),respDto.getSiteID(),businessBridgeDao);
			}
			obj = respDto;
		}
		return obj;
	}
	
	/**
	 * 用网络消息补全本地消息中缺失的联系人、已读和回电状态
	 * @param localMsgList
	 * @param netMsgRsp
	 */
	private static void adapteLocalMessageList(List<Message> localMsgList,
			GetNewMsgResponse netMsgRsp) {

		// Fills only null fields of local messages from the network message with the same id;
		// values already set locally are never replaced. Does nothing if either side is null or
		// empty.
		if(localMsgList != null && !localMsgList.isEmpty() && netMsgRsp != null
				&& netMsgRsp.getMessage() != null && netMsgRsp.getMessage().length !=0 ){
			Message[] netMsgList = netMsgRsp.getMessage();
			for(Message localMessage : localMsgList){
				if(localMessage != null){
					Message netMessage = null;
					for(Message net: netMsgList){
						// Ids are matched with equals, so null network ids never match.
						if(net != null && net.getMsgID() != null && net.getMsgID().equals(localMessage.getMsgID())){
							netMessage = net;
							break;
						}
					}
					if(netMessage != null){//该条网络消息存在于本地消息中
						if(localMessage.getContact() == null ){
							localMessage.setContact(netMessage.getContact());
						}
						if(localMessage.getRead() == null ){
							localMessage.setRead(netMessage.getRead());
						}
						if(localMessage.getPhoneIsTell() == null){
							localMessage.setPhoneIsTell(netMessage.getPhoneIsTell());
						}
					}
				}			
			}
		}
	}
	/**获取AO*/
	public static AoPackageResponse parseGetAoPackageOfAO(String rt)
			throws Exception {
		// The AO package body is the envelope's responseData string, parsed in a second step.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(), AoPackageResponse.class);
	}
	/**获取AO简介*/
	public static GetAoAbstractResponse parseGetAoAbstractOfAO(String rt)throws Exception {
		// Two-step envelope parse.
		ApiResponse apiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(apiResponse.getResponseData(),GetAoAbstractResponse.class);
	}
	/**获取AO详细信息*/
	public static GetAoDetailResponse parseGetAoDetailOfAO(String rt)throws Exception {
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		AoDetailResponse resp = JacksonUtil.str2Obj(mApiResponse.getResponseData(),AoDetailResponse.class);
		// The raw AoDetailResponse is converted by Utils into the GetAoDetailResponse form callers
		// expect.
		return Utils.parseAoDetailResponseToGetAoDetailResponse(resp);
	}
	/**申请一个或者多个AO*/
	public static AoApplyResponse parseApplyAllOfAO(String rt)throws Exception {
		ApiResponse apiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		// Apply and apply-result replies share the AoApplyResponse type.
		return JacksonUtil.str2Obj(apiResponse.getResponseData(),AoApplyResponse.class);
	}

	/**申请一个或者多个AO 的结果*/
	public static AoApplyResponse parseApplyResultOfAO(String rt)throws Exception {
		ApiResponse apiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		// Same two-step parse and type as parseApplyAllOfAO.
		return JacksonUtil.str2Obj(apiResponse.getResponseData(),AoApplyResponse.class);
	}
	/**资质审核*/
	public static AoEffCheckResponse parseGetBizEffCheckStateOfAO(String rt)throws Exception {
		ApiResponse apiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		// Two-step envelope parse of the qualification check state.
		return JacksonUtil.str2Obj(apiResponse.getResponseData(),AoEffCheckResponse.class);
	}
	/**AO一键应用 */
	public static FastAddKeywordsResponse parseFastAddKeywordsOfAO(String rt)throws Exception {
		return new FastAddKeywordsResponse();
	}
	/**AO应用-->生成核心词 */
	public static AoResponse parseGetGenerateCoreWordResult(String rt) throws Exception {
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		// Two-step envelope parse into the generic AO result type.
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(), AoResponse.class);
	}
	/**获取AO中心的详细信息*/
	public static AoDetailResponse parseGetNewAoDetailResponse(String st)throws Exception {
		ApiResponse mApiResponse = JacksonUtil.str2Obj(st, ApiResponse.class);
		// Returns the raw AoDetailResponse, without the Utils conversion parseGetAoDetailOfAO
		// applies.
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(),AoDetailResponse.class);
	}
	/**存储站内信消息的已读标记*/
	public static Boolean saveMsgStatOfMessage(Context mContext, Object obj) {
		// True only when obj is a RemindMSG and saving its read state did not throw.
		Boolean retValue = false;
		try {
			if (obj instanceof RemindMSG) {
				RemindMSG remindMSG=(RemindMSG)obj;
				RemindMsgService service = new RemindMsgService();
				service.saveStateMsg(remindMSG.getMsgID());
				retValue = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retValue;
	}

	/** 实现激活用户单元下的关键词 ，返回报文格式对象 */
	public static ActivateKeywordResponse parseActivateKeywordResponseResult(
			String s) throws Exception {
		// One-step parse with no envelope.
		return JacksonUtil.str2Obj(
				s, ActivateKeywordResponse.class);
	}

	/** 根据计划ID获取推广计划 */
	public static GetCampaignByCampaignIdResponse parseCampaignByCampaignIdResult(
			String s) throws Exception {
		// One-step parse of a single campaign.
		return JacksonUtil
				.str2Obj(s, GetCampaignByCampaignIdResponse.class);
	}

	/**
	 * 更新关键词 ，返回报文对象
	 */
	public static UpdateKeywordResponse parseUpdateKeyWords(String fileName,
			Context context, String rt) throws Exception {
		// Only rt is parsed; fileName and context do not take part in the result.
		return JacksonUtil.str2Obj(rt,
				UpdateKeywordResponse.class);
	}
	
	/** 添加AO - code */
	public static AddCoreWordResponse parseGetAddCoreWordResponse(String st)throws Exception {
		// Two-step envelope parse.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(st, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(),
				AddCoreWordResponse.class);
	}
	
	/** 删除核心词 */
	public static AoResponse parseGetDelCoreWordRAoResponse(String st)throws Exception {
		// Shares AoResponse with the core word generation reply.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(st, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(),
				AoResponse.class);
	}
	
	/** 存储分类消息数量对象 */
	public static void saveClassifyMsgCount(String fileName, Context mContext,
			Object obj) throws Exception {
		// Writes obj as JSON under fileName; the read-back string is discarded.
		saveAndGetDateTool(fileName, mContext, obj);
	}
	
	/** 获取分类消息数量对象 */
	public static Long getClassifyMsgCount(String fileName, Context mContext)
			throws Exception {
		// Returns -1 when the file cannot be read; otherwise the stored JSON is parsed as a Long,
		// so the stored object must serialise to a plain number.
		FileService mFileService = new FileService(mContext);
		String result = mFileService.readInternalStoragePrivate(fileName);
		Long mSolutionQuotationResponse = null;
		if (result != null) {
			mSolutionQuotationResponse = JacksonUtil.str2Obj(result,Long.class);
			return mSolutionQuotationResponse;
		} else {
			return -1L;
		}
	}
	
	/** 选词 返回数据对象 */
	public static GetSearchKeywordResponse parseGetSearchKeyWordRAoResponse(
			String st) throws Exception {
		// Two-step envelope parse of the keyword search reply.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(st, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(),
				GetSearchKeywordResponse.class);
	}
	
	/** 添加关键词 */
	public static AddKeywordResponse parseAddKeywordsResponse(String st)
			throws Exception {
		// One-step parse of the add-keyword reply.
		return JacksonUtil.str2Obj(st,
				AddKeywordResponse.class);
	}
	
	/** 获取账户余额 */
	public static GetBalanceInfoResponse parseBalanceInfoResponse(String rt,boolean isFromBatch)
			throws Exception {
		// With isFromBatch true rt is already the inner payload of a batch reply and is parsed
		// once; with false it is first read as an ApiResponse and its responseData is parsed. The
		// other isFromBatch methods below follow the same rule.
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()), GetBalanceInfoResponse.class);
	}

	/**获取AO包*/
	public static AOPackagesResponse parseAoResponse(String rt) throws Exception {
		// Two-step envelope parse.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(),AOPackagesResponse.class);
	}
	
	/**  获取单属性的推广组 */
	public static GetAdgroupByCampaignIdResponse parseAdgroupByCampaignIdResponse(
			String in) throws Exception {
		// One-step parse.
		return JacksonUtil
				.str2Obj(in, GetAdgroupByCampaignIdResponse.class);
	}
	
	/** 批量请求 */
	public static BatchResponse parseBatchRequestResponse(String in)
			throws Exception {
		// Unwraps the envelope; the inner data holds the sub-responses of a batch call.
		ApiResponse apiResponse = JacksonUtil.str2Obj(in, ApiResponse.class);
		return JacksonUtil.str2Obj(apiResponse.getResponseData(),
				BatchResponse.class);
	}
	
	/** 获取账户信息 */
	public static AccountInfoResponse parseGetMyAccountInfoResponse(String in,boolean isFromBatch)
			throws Exception {
		// Uses the isFromBatch rule described at parseBalanceInfoResponse.
		return JacksonUtil.str2Obj((isFromBatch?in:JacksonUtil.str2Obj(in, ApiResponse.class).getResponseData()),
				AccountInfoResponse.class);
	}
	
	/** 信用分接口 */
	public static CreditResponse parseCreditResponse(String in,boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?in:JacksonUtil.str2Obj(in, ApiResponse.class).getResponseData()),
				CreditResponse.class);
	}
	
	/** 消息中心 */
	public static ActivityResponse parseActivityResponse(String in,boolean isFromBatch) throws Exception {
		// isFromBatch decides whether the envelope is unwrapped first.
		return JacksonUtil.str2Obj(isFromBatch?in:JacksonUtil.str2Obj(in, ApiResponse.class).getResponseData(),
				ActivityResponse.class);
	}
	
	/** userId是否已存在 */
	public static RegisterStatus parseRegisterInfoResponse(String rt)
			throws Exception {
		// Shares RegisterStatus with parseRegisterUseridResponse.
		return JacksonUtil.str2Obj(rt, RegisterStatus.class);
	}

	/** userId是否已存在 */
	public static RegisterStatus parseRegisterUseridResponse(String rt)
			throws Exception {
		return JacksonUtil.str2Obj(rt, RegisterStatus.class);
	}

	/**
	 * 日历，计划预算及数据
	 */
	public static PlanReportResponse parsePlansResponse(String rt,boolean isFromBatch)
			throws Exception {
		// isFromBatch decides whether the envelope is unwrapped first.
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				PlanReportResponse.class);
	}

	/** 信息流计划推广内容 */
	public static PlanInfoResponse parsePlanInfoResponse(String rt)
			throws Exception {
		// Always unwraps the envelope; there is no batch form.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil
				.str2Obj(mApiResponse.getResponseData(), PlanInfoResponse.class);
	}

	/** 账户日数据 */
	public static Object parseAccountReportResponse(String rt,boolean isFromBatch)
			throws Exception {
		// Declared as Object though it always parses into AccountReportResponse.
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				AccountReportResponse.class);
	}

	/** 关键词报告 */
	public static KeywordReportResponse parseKeyWordsResponse(String rt,boolean isFromBatch)
			throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				KeywordReportResponse.class);
	}

	/** 关键词 */
	public static KeywordInfoResponse parseKeyWordInfoResponse(String rt)
			throws Exception {
		// Two-step envelope parse.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(
				mApiResponse.getResponseData(), KeywordInfoResponse.class);
	}

	/** 创意报告 */
	public static CreativeReportResponse parseCreativesResponse(String rt,boolean isFromBatch)
			throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				CreativeReportResponse.class);
	}

	/** 创意 */
	public static GetCreativeByCreativeIdResponse parseCreativeInfoResponse(
			String rt) throws Exception {
		// Two-step envelope parse.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil
				.str2Obj(mApiResponse.getResponseData(),
						GetCreativeByCreativeIdResponse.class);
	}

	/** 分组报告 */
	public static AdgroupReportResponse parseAdgroupsResponse(String rt,boolean isFromBatch)
			throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				AdgroupReportResponse.class);
	}

	/**
	 * 推送消息已读状态接口
	 */
	public static GetMessagesReadStatus parsePushMsgIsReadResponse(String rt)
			throws Exception {
		// Logs the raw reply before a one-step parse.
		LogUtil.I(TAG, "rt=====" + rt);
		return JacksonUtil.str2Obj(rt,
				GetMessagesReadStatus.class);
	}

	public static SubmitUnionpayResponse parseSubmitUnionpayResponse(String rt, boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				SubmitUnionpayResponse.class);
	}
	/** 关键词报告 */
	public static KeywordReportResponseFormat parseKeyWordsResponseFormat(String rt, boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),KeywordReportResponseFormat.class);
	}
	
	public static ReadingStatusResponse parseReadStatusResponse(String rt)
			throws Exception {
		// Two-step envelope parse.
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(), ReadingStatusResponse.class);
	}
	
	public static MessageResponse parseMessagesListResponse(String rt)throws Exception {
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(),MessageResponse.class);
	}

	public static MessageResponseData parseMessageSyncStatusResponse(String rt,boolean isFromBatch) throws Exception {
		// isFromBatch decides whether the envelope is unwrapped first.
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				MessageResponseData.class);
	}
	public static SubStatusResponse parseMessageSubStatusResponse(String rt,boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				SubStatusResponse.class);
	}
	
	public static DND parseMessageDNDStatusResponse(String rt,boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				DND.class);
	}
	
	public static SubStatus parseMessageMofifySubStatusResponse(String rt,boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				SubStatus.class);
	}
	/** 添加分组 */
	public static AddAdgroupResponse parseAddAdgroup(String rt)
			throws Exception {
		// One-step parse.
		return JacksonUtil.str2Obj(rt, AddAdgroupResponse.class);
	}

	/** 修改推广组接口 */
	public static UpdateAdgroupResponse parseUpdateAdgroup(String fileName, Context context, String rt) throws Exception {
		// Only rt is parsed; fileName and context do not take part in the result.
		return JacksonUtil.str2Obj(rt,
				UpdateAdgroupResponse.class);
	}
	
	/** 获取单属性推广组的信息 */
	public static AdgroupInfoResponse parseAdgroupInfoResponse(String rt) throws Exception {
		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
		return JacksonUtil.str2Obj(mApiResponse.getResponseData(), AdgroupInfoResponse.class);
	}
	
	/*** 获取已发送但未读消息条数*/
    public static UnreadMessageCountResponse parseUnreadMessageCountResponse(String rt,boolean isFromBatch) throws Exception {
    		// isFromBatch decides whether the envelope is unwrapped first.
    		UnreadMessageCountResponse response = JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),
				UnreadMessageCountResponse.class);
		return response;
	}
    /*** 实时数据*/
    public static RealTimeResponse parseHistoryDataResponse(String rt) throws Exception {
    	// One-step parse with no envelope.
    	return JacksonUtil.str2Obj(rt,RealTimeResponse.class);
    }
    
    public static CreativeReportResponse parseCreativesResponseFormat(String rt, boolean isFromBatch) throws Exception {
		return JacksonUtil.str2Obj((isFromBatch?rt:JacksonUtil.str2Obj(rt, ApiResponse.class).getResponseData()),CreativeReportResponse.class);
	}
    
    /** 单匹配*/
    public static AdgroupBySearchResponse parseSearchAdgroupResponse(String rt) throws Exception {
    		// Search replies for groups, campaigns and keywords all use the same two-step envelope
    		// parse.
    		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
    		AdgroupBySearchResponse response = JacksonUtil.str2Obj(mApiResponse.getResponseData(),AdgroupBySearchResponse.class);
		return response;
	}
    /** 单匹配*/
    public static CampaignBySearchResponse parseSearchCampaignResponse(String rt) throws Exception {
    		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
    		CampaignBySearchResponse response = JacksonUtil.str2Obj(mApiResponse.getResponseData(),CampaignBySearchResponse.class);
		return response;
	}
    /** 单匹配*/
    public static KeywordBySearchResponse parseSearchKeyWordResponse(String rt) throws Exception {
    		ApiResponse mApiResponse = JacksonUtil.str2Obj(rt, ApiResponse.class);
    		KeywordBySearchResponse response = JacksonUtil.str2Obj(mApiResponse.getResponseData(),KeywordBySearchResponse.class);
		return response;
	}
    
    /** 存储账户信息*/
	public static Boolean saveAccount(Context mContext, Object obj) {
		
		try {
			
			// True only when obj is an AccountItem and the DAO save did not throw; any exception
			// is printed and gives false.
			if(obj!=null && obj instanceof AccountItem){
				
				AccountItem item = (AccountItem)obj;
				AccountsChangeDao accountsChangeDao = new AccountsChangeDao();
				accountsChangeDao.saveAccount(item.getUsername(), item.getPassword(), item.getChecked());
				return true;
				
			}else{
				
				return false;
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	/** 删除账户信息*/
	public static Boolean deleteAccount(Context mContext, Object obj) {
		
		try {
			
			// Deletes by user name; false for other input or on exception.
			if(obj!=null && obj instanceof AccountItem){
				AccountItem item = (AccountItem)obj;
				AccountsChangeDao accountsChangeDao = new AccountsChangeDao();
				accountsChangeDao.deleteAccount(item.getUsername());
				return true;
			}else{
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	/** 修改账户信息*/
	public static Boolean updateAccount(Context mContext, Object obj) {
		
		try {
			
			// Updates by user name with the item's password and checked state.
			if(obj!=null && obj instanceof AccountItem){
				AccountItem item = (AccountItem)obj;
				AccountsChangeDao accountsChangeDao = new AccountsChangeDao();
				accountsChangeDao.updateAccount(item.getUsername(),item.getPassword(),item.getChecked());
				return true;
			}else{
				return false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	/** 查询账户信息*/
	public static List<AccountItem> selectAccount(Context mContext) {
		
		List<AccountItem> list = null;
		AccountsChangeDao accountsChangeDao;
		// Any exception is printed and gives null, so callers must handle null as well as an empty
		// list.
		try {
			accountsChangeDao = new AccountsChangeDao();
			list =  accountsChangeDao.getAllAccounts();
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		
		
		return list;
	}
	
	/**获取应用中心全部产品信息*/
	public static GetAllAppsResponse parseGetAllAppsResponse(String response, boolean isFromBatch) throws Exception {

		// isFromBatch decides whether the envelope is unwrapped first.
		GetAllAppsResponse obj = JacksonUtil.str2Obj(
				(isFromBatch ? response: JacksonUtil.str2Obj(response, ApiResponse.class).getResponseData())
				, GetAllAppsResponse.class);
		
		return obj;
	}
	
	/**获取应用中心已订阅产品信息*/
	public static GetMyAppsResponse parseGetMyAppsResponse(String response, boolean isFromBatch) throws Exception {
		// Parsed with Gson instead of Jackson, so field mapping follows Gson's rules; the envelope
		// is unwrapped the same way unless isFromBatch is true.
		Gson gson = new Gson();
		GetMyAppsResponse obj = gson.fromJson(
				isFromBatch ? response: (gson.fromJson(response, ApiResponse.class).getResponseData())
				, GetMyAppsResponse.class);
		
		return obj;
	}

	/**查询开关设置信息*/
	public static GetSettingsResponse parseGetSettingsResponse(String response, boolean isFromBatch) throws Exception {
		Gson gson = new Gson();
		// isFromBatch does not change the path here; the whole string is parsed as
		// GetSettingsResponse with Gson.
		GetSettingsResponse obj = gson.fromJson(response, GetSettingsResponse.class);
		
		return obj;
	}

	public static <T> Object parseResponse(String response, boolean isFromBatch, Class<T> clz)
			throws Exception {
		// Generic form of the isFromBatch rule; returns Object, so callers cast to clz themselves.
		return JacksonUtil.str2Obj((isFromBatch ? response : JacksonUtil
				.str2Obj(response, ApiResponse.class).getResponseData()), clz);
	}
	public static <T> Object getBusinessBridgeNewMsgCntResponse(String response, boolean isFromBatch, Class<T> clz)
			throws Exception {
		// Same envelope rule as parseResponse; when clz yields a BatchResponse the sub-responses
		// are turned into a list of site counts and stored locally.
		String data = isFromBatch ? response : JacksonUtil
				.str2Obj(response, ApiResponse.class).getResponseData();
		Object obj = JacksonUtil.str2Obj(data, clz);
		// Non-batch results, or a batch with no sub-responses, are returned as parsed.
		if(obj instanceof BatchResponse){
			BatchResponse batchResponse = (BatchResponse)obj;
			BatchResponse.Response[] resArray = batchResponse.getResponse();
			if(resArray != null && resArray.length != 0){
				ArrayList<GetNewMsgCountResponse> countList = new ArrayList<GetNewMsgCountResponse>(resArray.length);
				for(int i=0; i< resArray.length;i++){
					BatchResponse.Response res = resArray[i];
					// Only sub-responses with status 200 are read; others are skipped silently.
					if(res.getStatus() == 200){
						ResHeader header = res.getHeader();
						// 任一子请求出错时直接返回原始批量结果
						if(header != null && header.getStatus() != 0){
							return obj;
						}
						// Each sub-response's data is serialised back to JSON and parsed as
						// GetNewMsgCountResponseData, and only the first element of its data list
						// is kept.
						String resData = JacksonUtil.obj2Str( res.getData());
						GetNewMsgCountResponseData resObj = JacksonUtil.str2Obj(resData, GetNewMsgCountResponseData.class);
						GetNewMsgCountResponse r = resObj.getData().get(0);
						countList.add(r);
					}
				}
				// 更新本地数据库
				BusinessBridgeDao businessBridgeDao = new BusinessBridgeDao();
				// Stored site counts are updated from the collected list before it is returned, so
				// the return type here is an ArrayList, not the batch.
				businessBridgeDao.updateSitesCount(countList);
				return countList;
			}
		}
		return obj;
	}
	
	/**升级应用中心信息*/
	public static CheckMyAppsUpdateResponse parseUpdateInfoResponse(String response, boolean isFromBatch) throws Exception {
		Gson gson = new Gson();
		// Gson is used for both the envelope and the inner payload.
		CheckMyAppsUpdateResponse obj = gson.fromJson(isFromBatch ? response: (gson.fromJson(response, ApiResponse.class).getResponseData())
				, CheckMyAppsUpdateResponse.class);
		
		return obj;
	}
	public static Object getAllChatMessage(long visitorId) {
		// An empty result is turned into null, so callers test only for null.
		List<MessageChat> messageList = null;
		MessageDao messageDao = new MessageDao();
		messageList = messageDao.getAllChatMessage(visitorId);
		if(messageList == null || messageList.isEmpty()){
			messageList = null;
		}
		return messageList;
	}
	public static Boolean updateChatMessageStatus(Object obj) {
		// False unless obj is an UpdateChatMessageRequest; otherwise returns the DAO's result for
		// the message's database id and send status.
		Boolean is_OK = false;
		if(obj instanceof UpdateChatMessageRequest){
			UpdateChatMessageRequest updateChatMessageRequest = (UpdateChatMessageRequest)obj;
			MessageDao messageDao = new MessageDao();
			is_OK = messageDao.updateMessage(updateChatMessageRequest.getMsgDbId(),updateChatMessageRequest.getSendStatus());
		}
		return is_OK;
	}
	public static Boolean updateChatMessage(Object obj) {
		Boolean is_OK = false;
		// Updates by the message's own id with the whole MessageChat.
		if (obj instanceof MessageChat) {
			MessageChat messageChat = (MessageChat) obj;
			MessageDao messageDao = new MessageDao();
			is_OK = messageDao.updateMessage(messageChat.getMsgId(),
					messageChat);
		}
		return is_OK;
	}
	public static Boolean updateUnSuccessChatMessageStatus(Object obj) {
		// obj must be a Long visitor id; any other type makes the cast throw ClassCastException.
		Long visitor_id = (Long)obj;
		MessageDao messageDao = new MessageDao();
		return messageDao.updateMessage(visitor_id.longValue());
	}
	public static Long insertChatMessage(Object obj) {
		// Returns -1 when obj is not a MessageChat, otherwise the id the DAO gives for the insert.
		Long msg_id = -1L;
		if(obj instanceof MessageChat){
			MessageChat messageChat = (MessageChat)obj;
			MessageDao messageDao = new MessageDao();
			msg_id =  messageDao.insertMessage(messageChat);
		}
		return msg_id;
	}
	public static Object findMessageByIds(Object obj) {
		List<MessageChat> messageList = null;
		// Null unless obj is a String; the id list format is whatever
		// MessageDao.getChatMessageByMsgIds expects.
		if(obj instanceof String){
			String msgIds = (String)obj;
			MessageDao messageDao = new MessageDao();
			messageList =  messageDao.getChatMessageByMsgIds(msgIds);
		}
		return messageList;
	}
	public static Object getPageChatMessage(Object obj) {
		List<MessageChat> messageList = null;
		if(obj instanceof GetChatMessageRequest){
			GetChatMessageRequest mGetChatMessageRequest = (GetChatMessageRequest)obj;
			MessageDao messageDao = new MessageDao();
			// Loads a page for the chat id, starting from the request's minMsgId field.
			messageList = messageDao.getPageChatMessage(mGetChatMessageRequest.getChatImid(),mGetChatMessageRequest.minMsgId);
		}
		return messageList;
	}
	public static Object getMinMessageID(Object obj) {
		// obj must be a Long visitor id.
		Integer minMsg_id = 0 ;
		Long Visitor_id = (Long)obj;
		MessageDao messageDao = new MessageDao();
		minMsg_id =  messageDao.getMinMessageID(Visitor_id);
		return minMsg_id;
	}
	public static Object findMessageById(Object obj) {
		MessageChat messageChat = null;
		Long Msg_id = (Long)obj;
		MessageDao messageDao = new MessageDao();
		List<MessageChat> found = messageDao.getChatMessageByMsgId(Msg_id);
		// Returns the first match, or null when the DAO returns null or an empty list.
		messageChat = (found == null || found.isEmpty()) ? null : found.get(0);
		return messageChat;
	}
	
	/**获取对应的Visitor*/
	public static Object getVisitorbyId(Object obj) {
		// obj must be a Long visitor id.
		Long visitorId = (Long)obj;
		VisitorDao visitorDao = new VisitorDao();
		return visitorDao.getVisitorById(visitorId);
	}
	/**更新对应的Visitor*/
	public static Boolean updateVisitor(Object obj) {
		// obj must be an UpdateVisitorRequest; the cast throws for any other type.
		UpdateVisitorRequest updateVisitorRequest = (UpdateVisitorRequest)obj;
		VisitorDao visitorDao = new VisitorDao();
		return visitorDao.updateVisitor(updateVisitorRequest.getId(),updateVisitorRequest.getVisitor());
	}
	/**更新所有的Visitor的状态为离线*/
	public static Boolean setAllVisitorsOffline() {
		Boolean retValue = false;
		try {
			ConversationDao conversationDao = new ConversationDao();
			VisitorDao visitorDao = new VisitorDao();
			// Visitors are marked offline before conversations; if the first call throws, the
			// second is skipped and false is returned.
			visitorDao.setAllVisitorsOffline();
			conversationDao.updateAllVisitorsStateOffLine();
			retValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	/**查找所有Conversation*/
	public static List<Conversation> selectConversations() {
		List<Conversation> list = null;
		ConversationDao conversationDao;
		try {
			conversationDao = new ConversationDao();
			list =  conversationDao.getAllConversation();
			// Each conversation's message body is logged; a null list from the DAO throws here and
			// is turned into a null return by the catch.
			int size = list.size();
			for(int i=0;i<size;i++){
				LogUtil.I(TAG,list.get(i).getMsgBody());
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**删除Conversation*/
	public static boolean deleteConversationByOppositeUid(Object obj) {
		boolean retValue = false;
		try {
			// False for null or non-Conversation input; deletes by the opposite uid.
			if(obj!=null && obj instanceof Conversation){
				Conversation conversation = (Conversation)obj;
				ConversationDao conversationDao = new ConversationDao();
				conversationDao.deleteConversationByOppositeId(conversation.getOppositeUid());
				retValue = true;
			}else{
				retValue =false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retValue;
	}
	/**插入conversation*/
	public static boolean insertConversation(Object obj){
		boolean retValue = false;
		try {
			// True only when obj is a Conversation and the insert did not throw.
			if(obj!=null && obj instanceof Conversation){
				Conversation conversation = (Conversation)obj;
				ConversationDao conversationDao = new ConversationDao();
				conversationDao.insertConversation(conversation);
				retValue = true;
			}else{
				retValue =false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retValue;
	}
	/**更新对应的conversation*/
	public static boolean updateConversationByOppositeUid(Object obj) {
		boolean retValue = false;
		try {
			// Updates the stored row for the given Conversation.
			if(obj!=null && obj instanceof Conversation){
				Conversation conversation = (Conversation)obj;
				ConversationDao conversationDao = new ConversationDao();
				conversationDao.updateConversation(conversation);
				retValue = true;
			}else{
				retValue =false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	/**更新对应的conversation的未读值为0*/
	public static boolean setConversationAsReaded(Object obj) {
		boolean retValue = false;
		try {
			if(obj!=null && obj instanceof Long){
				Long visitorId = (Long)obj;
				ConversationDao conversationDao = new ConversationDao();
				// Only the first conversation found for the visitor id has its unread count reset
				// to 0.
				List<Conversation> list = conversationDao.getConversationByOppositeUid(visitorId);
				if(list != null && list.size() > 0){
					Conversation conversation = list.get(0);
					conversation.setUnreadCount(0);
					conversationDao.updateConversation(conversation);
					retValue = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retValue;
	}
	
	/**删除首条conversation*/
	public static boolean deleteConversationForDeleteFirst() {
		boolean retValue = false;
		try {
			ConversationDao conversationDao = new ConversationDao();
			// True when deleteFirst returns without throwing.
			conversationDao.deleteFirst();
			retValue = true;
		} catch (Exception e) {
			e.printStackTrace();
			retValue =false;
		}
		return retValue;
	}
	
	/**查找对应的conversation*/
	public static List<Conversation> findConversationByOppsiteUid(Object obj) {
		// An empty list for non-Conversation input and null on exception, so callers must handle
		// both.
		List<Conversation> list = new ArrayList<Conversation>();
		try {
			if(obj!=null && obj instanceof Conversation){
				Conversation conversation = (Conversation)obj;
				ConversationDao conversationDao = new ConversationDao();
				 list = conversationDao.getAllConversation(conversation.getOppositeUid());
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/** 数据采集接口 */
	public static EmptyForTrackerResponse collectionUseDataResponse(String rt,
			boolean isFromBatch) throws Exception {
		// Tracker replies share EmptyForTrackerResponse; isFromBatch decides the envelope step.
		return JacksonUtil.str2Obj(
				(isFromBatch ? rt : JacksonUtil.str2Obj(rt,
						ApiResponse.class).getResponseData()),
				EmptyForTrackerResponse.class);
	}
	
	/** 数据采集接口 */
	public static EmptyForTrackerResponse requestForTrackerResponse(String rt,
			boolean isFromBatch) throws Exception {
		// Same parse as collectionUseDataResponse.
		return JacksonUtil.str2Obj(
				(isFromBatch ? rt : JacksonUtil.str2Obj(rt,
						ApiResponse.class).getResponseData()),
				EmptyForTrackerResponse.class);
	}
	
	/**是否为代理商客户 and 获取代理商信息*/
	public static IsClientOfAgentAndGetAgentInfoResponse isClientOfAgentAndGetAgentInfoResponse(String rt, boolean isFromBatch)
	 throws Exception {
		// isFromBatch decides whether the envelope is unwrapped first.
		return JacksonUtil.str2Obj(
				(isFromBatch ? rt : JacksonUtil.str2Obj(rt,
						ApiResponse.class).getResponseData()),
				IsClientOfAgentAndGetAgentInfoResponse.class);
	}
	
	/**根据关键词ID获取关键词及报告*/
	public static KeywordInfoResponse getKeywordByIdWithReportResponse(String rt, boolean isFromBatch)
	 throws Exception {
		// Shares KeywordInfoResponse with parseKeyWordInfoResponse but supports the batch form.
		return JacksonUtil.str2Obj(
				(isFromBatch ? rt : JacksonUtil.str2Obj(rt,
						ApiResponse.class).getResponseData()),
				KeywordInfoResponse.class);
	}

	public static EmptyForTrackerResponse parseLoginInfoResponse(String st)
		throws Exception {
	
		// One-step parse with no envelope.
		return JacksonUtil.str2Obj(st,EmptyForTrackerResponse.class);
	}
	
	public static IsUniversalBindResponse parseUniversalResponse(String in, boolean isFromBatch) throws Exception {
		// isFromBatch decides whether the envelope is unwrapped first.
		return JacksonUtil.str2Obj((isFromBatch?in:JacksonUtil.str2Obj(in, ApiResponse.class).getResponseData()),
				IsUniversalBindResponse.class);
	}
	
	/*获取售服用户全部联系人*/
	public static GetContactsResponse parseGetContactsResponse(String rt) throws Exception {
		
		// The contacts body is always inside an envelope.
		String responseData = JacksonUtil.str2Obj(rt,ApiResponse.class).getResponseData();
		GetContactsResponse response = JacksonUtil.str2Obj(responseData, GetContactsResponse.class);
		
		return response;
	}
	
	
	/**
	 *添加or更新联系人
	 */
	public static UpdateContactsResponse parseUpdateContactsResponse(String rt) throws Exception {
		
		// Two-step envelope parse.
		String responseData = JacksonUtil.str2Obj(rt,ApiResponse.class).getResponseData();
		return JacksonUtil.str2Obj(responseData, UpdateContactsResponse.class);
	}

	/**获取会议清单*/
  	public static GetMeetingsResponse parseGetMeetingsResponse(String rt) throws Exception {
  		GetMeetingsResponse result = null;
  		// Parsed with isFromBatch false, so rt must be an ApiResponse envelope.
  		Object o = parseResponse(rt, false, GetMeetingsResponse.class);
  		if(o instanceof GetMeetingsResponse){
  			result = (GetMeetingsResponse)o;
  			List<Meeting> list = result.getMeetings();
  			// A null or empty meeting list is returned unsorted.
  			if(list == null || list.size() == 0){
  				return result;
  			}
  			// The time is taken once so every comparison in the sort uses the same moment.
  			final long currentTime = System.currentTimeMillis();
  	  		// Sorts in place: meetings whose end is after now come before ones that have ended or
  	  		// have no end. Each side shifts flag by one, so ongoing against ended gives -2 and
  	  		// ended against ongoing gives 2. When both are in the same group flag is 0 and earlier
  	  		// start times come first. If either start is null, the pair stays tied at 0.
  	  		Collections.sort(list, new Comparator<Meeting>() {
  				public int compare(Meeting arg0, Meeting arg1) {
  					Meeting m0 = arg0;
  					Meeting m1 = arg1;
  					int flag = 0;
  					if(m0.getEnd()!=null && m0.getEnd() > currentTime){
  						flag--;
  					}else{
  						flag++;
  					}
  					if(m1.getEnd()!=null && m1.getEnd() > currentTime){
  						flag++;
  					}else{
  						flag--;
  					}
  					if(flag == 0 && m0.getStart()!=null && m1.getStart()!=null){
  						flag = m0.getStart().compareTo(m1.getStart());
  					}
  					return flag;
  				}
  			});
  		}
  		return result;
  	}
  	/**删除账户登录密码*/
  	public static Boolean deletePassWordByAccount(Context mContext, Object obj) {
		
		try {
			
			// Clears only the stored password for the item's user name; false for other input or
			// on exception.
			if(obj!=null && obj instanceof AccountItem){
				AccountItem item = (AccountItem)obj;
				AccountsChangeDao accountsChangeDao = new AccountsChangeDao();
				accountsChangeDao.deletePasswordByAccount(item.getUsername());
				return true;
			}else{
				return false;
			}


		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
