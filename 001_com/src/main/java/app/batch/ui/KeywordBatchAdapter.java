/*
 * Binds keyword records into rows of the shared batch list layout, showing a status icon, name,
 * selection tick, cost, clicks, cost per click, bid and a match-mode notice. getView inflates a
 * row once, caches its children in a ViewHolder, then rebinds each field from the KeywordInfo at
 * that position. Only the first getCount positions of the paged list are bound. Selection comes
 * from the static id list on BaseBatchMaterialListActivity.
 */
package app.batch.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.KeywordInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;
import com.baidu.fengchaolib.R;

public class KeywordBatchAdapter extends
        PagedListAdapter<KeywordInfo> {
    /**
     * Holds the row's children, found once at inflation, so rebinding a recycled row needs no
     * lookups.
     */
    public class ViewHolder {
        public ImageView checkbox;
        public ImageView statusIcon;
        public TextView titleText;
        public TextView costText;
        public TextView clickText;
        public TextView cpcText;
        public TextView bidLabel;
        public TextView bidText;
        public TextView unsupportedText;
    }

    @Override
    public long getItemId(int position) {
        // Reads the full listData, so ids exist beyond the visible page; missing data or an
        // out-of-range position gives 0.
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
            viewHolder.bidLabel = (TextView) view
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
        // Positions past the visible page return the view without binding it.
        if (getCount() == 0 || position >= getCount() || position < 0) {
            return view;
        }
        KeywordInfo info = getItem(position);
        if (info == null) {
            return view;
        }
        // Reset before the switch because on a recycled row the default branch or the delete-flag
        // check may have hidden the icon.
        viewHolder.statusIcon.setVisibility(View.VISIBLE);
        // Codes 40 and 41 pick plan_status_on; 42, 46, 47, 49, 50 and 58 pick plan_status_pause;
        // 43, 44, 45 and 48 pick plan_status_not_enough; any other code hides the icon.
        switch (info.getStatus()) {
            case 40:
            case 41:
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_on);
                break;
            case 42:
            case 46:
            case 47:
            case 49:
            case 50:
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 43:
            case 44:
            case 45:
            case 48:
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            case 58:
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
            // Checked after the switch, so a name containing the delete flag hides the icon
            // regardless of status.
            if (info.getDelFlag() != null && info.getName().contains(info.getDelFlag())) {
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            }
        }
        // 是否被选中
        boolean isSelected = false;
        Long id = info.getId();
        // While the static id list is null, every row stays unselected.
        if (BaseBatchMaterialListActivity.idList != null) {
            isSelected = BaseBatchMaterialListActivity.idList.contains(id);
        }
        viewHolder.checkbox.setSelected(isSelected);
        ConsumeData consumeData = info.getConsume();
        if (consumeData != null) {
            viewHolder.costText.setText(Utils.getMoneyNumber(consumeData
                    .getCost()));
            // %d needs an integral click count.
            viewHolder.clickText.setText(String.format("%d",
                    consumeData.getClick()));
            viewHolder.cpcText.setText(Utils.getMoneyNumber(consumeData
                    .getCpc()));
        } else {
            viewHolder.costText.setText(R.string.no_data_str);
            viewHolder.clickText.setText(R.string.no_data_str);
            viewHolder.cpcText.setText(R.string.no_data_str);
        }
        // bind bid data
        viewHolder.bidLabel.setText(R.string.bid);
        String bid = "";
        // A bid below 0.01 counts as unset, and the unit bid is shown instead: bid 0.0 with unit
        // bid 1.5 shows 1.5, while bid 0.8 shows 0.8.
        if (info.getBid() < 0.01) {
            bid = Utils.getMoneyNumber(info.getUnitBid());
        } else {
            bid = Utils.getMoneyNumber(info.getBid());
        }
        // Falls back to the no-data string only when the formatter returns an empty string.
        if (TextUtils.isEmpty(bid)) {
            viewHolder.bidText.setText(R.string.no_data_str);
        } else {
            viewHolder.bidText.setText(bid);
        }
        // bind unsupport
        if (info.getDisableChangeMatchMode() != null
                && info.getDisableChangeMatchMode().intValue() == 1) {
            viewHolder.unsupportedText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unsupportedText.setVisibility(View.GONE);
        }
        return view;
    }
}
