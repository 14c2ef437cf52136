/*
 * Renders each visible tree node as a list row with a checkbox label, a background and left indent
 * that depend on the node level, and, when the adapter is expandable, an arrow icon that opens or
 * closes the node. Rows are recycled through a ViewHolder stored in the row's tag. The arrow view
 * carries the row position in its own tag, so one shared click listener can pass that position to
 * expandOrCollapse in the base class, which rebuilds the shown list and refreshes the rows.
 */
package com.baidu.umbrella.widget.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.melvilix.ui.R;

import java.util.List;

public class SimpleTreeAdapter<T extends TreeBaseItem> extends
		TreeListViewAdapter<TreeBaseItem> {




	/**
	 * One listener serves every row. The position it reads was set on the arrow by getConvertView
	 * and indexes the base class's current shown-node list, so it is only valid until that list is
	 * rebuilt.
	 */
	private View.OnClickListener clickExpandView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object o = v.getTag();
			if (o != null && o instanceof Integer) {
				int position = (Integer)o;
				expandOrCollapse(position);
			}
		}
	};

	public SimpleTreeAdapter(ListView mTree, Context context,
			List<TreeBaseItem> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	public SimpleTreeAdapter(ListView mTree, Context context,
			List<TreeBaseItem> datas, int defaultExpandLevel,boolean isExpandable)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree,context,datas,defaultExpandLevel,isExpandable);
	}

	@Override
	public View getConvertView(TreeNode node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tree_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.tree_item_node);
			viewHolder.expandView = (ImageView)convertView.findViewById(R.id.isExpandable);
			viewHolder.root = (RelativeLayout)convertView.findViewById(R.id.tree_item_root_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Level 2 nodes get the third-level selector; every other level, and a null node, get the
		// second-level one.
		if(node != null && node.getLevel() == 2){
			viewHolder.root.setBackgroundResource(R.drawable.region_third_item_selector);
		}else{
			viewHolder.root.setBackgroundResource(R.drawable.region_second_item_selector);
		}
		// Label text and checked state come from the node. The left padding below is 30 pixels per
		// level plus one, e.g. level 0 gives 30 and level 2 gives 90.
		viewHolder.check.setText(node.getName());
		viewHolder.check.setChecked(node.isSelected());
		//padding for group and node
		viewHolder.check.setPadding(30 * (node.getLevel() + 1), 3, 3, 3);

		// When isExpandable is false, the arrow is hidden and no listener is attached. Leaves hide
		// the arrow, expanded parents show keyword_up, and collapsed parents show list_down.
		if (isExpandable) {
			if (node != null && node.isLeaf()) {
				viewHolder.expandView.setVisibility(View.GONE);
			} else if (node != null && !node.isLeaf() && node.isExpand()) {
				viewHolder.expandView.setVisibility(View.VISIBLE);
				viewHolder.expandView.setImageResource(R.drawable.keyword_up);
			} else if (node != null && !node.isLeaf() && !node.isExpand()) {
				viewHolder.expandView.setVisibility(View.VISIBLE);
				viewHolder.expandView.setImageResource(R.drawable.list_down);
			}
			// The tag is rewritten on every bind because a recycled arrow still holds the position
			// of the row it showed before.
			viewHolder.expandView.setTag(position);
			viewHolder.expandView.setOnClickListener(clickExpandView);
		} else {
			viewHolder.expandView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final class ViewHolder {
		CheckBox check;
		ImageView expandView;
		RelativeLayout root;
	}
	
}
