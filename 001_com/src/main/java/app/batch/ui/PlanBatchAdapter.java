/*
 * Binds plan rows from untyped HashMap items into the shared batch list layout, reading name,
 * delete flag, selection, consume figures, status and a budget or bid under the string keys below.
 * getView inflates a row once, caches its children in a ViewHolder, then bindItem fills the common
 * fields and passes status and amount to one of three binders chosen by displayMode. displayMode
 * is static, so one value governs every instance and must be set before rows bind. Each value is
 * type-checked with instanceof before the cast, so a missing or mistyped entry shows a dash or
 * leaves the view unchanged.
 */
package app.batch.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.adapter.base.BasePullToRefreshAdapter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

import java.util.HashMap;

public class PlanBatchAdapter extends BasePullToRefreshAdapter {
    public static final String DEL_FLAG_KEY = "delFlag";
    public static final String NAME_KEY = "name";
    public static final String COST_KEY = "cost";
    public static final String CLICK_KEY = "click";
    public static final String CPC_KEY = "cpc";
    public static final String STATUS_KEY = "status";
    public static final String CONSUME_KEY = "consume";
    // 1: budget, 2: simple bid, 3: bid
    public static int displayMode = 1;

    /**
     * Caches a row's children found at inflation; unsupportedText is shown only in mode 3.
     */
    public class ViewHolder {
        public TextView titleText;
        public TextView costText;
        public TextView clickText;
        public TextView cpcText;
        public TextView bidText;
        public TextView bidLabel;
        public ImageView statusIcon;
        public ImageView checkbox;
        public TextView unsupportedText; // not support modify match mode hint
    }

