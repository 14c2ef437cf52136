/*
 * Lists recommended keywords, each with a check icon, and keeps a list of the ones the user has
 * checked. Setting new models checks every item. Tapping a row flips its icon, adds the item to
 * the selection or removes it, and then reports the whole selection to the registered listener.
 * The click handler finds the row's item through the view holder, which onBindViewHolder stores in
 * the row view's tag.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.melvilix.bean.GetKeywordRecommendResponse.KeywordRecommendItem;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.FeedFilterUtils;

public class AddKeywordsAdapter extends BaseRecyclerViewAdapter<KeywordRecommendItem, AddKeywordsAdapter.AddKeywordViewHolder> {

    /**
     * Shared by the bind and click paths. Membership uses the items' equals, and listeners and
     * getSelectedItems receive this same list, not a copy.
     */
    public List<KeywordRecommendItem> selectedItems = new ArrayList<>();


    public List<KeywordRecommendItem> getSelectedItems() {
        return selectedItems;
    }


    @Override
    public void onBindViewHolder(AddKeywordViewHolder addKeywordViewHolder, int i) {
        KeywordRecommendItem item = getModels().get(i);
        if (item == null) return;

        // A null selection list is treated as "everything selected", which matches the all-checked
        // default of a new holder.
        if (selectedItems == null || selectedItems.contains(item)) {
            addKeywordViewHolder.checkIcon.setSelected(true);
        } else {
            addKeywordViewHolder.checkIcon.setSelected(false);
        }

        // Stores the item on the holder so the click listener can toggle exactly the item this
        // recycled row currently shows.
        addKeywordViewHolder.boundItem = item;
        addKeywordViewHolder.keywordText.setText(item.keyword);
        addKeywordViewHolder.planText.setText(
                String.format(Locale.getDefault(), "待添加计划：%s", item.campaignName)
        );
        addKeywordViewHolder.unitText.setText(
                String.format(Locale.getDefault(), "待添加单元：%s", item.adgroupName)
        );
        addKeywordViewHolder.heatText.setText(
                String.format(Locale.getDefault(), "热度：%d", item.competition)
        );
        addKeywordViewHolder.priceText.setText(
                String.format(Locale.getDefault(), "出价：¥%.2f", item.recommendPrice)
        );
        addKeywordViewHolder.modelText.setText(
                String.format(
                        Locale.getDefault(),
                        "匹配模式：%s",
                        addKeywordViewHolder.modelText.getContext().getResources().getString(
                                FeedFilterUtils.getMatchTypeTextRes(item.matchType, item.phraseType))
                ));
        // The tag is how the shared click listener gets back to this holder and its bound item.
        addKeywordViewHolder.itemView.setTag(addKeywordViewHolder);
        addKeywordViewHolder.itemView.setOnClickListener(itemClickListener);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object p = v.getTag();
            // Ignores clicks on views that did not have a holder tag set by onBindViewHolder.
            if (p == null || !(p instanceof AddKeywordViewHolder)) return;
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }

            AddKeywordViewHolder holder = (AddKeywordViewHolder) p;
            holder.checkIcon.setSelected(!holder.checkIcon.isSelected());
            if (holder.checkIcon.isSelected()) {
                // The contains check keeps an item from being added twice if it is somehow already
                // selected.
                if (!selectedItems.contains(holder.boundItem)) {
                    selectedItems.add(holder.boundItem);
                }
            } else {
                selectedItems.remove(holder.boundItem);
            }

            if (listener != null) {
                listener.onSelectionChanged(selectedItems);
            }
        }
    };

    @Override
    public AddKeywordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_popularize_add_words_pop, viewGroup, false);
        return new AddKeywordViewHolder(view);
    }

    @Override
    public void setModels(List<KeywordRecommendItem> models) {
        super.setModels(models);

        selectedItems.clear();
        selectedItems.addAll(models);
    }


    public static class AddKeywordViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView keywordText;
        public TextView planText;
        public TextView unitText;
        public TextView heatText;
        public TextView priceText;
        public TextView modelText;

        public KeywordRecommendItem boundItem;

        public AddKeywordViewHolder(@NonNull View itemView) {
            super(itemView);

            checkIcon = itemView.findViewById(R.id.item_add_words_img_selector);
            keywordText = itemView.findViewById(R.id.item_add_words_word);
            planText = itemView.findViewById(R.id.item_add_words_plan);
            unitText = itemView.findViewById(R.id.item_add_words_unit);
            heatText = itemView.findViewById(R.id.item_add_words_heat);
            priceText = itemView.findViewById(R.id.item_add_words_price);
            modelText = itemView.findViewById(R.id.item_add_words_model);

            // Starts checked. onBindViewHolder then sets the real state from selectedItems.
            checkIcon.setSelected(true);
        }
    }


    public void setListener2(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    public OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<KeywordRecommendItem> selectedItems);
    }
}
