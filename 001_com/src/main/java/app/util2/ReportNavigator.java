/*
 * Builds explicit intents that open report and keyword screens and packs their parameters as
 * extras under fixed keys. startDataListActivity and startHorizontalListActivity start through
 * Navigator.startActivity, while startKeywordDetailActivity uses startActivitySafely, which only
 * skips the launch when the activity or intent is null. getCustomColumns supplies the column list
 * for the data-list screen.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.landscape.HorizontalDataListActivity;
import com.baidu.datareport.landscape.HorizontalListActivity;
import com.baidu.feed.unit.bean.BaseTransferData;
import com.baidu.melvilix.bean.base.BaseListRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordDetailActivity;
import com.baidu.umbrella.bean.ReportIndexBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportNavigator {
    /**
     * Returns a new list, empty when the bean or its column list is null, so the extra never
     * shares the bean's list.
     */
    public static ArrayList<String> getCustomColumns(ReportIndexBean reportIndexBean){
        ArrayList<String> arrayList = new ArrayList<>();
        if(reportIndexBean!=null && reportIndexBean.customColumns!=null){
            arrayList.addAll(reportIndexBean.customColumns);
        }
        return arrayList;
    }


    public static void startDataListActivity(Activity activity, BaseTransferData transferData, long reportType,
                                             int rangeType, ReportIndexBean reportIndexBean,
                                             int mtlDim, long mtlId, long[] planIds, boolean allDevices) {
        if(transferData != null) {
            // The index bean travels inside transferData and also as the "columns" extra; a null
            // transferData is still put in as a null extra.
            transferData.reportIndexBean = reportIndexBean;
        }
        Intent intent = new Intent();
        intent.putExtra("transfer_data", transferData);
        intent.putExtra("report_type", reportType);
        intent.putExtra("range_type", rangeType);
        intent.putStringArrayListExtra("columns", getCustomColumns(reportIndexBean));
        intent.putExtra("plan_ids", planIds);
        intent.putExtra("all_devices", allDevices);
        // The keys "mtlDim" and "mtlid" differ in case, and the receiving screen has to read these
        // exact literal keys.
        intent.putExtra("mtlDim", mtlDim);
        intent.putExtra("mtlid", mtlId);
        intent.setClass(activity, HorizontalDataListActivity.class);
        Navigator.startActivity(activity, intent);
    }

    public static void startKeywordDetailActivity(Activity activity, long kId) {
        Intent intent = new Intent(activity, FcKeywordDetailActivity.class);
        intent.putExtra("keyword_id", kId);
        startActivitySafely(activity, intent);
    }

    public static void startHorizontalListActivity(Activity activity, int keyType, BaseListRequest baseRequest, int rangeType, List<DropDownMenu.FilterData> filterList) {
        Intent intent = new Intent();
        intent.setClass(activity, HorizontalListActivity.class);
        intent.putExtra("key_mtrl_type", keyType);
        intent.putExtra("key_mtrl_request", baseRequest);
        intent.putExtra("range_type", rangeType);
        // The cast throws ClassCastException if the given list is not Serializable; an ArrayList
        // passes.
        intent.putExtra("plan_status_filter", (Serializable) filterList);

        Navigator.startActivity(activity, intent);
    }

    /**静默跳转Activity**/
    public static void startActivitySafely(Activity activity, Intent  intent){
        // A null activity or intent starts nothing and reports nothing; an exception thrown by
        // startActivity is not caught here.
        if(activity!=null && intent!=null){
            activity.startActivity(intent);
        }
    }

}
