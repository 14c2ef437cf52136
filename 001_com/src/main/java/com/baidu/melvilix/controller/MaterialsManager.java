/*
 * Keeps the material lists (plans, units, keywords, creatives) in the in-memory cache of
 * ResponseCacheManager, one list per material kind and page, under string keys built by
 * getCacheKey. Callers store whole lists with saveMaterialsInfoList. The update methods then swap
 * an edited item into each cached list that holds an equal item. The get methods look an item up
 * by id across the SEARCH, TEMP and MAIN lists in that order, with plans using only TEMP and MAIN,
 * and they write the first match into the later lists so one instance ends up shared.
 * notifyUnitInfoChanged sends an in-process broadcast whose action is ACTION_UNITINFO_CHANGED.
 */
package com.baidu.melvilix.controller;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.util.List;

public class MaterialsManager {
    
	/**
	 * Kind of material a cached list holds; getCacheKey maps each value to its own list name.
	 */
	public enum Materials{
		PLAN,UNIT,KEYWORD,CREATIVE
	}
	/**
	 * Page a cached list belongs to; getCacheKey maps TEMP and SEARCH to a key prefix and MAIN to
	 * none, so the same kind can be cached once per page.
	 */
	public enum Page{
		MAIN,TEMP,SEARCH
	}
	/**
	 * Key parts are joined as prefix plus list name, for example TEMP with KEYWORD gives
	 * "temp_keywordinfo_list".
	 */
	private static final String CACHEKEY_PRE_TEMP = "temp_";
	private static final String CACHEKEY_PRE_SEARCH = "search_";
	private static final String CACHEKEY_PLANINFO_LIST = "planinfo_list";
	private static final String CACHEKEY_UNITINFO_LIST = "unitinfo_list";
	private static final String CACHEKEY_KEYWORDINFO_LIST = "keywordinfo_list";
	private static final String CACHEKEY_CREATIVEINFO_LIST = "creativeinfo_list";
	
    /**
     * Action of the local broadcast sent by notifyUnitInfoChanged; a receiver must register for
     * this exact string to get it.
     */
    public static final String ACTION_UNITINFO_CHANGED = "unitinfo_changed";
    
