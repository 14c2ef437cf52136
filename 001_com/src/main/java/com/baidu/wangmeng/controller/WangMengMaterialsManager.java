/*
 * Keeps the fetched plan and group lists in the shared in-memory response cache, one list per
 * Materials kind, and lets callers find an entry by id and edit it in place. Saving puts a list
 * under the fixed key that getCacheKey gives for its kind. Lookups read that list again on each
 * call, so the update methods change the cached objects themselves, and later reads see those
 * changes without a new save. Each update method does nothing when the list is absent, empty or of
 * the other element type, or when no entry has the id.
 */
package com.baidu.wangmeng.controller;

import com.baidu.melvilix.dao.ResponseCacheManager;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.commonlib.wangmeng.bean.ScheduleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 物料组织Manager
 */
public class WangMengMaterialsManager {

    /**
     * Selects which cached list a call works on; getCacheKey maps each value to its own key.
     */
    public enum Materials {
        PLAN,
        GROUP
    }

    /**
     * Fixed cache keys, one per Materials value, used by every save, read and remove here.
     */
    private static final String CACHEKEY_PLANINFO_LIST = "wangmeng_planinfo_list";
    private static final String CACHEKEY_GROUPINFO_LIST = "wangmeng_groupinfo_list";

    /**
     * Day strings that updatePlanDateSet treats as meaning the plan has no end date.
     */
    private static final String NO_END_DATE1 = "1970-01-01";

    private static final String NO_END_DATE2 = "1970-00-00";

    /**
     * 保存物料组织结构
     *
     * @param materialsInfoList
     * @param materials
     */
    public static void saveMaterialsInfoList(List<?> materialsInfoList, Materials materials) {
        // Stores the list under the key for this kind; getPlan and getGroup later look it up by
        // the same key.
        ResponseCacheManager.getInstance().saveMemeryCache(getCacheKey(materials), materialsInfoList);
    }

