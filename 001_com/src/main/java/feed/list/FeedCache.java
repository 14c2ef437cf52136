/*
 * Keeps plan, unit and creative lists in the shared in-memory response cache, under keys built
 * from the level, the cache kind and the current target user name. Lookups check the list cache
 * and then the account-tree cache, so the same item can sit in both. Writers replace an item in
 * both places so the two views stay in step. Item matching goes through List.indexOf, so it relies
 * on the element type's equals.
 */
package feed.list;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.feed.plan.bean.FeedPlanInfo;

import java.util.List;

public class FeedCache {
    public static final String PLAN_LIST_KEY = "feed_planinfo_list";
    public static final String UNIT_LIST_KEY = "feed_unitinfo_list";
    public static final String CREATIVE_LIST_KEY = "feed_creativeinfo_list";

    public enum FeedLevel{
        PLAN, UNIT, CREATIVE
    }

    public enum CacheKind{
        LIST, ACCTREE
    }

    public static final String LIST_PREFIX = "list_";

    public static final String ACCTREE_PREFIX = "acctree_";

    /**
     * The key is the prefix, then the level key, then the user name if one is set; e.g. PLAN with
     * LIST and user name u gives list_feed_planinfo_listu. A null user name leaves the name off,
     * so all such lookups share one key.
     */
    public static String buildCacheKey(FeedLevel level,CacheKind type) {
        StringBuffer sb = new StringBuffer();

        switch (type){
            case LIST:
                sb.append(LIST_PREFIX);
                break;
            case ACCTREE:
                sb.append(ACCTREE_PREFIX);
                break;
        }

        switch (level){
            case PLAN:
                sb.append(PLAN_LIST_KEY);
                break;
            case UNIT:
                sb.append(UNIT_LIST_KEY);
                break;
            case CREATIVE:
                sb.append(CREATIVE_LIST_KEY);
                break;
        }

        String name = DataManager.getInstance().getTargetUserName();
        if (name != null){
            sb.append(name);
        }

        return sb.toString();
    }

    /**
     * find list cache first, if not found, find acc tree cache;
     * a list hit also replaces the matching acc tree entry
     */
    public static <T> T findCached(FeedLevel level, T target){
        // Unchecked cast: a cache entry of another element type would only surface as a
        // ClassCastException later, where an element is used.
        List<T> list = (List<T>) ResponseCacheManager.getInstance().getMemeryCache(buildCacheKey(level, CacheKind.LIST));
        int index = -1;
        T planInfo = null;
        if (list != null && ((index = list.indexOf(target)) > -1)){
            planInfo = list.get(index);
        }

        List<T> acctree = (List<T>) ResponseCacheManager.getInstance().getMemeryCache(buildCacheKey(level, CacheKind.ACCTREE));
        if (acctree != null){
            index = acctree.indexOf(target);
            if (index > -1){
                if (planInfo == null){
                    planInfo = acctree.get(index);
                } else {
                    // On a list hit, the list's instance overwrites the account-tree entry, so
                    // later account-tree reads see the same object.
                    acctree.set(index, planInfo);
                }
            }
        }
        return planInfo;
    }

    public static FeedPlanInfo getPlanById(long planId) {
        // A bare probe that carries only the id; whether it matches depends on how
        // FeedPlanInfo.equals compares.
        FeedPlanInfo planInfo = new FeedPlanInfo();
        planInfo.id = planId;
        return findCached(FeedLevel.PLAN, planInfo);
    }

    public static void replaceInList(List list, Object target){
        if (list == null){
            return;
        }
        int index;
        if ((index = list.indexOf(target)) > -1){
            // Puts the caller's object in the matched slot; if nothing matches, the list is left
            // unchanged.
            list.set(index, target);
        }
    }

    public static void updatePlanInCache(FeedPlanInfo planInfo) {
        List<FeedPlanInfo> list = (List<FeedPlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(buildCacheKey(FeedLevel.PLAN, CacheKind.LIST));
        replaceInList(list, planInfo);
        list = (List<FeedPlanInfo>) ResponseCacheManager.getInstance().getMemeryCache(buildCacheKey(FeedLevel.PLAN, CacheKind.ACCTREE));
        replaceInList(list, planInfo);
    }

    public static void saveToCache(List<?> data, FeedLevel level, CacheKind type){
        ResponseCacheManager.getInstance().saveMemeryCache(buildCacheKey(level, type), data);
    }
}
