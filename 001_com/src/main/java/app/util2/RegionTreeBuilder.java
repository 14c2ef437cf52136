/*
 * Flattens a forest of region areas into a flat list of tree-selector nodes in depth-first order,
 * then checks the nodes whose value is in a selected list. buildRegionTree starts each root at
 * level 1 under parent id 0. addRegionNode appends a node and recurses into its children with the
 * new node's id as their parent, down to the level limit.
 */
package app.util2;

import app.model.SimpleTreeNode;
import app.model.TreeNode;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;

import java.util.ArrayList;
import java.util.List;

public class RegionTreeBuilder {

    /**
     * 递归添加地域树节点(应用树型选择器)
     * @param list  节点列表
     * @param id   父节点ID
     * @param node 地域节点
     * @param cur  当前层级
     * @param max  最大层级
     */
    public static void addRegionNode(List<TreeNode> list, int id,
                                      RegionPromotionArea node, int cur, int max) {
        if (list == null) {
            return;
        }
        // 限定级别数
        if (node != null) {
            // A node deeper than max is skipped along with its whole subtree, so with max 2 no
            // level-3 area is ever added.
            if (cur <= max) {
                // The id is the node's 1-based position in the list, for example 1 for the first
                // root added to an empty list and 2 for its first child.
                int nodeId = (list.size() + 1);
                list.add(new SimpleTreeNode(nodeId, id, node.getName(), node.getId(), false));
                if ((node.getChildren() == null) || (node.getChildren().size() == 0)) {
                    return;
                }
                for (int i = 0, count = node.getChildren().size(); i < count; i++) {
                    addRegionNode(list, nodeId, node.getChildren().get(i), cur + 1, max);
                }
            }
        }
    }

    /**
     * 构建地域树型结构(应用树型选择器)
     * @param list  地域节点列表
     * @param regions 已选地域节点列表
     * @param max  最大层级
     */
    public static List<TreeNode> buildRegionTree(List<RegionPromotionArea> list, List<String> regions, int max) {
        List<TreeNode> nodes = new ArrayList<>();

        if (list == null) {
            return nodes;
        }
        for (int i =0, size = list.size(); i < size; i++) {
            // Parent id 0 marks a top-level node, and depth counting starts at 1.
            addRegionNode(nodes, 0, list.get(i), 1, max);
        }
        // With no selection every node keeps the unchecked state it was created with.
        if (regions == null) {
            return nodes;
        }
        // 迭代设置节点选取状态
        for (int i = 0, len = nodes.size(); i < len; i++) {
            TreeNode node = nodes.get(i);
            // contains compares each selected string with the node's value by equals, so only
            // exact matches are checked.
            if (regions.contains(node.getValue())) {
                node.setChecked(true);
            }
        }
        return nodes;
    }

}
