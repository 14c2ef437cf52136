/*
 * Keeps per-user report filter selections and keyword selections in Android SharedPreferences. The
 * filter bean is stored as Jackson JSON under SELECTION_KEY followed by the user's ucid. It is
 * mirrored in the static localBean so repeat reads can skip parsing. getBean returns a stored,
 * cached or default bean, and saveBean writes through both the cache and preferences. The keyword
 * tree and the selected campaign and keyword ids are stored separately as org.json text, under
 * keys scoped by user name.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.melvilix.view.bean.SimpleMaterielInfo;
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
    private static final String TAG = "SearchKeySelectBeanManager";

    // 关于key的数据
    private static final String SELECTION_KEY = "selectionKey";

    // 关于关键字所在树节点的key值
    private static final String KEY_SELECTED_KEYWORD_TREE = "selected_keyword_tree";
    /**
     * This key holds an object with two arrays, under KEY_CAMPAIGN_ID and KEY_KEYWORD_ID.
     */
    private static final String KEY_SELECTED_KEYWORD = "selected_keyword";
    private static final String KEY_CAMPAIGN_ID = "campaign_id";
    private static final String KEY_KEYWORD_ID = "keyword_id";

    /**
     * The in-memory copy of the last saved or loaded filter bean. It is valid only while ucid
     * matches the current user's ucid.
     */
    private static SearchKeySelectBean localBean;
    /**
     * The ucid that localBean belongs to. Both are set together in getSPbean and saveSPbean.
     */
    private static long ucid;

    /**
     * 保存key bean内容
     * 
     * @param bean
     * @param activity
     */
    public static void saveBean(SearchKeySelectBean bean, int activity) {
        if (bean == null)
            return;// do nothing
        // 保存数据
        SearchKeySelectBean spBean = getBean(activity);
        // For activity 1, getBean(1) always returns the one-element fixed engine list, from either
        // the default bean or the override. So the saved bean always carries that engine, whatever
        // the caller chose.
        if (1 == activity) {
            bean.setSearchEngine(spBean.getSearchEngine());
        }
        SearchKeySelectBeanManager.saveSPbean(bean);
    }

    /**
     * 获取key数据
     * 
     * @param activity 来源页面，为1时搜索来源固定为默认值
     */
    public static SearchKeySelectBean getBean(int activity) {
        SearchKeySelectBean spBean = SearchKeySelectBeanManager.getSPbean();
        if (spBean == null) {
            spBean = getDefaultBean();// 建立数据默认值
        } else if (activity == 1) {
            List<String> searchEngine = new ArrayList<String>();
            String engineName = "搜索推广";
            searchEngine.add(engineName);
            spBean.setSearchEngine(searchEngine);
        }
        return spBean;
    }

    private static SearchKeySelectBean getSPbean() {
        SearchKeySelectBean bean = null;
        // A new bean is built from the cached fields, so the setSearchEngine call in getBean
        // replaces the field on this copy and not on localBean.
        if (localBean != null && ucid == Utils.getUcid(UmbrellaApplication.getInstance())) {
            bean = new SearchKeySelectBean(localBean.getDate(), localBean.getDevice(), localBean.getSearchEngine(), 
                    localBean.getCityCode(), localBean.isByDay());
        } else {
            // On a cache miss, or when the cached bean belongs to another ucid, the bean is read
            // from the preference for the current ucid.
            String searchKeyBeanStr = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                    SELECTION_KEY + Utils.getUcid(UmbrellaApplication.getInstance()));
            if (!TextUtils.isEmpty(searchKeyBeanStr)) {
                LogUtil.D(TAG, "get sp:"+searchKeyBeanStr);
                try {
                    // Parse failures are only logged, so a malformed stored string behaves like no
                    // stored bean, and getBean falls back to the default.
                    bean = JacksonUtil.str2Obj(searchKeyBeanStr, SearchKeySelectBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The cache is filled only when it is empty. If it holds another user's bean, it stays
            // as it is, and later reads keep going to preferences until saveSPbean replaces it.
            if (bean != null && localBean == null) {
                localBean = new SearchKeySelectBean(bean.getDate(), bean.getDevice(), bean.getSearchEngine(), 
                        bean.getCityCode(), bean.isByDay());
                ucid = Utils.getUcid(UmbrellaApplication.getInstance());
            }
        }
        return bean;
    }

    /** 
     * 保存关键字Simpleinfo树
     * null:删除sp
     * @param keywords 关键字层级关系
     */
    public static void saveSelectedKeywordTree(SimpleMaterielInfo keywords) {
        try {
            // Passing null deletes the stored tree, so loadSelectedKeywordTree then returns null.
            if (null == keywords) {
                // 删除之前缓存的数据
                Utils.removeSharedPreferencesValue(UmbrellaApplication.getInstance(),
                        Utils.getUserName(UmbrellaApplication.getInstance()), KEY_SELECTED_KEYWORD_TREE);
            } else {
                // If toJson throws, the exception is only logged and the previously stored tree
                // stays in place.
                JSONObject json = keywords.toJson();
                Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                        Utils.getUserName(UmbrellaApplication.getInstance()),
                        KEY_SELECTED_KEYWORD_TREE, json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 读取关键字Simpleinfo树对象
     * @return 关键字Simpleinfo树
     */
    public static SimpleMaterielInfo loadSelectedKeywordTree() {
        SimpleMaterielInfo keywords = null;
        // An empty or missing value, or a JSON parse error, gives null.
        String jsonStr = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                Utils.getUserName(UmbrellaApplication.getInstance()), KEY_SELECTED_KEYWORD_TREE);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                keywords = SimpleMaterielInfo.fromJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return keywords;
    }

    /** 按用户名存campaignIds，keywordIds
     * @param listCampaignIds 计划ID集合
     * @param listKeywordIds 关键字ID集合
     */
    public static void saveSelectedKeyword(List<Long> listCampaignIds, List<Long> listKeywordIds) {
        try {
            JSONObject json = new JSONObject();

            // Both lists are written in one JSON object, so the two id sets are always saved and
            // replaced together.
            JSONArray arrayCampaigns = new JSONArray(listCampaignIds);
            json.put(KEY_CAMPAIGN_ID, arrayCampaigns);

            JSONArray arrayKeywords = new JSONArray(listKeywordIds);
            json.put(KEY_KEYWORD_ID, arrayKeywords);

            Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                    Utils.getUserName(UmbrellaApplication.getInstance()), KEY_SELECTED_KEYWORD, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 取当前用户保存的关键字选中项ID集合
     * @param listCampaignIds 计划ID集合
     * @param listKeywordIds 关键字ID集合
     */
    public static void loadSelectedKeyword(final List<Long> listCampaignIds,
            final List<Long> listKeywordIds) {
        // Both lists must be non-null, because the caller's lists are cleared and refilled in
        // place. With no stored value they stay empty.
        listCampaignIds.clear();
        listKeywordIds.clear();
        String iniJsonStr = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(),
                Utils.getUserName(UmbrellaApplication.getInstance()), KEY_SELECTED_KEYWORD);
        if (!TextUtils.isEmpty(iniJsonStr)) {
            try {
                JSONObject json = new JSONObject(iniJsonStr);
                // If reading the keyword array fails after the campaign array has been read, the
                // campaign ids already added stay in the list and the keyword list stays empty.
                JSONArray arrayCampaigns = json.getJSONArray(KEY_CAMPAIGN_ID);
                int len = arrayCampaigns.length();
                for (int i = 0; i < len; i++) {
                    long id = arrayCampaigns.getLong(i);
                    listCampaignIds.add(id);
                }
                JSONArray arrayKeywords = json.getJSONArray(KEY_KEYWORD_ID);
                len = arrayKeywords.length();
                for (int i = 0; i < len; i++) {
                    long id = arrayKeywords.getLong(i);
                    listKeywordIds.add(id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 保存keyBean
     */
    private static void saveSPbean(SearchKeySelectBean bean) {
        if (bean != null) {
            // The cache is updated before serialization, so if serialization fails, memory holds
            // the new values while preferences keep the old ones.
            if (localBean == null) {
                localBean = new SearchKeySelectBean();
            }
            // The ucid is recorded with the cached values, so getSPbean serves them only to the
            // same user.
            ucid = Utils.getUcid(UmbrellaApplication.getInstance());
            localBean.setByDay(bean.isByDay()); 
            localBean.setCityCode(bean.getCityCode());
            localBean.setDate(bean.getDate());
            localBean.setDevice(bean.getDevice());
            localBean.setSearchEngine(bean.getSearchEngine());
            
            String searchKeyBeanStr = null;
            try {
                searchKeyBeanStr = JacksonUtil.obj2Str(bean);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null or empty serialization result skips the write, leaving the stored preference
            // unchanged.
            if (!TextUtils.isEmpty(searchKeyBeanStr)) {
                LogUtil.D(TAG, "save sp:"+searchKeyBeanStr);
                // 保存与用户信息相关的值
                Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(),
                        SELECTION_KEY + Utils.getUcid(UmbrellaApplication.getInstance()),
                        searchKeyBeanStr);
            }
        }
    }

    /**
     * 获取默认bean，搜索来源默认为搜索推广
     * 
     * @return bean
     */
    public static SearchKeySelectBean getDefaultBean() {
        SearchKeySelectBean defaultBean = new SearchKeySelectBean();
        List<String> defaultData = new ArrayList<String>();
        // The default date list holds the single string "3", and device is set to 0.
        defaultData.add("3");
        defaultBean.setDate(defaultData);
        defaultBean.setDevice(0);
        List<String> searchEngine = new ArrayList<String>();
        String engineName = "搜索推广";
        searchEngine.add(engineName);
        defaultBean.setSearchEngine(searchEngine);
        List<String> cityCode = new ArrayList<String>();
        final String quanguoCityCode = "9999999";
        cityCode.add(quanguoCityCode); 
        defaultBean.setCityCode(cityCode);
        defaultBean.setByDay(false);
        return defaultBean;
    }
}
