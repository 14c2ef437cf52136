/*
 * Abstract base for the records fed to TreeHelper: public id, parentId and checked fields read
 * through getters, plus a title and a value that each subclass must supply.
 */
package app.model;

/**
 * 树结构节点的抽象类。需要使用TreeViewAdapter的，其数据类型对象需要继承TreeNode并实现getValue和getTitle方法
 *
 */
public abstract class TreeNode {

    public int id;
    public int parentId;
    public boolean checked;

    public abstract String getValue();
    public abstract String getTitle();

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

}
