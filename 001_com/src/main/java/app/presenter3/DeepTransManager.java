/*
 * Holds, for the whole process, a flag that callers set and two OCPC filter maps, data source and
 * conversion type. requestFilterData loads the maps through OcpcFilterInfoPresenter, which reports
 * back to onReceived. Until a non-empty reply arrives the filter getters return null, and a failed
 * or empty reply keeps the maps already held. The getters turn a map into a dropdown FilterData
 * headed by an "all" entry.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterData;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterItem;
import com.baidu.melvilix.bean.FcOCPCFilterInfoResponse;

import java.util.Map;

/**
 * 深度优化转化：是否开启（取自最近一次OCPC列表的返回）及转化类型的名称
 */
public class DeepTransManager implements OcpcFilterInfoPresenter.OcpcFilterCallback {

    /**
     * Double-checked locking; volatile lets other threads see a fully built instance.
     */
    private static volatile DeepTransManager instance;

    /**
     * volatile, so a value written on one thread is seen by readers on others.
     */
    private volatile boolean deepTransEnabled;

    // 用户的OCPC转化过滤信息（数据来源、转化类型），由 requestFilterData 拉取
    private volatile Map<String, String> dataFlowFilterInfo;
    private volatile Map<String, String> transTypeFilterInfo;
    /**
     * Created on the first request and reused for later ones.
     */
    private OcpcFilterInfoPresenter filterInfoPresenter;

    public static DeepTransManager getInstance() {
        if (instance == null) {
            synchronized (DeepTransManager.class) {
                if (instance == null) {
                    instance = new DeepTransManager();
                }
            }
        }
        return instance;
    }

    public void setDeepTransEnabled(boolean enabled) {
        deepTransEnabled = enabled;
    }

    public boolean isDeepTransEnabled() {
        return deepTransEnabled;
    }

    /**
     * 转化类型id（数字串）对应的名称，未知类型返回 null
     */
    public String getTransTypeName(String type) {
        // e.g. " 12 " is trimmed and looked up as 12, while a non-number such as "a" gives null.
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        try {
            return DataCenterUtils.getDeepTransTypeName(Integer.parseInt(type.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void requestFilterData() {
        if (filterInfoPresenter == null) {
            filterInfoPresenter = new OcpcFilterInfoPresenter(this);
        }
        filterInfoPresenter.load();
    }

    @Override
    public void onReceived(FcOCPCFilterInfoResponse response) {
        // A null or empty reply keeps the earlier maps.
        if (response == null || response.isEmpty()) {
            return;
        }
        dataFlowFilterInfo = response.getDataFlowFilterInfo();
        transTypeFilterInfo = response.getTransTypeFilterInfo();
    }

    @Override
    public void onFailed(long errorCode) {
    }

    /**
     * 数据来源筛选项，未拉取到过滤信息时返回 null
     */
    public FilterData getDataFlowFilterData() {
        return buildFilterData("数据来源", "dataFlow", dataFlowFilterInfo);
    }

    /**
     * 转化类型筛选项，未拉取到过滤信息时返回 null
     */
    public FilterData getTransTypeFilterData() {
        return buildFilterData("转化类型", "transType", transTypeFilterInfo);
    }

    /**
     * 第一项为选中的“全部”（值 -1），其后每个取值一项
     */
    private FilterData buildFilterData(String title, String value, Map<String, String> values) {
        // A null or empty map gives null, so no filter is offered.
        if (values == null || values.isEmpty()) {
            return null;
        }
        FilterData filterData = new FilterData();
        filterData.title = title;
        filterData.value = value;
        // e.g. {"5":"App"} gives items ["all", value -1, index 0, selected] and [App, value "5",
        // index 1]; map values become titles and keys become filter values, in the map's iteration
        // order.
        filterData.items.add(buildFilterItem(0, "全部", "-1", true));
        for (Map.Entry<String, String> entry : values.entrySet()) {
            filterData.items.add(buildFilterItem(filterData.items.size(), entry.getValue(), entry.getKey(), false));
        }
        return filterData;
    }

    private FilterItem buildFilterItem(int index, String title, String value, boolean selected) {
        FilterItem filterItem = new FilterItem();
        filterItem.enable = true;
        filterItem.index = index;
        filterItem.title = title;
        filterItem.value = value;
        filterItem.selected = selected;
        return filterItem;
    }
}
