/*
 * Extends the keyword list adapter with a count of items added one at a time and a text label
 * fixed at construction.
 */
package ui.adapter;

import android.content.Context;

import com.baidu.commonlib.melvilix.bean.ao.DetailResItem;

import java.util.List;

public class CountingKeywordListAdapter extends KeywordListAdapter {

	public int addedCount = 0;
	public String label;

	public CountingKeywordListAdapter(Context context, String label) {
		super(context);
		this.label = label;
	}

	@Override
	public void addItem(DetailResItem item) {
		// The count goes up only through this method, so items loaded with the inherited setItems
		// are not counted.
		super.addItem(item);
		addedCount++;
	}

	public void addAll(List<DetailResItem> items) {
		// A null or empty list adds nothing and leaves the count unchanged.
		if (items != null && items.size() > 0) {
			for (DetailResItem item : items) {
				addItem(item);
			}
		}
	}

	public int getAddedCount() {
		return addedCount;
	}

	public String getLabel() {
		return label;
	}
}
