/*
 * Flattens a nested region list into the flat, id-linked item list a tree view is built from, then
 * marks selected items. convertTreeData feeds each top-level area to addRegionItem, which walks
 * the areas depth first, each parent before its children, and stops below maxLayer.
 */
package com.baidu.melvilix.utils;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.umbrella.widget.treeview.TreeBaseItem;
import com.baidu.umbrella.widget.treeview.TreeDataBean;

import java.util.ArrayList;
import java.util.List;

public class TreeLogicLayer {

    /**
     * 把RegionPromotionArea List转化为TreeBaseItem List，用于生成树状图
     *
     * @param areas
     * 原数据
     * @param selectCode
     * 已选中的id列表
     * @param maxLayer
     * 树的最大层数，算根节点
     * @return 转换后的树生成数据列表
     */
    public static List<TreeBaseItem> convertTreeData(List<RegionPromotionArea> areas,
                    List<String> selectCode, int maxLayer) {
            List<TreeBaseItem> treeRegion = new ArrayList<TreeBaseItem>();
            if (areas != null) {
                for (int i = 0; i < areas.size(); i++) {
                    addRegionItem(treeRegion, 0, areas.get(i), 1, maxLayer);
                }
                if (selectCode != null) {
                    for (int i = 0; i < treeRegion.size(); i++) {
                        TreeBaseItem item = treeRegion.get(i);
                        // Selection matches each item's getCode() against selectCode; items are
                        // created unselected.
                        if (selectCode != null && selectCode.contains(item.getCode())) {
                            item.setSelected(true);
                        }
                    }
                }
            }
            return treeRegion;
    }

    private static void addRegionItem(List<TreeBaseItem> treeRegion, int pid, RegionPromotionArea area,
                    int layer, int maxLayer) {
            // Top-level areas are layer 1, so maxLayer 2 keeps them and their children, and
            // maxLayer below 1 yields an empty list.
            if (treeRegion == null || area == null || layer > maxLayer) {
                return;
            }
            // Ids are 1-based positions in the list, and roots get pid 0. Example: root A with
            // children B and C gives A id 1 pid 0, B id 2 pid 1, C id 3 pid 1; a child D under B
            // would take id 3 and push C to id 4.
            int selfId = treeRegion.size() + 1;
            TreeDataBean item = new TreeDataBean(selfId, pid, area.getName(), area.getId(), false);
            treeRegion.add(item);
            if (area.getChildren() == null || area.getChildren().size() == 0) {
                return;
            } else {
                int length = area.getChildren().size();
                for (int i = 0; i < length; i++) {
                    RegionPromotionArea areaItem = area.getChildren().get(i);
                    addRegionItem(treeRegion, selfId, areaItem, layer + 1, maxLayer);
                }
            }

    }
}
