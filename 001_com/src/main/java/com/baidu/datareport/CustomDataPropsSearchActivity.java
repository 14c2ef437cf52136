/*
 * Lets the user search a list of column items passed in the intent, toggle their checked flags and
 * send back the keys of all checked items. Each edit of the search text runs filterProps, which
 * fills the adapter with items whose text contains the trimmed keyword. The adapter holds the same
 * ColumnItem objects as propsList, so a toggle in the results changes propsList directly, and
 * getSelectedNames reads it there. The softInputHidden flag lets scrolling or a toggle hide the
 * keyboard once, and the clear button can reopen it. At most 15 items may be checked across the
 * whole list.
 */
package com.baidu.datareport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import propmodel.ColumnItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomDataPropsSearchActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    public EditText searchInput;
    public View clearButton;
    public TextView cancelButton;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public PropertyAdapter adapter;
    public List<ColumnItem> propsList;
    /**
     * Set by any toggle that reaches the end of the check listener and never reset here; it
     * decides whether the cancel button finishes with a result.
     */
    public boolean selectionChanged;
    /**
     * True after hideSoftInputOnce has run; a tap on the search box or the clear button resets it,
     * so the next scroll or toggle hides the keyboard again.
     */
    public boolean softInputHidden;
    /**
     * The limit is counted over the whole propsList, not just the visible results.
     */
    public static final int maxSelectCount = 15;
    public boolean showGroupName;


    /**
     * Falls back to an empty list only when getIntent returns null.
     */
    public final void loadPropsFromIntent() {
        if (getIntent() != null) {
            propsList = (List<ColumnItem>) getIntent().getSerializableExtra("props_list");
            showGroupName = getIntent().getBooleanExtra("isShowGroupName", false);
        } else {
            propsList = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.activity_custom_data_props_search);
        hideActionBar();
        // Props are loaded before initView; the adapter starts empty and gets rows only once the
        // search text changes.
        loadPropsFromIntent();
        initView();
    }

    public final void initView() {
        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // clearButton is assigned further down in initView; the watcher only fires on
                // later edits, by which time it is set.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                filterProps(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the box counts as the keyboard showing again, so the next scroll or
                // toggle may hide it.
                softInputHidden = false;
            }
        });
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider divider = new RecyclerViewDivider(this, 0);
        int dp15 = UIUtils.dp2px(this, 15f);
        divider.setLR(dp15, dp15);
        divider.setDividerBackgroundColor(Color.parseColor("#FFFFFF"));
        recyclerView.addItemDecoration(divider);
        adapter = new PropertyAdapter();
        recyclerView.setAdapter(adapter);
        // Any scroll state change, including the start of a drag, hides the keyboard, but at most
        // once until the flag is reset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //隐藏输入框
                hideSoftInputOnce();
            }
        });
        emptyView = findViewById(R.id.empty_view);
    }

    /**
     * Guards hideSoftInput with softInputHidden, so repeated scroll-state callbacks call it only
     * once.
     */
    public final void hideSoftInputOnce() {
        if (!softInputHidden) {
            hideSoftInput(searchInput);
            softInputHidden = true;
        }
    }

    /**
     * 搜索过滤
     */
    public final void filterProps(String keyword) {
        // An empty keyword gives an empty list. Otherwise the keyword is trimmed and matched
        // against each item's text with case-sensitive contains. For input "  " the trimmed
        // keyword is "", which every text contains, so all items are listed.
        List<ColumnItem> resultList;
        if (TextUtils.isEmpty(keyword)) {
            resultList = new ArrayList<>();
        } else {
            resultList = new ArrayList<>();
            keyword = keyword.trim();
            for (ColumnItem item : propsList) {
                if (item.text.contains(keyword)) {
                    resultList.add(item);
                }
            }
        }
        // The check uses the trimmed keyword, so the empty view appears only when a non-blank
        // keyword matches nothing; an empty keyword shows an empty list instead.
        if (!TextUtils.isEmpty(keyword) && resultList.size() == 0) {
            showEmpty();
        } else {
            showResultList();
        }
        adapter.replaceItems(resultList);
    }

    /**
     * 共有 #326FFF
     * 信息流 #FE9532
     * 搜索 # 00CC75
     * @param tagText 模块名
     * @param productNameView 替换view
     */
    public final void setTagColor(String tagText, TextView productNameView) {
        if (productNameView == null) {
            return;
        }

        // An empty group hides the view even though onBindViewHolder has just made it visible.
        if (TextUtils.isEmpty(tagText)) {
            productNameView.setVisibility(View.GONE);
            return;
        }

        // Any other non-empty text keeps whatever color the recycled view already had.
        if ("共有".equals(tagText)) {
            productNameView.setTextColor(ContextCompat.getColor(this, R.color.color_326FFF));
        } else if ("信息流".equals(tagText)) {
            productNameView.setTextColor(ContextCompat.getColor(this, R.color.color_FE9532));
        } else if ("搜索".equals(tagText)) {
            productNameView.setTextColor(ContextCompat.getColor(this, R.color.color_00CC75));
        }
    }

    public final void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void showResultList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text runs the watcher, which empties the result list; the button label is
        // then refreshed from selectionChanged.
        if (v.getId() == R.id.clear_btn) {
            searchInput.setText("");
            cancelButton.setText(selectionChanged ? "完成" : "取消");
            // Earlier toggles stay on the items and are still returned when cancel is tapped.
            if (softInputHidden) {
                showSoftInput(searchInput);
                softInputHidden = false;
            }
        } else if (v.getId() == R.id.cancel_btn) {
            // A result is sent only after at least one toggle.
            if (selectionChanged) {
                Intent result = new Intent();
                // Keys come from all of propsList, so items that were already checked when the
                // screen opened are included too.
                result.putStringArrayListExtra("search_result_list", getSelectedNames());
                setResult(RESULT_OK, result);
                Utils.statEvent2(this, "custom_index_search_page_ok_click");
            } else {
                Utils.statEvent2(this, "custom_index_search_page_cancel_click");
            }
            finish();
        }
    }

    public final ArrayList<String> getSelectedNames() {
        ArrayList<String> selectedNames = new ArrayList<>();
        for (ColumnItem prop : propsList) {
            if (prop.checked) {
                // The result carries each item's key, while filtering matches on its text.
                selectedNames.add(prop.key);
            }
        }
        return selectedNames;
    }

    /**
     * Shows the current search results; items is refilled in place by replaceItems and shares
     * ColumnItem objects with propsList.
     */
    public class PropertyAdapter extends RecyclerView.Adapter<PropertyViewHolder> {
        public List<ColumnItem> items = new ArrayList<>();

        @Override
        public PropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.property_item_for_search_layout, parent, false);
            return new PropertyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PropertyViewHolder holder, int position) {
            // A position beyond items leaves the holder as it was.
            if (items != null && items.size() > position) {
                if (showGroupName) {
                    holder.productNameView.setVisibility(View.VISIBLE);
                    String text = items.get(position).group;
                    holder.productNameView.setText(TextUtils.isEmpty(text) ? "" : text);
                    setTagColor(text, holder.productNameView);
                } else {
                    holder.productNameView.setVisibility(View.GONE);
                }
                // The listener is detached first, so setting the recycled checkbox to this item's
                // state does not run the listener left over from an earlier bind.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(items.get(position).checked);
                holder.checkBox.setText(items.get(position).text);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The adapter position is read when the event fires rather than captured
                        // at bind time, since the row may have moved since then. A non-removable
                        // item is forced back to checked.
                        if (!items.get(holder.getAdapterPosition()).removable) { // 不能修改
                            holder.checkBox.setChecked(true);
                            ToastUtil.showToast(CustomDataPropsSearchActivity.this, "该指标为必选项");
                            return;
                        }
                        // The count covers all of propsList: with 15 already checked, checking
                        // another shows the limit toast and unchecks the box. That
                        // setChecked(false) runs this listener again with false, which stores
                        // false and marks the selection changed.
                        if (isChecked && getSelectedCount() >= maxSelectCount) {
                            ToastUtil.showToast(CustomDataPropsSearchActivity.this,
                                    String.format(Locale.getDefault(), "最多选择%d个", maxSelectCount));
                            holder.checkBox.setChecked(false);
                            return;
                        }
                        // getSelectedCount and getSelectedNames later read this shared ColumnItem.
                        items.get(holder.getAdapterPosition()).checked = isChecked;
                        selectionChanged = true;
                        // Once anything changes, the button reads 完成 and tapping it returns the
                        // selection.
                        cancelButton.setText("完成");
                        hideSoftInputOnce();
                    }
                });
            }
        }

        /**
         * Counts over propsList rather than items, so checked entries hidden by the filter still
         * count toward the limit.
         */
        public final int getSelectedCount() {
            int selectedCount = 0;
            for (ColumnItem prop : propsList) {
                if (prop.checked) {
                    selectedCount++;
                }
            }
            return selectedCount;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Copies the elements into the adapter's own list, so items never becomes the caller's
         * list.
         */
        public void replaceItems(List<ColumnItem> newItems) {
            items.clear();
            notifyDataSetChanged();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the checkbox that shows an item's text and the label for its group.
     */
    public static class PropertyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView productNameView;

        public PropertyViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.text_name);
            productNameView = itemView.findViewById(R.id.index_product_name);
        }
    }

}
