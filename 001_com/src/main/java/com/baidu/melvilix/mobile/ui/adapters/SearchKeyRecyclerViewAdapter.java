/*
 * Shows search-term rows, each held as a Map<String, Object>, in search_key_list_item views. Each
 * row has a keyword title with an added or not-added icon, the search word, up to three report
 * columns, an add button and a row click. In batch mode each bind also passes the row to
 * updateCheckedKeys, which keeps keyInfos as the list of checked rows across binds. The context is
 * used only to load the title icons; without it the title is plain text. batchMode is read both
 * when holders are created and when they are bound.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.SearchKeyInfo;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索词适配器
 */
public class SearchKeyRecyclerViewAdapter extends BaseRecyclerViewAdapter<Map<String, Object>, SearchKeyRecyclerViewAdapter.SearchKeyViewHolder> {

    /**
     * Set through the constructors. It controls the extra padding and the check icon, blocks
     * clicks on rows whose status is "已添加", and makes each bind update keyInfos.
     */
    public boolean batchMode;
    /**
     * Maps a report key in the row map to its column label. Only the first three non-empty keys
     * are shown.
     */
    public Map<String, String> reportColumns;

    public OnAddClickListener addClickListener;
    public Context context;//用于加载Drawable
    /**
     * Holds the checked rows built up by updateCheckedKeys. Each update replaces it with a new
     * list, so a list returned earlier by getKeyInfos does not see later changes.
     */
    public List<SearchKeyInfo> keyInfos = new ArrayList<SearchKeyInfo>();

    public List<SearchKeyInfo> getKeyInfos() {
        return keyInfos;
    }

    /**
     * Each context constructor first chains to the batchMode constructor, then stores the context.
     */
    public SearchKeyRecyclerViewAdapter(Context context) {
        this(false);
        this.context = context;
    }

    public SearchKeyRecyclerViewAdapter(Context context, boolean batchMode) {
        this(batchMode);
        this.context = context;
    }


