/*
 * Base ListView adapter for a tree. It turns a flat list of items into sorted tree nodes and keeps
 * two lists: every node, and the nodes currently shown. Subclasses build the row views through
 * getConvertView. setDatas and setExpand rebuild both lists through TreeHelper, while
 * expandOrCollapse toggles one node and rebuilds only the shown list. Row clicks go from the
 * ListView to an optional OnTreeNodeClickListener after header rows are removed from the position,
 * and hideListView and showListView empty and restore the shown list by swapping it with a backup.
 */
package com.baidu.umbrella.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器，主要用于数据的形成和操作
 *
 * @param <T>
 */
public abstract class  TreeListViewAdapter<T extends TreeBaseItem> extends BaseAdapter {

	protected Context mContext;
	/**
	 * Rows currently shown; getCount, getItem, getView and click handling all index into this
	 * list. It is null while the list is hidden.
	 */
	protected List<TreeNode> nodes;

	/**
	 * Every node in sorted order, whether shown or not; the checked-code queries read this list.
	 */
	protected List<TreeNode> allNode;
	protected LayoutInflater inflater;
	protected List<TreeBaseItem> datas;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	/**
	 * Default expand level passed to TreeHelper.getSortedNodes on every rebuild.
	 */
	protected int expand;

	protected boolean isExpandable;

    /**
     * Holds the shown list while it is hidden. showListView does not clear it, so setVisibleNodes
     * treats "nodes null and backup set" as the hidden state.
     */
    protected List<TreeNode> hideBackUp;

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	public TreeListViewAdapter(final ListView listView, Context context, List<TreeBaseItem> datas, int expand)
			throws IllegalArgumentException, IllegalAccessException {
		this(listView,context,datas,expand,false);
	}

	public TreeListViewAdapter(final ListView listView, Context context, List<TreeBaseItem> datas, int expand,boolean isExpandable)
			throws IllegalArgumentException, IllegalAccessException {
		mContext = context;
		this.expand = expand;
		this.isExpandable = isExpandable;
		// Builds the node lists before the inflater and the click listener are set up.
		setDatas(datas);

		inflater = LayoutInflater.from(mContext);
		// This replaces any item click listener already set on the ListView.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//the position is the position in the whole list,include the listView's HeaderView
				//the nodes is only the data backup,cause of the HeaderView, if we want to get the real data,we should:
				int headerCount = listView.getHeaderViewsCount();
				if (position < headerCount) {
					return;
				}
				// Example: with one header, a click at position 3 maps to nodes index 2; clicks on
				// header rows are dropped.
				position -= headerCount;

				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(nodes.get(position), position);
				}
			}
		});
	}

	/**
	 * 相应ListView的点击事件展开或关闭某节点
	 * 
	 * @param position
	 */
	public void expandOrCollapse(int position) {
		TreeNode n = nodes.get(position);
		if (n != null) {// 排除传入参数错误异常
			if (n.isLeaf()) {
				return;
			}
			// Only this node's flag changes. The shown list is then recomputed from allNode
			// through TreeHelper, so the row count can change and the positions of later rows
			// shift.
			n.setExpand(!n.isExpand());
			nodes = TreeHelper.filterVisibleNode(allNode);
			notifyDataSetChanged();// 刷新视图
		}

	}

	@Override
	public int getCount() {
		return this.nodes == null ? 0 : this.nodes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.nodes != null && position < this.nodes.size() ? this.nodes.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot and changes when nodes
		// above it expand or collapse.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNode node = nodes.get(position);
		return getConvertView(node, position, convertView, parent);
	}

    public void hideListView(){
        if(nodes != null){
            // A second call while hidden does nothing because nodes is already null, so the first
            // backup is kept.
            hideBackUp = nodes;
            nodes = null;
            notifyDataSetChanged();
        }
    }

    public void showListView(){
        // A missing or empty backup leaves the list as it is.
        if(hideBackUp != null && hideBackUp.size() != 0){
            nodes = hideBackUp;
            notifyDataSetChanged();
        }
    }

	public List<String> getCheckedCode(){
		// Collects the codes of selected nodes in allNode order, including nodes under collapsed
		// parents. The result is empty when no nodes have been built.
		List<String> result = new ArrayList<>();
		if(allNode != null){
			for (int i = 0;i < allNode.size() ;i++){
				if(allNode.get(i).isSelected()){
					result.add(allNode.get(i).getCode());
				}
			}
		}
		return result;
	}

	/**
	 * Same as getCheckedCode but keeps only the selected leaves.
	 */
	public List<String> getCheckedLeafCode(){
		List<String> result = new ArrayList<>();
		if(allNode != null){
			for (int i = 0;i < allNode.size() ;i++){
				TreeNode node = allNode.get(i);
				if(node.isSelected() && node.isLeaf()){
					result.add(node.getCode());
				}
			}
		}
		return result;
	}

	/**
	 * 获取ListVIew中的每个View，此方法在子类中实现<br/><br/> 通常套路为：
	 * 
	 * <pre>
	 * if (convertView == null)
	 * {
	 * 	convertView = 与node绑定的自定义的布局
	 * 	//实例化，添加监听等
	 * }
	 * 
	 * //赋值
	 * return convertView;
	 * </pre>
	 * 
	 * @param node
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View getConvertView(TreeNode node, int position, View convertView, ViewGroup parent);

	public boolean isExpandable() {
		return isExpandable;
	}

	public void setExpandable(boolean isExpandable) {
		this.isExpandable = isExpandable;
	}

	public List<TreeBaseItem> getDatas() {
		return datas;
	}

	public void setDatas(List<TreeBaseItem> datas) {
		this.datas = datas;
		try {
			// If sorting throws, the exception is only printed and allNode keeps its previous
			// value (null on the first call), which the next two steps then use. Nothing here
			// calls notifyDataSetChanged, so a caller that changes the data of a shown list must
			// do it.
			allNode = TreeHelper.getSortedNodes(datas, expand);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		TreeHelper.handleSelected(allNode);
		setVisibleNodes(TreeHelper.filterVisibleNode(allNode));
	}

	/**
	 * Stores the rebuilt visible list, keeping it in hideBackUp while the list is hidden.
	 */
	private void setVisibleNodes(List<TreeNode> visible) {
		// While the list is hidden, writing nodes would make it reappear. The rebuilt list
		// replaces the backup instead, and showListView later shows it.
		if (nodes == null && hideBackUp != null) {
			hideBackUp = visible;
		} else {
			nodes = visible;
		}
	}

	public int getExpand() {
		return expand;
	}

	public void setExpand(int expand) {
		this.expand = expand;
		try {
			// Rebuilds from the stored items at the new level, so expand states set by earlier
			// clicks are recomputed from that level; as in setDatas, no refresh is issued.
			allNode = TreeHelper.getSortedNodes(datas, expand);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		TreeHelper.handleSelected(allNode);
		setVisibleNodes(TreeHelper.filterVisibleNode(allNode));
	}

	public interface OnTreeNodeClickListener {
		void onClick(TreeNode node, int position);
	}
}
