/*
 * Ao optimize detail view that receives DetailResItem lists and an AoOptimizeDetailListAdapter,
 * sets the right button background from a select-all flag, and has a set-selected hook.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.adapter.AoOptimizeDetailListAdapter;
import com.baidu.melvilix.bean.ao.DetailResItem;

import java.util.List;

public interface IOptimizeDetailView extends IBaseView {
	public void setDetailResitems(List<DetailResItem> detailResItems);

	public void sendAoOptimizeDetailListAdapter(
			AoOptimizeDetailListAdapter aoOptimizeDetailListAdapter);

	public void resetState();

	public void setRightBtBackgroundResource(boolean selectAll);

	public void setSelected();
}
