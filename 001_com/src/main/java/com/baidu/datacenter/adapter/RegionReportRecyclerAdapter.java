/*
 * Lists region report rows in a RecyclerView, each RegionDataBean from the base adapter's models
 * becoming one row inflated from region_report_item. Each row shows a region name beside its data
 * value.
 */
package com.baidu.datacenter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.datacenter.bean.RegionDataBean;
import com.baidu.mainuilib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

public class RegionReportRecyclerAdapter extends BaseRecyclerViewAdapter<RegionDataBean,
        RegionReportRecyclerAdapter.ViewHolder> {

    public Context context;

    public RegionReportRecyclerAdapter(Context context) {
        this.context = context;
        // Asks the view to refresh immediately on construction.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RegionDataBean bean = getModels().get(position);
        if (bean == null) {
            return;
        }
        // Row 0 is styled as the header in bold; both typefaces are set on every bind so a
        // recycled header view does not stay bold on a data row.
        boolean isTitle = position == 0;
        holder.regionNameView.setTypeface(Typeface.defaultFromStyle(isTitle ? Typeface.BOLD : Typeface.NORMAL));
        holder.regionDataView.setTypeface(Typeface.defaultFromStyle(isTitle ? Typeface.BOLD : Typeface.NORMAL));
        // Null or empty text is shown as "--".
        holder.regionNameView.setText(TextUtils.isEmpty(bean.region) ? "--" : bean.region);
        holder.regionDataView.setText(TextUtils.isEmpty(bean.data) ? "--" : bean.data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.region_report_item,
                parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Null models count as zero rows.
        return getModels() == null ? 0 : getModels().size();
    }

    /**
     * Caches the name and data text views once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView regionNameView;
        public TextView regionDataView;

        public ViewHolder(View itemView) {
            super(itemView);
            regionNameView = itemView.findViewById(R.id.region_name);
            regionDataView = itemView.findViewById(R.id.region_data);
        }
    }
}
