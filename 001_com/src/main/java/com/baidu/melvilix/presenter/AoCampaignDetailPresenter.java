/*
 * Loads the optimisation summary of a campaign for type 202 and passes its rows to the view,
 * polling while the summary is not ready. getCampaignAoDetail sends a "start" request (command
 * "99") that resets the poll counter, or a "query" request (command "100") carrying the items
 * still pending, up to ten queries. onSuccess handles apiId 44: it fills DataManager.itemStatus
 * with one flag per row and queries again while any 202 item has a non-zero status. The isSelected
 * field is shared by onSuccess and setSelect and holds the value the next select-all toggle will
 * apply, so it is inverted after each button update.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.adapter.AoCampaignDetailListAdapter;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AbsReqItem;
import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.bean.ao.GetAoAbstractRequest;
import com.baidu.melvilix.bean.ao.GetAoAbstractResponse;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IOptimizeCampaignDetailView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for one campaign's optimisation details. It starts a "start" request, then keeps
 * polling with "query" requests while items are still pending. It also holds the select-all toggle
 * over DataManager.itemStatus.
 */
public class AoCampaignDetailPresenter implements AsyncTaskController.ApiRequestListener{
	private static final String TAG = "AoCampaignDetailPresenter";
	private IOptimizeCampaignDetailView view;
	private AoCampaignDetailListAdapter aoCampaignDetailListAdapter;
	private List<Map<String, String>> compDatas;
	/**
	 * After every button update this holds the opposite of what the button shows, because it is
	 * the state the next setSelect call applies.
	 */
	private boolean isSelected = false;
	private String decrtype = "";
	private List<AbsReqItem> absreqitems = null;
	/**
	 * Counts the query requests since the last start request; a start request resets it to 0.
	 */
	private int aoPollTimes = 0;
	private MelvilixAPIRequest mMelvilixAPIRequest;
	public AoCampaignDetailPresenter(IOptimizeCampaignDetailView optimizeCampaignDetailView, String decrtype,boolean isselect) {
		this.view = optimizeCampaignDetailView;
		this.decrtype = decrtype;
		this.isSelected = isselect;
		mMelvilixAPIRequest = new MelvilixAPIRequest(view.getApplicationContext());
		
	}
	
	@Override
	public void onSuccess(int apiId, Object response) {
		// The view state is reset before apiId is checked, so a success for any api id clears it.
		view.resetState();
		switch (apiId) {
		case 44:

			GetAoAbstractResponse mGetAoAbstractResponse = (GetAoAbstractResponse) response;
			int aostatus = mGetAoAbstractResponse.getAostatus();
			
			LogUtil.I(TAG, "mResHeader====" + aostatus);
				
			// Any aostatus other than 0 only shows data_error and stops polling, because no query
			// is sent.
			if (aostatus == 0) {
				List<AbsResItem> absResItemList = mGetAoAbstractResponse.getAbsresitems();
				absreqitems = null;
				// The list is rebuilt for each response, so the next query carries only the items
				// still pending in this response.
				absreqitems = new ArrayList<AbsReqItem>();
				for (int i = 0; i < absResItemList.size(); i++) {
					AbsResItem mAbsResItem = absResItemList.get(i);
					// Items of other types are neither shown nor queried again.
					if (mAbsResItem.getOpttypeid() == 202) {
						if (mAbsResItem.getStatus() == 0) {

							compDatas = mAbsResItem.getCompData();
							// A new array starts with every row false, one flag per row of
							// compData, so earlier selections are dropped.
							DataManager.itemStatus = new boolean[compDatas.size()];
							
							if(isSelected)
							{
								// With isSelected true, setSelect marks every row and flips
								// isSelected to false.
								setSelect();
							}
							else{
								// When mPlanKeywords_202 is null, every row stays false and the
								// button is left unchanged.
								if(Constants.mPlanKeywords_202 != null)
								{
								Long id = null;
								for (int x = 0; x < compDatas.size(); x++) {
									id = null;
									Map<String, String> map = compDatas.get(x);
									if (map != null && map.containsKey("planid")) {
										try {
											// A planid that cannot be parsed leaves id null, so
											// that row matches no campaign and stays false.
											id = Long.valueOf(map.get("planid"));
										} catch (Exception e) {
											e.printStackTrace();
										}
										LogUtil.I(TAG, "id=====" + id);
									}
									List<CampaignType> campaignTypes =  Constants.mPlanKeywords_202.getCampaignTypes();
									for(int t=0; t < campaignTypes.size(); t++)
									{
										CampaignType campaignType = campaignTypes.get(t);
										// The first campaign with the same id sets the flag. Rows
										// with no matching campaign stay false.
										if ((id != null)&&(campaignType.getCampaignId().longValue() == id.longValue())) {
											DataManager.itemStatus[x] = campaignType.isSelected();
											LogUtil.I(TAG," itemStatus[x]" + x +"=====" + DataManager.itemStatus[x]);
											break;
										}
									}
								}
								// Example: flags {true, false} give isSelected false, so the
								// button shows unselected and isSelected becomes true, and the
								// next toggle selects all. An empty array skips the loop and shows
								// selected.
								isSelected = true;
								for(int t=0; t< DataManager.itemStatus.length; t++ )
								{
									if(DataManager.itemStatus[t] == false)
									{
										isSelected = false;
										break;
									}
								}
								if(isSelected)
								{
									view.setRightBtBackgroundResource(isSelected);
									isSelected = false;
								}
								else{
									view.setRightBtBackgroundResource(isSelected);
									isSelected = true;
								}
								}
							}


						} else {
							AbsReqItem mAbsReqItem = new AbsReqItem();
							mAbsReqItem.setOptmd5(mAbsResItem.getOptmd5());
							mAbsReqItem.setOpttime(mAbsResItem.getOpttime());
							mAbsReqItem.setOpttypeid(mAbsResItem.getOpttypeid());
							absreqitems.add(mAbsReqItem);
						}

					}
				}
				// A query is sent only if some 202 item is still pending. getCampaignAoDetail
				// stops sending after ten queries.
				if (absreqitems != null && absreqitems.size() != 0) {
					getCampaignAoDetail(false, absreqitems);
				}
				// compDatas is sent even while items are pending. It holds the last ready 202
				// rows, or null if none have arrived yet.
				view.sendCompDatas(compDatas);
				aoCampaignDetailListAdapter = new AoCampaignDetailListAdapter(view.getApplicationContext(), compDatas);
				view.sendAoCampaignDetailListAdapter(aoCampaignDetailListAdapter);
				
			} else {
				view.setToastMessage(R.string.data_error);
			}
			break;
		}
	}

