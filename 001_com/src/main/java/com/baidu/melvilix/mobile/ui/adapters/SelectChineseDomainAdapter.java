/*
 * Lists domain segments, one per row, as a single selectable text view. Each bind reads the field
 * at its position, marks the text selected when its segmentId matches selectedSegmentId, and
 * forwards clicks to the listener. Clicking does not change the selection by itself; the caller
 * moves it with setSelectedSegmentId, which refreshes every row.
 */
package com.baidu.melvilix.mobile.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.GetSegmentListResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;

/**
 * Adapter for 域名信息
 */
public class SelectChineseDomainAdapter extends BaseRecyclerViewAdapter<GetSegmentListResponse.Field, SelectChineseDomainAdapter.DomainViewHolder> {

    public OnDomainSelectListener listener;

    /**
     * -1 stands for no selection; this value is compared against each field's segmentId at bind
     * time.
     */
    public long selectedSegmentId = -1;


    @Override
    public DomainViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = DataManager.getInstance().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.select_chinese_item, viewGroup, false);
        return new DomainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DomainViewHolder domainViewHolder, @SuppressLint("RecyclerView") int position) {
        final GetSegmentListResponse.Field field = getModels().get(position);
        // Items with no content are shown as an empty row with no selection or click action.
        if (field == null || field.content == null) {
            // Each state is reset explicitly because the holder may have been bound to another
            // field before.
            domainViewHolder.nameText.setSelected(false);
            domainViewHolder.nameText.setText("");
            domainViewHolder.nameText.setOnClickListener(null);
            return;
        }
        // The choice is shown through the text view's selected state rather than through a
        // separate icon.
        domainViewHolder.nameText.setSelected(selectedSegmentId == field.segmentId);
        domainViewHolder.nameText.setText(field.content.merchantName);
        // The field is captured as final, so the listener receives the item bound here and not
        // whatever sits at that position later.
        domainViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDomainSelected(field);
                }
            }
        });
    }

    public static class DomainViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public DomainViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.select_item);
        }
    }


    public void setSelectedSegmentId(long selectedSegmentId) {
        // All rows are rebound because both the previously selected row and the newly selected row
        // need redrawing.
        this.selectedSegmentId = selectedSegmentId;
        notifyDataSetChanged();
    }


    public void setListener(OnDomainSelectListener listener) {
        this.listener = listener;
    }


    public interface OnDomainSelectListener {
        void onDomainSelected(GetSegmentListResponse.Field field);
    }
}
