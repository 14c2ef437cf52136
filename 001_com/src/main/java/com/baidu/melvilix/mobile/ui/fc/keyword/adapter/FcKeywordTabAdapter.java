/*
 * Binds keyword models to list rows. Each row shows the keyword text, an on/off switch, a status
 * label, a mode label, up to three report metrics and a tuo view. Batch mode adds a selection
 * image and extra left padding. Rows come from the base adapter's getModels. Switch changes go to
 * checkedListener, row clicks to the base class's listener, and tuo clicks to tuoClickListener.
 * The adapter-level reportData map decides which metric columns appear, and each keyword's own
 * reportData supplies the values under the same keys. Listeners and reportData only affect rows
 * bound after they are set.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import app.util2.FcListFilterUtils;

import java.util.List;
import java.util.Map;

public class FcKeywordTabAdapter extends BaseRecyclerViewAdapter<FcKeywordInfoV2, FcKeywordTabAdapter.KeywordViewHolder> {

    /**
     * Receives switch changes. Before each event is forwarded, the row position is stored in the
     * switch's tag under R.id.feed_plan_switch, so the receiver can tell which row changed.
     */
    public SwitchButtonNew.OnCheckedChangeListener checkedListener;

    /**
     * Maps metric keys to column labels. Its iteration order decides which column each metric
     * fills: insertion order for a LinkedHashMap, and an order Java leaves unspecified for a plain
     * HashMap.
     */
    public Map<String, String> reportData;

    /**
     * Fixed at construction. onCreateViewHolder and onBindViewHolder both read it to add the
     * selection image.
     */
    public boolean batchMode;

    public FcKeywordTabAdapter() {
        this(false);
    }

    public FcKeywordTabAdapter(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void setCheckedListener(SwitchButtonNew.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setReportData(Map<String, String> reportData) {
        this.reportData = reportData;
    }

    /**
     * While this is null, tuo clicks do nothing.
     */
    public TuoClickListener tuoClickListener;

    public void setTuoClickListener(TuoClickListener tuoClickListener) {
        this.tuoClickListener = tuoClickListener;
    }

    /**
     * Click on a row's tuo (keyword expansion) view.
     */
    public interface TuoClickListener {
        void onTouClick(FcKeywordInfoV2 keywordInfo);
    }

    /**
     * Counts models whose semiManaged is 1, but returns 0 whenever DataManager.semiWordBidUser is
     * true, because the flag is tested on every item. Example: semiManaged values 1, 0, 1 with the
     * flag false give 2.
     */
    public int countSemiManaged() {
        int ret = 0;
        List<FcKeywordInfoV2> list = getModels();
        if (list != null && !list.isEmpty()) {
            for (FcKeywordInfoV2 k : list) {
                if (k.semiManaged == 1 && !DataManager.semiWordBidUser) {
                    ret++;
                }
            }
        }
        return ret;
    }

    @NonNull
    @Override
    public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fc_keyword_list_item, parent, false);
        // Batch rows get 17dp of extra left padding to make room for the selection image that is
        // shown next to them.
        if (batchMode) {
            View container = view.findViewById(R.id.item_main_container);
            container.setPadding(container.getPaddingLeft() + UIUtils.dp2px(parent.getContext(), 17f),
                    container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom());
            view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        }
        return new KeywordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KeywordViewHolder holder, final int position) {
        FcKeywordInfoV2 k = null;
        // A failed or out-of-range lookup is swallowed and the row is bound as empty.
        try {
            k = getModels().get(position);
        } catch (Exception e) {/*ignore*/}

        if (k == null) {
            bindEmptyState(holder);
            return;
        }

        final FcKeywordInfoV2 keywordInfo = k;
        holder.title.setText(keywordInfo.getKeyword());

        // The switch is on while the keyword is not paused.
        holder.statusSwitch.setChecked(!keywordInfo.isPause());
        holder.statusSwitch.setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButtonNew buttonView, boolean isChecked) {
                if (checkedListener != null) {
                    buttonView.setTag(R.id.feed_plan_switch, position);
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        holder.statusView.setVisibility(View.VISIBLE);
        bindStatus(holder, keywordInfo.getStatus());
        bindSemiManaged(holder, keywordInfo);

        bindReportData(holder, keywordInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRecyclerItemClick(keywordInfo);
                }
            }
        });
        // Only rows whose tuo view exists get a click listener.
        if (holder.getTuoView(holder) != null) {
            holder.getTuoView(holder).setOnClickListener(view -> onTuoClick(keywordInfo, view));
        }
        if (batchMode) {
            // The selection image follows isSelected and is updated only in batch mode.
            holder.getCheckedView(holder).setImageResource(keywordInfo.isSelected ? R.drawable.icon_batch_op_selected :
                    R.drawable.icon_batch_op_unselected);
        }
    }

    /**
     * Walks the reportData keys, skipping empty ones, and stops after three. The first, second and
     * third remaining keys fill the cost, click and acp columns in that order. The label comes
     * from the map value and the number from the keyword's own data. Because index grows only for
     * non-empty keys, a map with keys "", "a" and "b" fills the cost and click columns and leaves
     * the acp column untouched. When reportData is null, no column text is set.
     */
    public final void bindReportData(KeywordViewHolder holder, FcKeywordInfoV2 k) {
        if (reportData != null) {
            int index = 0;
            for (String key : reportData.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                if (index >= 3) {
                    break;
                }

                String value = reportData.get(key);

                switch (index) {
                    case 0:
                        holder.costView.setText(value);
                        holder.costNumView.setText(getReportValue(k.reportData, key));
                        break;
                    case 1:
                        holder.clickView.setText(value);
                        holder.clickNumView.setText(getReportValue(k.reportData, key));
                        break;
                    case 2:
                        holder.acpView.setText(value);
                        holder.acpNumView.setText(getReportValue(k.reportData, key));
                        break;
                }

                index++;
            }
        }
    }

    /**
     * Fills every text field with the no-data string. The switch listener is removed so that
     * unchecking the switch sends nothing to checkedListener, and the row click is cleared.
     */
    public final void bindEmptyState(KeywordViewHolder holder) {
        holder.title.setText(R.string.no_data_str);
        holder.modeView.setVisibility(View.GONE);

        holder.statusView.setVisibility(View.VISIBLE);

        holder.statusSwitch.setChecked(false);
        holder.statusSwitch.setOnCheckedChangeListener(null);

        holder.costView.setText(R.string.no_data_str);
        holder.costNumView.setText(R.string.no_data_str);
        holder.clickView.setText(R.string.no_data_str);
        holder.clickNumView.setText(R.string.no_data_str);
        holder.acpView.setText(R.string.no_data_str);
        holder.acpNumView.setText(R.string.no_data_str);

        holder.itemView.setOnClickListener(null);
    }

    /**
     * The mode label is shown only when semiManaged is 1. A value of 0, any other value, or a null
     * model hides it.
     */
    public final void bindSemiManaged(KeywordViewHolder holder, FcKeywordInfoV2 k) {
        if (k != null && k.semiManaged != 0) {
            if (k.semiManaged == 1) {
                holder.modeView.setVisibility(View.VISIBLE);
                holder.modeView.setText("省心投");
            } else {
                holder.modeView.setVisibility(View.GONE);
            }
        } else {
            holder.modeView.setVisibility(View.GONE);
        }
    }

    /**
     * The status text and look are left to FcListFilterUtils.applyUnitStatusView, based on the
     * status code.
     */
    public final void bindStatus(KeywordViewHolder holder, int status) {
        holder.statusView.setVisibility(View.VISIBLE);
        FcListFilterUtils.applyUnitStatusView(holder.statusView, status);
    }

    /**
     * Returns "--" when the map is null, the key is empty, or the stored value is null or empty.
     */
    public final String getReportValue(Map<String, String> data, String key) {
        if (data != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(data.get(key))) {
            return data.get(key);
        } else {
            return "--";
        }
    }

    public static class KeywordViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public SwitchButtonNew statusSwitch;

        public TextView statusView;
        public TextView modeView;  // 推广模式

        public TextView costNumView;
        public TextView clickNumView;
        public TextView acpNumView;

        public TextView costView;
        public TextView clickView;
        public TextView acpView;

        public ImageView checkedView;
        public TextView tuoView;


        public KeywordViewHolder(@NonNull View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.plan_title);
            this.statusSwitch = itemView.findViewById(R.id.fc_plan_switch);
            this.statusView = itemView.findViewById(R.id.plan_status);
            this.modeView = itemView.findViewById(R.id.ks_mode);

            this.costNumView = itemView.findViewById(R.id.creative_cost_num);
            this.clickNumView = itemView.findViewById(R.id.creative_click_num);
            this.acpNumView = itemView.findViewById(R.id.creative_acp_num);

            this.costView = itemView.findViewById(R.id.creative_cost);
            this.clickView = itemView.findViewById(R.id.creative_click);
            this.acpView = itemView.findViewById(R.id.creative_acp);

            this.checkedView = itemView.findViewById(R.id.item_checked);

            this.tuoView = itemView.findViewById(R.id.tuo);
            // The tuo view is made visible for every row when its holder is created.
            this.tuoView.setVisibility(View.VISIBLE);

        }

        public TextView getTuoView(KeywordViewHolder keywordViewHolder) {
            return keywordViewHolder.tuoView;
        }

        public ImageView getCheckedView(KeywordViewHolder keywordViewHolder) {
            return keywordViewHolder.checkedView;
        }
    }

    /**
     * Forwards the tuo click together with the row's model. It does nothing when no listener is
     * set.
     */
    private void onTuoClick(FcKeywordInfoV2 planInfo, View view) {
        if (tuoClickListener != null) {
            tuoClickListener.onTouClick(planInfo);
        }
    }
}