	@Override
	public void onError(int apiId, ResHeader resHeader) {
		view.resetState();
		view.onError(apiId, resHeader);
	}

	@Override
	public void onIOException(int apiId, int errCode) {
		view.resetState();
		view.onIOException(apiId, errCode);
	}
	
	/**
	 * isStart为true，则执行一次start命令，否则执行query命令
	 * @param isStart
	 * @param absReqItemList
	 */
	public void getCampaignAoDetail(boolean isStart, List<AbsReqItem> absReqItemList) 
	{
		// Start and query requests are built alike: package id 2, level useracct, force 0 and the
		// decrtype given to the constructor.
		GetAoAbstractRequest getAoAbstractRequest = new GetAoAbstractRequest();
		Set<Integer> id = new HashSet<Integer>();
		id.add(2);
		getAoAbstractRequest.setPkgids(id);
		getAoAbstractRequest.setLevel("useracct");
		Map<String, String> conditions = new HashMap<String, String>();
		conditions.put("client", "app");
		conditions.put("decrtype", decrtype); 
		conditions.put("force", "0");
		getAoAbstractRequest.setCondition(conditions);
		if (isStart) {
			aoPollTimes = 0;
			
			LogUtil.D(TAG, "getAoAbstract first time, aoPollTimes = " + aoPollTimes);
			getAoAbstractRequest.setCommand("start");
			mMelvilixAPIRequest.getAoAbstractOfAO("99", this, getAoAbstractRequest);		
			
		} else {
			aoPollTimes++;
			LogUtil.D(TAG, "getAoAbstract query time, aoPollTimes = " + aoPollTimes);
			// Example: after a start request the counter is 0. Calls 1 to 10 send queries, and
			// from the 11th call on the counter only grows and nothing is sent.
			if (aoPollTimes <= 10) {
				getAoAbstractRequest.setCommand("query");
				// A null list leaves the request's absreqitems unset.
				if (absReqItemList != null) {
					getAoAbstractRequest.setAbsreqitems(absReqItemList);
				}
				mMelvilixAPIRequest.getAoAbstractOfAO("100", this, getAoAbstractRequest);			
			}
		}
	}

	public void setSelect()
	{
		
		// The array is null until the first ready 202 data arrives, so a toggle before that does
		// nothing.
		if(DataManager.itemStatus == null)
		{
			return;
		}
		else{
			// The button and every row take the current isSelected value, and then the field is
			// inverted for the next toggle.
			if(isSelected)
			{
				view.setRightBtBackgroundResource(isSelected);
				for(int i = 0; i< DataManager.itemStatus.length; i++)
				{
					DataManager.itemStatus[i] = true;
				}
				isSelected = false;
			}
			else{
				view.setRightBtBackgroundResource(isSelected);
				for(int i = 0; i< DataManager.itemStatus.length; i++)
				{
					DataManager.itemStatus[i] = false;
				}
				isSelected = true;
			}
			
		}
	}
}
