/*
 * Fills each cell of the report grid with one report bean's name and value, reading the beans from
 * the models held by BaseRecyclerViewAdapter, which CcListDataAdapter sets through setModels.
 */
package com.baidu.mccaccount.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mccaccount.bean.CcTopReportBean;
import com.baidu.mccaccountlib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

public class CcTopAdapter extends BaseRecyclerViewAdapter<CcTopReportBean, CcTopAdapter.ReportItemViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull ReportItemViewHolder holder, int position) {
        // A null holder or null bean returns early and the cell keeps its earlier contents.
        if (holder == null) {
            return;
        }
        CcTopReportBean data = getModels().get(position);
        if (data == null) {
            return;
        }
        // An empty name or value is shown as "--", as in the balance row.
        holder.indexNameView.setText(TextUtils.isEmpty(data.name) ? "--" : data.name);
        holder.indexValueView.setText(TextUtils.isEmpty(data.value) ? "--" : data.value);
    }

    @NonNull
    @Override
    public ReportItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates one grid cell from cc_top_item; the single view type is ignored.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_top_item, viewGroup, false);
        return new ReportItemViewHolder(view);
    }

    static class ReportItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 指标值
         */
        TextView indexValueView;
        /**
         * 指标名
         */
        TextView indexNameView;

        public ReportItemViewHolder(@NonNull View itemView) {
            super(itemView);
            indexValueView = itemView.findViewById(R.id.cc_top_index_value);
            indexNameView = itemView.findViewById(R.id.cc_top_index_name);
        }
    }
}
