/*
 * Shows plans as clickable rows with the plan name, an optional count of chosen keywords and a
 * trailing arrow. Each bind reads the plan at its position and passes it to the listener on a row
 * click. The arrow follows arrowVisible, which is read only when a row is bound.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

public class SelectPlanAdapterV2 extends BaseRecyclerViewAdapter<FcPlanInfoV2, SelectPlanAdapterV2.PlanViewHolder> {


    public OnPlanSelectListener listener;
    /**
     * Read only during binding; setArrowVisible does not refresh rows, so a change appears only on
     * rows bound afterwards.
     */
    public boolean arrowVisible = true;

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_plan_unit_item,
                viewGroup, false);
        return new PlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final FcPlanInfoV2 plan = getModels().get(position);
        // A null plan returns early, leaving the recycled row showing whatever it was last bound
        // to.
        if (plan == null) {
            return;
        }
        holder.nameText.setText(plan.campaignName);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPlanSelected(plan);
                }
            }
        });
        // A selectNumber of 0 hides the hint; otherwise the hint shows the count, for example 3
        // gives "已选3个关键词".
        if (plan.selectNumber == 0) {
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setVisibility(View.VISIBLE);
            holder.hintText.setText("已选" + plan.selectNumber + "个关键词");
        }
        holder.arrowView.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public LinearLayout itemLayout;
        public TextView hintText;
        public View arrowView;

        public PlanViewHolder(View view) {
            super(view);
            // Uses the shared plan/unit item layout, in which the name sits in select_key_item.
            nameText = view.findViewById(R.id.select_key_item);
            itemLayout = view.findViewById(R.id.item_layout);
            hintText = view.findViewById(R.id.select_hint);
            arrowView = view.findViewById(R.id.select_key_arrow);
        }
    }

    public void setListener(OnPlanSelectListener listener) {
        this.listener = listener;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }


    public interface OnPlanSelectListener {
        void onPlanSelected(FcPlanInfoV2 plan);
    }

}
