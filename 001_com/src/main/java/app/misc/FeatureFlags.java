/*
 * Decides what the home screen shows for each product line and turns server responses into the
 * card and list models that its views draw. Feed authority is stored per account through
 * ReportUtils, keyed by the UCID that DataManager reports, and each check reads that store again.
 * It must therefore be saved with setFeedAuthority before buildListItems or buildSmartTabItems
 * run, or the feed tab, feed plans and feed tab name are left out. Both list builders read one
 * HomeSmartTabCard and share the data, clue, plan and advice card helpers. The remaining helpers
 * map task-hub tasks to ItemData, merge advice outlines from two responses into one, and run a
 * text countdown.
 */
package app.misc;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.baidu.clue.bean.ClueResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.ReportBaseResponse;
import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceNewResponse;
import com.baidu.umbrella.bean.GetOptimizationAdviceOutlineResponse;
import com.baidu.umbrella.bean.HomeMainListItem;
import com.baidu.umbrella.bean.HomeMainProductTabBean;
import com.baidu.umbrella.bean.HomeSmartTabCard;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.umbrella.bean.TaskHubCardGetTasksResponse;
import com.baidu.umbrella.ui.fragment.main.HomeProductFragment;
import com.baidu.umbrella.widget.cardview.CardData;
import com.baidu.umbrella.widget.cardview.ItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util2.FeedFilterUtils;
import card.CardCallback;
import report.util.ReportUtils;

/**
 * 首页等处按账户开通的产品决定的开关：信息流权限（按账户保存，见 ReportUtils 的 feed_authority_key），
 * 以及首页产品页签与产品线的对应（页签 0 账户、1 搜索推广、2 信息流；产品线 0、3、422）。
 */
public class FeatureFlags {

    /**
     * Product line codes; any code other than 3 or 422 is treated as the account by getTabIndex,
     * getProductName and buildCardData.
     */
    public static final int PRODUCT_ACCOUNT = 0;
    public static final int PRODUCT_FC = 3;
    public static final int PRODUCT_FEED = 422;

    private static final int TAB_APP = 0;
    private static final int TAB_FC = 1;
    private static final int TAB_FEED = 2;

    /**
     * Nothing is cached here: each call asks DataManager again, so after an account switch the
     * authority helpers below read the new account's record.
     */
    private static long getUcid() {
        return DataManager.getInstance().getUCID();
    }

    /**
     * 当前账户有信息流权限
     */
    public static boolean hasFeedAuthority() {
        return ReportUtils.isFeedAuthorized(getUcid());
    }

    /**
     * 当前账户的信息流权限已查过（有或没有）
     */
    public static boolean isFeedAuthorityChecked() {
        return ReportUtils.hasFeedAuthorityRecord(getUcid());
    }

    /**
     * 保存服务端返回的信息流权限：0 没有，其他值为有
     */
    public static void setFeedAuthority(int hasRole) {
        // Any nonzero role, such as 2 or -1, is saved as 1, so the stored value is only ever 0 or
        // 1.
        ReportUtils.saveFeedAuthority(hasRole == 0 ? 0 : 1, getUcid());
    }

    /**
     * Gives the same result as hasFeedAuthority; the three role methods below only delegate.
     */
    public static boolean hasFeedRole() {
        return hasFeedAuthority();
    }

    public static boolean isFeedRoleChecked() {
        return isFeedAuthorityChecked();
    }

    public static void saveFeedRole(int hasRole) {
        setFeedAuthority(hasRole);
    }

    /**
     * 显示信息流的内容（页签、消息、预算）
     */
    public static boolean isFeedEnabled() {
        // Gates the feed tab name in buildListItems, the feed tab in buildSmartTabItems and the
        // feed plan rows in both.
        return hasFeedAuthority();
    }

