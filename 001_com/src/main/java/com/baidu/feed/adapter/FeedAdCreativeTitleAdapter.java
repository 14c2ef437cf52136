/*
 * Shows title beans as checkable rows built in code, colouring the first match of the keyword, and
 * keeps an ordered list of the chosen titles with a fixed limit. A tap on a row goes to toggle,
 * which adds or removes that title and evicts the oldest choice when the limit is reached. toggle
 * then redraws every row and sends the listener a copy of the choice. The limit (pageSize) and the
 * keyword apply to all rows, and setData keeps the current choice.
 */
package com.baidu.feed.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.FeedFilterUtils;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.creative.bean.FeedCreativeRecommendTitleResponse.Title;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended titles, each a checkable row with the search keyword coloured. At most pageSize
 * titles are selected at once; picking one more drops the earliest choice. Every change of the
 * selection is reported to the listener.
 */
public class FeedAdCreativeTitleAdapter extends RecyclerView.Adapter<FeedAdCreativeTitleAdapter.TitleHolder> {

    /**
     * Called after every toggle with a new copy of the chosen titles, oldest first, so changing
     * that copy does not touch the adapter's own list.
     */
    public interface TitleSelectListener {
        void updateSelection(List<Title> selectedTitles);
    }

    public final Context context;
    public final TitleSelectListener listener;
    public List<Title> titles;
    public String keyword;
    /**
     * A value of zero or less lets toggle remove titles but never add one; a change applies from
     * the next pick and drops none already chosen.
     */
    public int pageSize = 6;
    /**
     * Titles in the order they were picked; index 0 is the first to be evicted.
     */
    public final List<Title> selectedTitles = new ArrayList<>();

    public FeedAdCreativeTitleAdapter(Context context, List<Title> titles, TitleSelectListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    public void setData(List<Title> titles, String keyword) {
        this.titles = titles;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void clearSelection() {
        selectedTitles.clear();
        // The listener is not called here.
        notifyDataSetChanged();
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(context);
        int padding = UIUtils.dp2px(context, 15.0f);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        final Title title = titles.get(position);
        String text = title.title == null ? "" : title.title;
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is coloured: for the text "red shoes red" and the keyword
        // "red" the span covers indexes 0 to 3. A null title is shown as empty text and gets no
        // span.
        if (!TextUtils.isEmpty(keyword)) {
            int start = text.indexOf(keyword);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_0066ff)),
                        start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.textView.setText(span);
        holder.textView.setChecked(FeedFilterUtils.containsTitle(selectedTitles, title));
        // Set on every bind because holders are reused; the listener captures the title at this
        // position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(title);
            }
        });
    }

    public final void toggle(Title title) {
        if (FeedFilterUtils.containsTitle(selectedTitles, title)) {
            // Walks backwards so a removal does not skip the next entry, and removes every entry
            // whose title text matches.
            for (int i = selectedTitles.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(selectedTitles.get(i).title, title.title)) {
                    selectedTitles.remove(i);
                }
            }
        } else if (pageSize > 0) {
            // Example: with pageSize 6 and six titles chosen, a seventh pick removes index 0 and
            // appends the new title, so six stay chosen.
            if (selectedTitles.size() >= pageSize) {
                selectedTitles.remove(0);
            }
            selectedTitles.add(title);
        }
        // Redraws every row because the evicted title may be anywhere in the list.
        notifyDataSetChanged();
        if (listener != null) {
            listener.updateSelection(new ArrayList<>(selectedTitles));
        }
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.size();
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView textView;

        public TitleHolder(CheckedTextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
