/*
 * Fetches promotion plans, and the units of one plan, through MelvilixAPIRequest with this object
 * as the listener, then hands the names to the view. onSuccess branches on the method code: 17
 * fills the plan name array and 68 fills the unit names, and both record id-to-name pairs in two
 * static LinkedHashMaps shared by every instance. getKey later maps a chosen display name back to
 * its ids through those maps. Errors and IO failures reset the view's state before they are
 * forwarded to it.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AdgroupType;
import com.baidu.commonlib.melvilix.bean.CampaignAdgroup;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdRequest;
import com.baidu.melvilix.bean.GetAdgroupByCampaignIdResponse;
import com.baidu.melvilix.bean.GetAllCampaignResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IIntellectAddKeywordView;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 智能推广新建关键词界面处理类
 * 
 */

public class IntellectAddPresenter implements AsyncTaskController.ApiRequestListener {
	private MelvilixAPIRequest mMelvilixAPIRequest;
	private IIntellectAddKeywordView view;
	private GetAllCampaignResponse mGetAllCampaignResponse;
	private GetAdgroupByCampaignIdResponse mGetAdgroupByCampaignIdResponse;
	private GetAdgroupByCampaignIdRequest getAdgroupByCampaignIdRequest;
	private String[] campaignNameArray;
	private String[] unitArray = null;
	/**
	 * Plan id (as a string) to plan name, static so every presenter sees the same entries; put
	 * with an existing id replaces the name but keeps its first-inserted position.
	 */
	private static LinkedHashMap<String, String> intellectmap = new LinkedHashMap<String, String>();
	/**
	 * Unit id to unit name, filled from replies that carry promotion units.
	 */
	private static LinkedHashMap<String, String> intellectUnitMap = new LinkedHashMap<String, String>();

	/**
	 * 自动添加关键词处理
	 */
	public IntellectAddPresenter(IIntellectAddKeywordView view) {
		this.view = view;
		// The view must already supply an application context here, because the request helper is
		// built in the constructor.
		this.mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());

	}

	// 获取推广计划
	public void getCampainAll(String requestBy) {
		// The reply comes back asynchronously through onSuccess, onError or onIOException below.
		mMelvilixAPIRequest.getAllCampaign(requestBy, this);

	}

	// 根据推广计划id 获取推广单元
	public void getAdgroupByCampaignId(long campainId, String requestBy) {
		// A new request replaces the stored one on each call, and it carries a single plan id
		// wrapped in a one-element array.
		this.getAdgroupByCampaignIdRequest = new GetAdgroupByCampaignIdRequest();
		long[] campaginId = new long[] { campainId };
		getAdgroupByCampaignIdRequest.setCampaignIds(campaginId);
		mMelvilixAPIRequest.getAdgroupByCampaignId(requestBy, getAdgroupByCampaignIdRequest, this);
	}

	/**
	 * 数据获取成功
	 */

	@Override
	public void onSuccess(int method, Object response) {
		switch (method) {
		case 17:// 推广计划
			mGetAllCampaignResponse = (GetAllCampaignResponse) response;
			CampaignType[] mCampaignType = mGetAllCampaignResponse.getCampaignTypes();
			campaignNameArray = new String[mGetAllCampaignResponse.getCampaignTypes().length];
			long[] campaignId = new long[mCampaignType.length];
			for (int i = 0; i < mCampaignType.length; i++) {
				campaignNameArray[i] = mCampaignType[i].getCampaignName();
				// Concatenating with "" turns the id into a key string and a null name into
				// "null", so id 123 with a null name is stored as "123" → "null".
				intellectmap.put(mCampaignType[i].getCampaignId() + "", mCampaignType[i].getCampaignName() + "");
				LogUtil.I("IntellectAddPresenter", "第" + i + "个推广计划名字==" + mCampaignType[i].getCampaignName() + "id  " + mCampaignType[i].getCampaignId());
				campaignId[i] = mCampaignType[i].getCampaignId();
			}
			view.campainNameArray(campaignNameArray);

			break;
		case 68:
			mGetAdgroupByCampaignIdResponse = (GetAdgroupByCampaignIdResponse) response;
			CampaignAdgroup[] mCampaignAdgroup = mGetAdgroupByCampaignIdResponse.getCampaignAdgroups();
			// A null or empty reply, or a first entry with no units, goes to the else branch; only
			// entry 0 is read, matching the single plan id that was requested.
			if (mCampaignAdgroup != null && mCampaignAdgroup.length != 0
					&& mCampaignAdgroup[0].getAdgroupTypes().length != 0) {
				unitArray = new String[mCampaignAdgroup[0].getAdgroupTypes().length];
				AdgroupType[] mAdgroupType = mCampaignAdgroup[0].getAdgroupTypes();
				for (int i = 0; i < mAdgroupType.length; i++) {
					intellectUnitMap.put(mAdgroupType[i].getAdgroupId() + "", mAdgroupType[i].getAdgroupName() + "");
					LogUtil.I("IntellectAddPresenter", "第" + i + "个推广单元名字=" + mAdgroupType[i].getAdgroupName());
					unitArray[i] = mAdgroupType[i].getAdgroupName();
				}
				// The first unit becomes the default selection and is passed with its id before
				// the full name list.
				view.defaultUnitName(unitArray[0], mAdgroupType[0].getAdgroupId());
				view.campainUnitByIdArray(unitArray);
			} else { // 如果获取到的推广单元节点为空
				// With no units, a single empty name and id 0 are reported and the waiting dialog
				// is hidden here.
				unitArray = new String[] { "" };
				view.defaultUnitName("", 0L);
				view.hideWaitingDialog();
			}
			break;

		default:
			break;
		}
	}

	// 通过value 获取key
	public ArrayList getKey(String value, int flag) {

		// Reverse lookup: flag 1 searches plan names and any other flag searches unit names. It
		// returns every id whose name equals value, in insertion order, so
		// {"10":"A","11":"B","12":"A"} with "A" gives ["10","12"]. An unmatched or null value
		// gives an empty list.
		Map.Entry entry;
		Set<Map.Entry<String, String>> tset;
		ArrayList list = new ArrayList();
		if (flag == 1) {
			tset = intellectmap.entrySet();
		} else {
			tset = intellectUnitMap.entrySet();
		}

		for (Iterator iterator = tset.iterator(); iterator.hasNext();) {
			entry = (Map.Entry<String, String>) iterator.next();
			if (entry.getValue().equals(value)) {
				Object key = entry.getKey();
				list.add(key);
			}
		}
		return list;
	}

	/**
	 * 请求返回错误
	 */

	@Override
	public void onError(int method, ResHeader reshHeader) {
		// The view's state is reset before it receives the error.
		resetState();
		view.onError(method, reshHeader);

	}

	/**
	 * 请求出现异常
	 */

	@Override
	public void onIOException(int method, int errorCode) {
		resetState();
		view.onIOException(method, errorCode);

	}

	public void resetState() {
		view.resetState();
	}
}
