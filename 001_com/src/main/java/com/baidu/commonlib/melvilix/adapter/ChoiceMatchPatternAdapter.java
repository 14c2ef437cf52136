/*
 * Backs a single-choice list of strings: each row shows mData[position], and its check image is
 * marked selected only when the row equals mSelectedPosition. setSelectedPosition moves the mark
 * and calls notifyDataSetChanged so visible rows rebind. Rows are recycled, with their child views
 * cached in a CornerListItemViewHolder stored as the view tag.
 */
package com.baidu.commonlib.melvilix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.uilib.fengchao.view.bean.CornerListItemViewHolder;

public class ChoiceMatchPatternAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mData;
    private int mSelectedPosition;

    public ChoiceMatchPatternAdapter(Context context, String[] data, int selectedPosition) {
        this.mContext = context;
        this.mData = data;
        this.mSelectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        CornerListItemViewHolder viewHolder = null;
        // Only new rows are inflated and searched with findViewById; recycled rows reuse the
        // holder from their tag.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.choice_match_pattern_item, null);
            viewHolder = new CornerListItemViewHolder();
            viewHolder.text = (TextView)convertView.findViewById(R.id.item_text);
            viewHolder.checked = (ImageView)convertView.findViewById(R.id.item_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CornerListItemViewHolder) convertView.getTag();
        }
        // Both branches are needed because a recycled row may still carry the previous selected
        // state.
        if (position == mSelectedPosition) {
            viewHolder.checked.setSelected(true);
        }else{
            viewHolder.checked.setSelected(false);
        }
        viewHolder.text.setText(mData[position]);

        return convertView;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array yields an empty list rather than a failure.
        return mData == null ? 0 : mData.length;
    }

    @Override
    public Object getItem(int position) {
        // Null or empty data returns null; otherwise the position is expected to be within the
        // array.
        return (null == mData || mData.length == 0) ? null : mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

}
