/*
 * Fills a grid with expression icons, where each cell is an ImageView that shows its item's resId
 * drawable over a fixed item background. Cell holders are kept in the view tags so recycled cells
 * skip findViewById.
 */
package com.baidu.businessbridge.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.businessbridge.bean.ExpressContent;
import com.baidu.melvilix.ui.R;

import java.util.List;

public class ExpressionAdapter extends BaseAdapter {
    private Context context;
    
    private LayoutInflater inflater;
    
    
    public List<ExpressContent> gridItems = null;
    
    /**
     * The list is kept by reference and exposed as gridItems, so changes to it show once the
     * adapter is notified.
     */
    public ExpressionAdapter(Context contextTemp, GridView gridView, List<ExpressContent> list){
        context = contextTemp;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridItems = list;
    }

    @Override
    public int getCount() {
        return gridItems == null ? 0 : gridItems.size();
    }

    @Override
    public Object getItem(int position) {
        // gridItems must be non-null and position must be in range.
        return gridItems.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GriditemImageview gridViewItem = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.chat_griditem_imageview, null);
            gridViewItem = new GriditemImageview();
            gridViewItem.itemImageView = (ImageView)convertView.findViewById(R.id.chat_griditem_imageview);
            convertView.setTag(gridViewItem);
        } else {
            // The adapter has one layout, so a recycled cell's tag is always a GriditemImageview.
            gridViewItem = (GriditemImageview)convertView.getTag();
        }
        
        gridViewItem.itemImageView.setImageResource(gridItems.get(position).resId);
        // The same background is set on every bind, whether the cell is new or recycled.
        gridViewItem.itemImageView.setBackgroundResource(R.drawable.express_item_bg);
        return convertView;
    }
    
    private class GriditemImageview {
        public ImageView itemImageView;
    }
}
