/*
 * Shows units as clickable rows with the adgroup name, an optional count of chosen keywords and an
 * arrow, using the same item layout as the plan list. Each bind reads the unit at its position and
 * hands it to the listener when the row is tapped. arrowVisible is checked only at bind time.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

public class SelectUnitAdapter extends BaseRecyclerViewAdapter<FcUnitInfoV2, SelectUnitAdapter.UnitViewHolder> {

    public OnUnitSelectListener listener;

    public boolean arrowVisible = true;

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflation uses the context held by DataManager rather than the parent's context.
        Context context = DataManager.getInstance().getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.select_plan_unit_item, viewGroup, false);
        return new UnitViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UnitViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final FcUnitInfoV2 unit = getModels().get(position);
        if (unit == null) {
            // A null unit returns early, leaving the recycled row's previous content in place.
            return;
        }
        holder.nameText.setText(unit.adgroupName);
        // The unit is captured as final, so a tap reports the unit bound here.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUnitSelected(unit);
                }
            }
        });
        // A selectNumber of 0 hides the hint; otherwise, for example, 5 shows "已选5个关键词".
        if (unit.selectNumber == 0) {
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText("已选" + unit.selectNumber + "个关键词");
        }
        // setArrowVisible does not notify the adapter, so a change shows only on rows bound
        // afterwards.
        holder.arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    public static class UnitViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout itemLayout;
        public TextView hintText;
        public View arrowView;

        public UnitViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.select_key_item);
            itemLayout = view.findViewById(R.id.item_layout);
            hintText = view.findViewById(R.id.select_hint);
            arrowView = view.findViewById(R.id.select_key_arrow);
        }
    }


    public void setListener(OnUnitSelectListener listener) {
        this.listener = listener;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }


    public interface OnUnitSelectListener {
        void onUnitSelected(FcUnitInfoV2 unit);
    }


}
