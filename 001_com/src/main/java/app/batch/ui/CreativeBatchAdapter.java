/*
 * Binds creative records into rows of a paged batch-selection list, showing a status icon, title,
 * selection tick, cost, clicks, cost per click, description, display URL and a shadow badge.
 * getView inflates a row once, caches its children in a ViewHolder, then rebinds every field from
 * the CreativeInfo at that position. Positions past PagedListAdapter.getCount are returned
 * unbound. Selection is read from the static id list on BaseBatchMaterialListActivity, so ticks
 * change only when that list changes and the adapter is notified. The title's right margin
 * switches between its inflated value and titleRightMargin according to the record's temp value.
 */
package app.batch.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.materielbatch.BaseBatchMaterialListActivity;
import com.baidu.fengchaolib.R;

public class CreativeBatchAdapter extends
        PagedListAdapter<CreativeInfo> {
    /**
     * Right margin in pixels, the unit of LayoutParams margins, applied to the title whenever a
     * record's temp value is non-zero; it is public and per instance, so callers may change it
     * before rows are bound.
     */
    public int titleRightMargin = 110;

    /**
     * Caches a row's children so recycled rows skip findViewById; titleDefaultRightMargin keeps
     * the margin read from the layout at inflation time.
     */
    public class ViewHolder {
        public ImageView stopIcon;
        public ImageView checkbox;
        public TextView titleText;
        public TextView costText;
        public TextView clickText;
        public TextView cpcText;
        public TextView descriptionText;
        public TextView urlText;
        public ImageView shadowIcon;
        public int titleDefaultRightMargin;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the full listData, not the visible page, so positions past getCount still
        // yield a real id; missing data or an out-of-range position yields 0.
        if (listData == null || position >= listData.size() || position < 0) {
            return 0;
        }
        return listData.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;// push in view tag to save sys memory
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (view == null) {
            view = inflater.inflate(R.layout.creative_batch_list_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.checkbox = (ImageView) view
                    .findViewById(R.id.checkbox_image_btn);
            viewHolder.stopIcon = (ImageView) view
                    .findViewById(R.id.stop_image_creative);
            viewHolder.titleText = (TextView) view
                    .findViewById(R.id.creative_title);
            // Read once, before any binding changes it, so later binds with temp 0 can restore the
            // layout's own margin on a recycled view.
            viewHolder.titleDefaultRightMargin = ((ViewGroup.MarginLayoutParams) viewHolder.titleText
                    .getLayoutParams()).rightMargin;
            viewHolder.costText = (TextView) view
                    .findViewById(R.id.creative_cost_num);
            viewHolder.clickText = (TextView) view
                    .findViewById(R.id.creative_click_num);
            viewHolder.cpcText = (TextView) view
                    .findViewById(R.id.creative_acp_num);
            viewHolder.descriptionText = (TextView) view
                    .findViewById(R.id.description);
            viewHolder.urlText = (TextView) view
                    .findViewById(R.id.url);
            viewHolder.shadowIcon = (ImageView) view
                    .findViewById(R.id.creative_shadow_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getCount is the visible page size, so a position past it, such as 25 with 20 visible,
        // returns the view without binding it.
        if (getCount() == 0 || position >= getCount() || position < 0) {
            return view;
        }
        CreativeInfo info = getItem(position);
        if (info == null) {
            return view;
        }
        // Reset first because on a recycled row the default branch or the delete-flag check may
        // have hidden the icon.
        viewHolder.stopIcon.setVisibility(View.VISIBLE);
        // Codes 52 and 55 pick plan_status_pause, 53, 54 and 56 pick plan_status_not_enough, and
        // 51 and 57 pick plan_status_on; any other code hides the icon.
        switch (info.getStatus()) {
            case 52:
            case 55:
                viewHolder.stopIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 53:
            case 54:
            case 56:
                viewHolder.stopIcon
                        .setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            case 51:
            case 57:
                viewHolder.stopIcon
                        .setBackgroundResource(R.drawable.plan_status_on);
                break;
            default:
                viewHolder.stopIcon.setVisibility(View.INVISIBLE);
                break;
        }
        if (TextUtils.isEmpty(info.getTitle())) {
            viewHolder.titleText.setText(R.string.no_data_str);
        } else {
            viewHolder.titleText.setText(info.getTitle());
            // Runs after the status switch, so a title containing the delete flag hides the icon
            // whatever the status chose.
            if (info.getDelFlag() != null && info.getTitle().contains(info.getDelFlag())) {
                viewHolder.stopIcon.setVisibility(View.INVISIBLE);
            }
        }
        // 是否被选中
        boolean isSelected = false;
        Long id = info.getId();
        // The id list is static and shared with the activity; while it is null every row shows
        // unselected.
        if (BaseBatchMaterialListActivity.idList != null) {
            isSelected = BaseBatchMaterialListActivity.idList.contains(id);
        }
        viewHolder.checkbox.setSelected(isSelected);
        ConsumeData consumeData = info.getConsume();
        if (consumeData != null) {
            viewHolder.costText.setText(Utils.getMoneyNumber(consumeData
                    .getCost()));
            // %d needs an integral click value and formats it with the default locale.
            viewHolder.clickText.setText(String.format("%d",
                    consumeData.getClick()));
            viewHolder.cpcText.setText(Utils.getMoneyNumber(consumeData
                    .getCpc()));
        } else {
            viewHolder.costText.setText(R.string.no_data_str);
            viewHolder.clickText.setText(R.string.no_data_str);
            viewHolder.cpcText.setText(R.string.no_data_str);
        }
        String description = "";
        if (!TextUtils.isEmpty(info.getDescription1())) {
            description += info.getDescription1();
        }
        // The two descriptions are joined with no separator: "Buy" and "Now" give "BuyNow", and a
        // true fcIdeaDesc2RemoveUser drops the second part, giving "Buy".
        if (!DataManager.fcIdeaDesc2RemoveUser && !TextUtils.isEmpty(info.getDescription2())) {
            description+= info.getDescription2();
        }
        if (TextUtils.isEmpty(description)) {
            viewHolder.descriptionText.setText(R.string.no_data_str);
        } else {
            viewHolder.descriptionText.setText(Utils.adjustColor(
                    parent.getContext(), description));
        }

        // 显示pc地址还是mobile地址，优先显示pc地址
        if (info.getPcDisplayUrl() != null) {
            viewHolder.urlText.setText(info.getPcDisplayUrl());
        } else if (info.getMobileDisplayUrl() != null){
            viewHolder.urlText.setText(info.getMobileDisplayUrl());
        } else {
            viewHolder.urlText.setText("--");
        }

        // 添加暂时不生效灰色铭牌元素
        if (info.getTemp() == 0) {
            viewHolder.shadowIcon.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams defaultParams = (ViewGroup.MarginLayoutParams) (viewHolder.titleText.getLayoutParams());
            if (defaultParams.rightMargin != viewHolder.titleDefaultRightMargin) {
                defaultParams.rightMargin = viewHolder.titleDefaultRightMargin;
                viewHolder.titleText.setLayoutParams(defaultParams);
            }
        } else {
            viewHolder.shadowIcon.setVisibility(View.VISIBLE);
            // This cast needs the title's parent to be a RelativeLayout; any other layout params
            // type throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (viewHolder.titleText.getLayoutParams());
            params.rightMargin = titleRightMargin;
            viewHolder.titleText.setLayoutParams(params);
        }
        return view;
    }
}
