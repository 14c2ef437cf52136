/*
 * Shows MaterialBaseBean keywords in item_popularize_my_keywords rows, each with the name plus
 * cost, click and ACP values formatted in the default locale. All rows share one click listener.
 * Each bind stores the row's bean as the row view's tag, and the listener reads it back and passes
 * it to the inherited listener.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

import java.util.Locale;

public class MyKeywordsAdapter extends BaseRecyclerViewAdapter<MaterialBaseBean, MyKeywordsAdapter.MyKeywordsViewHolder> {

    /**
     * One instance serves every row. A click does nothing when the view's tag is not a
     * MaterialBaseBean or when the inherited listener is null.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof MaterialBaseBean) {
                if (listener != null) {
                    listener.onRecyclerItemClick((MaterialBaseBean) view.getTag());
                }
            }
        }
    };

    @Override
    public void onBindViewHolder(MyKeywordsViewHolder holder, final int position) {
        final MaterialBaseBean baseBean = getModels().get(position);
        // A null bean returns early, so the recycled row keeps its previous tag, texts and click
        // listener.
        if (baseBean == null) {
            return;
        }
        // The shared click listener reads only this tag to know which bean was clicked, so it must
        // hold the bean for this position.
        holder.itemView.setTag(baseBean);
        holder.title.setText(baseBean.getName());
        // %s prints whatever getCost returns through its string form. A null value prints as
        // "null".
        holder.consumeText.setText(String.format(Locale.getDefault(), "消费：%s",baseBean.getCost()));
        holder.clickText.setText(String.format(Locale.getDefault(), "点击：%s", baseBean.getClick()));
        holder.acpText.setText(String.format(Locale.getDefault(), "ACP：%s", baseBean.getACP()));
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public MyKeywordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_popularize_my_keywords, parent, false);
        return new MyKeywordsViewHolder(view);
    }

    public static class MyKeywordsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView consumeText;
        public TextView clickText;
        public TextView acpText;

        public MyKeywordsViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_my_keywords_title);
            consumeText = itemView.findViewById(R.id.item_my_keywords_consume);
            clickText = itemView.findViewById(R.id.item_my_keywords_click);
            acpText = itemView.findViewById(R.id.item_my_keywords_acp);
        }
    }

}
