/*
 * Shows one row per engine name, each with a checkbox that is ticked when the same name appears in
 * the selected list. Both lists are kept by reference and read afresh on every getView call. The
 * setters only swap the references and do not notify observers, so new contents appear only once
 * the list redraws its rows.
 */
package com.baidu.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

import java.util.List;

public class SearchKeySelectionEngineAdapter extends BaseAdapter {
    private Context context;
    private List<String> engines;
    private List<String> selectedEngines;
    /**
     * Overwritten on every getView call with the holder of the row being bound, so it has no
     * meaning between calls.
     */
    private EngineHolder engineHolder;

    public SearchKeySelectionEngineAdapter(Context context, List<String> engines,
            List<String> selectedEngines) {
        this.context = context;
        this.engines = engines;
        this.selectedEngines = selectedEngines;
    }

    @Override
    public int getCount() {
        return engines == null ? 0 : engines.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked; a position at or past the end yields null rather than
        // an exception.
        return engines != null && position < engines.size() ? engines.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its child views looked up only once; reused rows get their holder
        // back from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.searchkey_selection_engine_layout_item, null);
            engineHolder = new EngineHolder();
            engineHolder.check = (CheckBox) convertView.findViewById(R.id.engine_check);
            engineHolder.engineName = (TextView) convertView.findViewById(R.id.engine_name);
            engineHolder.splitView = convertView.findViewById(R.id.split_line);
            convertView.setTag(engineHolder);
        } else {
            engineHolder = (EngineHolder) convertView.getTag();
        }
        // A position beyond the current list leaves the row's previous contents as they were.
        if (engines != null && engines.size() > position) {
            // Matching uses the list's contains, so equal name strings match: with engines [A, B]
            // and selected [B], only row 1 is ticked. The explicit unchecked branch matters
            // because a reused row may still be ticked from an earlier position.
            if (selectedEngines != null && selectedEngines.contains(getItem(position))) {
                engineHolder.check.setChecked(true);
            } else {
                engineHolder.check.setChecked(false);
            }
            engineHolder.engineName.setText(engines.get(position));
        }
        return convertView;
    }

    public List<String> getEngines() {
        return engines;
    }

    public void setEngines(List<String> engines) {
        this.engines = engines;
    }

    public List<String> getSelectedEngines() {
        return selectedEngines;
    }

    public void setSelectedEngines(List<String> selectedEngines) {
        this.selectedEngines = selectedEngines;
    }

    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    private class EngineHolder {
        public CheckBox check;
        public TextView engineName;
        public View splitView;
    }
}
