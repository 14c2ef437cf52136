/*
 * Starts the landscape report screens. startDataList puts the transfer data, report id, range
 * type, custom columns and material fields into an Intent for HorizontalDataListActivity.
 * startHorizontalList puts a list type, a request, a range type and a status filter into an Intent
 * for HorizontalListActivity. Both methods start their Intent through Navigator.startActivity.
 */
package app.targeting;

import android.app.Activity;
import android.content.Intent;

import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.landscape.HorizontalDataListActivity;
import com.baidu.datareport.landscape.HorizontalListActivity;
import com.baidu.feed.unit.bean.BaseTransferData;
import com.baidu.melvilix.bean.base.BaseListRequest;
import com.baidu.umbrella.bean.ReportIndexBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 数据报告导航
 */
public class ReportNavigator {
    /**
     * Copies into a new ArrayList, so a null bean or a null column list yields an empty list.
     * putStringArrayListExtra needs the ArrayList type.
     */
    public static ArrayList<String> customColumnsList(ReportIndexBean data) {
        ArrayList<String> customColumns = new ArrayList<>();
        if (data != null && data.customColumns != null) {
            customColumns.addAll(data.customColumns);
        }

        return customColumns;
    }

    public static void startDataList(Activity context, BaseTransferData transferData, long mtrlIdKey,
                                     int rangType, ReportIndexBean data, int mtlDim, long mtrlId) {
        // Attaching the bean before putExtra puts it inside the transfer_data extra. With a null
        // transferData, only the columns list carries anything from the bean.
        if (transferData != null) {
            transferData.reportIndexBean = data;
        }

        Intent intent = new Intent()
                .putExtra("transfer_data", transferData)
                .putExtra("report_type", mtrlIdKey)
                .putExtra("range_type", rangType)
                .putStringArrayListExtra("columns", customColumnsList(data))
                .putExtra("mtlDim", mtlDim)
                .putExtra("mtlid", mtrlId)
                .setClass(context, HorizontalDataListActivity.class);
        Navigator.startActivity(context, intent);
    }

    public static void startHorizontalList(Activity context, int listType, BaseListRequest request,
                                           int rangType1, List<DropDownMenu.FilterData> plan_status_filter) {
        // plan_status_filter is cast to Serializable, so a list implementation that is not
        // Serializable makes this call throw ClassCastException.
        Navigator.startActivity(context, new Intent()
                .setClass(context, HorizontalListActivity.class)
                .putExtra("key_mtrl_type", listType)//the list type
                .putExtra("key_mtrl_request", request)
                .putExtra("range_type", rangType1) //data time range type
                .putExtra("plan_status_filter", (Serializable) plan_status_filter));
    }
}
