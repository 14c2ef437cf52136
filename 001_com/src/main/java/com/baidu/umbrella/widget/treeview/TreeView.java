/*
 * Shows a selectable tree as a ListView whose rows and state live in a TreeAdapter. initTree must
 * run first. It creates the adapter or reloads the existing one, installs a click handler that
 * toggles a node's selection and reports whether anything is still selected, and attaches the
 * adapter. Until then the setters and the collapse and show calls do nothing, and the selection
 * getters return null.
 */
package com.baidu.umbrella.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

public class TreeView extends ListView {
    private TreeAdapter<TreeNode> adapter;
    /**
     * Receives true when a click leaves no code selected, and false otherwise.
     */
    private OnTreeSelectedListener selectedListener;

    public void setOnTreeSeletedListener(OnTreeSelectedListener seletedListener) {
        this.selectedListener = seletedListener;
    }

    public interface OnTreeSelectedListener {
        void onSelectionChanged(boolean isUnSelected);
    }

    //for xml layout
    public TreeView(Context context) {
        super(context);
    }

    //for xml layout (allows declare TreeView in xml)
    public TreeView(
            Context context,
            AttributeSet attrs,
            int defStyle
    ) {
        super(context, attrs, defStyle);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //collapsing all tree nodes, can be used only after initTree
    public void collapseAll() {
        if (adapter != null) {
            adapter.collapseAll();
        }
    }

    //can be used only after be inited via initTree
    public void showView() {
        if (adapter != null) {
            adapter.showView();
        }
    }

    //can be used only after be inited via initTree
    public void setExpandable(boolean expandable) {
        if (adapter != null) {
            adapter.setExpandable(expandable);
            adapter.notifyDataSetChanged();
        }
    }

    //can be used only after be inited via initTree
    public void setExpandLevel(int expandLevel) {
        if (adapter != null) {
            adapter.setExpandLevel(expandLevel);
            adapter.notifyDataSetChanged();
        }
    }

    // new data for tree
    public void setTreeData(List<TreeNode> list) {
        // Keeps the current expand level and expandable flag; only the data is swapped.
        if (adapter != null) {
            adapter.setDatas(list);
            adapter.notifyDataSetChanged();
        }
    }

    public List<String> getSelectedCode() {
        // Null separates "not initialised yet" from an empty selection.
        return adapter != null ? adapter.getSelectedCode() : null;
    }

    /**
     * 获取选中的叶子节点
     */
    public List<String> getSelectedLeafCode() {
        return adapter != null ? adapter.getSelectedLeafCode() : null;
    }

    //use for Init/ReInit Tree
    public void initTree(
            Context context,
            List<TreeNode> datas,
            int expandAboveLevelIndex,
            boolean initExpandable
    ) {
        // The adapter takes the level one lower than the argument; for example,
        // expandAboveLevelIndex 2 becomes level 1.
        int expLevel = expandAboveLevelIndex - 1;
        if (adapter == null) {
            try {
                // If construction throws, adapter stays null and no list adapter is set, so every
                // later call behaves as it did before initialisation.
                adapter = new TreeAdapter<TreeNode>(this, context, datas, expLevel, initExpandable);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
        } else {
            // Reinitialising reuses the adapter, and the click listener and list adapter are
            // installed again below.
            adapter.setDatas(datas);
            adapter.setExpandLevel(expLevel);
            adapter.setExpandable(initExpandable);
        }

        adapter.setOnNodeClickListener(new BaseTreeAdapter.OnNodeClickListener() {
            @Override
            public void onClick(TreeItem item, int position) {
                if (item == null) {
                    return;
                }
                // Toggles rather than sets, so a second click on the same node deselects it.
                item.setSelected(!item.isSelected());

                // Refreshes the rows before reading the selection, so the display and the reported
                // state both reflect the toggle.
                adapter.notifyDataSetChanged();
                List<String> selectedCodes = adapter.getSelectedCode();
                if (selectedListener != null) {
                    // Both null and empty count as nothing selected.
                    if (selectedCodes == null || selectedCodes.size() == 0) {
                        selectedListener.onSelectionChanged(true);
                    } else {
                        selectedListener.onSelectionChanged(false);
                    }
                }
            }
        });
        setAdapter(adapter);
    }
}
