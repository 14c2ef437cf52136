/*
 * List adapter that draws each flattened TreeNodeItem as one row. The row has a checkbox carrying
 * the title and checked flag, indented by depth, a background that depends on depth, and an
 * optional expand icon. The icon's tag holds the row position, and expandClickListener passes it
 * to the inherited expandOrCollapse. Row views are recycled through a ViewHolder stored as the
 * view's tag.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.fengchaolib.R;
import com.baidu.umbrella.widget.treeview.TreeListViewAdapter;

import java.util.List;

/**
 * 层次结构数据的ListView展示的Adapter
 *
 */
public class TreeViewAdapter<T extends TreeNode> extends TreeListViewAdapter<TreeNode> {

    public View.OnClickListener expandClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only Integer tags, which getConvertView sets from the row position, trigger a
            // toggle; any other tag is ignored.
            Object value = v.getTag();
            if (value == null) {
                return;
            }

            if (value instanceof Integer) {
                int positon = (Integer) value;
                expandOrCollapse(positon);
            }
        }
    };

    public TreeViewAdapter(ListView listView, Context context, List<TreeNode> initData, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(listView, context, initData, defaultExpandLevel);
    }

    public TreeViewAdapter(ListView listView, Context context, List<TreeNode> initData, int defaultExpandLevel, boolean isRadio)
            throws IllegalArgumentException, IllegalAccessException {
        // Same as the other constructor, but also passes isRadio to the base adapter.
        super(listView, context, initData, defaultExpandLevel, isRadio);
    }

    @Override
    public View getConvertView(TreeNodeItem treeNode, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a fresh row. Recycled rows reuse the
        // holder in the tag, so the holder's fields must match the layout ids.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tree_item_layout, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.tree_item_node);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.isExpandable);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.tree_item_root_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 第三级的节点采用region_third_item_selector样式，否则采用region_second_item_selector样式
        if (treeNode != null && treeNode.getDepth() == 2) {
            holder.rootLayout.setBackgroundResource(R.drawable.region_third_item_selector);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.region_second_item_selector);
        }

        holder.checkBox.setText(treeNode.getTitle());
        holder.checkBox.setChecked(treeNode.isChecked());

        // Left padding grows by 30 per level: depth 0 gives 30 and depth 2 gives 90.
        holder.checkBox.setPadding((treeNode.getDepth() + 1) * 30, 3, 3, 3);
        if (isExpandable) {
            // The icon shows up when the node is expanded and down when it is collapsed, and it is
            // hidden for leaves. The tag and listener are still set on every row, leaves included.
            if (treeNode.isLeaf()) {// 最后一级用空图标显示
                holder.expandIcon.setVisibility(View.GONE);
            } else if (!treeNode.isLeaf() && treeNode.isExpanded()) {// 中间展开态的节点
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.expandIcon.setImageResource(R.drawable.keyword_up);
            } else if (!treeNode.isLeaf() && !treeNode.isExpanded()) {// 中间关闭态的节点
                holder.expandIcon.setVisibility(View.VISIBLE);
                holder.expandIcon.setImageResource(R.drawable.list_down);
            }
            // Stores the adapter position, not the node id, so expandOrCollapse receives the row
            // index as it was at bind time.
            holder.expandIcon.setTag(position);
            holder.expandIcon.setOnClickListener(expandClickListener);
        } else {
            holder.expandIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the three row views so recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public RelativeLayout rootLayout;
        public CheckBox checkBox;
        public ImageView expandIcon;

        public ViewHolder() {
        }

    }

}
