/*
 * Keeps a tree of region areas, flattened into four index-aligned nested lists, and uses it to
 * turn lists of region ids into comma-joined names for either an account RegionView or a campaign
 * TextResultView. The tree comes from an asset file, from a key-value cache seeded from that file,
 * or from server settings fetched through KVPresenter, and parseRegions is the single place that
 * rebuilds the lists and pushes them to the view. Name lookups only work after a parse, so
 * updateRegionIds and applyRegionIds store the ids first and let the parse display them once
 * loaded. The same presenter also sends account, campaign and plan region updates, with
 * isRequesting set by some of them and cleared in the result handlers. Which constructor was used
 * decides which view receives output and which collaborators exist.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import annotation.Internal;
import app.callback.RegionView;
import app.callback.TextResultView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.melvilix.bean.RegionPromotionResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdatePlanRequest;
import com.baidu.commonlib.melvilix.dao.FileManager;
import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.presenter.UpdateCampaignPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegionPromotionPresenter extends UmbrellaBasePresent implements IKVCallback {
	public static final String FC_REGION_SETTING_KEY = "fcRegion";
	public static final String VERSION_FOR_UPDATE_KEY = "versionForUpdate";
	public static final String FC_REGION_KEY = "fcRegion";
	public static final String REGION_JSON_PREFIX = "{\"region\":";
	public static final String REGION_LIST_FILE = "regionList_new.txt";
	public static final String REGION_LIST_THREE_FILE = "regionList_new_three.txt";
	public static final String REGION_JSON_SUFFIX = "}";
	public static final String REGION_LIST_KEY = "region";
	public static final String REGION_PROMOTION_GET_TRACKER = "RegionPromotionGetTracker";
	public static final String UPDATE_ACCOUNT_REGION_TRACKER = "UpdateFCAccountRegion";
	public static final String UPDATE_CAMPAIGN_REGION_TRACKER = "UpdateFCCampaignRegion";
	public static final String REGION_SPLITTER = ",";
	public static final int REQUEST_CODE = 4;
	private static final String REGION_PROMOTION_REGION_STR_KEY = "region_promotion_json_new";
	private static final String REGION_PROMOTION_REGION_VERSION = "region_promotion_region_version";

	//new region
	public List<RegionPromotionArea> topRegions = new ArrayList<>();
	/**
	 * secondLevelRegions.get(i) holds the children of topRegions.get(i),
	 * thirdLevelRegions.get(i).get(j) the children of secondLevelRegions.get(i).get(j), and so on
	 * one level deeper; parseRegions keeps these indices aligned, and the lookups below rely on
	 * that.
	 */
	public List<List<RegionPromotionArea>> secondLevelRegions = new ArrayList<>();
	public List<List<List<RegionPromotionArea>>> thirdLevelRegions = new ArrayList<>();
	public List<List<List<List<RegionPromotionArea>>>> fourthLevelRegions = new ArrayList<>();

	public GetAccountInfoPresenter getAccountInfoPresenter;

	/**
	 * Set by updateCampaignRegions and updatePlanRegions to refuse a second update while one is
	 * pending; cleared by onSuccess, onError, onIOException and both account-info callbacks.
	 */
	public boolean isRequesting = false;

	public TextResultView campaignView;
	public RegionView accountView;
	public KVPresenter kvPresenter;
	public UpdateCampaignPresenter updateCampaignPresenter;
	public MelvilixAPIRequest regionSetRequest;
	/**
	 * Last list passed to updateRegionIds or applyRegionIds; parseRegions reads it to show names
	 * on the campaign view once the tree has loaded.
	 */
	public List<Integer> regionIds;

	/**
	 * Starts null in each new presenter, and the check in onKVSuccess also treats a null incoming
	 * version as changed, so the first versionForUpdate reply always triggers a region fetch.
	 */
	public String lastRegionVersion;

	@Override
	public void onError(int requestCode, ResHeader header) {
		// The flag is cleared and the dialog hidden before the base handler runs, so a failed
		// update can be retried.
		isRequesting = false;
		hideWaitingDialog();
		super.onError(requestCode, header);
	}

	@Override
	public void onIOException(int requestCode, long logId) {
		isRequesting = false;
		hideWaitingDialog();
		super.onIOException(requestCode, logId);
	}

	/**
	 * Only the value 2 selects the three-level asset file in getRegionFileName; the account
	 * constructor sets 1 and the other constructors leave the default 0.
	 */
	public int regionType;
	/**
	 * Holds the list sent by updateAccountRegions until onSuccess copies it into
	 * DataManager.accountRegions.
	 */
	public List<Integer> parentAreaList;

	public RegionPromotionPresenter(RegionView baseView) {
		this.regionType = 1;
		this.accountView = baseView;
		this.kvPresenter = new KVPresenter(this);
		// Runs after accountView is set and while campaignView is still null, so
		// getApplicationContext returns the account view's context here.
		this.regionSetRequest = new MelvilixAPIRequest(getApplicationContext());
		this.updateCampaignPresenter = new UpdateCampaignPresenter(this);
	}

	/**
	 * Builds only kvPresenter; regionSetRequest and updateCampaignPresenter stay null, and
	 * updatePlanRegions returns early in that case.
	 */
	public RegionPromotionPresenter(TextResultView campaignChooseTextView) {
		this.campaignView = campaignChooseTextView;
		this.kvPresenter = new KVPresenter(this);
	}

	/**
	 * Sets only the account view; kvPresenter, regionSetRequest and updateCampaignPresenter stay
	 * null.
	 */
	public RegionPromotionPresenter(RegionView baseView, boolean skipInit) {
		this.accountView = baseView;
	}

	/**
	 * 账户页面
	 * 刷新
	 */
	public void refreshAccountRegionName() {
		// Reads the shared static selection that onSuccess updates after an account region change;
		// while it is null the displayed name is left unchanged.
		List<Integer> currentAccountRegions = DataManager.accountRegions;
		if (currentAccountRegions == null) {
			return;
		}
		// An empty list, or one holding only ALL_REGION, is shown as every third-level name under
		// top region 0 followed by every second-level name under top region 1, so at least two top
		// regions must have been parsed.
		if (currentAccountRegions.size() == 0 || (currentAccountRegions.size() == 1
				&& currentAccountRegions.get(0).equals(RegionPromotionView.ALL_REGION))) {//已选择“全部地域”
			String currentRegionName = "";
			for (int i = 0; i < secondLevelRegions.get(0).size(); i++) {
				for (int j = 0; thirdLevelRegions.get(0).size() != 0 && j < thirdLevelRegions.get(0).get(i).size();
				     j++) {
					currentRegionName += thirdLevelRegions.get(0).get(i).get(j).getName() + REGION_SPLITTER;
				}
			}

			for (int i = 0; i < secondLevelRegions.get(1).size(); i++) {
				currentRegionName += secondLevelRegions.get(1).get(i).getName() + REGION_SPLITTER;
			}

			// Drops the one trailing splitter, so "A,B," becomes "A,B"; an empty result stays
			// empty.
			if (currentRegionName.length() > 0 && currentRegionName.endsWith(REGION_SPLITTER)) {
				currentRegionName = currentRegionName.substring(0, currentRegionName.length() - 1);
			}
			accountView.setAccountRegionName(currentRegionName);
		} else {
			String currentRegionName = "";
			for (int i = 0; i < currentAccountRegions.size(); i++) {
				Integer regionInt = currentAccountRegions.get(i);
				// An id that is not in the tree makes getRegionName return null, which string
				// concatenation writes as the text "null".
				currentRegionName += getRegionName(regionInt) + REGION_SPLITTER;
			}
			if (currentRegionName.length() > 0 && currentRegionName.endsWith(REGION_SPLITTER)) {
				currentRegionName = currentRegionName.substring(0, currentRegionName.length() - 1);
			}
			accountView.setAccountRegionName(currentRegionName);
		}
	}

	@Override
	public Context getApplicationContext() {
		// With exactly one view set, its context is used; with both views set or neither, it falls
		// back to the DataManager context.
		if (accountView == null && campaignView != null) {
			return campaignView.getApplicationContext();
		}
		if (campaignView == null && accountView != null) {
			return accountView.getApplicationContext();
		}
		return DataManager.getInstance().getContext();
	}

	public List<String> getAllRegionIds() {
		List<String> regionIdStrList = new ArrayList<>();
		// Returns an empty list before any parse; otherwise it collects the same areas that
		// refreshAccountRegionName names for "all regions", as string ids in the same order.
		if (secondLevelRegions == null || secondLevelRegions.size() == 0) {
			return regionIdStrList;
		}
		for (int i = 0; i < secondLevelRegions.get(0).size(); i++) {
			for (int j = 0; thirdLevelRegions.get(0).size() != 0 && j < thirdLevelRegions.get(0).get(i).size(); j++) {
				regionIdStrList.add(thirdLevelRegions.get(0).get(i).get(j).getId());
			}
		}
		for (int i = 0; i < secondLevelRegions.get(1).size(); i++) {
			regionIdStrList.add(secondLevelRegions.get(1).get(i).getId());
		}
		return regionIdStrList;
	}

	/**
	 * Acts on the one view that is set; with both views set it does nothing.
	 */
	public final void hideWaitingDialog() {
		if (accountView == null) {
			campaignView.hideWaitingDialog();
			return;
		}
		if (campaignView == null) {
			accountView.hideWaitingDialog();
			return;
		}
	}

	public final String getRegionName(Integer integer) {
		// The ALL_REGION check comes before the tree walk, so this label is returned even before
		// any regions are loaded.
		if (integer != null && RegionPromotionView.ALL_REGION.equals(integer)) {
			return "全部地域";
		}
		//地域bean嵌套，全遍历来获得地名
		for (int i = 0; i < topRegions.size(); i++) {
			RegionPromotionArea regionInThree = topRegions.get(i);
			// Ids are stored as strings, so the integer is compared through String.valueOf; for
			// example 12 matches an area whose getId() is "12". The walk is depth-first and
			// returns the first match, or null if none is found.
			if (regionInThree.getId().equals(String.valueOf(integer))) {
				return regionInThree.getName();
			}
			for (int j = 0; j < secondLevelRegions.get(i).size(); j++) {
				RegionPromotionArea regionInTwo = secondLevelRegions.get(i).get(j);
				if (regionInTwo.getId().equals(String.valueOf(integer))) {
					return regionInTwo.getName();
				}
				for (int k = 0; k < thirdLevelRegions.get(i).get(j).size(); k++) {
					RegionPromotionArea regionInOne = thirdLevelRegions.get(i).get(j).get(k);
					if (regionInOne.getId().equals(String.valueOf(integer))) {
						return regionInOne.getName();
					}
					// Below the third level the search follows getChildren directly instead of
					// fourthLevelRegions, which lets it reach one level further (the
					// grandchildren).
					for (int l = 0; regionInOne.getChildren() != null && l < regionInOne.getChildren().size();
					     l++) {
						RegionPromotionArea regionInOneChild = regionInOne.getChildren().get(l);
						if (regionInOneChild.getId().equals(String.valueOf(integer))) {
							return regionInOneChild.getName();
						}
						for (int m = 0; regionInOneChild.getChildren() != null
								&& m < regionInOneChild.getChildren().size();
						     m++) {
							RegionPromotionArea regionInOneChildChild = regionInOneChild.getChildren().get(m);
							if (regionInOneChildChild.getId().equals(String.valueOf(integer))) {
								return regionInOneChildChild.getName();
							}
						}
					}
				}
			}
		}
		return null;
	}


	public final String buildRegionNames(List<Integer> regionArray) {
		// Null input gives null, an empty list gives the full "all regions" text, and any other
		// list gives its names joined by commas, for example ids whose names are A and B give
		// "A,B".
		if (regionArray == null) {
			return null;
		}
		String text = "";
		if (regionArray.size() == 0) {
			for (int i = 0; i < secondLevelRegions.get(0).size(); i++) {
				for (int j = 0; thirdLevelRegions.get(0).size() != 0 && j < thirdLevelRegions.get(0).get(i).size();
				     j++) {
					text += thirdLevelRegions.get(0).get(i).get(j).getName() + REGION_SPLITTER;
				}
			}

			for (int i = 0; i < secondLevelRegions.get(1).size(); i++) {
				text += secondLevelRegions.get(1).get(i).getName() + REGION_SPLITTER;
			}

			if (text.length() > 0 && text.endsWith(REGION_SPLITTER)) {
				text = text.substring(0, text.length() - 1);
			}
		} else {
			for (int i = 0; i < regionArray.size(); i++) {
				text += getRegionName(regionArray.get(i)) + REGION_SPLITTER;
			}

			if (text.length() > 0 && text.endsWith(REGION_SPLITTER)) {
				text = text.substring(0, text.length() - 1);
			}
		}
		return text;
	}

	/**
	 * new region start
	 *//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void loadRegionsFromAssets() {
		// Reads the asset file chosen by regionType and parses it directly, bypassing and not
		// updating the cache.
		String regionJson = FileManager.getInstance()
				.readAssetsFile(getRegionFileName(), DataManager.getInstance().getContext());
		parseRegions(regionJson);
	}


	/**
	 * 地域另存save本地，key = REGION_PROMOTION_REGION_STR_KEY
	 */
	public void loadRegionsFromCache() {
		String json = Utils.getMmkvValue(DataManager.getInstance().getContext(), getRegionCacheKey());
		// On a cache miss the asset file is read and stored under the cache key, so the next load
		// reads from the cache instead; parseRegions runs either way.
		if (TextUtils.isEmpty(json)) {
			json = FileManager.getInstance().readAssetsFile(getRegionFileName(), DataManager.getInstance().getContext());
			Utils.saveMmkvValue(getApplicationContext(), getRegionCacheKey(), json);
		}
		parseRegions(json);
	}

	public void updateRegionIds(List<Integer> regionIds) {
		this.regionIds = regionIds;
		// An empty topRegions means no parse has happened yet; in that case the load's
		// parseRegions pushes the lists to the account view, and the name text is not set on this
		// path.
		if (topRegions.size() == 0) {
			loadRegionsFromCache(); //+init数据bean
		} else {
			if (accountView != null) {
				accountView.setAccountRegionName(buildRegionNames(regionIds));//赋予数据的地名
			}
		}
	}

	@Override
	public void onKVError(int requestCode, long logId) {
		// Shows the error toast and hides the dialog on whichever single view is set; with both
		// views set it does nothing.
		if (accountView == null) {
			campaignView.setToastMessage(R.string.live_promotion_cities_error);
			campaignView.hideWaitingDialog();
			return;
		}
		if (campaignView == null) {
			accountView.setToastMessage(R.string.live_promotion_cities_error);
			accountView.hideWaitingDialog();
			return;
		}
	}

	@Override
	public void onKVSuccess(int requestCode, Object content) {
		// Handles two kinds of settings reply: a versionForUpdate reply decides whether to fetch
		// regions, and an fcRegion reply carries the region JSON. versionForUpdate is checked
		// first, so a reply holding both keys only runs the version step.
		if (requestCode == Constants.ACTION_GET_SETTINGS && content != null
				&& content instanceof GetSettingsResponse) {
			GetSettingsResponse response = (GetSettingsResponse) content;

			Map<String, Map<String, String>> settingsMap = response.getSettings();
			if (settingsMap != null) {
				if (settingsMap.containsKey(VERSION_FOR_UPDATE_KEY)) {
					Map<String, String> versionForUpdate = settingsMap.get(VERSION_FOR_UPDATE_KEY);
					String newRegionVersion = versionForUpdate.get(FC_REGION_KEY);
					// A changed or null version asks for the fcRegion setting; kvPresenter was
					// built with this presenter as its callback, and the new version is saved to
					// shared preferences.
					if (newRegionVersion == null || !newRegionVersion.equals(lastRegionVersion)) {
						lastRegionVersion = newRegionVersion;
						kvPresenter.getKV(FC_REGION_SETTING_KEY, null);
						Utils.saveSharedPreferencesValue(getApplicationContext(),
								REGION_PROMOTION_REGION_VERSION, lastRegionVersion);
					}
				} else if (settingsMap.containsKey(FC_REGION_SETTING_KEY)) {
					Map<String, String> targetSettingsMap = settingsMap.get(FC_REGION_SETTING_KEY);
					String regionData;
					// A missing or empty settings map falls back to the bundled asset file, so the
					// cache is still refilled with a usable list.
					if (targetSettingsMap != null && targetSettingsMap.size() != 0) {
						regionData = targetSettingsMap.get(REGION_LIST_KEY);
					} else {
						regionData = FileManager.getInstance()
								.readAssetsFile(getRegionFileName(), DataManager.getInstance().getContext());
					}
					parseRegions(regionData);
					// Stores the string under the same key that loadRegionsFromCache reads, so
					// later loads use the server copy.
					Utils.saveMmkvValue(getApplicationContext(), getRegionCacheKey(), regionData);
				}
			}
		}
	}



	@Override
	public void onSuccess(int requestCode, Object response) {
		isRequesting = false;
		// REQUEST_CODE (4) is the code that campaign and plan updates send;
		// ACTION_SET_ACCOUNT_REGION_INFO marks an account update. Both branches use accountView,
		// and any other code only clears isRequesting.
		if (requestCode == REQUEST_CODE) {
			accountView.setToastMessage(R.string.region_promotion_success);
			accountView.hideWaitingDialog();
			accountView.onSuccess(requestCode, response);
			accountView.finish();
		} else if (requestCode == Constants.ACTION_SET_ACCOUNT_REGION_INFO) {
			// Publishes the regions just saved so that refreshAccountRegionName shows the new
			// selection.
			DataManager.accountRegions = parentAreaList;
			accountView.setToastMessage(R.string.region_promotion_success);
			accountView.hideWaitingDialog();
			accountView.onSuccess(requestCode, response);
			accountView.finish();
		}
	}

	public final void parseRegions(String json) {
		// The raw value is wrapped as an object, so a list text like [...] becomes
		// {"region":[...]} before it is deserialized.
		json = REGION_JSON_PREFIX + json + REGION_JSON_SUFFIX;
		RegionPromotionResponse regionPromotionResponse = null;
		try {
			regionPromotionResponse = JacksonUtil.str2Obj(json, RegionPromotionResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure returns before anything is cleared, so the previously loaded tree stays
		// in place.
		if (regionPromotionResponse == null) {
			return;
		}
		topRegions.clear();
		secondLevelRegions.clear();
		thirdLevelRegions.clear();
		fourthLevelRegions.clear();
		List<RegionPromotionArea> topAreaList = regionPromotionResponse.getRegion();
		// For each top region, a fresh list is appended to every deeper structure before
		// descending, so get(i), get(j) and get(k) always exist; an area with no children still
		// gets an empty slot, which keeps the indices aligned.
		for (int i = 0; topAreaList != null && i < topAreaList.size(); i++) {//创建嵌套list-bean
			RegionPromotionArea area3 = topAreaList.get(i);
			topRegions.add(area3);
			secondLevelRegions.add(new ArrayList<RegionPromotionArea>());
			thirdLevelRegions.add(new ArrayList<List<RegionPromotionArea>>());
			fourthLevelRegions.add(new ArrayList<List<List<RegionPromotionArea>>>());
			List<RegionPromotionArea> secondLevelAreas = area3.getChildren();
			for (int j = 0; secondLevelAreas != null && j < secondLevelAreas.size(); j++) {
				RegionPromotionArea area2 = secondLevelAreas.get(j);
				secondLevelRegions.get(i).add(area2);
				thirdLevelRegions.get(i).add(new ArrayList<RegionPromotionArea>());
				fourthLevelRegions.get(i).add(new ArrayList<List<RegionPromotionArea>>());
				List<RegionPromotionArea> thirdLevelAreas = area2.getChildren();
				for (int k = 0; thirdLevelAreas != null && k < thirdLevelAreas.size(); k++) {
					RegionPromotionArea area1 = thirdLevelAreas.get(k);
					thirdLevelRegions.get(i).get(j).add(area1);
					fourthLevelRegions.get(i).get(j).add(new ArrayList<RegionPromotionArea>());
					List<RegionPromotionArea> noThree = area1.getChildren();
					for (int l = 0; noThree != null && l < noThree.size(); l++) {
						RegionPromotionArea area0 = noThree.get(l);
						fourthLevelRegions.get(i).get(j).get(k).add(area0);
					}
				}
			}
		}

		// When both views are set, the account view takes precedence and receives the lists; the
		// campaign view gets names only.
		if (accountView != null) {//赋予list数据
			accountView.initNewRegionList(topRegions, secondLevelRegions, thirdLevelRegions, fourthLevelRegions);
		} else if (campaignView != null) {
			campaignView.showText(buildRegionNames(regionIds));//赋予地名
		}
	}

	/**
	 * regionType 为 2 时读取 regionList_new_three.txt，否则读取 regionList_new.txt
	 * @return assets 中的地域文件名
	 */
	@Internal
	public final String getRegionFileName() {
		if (regionType == 2) {
			return REGION_LIST_THREE_FILE;
		}
		return REGION_LIST_FILE;
	}

	/**
	 * key = REGION_PROMOTION_REGION_STR_KEY
	 * @return region cache key
	 */
	@Internal
	public final String getRegionCacheKey() {
		return REGION_PROMOTION_REGION_STR_KEY;
	}

	/**
	 * new region end
	 *//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void applyRegionIds(List<Integer> regionList) {
		// Like updateRegionIds, but a first load reads the asset file instead of the cache, and
		// when the tree is already loaded the campaign view is preferred over the account view.
		this.regionIds = regionList;
		if (topRegions.size() == 0) {
			loadRegionsFromAssets();//赋予path数据
		} else {
			if (campaignView != null) {
				campaignView.showText(buildRegionNames(regionList));//赋予数据名称（textView命名本质）
			} else if (accountView != null) {
				accountView.setAccountRegionName(buildRegionNames(regionList));
			}
		}
	}

	public void updateAccountRegions(List<Integer> regionIds) {
		// The list is kept until the success reply, when onSuccess copies it into
		// DataManager.accountRegions. The cast requires the account view to be an
		// UmbrellaBaseActiviy, and unlike the campaign update, this method does not check
		// isRequesting.
		this.parentAreaList = regionIds;
		((UmbrellaBaseActiviy) accountView).showWaitingDialog();
		regionSetRequest.updateAccountRegion(UPDATE_ACCOUNT_REGION_TRACKER, regionIds, RegionPromotionPresenter.this);
	}

	public void updateCampaignRegions(long planId, List<Integer> regions) {
		// A null region list is refused, while an empty one is sent as a zero-length array rather
		// than null.
		if (isRequesting || regions == null) {
			return;
		}
		isRequesting = true;
		((UmbrellaBaseActiviy) accountView).showWaitingDialog();
		CampaignType campaignType = new CampaignType();
		if (regions.size() == 0) {
			campaignType.regionTarget = new Integer[0];
		} else {
			// toArray with a one-slot array reuses that array for a single id and allocates a
			// right-sized array for more; for example [5,7] becomes {5,7}.
			campaignType.regionTarget = regions.toArray(new Integer[1]);
		}
		campaignType.campaignId = planId;
		// REQUEST_CODE sends the result to the first branch of onSuccess.
		updateCampaignPresenter.updateCampaign(campaignType, UPDATE_CAMPAIGN_REGION_TRACKER, REQUEST_CODE);
	}

	public void updatePlanRegions(UpdatePlanRequest request) {
		// Also returns when updateCampaignPresenter is null, which is the case for the campaign
		// and skip-init constructors.
		if (isRequesting || request == null || updateCampaignPresenter == null) {
			return;
		}
		isRequesting = true;
		((UmbrellaBaseActiviy) accountView).showWaitingDialog();
		updateCampaignPresenter.updatePlan(request, UPDATE_CAMPAIGN_REGION_TRACKER, REQUEST_CODE);
	}

	public void sendGetAccountInfo() {
		// The waiting dialog is shown only when the account view is an UmbrellaBaseActiviy.
		if (accountView instanceof UmbrellaBaseActiviy) {
			((UmbrellaBaseActiviy) accountView).showWaitingDialog();
		}
		// The account-info presenter is created once and reused, so later calls keep the same
		// callback.
		if (getAccountInfoPresenter == null) {
			getAccountInfoPresenter = new GetAccountInfoPresenter(new NetCallBack<AccountInfoType>() {
				@Override
				public void onReceivedData(AccountInfoType data) {
					isRequesting = false;
					hideWaitingDialog();
					// The region target is passed to the view only when the view, the data and the
					// target are all present; the dialog is hidden in every case.
					if (accountView != null && data != null && data.getRegionTarget() != null) {
						accountView.initRegionType(data.getRegionTarget());
					}
				}

				@Override
				public void onReceivedDataFailed(long logId) {
					isRequesting = false;
					hideWaitingDialog();
				}
			});
		}
		getAccountInfoPresenter.sendGetAccountInfo();
	}
}