    /**
     * 已知当前账户只有搜索推广；权限未查过时不算
     */
    public static boolean isFcOnly() {
        // Before any value is saved this is false, so an account whose authority was never fetched
        // is not treated as search-only; it turns true only once a 0 has been saved.
        return isFeedAuthorityChecked() && !hasFeedAuthority();
    }

    /**
     * 首页产品页签对应的产品线
     */
    public static int getProductType(int tabIndex) {
        // Unknown positions fall back to the account, e.g. tab 2 gives 422 and tab 5 gives 0.
        switch (tabIndex) {
            case TAB_FC:
                return PRODUCT_FC;
            case TAB_FEED:
                return PRODUCT_FEED;
            default:
                return PRODUCT_ACCOUNT;
        }
    }

    /**
     * 产品线对应的首页产品页签
     */
    public static int getTabIndex(int productCode) {
        // Inverse of getProductType for 0, 3 and 422; any other code, e.g. 7, gives tab 0.
        switch (productCode) {
            case PRODUCT_FC:
                return TAB_FC;
            case PRODUCT_FEED:
                return TAB_FEED;
            default:
                return TAB_APP;
        }
    }

    /**
     * 产品线的名称，用于统计
     */
    public static String getProductName(int productCode) {
        // Any code other than 3 or 422 gets the account name, which is also the title of the
        // account tab and its cards.
        switch (productCode) {
            case PRODUCT_FC:
                return "搜索推广";
            case PRODUCT_FEED:
                return "信息流推广";
            default:
                return "账户";
        }
    }

    // ---- 首页列表 ----

