/*
 * Binds NegativeWordListBean items to rows that show shareRepertoryName and forwards row taps to
 * an OnPackClickListener. Items come from the base adapter's getModels, and onCreateViewHolder
 * inflates a shared item layout with its arrow hidden.
 */
package com.baidu.searchword;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.fengchaolib.R;
import com.baidu.searchword.beans.NegativeWordListBean;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

/****************************************************************************
 * 选择否词包列表适配器
 */
public class SelectNegativeWordPackAdapter extends BaseRecyclerViewAdapter<NegativeWordListBean, SelectNegativeWordPackAdapter.PackViewHolder> {

    public OnPackClickListener listener;

    @Override
    public void onBindViewHolder(PackViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null item returns early and leaves the holder's text and click listener as they were.
        final NegativeWordListBean bean = getModels().get(position);
        if (bean == null) {
            return;
        }
        holder.nameView.setText(bean.shareRepertoryName);
        // Each click handler captures this row's bean; the listener field is read at click time,
        // so a null listener makes taps do nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPackSelected(bean);
                }
            }
        });
    }

    @Override
    public PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.select_plan_unit_item, parent, false);
        // Hides the arrow in the shared item layout for every row this adapter creates.
        view.findViewById(R.id.select_key_arrow).setVisibility(View.GONE);
        return new PackViewHolder(view);
    }

    /**
     * SelectNegativeWordPackActivity passes itself here so that taps reach onPackSelected.
     */
    public void setListener(OnPackClickListener listener) {
        this.listener = listener;
    }

    public static class PackViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView nameView;
        public TextView hintView;

        public PackViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.select_key_item);
            itemLayout = itemView.findViewById(R.id.item_layout);
            hintView = itemView.findViewById(R.id.select_hint);
        }
    }

    public interface OnPackClickListener {
        void onPackSelected(NegativeWordListBean bean);
    }
}
