/*
 * Shows autocomplete suggestions in a RecyclerView, where each row is a TextView whose question
 * text has the first occurrence of the typed keyword colored. Callers should pass the keyword and
 * the list together through updateModels, because binding reads the keyword field to decide what
 * to color. Each row carries its DataInfo as the view tag. One shared click listener reads that
 * tag back and passes it to the inherited listener, if one is set.
 */
package com.baidu.zenvedor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.zenvedor.bean.AssociateTipsResponse;
import com.baidu.emishulib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 输入联想适配器
 */
public class InputAssociateAdapter extends BaseRecyclerViewAdapter<AssociateTipsResponse.DataInfo, InputAssociateAdapter.ItemViewHolder> {

    /**
     * Keyword for the current result list. It is read on every bind, so changing it alone only
     * affects rows bound afterwards.
     */
    public String keyword;

    /**
     * One listener is shared by every row. The model comes from the clicked view's tag, which
     * onBindViewHolder sets, so a view without a DataInfo tag is ignored.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof AssociateTipsResponse.DataInfo) {
                if (listener != null) {
                    listener.onRecyclerItemClick((AssociateTipsResponse.DataInfo) v.getTag());
                }

            }
        }
    };

    @Override
    public InputAssociateAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout root must itself be a TextView, because ItemViewHolder casts the whole item
        // view to one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zenvedor_input_associate,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InputAssociateAdapter.ItemViewHolder holder, int position) {
        AssociateTipsResponse.DataInfo model = getModels().get(position);
        // A null entry is skipped, so the recycled row keeps whatever text, tag and listener it
        // had before.
        if (null == model) {
            return;
        }
        holder.itemView.setTag(model);
        holder.textView.setText(highlightKeyword(holder.textView.getContext(), model.question, keyword));
        holder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * The keyword is stored before the list goes to the base adapter, so any binding that
     * setModels triggers already highlights with the new keyword.
     */
    public void updateModels(String keyword, List<AssociateTipsResponse.DataInfo> models) {
        this.keyword = keyword;
        super.setModels(models);
    }


    /**
     * Only the first match is colored, and matching is case-sensitive through contains and
     * indexOf. For text "buy ad budget" and keyword "ad", indexes 4 to 6 are colored. Null text
     * becomes an empty string. A null or empty keyword, or a null context, returns the text
     * uncolored.
     */
    public final SpannableString highlightKeyword(Context context, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(keyword) && text.contains(keyword) && null != context) {
            int start = text.indexOf(keyword);
            int end = start + keyword.length();
            if (start >= 0 && end <= text.length()) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_457EFF)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

}
