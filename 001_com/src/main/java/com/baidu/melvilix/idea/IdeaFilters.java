/*
 * Builds the field filters for a list request from ids and drop-down menu choices, and turns
 * status codes into labels and styling for a TextView. buildFilterList adds optional planId and
 * unitId filters, then the fixed adType filter from buildAdTypeFilter. It then reads the first two
 * menus into semiManaged and status filters. The status values it can send, 51 to 57, are all
 * among the codes that bindStatusView and getStatusText render, so the three methods must be
 * changed together. bindStatusView takes its Context from the DataManager singleton rather than
 * from the view.
 */
package com.baidu.melvilix.idea;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class IdeaFilters {
    /**
     * Returns a new IN filter on adType whose values are "0" through "20" followed by "24", 22
     * strings in all. Each call builds a fresh list, so callers can change it without affecting
     * other requests.
     */
    public static FcListRequestV2.FieldFilter buildAdTypeFilter() {
        FcListRequestV2.FieldFilter filter = new FcListRequestV2.FieldFilter();
        filter.column = "adType";
        filter.operator = "IN";
        filter.values = new ArrayList<String>();
        for (int i = 0; i < 21; ++i) {
            filter.values.add(String.valueOf(i));
        }
        filter.values.add("24");
        return filter;
    }

    /**
     * Filters come out in a fixed order: planId, unitId from aclUnitId, unitId from normalUnitId,
     * adType, then semiManaged and status. An id of zero or less adds no filter. When both unit
     * ids are positive, two separate unitId filters are added rather than one filter with two
     * values. When filterDatas has entries, index 0 must be the semi-managed menu and index 1 the
     * status menu.
     */
    public static List<FcListRequestV2.FieldFilter> buildFilterList(final long planId, final long aclUnitId, final long normalUnitId, final List<DropDownMenu.FilterData> filterDatas) {
        List<FcListRequestV2.FieldFilter> filters = new ArrayList<FcListRequestV2.FieldFilter>();

        if (planId > 0) {
            // 计划id
            FcListRequestV2.FieldFilter planFilter = new FcListRequestV2.FieldFilter();
            planFilter.column = "planId";
            planFilter.operator = "IN";
            planFilter.values = new ArrayList<String>();
            planFilter.values.add(String.valueOf(planId));
            filters.add(planFilter);
        }

        if (aclUnitId > 0) {
            FcListRequestV2.FieldFilter unitFilter = new FcListRequestV2.FieldFilter();
            unitFilter.column = "unitId";
            unitFilter.operator = "IN";
            unitFilter.values = new ArrayList<String>();
            unitFilter.values.add(String.valueOf(aclUnitId));
            filters.add(unitFilter);
        }

        if (normalUnitId > 0) {
            FcListRequestV2.FieldFilter unitFilter = new FcListRequestV2.FieldFilter();
            unitFilter.column = "unitId";
            unitFilter.operator = "IN";
            unitFilter.values = new ArrayList<String>();
            unitFilter.values.add(String.valueOf(normalUnitId));
            filters.add(unitFilter);
        }

        filters.add(buildAdTypeFilter());

        // With no menu data, semiManaged defaults to both "0" and "1" and no status filter is sent
        // at all.
        if (EmptyUtils.isEmpty(filterDatas)) {
            FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
            semiFilter.column = "semiManaged";
            semiFilter.operator = "IN";
            semiFilter.values = new ArrayList<String>();
            semiFilter.values.add("0");
            semiFilter.values.add("1");
            filters.add(semiFilter);
            return filters;
        }

        List<DropDownMenu.FilterItem> semiFilters = filterDatas.get(0).items;
        FcListRequestV2.FieldFilter semiFilter = new FcListRequestV2.FieldFilter();
        semiFilter.column = "semiManaged";
        semiFilter.operator = "IN";
        semiFilter.values = new ArrayList<String>();
        // Only items that are non-null, selected and enabled count, and they are read in list
        // order. Index 1 adds "1", while index 2 and any index above 2 add "0". So selecting 2 and
        // 3 gives ["0","0"], and selecting 1 and 2 gives ["1","0"].
        for (DropDownMenu.FilterItem item : semiFilters) {
            if (item == null || !item.selected) {
                continue;
            }
            if (!item.enable) {
                continue;
            }
            // index 0 selects both values and ends the scan
            if (item.index == 0) {
                semiFilter.values.add("0");
                semiFilter.values.add("1");
                break;
            }
            switch (item.index) {
                case 1:
                    semiFilter.values.add("1");
                    break;
                case 2:
                    semiFilter.values.add("0");
                    break;
                default:
                    semiFilter.values.add("0");
                    break;
            }
        }
        // If no item qualified, the semiManaged filter is left out entirely. The empty-menu path
        // above, by contrast, sends both values.
        if (EmptyUtils.notEmpty(semiFilter.values)) {
            filters.add(semiFilter);
        }

        // List.get throws if filterDatas holds only one entry, so a non-empty list needs both
        // menus.
        List<DropDownMenu.FilterItem> statusFilters = filterDatas.get(1).items;
        FcListRequestV2.FieldFilter statusFilterModel = new FcListRequestV2.FieldFilter();
        statusFilterModel.column = "status";
        statusFilterModel.operator = "IN";
        statusFilterModel.values = new ArrayList<String>();
        // Menu index n from 1 to 7 maps to status code 50 + n; for example, index 3 sends "53".
        // Any other nonzero index adds nothing.
        for (DropDownMenu.FilterItem item : statusFilters) {
            if (item == null || !item.selected) {
                continue;
            }
            if (!item.enable) {
                continue;
            }
            // index 0 ends the scan
            if (item.index == 0) {
                break;
            }
            switch (item.index) {
                case 1:
                    statusFilterModel.values.add(String.valueOf(51));
                    break;
                case 2:
                    statusFilterModel.values.add(String.valueOf(52));
                    break;
                case 3:
                    statusFilterModel.values.add(String.valueOf(53));
                    break;
                case 4:
                    statusFilterModel.values.add(String.valueOf(54));
                    break;
                case 5:
                    statusFilterModel.values.add(String.valueOf(55));
                    break;
                case 6:
                    statusFilterModel.values.add(String.valueOf(56));
                    break;
                case 7:
                    statusFilterModel.values.add(String.valueOf(57));
                    break;
                default:
                    break;
            }
        }
        if (EmptyUtils.notEmpty(statusFilterModel.values)) {
            filters.add(statusFilterModel);
        }
        return filters;
    }

    /**
     * Shows a label, colour and background for codes 51 to 57 and 59, and every one of those
     * branches also sets the view VISIBLE. Any other code sets it GONE. Code 51 and code 52 take
     * their text from string resources. The others use literal text.
     */
    public static void bindStatusView(TextView statusTV, int status) {
        Context context = DataManager.getInstance().getContext();
        switch (status) {
            case 51:
                statusTV.setText(context.getText(R.string.feed_material_status_on));
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_ff00cc75));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_on_bg);
                break;
            case 52:   // 暂停
                statusTV.setText(context.getText(R.string.feed_material_status_pause));
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 53:   // 不宜推广
                statusTV.setText("不宜推广");
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 54:   // 待激活
                statusTV.setText("待激活");
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            case 55:   // 审核中
            // 55 and 59 share colour and background and differ only in their label.
            case 59:
                if (status == 55) {
                    statusTV.setText(context.getText(R.string.feed_material_status_reviewing));
                } else {
                    statusTV.setText("未审核");
                }
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            // 56 is the only code that uses the off background and the e87188 colour resource.
            // Code 51 alone uses the on background.
            case 56:    // 部分无效
                statusTV.setText("部分无效");
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_ffe87188));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_off_bg);
                break;
            case 57:
                statusTV.setText("有效-移动URL审核中");
                statusTV.setVisibility(View.VISIBLE);
                statusTV.setTextColor(ContextCompat.getColor(context, R.color.color_fffe9532));
                statusTV.setBackgroundResource(R.drawable.feed_plan_status_pause_bg);
                break;
            default:
                statusTV.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns a literal label for the same codes bindStatusView handles, and "--" for any other
     * code. It needs no Context and reads no resources. Because of that, its text for 51 and 52
     * can differ from what bindStatusView shows.
     */
    public static String getStatusText(int status) {
        String text = "--";
        switch (status) {
            case 51:
                text = "有效";
                break;
            case 52:
                text = "暂停推广";
                break;
            case 53:
                text = "不宜推广";
                break;
            case 54:
                text = "待激活";
                break;
            case 57:
                text = "有效-移动URL审核中";
                break;
            case 56:
                text = "部分无效";
                break;
            case 55:
            case 59:
                if (status == 55) {
                    text = "审核中";
                } else {
                    text = "未审核";
                }
                break;
            default:
                break;
        }
        return text;
    }
}
