/*
 * Binds the rows of a project list into recycled list items, where each row is a map keyed by
 * strings. onBindViewHolder passes each non-null row to bindItem. bindItem fills in the title with
 * an optional badge, the target conversion bid, the budget line, the status tags and up to three
 * metric slots, then clears any slots it left unfilled through clearExtraColumns. getMapString and
 * formatNumber turn raw map values into display text. Metric slots fill only if setColumnInfos was
 * called before rows bind, while the click listener is read at click time and may be set later.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.FcListFilterUtils;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.melvilix.widget.FcOCPCMultipleTextLayout;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcProjectRecyclerViewAdapter extends BaseRecyclerViewAdapter<HashMap<String, Object>, FcProjectRecyclerViewAdapter.FcProjectViewHolder> {

    /**
     * Maps a report column key to its column description. The first three keys whose category is
     * not "属性", in the map's own iteration order, pick the metric slots in bindItem. A null map
     * leaves every slot cleared.
     */
    public Map<String, ReportIndexResponse.ColumnInfo> columnInfos;
    /**
     * Receives the row map and its bind-time position on click; while null, clicks do nothing.
     */
    public FcProjectItemClickListener listener;

    @Override
    public FcProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_project_list_item, parent, false);
        return new FcProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FcProjectViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final HashMap<String, Object> item = getModels().get(position);
        // A null row clears the texts and the click listener left by an earlier row, then returns.
        if (item == null) {
            holder.itemView.setOnClickListener(null);
            holder.titleText.setText("");
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.ocpcBidText.setText("");
            holder.budgetText.setText("");
            clearExtraColumns(0, holder);
            return;
        }

        bindItem(holder, item);

        // A new listener per bind captures this row's map and position, replacing whichever one
        // the recycled holder carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            }
        });
    }
    /**
     * Empty text or "--" returns "0.0" at once with no formatting. "NaN" is swapped for "0.0" and
     * still goes through StringUtil.getNumberDecimalPoint with 2 places and then
     * NumberFormatUtils.getNumberWithUnitW. A missing ocpcBid reaches here as "--" from
     * getMapString, so the bid line reads "目标转化出价：0.0".
     */
    public final String formatNumber(String str) {
        if (TextUtils.isEmpty(str) || "--".equals(str)) {
            return "0.0";
        }
        if ("NaN".equals(str)) {
            str = "0.0";
        }
        return NumberFormatUtils.getNumberWithUnitW(StringUtil.getNumberDecimalPoint(str, 2));
    }

    public final void bindItem(FcProjectViewHolder holder, HashMap<String, Object> item) {
        // String concatenation makes a missing projectName show as "null" instead of throwing.
        holder.titleText.setText(item.get("projectName") + "");

        Object semiManaged = item.get("semiManaged");//易投豆标识
        // Only an Integer equal to 1 shows the badge; a Long 1 or the string "1" fails the
        // instanceof check.
        if (semiManaged != null && semiManaged instanceof Integer && semiManaged.equals(1)) {
            // The 4 dp gap goes through DensityUtil.dip2px to get pixels for the current screen.
            holder.titleText.setCompoundDrawablePadding(DensityUtil.dip2px(DataManager.getInstance().getContext(), 4));
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(DataManager.getInstance().getContext().getResources().getDrawable(R.drawable.easy_dou_img, null), null, null, null);
        } else {
            // Drawable and padding are both reset because the holder may still carry the badge
            // from a row bound earlier.
            holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.titleText.setCompoundDrawablePadding(0);
        }
        String value = getMapString(item, "ocpcBid");
        String realValue = formatNumber(value);
        holder.ocpcBidText.setText("目标转化出价：" + realValue);

        // 显示项目预算
        if (item.containsKey("sharedBudget")) {
            String budget = getMapString(item, "sharedBudget");
            // When present, budgetContinueDay must be an Integer, since the cast unboxes it; when
            // absent it counts as 0 days.
            int budgetContinueDay = item.containsKey("budgetContinueDay") ? (int) item.get("budgetContinueDay") : 0;
            String budgetText = "项目预算：" + FcListFilterUtils.formatDailyBudget(budget, budgetContinueDay);
            holder.budgetText.setText(budgetText);
        } else {
            // Cleared so a recycled holder drops the previous row's budget.
            holder.budgetText.setText("");
        }

        FcListFilterUtils.applyStatusTags(item, holder.multipleTextLayout);
        // The first pass picks keys. It skips empty keys and columns whose category is "属性", and
        // stops once three keys are taken. E.g. with keys a, b, c, d, e where b has category "属性",
        // the slots get a, c and d.
        List<String> keys = new ArrayList();
        int k = 0;
        if (columnInfos != null) {
            for (String key : columnInfos.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    ReportIndexResponse.ColumnInfo columnInfo = columnInfos.get(key);

                    if (columnInfo.category != null && columnInfo.category.equals("属性")) {
                        continue;
                    }
                    if (k >= 3) {
                        break;
                    }
                    keys.add(key);
                    k++;
                }
            }
        }
        int i = 0;
        // The second pass writes label and value into slots 1 to 3 in the chosen order. Values go
        // through getMapString, so a missing value shows "--".
        for (String key : keys) {
            if (columnInfos != null && columnInfos.get(key) != null) {
                ReportIndexResponse.ColumnInfo columnInfo = columnInfos.get(key);
                switch (i) {
                    case 0:
                        holder.name1Text.setText(columnInfo.columnText);
                        holder.num1Text.setText(getMapString(item, key));
                        break;
                    case 1:
                        holder.name2Text.setText(columnInfo.columnText);
                        holder.num2Text.setText(getMapString(item, key));
                        break;
                    case 2:
                        holder.name3Text.setText(columnInfo.columnText);
                        holder.num3Text.setText(getMapString(item, key));
                        break;
                }
                i++;
            }
        }
        // Clears every slot the pass above left empty, starting at index keys.size().
        clearExtraColumns(keys.size(), holder);
    }

    /**
     * Returns "--" for a null map, an empty key, or a missing or null value. Otherwise it returns
     * String.valueOf of the value, so a Double 12.5 gives "12.5".
     */
    public final String getMapString(HashMap<String, Object> item, String key) {
        String value = "--";
        try {
            if (item != null && !TextUtils.isEmpty(key)) {
                Object obj = item.get(key);
                if (obj != null) {
                    value = String.valueOf(obj);
                }
            }
        } catch (Exception e) {
            value = "--";
        }
        return value;
    }

    /**
     * Each flag is read by parsing its string form, so Integer 1 and the string "1" both count,
     * and a value that does not parse as an int throws NumberFormatException. The result is true
     * when either flag equals 1.
     */
    public final boolean isOcpcOrProjectMode(HashMap<String, Object> item) {
        Object mobileOcpc = item.get("ocpcBidType");
        int mobileOcpcType = mobileOcpc == null ? 0 : Integer.parseInt("" + mobileOcpc);//0非mobileOCPC,1mobileOCPC

        Object projectMode = item.get("projectModeType");
        int projectModeType = projectMode == null ? 0 : Integer.parseInt("" + projectMode);//0非项目,1项目

        return mobileOcpcType == 1 || projectModeType == 1;
    }

    /**
     * A null textView leaves the layout untouched. Null text hides the whole layout with GONE,
     * while any other text, even an empty one, shows it.
     */
    public final void setOptionalText(LinearLayout layout, TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (text != null) {
            layout.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * The cases have no break, so they fall through. k = 0 hides the column background and blanks
     * all three slots, k = 1 blanks slots 2 and 3, and k = 2 blanks slot 3. A k of 3 or more only
     * leaves the background visible.
     */
    public final void clearExtraColumns(int k, FcProjectViewHolder holder) {
        // Made visible first so a holder hidden by an earlier row with no columns shows its
        // columns again.
        holder.columnBackground.setVisibility(View.VISIBLE);
        if (k < 3) {
            switch (k) {
                case 0:
                    holder.columnBackground.setVisibility(View.GONE);
                    holder.name1Text.setText("");
                    holder.num1Text.setText("");
                case 1:
                    holder.name2Text.setText("");
                    holder.num2Text.setText("");
                case 2:
                    holder.name3Text.setText("");
                    holder.num3Text.setText("");
            }
        }
    }

    public void setListener(FcProjectItemClickListener listener) {
        this.listener = listener;
    }

    public static interface FcProjectItemClickListener {
        void onItemClick(HashMap<String, Object> item, int position);
    }

    public void setColumnInfos(Map<String, ReportIndexResponse.ColumnInfo> columnInfos) {
        this.columnInfos = columnInfos;
    }

    /**
     * Finds each child view once at construction so every later bind reuses them.
     */
    public static class FcProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;//标题
        public TextView ocpcBidText;//出价
        public TextView budgetText;//预算
        public FcOCPCMultipleTextLayout multipleTextLayout;

        public TextView name1Text;
        public TextView name2Text;
        public TextView name3Text;
        public TextView num1Text;
        public TextView num2Text;
        public TextView num3Text;
        public LinearLayout columnBackground;

        public FcProjectViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.ocpc_title);
            ocpcBidText = (TextView) itemView.findViewById(R.id.ocpc_bid_value);
            budgetText = (TextView) itemView.findViewById(R.id.project_yusuan);
            multipleTextLayout = (FcOCPCMultipleTextLayout) itemView.findViewById(R.id.multiple_text_item_layout);

            name1Text = (TextView) itemView.findViewById(R.id.ocpc_name_1);
            name2Text = (TextView) itemView.findViewById(R.id.ocpc_name_2);
            name3Text = (TextView) itemView.findViewById(R.id.ocpc_name_3);
            num1Text = (TextView) itemView.findViewById(R.id.ocpc_num_1);
            num2Text = (TextView) itemView.findViewById(R.id.ocpc_num_2);
            num3Text = (TextView) itemView.findViewById(R.id.ocpc_num_3);
            columnBackground = (LinearLayout) itemView.findViewById(R.id.column_all_background);
        }
    }
}
