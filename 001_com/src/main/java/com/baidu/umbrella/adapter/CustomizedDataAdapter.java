/*
 * Lists the product ids of an OpenedProductResponse as rows, each with a name and a checkbox, and
 * ticks those whose id appears in checkId. getCount and getItem both read the id array, and
 * getView turns each id into a label, text colour, background and checkbox enabled state through a
 * switch on the product constants. Two of the ids are drawn greyed with the checkbox disabled;
 * every other id, including unknown ones, stays enabled with a clickable background. setProducts
 * and setCheckId only swap references, so a caller must call notifyDataSetChanged afterwards for
 * rows to redraw. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.baidu.umbrella.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.bean.OpenedProductResponse;
import com.baidu.umbrella.constant.CustomizedProductsConstants;

import java.util.List;

public class CustomizedDataAdapter extends BaseAdapter {

    private Context context;
    private OpenedProductResponse products;
    /**
     * Ids whose rows are shown checked; membership is tested with contains on every bind, so
     * changes to this list take effect at the next redraw.
     */
    private List<Integer> checkId;

    public CustomizedDataAdapter(Context context, OpenedProductResponse products,
            List<Integer> checkId) {
        this.context = context;
        this.products = products;
        this.checkId = checkId;
    }

    @Override
    public int getCount() {
        // Zero rows when either the response or its id array is null.
        return products != null && products.getProductIds() != null ? products.getProductIds().length
                : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the id at the position as an object, or null when there is no response or id
        // array, or the position is past the end.
        return products != null && products.getProductIds() != null
                && products.getProductIds().length > position ? products.getProductIds()[position]
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the row's views only for a new row; a recycled row reuses its tagged
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.customized_data_fragment_item,
                    null);
            holder = new ViewHolder();
            holder.root = (RelativeLayout) view.findViewById(R.id.customized_data_root);
            holder.name = (TextView) view.findViewById(R.id.data_name);
            holder.check = (CheckBox) view.findViewById(R.id.data_check);
            holder.spliteLine = view.findViewById(R.id.split_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // When there is no response or no id at this position, the row is returned without
        // rebinding and keeps whatever it showed before.
        if (products != null && getItem(position) != null) {
            int id = (Integer) getItem(position);
            // The checked state is set on both branches, so a recycled row never carries over the
            // tick from another id.
            if (checkId != null && getItem(position) instanceof Integer && checkId.contains(id)) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }
            // 按产品id设置名称和可选状态
            switch (id) {
                // Greyed, non-interactive row: grey text, a color5 background and a disabled
                // checkbox, so its checked state cannot be toggled from the row.
                case CustomizedProductsConstants.PRODUCT_CODE_MELVILIX:
                    holder.name.setText(R.string.data_center_title_melvilix);
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.color_light_grey));
                    holder.root.setBackgroundResource(R.color.color5);
                    holder.check.setEnabled(false);
                    break;
                // Drawn the same locked way as the previous branch, only with a different label.
                case CustomizedProductsConstants.PRODUCT_CODE_ALL_PRODUCT:
                    holder.name.setText(R.string.data_center_title_account);
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.color_light_grey));
                    holder.root.setBackgroundResource(R.color.color5);
                    holder.check.setEnabled(false);
                    break;
                // Enabled rows share one pattern: dark color_333 text, the item_click_selector
                // background and an enabled checkbox. Each branch sets all four properties, so a
                // row recycled from a locked product is fully reset.
                case CustomizedProductsConstants.PRODUCT_CODE_WEB_UNIOM:
                    holder.name.setText(R.string.data_center_title_web_unicom);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_BRAND_IMPLANTATION:
                    holder.name.setText(R.string.data_center_title_brand_implantation);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_MOBILE_WEB_UNIOM:
                    holder.name.setText(R.string.data_center_title_mobile_web_unicom);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_GRAND_MEDIA:
                    holder.name.setText(R.string.data_center_title_grand_media);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_ENTERPRISE_WINDOW:
                    holder.name.setText(R.string.data_center_title_enterprise_window);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_KNOWLEDGE:
                    holder.name.setText(R.string.data_center_title_knowledge);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_BRAND_PREFECTURE:
                    holder.name.setText(R.string.data_center_title_brand_prefecture);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_EDUCATION:
                    holder.name.setText(R.string.data_center_title_education);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_MEDICINE:
                    holder.name.setText(R.string.data_center_title_medicine);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_GAME:
                    holder.name.setText(R.string.data_center_title_game);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                case CustomizedProductsConstants.PRODUCT_CODE_HAO123:
                    holder.name.setText(R.string.data_center_title_hao123);
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
                // An id outside the known constants gets an empty name but stays enabled like the
                // other selectable rows.
                default:
                    holder.name.setText("");
                    holder.name.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.check.setEnabled(true);
                    break;
            }
        }

        return view;
    }

    public OpenedProductResponse getProducts() {
        return products;
    }

    /**
     * Only replaces the reference; the list does not redraw until notifyDataSetChanged is called.
     */
    public void setProducts(OpenedProductResponse products) {
        this.products = products;
    }

    public List<Integer> getCheckId() {
        return checkId;
    }

    /**
     * Holds the given list object itself, so the caller's later changes to it also decide which
     * rows appear checked.
     */
    public void setCheckId(List<Integer> checkId) {
        this.checkId = checkId;
    }

    /**
     * Row views cached per inflated row and stored in the view tag.
     */
    class ViewHolder {
        RelativeLayout root;
        TextView name;
        CheckBox check;
        View spliteLine;
    }
}