    public SearchKeyRecyclerViewAdapter(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public void setAddClickListener(OnAddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public OnKeywordClickListener keywordClickListener;

    public void setKeywordClickListener(OnKeywordClickListener keywordClickListener) {
        this.keywordClickListener = keywordClickListener;
    }


    public void setReportColumns(Map<String, String> reportColumns) {
        this.reportColumns = reportColumns;
    }

    /**
     * 刷新已check的关键词
     */
    public final void updateCheckedKeys(Map<String, Object> reportData) {
        // Rebuilds keyInfos from one row map. Null entries are dropped. An entry with the same
        // wordId is kept only while the row's check value is the string "true". A row with no
        // match is added as a new checked entry only when check is "true". For example, with [A,
        // B] and row B unchecked the result is [A]; with new row C checked it is [A, B, C]. A null
        // row leaves the list unchanged.
        if (reportData == null) {
            return;
        }
        boolean isExist = false;
        List<SearchKeyInfo> keyInfos = new ArrayList<SearchKeyInfo>();
        for (SearchKeyInfo info : this.keyInfos) {
            if (info == null) {
                continue;
            }
            // wordId values are compared with ==, which compares references for object values, not
            // equals.
            if (info.reportData.get("wordId") == reportData.get("wordId")) {
                isExist = true;
                // A matching entry whose row is no longer "true" is skipped here, which removes it
                // from the new list.
                if (reportData.get("check") == null || !(reportData.get("check").equals("true"))) {
                    continue;
                }
            }
            keyInfos.add(info);
        }
        // A new entry is added only when no existing entry matched, so a row already present is
        // never added twice by one call.
        if (!isExist) {
            if (reportData.get("check") != null && reportData.get("check").equals("true")) {
                SearchKeyInfo keyInfo = new SearchKeyInfo();
                keyInfo.checked = true;
                keyInfo.reportData = reportData;
                keyInfos.add(keyInfo);
            }
        }
        this.keyInfos = keyInfos;
    }

    /**
     * Values of any type are shown through String.valueOf. A null map, an empty key, a missing or
     * null value, or a value that prints as empty gives "--".
     */
    public final String getReportValue(Map<String, Object> reportData, String key) {
        if (reportData != null && !TextUtils.isEmpty(key) && reportData.get(key) != null && !TextUtils.isEmpty(String.valueOf(reportData.get(key)))) {
            return String.valueOf(reportData.get(key));
        } else {
            return "--";
        }
    }

    @Override
    public void onBindViewHolder(SearchKeyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A null row returns early, so the recycled holder keeps its previous title, columns and
        // listeners.
        final Map<String, Object> reportData = getModels().get(position);
        if (reportData == null) {
            return;
        }

        holder.addButton.setClickable(true);
        // The click reports the row map and the position captured at this bind. It does nothing
        // when addClickListener is null.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    addClickListener.onAddClick(reportData, position);
                }
            }
        });

        //标题
        String wInfoNameStatus = "关键词：" + reportData.get("wInfoNameStatus") + "  ";
        // A missing wInfoNameStatus prints as "null" here. The text ends in two spaces, and the
        // icon span replaces the last one. For example, "关键词：abc  " has length 9, so the span
        // covers index 8 to 9 and one space stays before the icon.
        SpannableString wInfoNameStatusStr = new SpannableString(wInfoNameStatus);
        int length = wInfoNameStatusStr.length();
        // Only a status of exactly "已添加" picks the added icon. Any other status, or no status key
        // at all, gets the not-added icon.
        if (reportData.containsKey("queryStatusName")
                && reportData.get("queryStatusName").equals("已添加")) {
            Drawable addedDrawable = null;
            if (context != null) {
                addedDrawable = context.getResources()
                        .getDrawable(R.drawable.icon_search_word_added);
            }
            // Without a context no drawable is loaded and no span is set, so the title is plain
            // text with its trailing spaces.
            if (addedDrawable != null) {
                addedDrawable.setBounds(0, 0, addedDrawable.getIntrinsicWidth(), addedDrawable.getIntrinsicHeight());//渲染图片宽高
                ImageSpan image = new ImageSpan(addedDrawable);
                wInfoNameStatusStr.setSpan(image, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.title.setText(wInfoNameStatusStr);
        } else {
            Drawable addDrawable = null;
            if (context != null) {
                addDrawable = context.getResources()
                        .getDrawable(R.drawable.icon_search_word_not_added);
            }
            if (addDrawable != null) {
                addDrawable.setBounds(0, 0, addDrawable.getIntrinsicWidth(), addDrawable.getIntrinsicHeight());//渲染图片宽高
                ImageSpan image = new ImageSpan(addDrawable);
                wInfoNameStatusStr.setSpan(image, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.title.setText(wInfoNameStatusStr);
        }

        // Built by string concatenation, so a missing queryWord shows as "null".
        holder.searchWordText.setText("搜索词：" + reportData.get("queryWord"));

        bindReportColumns(holder, reportData);

        // In batch mode, clicks on rows whose status is "已添加" are ignored. Other clicks report the
        // row map and bound position when keywordClickListener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batchMode && reportData.containsKey("queryStatusName")
                        && "已添加".equals(reportData.get("queryStatusName"))) {
                    return;
                }

                if (keywordClickListener != null) {
                    keywordClickListener.onKeywordClick(reportData, position);
                }
            }
        });

        // keyInfos is updated on every batch bind. It therefore reflects each row's check value as
        // of the last time that row was bound.
        if (batchMode) {
            updateCheckedKeys(reportData);
            // Rows with status "已添加" show icon_batch_op_not whatever their check value. For other
            // rows the icon is selected when check is present and not the string "false", and
            // unselected otherwise.
            if (reportData.containsKey("queryStatusName") && "已添加".equals(reportData.get("queryStatusName"))) {
                holder.checkedIcon.setImageResource(R.drawable.icon_batch_op_not);
            } else {
                holder.checkedIcon.setImageResource((reportData.get("check") != null && !"false".equals(reportData.get("check"))) ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected);
            }
        }
    }

    @Override
    public SearchKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.search_key_list_item, parent, false);

        // Runs once per inflated view. It adds 17dp to the layout's own left padding of
        // item_main_container and shows the check icon.
        if (batchMode) {
            View mainContainer = view.findViewById(R.id.item_main_container);
            mainContainer.setPadding(mainContainer.getPaddingLeft() + UIUtils.dp2px(parent.getContext(), 17.0F), mainContainer.getPaddingTop(), mainContainer.getPaddingRight(), mainContainer.getPaddingBottom());
            view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
        }

        SearchKeyViewHolder holder = new SearchKeyViewHolder(view);

        return holder;
    }

    /**
     * The first three non-empty keys of reportColumns, in key-set order, fill the cost, click and
     * acp slots in that order. Each slot gets the key's label and the row's value through
     * getReportValue. With a null reportColumns no view changes.
     */
    public final void bindReportColumns(SearchKeyViewHolder holder, Map<String, Object> reportData) {
        if (reportColumns != null) {
            int colIndex = 0;
            for (String column : reportColumns.keySet()) {
                if (TextUtils.isEmpty(column)) {
                    continue;
                }

                if (colIndex >= 3) {
                    break;
                }

                String columnValue = reportColumns.get(column);
                switch (colIndex) {
                    case 0:
                        holder.costLabel.setText(columnValue);
                        holder.costNum.setText(getReportValue(reportData, column));
                        break;
                    case 1:
                        holder.clickLabel.setText(columnValue);
                        holder.clickNum.setText(getReportValue(reportData, column));
                        break;
                    case 2:
                        holder.acpLabel.setText(columnValue);
                        holder.acpNum.setText(getReportValue(reportData, column));
                        break;
                }
                colIndex++;
            }
        }
    }

    /**
     * Called from the add button with the row map and the position captured when the row was
     * bound.
     */
    public interface OnAddClickListener {
        void onAddClick(Map<String, Object> data, int position);
    }

    /**
     * Called from a row click with the row map and bound position. In batch mode it is not called
     * for rows whose status is "已添加".
     */
    public interface OnKeywordClickListener {
        void onKeywordClick(Map<String, Object> data, int position);
    }

    /**
     * 搜索词item
     */
    public static class SearchKeyViewHolder extends RecyclerView.ViewHolder {

        //关键词
        public TextView title;
        //添加按钮
        public TextView addButton;
        //搜索词
        public TextView searchWordText;

        //plan_cost
        public TextView costLabel;
        //plan_click
        public TextView clickLabel;
        //plan_acp
        public TextView acpLabel;

        //plan_cost_num
        public TextView costNum;
        //plan_click_num
        public TextView clickNum;
        //plan_acp_num
        public TextView acpNum;

        //批量管理多选框
        public ImageView checkedIcon;

        /**
         * Finds every row view once. checkedIcon is looked up in both modes but made visible only
         * by onCreateViewHolder in batch mode.
         */
        public SearchKeyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.search_key_title);
            addButton = itemView.findViewById(R.id.key_word_add_btn);
            searchWordText = itemView.findViewById(R.id.search_word_text);

            costLabel = itemView.findViewById(R.id.plan_cost);
            clickLabel = itemView.findViewById(R.id.plan_click);
            acpLabel = itemView.findViewById(R.id.plan_acp);

            costNum = itemView.findViewById(R.id.plan_cost_num);
            clickNum = itemView.findViewById(R.id.plan_click_num);
            acpNum = itemView.findViewById(R.id.plan_acp_num);

            checkedIcon = itemView.findViewById(R.id.item_checked);
        }
    }
}
