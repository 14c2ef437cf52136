/*
 * Keeps a static catalog of tool entries whose names come from string resources, and turns a
 * tool's display name into an activity class name or an icon drawable. The static block fills the
 * catalog from DataManager's context when the class is first used, so that context must be ready
 * before then. getVisibleTools copies the catalog, drops entries based on the target user name and
 * a stored shield switch, then pads it to a multiple of four. Both lookups compare the given name
 * with resource strings read at call time and return null or 0 when nothing matches.
 */
package melvilix.tool;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.bean.ToolBean;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class FcToolConfig {
    /**
     * 预算
     */
    public static final int BUDGET_NAME_ID = R.string.melvilix_budget_name;
    /**
     * 直播推广
     */
    public static final int LIVE_PROMOTION_NAME_ID = R.string.live_promotion_name;
    /**
     * 否定屏蔽
     */
    public static final int SHIELD_TITLE_ID=R.string.shield_title;
    /**
     * 智能优词
     */
    public static final int INTELLECT_TITLE_ID = R.string.intellect_title;
    /**
     * 搜词报告
     */
    public static final int SEARCH_KEY_TITLE_ID = R.string.search_key_title;
    /**
     * 数据报告
     */
    public static final int DATA_CENTER_NAME_ID = R.string.data_center_name;
    /**
     * 修改地域
     */
    public static final int CHOICE_LOCATION_ID = R.string.choice_location;
    /**
     * 打包一锁双标
     */
    public static final int PACKAGE_YSSB_NAME_ID=R.string.package_yssb_name;


    /**
     * Name of the padding entries that getVisibleTools appends to reach a multiple of four.
     */
    public static final String BLANK_TOOL = "blankTool";

    /**
     * Shared and mutable; getVisibleTools only reads it, and returns an empty list when it is null
     * or empty.
     */
    public static List<ToolBean> tools = new ArrayList<ToolBean>();

    static {
        // Seven entries are added in this order, which getVisibleTools keeps; the intellect title
        // is not among them although both lookups still recognise it.
        Context context = DataManager.getInstance().getContext();

        ToolBean budget = new ToolBean();
        budget.toolName = context.getString(BUDGET_NAME_ID);
        budget.value = "";
        tools.add(budget);

        ToolBean livePromotion = new ToolBean();
        livePromotion.toolName = context.getString(LIVE_PROMOTION_NAME_ID);
        tools.add(livePromotion);

        ToolBean shield = new ToolBean();
        shield.toolName = context.getString(SHIELD_TITLE_ID);
        tools.add(shield);

        ToolBean ysxShibie = new ToolBean();
        ysxShibie.toolName = context.getString(PACKAGE_YSSB_NAME_ID);
        tools.add(ysxShibie);

        ToolBean searchKeyReport = new ToolBean();
        searchKeyReport.toolName = context.getString(SEARCH_KEY_TITLE_ID);
        tools.add(searchKeyReport);


        ToolBean dataReport = new ToolBean();
        dataReport.toolName = context.getString(DATA_CENTER_NAME_ID);
        tools.add(dataReport);

        ToolBean region = new ToolBean();
        region.toolName = context.getString(CHOICE_LOCATION_ID);
        tools.add(region);
    }

    /**
     * Besides mapping the name, each match logs its own stat event before returning; an empty or
     * unknown name returns null without logging.
     */
    public static final String getActivityClassName(String tool) {
        if (TextUtils.isEmpty(tool)) return null;

        Context context = DataManager.getInstance().getContext();

        if (context.getString(BUDGET_NAME_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_edit_budget));
            return "com.baidu.umbrella.ui.activity.FcBudgetDayActivity";
        } else if (context.getString(SHIELD_TITLE_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_shield));
            return "com.baidu.melvilix.mobile.ui.shield.ShieldHomeActivity";
        } else if (context.getString(INTELLECT_TITLE_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_add_good_word));
            return "com.baidu.melvilix.mobile.ui.IntellectView";
        }else if (context.getString(CHOICE_LOCATION_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_edit_region));
            return "com.baidu.melvilix.mobile.ui.RegionPromotionView";
        } else if (context.getString(SEARCH_KEY_TITLE_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_search_reports));
            return "com.baidu.melvilix.mobile.ui.searchkeyreport.SearchKeyReportActivity";
        } else if (context.getString(DATA_CENTER_NAME_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_data_report));
            return "com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity";
        }else if (context.getString(LIVE_PROMOTION_NAME_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_promotion_live));
            return "com.baidu.melvilix.mobile.ui.LivePromotionView";
        }
        else if (context.getString(PACKAGE_YSSB_NAME_ID).equals(tool)) {
            StatWrapper.onEvent(context,context.getString(R.string.fc_new_url_distinguish));
            return "com.baidu.melvilix.mobile.ui.UrlDistinguishIntroduction";
        }

        return null;
    }



    public static List<ToolBean> getVisibleTools() {
        List<ToolBean> visibleTools = new ArrayList<>();
        Context context = DataManager.getInstance().getContext();
        // True when no target user name is set; only then does the live promotion entry stay
        // visible.
        boolean isTest = TextUtils.isEmpty(DataManager.getInstance().getTargetUserName());
        // 否定屏蔽开关控制
        String shieldSwitch = SharePreferencesUtil.getString(DataManager.getInstance().getContext(), SharePreferencesUtil.KeyEnum.SHIELD_SWITCH, null);

        if (tools == null || tools.size() == 0) {
            return visibleTools;
        }

        for (int i = 0; i < tools.size(); i ++) {
            ToolBean tool = tools.get(i);
            // Each entry is added first and removed afterwards if filtered, so a null entry stays
            // in the result and counts toward the padding.
            visibleTools.add(tool);
            if (tool == null) {
                continue;
            }

            // The shield check sits in the else branch, so it runs only for entries not already
            // removed; it drops the shield entry only when the stored switch is exactly the string
            // false, and a missing switch keeps it.
            if (!isTest && tool.toolName.equals(context.getString(LIVE_PROMOTION_NAME_ID))) {
                // 指定了目标用户时不展示直播推广
                visibleTools.remove(tool);
            } else if(shieldSwitch != null) {
                //若服务器返回关闭否定屏蔽开关 则屏蔽该功能
                if (shieldSwitch.equals("false") && tool.toolName.equals(context.getString(SHIELD_TITLE_ID))) {
                    LogUtil.D("FCToolsConstant", "not add TOOL_SHIELD ");
                    visibleTools.remove(tool);
                }
            }
        }

        // 补全到可以被4整除的数
        if (visibleTools.size() % 4 != 0) {
            // Example: keeping all seven entries gives 7 % 4 = 3, so one blank is added; dropping
            // live promotion gives 6 and two blanks; dropping shield too gives 5 and three blanks,
            // each ending at eight.
            int count = 4 - (visibleTools.size() % 4);
            // One placeholder object is created and the same instance is appended count times.
            ToolBean blank = new ToolBean();
            blank.toolName = BLANK_TOOL;

            for (int i = 0; i < count; i ++) {
                visibleTools.add(blank);
            }
        }
        return visibleTools;
    }

    /**
     * Returns 0 for an empty or unknown name, which covers the blank padding entries unless a
     * resource string equals the marker; 0 is never a valid resource id.
     */
    public static final int getToolIcon(String tool) {
        if (TextUtils.isEmpty(tool)) return 0;

        Context context = DataManager.getInstance().getContext();
        if (context.getString(BUDGET_NAME_ID).equals(tool)) {
            return R.drawable.yusuan;
        } else if (context.getString(LIVE_PROMOTION_NAME_ID).equals(tool)) {
            return R.drawable.tool_live_promotion;
        } else if (context.getString(SHIELD_TITLE_ID).equals(tool)) {
            return R.drawable.tool_shield_selector;
        } else if (context.getString(SEARCH_KEY_TITLE_ID).equals(tool)) {
            return R.drawable.tool_searchkey_report;
        } else if (context.getString(DATA_CENTER_NAME_ID).equals(tool)) {
            return R.drawable.tool_data_report;
        } else if (context.getString(CHOICE_LOCATION_ID).equals(tool)) {
            return R.drawable.region;
        } else if (context.getString(PACKAGE_YSSB_NAME_ID).equals(tool)) {
            return R.drawable.tool_shibie;
        }else if (context.getString(INTELLECT_TITLE_ID).equals(tool)) {
            return R.drawable.tool_add_better_word_selector;
        }
        return 0;
    }

}