	/**
	 * Stores the given list under the key for this kind and page; the update and get methods below
	 * read that key back and change entries of the list they get in place.
	 */
	public static void saveMaterialsInfoList(List<?> infoList, Materials type, Page page) {
		ResponseCacheManager.getInstance().saveMemeryCache(getCacheKey(type, page), infoList);
	}
	/**
	 * Returns the list stored for this kind and page, or null when the cache gives null or a value
	 * that is not a List.
	 */
	public static List<?> getMaterialsInfoList(Materials type, Page page){
		Object object = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(type, page));
		return object instanceof List<?> ? (List<?>)object : null;
	}
	
	/**
	 * Removes the entry under the same key that saveMaterialsInfoList writes.
	 */
	public static void removeMaterialsInfoList(Materials type, Page page){
		ResponseCacheManager.getInstance().removeMemeryCache(getCacheKey(type, page));
	}
	/**
	 * Builds the key as page prefix followed by list name, one switch per part: PLAN on MAIN gives
	 * "planinfo_list", UNIT on SEARCH gives "search_unitinfo_list". Each pair of values yields a
	 * distinct key, so lists of different pages do not overwrite each other.
	 */
	private static String getCacheKey(Materials type, Page page){
		StringBuffer info = new StringBuffer();
		switch(page){
		case MAIN:
			break;
		case TEMP:
			info.append(CACHEKEY_PRE_TEMP);
			break;
		case SEARCH:
			info.append(CACHEKEY_PRE_SEARCH);
			break;
		}
		switch(type){
		case PLAN:
			info.append(CACHEKEY_PLANINFO_LIST);
			break;
		case UNIT:
			info.append(CACHEKEY_UNITINFO_LIST);
			break;
		case KEYWORD:
			info.append(CACHEKEY_KEYWORDINFO_LIST);
			break;
		case CREATIVE:
			info.append(CACHEKEY_CREATIVEINFO_LIST);
			break;
		}
		return info.toString();
	}
	
	/**
	 * Adds one to the unit count of the plan with this id in the MAIN plan list only; TEMP and
	 * SEARCH lists are not touched, and nothing happens when the MAIN list is missing or holds no
	 * equal entry.
	 */
	@SuppressWarnings("unchecked")
    public static void updatePlanForAddUnit(long planid){
	    // Probe holding only the id; indexOf finds the cached plan by calling equals against this
	    // probe, and the cached object is then changed in place rather than replaced.
	    PlanInfo planInfo = new PlanInfo();
	    planInfo.setId(planid);
        
        List<PlanInfo> planInfoList = (List<PlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.MAIN));
        if(null != planInfoList){
            int location = planInfoList.indexOf(planInfo);
            if(location>-1){
                PlanInfo znxplanInfo = planInfoList.get(location);
                znxplanInfo.setUnitCount(znxplanInfo.getUnitCount()+1);
            }
        }
        
	}
	
	/**
	 * Replaces the entry equal to obj with obj itself, so later reads of that list return the new
	 * instance; does nothing for a null list or when no entry is equal. Only the first equal entry
	 * is replaced, since indexOf returns the lowest matching index.
	 */
	@SuppressWarnings("unchecked")
    private static void updateObjectFromArray(List list,Object obj){
	    if(null != list){
	        int location = list.indexOf(obj);
	        if(location>-1){
	            list.set(location, obj);
	        }
	    }
	}

	/**
	 * Swaps the edited plan into the TEMP and then the MAIN plan list wherever an equal entry
	 * exists; the SEARCH plan list is not touched here.
	 */
	public static void updatePlanInfo(PlanInfo planInfo){
	    List<PlanInfo> planInfoList = (List<PlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.TEMP));
	    updateObjectFromArray(planInfoList, planInfo);
	    
	    planInfoList = (List<PlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.MAIN));
	    updateObjectFromArray(planInfoList, planInfo);	                   
	}
	/**
	 * Swaps the edited unit into the SEARCH, TEMP and MAIN unit lists, each one skipped when it is
	 * absent or has no equal entry.
	 */
	public static void updateUnitInfo(AdgroupInfo unitInfo){
	    List<AdgroupInfo> unitInfoList = (List<AdgroupInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.SEARCH));
	    updateObjectFromArray(unitInfoList, unitInfo);
	    
	    unitInfoList = (List<AdgroupInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.TEMP));
	    updateObjectFromArray(unitInfoList, unitInfo);
	    
	    unitInfoList = (List<AdgroupInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.MAIN));
	    updateObjectFromArray(unitInfoList, unitInfo);
	
	}
	/**
	 * Same three-list replacement as updateUnitInfo, applied to the keyword lists.
	 */
	public static void updateKeywordInfo(KeywordInfo keywordInfo){
	    List<KeywordInfo> keywordInfoList = (List<KeywordInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.SEARCH));
	    updateObjectFromArray(keywordInfoList, keywordInfo);
	    
	    keywordInfoList = (List<KeywordInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.TEMP));
	    updateObjectFromArray(keywordInfoList, keywordInfo);
	    
	    keywordInfoList = (List<KeywordInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.MAIN));
	    updateObjectFromArray(keywordInfoList, keywordInfo);
	}
	public static void updateCreativeInfo(CreativeInfo creativeInfo){
	    List<CreativeInfo> creativeInfoList = (List<CreativeInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.SEARCH));
	    updateObjectFromArray(creativeInfoList, creativeInfo);
	    
	    creativeInfoList = (List<CreativeInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.TEMP));
	    updateObjectFromArray(creativeInfoList, creativeInfo);
	    
	    creativeInfoList = (List<CreativeInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.MAIN));
	    updateObjectFromArray(creativeInfoList, creativeInfo);
	}
	
	/**
	 * Finds the plan with this id, preferring the TEMP list over MAIN, and returns null when
	 * neither holds it. If both hold it, the MAIN slot is overwritten with the TEMP instance, so
	 * after the call both lists share the object returned.
	 */
	@SuppressWarnings("unchecked")
	public static PlanInfo  getPlanInfo(long planid){
		List<PlanInfo> planInfoList;
		PlanInfo planInfo = new PlanInfo();
		planInfo.setId(planid);
		PlanInfo temPlanInfo =null;
		
		planInfoList = (List<PlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.TEMP));
        if(null != planInfoList){
            int location = planInfoList.indexOf(planInfo);
            if(location>-1){
                temPlanInfo = planInfoList.get(location);
            }
        }
        planInfoList = (List<PlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN, Page.MAIN));
        if(null != planInfoList){
            int location = planInfoList.indexOf(planInfo);
            if(location>-1){
                // Not yet found in TEMP: take the MAIN entry; otherwise point the MAIN slot at the
                // TEMP instance.
                if(null == temPlanInfo)
                    temPlanInfo = planInfoList.get(location);
                else
                    planInfoList.set(location, temPlanInfo);
            }
        }
	    
		return temPlanInfo;		
	}
	
	/**
	 * Finds the unit by id across SEARCH, TEMP and MAIN, returning the first match in that order
	 * or null. That first match is also written into each later list holding an equal entry; for
	 * example, a unit found in SEARCH and MAIN leaves MAIN holding the SEARCH instance.
	 */
	@SuppressWarnings("unchecked")
	public static AdgroupInfo getUnitInfo(long unitid){
		AdgroupInfo unitInfo = new AdgroupInfo();
		unitInfo.setId(unitid);
		AdgroupInfo tempUnitInfo = null;
		List<AdgroupInfo> unitInfoList = null;				
		unitInfoList = (List<AdgroupInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.SEARCH));
		if(null != unitInfoList){
		    int location = unitInfoList.indexOf(unitInfo);
		    if(location>-1){
		        tempUnitInfo = unitInfoList.get(location);
		    }
		}
		unitInfoList = (List<AdgroupInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.TEMP));
        if(null != unitInfoList){
            int location = unitInfoList.indexOf(unitInfo);
            if(location>-1){
                if(null == tempUnitInfo)
                    tempUnitInfo = unitInfoList.get(location);
                else
                    unitInfoList.set(location,tempUnitInfo);
            }
        }             
        unitInfoList = (List<AdgroupInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.UNIT, Page.MAIN));
        if(null != unitInfoList){
            int location = unitInfoList.indexOf(unitInfo);
            if(location>-1){
                if(null == tempUnitInfo)
                    tempUnitInfo = unitInfoList.get(location);
                else
                    unitInfoList.set(location,tempUnitInfo);
            }
        }
		return tempUnitInfo;		
	}
	
	/**
	 * Same lookup and propagation as getUnitInfo, over the keyword lists.
	 */
	@SuppressWarnings("unchecked")
	public static KeywordInfo getKeywordInfo(long keywordid){
		KeywordInfo keywordInfo = new KeywordInfo();
		keywordInfo.setId(keywordid);
		KeywordInfo tempKeywordInfo = null;
		List<KeywordInfo> keywordInfoList = null;			
		keywordInfoList = (List<KeywordInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.SEARCH));
		if(null != keywordInfoList){
            int location = keywordInfoList.indexOf(keywordInfo);
            if(location>-1){
                tempKeywordInfo = keywordInfoList.get(location);
            }
        }
        keywordInfoList = (List<KeywordInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.TEMP));
        if(null != keywordInfoList){
            int location = keywordInfoList.indexOf(keywordInfo);
            if(location>-1){
                if(null == tempKeywordInfo)
                    tempKeywordInfo = keywordInfoList.get(location);
                else
                    keywordInfoList.set(location, tempKeywordInfo);
            }
        }             
        keywordInfoList = (List<KeywordInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.KEYWORD, Page.MAIN));
        if(null != keywordInfoList){
            int location = keywordInfoList.indexOf(keywordInfo);
            if(location>-1){
                if(null == tempKeywordInfo)
                    tempKeywordInfo = keywordInfoList.get(location);
                else
                    keywordInfoList.set(location, tempKeywordInfo);
            }
        }		
		return tempKeywordInfo;		
	}
	
	/**
	 * Returns the MAIN-page list for the kind, or null when nothing is cached or the value is not
	 * a List; elements are typed as Object, so callers cast each item.
	 */
	public static List<Object> getMain(Materials type){
		Object cacheObj = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(type, Page.MAIN));
		List<Object> cacheList = null;
		if(null != cacheObj && cacheObj instanceof List){
			cacheList = (List<Object>) cacheObj;
		}
		return cacheList;
	}
	
	/**
	 * Same lookup and propagation as getUnitInfo, over the creative lists.
	 */
	@SuppressWarnings("unchecked")
	public static CreativeInfo getCreativeInfo(long creativeid){
		CreativeInfo creativeInfo = new CreativeInfo();
		creativeInfo.setId(creativeid);
		CreativeInfo tempCreativeInfo = null;
		List<CreativeInfo> creativeInfoList = null;				
		creativeInfoList = (List<CreativeInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.SEARCH));
		if(null != creativeInfoList){
            int location = creativeInfoList.indexOf(creativeInfo);
            if(location>-1){
                tempCreativeInfo = creativeInfoList.get(location);
            }
        }
        creativeInfoList = (List<CreativeInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.TEMP));
        if(null != creativeInfoList){
            int location = creativeInfoList.indexOf(creativeInfo);
            if(location>-1){
                if(null == tempCreativeInfo)
                    tempCreativeInfo = creativeInfoList.get(location);
                else
                    creativeInfoList.set(location, tempCreativeInfo);
            }
        }             
        creativeInfoList = (List<CreativeInfo>) ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.CREATIVE, Page.MAIN));
        if(null != creativeInfoList){
            int location = creativeInfoList.indexOf(creativeInfo);
            if(location>-1){
                if(null == tempCreativeInfo)
                    tempCreativeInfo = creativeInfoList.get(location);
                else
                    creativeInfoList.set(location, tempCreativeInfo);
            }
        }           
		return tempCreativeInfo;		
	}
	
    /**
     * Sends an Intent with ACTION_UNITINFO_CHANGED and no extras through the application-wide
     * LocalBroadcastManager, so only receivers registered in this process for that action get it.
     */
    public static void notifyUnitInfoChanged(){
        LocalBroadcastManager manager = LocalBroadcastManager
                .getInstance(UmbrellaApplication.getInstance());
        Intent intent = new Intent(ACTION_UNITINFO_CHANGED);
        manager.sendBroadcast(intent);
    }

}
