/*
 * Builds and sends one AO detail request for an optimisation type. Every request carries the
 * conditions startindex, endindex, client=app and recalculate=1. Package 1 adds decrtype, types
 * 202, 103 and 104 add planid and the campaign optmd5, and type 505 adds searchword when it is
 * non-empty. The condition list is turned into a map by Utils and sent under the given command id,
 * and the reply goes to the listener passed at construction.
 */
package com.baidu.melvilix.presenter;

import android.content.Context;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ao.AoDetailRequest;
import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送请求非标题数据
 */
public class AoDetailRequestPresenter {

	/**
	 * These defaults stay unless a constructor sets them. The search-word constructor leaves
	 * optmd5, opttime, decrtype, planid and mCampaignoptmd5 at them.
	 */
	private Integer pkgid = -1;
	private int opttypeid = -1;
	private Long optmd5 = -1L;
	private Long opttime = -1L;
	private String decrtype = "";
	private String planid = "";
	private String mCampaignoptmd5 = "";
	private Context mContext = null;
	private AsyncTaskController.ApiRequestListener mApiRequestListener = null;
	private MelvilixAPIRequest melvilixAPIRequest;
	private String mSearchWord = "";

	/**
	 * This constructor creates no MelvilixAPIRequest, so only the other constructors give an
	 * instance that can send.
	 */
	public AoDetailRequestPresenter() {
	}

	public AoDetailRequestPresenter(Context mContext,
			AsyncTaskController.ApiRequestListener mApiRequestListener, Integer pkgid,
			int opttypeid, Long optmd5, Long opttime, String decrtype,
			String planid, String mCampaignoptmd5) {
		this.mContext = mContext;
		this.mApiRequestListener = mApiRequestListener;
		this.pkgid = pkgid;
		this.opttypeid = opttypeid;
		this.optmd5 = optmd5;
		this.opttime = opttime;
		// A null decrtype keeps "", while planid and mCampaignoptmd5 are stored as given.
		if (decrtype != null) {
			this.decrtype = decrtype;
		}
		this.planid = planid;
		this.mCampaignoptmd5 = mCampaignoptmd5;
		melvilixAPIRequest = new MelvilixAPIRequest(mContext);
	}

	/**
	 * searchWord must be non-null when opttypeid is 505, since its length is read while the
	 * request is built.
	 */
	public AoDetailRequestPresenter(Context mContext,
			AsyncTaskController.ApiRequestListener mApiRequestListener, Integer pkgid,
			int opttypeid, String searchWord) {
		this.mContext = mContext;
		this.mApiRequestListener = mApiRequestListener;
		this.pkgid = pkgid;
		this.opttypeid = opttypeid;
		this.mSearchWord = searchWord;
		melvilixAPIRequest = new MelvilixAPIRequest(mContext);
	}

	/**
	 * 发送RPC请求
	 */

	public void sendAoDetailRequest() {
		// Requests command "101" for the index range 0 to 4999.
		sendAoDetailRequest("101", "0", "4999");
	}

	public void sendAoDetailRequest(String commandId, String startindex,
			String endindex) {
		AoDetailRequest mGetAoDetailRequest = new AoDetailRequest();
		mGetAoDetailRequest.setOpttypeid(opttypeid);
		mGetAoDetailRequest.setLevel("useracct");
		mGetAoDetailRequest.setOptmd5(optmd5);
		mGetAoDetailRequest.setOpttime(opttime);

		// 拼接参数列表，再构造成map
		List<StringMapItemType> conditions = new ArrayList<StringMapItemType>();
		// 基本条件
		StringMapItemType starindex = new StringMapItemType();
		starindex.setKey("startindex");
		starindex.setValue(startindex);
		conditions.add(starindex);

		StringMapItemType endindext = new StringMapItemType();
		endindext.setKey("endindex");
		endindext.setValue(endindex);
		conditions.add(endindext);
		
		// 按产品添加参数
		switch (pkgid) {
		case 1:
			StringMapItemType decrtypeItem = new StringMapItemType();
			decrtypeItem.setKey("decrtype");
			decrtypeItem.setValue(decrtype);
			conditions.add(decrtypeItem);
			break;
		}

		// 此处有ao需要加的参数
		StringMapItemType clientItem = new StringMapItemType();
		clientItem.setKey("client");
		clientItem.setValue("app");
		conditions.add(clientItem);
		if (opttypeid == 202
				|| opttypeid == 103
				|| opttypeid == 104) {
			StringMapItemType planidItem = new StringMapItemType();
			planidItem.setKey("planid");
			planidItem.setValue(planid);
			conditions.add(planidItem);
			StringMapItemType optmd5Item1 = new StringMapItemType();
			optmd5Item1.setKey("optmd5");
			optmd5Item1.setValue(mCampaignoptmd5);
			conditions.add(optmd5Item1);

		}

		// Because the && short-circuits, mSearchWord is read only for type 505.
		if (opttypeid == 505
				&& mSearchWord.length() > 0) {
			conditions.add(new StringMapItemType("searchword", mSearchWord));
		}

		StringMapItemType conditionItemType = new StringMapItemType();
		conditionItemType.setKey("recalculate");
		conditionItemType.setValue("1");
		conditions.add(conditionItemType);

		mGetAoDetailRequest.setCondition(Utils
				.parseStringMapItemTypeListToMap(conditions));

		// The reply goes to the stored listener, not to this class.
		melvilixAPIRequest.getAoDetailOfAO(commandId, mApiRequestListener,
				mGetAoDetailRequest);

	}

}
