/*
 * Shows competitor keywords as read-only rows, each with the keyword, its heat and a suggested
 * bid. Rows have no click handling and no selection state.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.melvilix.bean.GetKeywordRecommendResponse.KeywordRecommendItem;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.Locale;

public class CompetingTopKeywordsAdapter extends BaseRecyclerViewAdapter<KeywordRecommendItem, CompetingTopKeywordsAdapter.TopKeywordViewHolder> {
    @Override
    public void onBindViewHolder(TopKeywordViewHolder topKeywordViewHolder, int i) {
        KeywordRecommendItem item = getModels().get(i);
        // A null entry in the models leaves the recycled row showing whatever it showed before.
        if (item == null) return;

        topKeywordViewHolder.titleText.setText(item.keyword);
        topKeywordViewHolder.heatText.setText(
                String.format(Locale.getDefault(), "热度：%d", item.competition)
        );
        topKeywordViewHolder.suggestText.setText(
                String.format(Locale.getDefault(), "建议出价：¥%.2f", item.recommendPrice)
        );
    }

    @Override
    public TopKeywordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_popularize_other_keywords, viewGroup, false);
        return new TopKeywordViewHolder(view);
    }

    public static class TopKeywordViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView heatText;
        public TextView suggestText;

        public TopKeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_other_keywords_title);
            heatText = itemView.findViewById(R.id.item_other_keywords_heat);
            suggestText = itemView.findViewById(R.id.item_other_keywords_suggest);
        }
    }
}
