/*
 * A list adapter that shows one row per SimpleMaterielInfo, with the item's name and a check
 * image. The check image is marked selected when the item is found in a second, selected list.
 * Both lists are kept by reference, so a caller that edits them in place and then calls
 * notifyDataSetChanged sees the rows redrawn with the new names and checks.
 */
package com.baidu.commonlib.widget.rightsidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.view.bean.SimpleMaterielInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择计划Adapter
 */
public class SelectPlanAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Never null, because a null list passed to the constructor is replaced by an empty one;
     * getCount then returns 0.
     */
    private List<SimpleMaterielInfo> data;
    /**
     * May be null; in that case getView shows every row unchecked. Membership is tested with
     * List.indexOf, so it depends on SimpleMaterielInfo.equals.
     */
    private List<SimpleMaterielInfo> selectedData;

    public SelectPlanAdapter(Context context, List<SimpleMaterielInfo> simpleMaterielInfos, List<SimpleMaterielInfo> selectedData) {
        if (simpleMaterielInfos == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = simpleMaterielInfos;
        }
        this.selectedData = selectedData;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view that carries no ViewHolder tag is inflated afresh instead of being cast,
        // so getTag never yields a null holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.rightside_material_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SimpleMaterielInfo info = (SimpleMaterielInfo) getItem(position);

        holder.itemName.setText(info.name);

        if (selectedData == null) {
            holder.checkBox.setSelected(false);
            return convertView;
        }

        // indexOf is a linear scan, so each row bind costs time proportional to the selected
        // list's size.
        int j = selectedData.indexOf(info);
        holder.checkBox.setSelected(j >= 0);
        return convertView;
    }

    public class ViewHolder {
        private ImageView checkBox;
        private TextView itemName;

        public ViewHolder(View convertView) {
            checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
            itemName = (TextView) convertView.findViewById(R.id.name);
        }
    }
}
