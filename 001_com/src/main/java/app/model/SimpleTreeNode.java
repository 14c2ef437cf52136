/*
 * Plain TreeNode subclass that keeps a title and a value as public strings and returns them
 * through the abstract getters, so TreeHelper.buildTree can copy them into tree items.
 */
package app.model;

/**
 * 树结构的节点简单例子。需要使用TreeViewAdapter的，其数据类型对象需要继承TreeNode
 *
 */

public class SimpleTreeNode extends TreeNode {

    public String value;
    public String title;


    /**
     * id 当前节点（分类）的ID
     * parentId 父级的节点（分类）的Id
     * checked 是否选中
     * title 显示的标题
     * value 具体的值
     *
     * */
    public SimpleTreeNode(int id, int parentId, String title, String value, boolean checked) {
        // Sets the inherited id, parent id and checked fields; parentId must equal another node's
        // id for buildTree to place this node under it.
        this.id = id;
        this.parentId = parentId;
        this.checked = checked;

        this.title = title;
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getValueText() {
        return value;
    }

    public String getTitleText() {
        return title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
