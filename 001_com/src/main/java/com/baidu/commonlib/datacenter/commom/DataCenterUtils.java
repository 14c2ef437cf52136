/*
 * Supports the data center screens: it turns consumption maps into sorted product list items,
 * formats click, impression, cost, CPC and ratio values for display with "--" standing for
 * negative values, maps product, bid and conversion codes to resource IDs, and sends click
 * statistics through StatWrapper. The largest part computes millisecond start/end pairs for a
 * range type and for the equal range just before it, starting from a calendar cut to today at
 * 00:00 with Monday as first weekday. Most methods read strings through the DataManager context,
 * which the static block already needs when the class loads.
 */
package com.baidu.commonlib.datacenter.commom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.FCConsumeData;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCenterUtils {

    /**
     * Log tag; the debug output of the two range methods extends it with ",devuser".
     */
    private static final String TAG = "DataCenterUtils";

    /**
     * Shown when no data is available.
     */
    private static final String DEFAULT_DATA_STRING = "--";

    /**
     * Currency sign put in front of CPC strings only; getCostForShow and getCostNoRMBForShow
     * return figures without it.
     */
    private static final String MONEY = "\u00a5";

    /**
     * String resource IDs for the FC report entries. Each is resolved once into productNames by
     * the static block and again on every getIconByName call, so a new entry has to be added in
     * both places to get both a name and an icon.
     */
    public static final int FC_REPORT_PLAN = R.string.datacenter_fc_plan_top20;
    public static final int FC_REPORT_UNIT = R.string.datacenter_fc_unit_top50;
    public static final int FC_REPORT_KEYWORD = R.string.datacenter_fc_keyword_top50;

    // region report
    public static final int FC_REPORT_REGION = R.string.region_report;
    // keyword rank report
    public static final int FC_REPORT_SHOWRANK = R.string.showrank_report;

    public static final String EMPTY_PRODUCT = "EmptyFCSubProduct";

    /**
     * Display names of the five FC reports in the order plan, unit, keyword, region, keyword rank.
     * Filled once when the class loads, so the strings stay in whatever locale the context had at
     * that moment.
     */
    public static List<String> productNames = new ArrayList<String>();

    static {
        // names of the FC report entries
        Context context = DataManager.getInstance().getContext();
        // Runs at class-load time: if DataManager holds no context yet, this getString call throws
        // and the class fails to initialize, so the context must be set before any member of this
        // class is used.
        productNames.add(context.getString(FC_REPORT_PLAN));
        productNames.add(context.getString(FC_REPORT_UNIT));
        productNames.add(context.getString(FC_REPORT_KEYWORD));
        productNames.add(context.getString(FC_REPORT_REGION));
        productNames.add(context.getString(FC_REPORT_SHOWRANK));
    }

    /**
     * Returns the drawable for a report name by comparing it with the same five strings that fill
     * productNames; the first match wins, e.g. the localized plan name gives fc_icon_plan. A name
     * matching none of them returns 0, which is not a valid resource ID.
     */
    public static int getIconByName(String name) {
        // Null or empty names return 0 without touching the context.
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int resId = 0;
        Context context = DataManager.getInstance().getContext();
        if (context.getString(FC_REPORT_PLAN).equals(name)) {
            resId = R.drawable.fc_icon_plan;
        } else if (context.getString(FC_REPORT_UNIT).equals(name)) {
            resId = R.drawable.fc_icon_unit;
        } else if (context.getString(FC_REPORT_KEYWORD).equals(name)) {
            resId = R.drawable.fc_icon_keyword;
        } else if (context.getString(FC_REPORT_REGION).equals(name)) {
            resId = R.drawable.fc_icon_location;
        } else if (context.getString(FC_REPORT_SHOWRANK).equals(name)) {
            resId = R.drawable.fc_icon_rank;
        }
        return resId;
    }

    /**
     * Drops from the map the entries for the current hour and every later hour of today, keyed in
     * the Utils.DATA_FORMAT_YYYYMMDDHH format, and returns the same map instance after changing it
     * in place; a null map gives null. Keys for earlier hours and for other days are left alone.
     */
    public static Map<String, ConsumeDataWithRatio> deleteLastHour(
            Map<String, ConsumeDataWithRatio> map) {
        Calendar calendar = Calendar.getInstance();
        if (calendar == null || map == null) {
            return null;
        }
        // Worked example: called at 14:25, the loop visits hours 14 to 23, ten keys of today;
        // called at 00:10 it visits all 24 hours of the day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // remove data from the current hour to the end of the day
        for (int i = hour; i < 24; i++) {
            // Only the hour is changed; minutes and seconds keep their current values, which does
            // not matter because the key format ends at the hour.
            calendar.set(Calendar.HOUR_OF_DAY, i);
            Date mDate = new Date(calendar.getTimeInMillis());
            String hourString = Utils.DATA_FORMAT_YYYYMMDDHH.format(mDate);
            if (map.containsKey(hourString)) {
                map.remove(hourString);
            }
        }
        return map;
    }

    /**
     * Wraps each FCConsumeData value in a ConsumeDataWithRatio under the same key, leaving the
     * conversion to that class's constructor; a null map gives null and an empty map gives an
     * empty one. The result is a new HashMap, so any order the source map kept is lost.
     */
    public static Map<String, ConsumeDataWithRatio> fcConsumeToConsumeDataWithRatio(
            Map<String, FCConsumeData> map) {
        if (map == null) {
            return null;
        }
        Map<String, ConsumeDataWithRatio> result = new HashMap<String, ConsumeDataWithRatio>();
        for (Map.Entry<String, FCConsumeData> entry : map.entrySet()) {
            if (entry == null) {
                break;
            }
            ConsumeDataWithRatio consumeData = new ConsumeDataWithRatio(entry.getValue());
            result.put(entry.getKey(), consumeData);
        }
        return result;
    }

    /**
     * Sends two events for one FC page, chosen by the index the caller passes as fcTab: 0 outline,
     * 1 plan, 2 unit, 3 keyword, 4 region. The first event carries the time-range label from field
     * under that page's time-tab id; the second records the page itself.
     */
    private static void addFCMobileStatisticsTimeTab(Context context,
                                                     int timeTab, String field) {
        switch (timeTab) {
            case 0:
                StatWrapper
                        .onEvent(context,
                                context.getString(R.string.data_center_melvilix_product_outline_statistics_time_tab_click_id),
                                field);
                // This second event carries no label, only the page id.
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_toal));
                break;

            case 1:
                StatWrapper
                        .onEvent(context,
                                context.getString(R.string.data_center_melvilix_product_plan_statistics_time_tab_click_id),
                                field);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_plan));
                break;

            case 2:
                StatWrapper
                        .onEvent(context,
                                context.getString(R.string.data_center_melvilix_product_unit_statistics_time_tab_click_id),
                                field);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_unit));
                break;

            case 3:
                StatWrapper
                        .onEvent(context,
                                context.getString(R.string.data_center_melvilix_product_keyword_statistics_time_tab_click_id),
                                field);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_keyword));
                break;

            case 4:
                StatWrapper
                        .onEvent(context,
                                context.getString(R.string.data_center_melvilix_product_region_statistics_time_tab_click_id),
                                field);
                StatWrapper.onEvent(context, context.getString(R.string.sjzx_fc_region));
                break;

            default:
                break;
        }
    }

    /**
     * Statistics time click event
     *
     * @param productCode
     * @param timeTab
     */
    public static void addMobileStaticsTimeTab(Context context, int productCode,
                                               int timeTab, int fcTab) {
        // Only the passed context is used here, not the DataManager one; a null context sends
        // nothing.
        if (context == null) {
            return;
        }
        // only the FC product (3) has a "today" tab
        if (productCode != DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            // Shifts other products onto the FC numbering so one switch serves all: for a non-FC
            // product, tab 0 becomes case 1 (yesterday), tab 1 case 2 (last seven days), and so on
            // up to tab 4 becoming case 5 (last month).
            timeTab++;
        }

        // Cases 1 to 5 share one pattern: the all-products code and the other sub products send
        // their own time-tab id with the label of the range, while the FC product delegates to
        // addFCMobileStatisticsTimeTab so the label is logged under the page named by fcTab.
        switch (timeTab) {
            case 0: {
                // Only FC has something to log in case 0; after the shift a non-FC product lands
                // here only for tab -1, and then nothing is sent.
                if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(
                            context,
                            fcTab,
                            context.getString(R.string.data_center_statistics_time_tab_today_click_label));
                }
            }
            break;

            case 1: {
                if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_yesterday_click_label));
                } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(
                            context,
                            fcTab,
                            context.getString(R.string.data_center_statistics_time_tab_yesterday_click_label));
                } else {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_yesterday_click_label));
                }
            }
            break;

            case 2: {
                if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_last_seven_days_click_label));
                } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(
                            context,
                            fcTab,
                            context.getString(R.string.data_center_statistics_time_tab_last_seven_days_click_label));
                } else {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_last_seven_days_click_label));
                }
            }
            break;

            case 3: {
                if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_last_week_click_label));
                } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(
                            context,
                            fcTab,
                            context.getString(R.string.data_center_statistics_time_tab_last_week_click_label));
                } else {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_last_week_click_label));
                }
            }
            break;

            case 4: {
                if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_this_month_click_label));
                } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(
                            context,
                            fcTab,
                            context.getString(R.string.data_center_statistics_time_tab_this_month_click_label));
                } else {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_this_month_click_label));
                }
            }
            break;

            case 5: {
                if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_last_month_click_label));
                } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
                    addFCMobileStatisticsTimeTab(
                            context,
                            fcTab,
                            context.getString(R.string.data_center_statistics_time_tab_last_month_click_label));
                } else {
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_time_tab_click_id),
                                    context.getString(R.string.data_center_statistics_time_tab_last_month_click_label));
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Statistics product consume tab click event
     *
     * @param productCode
     * @param consumeTab
     */
    public static void addMobileStatisticsConsumeType(int productCode,
                                                      int consumeTab) {
        // Unlike addMobileStaticsTimeTab this reads the shared DataManager context; without it
        // nothing is sent.
        Context context = DataManager.getInstance().getContext();
        if (context == null) {
            return;
        }

        // All products and other sub products know three consume tabs (0 cost, 1 impression, 2
        // click); FC has six, adding 3 conversion, 4 CTR and 5 CPC. Indexes outside these ranges
        // send nothing.
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            // all products
            switch (consumeTab) {
                case 0:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_cost_click_label));
                    break;

                case 1:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_impression_click_label));
                    break;

                case 2:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_all_products_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_click_click_label));
                    break;

                default:
                    break;
            }
        } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            // Every FC case uses the outline consume-tab id; only the label differs per tab.
            switch (consumeTab) {
                // fc
                case 0:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_cost_click_label));
                    break;
                case 1:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_impression_click_label));
                    break;
                case 2:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_click_click_label));
                    break;
                case 3:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_conversion_click_label));
                    break;
                case 4:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_ctr_click_label));
                    break;
                case 5:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_melvilix_product_outline_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_cpc_click_label));
                    break;
                default:
                    break;
            }
        } else {
            // sub products
            switch (consumeTab) {
                case 0:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_cost_click_label));
                    break;

                case 1:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_impression_click_label));
                    break;

                case 2:
                    StatWrapper
                            .onEvent(context,
                                    context.getString(R.string.data_center_other_sub_products_statistics_consume_tab_click_id),
                                    context.getString(R.string.data_center_statistics_consume_tab_click_click_label));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Statistics MelviLix product material detail item clicked
     *
     * @param type 0 : Plan; 1 : Unit; 2 : Keyword
     */
    public static void addMobileStatisticsFCMaterialDeatilItemClicked(int type) {
        // Sends the material-detail id with a label for 0 plan, 1 unit or 2 keyword; other types
        // send nothing.
        Context context = DataManager.getInstance().getContext();
        if (context == null) {
            return;
        }

        String id = context.getString(R.string.data_center_melvilix_material_detail_click_id);
        if (id == null) {
            return;
        }

        switch (type) {
            case 0:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_material_detail_plan_click_label));
                break;

            case 1:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_material_detail_unit_click_label));
                break;

            case 2:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_material_detail_keyword_click_label));
                break;

            default:
                break;
        }
    }

    /**
     * Click item data center sub products list item
     *
     * @param productCode
     */
    public static void addMobileStatisticsOnProductListItemClicked(
            int productCode) {
        // Records a sub product list tap twice: first as a plain Utils event whose id is the click
        // id with the product code appended as digits, then as a StatWrapper event under the click
        // id carrying a label for that product.
        Context context = DataManager.getInstance().getContext();
        if (context == null) {
            return;
        }

        String id = context.getString(R.string.data_center_sub_products_click_id);
        Utils.statEvent(context, id + productCode);
        if (id == null) {
            return;
        }

        // Codes without a case here, FEED and the all-products code among them, get only the first
        // event above.
        switch (productCode) {
            case DataCenterConstants.PRODUCT_CODE_MELVILIX:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_melvilix_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_WEB_UNIOM:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_web_union_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_mobile_web_union_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_GRAND_MEDIA:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_grand_media_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_KNOWLEDGE:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_knowledge_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_BRAND_PREFECTURE:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_brand_prefecture_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_GAME:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_game_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_HAO123:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_hao123_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_brand_implantation_click_label));
                break;

            case DataCenterConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_enterprise_window_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_MEDICINE:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_medicine_click_label));
                break;
            case DataCenterConstants.PRODUCT_CODE_EDUCATION:
                StatWrapper.onEvent(context, id,
                        context.getString(R.string.data_center_statistics_sub_product_education_click_label));
                break;
            default:
                break;
        }
    }

    // get the TransType
    public static String getDeepTransTypeName(int value) {
        // Maps a deep conversion type code to its Chinese display name. 0 returns null at once,
        // and every code not listed also leaves type null, so callers have to handle null for
        // both.
        String type = null;
        switch (value) {
            case 0:
                return null;
            case 10:
                type = "商品支付成功";
                break;
            case 18:
                type = "留线索";
                break;

            case 20:
                type = "关键页面浏览";
                break;
            case 42:
                type = "授信";
                break;
            case 45:
                type = "商品下单成功";
                break;
            case 53:
                type = "订单核对成功";
                break;
            case 54:
                type = "收货成功";
                break;
            case 56:
                type = "到店";
                break;
            case 79:
                type = "微信加粉成功";
                break;
            case 25:
                type = "注册";
                break;
            case 26:
                type = "付费";
                break;
            case 27:
                type = "客户自定义";
                break;
            case 28:
                type = "次日留存";
                break;
            case 29:
                type = "7日留存";
                break;
            case 72:
                type = "聊到相关业务";
                break;
            case 73:
                type = "回访-电话接通";
                break;
            case 74:
                type = "回访-信息确认";
                break;
            case 75:
                type = "回访-发现意向";
                break;
            case 76:
                type = "回访-高潜成交";
                break;
            case 77:
                type = "回访-成单客户";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Builds one list item per product code with its default name and consumption data, leaving
     * out the web union and mobile web union codes, then sorts with ProductListItem's own
     * ordering. Null or empty input, or a missing context, returns null; a map holding only the
     * two excluded codes returns an empty list.
     */
    public static List<ProductListItem> parseSubProductData(
            Map<Integer, ConsumeDataWithRatio> map) {
        Context context = DataManager.getInstance().getContext();
        if (map == null || map.isEmpty() || context == null) {
            return null;
        }
        List<ProductListItem> mSubProductListItems = new ArrayList<ProductListItem>();
        // parse data
        ProductListItem item = null;
        for (Integer productCode : map.keySet()) {
            item = new ProductListItem();
            item.productCode = productCode;
            // Codes not known to getDefaultProductNameStringID get the default_data string as
            // name.
            item.productName = context
                    .getString(getDefaultProductNameStringID(productCode));
            item.consumeData = map.get(productCode);
            if (DataCenterConstants.PRODUCT_CODE_WEB_UNIOM != productCode
                    && DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM != productCode) {
                mSubProductListItems.add(item);
            }
        }

        Collections.sort(mSubProductListItems);
        return mSubProductListItems;
    }

    /**
     * Builds at most two items from string maps: map becomes the FC (MELVILIX) item and map2 the
     * FEED item, then the list is sorted. Each non-empty map must hold "click" and "impression" as
     * whole-number strings and "cost" as a decimal string; a missing key or malformed number
     * throws from Long.parseLong or Double.parseDouble.
     */
    public static List<ProductListItem> parseSubProductData(
            Map<String, String> map, Map<String, String> map2) {
        Context context = DataManager.getInstance().getContext();
        // Returns null when both maps are null, when map is empty and map2 is null or empty, or
        // when no context is available. Worked case: map null and map2 empty passes this test and
        // yields an empty list.
        if (map == null && map2 == null
                || (map != null && map.isEmpty() && (map2 == null || map2.isEmpty()))
                || context == null) {
            return null;
        }
        List<ProductListItem> mSubProductListItems = new ArrayList<ProductListItem>();
        // parse data
        if (map != null && !map.isEmpty()) {
            ConsumeDataWithRatio consumeData = new ConsumeDataWithRatio();
            // Only click, impression and cost are filled; other fields keep whatever the
            // no-argument constructor sets.
            consumeData.setClick(Long.parseLong(map.get("click")));
            consumeData.setImpression(Long.parseLong(map.get("impression")));
            consumeData.setCost(Double.parseDouble(map.get("cost")));
            ProductListItem item = new ProductListItem();
            item.productCode = DataCenterConstants.PRODUCT_CODE_MELVILIX;
            item.productName = context
                    .getString(getDefaultProductNameStringID(DataCenterConstants.PRODUCT_CODE_MELVILIX));
            item.consumeData = consumeData;
            mSubProductListItems.add(item);
        }
        // map2 is handled the same way, so when both maps carry data the list holds two items
        // ordered by ProductListItem's comparison.
        if (map2 != null && !map2.isEmpty()) {
            ConsumeDataWithRatio consumeData = new ConsumeDataWithRatio();
            consumeData.setClick(Long.parseLong(map2.get("click")));
            consumeData.setImpression(Long.parseLong(map2.get("impression")));
            consumeData.setCost(Double.parseDouble(map2.get("cost")));
            ProductListItem item = new ProductListItem();
            item.productCode = DataCenterConstants.PRODUCT_CODE_FEED;
            item.productName = context
                    .getString(getDefaultProductNameStringID(DataCenterConstants.PRODUCT_CODE_FEED));
            item.consumeData = consumeData;
            mSubProductListItems.add(item);
        }
        Collections.sort(mSubProductListItems);
        return mSubProductListItems;
    }

    /**
     * Opens the report of one product. productList (may be null) is handed on as the list of
     * opened products; for product 3 the range index is shifted up by one.
     */
    public static void startSubProductDataActivity(Context context, int productID, int rangeType,
            List<ProductListItem> productList) {
        if (context == null) {
            LogUtil.D(TAG, "startSubProductDataActivity context is null");
            return;
        }
        // Launches the report screen by explicit class name, which has to match the activity's
        // full name in the installed app. The extras product_code, from_data_center, range_type
        // and, when a list is given, opened_products are written under these exact keys.
        Intent intent = new Intent();
        intent.putExtra("product_code", productID);
        intent.putExtra("from_data_center", true);
        intent.setClassName(context, "com.baidu.datacenter.ui.activity.SubProductDataReportActivity");
        if (productList != null) {
            // The cast requires the list object itself to be Serializable, as ArrayList is; a list
            // type that is not would throw ClassCastException here.
            intent.putExtra("opened_products", (Serializable) productList);
        }
        // For FC the passed index is raised by one before it is sent, e.g. 0 goes out as 1; other
        // products send it unchanged.
        if (productID == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            rangeType++;
        }
        intent.putExtra("range_type", rangeType);
        context.startActivity(intent);
    }

    /**
     * Maps a product code to its title string resource; any code not listed returns default_data,
     * so every path yields a resolvable string ID.
     */
    public static int getDefaultProductNameStringID(int productCode) {
        int resId = R.string.default_data;
        switch (productCode) {
            case DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT:
                resId = R.string.data_center_title_account;
                break;
            case DataCenterConstants.PRODUCT_CODE_MELVILIX:
                resId = R.string.data_center_title_melvilix;
                break;
            case DataCenterConstants.PRODUCT_CODE_WEB_UNIOM:
                resId = R.string.data_center_title_web_unicom;
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_PREFECTURE:
                resId = R.string.data_center_title_brand_prefecture;
                break;
            case DataCenterConstants.PRODUCT_CODE_KNOWLEDGE:
                resId = R.string.data_center_title_knowledge;
                break;
            case DataCenterConstants.PRODUCT_CODE_GRAND_MEDIA:
                resId = R.string.data_center_title_grand_media;
                break;
            case DataCenterConstants.PRODUCT_CODE_HAO123:
                resId = R.string.data_center_title_hao123;
                break;
            case DataCenterConstants.PRODUCT_CODE_GAME:
                resId = R.string.data_center_title_game;
                break;
            case DataCenterConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
                resId = R.string.data_center_title_mobile_web_unicom_dsp;
                break;
            case DataCenterConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
                resId = R.string.data_center_title_brand_implantation;
                break;
            case DataCenterConstants.PRODUCT_CODE_FEED:
                resId = R.string.data_center_title_feed;
                break;
            case DataCenterConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
                resId = R.string.data_center_title_enterprise_window;
                break;
            case DataCenterConstants.PRODUCT_CODE_MEDICINE:
                resId = R.string.data_center_title_medicine;
                break;
            case DataCenterConstants.PRODUCT_CODE_EDUCATION:
                resId = R.string.data_center_title_education;
                break;
            default:
                resId = R.string.default_data;
                break;
        }
        return resId;
    }

    /**
     * Returns the range as a pair of strings from DateUtil rather than as milliseconds. The result
     * type is written fully qualified because the simple name Pair already refers to
     * android.util.Pair in this file.
     */
    public static com.baidu.melvilix.util.Pair<String, String> getDateByTimeType(int type) {
        com.baidu.melvilix.util.Pair<String, String> result = null;
        // THIS_MONTH and THIS_MONTH_CONTAIN_TODAY make the same call and so get the same pair;
        // TODAY and any unknown type fall to the default and get today's range.
        switch (type) {
            case DataCenterConstants.RANGE_TYPE_YESTERDAY:
                result = DateUtil.calcYesterday(false);
                break;
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS:
                result = DateUtil.calcSevenDay(false, false);
                break;
            case DataCenterConstants.RANGE_TYPE_LAST_WEEK:
                result = DateUtil.calcLastWeekDate(false);
                break;
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH:
                result = DateUtil.calctMonthDate(true, false);
                break;
            case DataCenterConstants.RANGE_TYPE_LAST_MONTH:
                result = DateUtil.calcLastMonthDate(false);
                break;
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS_CONTAIN_TODAY:
                result = DateUtil.calcSevenDay(true, false);
                break;
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH_CONTAIN_TODAY:
                result = DateUtil.calctMonthDate(true, false);
                break;
            default:
                result = DateUtil.calcToday(false);
                break;
        }
        return result;
    }

    /**
     * Shortcut with anchorZero false, so THIS_MONTH ends yesterday.
     */
    public static Pair<Long, Long> getStartEndTime(int type, int productCode,
                                                   boolean isHisFC, boolean isAMFC) {
        return getStartEndTime(type, productCode, isHisFC, isAMFC, false);
    }

    /**
     * Returns start and end of the selected range in epoch milliseconds, counted from today at
     * 00:00 local time except where TODAY uses the current moment. Each end is the start of the
     * last day or hour in the range, not its close.
     */
    public static Pair<Long, Long> getStartEndTime(int type, int productCode,
                                                   boolean isHisFC, boolean isAMFC, boolean anchorZero) {
        // Two separate calendars are needed because each case moves start and end by different
        // amounts from the same midnight.
        Calendar startCalendar = getToday0Calendar();
        Calendar endCalendar = getToday0Calendar();
        switch (type) {
            case DataCenterConstants.RANGE_TYPE_YESTERDAY: {
                // yesterday for hourly products, otherwise the seven days before today
                if (isHisFC || productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
                    // Hourly case, worked: start is yesterday 00:00 and end is today 00:00 minus
                    // one hour, i.e. yesterday 23:00, the start of the last full hour.
                    startCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    endCalendar.add(Calendar.HOUR_OF_DAY, -1);
                } else {
                    // Otherwise, with today on day 15: start is day 8 and end day 14, both at
                    // 00:00, seven whole days.
                    startCalendar.add(Calendar.DAY_OF_MONTH, -7);
                    endCalendar.add(Calendar.DAY_OF_MONTH, -1);
                }
            }
            break;
            // Here end is the only calendar not at 00:00; it carries the current minutes and
            // seconds as well.
            case DataCenterConstants.RANGE_TYPE_TODAY: {
                // today up to now
                endCalendar = getEndDate();
            }
            break;
            // Same as the non-hourly yesterday case: with today on day 15, days 8 to 14 at 00:00.
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -7);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
            // One day later than LAST_7_DAYS: with today on day 15, start is day 9 and end is
            // today, day 15, at 00:00. Adding 0 leaves end unchanged.
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS_CONTAIN_TODAY: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -6);
                endCalendar.add(Calendar.DAY_OF_MONTH, 0);
            }
            break;
            // Moves both calendars into the previous week, then picks its Monday and Sunday. This
            // relies on Monday being the first weekday set by getToday0Calendar, which keeps
            // Sunday at the end of the same week; e.g. run on a Wednesday, start is the Monday
            // nine days back and end the Sunday three days back.
            case DataCenterConstants.RANGE_TYPE_LAST_WEEK: {
                startCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                startCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                endCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            }
            break;
            // Start is the 1st of this month at 00:00, since adding 0 months changes nothing. End
            // is yesterday, or today when anchorZero is set; with today on day 15 that is days 1
            // to 14, or 1 to 15.
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH: {
                startCalendar.add(Calendar.MONTH, 0);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, anchorZero ? 0 : -1);
            }
            break;
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH_CONTAIN_TODAY: {
                startCalendar.add(Calendar.MONTH, 0);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, 0);
            }
            break;
            // End is found by going to the 1st of this month and stepping back one day, which
            // lands on the last day of the previous month whatever its length, 28 to 31. Start is
            // the 1st of that previous month.
            case DataCenterConstants.RANGE_TYPE_LAST_MONTH: {
                startCalendar.add(Calendar.MONTH, -1);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.MONTH, 0);
                endCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
            default:
                // Any range type not listed returns (0, 0) and skips the debug log.
                return new Pair<Long, Long>(0L, 0L);
        }
        // Only when LogUtil.sDebug is on: logs both ends in the year-month-day-hour key format, so
        // minutes are not shown.
        if (LogUtil.sDebug) {
            SimpleDateFormat sdf = Utils.DATA_FORMAT_YYYYMMDDHH;
            LogUtil.D(TAG + ",devuser", "getStartEndTime, rangeType=" + type + ", start="
                    + sdf.format(new Date(startCalendar.getTimeInMillis())) + ", end="
                    + sdf.format(new Date(endCalendar.getTimeInMillis())));
        }
        return new Pair<Long, Long>(startCalendar.getTimeInMillis(),
                endCalendar.getTimeInMillis());
    }

    /**
     * Shortcut with anchorZero false for the range just before the selected one.
     */
    public static Pair<Long, Long> getStartEndTimeForPreRange(int type,
                                                              int productCode, boolean isHisFC, boolean isAMFC) {
        return getStartEndTimeForPreRange(type, productCode, isHisFC, isAMFC, false);
    }

    /**
     * Computes the range of the same kind that comes just before the one from getStartEndTime;
     * each case moves the matching case there back by one range length. Same conventions apply:
     * starts at 00:00, end at the start of the last day or hour, (0, 0) for unknown types.
     */
    public static Pair<Long, Long> getStartEndTimeForPreRange(int type,
                                                              int productCode, boolean isHisFC, boolean isAMFC, boolean anchorZero) {
        Calendar startCalendar = getToday0Calendar();
        Calendar endCalendar = getToday0Calendar();
        switch (type) {
            case DataCenterConstants.RANGE_TYPE_YESTERDAY: {
                if (isHisFC || productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
                    // Hourly case, worked: start is two days ago at 00:00 and end is yesterday
                    // 00:00 minus one hour, i.e. 23:00 two days ago, one day before the current
                    // yesterday range.
                    startCalendar.add(Calendar.DAY_OF_MONTH, -2);
                    endCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    endCalendar.add(Calendar.HOUR_OF_DAY, -1);
                } else {
                    // Otherwise, with today on day 15: days 1 to 7, the seven days right before
                    // days 8 to 14 of the current range.
                    startCalendar.add(Calendar.DAY_OF_MONTH, -14);
                    endCalendar.add(Calendar.DAY_OF_MONTH, -8);
                }
            }
            break;
            // Yesterday from 00:00 to the same time of day as now, the TODAY range moved one day
            // back; e.g. at 14:25 the end is yesterday 14:25.
            case DataCenterConstants.RANGE_TYPE_TODAY: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -1);
                endCalendar = getEndDate();
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
            // Same as the non-hourly yesterday case: days 1 to 7 when today is day 15.
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -14);
                endCalendar.add(Calendar.DAY_OF_MONTH, -8);
            }
            break;
            // With today on day 15: days 2 to 8, right before the current range of days 9 to 15.
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS_CONTAIN_TODAY: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -13);
                endCalendar.add(Calendar.DAY_OF_MONTH, -7);
            }
            break;
            // Two weeks back, then Monday to Sunday of that week, relying on the Monday first
            // weekday in the same way as the current-range method.
            case DataCenterConstants.RANGE_TYPE_LAST_WEEK: {
                startCalendar.add(Calendar.WEEK_OF_YEAR, -2);
                endCalendar.add(Calendar.WEEK_OF_YEAR, -2);
                startCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                endCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            }
            break;
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH: {
                // Previous month from its 1st up to the day matching yesterday, or today with
                // anchorZero. currentDay is read before the calendars move so that a clamped day
                // can be detected below.
                int currentDay = startCalendar.get(Calendar.DAY_OF_MONTH);
                startCalendar.add(Calendar.MONTH, -1);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.MONTH, -1);
                // Worked: today on day 15 gives end on day 15 of last month, 15 >= 15, so end
                // steps back to day 14, matching days 1 to 14 now. Today on day 31 after a 30-day
                // month gives day 30, clamped below 31, so there is no step back and the whole
                // previous month is used.
                int endCurrentDay = endCalendar.get(Calendar.DAY_OF_MONTH);
                // step back a day unless the previous month was shorter and the day got clamped
                if (endCurrentDay >= currentDay) {
                    endCalendar.add(Calendar.DAY_OF_MONTH, anchorZero ? 0 : -1);
                }
            }
            break;
            // Previous month from its 1st to today's day number in that month; Calendar clamps
            // that day when the month is shorter, e.g. day 31 becomes day 30.
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH_CONTAIN_TODAY: {
                startCalendar.add(Calendar.MONTH, -1);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.MONTH, -1);
            }
            break;
            // The month two back: start on its 1st; end is the 1st of last month minus one day,
            // i.e. the last day of the month two back.
            case DataCenterConstants.RANGE_TYPE_LAST_MONTH: {
                startCalendar.add(Calendar.MONTH, -2);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.MONTH, -1);
                endCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
            default:
                return new Pair<Long, Long>(0L, 0L);
        }
        if (LogUtil.sDebug) {
            SimpleDateFormat sdf = Utils.DATA_FORMAT_YYYYMMDDHH;
            LogUtil.D(TAG + ",devuser", "getStartEndTimeForPreRange, rangeType=" + type + ", start="
                    + sdf.format(new Date(startCalendar.getTimeInMillis())) + ", end="
                    + sdf.format(new Date(endCalendar.getTimeInMillis())));
        }
        return new Pair<Long, Long>(startCalendar.getTimeInMillis(),
                endCalendar.getTimeInMillis());
    }

    /**
     * Shortcut with isAMStatistic false.
     */
    public static Pair<Long, Long> getRealStartEndTime(int type) {
        return getRealStartEndTime(type, false);
    }

    /**
     * Like getStartEndTime, but without the product test and without logging: YESTERDAY is always
     * the hourly form, yesterday 00:00 to yesterday 23:00, and isAMStatistic plays the part of
     * anchorZero for THIS_MONTH. Unknown types return (0, 0).
     */
    public static Pair<Long, Long> getRealStartEndTime(int type, boolean isAMStatistic) {
        Calendar startCalendar = getToday0Calendar();
        Calendar endCalendar = getToday0Calendar();
        switch (type) {
            case DataCenterConstants.RANGE_TYPE_YESTERDAY: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -1);
                endCalendar.add(Calendar.HOUR_OF_DAY, -1);
            }
            break;
            // End is the current moment from a fresh calendar; adding 0 hours leaves it unchanged.
            // This calendar keeps the default first weekday, which does not matter for this case.
            case DataCenterConstants.RANGE_TYPE_TODAY: {
                endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.HOUR_OF_DAY, 0);
            }
            break;
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -7);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
            case DataCenterConstants.RANGE_TYPE_LAST_7_DAYS_CONTAIN_TODAY: {
                startCalendar.add(Calendar.DAY_OF_MONTH, -6);
                endCalendar.add(Calendar.DAY_OF_MONTH, 0);
            }
            break;
            case DataCenterConstants.RANGE_TYPE_LAST_WEEK: {
                startCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                endCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                startCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                endCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            }
            break;
            // With isAMStatistic the month runs up to today, otherwise up to yesterday; on day 15
            // that is days 1 to 15 or days 1 to 14.
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH: {
                startCalendar.add(Calendar.MONTH, 0);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, isAMStatistic ? 0 : -1);
            }
            break;
            case DataCenterConstants.RANGE_TYPE_LAST_MONTH: {
                startCalendar.add(Calendar.MONTH, -1);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.MONTH, 0);
                endCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            break;
            // Start on the 1st of this month, end today at 00:00; adding 0 days of the year leaves
            // the end calendar unchanged.
            case DataCenterConstants.RANGE_TYPE_THIS_MONTH_CONTAIN_TODAY: {
                startCalendar.add(Calendar.MONTH, 0);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_YEAR, 0);
            }
            break;
            default:
                return new Pair<Long, Long>(0L, 0L);
        }
        return new Pair<Long, Long>(startCalendar.getTimeInMillis(),
                endCalendar.getTimeInMillis());
    }

    /**
     * Get constraint date by constraint type, last or this
     *
     * @param type     1 or 2
     * @param isBefore
     * @return Pair<Start,End>
     */
    public static Pair<Long, Long> getConstraintDateByLongType(int type, boolean isBefore) {
        // Picks a day offset from today and a flag, then lets DateUtil.calcDayByLong turn them
        // into milliseconds. Type 1 uses offset -2, or -8 with isBefore, and isLastDate true; type
        // 2 uses -1, or -7 with isBefore, and isLastDate false. In both types isBefore moves the
        // day six days further back; any other type returns (0, 0).
        int day = -1;
        boolean isLastDate = true;
        switch (type) {
            case 1:
                day = isBefore ? -8 : -2;
                break;
            case 2:
                day = isBefore ? -7 : -1;
                isLastDate = false;
                break;
            default:
                // should not find the default
                return new Pair<Long, Long>(0L, 0L);
        }
        // A null result from DateUtil is replaced by (0, 0), so this method never returns null.
        Pair<Long, Long> result = DateUtil.calcDayByLong(day, true, isLastDate);
        if (result == null) {
            result = new Pair<Long, Long>(0L, 0L);
        }
        return result;
    }

    /**
     * Get constraint date by constraint type, last or this
     *
     * @param type     1 or 2
     * @param isBefore
     * @return Pair<Start,End>
     */
    public static com.baidu.melvilix.util.Pair<String, String> getConstraintDateByType(int type, boolean isBefore) {
        // String counterpart of getConstraintDateByLongType with the same offsets, -2 or -8 for
        // type 1 and -1 or -7 for type 2, but it passes false to DateUtil.calcDay and, unlike that
        // method, returns null for any other type.
        com.baidu.melvilix.util.Pair<String, String> result = null;
        switch (type) {
            case 1:
                result = isBefore ? DateUtil.calcDay(-8, false) : DateUtil.calcDay(-2, false);
                break;
            case 2:
                result = isBefore ? DateUtil.calcDay(-7, false) : DateUtil
                        .calcDay(-1, false);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Negative counts stand for missing data and show as "--"; zero and positive counts print as
     * plain digits, e.g. 1234 becomes "1234" with no grouping separator.
     */
    public static String getClickForShow(ConsumeDataWithRatio data) {

        if (data == null || data.getClick() < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return String.valueOf(data.getClick());
        }
    }

    /**
     * Get the click'show and No data
     */
    public static String getClickForShow(long click) {

        if (click < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return String.valueOf(click);
        }
    }

    public static String getImpressionForShow(ConsumeDataWithRatio data) {

        if (data == null || data.getImpression() < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return String.valueOf(data.getImpression());
        }
    }

    /**
     * Same negative-means-no-data rule for active conversions, printed as plain digits.
     */
    public static String getActiveconversionsForShow(ConsumeDataWithRatio data) {

        if (data == null || data.getActiveconversions() < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return String.valueOf(data.getActiveconversions());
        }
    }

    /**
     * Get the impression'show and No data
     */
    public static String getImpressionForShow(long impression) {

        if (impression < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return String.valueOf(impression);
        }
    }

    /**
     * Get the Cpc'show and No data
     */
    public static String getCpcCostForShow(ConsumeDataWithRatio data) {

        // Prefixes the currency sign. Below 10000 the number goes through Utils.getMoneyNumber;
        // from 10000 up it is rounded to a whole number, e.g. 12345.6 shows as the sign followed
        // by 12346. A null object or negative CPC shows "--".
        if (data == null || data.getCpc() < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            if (data.getCpc() < 10000) {
                return MONEY + Utils.getMoneyNumber(data.getCpc());
            } else {
                return MONEY + Math.round(data.getCpc());
            }
        }
    }

    /**
     * Same rule on a bare value; the 10000 threshold and the sign match the method above, so a
     * change to one belongs in both.
     */
    public static String getCpcCostForShow(double cpc) {
        if (cpc < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            if (cpc < 10000) {
                return MONEY + Utils.getMoneyNumber(cpc);
            } else {
                return MONEY + Math.round(cpc);
            }
        }
    }

    /**
     * Unlike the CPC and no-sign cost methods, this has no 10000 threshold: every non-negative
     * cost goes through Utils.getMoneyNumber, and no currency sign is added.
     */
    public static String getCostForShow(ConsumeDataWithRatio data) {

        if (data == null || data.getCost() < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return Utils.getMoneyNumber(data.getCost());
        }
    }

    /**
     * Get the Cost'show , without Yen's
     */
    public static String getCostNoRMBForShow(double cost) {

        // Same threshold as the CPC methods but without the sign: 12345.6 gives "12346", smaller
        // amounts go through Utils.getMoneyNumber, and negatives give "--".
        if (cost < 0) {
            return DEFAULT_DATA_STRING;
        } else if (cost < 10000) {
            return Utils.getMoneyNumber(cost);
        } else {
            return "" + Math.round(cost);
        }
    }

    /**
     * Get the double format, example. 1/3 --> 0.33
     *
     * @return
     */
    public static String getTwoPointDouble(double in) {
        // Negative input shows "--"; zero shows "0.00".
        if (in < 0) {
            return DEFAULT_DATA_STRING;
        }
        // String.format uses the default locale here, so the decimal separator may be a comma in
        // some locales.
        return String.format("%.2f", in);
    }


    /**
     * Get the double format, example. 1/3 --> 33.33%
     *
     * @return
     */
    public static String getPercentDoubleShow(double in) {
        if (in < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            // The percent format multiplies by 100; raising the minimum fraction digits to 2 also
            // raises the maximum to 2, so 1/3 gives 33.33% and 0.5 gives 50.00%. Sign and
            // separators follow the default locale.
            NumberFormat numformat = NumberFormat.getPercentInstance();
            numformat.setMinimumFractionDigits(2);
            return numformat.format(in);
        }
    }

    /**
     * Get the double format, example. 1.5 --> 1
     *
     * @return
     */
    public static String getLongForDoubleShow(double in) {
        if (in < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            // The cast drops the fraction toward zero without rounding, e.g. 1.9 gives "1"; values
            // beyond the long range are clamped to Long.MAX_VALUE by the cast.
            return (long) in + "";
        }
    }

    /**
     * matching bidtype
     *
     * @param bidtype
     * @param type
     * @return
     */
    public static int getModeByBidtype(int bidtype, int type) {

        // Maps a bid type to the string naming its pricing mode: CPC and eCPC share one string,
        // OCPX maps to the conversion string, and any other bid type returns 0.
        switch (bidtype) {
            case DataCenterConstants.BIDTYPE_CPC:
            case DataCenterConstants.BIDTYPE_eCPC:
                return R.string.bidtype_match_string_cpc;
            case DataCenterConstants.BIDTYPE_CPM:
                return R.string.bidtype_match_string_cpm;
            case DataCenterConstants.BIDTYPE_OCPX:
                return R.string.bidtype_match_string_trans;
            default:
                return 0;
        }

    }

    /**
     * Returns the string resource for a listed OCPC conversion type, or 0 for any other value, so
     * callers have to check for 0 before resolving it.
     */
    public static int getOcpcSubjectByTransType(int transType) {
        int subject = 0;
        switch (transType) {
            case DataCenterConstants.OCPC_TRANSTYPE_1:
                subject = R.string.ocpc_transtype_match_string_1;
                break;
            case DataCenterConstants.OCPC_TRANSTYPE_2:
                subject = R.string.ocpc_transtype_match_string_2;
                break;
            case DataCenterConstants.OCPC_TRANSTYPE_3:
                subject = R.string.ocpc_transtype_match_string_3;
                break;
            case DataCenterConstants.OCPC_TRANSTYPE_4:
                subject = R.string.ocpc_transtype_match_string_4;
                break;
            case DataCenterConstants.OCPC_TRANSTYPE_5:
                subject = R.string.ocpc_transtype_match_string_5;
                break;
            case DataCenterConstants.OCPC_TRANSTYPE_14:
                subject = R.string.ocpc_transtype_match_string_14;
                break;
            case DataCenterConstants.OCPC_TRANSTYPE_19:
                subject = R.string.ocpc_transtype_match_string_19;
                break;
            default:
                break;
        }
        return subject;
    }

    /**
     * 获取当天零点时刻的calendar
     *
     * @return
     */
    public static Calendar getToday0Calendar() {
        // Current local time cut to 00:00:00.000 today; each range method takes a new instance per
        // calendar, so moving one calendar never moves another.
        Calendar calendar = Calendar.getInstance();
        // Monday as first weekday makes setting DAY_OF_WEEK to MONDAY and SUNDAY land on the start
        // and end of the same week; with Sunday as first weekday, SUNDAY would fall before MONDAY.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Current moment with its minutes and seconds kept; adding 0 hours changes nothing. For TODAY,
     * getStartEndTime uses it as the end, and getStartEndTimeForPreRange moves it back one day.
     */
    private static Calendar getEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 0);
        return calendar;
    }
}
