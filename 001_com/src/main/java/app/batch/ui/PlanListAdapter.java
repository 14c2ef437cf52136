/*
 * Binds PlanInfo records into paged rows of the shared batch list layout, showing a status icon,
 * name, selection tick, cost, clicks, cost per click and daily budget. getView inflates a row
 * once, caches its children in a ViewHolder, then rebinds every field; only positions within
 * PagedListAdapter.getCount are bound. Selection is read from the static id list on
 * BaseBatchMaterialListActivity. The view with id bid_textlabel serves here as the budget label.
 */
package app.batch.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;
import com.baidu.fengchaolib.R;

public class PlanListAdapter extends PagedListAdapter<PlanInfo> {
    public class ViewHolder {
        public ImageView checkbox;
        public ImageView statusIcon;
        public TextView titleText;
        public TextView costText;
        public TextView clickText;
        public TextView cpcText;
        public TextView budgetLabel;
        public TextView bidText;
        public TextView unsupportedText;
    }

    @Override
    public long getItemId(int position) {
        // Uses the full listData, so ids exist past the visible page; missing data or an invalid
        // position gives 0.
        if (listData == null || position >= listData.size() || position < 0) {
            return 0;
        }
        return listData.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder; // push in view tag to save sys memory
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (view == null) {
            view = inflater.inflate(R.layout.base_materiel_batch_list_item,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cpcText = (TextView) view
                    .findViewById(R.id.acp_num_textview);
            viewHolder.bidText = (TextView) view
                    .findViewById(R.id.bid_content_textview);
            viewHolder.budgetLabel = (TextView) view
                    .findViewById(R.id.bid_textlabel);
            viewHolder.unsupportedText = (TextView) view
                    .findViewById(R.id.not_support_modify_match_mode);
            viewHolder.clickText = (TextView) view
                    .findViewById(R.id.click_num_textview);
            viewHolder.costText = (TextView) view
                    .findViewById(R.id.cost_num_textview);
            viewHolder.titleText = (TextView) view
                    .findViewById(R.id.title_textview);
            viewHolder.checkbox = (ImageView) view
                    .findViewById(R.id.checkbox_image_btn);
            viewHolder.statusIcon = (ImageView) view
                    .findViewById(R.id.status_imageview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Positions beyond the visible page return the view without binding it.
        if (getCount() == 0 || position >= getCount() || position < 0) {
            return view;
        }
        PlanInfo info = getItem(position);
        if (info == null) {
            return view;
        }
        // Reset first because on a recycled row the default branch or the delete-flag check may
        // have hidden the icon.
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        // Status 21 picks plan_status_on, 24 and 25 pick plan_status_not_enough, and 22 and 23
        // pick plan_status_pause; any other code hides the icon.
        switch (info.getStatus()) {
            case 21:
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_on);
                break;
            case 24:
            case 25:
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            case 22:
            case 23:
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            default:
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
                break;
        }
        if (TextUtils.isEmpty(info.getName())) {
            viewHolder.titleText.setText(R.string.no_data_str);
        } else {
            viewHolder.titleText.setText(info.getName());
            // Runs after the switch, so a name containing the delete flag hides the icon whatever
            // the status.
            if (info.getDelFlag() != null && info.getName().contains(info.getDelFlag())) {
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            }
        }
        // 是否被选中
        boolean isSelected = false;
        Long id = info.getId();
        if (BaseBatchMaterialListActivity.idList != null) {
            isSelected = BaseBatchMaterialListActivity.idList.contains(id);
        }
        viewHolder.checkbox.setSelected(isSelected);
        ConsumeData consumeData = info.getConsume();
        if (consumeData != null) {
            viewHolder.costText.setText(Utils.getMoneyNumber(consumeData
                    .getCost()));
            // %d needs an integral click value.
            viewHolder.clickText.setText(String.format("%d",
                    consumeData.getClick()));
            viewHolder.cpcText.setText(Utils.getMoneyNumber(consumeData
                    .getCpc()));
        } else {
            viewHolder.costText.setText(R.string.no_data_str);
            viewHolder.clickText.setText(R.string.no_data_str);
            viewHolder.cpcText.setText(R.string.no_data_str);
        }
        // Made visible on every bind because the no-budget branch hides it on a recycled row.
        viewHolder.bidText.setVisibility(View.VISIBLE);
        // A budget below 0.01 counts as none: 0.005 puts the no-budget text in the label and hides
        // the amount, while 50 shows the daily-budget label and the formatted 50.
        if (info.getBudget() < 0.01) {
            viewHolder.budgetLabel.setText(R.string.noBudget);
            viewHolder.bidText.setVisibility(View.GONE);
        } else {
            viewHolder.budgetLabel.setText(R.string.day_budget_sec);
            viewHolder.bidText.setText(Utils.getMoneyNumber(info.getBudget()));
        }
        return view;
    }
}
