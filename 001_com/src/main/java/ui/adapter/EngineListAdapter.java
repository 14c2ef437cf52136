/*
 * Lists engine names as rows with a check box, checking each row whose name is in selectedEngines.
 * getView inflates the row layout only for a new view and stores an EngineViewHolder in its tag,
 * so recycled views reuse their child lookups. Both lists are held by reference; the setters
 * replace them without calling notifyDataSetChanged, so the caller must refresh the list view
 * itself.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.fengchaolib.R;

import java.util.List;

public class EngineListAdapter extends BaseAdapter {

	/**
	 * Shared field rebound on every getView call to the holder of the row being bound, so it only
	 * refers to the most recent row.
	 */
	public EngineViewHolder holder;
	public Context context;
	public List<String> engines;
	public List<String> selectedEngines;

	public EngineListAdapter(Context context, List<String> engines, List<String> selectedEngines) {
		this.context = context;
		this.engines = engines;
		this.selectedEngines = selectedEngines;
	}

	@Override
	public Object getItem(int position) {
		if ((null != engines) && position < engines.size()) {
			return engines.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.searchkey_selection_engine_layout_item, null);
			holder = new EngineViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.engine_check);
			holder.nameView = (TextView) convertView.findViewById(R.id.engine_name);
			holder.splitLine = convertView.findViewById(R.id.split_line);
			convertView.setTag(holder);
		} else {
			holder = (EngineViewHolder) convertView.getTag();
		}
		// For a position past the end of engines the view is returned without rebinding, keeping
		// whatever a recycled view last showed.
		if ((null != engines) && engines.size() > position) {
			// Membership uses List.contains, so matching relies on String equals and scans
			// selectedEngines once per row.
			if ((null != selectedEngines) && selectedEngines.contains(getItem(position))) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.nameView.setText(engines.get(position));
		}
		return convertView;
	}
	
	public class EngineViewHolder {
		public CheckBox checkBox;
		public TextView nameView;
		public View splitLine;
	}

	public List<String> getEngines() {
		return engines;
	}

	public List<String> getSelectedEngines() {
		return selectedEngines;
	}

	public void setEngines(List<String> engines) {
		this.engines = engines;
	}

	public void setSelectedEngines(List<String> selectedEngines) {
		this.selectedEngines = selectedEngines;
	}

	@Override
	public int getCount() {
		return null == engines ? 0 : engines.size();
	}

}
