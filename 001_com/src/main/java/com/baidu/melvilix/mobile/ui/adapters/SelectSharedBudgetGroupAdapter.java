/*
 * Lists shared budget groups with name, amount and a mark on the group currently chosen, keeping
 * that choice inside the adapter. Tapping a row stores its group through setSelectedGroup, which
 * refreshes all rows so that only the matching one shows the mark. getSelectedGroup lets callers
 * read the choice back.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.bean.interfacev4.SharedBudgetGroup;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

public class SelectSharedBudgetGroupAdapter extends BaseRecyclerViewAdapter<SharedBudgetGroup, SelectSharedBudgetGroupAdapter.GroupViewHolder> {

    /**
     * null means no group is chosen; each row compares its own id against this group's
     * sharedBudgetId.
     */
    public SharedBudgetGroup selectedGroup = null;


    public void setSelectedGroup(SharedBudgetGroup budgetGroup) {
        this.selectedGroup = budgetGroup;
        notifyDataSetChanged();
    }

    public SharedBudgetGroup getSelectedGroup() {
        return selectedGroup;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shared_budget_group_list_item, viewGroup, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder groupViewHolder, @SuppressLint("RecyclerView") int position) {
        final SharedBudgetGroup group = getModels().get(position);
        if (group == null) {
            return;
        }
        groupViewHolder.nameText.setText(group.sharedBudgetName);
        // The amount is formatted by Utils.getMoneyNumber and prefixed with the yuan sign;
        // sharedBudget must be non-null here.
        groupViewHolder.budgetText.setText("¥" + Utils.getMoneyNumber(group.sharedBudget.doubleValue()));
        // Rows are matched by sharedBudgetId value, with -1 used when nothing is selected.
        // INVISIBLE keeps the icon's space, so row content lines up whether or not a row is
        // marked.
        groupViewHolder.selectedIcon.setVisibility(group.sharedBudgetId.equals(selectedGroup == null ? -1L : selectedGroup.sharedBudgetId.longValue()) ? View.VISIBLE : View.INVISIBLE);
        groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is made here in the adapter, and the refresh inside setSelectedGroup
                // moves the mark.
                setSelectedGroup(group);
            }
        });

    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView budgetText;
        public ImageView selectedIcon;

        public GroupViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.budget_group_name);
            budgetText = view.findViewById(R.id.shared_budget);
            selectedIcon = view.findViewById(R.id.budget_group_selected);
            // The icon starts hidden until a bind decides its visibility.
            selectedIcon.setVisibility(View.INVISIBLE);
        }

    }


    public void setListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }

    public OnGroupSelectListener listener;

    public interface OnGroupSelectListener {
        void onGroupSelected(SharedBudgetGroup group, int index);
    }

}
