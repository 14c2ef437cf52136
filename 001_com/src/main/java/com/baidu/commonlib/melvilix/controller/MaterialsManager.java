/*
 * Keeps lists of plans, units, keywords and creatives in the in-memory response cache, one list
 * per material type, page (main, temp, search) and target user. Every method builds its key with
 * getCacheKey, so lists for different target users never share an entry. Lookups and updates find
 * items through equals against a probe object that carries only an id. getMaterialInfo writes a
 * found instance back into the other lists, so the pages end up holding the same object. A local
 * broadcast tells listeners that unit data changed.
 */
package com.baidu.commonlib.melvilix.controller;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;

import java.util.List;

public class MaterialsManager {

    /**
     * Intent action sent by notifyUnitInfoChanged; receivers must register for this exact string
     * with LocalBroadcastManager.
     */
    public static final String ACTION_UNITINFO_CHANGED = "unitinfo_changed";
    private static final String CACHEKEY_PRE_SEARCH = "search_";
    private static final String CACHEKEY_PRE_TEMP = "temp_";

    private static final String CACHEKEY_PLANINFO_LIST = "planinfo_list";
    private static final String CACHEKEY_UNITINFO_LIST = "unitinfo_list";
    private static final String CACHEKEY_KEYWORDINFO_LIST = "keywordinfo_list";
    private static final String CACHEKEY_CREATIVEINFO_LIST = "creativeinfo_list";

    /**
     * Each value selects one list-name constant in getCacheKey.
     */
    public enum Materials {
        PLAN, UNIT, KEYWORD, CREATIVE
    }

    /**
     * MAIN 当前页面
     * SEARCH 搜索的结果
     * TEMP 临时缓存
     */
    public enum Page {
        MAIN, TEMP, SEARCH
    }

    /**
     * Joins the page prefix, list name and target user name with no separators, and MAIN adds no
     * prefix. For TEMP and UNIT with target user "abc" the key is "temp_unitinfo_listabc"; with no
     * target user it is just "temp_unitinfo_list".
     */
    private static String getCacheKey(Materials materials, Page page) {
        StringBuffer key = new StringBuffer();
        switch (page) {
            case TEMP:
                key.append(CACHEKEY_PRE_TEMP);
                break;
            case SEARCH:
                key.append(CACHEKEY_PRE_SEARCH);
                break;
            case MAIN:
                break;
        }

        switch (materials) {
            case PLAN:
                key.append(CACHEKEY_PLANINFO_LIST);
                break;
            case UNIT:
                key.append(CACHEKEY_UNITINFO_LIST);
                break;
            case KEYWORD:
                key.append(CACHEKEY_KEYWORDINFO_LIST);
                break;
            case CREATIVE:
                key.append(CACHEKEY_CREATIVEINFO_LIST);
                break;
        }

        // The key depends on DataManager's current target user, so after that user changes, lists
        // saved for the previous one are no longer found by these methods.
        String imp = DataManager.getInstance().getTargetUserName();
        if (imp != null) {
            key.append(imp);
        }
        return key.toString();
    }