    /**
     * bind bid is budget mode
     */
    public final void bindBudgetMode(ViewHolder holder, int status,
                                HashMap<String, Object> map) {
        // Only this binder changes bidLabel visibility; the two bid binders set only its text.
        holder.bidLabel.setText(R.string.day_budget_sec);
        // Status 21 picks plan_status_on, 24 and 25 pick plan_status_not_enough, and 22 and 23
        // pick plan_status_pause; any other code hides the icon that bindItem made visible
        // beforehand.
        switch (status) {
            case 21:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_on);
                break;
            case 24:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            case 25:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            case 22:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 23:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            default:
                holder.statusIcon.setVisibility(View.INVISIBLE);
                break;
        }
        // The budget must be a Double; an Integer or Long budget, or a null map, leaves the label
        // and amount from the previous binding.
        if (map != null && map.get("budget") != null
                && map.get("budget") instanceof Double) {
            double budget = (Double) map.get("budget");
            // Exactly 0 hides the label and shows the no-budget text, while 120.5 shows the label
            // and the formatted amount.
            if (budget == 0) {
                holder.bidLabel.setVisibility(View.GONE);
                holder.bidText.setText(R.string.noBudget);
            } else {
                holder.bidLabel.setVisibility(View.VISIBLE);
                holder.bidText.setText(Utils.getMoneyNumber(budget));
            }
        }
    }

    /**
     * bind bid is bid mode
     */
    public final void bindBidMode(ViewHolder holder, int status,
                             HashMap<String, Object> map) {
        holder.bidLabel.setText(R.string.bid);
        // Codes 40 and 41 pick plan_status_on; 43, 44, 45 and 48 pick plan_status_not_enough; 42,
        // 46, 47, 49, 50 and 58 pick plan_status_pause; any other code hides the icon.
        switch (status) {
            case 40:
            case 41:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_on);
                break;
            case 43:
            case 44:
            case 45:
            case 48:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_not_enough);
                break;
            case 42:
            case 46:
            case 47:
            case 49:
            case 50:
            case 58:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            default:
                holder.statusIcon.setVisibility(View.INVISIBLE);
                break;
        }
        if (map != null && map.get("bid") != null && map.get("bid") instanceof Double) {
            double bid = (Double) map.get("bid");
            // Only an exact 0 falls back to unitBid: bid 0.0 with unitBid 2.0 shows 2.0, and bid
            // 0.005 shows 0.005 formatted. A unitBid that is not a Double leaves the text
            // unchanged.
            if (bid == 0) {
                if (map.get("unitBid") instanceof Double) {
                    double unitBid = (Double) map.get("unitBid");
                    holder.bidText.setText(Utils.getMoneyNumber(unitBid));
                }
            } else {
                holder.bidText.setText(Utils.getMoneyNumber(bid));
            }
        }
    }

    /**
     * bind bid is bid simple mode
     */
    public final void bindBidSimpleMode(ViewHolder holder, int status,
                                   HashMap<String, Object> map) {
        holder.bidLabel.setText(R.string.bid);
        // Code 31 picks plan_status_on, and 32 and 33 pick plan_status_pause; any other code hides
        // the icon.
        switch (status) {
            case 31:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_on);
                break;
            case 32:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            case 33:
                holder.statusIcon
                        .setBackgroundResource(R.drawable.plan_status_pause);
                break;
            default:
                holder.statusIcon.setVisibility(View.INVISIBLE);
                break;
        }
        // The bid is shown as given, with no fallback to a unit bid when it is zero.
        if (map != null && map.get("bid") != null && map.get("bid") instanceof Double) {
            double bid = (Double) map.get("bid");
            holder.bidText.setText(Utils.getMoneyNumber(bid));
        }
    }

    /**
     * Fills one row from the HashMap at position. Order matters: icon visibility is set from the
     * name before the mode binder may hide it, and the count fields are reset to dashes before
     * consume data overwrites them.
     */
    public void bindItem(ViewHolder holder, int position) {
        Object obj = getItem(position);
        // An item that is not a map sets the count fields and title to dashes and returns early,
        // leaving the icon, checkbox, bid and notice as the recycled row had them.
        if (obj == null || !(obj instanceof HashMap)) {
            holder.costText.setText("--");
            holder.clickText.setText("--");
            holder.cpcText.setText("--");
            holder.titleText.setText("--");
            return;
        }
        // bind item
        String delFlag = null;
        String name = null;
        Double cost = null;
        String click = null;
        Double cpc = null;
        int status = 0;
        // Unchecked cast; each value is still checked per key below, so only the key type is
        // assumed.
        HashMap<String, Object> map = (HashMap<String, Object>) obj;
        // bind data
        if (map.get(DEL_FLAG_KEY) instanceof String) {
            delFlag = (String) map.get(DEL_FLAG_KEY);
        }
        if (map.get(NAME_KEY) instanceof String) {
            name = (String) map.get(NAME_KEY);
        }
        // bind view
        if (name != null) {
            holder.titleText.setText(name);
            // A name containing the delete flag hides the icon. A missing name hides it with GONE,
            // which the mode binders do not reverse because they only set drawables or INVISIBLE.
            if (delFlag != null && name.contains(delFlag)) {
                holder.statusIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.titleText.setText("--");
            holder.statusIcon.setVisibility(View.GONE);
        }
        // bind selected
        boolean isSelected = false;
        // Selection comes from the item's own isSelected entry, not the activity's id list, and is
        // drawn by swapping the checkbox background.
        if (map.get("isSelected") instanceof Boolean) {
            isSelected = (boolean) (map.get("isSelected"));
        }
        if (isSelected) {
            holder.checkbox
                    .setBackgroundResource(R.drawable.icon_batch_selected);
        } else {
            holder.checkbox
                    .setBackgroundResource(R.drawable.icon_batch_default);
        }
        // Reset so a recycled row never keeps another plan's figures when this map lacks consume
        // data or one of its fields.
        holder.costText.setText("--");
        holder.clickText.setText("--");
        holder.cpcText.setText("--");
        // bind consume data
        HashMap<String, Object> consumeMap = null;
        if (map.get(CONSUME_KEY) instanceof HashMap) {
            consumeMap = (HashMap<String, Object>) map.get(CONSUME_KEY);
        }
        if (consumeMap != null) {
            // bind cost
            if (consumeMap.get(COST_KEY) instanceof Double) {
                cost = (Double) consumeMap.get(COST_KEY);
            }
            // bind click
            if (consumeMap.get(CLICK_KEY) != null) {
                // Click accepts any type through toString: Integer 12 shows "12" and Double 12.0
                // shows "12.0", while cost and cpc must be Double.
                click = consumeMap.get(CLICK_KEY).toString();
            }
            // bind cpc
            if (consumeMap.get(CPC_KEY) instanceof Double) {
                cpc = (Double) consumeMap.get(CPC_KEY);
            }
            // bind view
            if (cost != null) {
                holder.costText
                        .setText(Utils.getMoneyNumber(cost) + "");
            }
            if (click != null) {
                holder.clickText.setText(click);
            }
            if (cpc != null) {
                holder.cpcText
                        .setText(Utils.getMoneyNumber(cpc) + "");
            }
        }
        // bind status data
        if (map.get(STATUS_KEY) instanceof Integer) {
            // status stays 0, which no mode handles, when the value is not an Integer.
            status = (Integer) map.get(STATUS_KEY);
        }
        // bind budget/bid/bid simple data
        switch (PlanBatchAdapter.displayMode) {
            case 1:
                bindBudgetMode(holder, status, map);
                break;
            case 2:
                bindBidSimpleMode(holder, status, map);
                break;
            case 3:
                bindBidMode(holder, status, map);
                break;
            // Any other mode leaves the status drawable, label and amount from the previous
            // binding.
            default:
                break;
        }
        // set not support modify match mode
        holder.unsupportedText.setVisibility(View.INVISIBLE);
        // The notice, hidden just above, is shown only in mode 3 when disableChangeMatchMode is
        // the Integer 1; a Long or String 1 keeps it hidden.
        if (PlanBatchAdapter.displayMode == 3) {
            Object propertyValue = map
                    .get("disableChangeMatchMode");
            if (propertyValue instanceof Integer
                    && ((Integer) propertyValue).intValue() == 1) {
                holder.unsupportedText
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder; // push in view tag to save sys memory
        if (view == null) {
            // Inflating with a null parent discards the layout root's layout_ attributes, so the
            // row gets the list's default layout params.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.base_materiel_batch_list_item, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) view
                    .findViewById(R.id.title_textview);
            holder.cpcText = (TextView) view
                    .findViewById(R.id.acp_num_textview);
            holder.checkbox = (ImageView) view
                    .findViewById(R.id.checkbox_image_btn);
            holder.clickText = (TextView) view
                    .findViewById(R.id.click_num_textview);
            holder.costText = (TextView) view
                    .findViewById(R.id.cost_num_textview);
            holder.statusIcon = (ImageView) view
                    .findViewById(R.id.status_imageview);
            holder.bidLabel = (TextView) view.findViewById(R.id.bid_textlabel);
            holder.bidText = (TextView) view
                    .findViewById(R.id.bid_content_textview);
            // init not support modify match mode
            holder.unsupportedText = (TextView) view
                    .findViewById(R.id.not_support_modify_match_mode);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every row, new or recycled, is rebound through bindItem, which reads the item by
        // position.
        bindItem(holder, position);
        return view;
    }
}
