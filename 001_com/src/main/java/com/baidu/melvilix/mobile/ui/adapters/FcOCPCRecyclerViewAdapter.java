/*
 * Shows OCPC package rows, each with a title, status tags, an optional change-bid control and up
 * to three report columns. The caller supplies the column definitions through setColumnInfos;
 * bindInfo takes the first three that are not attributes, in the map's iteration order, and fills
 * the slots with values read from the info by key. hideExtraColumns then blanks the unused slots,
 * so a recycled row shows no stale numbers. Row taps and change-bid taps are passed to an
 * OcpcActionListener together with the row's position.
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

import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.widget.FcOCPCMultipleTextLayout;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FcOCPCRecyclerViewAdapter extends BaseRecyclerViewAdapter<FcOCPCInfo, FcOCPCRecyclerViewAdapter.OcpcViewHolder> {

    public OcpcActionListener listener;
    /**
     * Keyed by column key; may stay null, in which case rows show no report columns.
     */
    public Map<String, ReportIndexResponse.ColumnInfo> columnInfos;

    @Override
    public OcpcViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fc_ocpc_list_item, viewGroup, false);
        return new OcpcViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(OcpcViewHolder fcOCPCViewHolder, final int position) {
        final FcOCPCInfo info = getModels().get(position);
        if (info == null) return;

        bindInfo(fcOCPCViewHolder, info);

        fcOCPCViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info, position);
                }
            }
        });

        fcOCPCViewHolder.changeBidBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the visibility of the tapped view's first child, so taps are ignored while
                // that child is hidden.
                if (((ViewGroup) v).getChildAt(0).getVisibility() == View.VISIBLE && listener != null) {
                    listener.onChangeBidClick(info, position);
                }
            }
        });
    }

    public final void bindInfo(OcpcViewHolder holder, FcOCPCInfo info) {

        holder.titleText.setText(info.targetPackageName());

        // Only OCPC bid type 1 shows the change-bid control; every other type hides it.
        holder.changeBidLayout.setVisibility(isOcpcBidType(info) ? View.VISIBLE : View.GONE);
        holder.bidValueText.setText("目标转化出价：" + info.ocpcBid());

        List<String> tags = new ArrayList<>();
        tags.add(info.packageStatus());
        tags.add(info.bidType());
        // The tag list always starts with status and bid type, followed by every conversion-type
        // text.
        tags.addAll(Arrays.asList(info.transTypeTexts()));
        holder.multipleTextLayout.setTextViews(tags);

        int columnIndex = 0;
        List<String> keys = new ArrayList<>();
        if (columnInfos != null) {
            // take at most three non-attribute columns
            for (String key : columnInfos.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String category = columnInfos.get(key).category;
                if (category != null && category.equals("属性")) {
                    continue;
                }
                if (columnIndex >= 3) {
                    break;
                }
                keys.add(key);
                columnIndex++;
            }
        }
        // Reset so the second loop counts filled slots from 0.
        columnIndex = 0;

        for (String key : keys) {
            // A key whose definition is gone is skipped without taking a slot.
            if (columnInfos != null && columnInfos.get(key) != null) {
                ReportIndexResponse.ColumnInfo columnInfo = columnInfos.get(key);
                switch (columnIndex) {
                    case 0:
                        holder.name1Text.setText(columnInfo.columnText);
                        holder.num1Text.setText(getColumnValue(info, key));
                        break;
                    case 1:
                        holder.name2Text.setText(columnInfo.columnText);
                        holder.num2Text.setText(getColumnValue(info, key));
                        break;
                    case 2:
                        holder.name3Text.setText(columnInfo.columnText);
                        holder.num3Text.setText(getColumnValue(info, key));
                        break;
                    default:
                        break;
                }
                columnIndex ++;
            }
        }

        // Called on every bind, because a recycled holder may still show columns from a previous
        // row.
        hideExtraColumns(keys.size(), holder);
    }

    public final void hideExtraColumns(int displayedColumnCount, OcpcViewHolder holder) {
        // Shown again first, because an earlier bind with no columns may have hidden it.
        holder.allBackground.setVisibility(View.VISIBLE);
        if (displayedColumnCount > 2) {
            return;
        }
        // The cases fall through on purpose. With 1 column, case 1 clears slots two and three,
        // then case 2 clears slot three again. With 0 columns, all three slots are cleared and the
        // column area is hidden.
        switch (displayedColumnCount) {
            case 0:
                holder.allBackground.setVisibility(View.GONE);
                holder.name1Text.setText("");
                holder.num1Text.setText("");
            case 1:
                holder.name2Text.setText("");
                holder.num2Text.setText("");
                holder.name3Text.setText("");
                holder.num3Text.setText("");
            case 2:
                holder.name3Text.setText("");
                holder.num3Text.setText("");
        }
    }

    public final String getColumnValue(FcOCPCInfo info, String key) {
        // "--" is shown when info or key is missing, when the value is null, or when the lookup
        // throws.
        String value = "--";

        try {
            if (info != null && !TextUtils.isEmpty(key)) {
                Object object = info.get(key);
                if (object != null) {
                    // Non-null values are shown through String.valueOf, so 12.5 becomes "12.5".
                    value = String.valueOf(object);
                }
            }
        } catch (Exception ignored) {
        }
        return value;
    }

    public final void setOptionalText(LinearLayout parent, TextView textView, String text) {
        if (textView == null) return;
        // A null text hides the whole parent row, while an empty string keeps it visible. A null
        // textView makes the call do nothing.
        if (text != null) {
            parent.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            parent.setVisibility(View.GONE);
        }
    }


    public final boolean isOcpcBidType(FcOCPCInfo info) {
        return info.ocpcBidTypeInt() == 1;
    }

    public void setListener3(OcpcActionListener listener) {
        this.listener = listener;
    }

    public interface OcpcActionListener {
        void onItemClick(FcOCPCInfo item, int position);

        void onChangeBidClick(FcOCPCInfo item, int position);
    }

    /**
     * Takes effect for rows bound after the call; rows already shown keep their columns until they
     * are bound again.
     */
    public void setColumnInfos(Map<String, ReportIndexResponse.ColumnInfo> columnInfos) {
        this.columnInfos = columnInfos;
    }

    public static class OcpcViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout changeBidBackground;
        public LinearLayout changeBidLayout;
        public TextView bidValueText;
        public FcOCPCMultipleTextLayout multipleTextLayout;
        public TextView name1Text;
        public TextView name2Text;
        public TextView name3Text;
        public TextView num1Text;
        public TextView num2Text;
        public TextView num3Text;
        public LinearLayout allBackground;

        public OcpcViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.ocpc_title);
            changeBidBackground = view.findViewById(R.id.ocpc_change_bid_bg);
            changeBidLayout = view.findViewById(R.id.ocpc_change_bid);
            bidValueText = view.findViewById(R.id.ocpc_bid_value);
            multipleTextLayout = view.findViewById(R.id.multiple_text_item_layout);

            name1Text = view.findViewById(R.id.ocpc_name_1);
            name2Text = view.findViewById(R.id.ocpc_name_2);
            name3Text = view.findViewById(R.id.ocpc_name_3);
            num1Text = view.findViewById(R.id.ocpc_num_1);
            num2Text = view.findViewById(R.id.ocpc_num_2);
            num3Text = view.findViewById(R.id.ocpc_num_3);
            allBackground = view.findViewById(R.id.column_all_background);
        }
    }

}
