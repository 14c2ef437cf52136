/*
 * Linked tree node used for display. It holds the copied ids, title and value, plus parent and
 * children links and expanded and checked flags. setExpanded collapses whole subtrees,
 * updateCheckedState makes ancestors and descendants agree with a checkbox change, and getDepth
 * walks the parent links to give the indent level.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeItem {

    public int id;
    /**
     * Only used for matching during buildTree; depth and root status come from the parent and
     * children links, not from these ids.
     */
    public int parentId = 0;

    public String value;
    public String title;

    public int position;
    public boolean expanded = false;
    public boolean checked = false;

    /**
     * 当前节点的父节点
     */
    public TreeNodeItem parent;

    /**
     * 当前节点的子节点
     */
    public List<TreeNodeItem> children = new ArrayList<TreeNodeItem>();

    public TreeNodeItem() {
    }

    /**
     * 父节点是否展开
     */
    public boolean isParentExpanded() {
        // A root has no parent that could be expanded, so it reports false; callers test isRoot
        // separately.
        if (parent == null) {
            return false;
        }

        return parent.isExpanded();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Expanding sets only this node, so children that an earlier collapse cleared stay
        // collapsed.
        this.expanded = expanded;

        if (!expanded) {// 如果当前是折叠的，那么它的孩子节点全部折叠
            for (TreeNodeItem n : children) {
                n.setExpanded(expanded);
            }
        }
    }

    // 更新此节点的选择状态，1-此节点以上的所有父节点，只要有不选的，则为不选；2-此节点以下的所有子节点传递当前选择状态
    public void updateCheckedState(boolean checked) {
        this.checked = checked;

        // 所有子节点，传递本节点的状态
        if (parent == null) {
            // A root has no ancestors to update, so only its descendants receive the state before
            // the method returns.
            if (children!=null) {
                for (int i=0; i<children.size();i++) {
                    children.get(i).setCheckedDownward(checked);
                }
            }
            return;
        }

        setCheckedDownward(checked);

        // 所有父节点，统一勾选
        if (checked) {
            //1，节点选中，检测其父节点的所有【一级子节点】是否全选中，如果是，则其【父节点】全选中
            TreeNodeItem parentTemp = parent;
            // The walk keeps climbing even past a level whose children are not all checked, so a
            // higher ancestor whose direct children are all checked still becomes checked.
            while (parentTemp!=null) {
                boolean isAllSelected = true;
                for (int i=0;i<parentTemp.getChildren().size();i++) {
                    if (!parentTemp.getChildren().get(i).isChecked()) {
                        isAllSelected = false;
                        break;
                    }
                }
                if (isAllSelected) {
                    parentTemp.setChecked(true);
                }
                parentTemp = parentTemp.parent;
            }
        } else {
            //2，节点不选中，检测其父节点是否选中，如果父节点是选中的，则也不选中
            TreeNodeItem parentTemp = parent;
            // Stops at the first unchecked ancestor. For example, with R > P > C all checked,
            // unchecking C clears P and then R.
            while (parentTemp!=null && parentTemp.isChecked()) {
                parentTemp.setChecked(false);
                parentTemp = parentTemp.parent;
            }
        }

        // 所有子节点，传递本节点的状态
        if (children!=null) {
            // Each child repeats the full update, including its own upward walk, after
            // setCheckedDownward has already given the whole subtree the same state.
            for (int i=0; i<children.size();i++) {
                children.get(i).updateCheckedState(checked);
            }
        }
    }

    // 【不断往下传递】当前节点的【选中状态】（包括本节点及所有子节点）
    public void setCheckedDownward(boolean checked) {
        this.checked = checked;
        if (children!=null) {
            for (int i=0; i<children.size();i++) {
                children.get(i).setCheckedDownward(checked);
            }
        }
    }

    public boolean isChecked() {
        return checked;
    }


    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public TreeNodeItem(int id, int parentId, String title, String value, boolean checked) {
        this.id = id;
        this.parentId = parentId;
        this.checked = checked;

        this.title = title;
        this.value = value;
    }

    public void setParent(TreeNodeItem parent) {
        this.parent = parent;
    }

    public int getId() {
        return id;
    }

    /**
     * 获取本节点所在的层次
     */
    public int getDepth() {
        // A root is 0, its child 1 and a grandchild 2; the adapter uses this value for indent and
        // background.
        if (parent == null) {
            return 0;
        }

        return parent.getDepth() + 1;
    }

    public boolean isLeaf() {
        // Depends on the children list, so a node is a leaf when no item named it as parent during
        // buildTree.
        return children.size() == 0;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TreeNodeItem getParent() {
        return parent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<TreeNodeItem> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNodeItem> children) {
        this.children = children;
    }

}
