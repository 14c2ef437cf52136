/*
 * Keeps a user's report filter selection and selected keywords in key-value storage reached
 * through Utils, all via static methods sharing one static context. Filter settings are stored as
 * Jackson JSON under SELECTION_KEY_PREFIX plus the current ucid and mirrored in cachedBean tagged
 * with cachedUcid, so getCachedOrSavedBean can answer from memory. getBeanForEngine falls back to
 * getDefaultBean when nothing is saved, and saveSelectionWithEngine and saveSelectionBean write
 * back. Selected campaign and keyword ids and a keyword tree are stored separately as org.json
 * text under the user name.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;
import com.baidu.umbrella.bean.SearchKeySelectBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchKeySelectBeanManager {
	public static final String LOG_TAG = "SearchKeySelectBeanManager";
	public static final String SELECTED_KEYWORD_KEY = "selected_keyword";
	public static final String SELECTED_KEYWORD_TREE_KEY = "selected_keyword_tree";
	public static final String CAMPAIGN_ID_KEY = "campaign_id";
	public static final String KEYWORD_ID_KEY = "keyword_id";

	/**
	 * Read once at class initialisation and never refreshed, so whatever DataManager returns at
	 * that moment is used by every later call.
	 */
	public static Context context = DataManager.getInstance().getContext();

	public static final String SELECTION_KEY_PREFIX = "selectionKey";
	public static SearchKeySelectBean cachedBean;
	public static long cachedUcid;

	public static SearchKeySelectBean getDefaultBean() {
		SearchKeySelectBean result = new SearchKeySelectBean();
		String time = "3";
		List<String> timeList = new ArrayList<String>();
		timeList.add(time);
		result.setDate(timeList);
		result.setDevice(0);
		List<String> searchEngine = new ArrayList<String>();
		searchEngine.add("搜索推广");
		result.setSearchEngine(searchEngine);
		List<String> cityCode = new ArrayList<String>();
		cityCode.add("9999999");
		result.setCityCode(cityCode);
		result.setByDay(false);
		return result;
	}

	public static SearchKeySelectBean getCachedOrSavedBean() {
		// The cache answers only when it exists and was filled for the current ucid; otherwise
		// storage is read.
		if (cachedBean == null || cachedUcid != Utils.getUcid(context)) {
			SearchKeySelectBean selectBean = null;
			String value = Utils.getMmkvValue(context, SELECTION_KEY_PREFIX + Utils.getUcid(context));
			if (!TextUtils.isEmpty(value)) {
				LogUtil.D(LOG_TAG, "get sp:" + value);
				try {
					selectBean = JacksonUtil.str2Obj(value, SearchKeySelectBean.class);
				} catch (JsonParseException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Nothing stored, or a parse failure, returns null rather than a default;
			// getBeanForEngine supplies the default.
			if (null == selectBean) {
				return null;
			}
			// The cache is filled only when empty, with a separate bean built from the loaded
			// fields, so the caller can change the returned bean without touching cachedBean.
			if (cachedBean == null) {
				cachedBean = new SearchKeySelectBean(selectBean.getDate(), selectBean.getDevice(), selectBean

						.getSearchEngine(), selectBean.getCityCode(),
						selectBean.isByDay());
				cachedUcid = Utils.getUcid(context);
			}
			return selectBean;
		} else {
			// A fresh bean is built from the cached fields on each call, so callers never receive
			// cachedBean itself.
			return new SearchKeySelectBean(cachedBean.getDate(), cachedBean.getDevice(), cachedBean

					.getSearchEngine(), cachedBean.getCityCode(),
					cachedBean.isByDay());
		}
	}

	/**
	 * 返回已保存的筛选配置，没有时返回默认配置
	 *
	 * @param engine
	 *            为1时搜索引擎设为搜索推广
	 */
	public static SearchKeySelectBean getBeanForEngine(int engine) {
		SearchKeySelectBean result = getCachedOrSavedBean();
		if (result == null) {
			result = getDefaultBean();
		} else {
			// The override applies only to a saved bean, since the default already carries the
			// same single engine entry; it changes the returned bean, not the cache or storage.
			if (engine == 1) {
				List<String> engineList = new ArrayList<String>();
				engineList.add("搜索推广");
				result.setSearchEngine(engineList);
			}
		}
		return result;
	}

	public static void saveSelectedKeywords(List<Long> campaignIds, List<Long> keywordIds) {
		JSONObject json;
		try {
			json = new JSONObject();
			// Both id lists go into one JSON object so loadSelectedKeywords can restore them
			// together.
			json.put(CAMPAIGN_ID_KEY, new JSONArray(campaignIds));
			json.put(KEYWORD_ID_KEY, new JSONArray(keywordIds));
			Utils.saveMmkvValue(context, Utils.getUserName(context), SELECTED_KEYWORD_KEY, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void loadSelectedKeywords(List<Long> campaignIds, List<Long> keywordIds) {
		// Both lists are emptied first, so they end empty when nothing is stored; if parsing fails
		// after the campaign array, the campaign ids already added stay.
		campaignIds.clear();
		keywordIds.clear();
		String json = Utils.getMmkvValue(context, Utils.getUserName(context), SELECTED_KEYWORD_KEY);
		if (TextUtils.isEmpty(json)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray campaignIdArray = jsonObject.getJSONArray(CAMPAIGN_ID_KEY);
			for (int i = 0, length = campaignIdArray.length(); i < length; i++) {
				campaignIds.add(campaignIdArray.getLong(i));
			}
			JSONArray keywordIdArray = jsonObject.getJSONArray(KEYWORD_ID_KEY);
			for (int i = 0, length = keywordIdArray.length(); i < length; i++) {
				keywordIds.add(keywordIdArray.getLong(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void saveSelectedKeywordTree(SimpleMaterielInfo keywordTree) {
		try {
			if (keywordTree == null) {
				// A null tree removes the stored entry, so loadSelectedKeywordTree then returns
				// null.
				Utils.removeMmkvValue(context, Utils.getUserName(context), SELECTED_KEYWORD_TREE_KEY);
			} else {
				JSONObject json = keywordTree.toJson();
				Utils.saveMmkvValue(context, Utils.getUserName(context), SELECTED_KEYWORD_TREE_KEY, json.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static SimpleMaterielInfo loadSelectedKeywordTree() {
		String json = Utils.getMmkvValue(context, Utils.getUserName(context), SELECTED_KEYWORD_TREE_KEY);
		if (TextUtils.isEmpty(json)) {
			return null;
		} else {
			try {
				return SimpleMaterielInfo.fromJson(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

	}

	/**
	 * 保存筛选配置，engine为1时沿用当前配置的搜索引擎
	 *
	 * @param bean
	 */
	public static void saveSelectionWithEngine(SearchKeySelectBean bean, int engine) {
		if (bean == null) {
			return;
		}
		SearchKeySelectBean targetBean = getBeanForEngine(engine);
		// With engine 1, getBeanForEngine returns either the saved bean or the default, both
		// holding the single engine entry, so the bean being saved always ends with that one
		// engine; other engine values keep the bean's own list.
		if (1 == engine) {
			bean.setSearchEngine(targetBean.getSearchEngine());
		}
		saveSelectionBean(bean);
	}

	/**
	 * 更新缓存并按当前账户保存筛选配置
	 *
	 * @param bean
	 */
	public static void saveSelectionBean(SearchKeySelectBean bean) {
		if (null == bean) {
			return;
		}
		// The cache is updated field by field and tagged with the current ucid before
		// serialisation, so it changes even when writing fails.
		if (cachedBean == null) {
			cachedBean = new SearchKeySelectBean();
		}
		cachedUcid = Utils.getUcid(context);
		cachedBean.setByDay(bean.isByDay());
		cachedBean.setCityCode(bean.getCityCode());
		cachedBean.setDate(bean.getDate());
		cachedBean.setDevice(bean.getDevice());
		cachedBean.setSearchEngine(bean.getSearchEngine());
		String value = null;
		try {
			value = JacksonUtil.obj2Str(bean);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed or empty serialisation skips the write, leaving the previously stored value in
		// place.
		if (!TextUtils.isEmpty(value)) {
			LogUtil.D(LOG_TAG, "save sp:" + value);
			Utils.saveMmkvValue(context, SELECTION_KEY_PREFIX + Utils.getUcid(context), value);
		}
	}
}
