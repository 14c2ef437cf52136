/*
 * Shows keywords as check-box rows whose checked state comes from the selectedKeywordIds list
 * passed to init. The check box ignores touches; a click on the whole row hands the check box,
 * keyword and position to the listener, which decides how the selection changes. init must run
 * before any holder is created, because onCreateViewHolder uses the inflater that init sets.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.List;

public class SelectKeywordAdapter extends BaseRecyclerViewAdapter<FcKeywordInfoV2, SelectKeywordAdapter.KeywordViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public OnKeywordSelectListener listener;

    /**
     * Held by reference from init, so changes the caller makes to the list show up on the next
     * bind; null or empty means no row is checked.
     */
    public List<Long> selectedKeywordIds = null;

    public void init(Context context, OnKeywordSelectListener listener, List<Long> selectedKeywordIds) {
        this.context = context;
        this.listener = listener;
        // The inflater is built from this context once and reused for every row.
        inflater = LayoutInflater.from(context);
        this.selectedKeywordIds = selectedKeywordIds;
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.select_keyword_item, viewGroup, false);
        return new KeywordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final KeywordViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FcKeywordInfoV2 keyword = getModels().get(position);
        if (keyword == null) {
            return;
        }

        // Resets the text to normal style on every bind so that all recycled rows start the same
        // way.
        holder.checkBox.setTypeface(null, Typeface.NORMAL);

        // A row is checked only when its keyword id is in the list; checked state is set both ways
        // because holders are reused.
        if (selectedKeywordIds != null && selectedKeywordIds.size() != 0 && selectedKeywordIds.contains(keyword.getKeywordId())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // 点击由整行处理，复选框本身不响应
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);
        holder.checkBox.setClickable(false);
        // The text is a spacing string from resources followed by the keyword, or "--" when the
        // keyword is null or empty.
        holder.checkBox.setText(holder.itemView.getContext().getString(R.string.region_list_item_textspace)
                + (TextUtils.isEmpty(keyword.getKeyword()) ? "--" : keyword.getKeyword()));

        // position is captured at bind time, so if rows move without a rebind the listener
        // receives the old index.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onKeywordSelected(holder.checkBox, keyword, position);
                }
            }
        });
    }


    public static class KeywordViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public LinearLayout itemLayout;

        public KeywordViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.first_layer_check);
            itemLayout = itemView.findViewById(R.id.select_key_item);
        }
    }

    /**
     * Receives the row's check box so the listener can toggle it directly.
     */
    public interface OnKeywordSelectListener {
        void onKeywordSelected(CheckBox checkBox, FcKeywordInfoV2 keyword, int position);
    }
}
