/*
 * Static helpers for a data-center report screen. They turn a selected time-range tab into a pair
 * of epoch-millisecond bounds, build sorted product rows from a product-code map, and launch the
 * per-product report activity. They also format numbers for display and send click-statistics
 * events through StatWrapper. Both range methods start from getToday0Calendar, so truncated bounds
 * sit at local midnight in a Monday-first week. For the same arguments, getStartEndTimeForPreRange
 * returns the matching span one period earlier than getStartEndTime does.
 * startSubProductDataActivity shifts the range index by one for the MELVILIX code, while
 * addMobileStaticsTimeTab shifts the tab index for every other code.
 */
package com.baidu.datacenter.commom;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.datacenter.bean.ProductListItem;
import com.baidu.datacenter.ui.activity.SubProductDataReportActivity;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DataCenterUtils {
    /**
     * Log tag; the range methods append ",devuser" to it for their debug lines.
     */
    private static final String TAG = "DataCenterUtils";

    /**
     * Placeholder the display formatters return for any negative input, which they treat as no
     * data.
     */
    private static final String DEFAULT_DATA_STRING = "--";
    private static final String MONEY = "￥"; // 货币符号

    /**
     * 根据类型（昨天、当天、7天内、上周、本月、上月）初始化startDate和endDate，结果截取到0点
     *
     * @param tabType
     *            当前统计时间
     * @param productCode
     *            当前产品code
     * @param getRatio
     *            true，获得的是环比时间； false，获得的是正常的时间
     * @return 第一个long值代表获取数据的开始时间，第二个long值代表获取数据的结束时间
     */
    public static Pair<Long, Long> getStartEndTime(final int tabType, final int productCode, boolean getRatio) {
        // Both bounds begin as today at 00:00:00.000 with Monday as first day of the week; each
        // case then moves them, and the TODAY case replaces endDate with an untruncated time.
        Calendar startDate = getToday0Calendar();
        Calendar endDate = getToday0Calendar();
        switch (tabType) {
        case DataCenterConstants.RANGE_TYPE_YESTERDAY:
            // In this branch start is yesterday 00:00 and end is today 00:00 minus one hour, i.e.
            // yesterday 23:00. Otherwise the range runs from seven days back to yesterday, the
            // same bounds as LAST_7_DAYS.
            if (getRatio || productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                // 环比或凤巢：只取一天的数据
                startDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.add(Calendar.HOUR_OF_DAY, -1);
            } else {
                startDate.add(Calendar.DAY_OF_YEAR, -7);
                endDate.add(Calendar.DAY_OF_YEAR, -1);
            }
            break;
        case DataCenterConstants.RANGE_TYPE_TODAY:
            // 实时
            endDate = Calendar.getInstance(); // 获取当前时间
            endDate.add(Calendar.HOUR_OF_DAY, -1); // 时间减1小时
            break;
        case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS:
            // Start is the seventh day back and end is yesterday, both at midnight, so today is
            // excluded.
            startDate.add(Calendar.DAY_OF_YEAR, -7);
            endDate.add(Calendar.DAY_OF_YEAR, -1);
            break;
        case DataCenterConstants.RANGE_TYPE_LAST_WEEK:
            // Stepping both back one week and then setting the weekday relies on the Monday week
            // start from getToday0Calendar: MONDAY lands on the first day of last week and SUNDAY
            // on its last day, not on the Sunday before it as a Sunday-first week would give.
            startDate.add(Calendar.WEEK_OF_YEAR, -1);
            endDate.add(Calendar.WEEK_OF_YEAR, -1);
            startDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            endDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);// 上周日
            break;
        case DataCenterConstants.RANGE_TYPE_THIS_MONTH:
            startDate.add(Calendar.MONTH, 0);
            // Start is the 1st of the current month and end is yesterday at midnight.
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.DAY_OF_MONTH, -1);
            break;
        case DataCenterConstants.RANGE_TYPE_LAST_MONTH:
            // Start is the 1st of the previous month. End is set to the 1st of this month and then
            // moved back one day, giving the last day of the previous month whatever its length,
            // 28 to 31 days.
            startDate.add(Calendar.MONTH, -1);
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.MONTH, 0);
            endDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.DAY_OF_MONTH, -1);
            break;
        default:
            // An unknown tabType yields (0, 0) and skips the debug log.
            return new Pair<Long, Long>(0L, 0L);
        }

        // When LogUtil.sDebug is set, both bounds are logged through Utils.DATA_FORMAT_YYYYMMDDHH.
        if (LogUtil.sDebug) {
            LogUtil.D(TAG + ",devuser", "getStartEndTime, rangeType=" + tabType
                    + ", " + "start="
                    + Utils.DATA_FORMAT_YYYYMMDDHH.format(new Date(startDate.getTimeInMillis())) + ", end="
                    + Utils.DATA_FORMAT_YYYYMMDDHH.format(new Date(endDate.getTimeInMillis())));
        }
        // The end of a multi-day range is the midnight that begins its last day, not the end of
        // that day; for LAST_7_DAYS the end is yesterday 00:00.
        return new Pair<Long, Long>(startDate.getTimeInMillis(), endDate.getTimeInMillis());
    }
    
    /**
     * Mirrors getStartEndTime case by case, shifting each range back one period for comparison,
     * and returns (0, 0) for unknown tab types.
     */
    public static Pair<Long, Long> getStartEndTimeForPreRange(final int tabType, final int productCode, boolean getRatio) {
        Calendar startDate = getToday0Calendar();
        Calendar endDate = getToday0Calendar();
        switch (tabType) {
        case DataCenterConstants.RANGE_TYPE_YESTERDAY:
            // In this branch start is two days back at 00:00 and end is yesterday 00:00 minus one
            // hour, i.e. the day before yesterday up to 23:00. Otherwise the range is 14 to 8 days
            // back, the seven days before the current seven-day range.
            if (getRatio || productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                // 环比或凤巢：只取一天的数据
                startDate.add(Calendar.DAY_OF_YEAR, -2);
                endDate.add(Calendar.DAY_OF_YEAR, -1);
                endDate.add(Calendar.HOUR_OF_DAY, -1);
            } else {
                startDate.add(Calendar.DAY_OF_YEAR, -14);
                endDate.add(Calendar.DAY_OF_YEAR, -8);
            }
            break;
        case DataCenterConstants.RANGE_TYPE_TODAY:
            // Yesterday from 00:00 up to one hour before the current clock time; at 14:25 that is
            // yesterday 00:00 to yesterday 13:25.
            startDate.add(Calendar.DAY_OF_YEAR, -1);
            endDate = Calendar.getInstance(); // 获取当前时间
            endDate.add(Calendar.DAY_OF_YEAR, -1); // 时间减1天
            endDate.add(Calendar.HOUR_OF_DAY, -1); // 时间减1小时
            break;
        case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS:
            startDate.add(Calendar.DAY_OF_YEAR, -14);
            endDate.add(Calendar.DAY_OF_YEAR, -8);
            break;
        case DataCenterConstants.RANGE_TYPE_LAST_WEEK:
            // Same Monday and Sunday placement as in getStartEndTime, but two weeks back, giving
            // the week before last.
            startDate.add(Calendar.WEEK_OF_YEAR, -2);
            endDate.add(Calendar.WEEK_OF_YEAR, -2);
            startDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            endDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            break;
        case DataCenterConstants.RANGE_TYPE_THIS_MONTH:{
            // Today's day of month is saved before the calendars move, so last month's end can be
            // compared with it.
            int dayOfMonth = startDate.get(Calendar.DAY_OF_MONTH);
            startDate.add(Calendar.MONTH, -1);
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar.add clamps to the last valid day. On the 15th, end becomes last month's
            // 15th, which is not below 15, so it drops to the 14th, matching this month's
            // 1st-to-yesterday span. On the 31st after a 30-day month, end clamps to the 30th,
            // which is below 31 and is kept, covering that whole month.
            endDate.add(Calendar.MONTH, -1);
            if(endDate.get(Calendar.DAY_OF_MONTH) >= dayOfMonth){  // 上月存在同一天时，结束日期取其前一天
                endDate.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
        }
        case DataCenterConstants.RANGE_TYPE_LAST_MONTH:
            // Start is the 1st of the month two back. End is the 1st of last month minus one day,
            // i.e. the last day of the month before last.
            startDate.add(Calendar.MONTH, -2);
            startDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.MONTH, -1);
            endDate.set(Calendar.DAY_OF_MONTH, 1);
            endDate.add(Calendar.DAY_OF_MONTH, -1);
            break;
        default:
            return new Pair<Long, Long>(0L, 0L);
        }

        if (LogUtil.sDebug) {
            LogUtil.D(TAG + ",devuser", "getStartEndTimeForPreRange, rangeType=" + tabType
                    + ", " + "start="
                    + Utils.DATA_FORMAT_YYYYMMDDHH.format(new Date(startDate.getTimeInMillis())) + ", end="
                    + Utils.DATA_FORMAT_YYYYMMDDHH.format(new Date(endDate.getTimeInMillis())));
        }
        return new Pair<Long, Long>(startDate.getTimeInMillis(), endDate.getTimeInMillis());
        
    }
    
    /**
     * Calendar.getInstance returns a new object on each call, so every bound gets its own calendar
     * and callers may mutate it.
     */
    public static Calendar getToday0Calendar() {
        // 截取到当天0点，每周从周一开始
        Calendar cal = Calendar.getInstance();
        // Monday as first day makes the DAY_OF_WEEK assignments in the LAST_WEEK cases resolve
        // within a Monday-to-Sunday week whatever the device locale.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // Zeroing hour, minute, second and millisecond in the default time zone gives local
        // midnight of the current day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * 将原始的响应数据转换为排序后的产品列表
     */
    public static List<ProductListItem> parseSubProductData(final Map<Integer, ConsumeDataWithRatio> subProductData) {
        // The application instance supplies the context for resolving product names, so no
        // Activity is needed.
        Context context = UmbrellaApplication.getInstance();
        // Returns null, not an empty list, when there is no data or no application context, so
        // callers must check for null.
        if (subProductData == null || subProductData.isEmpty() || context == null) {
            return null;
        }
        List<ProductListItem> itemList = new ArrayList<ProductListItem>();
        // One row per map key. The key becomes productCode, and the name comes from the resource
        // picked by getDefaultProductNameStringID, with unknown codes showing the default_data
        // string. consumeData is the map value, which may itself be null.
        for (int productID : subProductData.keySet()) {
            ProductListItem item = new ProductListItem();
            item.productCode = productID;
            item.productName = context.getString(getDefaultProductNameStringID(productID));
            item.consumeData = subProductData.get(productID);
            itemList.add(item);
        }

        // Row order comes from ProductListItem's own Comparable ordering, not from the map's
        // iteration order.
        Collections.sort(itemList);
        return itemList;
    }

    /**
     * 根据productID来进入特定产品的activity
     *
     * @param rangeType
     *            当前选中的数据范围
     * @param productList
     *            透传入口处的产品列表数据，可为null
     */
    public static void startSubProductDataActivity(Context context, int productID, int rangeType,
            List<ProductListItem> productList) {
        // Without a context there is nothing to start the activity from, so only a debug line is
        // written.
        if (context == null) {
            LogUtil.D(TAG, "startSubProductDataActivity context is null");
            return;
        }

        Intent intent = new Intent();
        // The receiving activity reads these extras by key: product_code, from_data_center,
        // opened_products and range_type.
        intent.putExtra("product_code", productID);
        intent.putExtra("from_data_center", true);

        intent.setClass(context, SubProductDataReportActivity.class);
        // The list is passed as a Serializable extra, so its runtime class must implement
        // Serializable or the cast throws ClassCastException; a null list leaves the extra out.
        if (productList != null) {
            intent.putExtra("opened_products", (Serializable) productList);
        }
        // For the MELVILIX code the range type is sent incremented, so 0 from the caller arrives
        // as 1; every other product gets the value unchanged.
        if (productID == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            rangeType++;
        }
        intent.putExtra("range_type", rangeType);
        context.startActivity(intent);
    }

    /**
     * 获取默认产品名称
     */
    public static int getDefaultProductNameStringID(final int productID) {
        int productNameID = R.string.default_data;
        // Codes without a case keep default_data, which is set before the switch and also by the
        // default branch.
        switch (productID) {
        case DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT:
            productNameID = R.string.data_center_title_account; // 账户(总账户)
            break;
        case DataCenterConstants.PRODUCT_CODE_MELVILIX:
            productNameID = R.string.data_center_title_melvilix; // 凤巢
            break;
        case DataCenterConstants.PRODUCT_CODE_WEB_UNIOM:
            productNameID = R.string.data_center_title_web_unicom; // 网盟
            break;
        case DataCenterConstants.PRODUCT_CODE_GRAND_MEDIA:
            productNameID = R.string.data_center_title_grand_media; // 网络媒体
            break;
        case DataCenterConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
            productNameID = R.string.data_center_title_brand_implantation; // 品牌植入
            break;
        case DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
            productNameID = R.string.data_center_title_mobile_web_unicom; // 移动网盟
            break;
        case DataCenterConstants.PRODUCT_CODE_BRAND_PREFECTURE:
            productNameID = R.string.data_center_title_brand_prefecture; // 品牌专区
            break;
        case DataCenterConstants.PRODUCT_CODE_KNOWLEDGE: // 百科
            productNameID = R.string.data_center_title_knowledge;
            break;
        case DataCenterConstants.PRODUCT_CODE_GAME:
            productNameID = R.string.data_center_title_game; // 游戏推广
            break;
        case DataCenterConstants.PRODUCT_CODE_MEDICINE:
            productNameID = R.string.data_center_title_medicine; // 医疗
            break;
        case DataCenterConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
            productNameID = R.string.data_center_title_enterprise_window; // 企业橱窗
            break;
        case DataCenterConstants.PRODUCT_CODE_EDUCATION:
            productNameID = R.string.data_center_title_education; // 教育频道
            break;
        case DataCenterConstants.PRODUCT_CODE_HAO123: // hao123
            productNameID = R.string.data_center_title_hao123;
            break;
        default:
            productNameID = R.string.default_data; // 无名产品
            break;
        }
        return productNameID;
    }

    /**
     * Negative cost shows the placeholder, and values under 10000 go through Utils.getMoneyNumber.
     * Larger values are rounded to a whole number, so 12345.6 becomes "12346"; no currency sign is
     * added.
     */
    public static String getCostNoRMBForShow(double cost) {
        return cost < 0 ? DEFAULT_DATA_STRING : cost < 10000 ? Utils.getMoneyNumber(cost) : Math.round(cost) + "";
    }

    /**
     * A negative count shows the placeholder; any other value prints as a plain integer.
     */
    public static String getImpressionForShow(long impression) {
        return impression < 0 ? DEFAULT_DATA_STRING : impression + "";
    }

    public static String getClickForShow(long click) {
        return click < 0 ? DEFAULT_DATA_STRING : click + "";
    }

    /**
     * String.format rounds half-up in the default locale, so 3.14159 gives "3.14" and some locales
     * use a comma separator; negative values show the placeholder.
     */
    public static String getTwoPointDouble(double d) {
        return d < 0 ? DEFAULT_DATA_STRING : String.format("%.2f", d);
    }

    public static String getCpcCostForShow(double cost) {
        // Works like getCostNoRMBForShow but prefixes MONEY, so 12345.6 gives the sign followed by
        // 12346. The placeholder for negative values carries no sign.
        return cost < 0 ? DEFAULT_DATA_STRING : cost < 10000 ? (MONEY + Utils.getMoneyNumber(cost)) : MONEY + Math.round(cost);
    }

    /*****数据中心Mobile统计相关函数****/
    public static void addMobileStaticsTimeTab(Context context, int productId, int tabType, int index) {
        if (context == null) {
            return;
        }

        // 非凤巢产品没有“今天”标签，下标需要后移一位
        if (productId != DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            // After this shift, tab 0 from a non-MELVILIX product is logged with the yesterday
            // label. The cases below therefore follow the MELVILIX tab order, from 0 for today
            // through 5 for last month.
            tabType++;
        }
        // Values above 5 after the shift match no case and send nothing.
        switch (tabType) {
            // With a non-negative tabType only MELVILIX can reach 0, since every other product was
            // shifted to at least 1.
            case 0:
                if (productId == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(context, index,
                            context.getString(R.string.data_center_statistics_time_tab_today_click_label));
                }
                break;
            case 1:
                // Each case from 1 to 5 repeats the same three-way split with its own range label.
                if (productId == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_yesterday_click_label));
                } else if (productId == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(context, index,
                            context.getString(R.string.data_center_statistics_time_tab_yesterday_click_label));
                } else {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_yesterday_click_label));
                }
                break;
            case 2:
                if (productId == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_last_seven_days_click_label));
                } else if (productId == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(context, index,
                            context.getString(R.string.data_center_statistics_time_tab_last_seven_days_click_label));
                } else {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_last_seven_days_click_label));
                }
                break;
            case 3:
                if (productId == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_last_week_click_label));
                } else if (productId == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(context, index,
                            context.getString(R.string.data_center_statistics_time_tab_last_week_click_label));
                } else {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_last_week_click_label));
                }
                break;
            case 4:
                if (productId == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_this_month_click_label));
                } else if (productId == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(context, index,
                            context.getString(R.string.data_center_statistics_time_tab_this_month_click_label));
                } else {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_this_month_click_label));
                }
                break;
            case 5:
                if (productId == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_last_month_click_label));
                } else if (productId == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(context, index,
                            context.getString(R.string.data_center_statistics_time_tab_last_month_click_label));
                } else {
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                            context.getString(R.string.data_center_statistics_time_tab_last_month_click_label));
                }
                break;
        }
    }

    /**
     * index picks one of five sub-tabs, 0 to 4. Each sends two events: the sub-tab's time-tab id
     * with labelName, then a second sub-tab event with no label. Any other index sends nothing.
     */
    private static void addFCMobileStatisticsTimeTab(Context context, int index, String labelName) {
        switch (index) {
            case 0:
                StatWrapper.onEvent(context,
                        context.getString(R.string.data_center_melvilix_product_outline_statistics_time_tab_click_id),
                        labelName);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_toal));
                break;
            case 1:
                StatWrapper.onEvent(context,
                        context.getString(R.string.data_center_melvilix_product_plan_statistics_time_tab_click_id),
                        labelName);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_plan));
                break;
            case 2:
                StatWrapper.onEvent(context,
                        context.getString(R.string.data_center_melvilix_product_unit_statistics_time_tab_click_id),
                        labelName);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_unit));
                break;
            case 3:
                StatWrapper.onEvent(context,
                        context.getString(R.string.data_center_melvilix_product_keyword_statistics_time_tab_click_id),
                        labelName);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_keyword));
                break;
            case 4:
                StatWrapper.onEvent(context,
                        context.getString(R.string.data_center_melvilix_product_region_statistics_time_tab_click_id),
                        labelName);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_region));
                break;
        }
    }

    /**
     * Uses the application context and sends nothing if it is null.
     */
    public static void addMobileStatisticsConsumeType(int productID, int consumeType) {
        Context context = UmbrellaApplication.getInstance();
        if(context == null) {
            return;
        }
        // ALL_PRODUCT and products other than MELVILIX log only cost, impression and click, while
        // MELVILIX also logs conversion, CTR and CPC. Any other consumeType sends nothing.
        if (productID == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            switch (consumeType) {
                case DataCenterConstants.CONSUME_TYPE_COST:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_cost_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_impression_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_CLICK:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_all_products_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_click_click_label));
                    break;
            }
        } else if (productID == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            switch (consumeType) {
                case DataCenterConstants.CONSUME_TYPE_COST:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_cost_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_impression_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_CLICK:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_click_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_CONVERSION:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_conversion_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_CTR:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_ctr_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_CPC:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_cpc_click_label));
                    break;
            }
        } else {
            switch (consumeType) {
                case DataCenterConstants.CONSUME_TYPE_COST:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_cost_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_IMPRESSION:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_impression_click_label));
                    break;
                case DataCenterConstants.CONSUME_TYPE_CLICK:
                    StatWrapper.onEvent(context,
                            context.getString(R.string.data_center_other_sub_products_statistics_consume_tab_click_id),
                            context.getString(R.string.data_center_statistics_consume_tab_click_click_label));
                    break;
            }
        }
    }

    /**
     * Sends the sub-products click id with a per-product label. ALL_PRODUCT and codes without a
     * case send nothing.
     */
    public static void addMobileStatisticsOnProductListItemClicked(int productID) {
        Context context = UmbrellaApplication.getInstance();
        if(context == null) {
            return;
        }
        
        // The event id is resolved once and reused as the first argument for every product label
        // below.
        String productClickID = context.getString(R.string.data_center_sub_products_click_id);
        if (productClickID == null) {
            return;
        }
        switch (productID) {
            case DataCenterConstants.PRODUCT_CODE_GRAND_MEDIA:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_grand_media_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_brand_implantation_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_mobile_web_union_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_MELVILIX:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_melvilix_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_WEB_UNIOM:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_web_union_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_PREFECTURE:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_brand_prefecture_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_HAO123: // hao123
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_hao123_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_GAME:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_game_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_MEDICINE:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_medicine_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_enterprise_window_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_KNOWLEDGE: // 百科
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_knowledge_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_EDUCATION:
                StatWrapper.onEvent(context, productClickID,
                        context.getString(R.string.data_center_statistics_sub_product_education_click_label));
                break;
        }
    }

    /**
     * position picks one of five bottom tabs, 0 to 4, whose label names follow the same outline,
     * plan, unit, keyword, region order as addFCMobileStatisticsTimeTab; other positions send
     * nothing.
     */
    public static void addMobileStatisticsFCTabClicked(int position) {
        Context context = UmbrellaApplication.getInstance();
        if(context == null) {
            return;
        }
        
        String melvilixTabID = context.getString(R.string.data_center_melvilix_below_tab_click_id);
        if (melvilixTabID == null) {
            return;
        }
        switch (position) {
            case 0:
                StatWrapper.onEvent(context, melvilixTabID,
                        context.getString(R.string.data_center_statistics_melvilix_tab_outline_click_label));
                break;
            case 1:
                StatWrapper.onEvent(context, melvilixTabID,
                        context.getString(R.string.data_center_statistics_melvilix_tab_plan_click_label));
                break;
            case 2:
                StatWrapper.onEvent(context, melvilixTabID,
                        context.getString(R.string.data_center_statistics_melvilix_tab_unit_click_label));
                break;
            case 3:
                StatWrapper.onEvent(context, melvilixTabID,
                        context.getString(R.string.data_center_statistics_melvilix_tab_keyword_click_label));
                break;
            case 4:
                StatWrapper.onEvent(context, melvilixTabID,
                        context.getString(R.string.data_center_statistics_melvilix_tab_region_click_label));
                break;
        }
    }

    /**
     * Positions 0 to 2 map to the plan, unit and keyword labels under one material-detail id, so
     * here plan is 0, not 1 as in addMobileStatisticsFCTabClicked. Other positions send nothing.
     */
    public static void addMobileStatisticsFCMaterialDeatilItemClicked(int position) {
        Context context = UmbrellaApplication.getInstance();
        if(context == null) {
            return;
        }
        
        String melvilixMaterialDetailID = context
                .getString(R.string.data_center_melvilix_material_detail_click_id);
        if (melvilixMaterialDetailID == null) {
            return;
        }
        switch (position) {
            case 0:
                StatWrapper.onEvent(context, melvilixMaterialDetailID,
                        context.getString(R.string.data_center_statistics_material_detail_plan_click_label));
                break;
            case 1:
                StatWrapper.onEvent(context, melvilixMaterialDetailID,
                        context.getString(R.string.data_center_statistics_material_detail_unit_click_label));
                break;
            case 2:
                StatWrapper.onEvent(context, melvilixMaterialDetailID,
                        context.getString(R.string.data_center_statistics_material_detail_keyword_click_label));
                break;
        }
    }

}
