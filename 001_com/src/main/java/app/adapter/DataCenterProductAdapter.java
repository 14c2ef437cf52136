/*
 * Lists the product ids from an OpenedProductResponse as rows, each with a checkbox that is
 * checked when the id is in `selectedIds`. getCount and getItem read the id array straight from
 * the response on every call, so the rows follow whatever that response returns. getView maps each
 * known id to a title string resource and a style. Two ids are shown greyed out and cannot be
 * checked, and unknown ids get an empty title. The setters only swap references, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.OpenedProductResponse;

import java.util.List;

public class DataCenterProductAdapter extends BaseAdapter {

    public Context context;
    public OpenedProductResponse product;
    /**
     * Ids of the rows that should show as checked; `contains` compares Integer values, so boxed
     * ids match by value.
     */
    public List<Integer> selectedIds;

    public DataCenterProductAdapter(Context context, OpenedProductResponse product, List<Integer> selectedIds) {
        this.context = context;
        this.product = product;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        // Row count is the length of the product id array; a null response or a null array gives
        // an empty list.
        if (product != null && product.getProductIds() != null) {
            return product.getProductIds().length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, so getView leaves that row unbound.
        if (product != null && product.getProductIds() != null && product.getProductIds().length > position) {
            return product.getProductIds()[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ProductViewHolder holder;
        // A new row is inflated without a parent, and its views are cached in the tag for
        // recycling.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.customized_data_fragment_item, null);
            holder = new ProductViewHolder();
            holder.root = (RelativeLayout) view.findViewById(R.id.customized_data_root);
            holder.nameView = (TextView) view.findViewById(R.id.data_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.data_check);
            view.setTag(holder);
        } else {
            holder = (ProductViewHolder) view.getTag();
        }

        // Rows whose item is null are returned unbound and keep the text and check state of the
        // row they were recycled from.
        if (product != null && getItem(position) != null) {
            Object obj = getItem(position);
            int productId = (Integer) obj;
            // 设置勾选状态
            if (selectedIds != null && obj instanceof Integer && selectedIds.contains(productId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            // Each case sets the title, text colour, background and checkbox enabled state, so no
            // style carries over from a recycled row. For example, id 193 gets the medicine title,
            // dark text, the clickable selector and an enabled checkbox.
            switch (productId) {
                // Id 0 is fixed: light grey text, a plain background and a disabled checkbox, the
                // same style as id 3 below.
                case 0: {
                    holder.nameView.setText(R.string.data_center_title_account);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    holder.root.setBackgroundResource(R.color.color5);
                    holder.checkBox.setEnabled(false);
                }
                break;
                case 193: {
                    holder.nameView.setText(R.string.data_center_title_medicine);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }
                break;
                case 195: {
                    holder.nameView.setText(R.string.data_center_title_education);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }
                break;
                case 194: {
                    holder.nameView.setText(R.string.data_center_title_enterprise_window);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }
                break;
                case 168: {
                    holder.nameView.setText(R.string.data_center_title_knowledge);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);

                }break;
                case 190: {
                    holder.nameView.setText(R.string.data_center_title_game);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                case 208: {
                    holder.nameView.setText(R.string.data_center_title_brand_prefecture);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                case 29: {
                    holder.nameView.setText(R.string.data_center_title_grand_media);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                case 33: {
                    holder.nameView.setText(R.string.data_center_title_brand_implantation);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                case 34: {
                    holder.nameView.setText(R.string.data_center_title_mobile_web_unicom);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                case 218: {
                    holder.nameView.setText(R.string.data_center_title_hao123);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                case 5: {
                    holder.nameView.setText(R.string.data_center_title_web_unicom);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;
                // Id 3 uses the same locked style as id 0, so the user cannot toggle it.
                case 3:{
                    holder.nameView.setText(R.string.data_center_title_melvilix);
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_light_grey));
                    holder.root.setBackgroundResource(R.color.color5);
                    holder.checkBox.setEnabled(false);
                }break;
                // Unknown ids get an empty title but stay selectable with the normal style.
                default: {
                    holder.nameView.setText("");
                    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333));
                    holder.root.setBackgroundResource(R.drawable.item_click_selector);
                    holder.checkBox.setEnabled(true);
                }break;

            }
        }
        return view;
    }


    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public OpenedProductResponse getProduct() {
        return product;
    }


    /**
     * Does not refresh the list; the new selection shows only after notifyDataSetChanged or a
     * rebind.
     */
    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * Swapping the response changes getCount at once, but rows are redrawn only after
     * notifyDataSetChanged.
     */
    public void setProduct(OpenedProductResponse product) {
        this.product = product;
    }


    /**
     * Views of one row, cached through the row's tag.
     */
    public class ProductViewHolder {
        public TextView nameView;
        public View itemView;
        public CheckBox checkBox;
        public RelativeLayout root;
    }
}