    /**
     * 首页列表：顶部余额在第 0 项（onProphetLoaded 只刷新第 0 项），之后是页签与当前页签的卡片
     */
    public static List<HomeMainListItem> buildListItems(HomeSmartTabCard card) {
        // A null card gives an empty list with no balance row, so a caller that relies on item 0
        // must check for an empty list.
        List<HomeMainListItem> items = new ArrayList<HomeMainListItem>();
        if (card == null) {
            return items;
        }
        // The card's selected tab decides which product's data, plans and advice fill the rest of
        // the list.
        int tabIndex = card.currentProductTabIndex;
        int productCode = getProductType(tabIndex);

        items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_BALANCE_ID, card.topBean));
        items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_BALANCE_BOTTOM_SHAPE_ID, null));
        // Boolean.TRUE.equals treats a null showAccountTip as false.
        if (Boolean.TRUE.equals(card.showAccountTip)) {
            items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_TIP_ID, null));
        }
        if (EmptyUtils.notEmpty(card.ads)) {
            items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_BANNER_ID, card.ads));
        }
        if (EmptyUtils.notEmpty(card.appInfos)) {
            HomeMainListItem services = new HomeMainListItem(HomeMainListItem.HOME_LIST_MORE_SERVICE_ID,
                    new ArrayList<LocalAppInfo>(card.appInfos));
            services.tabIndex = tabIndex;
            items.add(services);
        }
        if (card.taskHubCardTasks != null) {
            // Each task row carries the card-wide coin total; a null task list, or one holding
            // only null tasks, adds no task row.
            ArrayList<ItemData> tasks = parseTaskItems(card.taskHubCardTasks.data);
            if (!tasks.isEmpty()) {
                for (ItemData task : tasks) {
                    task.totalCoins = card.totalCoin;
                }
                items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_FC_TASK_HUB_ID, tasks));
            }
        }
        if (card.isShowFcSxtProject) {
            items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_FC_SXT_PROJECT_ID, null));
        }

        // There are always three names, so positions match tab indexes 0, 1 and 2; the feed slot
        // holds an empty string rather than being dropped, which keeps index 2 meaning feed.
        HomeMainProductTabBean tabBean = new HomeMainProductTabBean();
        tabBean.tabNames.add(getProductName(PRODUCT_ACCOUNT));
        tabBean.tabNames.add(getProductName(PRODUCT_FC));
        // 没有信息流时页签名为空，页签隐藏
        tabBean.tabNames.add(isFeedEnabled() ? getProductName(PRODUCT_FEED) : "");
        tabBean.selectedIndex = tabIndex;
        items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_PRODUCT_TAB_ID, tabBean));

        // Data card for the selected product; tab 0 goes through buildCardData's fallback, so it
        // can show search or feed data when the card has no account data.
        HomeMainListItem dataItem = new HomeMainListItem(HomeMainListItem.HOME_LIST_TODAY_DATA_ID,
                buildCardData(card, productCode));
        dataItem.tabIndex = tabIndex;
        items.add(dataItem);

        // The clue card appears only under the account tab, right after the data card.
        if (productCode == PRODUCT_ACCOUNT) {
            CardData clue = buildClueCard(card.clubData);
            if (clue != null) {
                items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_CLUE_ID, clue));
            }
        }

        // Account tab: three search rows, then three feed rows if feed is enabled (six in all).
        // Search tab: three search rows. Feed tab: three feed rows, or none when feed is disabled,
        // yet the plan card is still added.
        ArrayList<ItemData> plans = new ArrayList<ItemData>();
        if (productCode != PRODUCT_FEED) {
            plans.addAll(buildPlanItems(card.fcPlans, PRODUCT_FC));
        }
        if (productCode != PRODUCT_FC && isFeedEnabled()) {
            plans.addAll(buildPlanItems(card.feedPlans, PRODUCT_FEED));
        }
        items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_PLAN_OVERVIEW_ID,
                new CardData(getProductName(productCode), plans, CardCallback.PRODUCT_PLAN, productCode, 0)));

        // buildAdviceItems filters advice to the selected product; the advice row is skipped when
        // nothing is left.
        ArrayList<ItemData> advices = buildAdviceItems(card.fcAdvices, productCode);
        if (!advices.isEmpty()) {
            items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_ADVICE_ID,
                    new CardData(null, advices, null)));
        }
        // The course row comes last and only when the card has courses.
        if (EmptyUtils.notEmpty(card.courseList)) {
            items.add(new HomeMainListItem(HomeMainListItem.HOME_LIST_EDU_ID, card.courseList));
        }
        return items;
    }

    /**
     * 新版首页的产品页签：账户、搜索推广，有信息流时加信息流。每个页签的 bundle 带其产品线、卡片（数据、
     * 账户页签的线索、计划、优化建议）和服务入口，由 HomeProductFragment 读取
     */
    public static List<SmartTabItem> buildSmartTabItems(HomeSmartTabCard card) {
        // A null card yields no tabs.
        List<SmartTabItem> tabs = new ArrayList<SmartTabItem>();
        if (card == null) {
            return tabs;
        }
        // Tabs are added in tab-index order, so position 2 exists only when feed is enabled, and
        // then it matches TAB_FEED.
        List<Integer> products = new ArrayList<Integer>();
        products.add(PRODUCT_ACCOUNT);
        products.add(PRODUCT_FC);
        if (isFeedEnabled()) {
            products.add(PRODUCT_FEED);
        }
        for (int productCode : products) {
            // For each tab the cards are ordered data, clue (account tab only, and only when
            // shown), plan, then advice when there is any.
            ArrayList<CardData> cards = new ArrayList<CardData>();
            cards.add(buildCardData(card, productCode));
            if (productCode == PRODUCT_ACCOUNT) {
                CardData clue = buildClueCard(card.clubData);
                if (clue != null) {
                    cards.add(clue);
                }
            }
            // Same plan rules as buildListItems: six, three or three rows depending on the tab,
            // with feed rows only when feed is enabled.
            ArrayList<ItemData> plans = new ArrayList<ItemData>();
            if (productCode != PRODUCT_FEED) {
                plans.addAll(buildPlanItems(card.fcPlans, PRODUCT_FC));
            }
            if (productCode != PRODUCT_FC && isFeedEnabled()) {
                plans.addAll(buildPlanItems(card.feedPlans, PRODUCT_FEED));
            }
            cards.add(new CardData(getProductName(productCode), plans, CardCallback.PRODUCT_PLAN, productCode, 0));
            ArrayList<ItemData> advices = buildAdviceItems(card.fcAdvices, productCode);
            if (!advices.isEmpty()) {
                cards.add(new CardData(null, advices, CardCallback.PRODUCT_ADVICE));
            }
            Bundle bundle = new Bundle();
            bundle.putInt(HomeProductFragment.EXTRA_PRODUCT_CODE, productCode);
            bundle.putParcelableArrayList(HomeProductFragment.EXTRA_PRODUCT_DATA, cards);
            // The service entry is put whenever appInfos is non-null, even when it is empty,
            // whereas buildListItems needs a non-empty list.
            if (card.appInfos != null) {
                bundle.putParcelableArrayList(HomeProductFragment.EXTRA_MORE_SERVICE_DATA,
                        new ArrayList<LocalAppInfo>(card.appInfos));
            }
            tabs.add(new SmartTabItem(getProductName(productCode), bundle));
        }
        return tabs;
    }

    /**
     * 数据卡片（列表项 4）。type 为 3 或 422 时取该产品线的数据；其他值取卡片中有数据的那一个产品线，
     * 都没有时为账户。position 为该卡片的时间开关（1 为与上周同期对比）
     */
    public static CardData buildCardData(HomeSmartTabCard card, int type) {
        // card must not be null; both list builders check this first. For any type other than 3 or
        // 422 the product is the first one with a summary or an index, checked in the order
        // account, search, feed; e.g. type 0 with only fcReportIndexBean set becomes 3, and with
        // nothing set it stays 0.
        int productCode = type;
        if (productCode != PRODUCT_FC && productCode != PRODUCT_FEED) {
            if (card.appAccountDetailResponse != null || card.accountReportIndexBean != null) {
                productCode = PRODUCT_ACCOUNT;
            } else if (card.fcAccountDetailResponse != null || card.fcReportIndexBean != null) {
                productCode = PRODUCT_FC;
            } else if (card.feedAccountDetailResponse != null || card.feedReportIndexBean != null) {
                productCode = PRODUCT_FEED;
            } else {
                productCode = PRODUCT_ACCOUNT;
            }
        }
        ReportBaseResponse.SummaryData summary;
        ReportIndexBean index;
        String switchKey;
        // Each product reads its own summary, column config and preference key prefix.
        if (productCode == PRODUCT_FC) {
            summary = card.fcAccountDetailResponse;
            index = card.fcReportIndexBean;
            switchKey = "home_fc_card_time_switch_";
        } else if (productCode == PRODUCT_FEED) {
            summary = card.feedAccountDetailResponse;
            index = card.feedReportIndexBean;
            switchKey = "home_feed_card_time_switch_";
        } else {
            summary = card.appAccountDetailResponse;
            index = card.accountReportIndexBean;
            switchKey = "home_all_card_time_switch_";
        }
        // The comparison switch is stored per product and per account as prefix plus UCID; without
        // a context it is off, which gives position 0.
        Context context = DataManager.getInstance().getContext();
        boolean week = context != null
                && SharePreferencesUtil.getBoolean(context, switchKey + Utils.getUcid(context), false);

        ArrayList<ItemData> items = new ArrayList<ItemData>();
        // With no index config the card is still returned, only without items.
        if (index != null && index.customColumns != null) {
            // A missing summary leaves every value null and passes null ratios to formatRatio,
            // while the column names still show.
            Map<String, String> values = summary == null ? null
                    : FeedFilterUtils.formatReportData(summary.sourceInfo, index.columnConfigs);
            Map<String, String> ratios = summary == null ? null : summary.changeRatio;
            // One item per non-empty column, in customColumns order; the label is the configured
            // columnText, or else the raw column key.
            for (String column : index.customColumns) {
                if (TextUtils.isEmpty(column)) {
                    continue;
                }
                ReportIndexResponse.ColumnInfo info = index.columnConfigs == null ? null : index.columnConfigs.get(column);
                String name = info == null || TextUtils.isEmpty(info.columnText) ? column : info.columnText;
                String value = values == null ? null : values.get(column);
                items.add(new ItemData(value, name, null, -1, false, ReportUtils.formatRatio(ratios, column)));
            }
        }
        return new CardData(getProductName(productCode), items, CardCallback.PRODUCT_DATA, productCode, week ? 1 : 0);
    }

    /**
     * 线索卡片：没有线索数据或服务端不要求展示时为 null
     */
    private static CardData buildClueCard(ClueResponse clue) {
        // Only the first clue entry is read, and it must have isShow equal to 1; any other value,
        // e.g. 0, hides the card.
        if (clue == null || EmptyUtils.isEmpty(clue.data) || clue.data.get(0) == null
                || clue.data.get(0).isShow != 1) {
            return null;
        }
        ClueResponse.ClueResponseBean bean = clue.data.get(0);
        ArrayList<ItemData> items = new ArrayList<ItemData>();
        // Today, yesterday and total counts, in that order; the total is labelled with the
        // seven-day name.
        items.add(new ItemData(String.valueOf(bean.todayClueCount), ItemData.ITEM_NAME_CLUE_TODAY, true));
        items.add(new ItemData(String.valueOf(bean.yesterdayClueCount), ItemData.ITEM_NAME_CLUE_YESTERDAY, true));
        items.add(new ItemData(String.valueOf(bean.totalClueCount), ItemData.ITEM_NAME_CLUE_SEVEN_DAYS, true));
        return new CardData("线索", items, CardCallback.PRODUCT_CLUB, true);
    }

    /**
     * 计划状态统计（1 有效，5 超预算，2 暂停）变为计划卡片的三项；没有统计时显示 "--"
     */
    private static List<ItemData> buildPlanItems(SparseIntArray plans, int productCode) {
        // The order is status 1, 5, 2. A null array makes every value null, while a status absent
        // from a non-null array gives "0".
        List<ItemData> items = new ArrayList<ItemData>();
        items.add(new ItemData(planCount(plans, 1), ItemData.ITEM_NAME_PLAN_ON, true, productCode));
        items.add(new ItemData(planCount(plans, 5), ItemData.ITEM_NAME_PLAN_BUDGET, true, productCode));
        items.add(new ItemData(planCount(plans, 2), ItemData.ITEM_NAME_PLAN_PAUSE, true, productCode));
        return items;
    }

    private static String planCount(SparseIntArray plans, int status) {
        // e.g. plans {1:4, 2:1} gives "4" for status 1, "0" for 5 and "1" for 2.
        return plans == null ? null : String.valueOf(plans.get(status, 0));
    }

    /**
     * 优化建议：搜索推广页签只取搜索建议，信息流页签只取信息流建议，账户页签两者都取
     */
    private static ArrayList<ItemData> buildAdviceItems(GetOptimizationAdviceOutlineResponse outline, int productCode) {
        // For each Data entry, search advice is appended before feed advice; no duplicate check
        // happens here.
        ArrayList<ItemData> items = new ArrayList<ItemData>();
        if (outline == null || outline.data == null) {
            return items;
        }
        for (GetOptimizationAdviceOutlineResponse.Data data : outline.data) {
            if (data == null) {
                continue;
            }
            // Tab 0 passes both checks and so gets both lists.
            if (productCode != PRODUCT_FEED) {
                addAdviceItems(items, data.searchAdvices, PRODUCT_FC);
            }
            if (productCode != PRODUCT_FC) {
                addAdviceItems(items, data.feedAdvices, PRODUCT_FEED);
            }
        }
        return items;
    }

    private static void addAdviceItems(List<ItemData> items, List<GetOptimizationAdviceOutlineResponse.BaseAdvices> advices,
            int product) {
        if (advices == null) {
            return;
        }
        for (GetOptimizationAdviceOutlineResponse.BaseAdvices advice : advices) {
            if (advice == null) {
                continue;
            }
            ItemData item = new ItemData();
            // adviceProduct records which list the advice came from (3 or 422); productLine is
            // copied as the server sent it.
            item.adviceProduct = product;
            item.adviceId = advice.adviceId;
            item.adviceKey = advice.adviceKey;
            item.productLine = advice.productLine;
            item.adviceName = advice.adviceName;
            item.improveDesc = advice.improveDesc;
            item.totalCount = advice.totalCount;
            item.showDetail = advice.showDetail;
            item.operations = advice.operations;
            item.effect = advice.effect;
            items.add(item);
        }
    }

    /**
     * 建议卡片的列表：去掉空项和要求更高客户端版本（showDetail.minVersion）的建议
     */
    public static ArrayList<ItemData> buildAdviceList(List<ItemData> items, Context context) {
        ArrayList<ItemData> list = new ArrayList<ItemData>();
        // Null input gives an empty list; a null context turns off the version check, so every
        // non-null item passes.
        if (items == null) {
            return list;
        }
        for (ItemData item : items) {
            if (item == null) {
                continue;
            }
            // Items without showDetail are always kept.
            if (item.showDetail != null && context != null
                    && !Utils.checkMinVersion(context, item.showDetail.minVersion)) {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 任务中心的任务变为任务卡片的各页；空项跳过，没有任务时为空列表
     */
    public static ArrayList<ItemData> parseTaskItems(List<TaskHubCardGetTasksResponse.Response> tasks) {
        // Null input gives an empty list; the output keeps the input order.
        ArrayList<ItemData> items = new ArrayList<ItemData>();
        if (tasks == null) {
            return items;
        }
        for (TaskHubCardGetTasksResponse.Response task : tasks) {
            if (task == null) {
                continue;
            }
            ItemData item = new ItemData();
            item.taskId = task.taskId;
            item.taskTitle = task.title;
            item.taskDesc = task.desc;
            item.taskType = task.taskType;
            item.rewards = task.rewards;
            item.rewardType = task.rewardType;
            item.rewardLimit = task.rewardLimit;
            item.rewardsData = task.rewardsData;
            item.userStartTime = task.userStartTime;
            item.taskDuration = task.taskDuration;
            item.endTime = task.endTime;
            item.deadline = task.getTaskDeadLine();
            item.deadlineByDay = task.getTaskDeadLineByDay();
            item.taskRemainDay = task.getRemainDay();
            item.taskStatus = task.status;
            item.threshold = task.threshold;
            item.taskIndicator = task.taskIndicator;
            // The (int) cast narrows indicatorCurrent.
            item.indicatorCurrent = (int) task.indicatorCurrent;
            item.peerRate = task.competition;
            // A missing sub-task list counts as 0 sub-tasks.
            item.totalTasks = task.subTasks == null ? 0 : task.subTasks.size();
            item.completedTasks = task.getCompletedTaskCount();
            // Fields from estimateData, reportData and extConfig keep ItemData's defaults when
            // their block is null.
            if (task.estimateData != null) {
                item.taskPreClick = task.estimateData.click;
                item.taskPreTrans = task.estimateData.conversions;
                item.estimateCoupon = task.estimateData.estimateCoupon;
            }
            if (task.reportData != null) {
                item.taskPostClick = task.reportData.click;
                item.taskPostTrans = task.reportData.conversions;
                item.cashAfterAddTask = task.reportData.cashAfterAddTask;
                item.inviteUsers = task.reportData.inviteUsers;
            }
            if (task.extConfig != null) {
                item.descDetail = task.extConfig.descDetail;
                item.couponConfigs = task.extConfig.couponConfig;
                item.rewardCash = task.extConfig.rewardCash;
                // indicators is created only when stages exist, and null stages are skipped, so it
                // can be shorter than stages.
                if (task.extConfig.stages != null) {
                    item.indicators = new ArrayList<Integer>();
                    for (TaskHubCardGetTasksResponse.Stage stage : task.extConfig.stages) {
                        if (stage != null) {
                            item.indicators.add(stage.indicator);
                        }
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * 在 textView 中倒计时：每 interval 毫秒显示一次 hint 加剩余时间（时:分:秒），结束时只留 hint。
     * remainTime 为剩余秒数；不大于 0 时不计时，返回 null。position 记在 textView 的 tag 上
     */
    public static CountDownTimer startCountDown(CountDownTimer timer, int position, final TextView textView,
            final String hint, long interval, int remainTime) {
        // The old timer is cancelled before any early return, so the caller should keep the return
        // value, which is null whenever no new timer runs.
        if (timer != null) {
            timer.cancel();
        }
        if (textView == null) {
            return null;
        }
        // The tag is set even when no countdown starts.
        textView.setTag(position);
        final String prefix = hint == null ? "" : hint;
        // Zero or negative time shows only the hint, at once.
        if (remainTime <= 0) {
            textView.setText(prefix);
            return null;
        }
        // Multiplying by 1000L keeps the millisecond total in long; e.g. remainTime 90061 gives
        // 90061000 ms, and a tick with 90061 s left shows 25:01:01, since hours are not wrapped at
        // 24.
        CountDownTimer countDown = new CountDownTimer(remainTime * 1000L, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the partial second, so 1999 ms left shows 00:00:01.
                long seconds = millisUntilFinished / 1000L;
                textView.setText(prefix + String.format(Locale.CHINA, "%02d:%02d:%02d",
                        seconds / 3600, (seconds % 3600) / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                textView.setText(prefix);
            }
        };
        // The timer starts here; passing it back as timer on the next call cancels it.
        countDown.start();
        return countDown;
    }

    // ---- 优化建议概况：概况接口与搜索推广建议接口两路返回的合并 ----

    /**
     * 搜索推广建议（新接口）转为概况的建议项；response 为空时为空列表
     */
    public static List<GetOptimizationAdviceOutlineResponse.BaseAdvices> convertFcAdvice(
            GetFcOptimizationAdviceNewResponse response) {
        // A null response or null data gives an empty list, and null entries are skipped.
        List<GetOptimizationAdviceOutlineResponse.BaseAdvices> list =
                new ArrayList<GetOptimizationAdviceOutlineResponse.BaseAdvices>();
        if (response == null || response.data == null) {
            return list;
        }
        for (GetFcOptimizationAdviceNewResponse.Data data : response.data) {
            if (data == null) {
                continue;
            }
            GetOptimizationAdviceOutlineResponse.BaseAdvices advice = new GetOptimizationAdviceOutlineResponse.BaseAdvices();
            advice.adviceId = data.adviceId;
            advice.adviceKey = data.adviceKey;
            advice.adviceName = data.adviceName;
            // Fields are renamed: logicDesc becomes improveDesc, and totalCount is
            // attributes.materialCount, or 0 without attributes.
            advice.improveDesc = data.logicDesc;
            advice.productLine = data.productLine;
            advice.operations = data.operations;
            advice.totalCount = data.attributes == null ? 0 : data.attributes.materialCount;
            // effect stays unset without an effectMap; otherwise each non-null value becomes one
            // Effect, in the map's iteration order.
            if (data.effect != null && data.effect.effectMap != null) {
                advice.effect = new ArrayList<GetOptimizationAdviceOutlineResponse.Effect>();
                for (GetFcOptimizationAdviceNewResponse.EffectValue value : data.effect.effectMap.values()) {
                    if (value == null) {
                        continue;
                    }
                    GetOptimizationAdviceOutlineResponse.Effect effect = new GetOptimizationAdviceOutlineResponse.Effect();
                    effect.desc = value.desc;
                    effect.value = value.value;
                    effect.unit = value.unit;
                    advice.effect.add(effect);
                }
            }
            list.add(advice);
        }
        return list;
    }

    /**
     * 搜索推广建议包成概况返回（一个 Data，建议放在 searchAdvices）；null 得到没有建议的概况
     */
    public static GetOptimizationAdviceOutlineResponse toOutlineResponse(
            List<GetOptimizationAdviceOutlineResponse.BaseAdvices> searchAdvices) {
        // The given list is used as is, not copied; feedAdvices is always a new empty list.
        GetOptimizationAdviceOutlineResponse response = new GetOptimizationAdviceOutlineResponse();
        GetOptimizationAdviceOutlineResponse.Data data = new GetOptimizationAdviceOutlineResponse.Data();
        data.searchAdvices = searchAdvices == null
                ? new ArrayList<GetOptimizationAdviceOutlineResponse.BaseAdvices>() : searchAdvices;
        data.feedAdvices = new ArrayList<GetOptimizationAdviceOutlineResponse.BaseAdvices>();
        response.data = new ArrayList<GetOptimizationAdviceOutlineResponse.Data>();
        response.data.add(data);
        return response;
    }

    /**
     * 两份概况合并为一份（一个 Data）：先 first 后 second，同一列表中重复的建议 id 只留第一条。
     * 两份都为 null 时为 null；参数不被修改
     */
    public static GetOptimizationAdviceOutlineResponse mergeOutline(GetOptimizationAdviceOutlineResponse first,
            GetOptimizationAdviceOutlineResponse second) {
        // If only one argument is null, the result still holds the other's advice, deduplicated.
        if (first == null && second == null) {
            return null;
        }
        GetOptimizationAdviceOutlineResponse.Data merged = new GetOptimizationAdviceOutlineResponse.Data();
        merged.searchAdvices = new ArrayList<GetOptimizationAdviceOutlineResponse.BaseAdvices>();
        merged.feedAdvices = new ArrayList<GetOptimizationAdviceOutlineResponse.BaseAdvices>();
        // The lists in first are added before those in second, so for a shared id the entry from
        // first wins.
        for (GetOptimizationAdviceOutlineResponse response : new GetOptimizationAdviceOutlineResponse[]{first, second}) {
            if (response == null || response.data == null) {
                continue;
            }
            for (GetOptimizationAdviceOutlineResponse.Data data : response.data) {
                if (data == null) {
                    continue;
                }
                addAdvices(merged.searchAdvices, data.searchAdvices);
                addAdvices(merged.feedAdvices, data.feedAdvices);
            }
        }
        // The result always has exactly one Data, even when no input had any.
        GetOptimizationAdviceOutlineResponse result = new GetOptimizationAdviceOutlineResponse();
        result.data = new ArrayList<GetOptimizationAdviceOutlineResponse.Data>();
        result.data.add(merged);
        return result;
    }

    /**
     * A linear scan compares adviceId with ==, and duplicates inside from are dropped too. Search
     * and feed lists are checked separately, so one id can sit in both; e.g. to [7] with from [7,
     * 9, 9] leaves to [7, 9].
     */
    private static void addAdvices(List<GetOptimizationAdviceOutlineResponse.BaseAdvices> to,
            List<GetOptimizationAdviceOutlineResponse.BaseAdvices> from) {
        if (from == null) {
            return;
        }
        for (GetOptimizationAdviceOutlineResponse.BaseAdvices advice : from) {
            if (advice == null) {
                continue;
            }
            boolean exists = false;
            for (GetOptimizationAdviceOutlineResponse.BaseAdvices added : to) {
                if (added.adviceId == advice.adviceId) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                to.add(advice);
            }
        }
    }
}