    /**
     * 获取物料组织结构
     *
     * @param materials
     * @return
     */
    public static List<?> getMaterialsInfoList(Materials materials) {
        // Returns null when nothing is cached under the key or the cached value is not a List;
        // element types are not checked here.
        Object obj = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(materials));
        List<?> result = null;
        if (obj instanceof List<?>) {
            result = (List<?>) obj;
        }
        return result;
    }

    /**
     * 移除物料组织
     * @param materials
     */
    public static void removeMaterialsInfoList(Materials materials) {
        ResponseCacheManager.getInstance().removeMemeryCache(getCacheKey(materials));
    }

    /**
     * 获得计划
     *
     * @param planId
     */
    public static PlanInfo getPlan(long planId) {
        Object obj = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.PLAN));
        PlanInfo result = null;
        // The list counts as a plan list only if its first element is a PlanInfo; later elements
        // are cast without their own type check.
        if (obj instanceof List<?> && !((List<?>) obj).isEmpty() && ((List<?>) obj).get(0) instanceof PlanInfo) {
            List<?> list = (List<?>) obj;
            for (Object object : list){
                // Linear search that skips null entries and null ids and returns the first match.
                // Example: ids [3, null, 7] with planId 7 returns the third element.
                if(object != null && ((PlanInfo) object).getId() != null && ((PlanInfo) object).getId().longValue() == planId) {
                    result = (PlanInfo)object;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获得推广组
     *
     * @param groupId
     */
    public static GroupInfo getGroup(long groupId) {
        Object obj = ResponseCacheManager.getInstance().getMemeryCache(getCacheKey(Materials.GROUP));
        GroupInfo result = null;
        if (obj instanceof List<?> && !((List<?>) obj).isEmpty() && ((List<?>) obj).get(0) instanceof GroupInfo) {
            List<?> list = (List<?>) obj;
            for (Object object : list){
                if(object != null && ((GroupInfo) object).getId()!= null && ((GroupInfo) object).getId().longValue() == groupId) {
                    result = (GroupInfo)object;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 更新物料组织预算
     *
     * @param planId
     * @param budget
     */
    public static void updatePlanBudget(long planId, double budget) {
        // Changes the cached PlanInfo object in place; nothing is saved back through
        // saveMaterialsInfoList.
        PlanInfo planInfo = getPlan(planId);
        if (planInfo != null) {
            planInfo.setBudget(budget);
        }
    }

    /**
     * 更新物料组织预算
     *
     * @param groupId
     * @param price
     */
    public static void updateGroupBudget(long groupId, int price) {
        // Sets the cached group's price field to the given int.
        GroupInfo groupInfo = getGroup(groupId);
        if (groupInfo != null) {
            groupInfo.setPrice(price);
        }
    }

    /**
     * 更新物料组织名称
     *
     * @param groupId
     * @param name
     */
    public static void updateGroupName(long groupId, String name) {
        GroupInfo groupInfo = getGroup(groupId);
        if (groupInfo != null) {
            groupInfo.setName(name);
        }
    }

    /**
     * 更新计划名称
     *
     * @param planId
     * @param name
     */
    public static void updatePlanName(long planId, String name) {
        PlanInfo planInfo = getPlan(planId);
        if (planInfo != null) {
            planInfo.setName(name);
        }
    }

    /**
     * 更新计划推广时段
     *
     * @param planId
     * @param jSonArrayStringTime
     */
    public static void updatePlanSchedule(long planId, List<ScheduleType> jSonArrayStringTime) {
        PlanInfo planInfo = getPlan(planId);
        if (planInfo != null) {
            planInfo.setSchedule(jSonArrayStringTime);
        }

    }

    /**
     * 修改计划投放日期
     *
     * @param planId
     * @param beginDate
     * @param endDate
     */
    public static void updatePlanDateSet(Long planId, Date beginDate, Date endDate) {
        PlanInfo planInfo = getPlan(planId);
        if (planInfo == null)
            return;

        // A null beginDate leaves the start date unchanged, and a null endDate leaves the end date
        // unchanged.
        if (beginDate != null) {
            planInfo.setStartDate(beginDate.getTime());
        }
        if (endDate != null) {
            // The end date is formatted as yyyy-MM-dd in the default time zone. A date that prints
            // as one of the no-end strings, such as 1970-01-01, stores a null end date; any other
            // date stores its epoch milliseconds.
            SimpleDateFormat simdate = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simdate.format(endDate);
            if (dateStr.equals(NO_END_DATE1) || dateStr.equals(NO_END_DATE2)) {
                planInfo.setEndDate(null);
            } else {
                planInfo.setEndDate(endDate.getTime());
            }
        }

    }

    /**
     * 修改计划开关
     *
     * @param planId
     * @param planStatus
     */
    public static void updatePlanStatus(Long planId, int planStatus) {
        PlanInfo planInfo = getPlan(planId);
        if (planInfo == null)
            return;

        planInfo.setStatus(planStatus);

    }

    /**
     * 更新组开关
     *
     * @param groupId
     * @param batchStatus
     */
    public static void updateGroupAllStatus(Long groupId, int batchStatus) {
        // Sets the status field, the same field that WangMengGroupDetailPresenter copies from a
        // fresh server reply.
        GroupInfo groupInfo = getGroup(groupId);
        if (groupInfo == null)
            return;

        groupInfo.setStatus(batchStatus);
    }

    /**
     * 更新组生效状态
     *
     * @param groupId
     * @param groupStatus
     */
    public static void updateGroupMinStatus(Long groupId, int groupStatus) {
        // Sets groupStatus, which is a separate field from the status that updateGroupAllStatus
        // writes.
        GroupInfo groupInfo = getGroup(groupId);
        if (groupInfo == null)
            return;

        groupInfo.setGroupStatus(groupStatus);
    }

    /**
     * 获得data在memery中的key
     *
     * @param materials
     * @return
     */
    private static String getCacheKey(Materials materials) {
        // Maps PLAN and GROUP to their constant keys.
        StringBuffer bufferk = new StringBuffer();
        switch (materials) {
            case PLAN:
                bufferk.append(CACHEKEY_PLANINFO_LIST);
                break;
            case GROUP:
                bufferk.append(CACHEKEY_GROUPINFO_LIST);
                break;
        }
        return bufferk.toString();
    }
}