    /**
     * Returns null both when nothing is cached and when the cached value is not a List.
     */
    public static List<?> getMaterialsInfoList(Materials materials, Page page) {
        Object obj = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(materials, page));
        if (obj instanceof List) {
            return (List<?>) obj;
        } else {
            return null;
        }
    }

    /**
     * Builds the same key that getMaterialsInfoList and removeMaterialsInfoList use for this
     * material and page.
     */
    public static void saveMaterialsInfoList(List<?> results, Materials materials, Page page) {
        ResponseCacheManager.getInstance().saveMemeryCache(getCacheKey(materials, page), results);
    }

    /**
     * Same lookup as getMaterialsInfoList for the MAIN page, but the list is returned under an
     * unchecked cast to List<Object>.
     */
    public static List<Object> getMain(Materials materials) {
        Object obj = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(materials, Page.MAIN));
        if (obj != null) {
            if (obj instanceof List<?>) {
                return (List<Object>) obj;
            }
        }
        return null;
    }

    /**
     * Replaces only the first element equal to item with item itself; does nothing when the list
     * is null or holds no equal element.
     */
    private static void updateObjectFromArray(List list, Object item) {
        if (list == null) {
            return;
        }
        int index = list.indexOf(item);
        if (index > -1) {
            list.set(index, item);
        }
    }

    /**
     * Builds a probe holding only the id; a match depends on the bean's equals accepting such a
     * probe.
     */
    public static PlanInfo getPlanInfo(long id) {
        PlanInfo planInfo = new PlanInfo();
        planInfo.setId(id);
        return getMaterialInfo(Materials.PLAN, planInfo);
    }

    public static AdgroupInfo getUnitInfo(long id) {
        AdgroupInfo adgroup = new AdgroupInfo();
        adgroup.setId(id);
        return getMaterialInfo(Materials.UNIT, adgroup);
    }

    public static KeywordInfo getKeywordInfo(long id) {
        KeywordInfo obj = new KeywordInfo();
        obj.setId(id);
        return getMaterialInfo(Materials.KEYWORD, obj);
    }

    public static CreativeInfo getCreativeInfo(long id) {
        CreativeInfo obj = new CreativeInfo();
        obj.setId(id);
        return getMaterialInfo(Materials.CREATIVE, obj);
    }

    /**
     * Searches SEARCH, then TEMP, then MAIN, and keeps the first match. When an earlier page
     * already matched, the equal element in a later page is overwritten with that instance, so
     * TEMP and MAIN end up holding the search page's object. Returns null when no page matches.
     * Every cached value under these keys must be a List, or the casts throw ClassCastException.
     */
    public static <T> T getMaterialInfo(Materials materials, T data) {
        Object info = null;
        ResponseCacheManager cacheManager = ResponseCacheManager.getInstance();
        List materialsList = null;
        // 01 从搜索结果中获取
        materialsList = (List) cacheManager.getMemeryCache(getCacheKey(materials, Page.SEARCH));
        if (materialsList != null) {
            int index = materialsList.indexOf(data);
            if (index > -1) {
                info = materialsList.get(index);
            }
        }
        // 02 从TEMP缓存获取；已有结果时用其替换该缓存中的条目
        materialsList = (List) cacheManager.getMemeryCache(getCacheKey(materials, Page.TEMP));
        if (materialsList != null) {
            int index = materialsList.indexOf(data);
            if (index > -1) {
                if (info == null) {
                    info = materialsList.get(index);
                } else {
                    materialsList.set(index, info);
                }
            }
        }
        // 03 从当前页面获取；已有结果时用其替换当前页面中的条目
        materialsList = (List) cacheManager.getMemeryCache(getCacheKey(materials, Page.MAIN));
        if (materialsList != null) {
            int index = materialsList.indexOf(data);
            if (index > -1) {
                if (info == null) {
                    info = materialsList.get(index);
                } else {
                    materialsList.set(index, info);
                }
            }
        }
        // Unchecked cast: the caller's type T must match the element type stored for this
        // material.
        return (T) info;
    }

    /**
     * Writes data into each page list that holds an equal unit, in search, temp, main order; lists
     * without a match are left alone.
     */
    public static void updateUnitInfo(AdgroupInfo data) {
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.SEARCH)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.TEMP)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.MAIN)), data);
    }

    /**
     * Same three-page replacement as updateUnitInfo, applied to the plan lists.
     */
    public static void updatePlanInfo(PlanInfo data) {
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.SEARCH)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.TEMP)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.MAIN)), data);
    }

    public static void updateKeywordInfo(KeywordInfo data) {
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.SEARCH)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.TEMP)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.MAIN)), data);
    }

    public static void updateCreativeInfo(CreativeInfo data) {
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.SEARCH)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.TEMP)), data);
        updateObjectFromArray((List) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.MAIN)), data);
    }

    /**
     * Removes only the list for this page and the current target user; other pages keep theirs.
     */
    public static void removeMaterialsInfoList(Materials materials, Page page) {
        ResponseCacheManager.getInstance().removeMemeryCache(getCacheKey(materials, page));
    }

    /**
     * Uses DataManager's context. LocalBroadcastManager delivers only to receivers in this
     * process.
     */
    public static void notifyUnitInfoChanged() {
        Context context = DataManager.getInstance().getContext();
        Intent intent = new Intent(ACTION_UNITINFO_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Increments the unit count of the matching plan in the MAIN list only, in place, so a plan
     * showing 3 units then shows 4. SEARCH and TEMP entries change only if they hold the same
     * object, and nothing happens when the plan is not cached.
     */
    public static void updatePlanForAddUnit(long plan) {
        PlanInfo info = new PlanInfo();
        info.setId(plan);
        List<PlanInfo> openData = (List<PlanInfo>) ResponseCacheManager.getInstance()
                .getMemeryCache(getCacheKey(Materials.PLAN, Page.MAIN));
        if (openData != null) {
            int index = openData.indexOf(info);
            if (index > -1) {
                PlanInfo updateData = openData.get(index);
                updateData.setUnitCount(updateData.getUnitCount() + 1);
            }
        }
    }
}
