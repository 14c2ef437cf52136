/*
 * Shows a titled card of up to six product metrics in two rows of three. setData stores the list
 * and title and calls refreshItems. refreshItems clears both rows, hides the second row when there
 * are three or fewer items, and adds one inflated item view per metric through addDataItem, which
 * also colours the ratio text by its sign.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.textview.BaiduNumberTextView;
import com.baidu.umbrella.bean.ProductDataItem;

import java.util.List;

public class ProductIndexDataView extends FrameLayout {

    public TextView title;
    public LinearLayout dataLine1;
    public LinearLayout dataLine2;

    public List<ProductDataItem> dataItems;
    public String subtitle;

    public ProductIndexDataView(Context context, boolean hasContained) {
        this(context, null);
    }

    public ProductIndexDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductIndexDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Fixes each row's total weight at 3, matching the three items per row placed by refreshItems.
     */
    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_product_view_layout, this);
        title = view.findViewById(R.id.product_card_title);
        dataLine1 = view.findViewById(R.id.product_card_data_line1);
        dataLine2 = view.findViewById(R.id.product_card_data_line2);
        dataLine1.setWeightSum(3);
        dataLine2.setWeightSum(3);
    }

    /**
     * Null items are skipped, so that row gets fewer children. The data view in the item layout
     * must be a BaiduNumberTextView, or the cast throws.
     */
    public final void addDataItem(LinearLayout line, ProductDataItem dataItem) {
        if (dataItem == null) {
            return;
        }

        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.item_product_view_layout, line, false);

        TextView data = itemLayout.findViewById(R.id.item_card_data);
        ((BaiduNumberTextView) data).setScrollEnable(true);
        TextView info = itemLayout.findViewById(R.id.item_card_info);
        TextView ratio = itemLayout.findViewById(R.id.item_card_ratio);

        int visibility = !dataItem.isShowRatio ? GONE : VISIBLE;
        ratio.setVisibility(visibility);
        if (dataItem.isShowRatio) {
            String text = ProductDataItem.getTextWithDefault(dataItem.ratio);
            ratio.setText(text);

            int color;
            // Text equal to "--" or a leading part of "0.00%", such as "0.0", gets color_999999.
            // Text starting with "+", such as "+3.2%", gets color_cc1800. Anything else, such as
            // "-1.5%", gets color_00bf5c.
            if ("--".equals(text) || "0.00%".startsWith(text)) {
                color = R.color.color_999999;
            } else if (text.startsWith("+")) {
                color = R.color.color_cc1800;
            } else {
                color = R.color.color_00bf5c;
            }

            ratio.setTextColor(ContextCompat.getColor(getContext(), color));
        }

        data.setText(ProductDataItem.getTextWithDefault(dataItem.data));
        info.setText(ProductDataItem.getTextWithDefault(dataItem.name));

        line.addView(itemLayout);
    }

    public final void refreshItems() {
        title.setText(ProductDataItem.getTextWithDefault(subtitle));
        dataLine1.removeAllViews();
        dataLine2.removeAllViews();
        if (EmptyUtils.isEmpty(dataItems)) {
            return;
        }

        // Items 0–2 go to the first row and items 3–5 to the second, and anything past the sixth
        // is ignored; with five items, the second row is shown holding two.
        int firstLine = 3;
        if (dataItems.size() <= firstLine) {
            dataLine2.setVisibility(GONE);
        } else {
            dataLine2.setVisibility(VISIBLE);
        }
        for (int i = 0; i < dataItems.size() && i < firstLine + firstLine; i ++) {
            //按3x2显示。
            ProductDataItem dataItem = dataItems.get(i);
            addDataItem(i < firstLine ? dataLine1 : dataLine2, dataItem);
        }
    }
    /**
     * A null or empty list returns before touching anything, so the card keeps its previous title
     * and items, whereas refreshItems called directly with an empty list clears both rows.
     */
    public void setData(List<ProductDataItem> dataItems, String title) {
        if (EmptyUtils.isEmpty(dataItems)) {
            return;
        }
        this.subtitle = title;
        this.dataItems = dataItems;
        refreshItems();
    }
}
