package app.model;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper<T extends TreeNode> {

    /**
     * 将节点及其所有子节点依次加入列表，层级不超过expandLevel的节点设为展开
     */
    public static void addWithChildren(
            List<TreeNodeItem> nodes,
            TreeNodeItem node,
            int expandLevel,
            int level) {

        // Each node is added just before its subtree, giving depth-first pre-order.
        nodes.add(node);

        // Roots enter at level 1, so expandLevel 0 expands nothing and 1 expands only roots. Nodes
        // are never collapsed here.
        if (expandLevel >= level) {
            node.setExpanded(true);
        }

        if (node.isLeaf()) return;

        for (int i = 0; i < node.getChildren().size(); i++) {
            addWithChildren(nodes, node.getChildren().get(i), expandLevel, level + 1);
        }
    }

    /**
     * A,B
     *
     * B-1,B-2
     * 数据构造成如上的样子，生成树结构数据
     */
    public static List<TreeNodeItem> buildTree(List<TreeNode> originalNodeData) throws IllegalArgumentException,
            IllegalAccessException {

        List<TreeNodeItem> output = new ArrayList<TreeNodeItem>();
        if (originalNodeData == null || originalNodeData.size() == 0) {
            return output;
        }

        for (TreeNode node : originalNodeData) {
            int id = node.getId();
            int pid = node.getParentId();
            // Holds the node's checked flag, which becomes the item's checked state and not its
            // expansion.
            boolean expand = node.isChecked();

            String title = node.getTitle();
            String value = node.getValue();
            TreeNodeItem item = new TreeNodeItem(id, pid, title, value, expand);

            output.add(item);
        }

        // Pairwise scan links each parent-child pair once, whichever comes first in the list, at
        // O(n²) cost. Children keep input-list order. A node whose parentId matches no id stays a
        // root. With duplicate ids a child is added to every match, and its parent is the last one
        // linked.
        for (int i = 0; i < output.size(); i++) {
            TreeNodeItem n = output.get(i);

            for (int j = i + 1; j < output.size(); j++) {
                TreeNodeItem m = output.get(j);

                if (m.getParentId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                } else if (m.getId() == n.getParentId()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        return output;
    }

    /**
     * 过滤出根节点和父节点已展开的节点
     */
    public static List<TreeNodeItem> filterVisibleNodes(List<TreeNodeItem> nodes) {

        List<TreeNodeItem> result = new ArrayList<TreeNodeItem>();
        if (nodes == null || nodes.size() == 0) {
            return result;
        }

        for (TreeNodeItem node : nodes) {
            // Only the direct parent is checked. Collapsing a node collapses all its descendants,
            // so deeper nodes under a collapsed ancestor are hidden too.
            if (node.isRoot() || node.isParentExpanded()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 过滤掉非根节点数据
     */
    public static List<TreeNodeItem> filterRoots(List<TreeNodeItem> nodes) {

        List<TreeNodeItem> result = new ArrayList<TreeNodeItem>();
        if (nodes == null || nodes.size() == 0) {
            return result;
        }

        for (TreeNodeItem node : nodes) {
            if (node.isRoot()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 构建树结构，并从根节点起展开为节点列表
     */
    public static List<TreeNodeItem> flattenTree(List<TreeNode> originalNodeData, int expandLevel)
            throws IllegalArgumentException, IllegalAccessException {

        List<TreeNodeItem> result = new ArrayList<TreeNodeItem>();

        List<TreeNodeItem> origin = buildTree(originalNodeData);
        List<TreeNodeItem> rootNodes = filterRoots(origin);
        // filterRoots never returns null, so only the empty case matters.
        if (rootNodes == null || rootNodes.size() == 0) {
            return result;
        }

        for (TreeNodeItem node : rootNodes) {
            addWithChildren(result, node, expandLevel, 1);
        }
        return result;
    }


    /**
     * 递归标识勾选的状态
     */
    public static void propagateChecked(List<TreeNodeItem> originalNodes) {

        if (originalNodes == null || originalNodes.size() == 0) {
            return;
        }

        // Re-applies each checked node so descendants become checked and fully checked ancestors
        // follow. Unchecked nodes are skipped, so this never unchecks anything.
        for (int i = 0; i < originalNodes.size(); i++) {

            TreeNodeItem node = originalNodes.get(i);
            if(node.isChecked()) {
                node.updateCheckedState(true);
            }
        }
    }

}
