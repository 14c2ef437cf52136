/*
 * Backs a single-choice list of SaleChooseBagDetailData rows. setDatas swaps the list and
 * refreshes it. getView binds each row: it picks divider visibility from the row's position, ticks
 * the check box only at selectedIndex, and shows the description as HTML with a category label
 * chosen by the row's type. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.baidu.salesarea.view;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.salesarea.bean.SaleChooseBagDetailData;

import java.util.List;

public class ChooseBagAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first row shows as chosen until changed. setSelectedIndex does not
     * refresh the list, so a new choice appears only when rows are next bound.
     */
    private int selectedIndex = 0;
    private List<SaleChooseBagDetailData> datas;
    @Override
    public int getCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position or a null list gives null rather than throwing.
        if (datas!=null && position>=0 && position<datas.size()) {
            return datas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(UmbrellaApplication.getInstance());
        if(view == null) {
            view = inflater.inflate(R.layout.choose_bag_item_layout, null, false);
            holder = new ViewHolder();
            holder.topDivider = (ImageView) view.findViewById(R.id.choose_bag_item_long_divider);
            holder.bottomDivider = (ImageView) view.findViewById(R.id.choose_bag_item_long_divider_bottom);
            holder.divider = (ImageView) view.findViewById(R.id.choose_bag_item_short_divider);
            holder.checkBox = (ImageView) view.findViewById(R.id.choose_bag_check_box);
            holder.description = (TextView) view.findViewById(R.id.bag_detail);
            holder.category = (TextView) view.findViewById(R.id.bag_category);
            view.setTag(holder);
        }else {
            holder = (ViewHolder ) view.getTag();
        }
        // Position 0 is tested first, so a one-row list takes this branch and shows no bottom
        // divider. With three rows, row 0 shows the top and short dividers, row 1 only the short
        // one, and row 2 only the bottom one.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        } else if (position == datas.size() - 1) {
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else if(position > 0 && position < datas.size() - 1) {
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            // Any other position, such as one past the end, returns null and binds nothing.
            return null;
        }
        // Cleared first because a reused row may still be ticked from another position.
        holder.checkBox.setSelected(false);
        if (position==selectedIndex) {
            holder.checkBox.setSelected(true);
        }
        SaleChooseBagDetailData data = (SaleChooseBagDetailData) getItem(position);
        if (data!=null) {
            // Empty text is reset explicitly so a reused row does not keep the previous row's
            // description.
            if (!TextUtils.isEmpty(data.desc)) {
                holder.description.setText(Html.fromHtml(data.desc));
            } else {
                holder.description.setText("");
            }

            if (data.type != null) {
                // a recycled row may have had its category hidden
                holder.category.setVisibility(View.VISIBLE);
                // Types 1, 2 and 3 pick the three label strings, and any other value hides the
                // label.
                switch (data.type) {
                    case 1:
                        holder.category.setText(R.string.sale_event_set_coupon);
                        break;
                    case 2:
                        holder.category.setText(R.string.sale_event_set_points);
                        break;
                    case 3:
                        holder.category.setText(R.string.sale_event_set_discount);
                        break;
                    default:
                        holder.category.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.category.setVisibility(View.GONE);
            }
        }
        return view;

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<SaleChooseBagDetailData> getDatas() {
        return datas;
    }

    public void setDatas(List<SaleChooseBagDetailData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Holds the views found once at inflation, so rebinding a reused row skips findViewById.
     */
    private class ViewHolder{
        public ImageView topDivider;
        public ImageView bottomDivider;
        public ImageView divider;
        public ImageView checkBox;
        public TextView description;
        public TextView category;
    }

}
