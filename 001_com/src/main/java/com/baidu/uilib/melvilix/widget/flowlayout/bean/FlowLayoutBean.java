/*
 * Groups a titled list of FlowItemBeans and builds fixed sample data for them. getTestSingleData
 * makes a group of four identical items, and both list builders call it once per entry, so no two
 * groups share objects.
 */
package com.baidu.uilib.melvilix.widget.flowlayout.bean;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutBean {

    public String name;

    public List<FlowItemBean> itemBeanList;

    /**
     * Four separate groups, so selecting an item in one group leaves the others unchanged.
     */
    public static List<FlowLayoutBean> getTestDataList() {
        List<FlowLayoutBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add(getTestSingleData());
        }
        return list;
    }

    /**
     * A list holding just one sample group.
     */
    public static List<FlowLayoutBean> getTestDataListRecharge() {
        List<FlowLayoutBean> list = new ArrayList<>();
        list.add(getTestSingleData());
        return list;
    }

    /**
     * Every item gets the same id and name, so they can't be told apart by these fields.
     */
    public static FlowLayoutBean getTestSingleData() {
        FlowLayoutBean bean = new FlowLayoutBean();
        bean.name = "充值";
        bean.itemBeanList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FlowItemBean item = new FlowItemBean();
            item.name = "测试";
            item.id = 162;
            item.select = false;
            bean.itemBeanList.add(item);
        }
        return bean;
    }
}
