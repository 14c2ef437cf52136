/*
 * Card that shows a title and up to six product metric cells in two rows of three. setData stores
 * the list and title and calls refreshViews, which clears both rows and inflates one cell per item
 * through addProductCard. Each cell shows the item's data and name and, when enabled, a ratio
 * colored by its sign.
 */
package com.baidu.mccaccount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mccaccount.bean.CcSubHomeProduciDataItem;
import com.baidu.mccaccountlib.R;

import java.util.List;

public class CcSubHomeProductIndexDataView extends FrameLayout {

    public TextView titleView;
    public LinearLayout dataLine1;
    public LinearLayout dataLine2;
    public View arrowView;
    /**
     * Items and title are kept so refreshViews can rebuild the cells from them.
     */
    public List<CcSubHomeProduciDataItem> dataItems;
    public String title;

    public CcSubHomeProductIndexDataView(Context context, boolean isMccManager) {
        this(context, null);
    }

    public CcSubHomeProductIndexDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CcSubHomeProductIndexDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cc_sub_home_product_view_layout, this);
        titleView = (TextView) findViewById(R.id.product_card_title);
        dataLine1 = (LinearLayout) findViewById(R.id.product_card_data_line1);
        dataLine2 = (LinearLayout) findViewById(R.id.product_card_data_line2);
        // Each row's weight sum is set for three cells.
        dataLine1.setWeightSum(3);
        dataLine2.setWeightSum(3);
        arrowView = findViewById(R.id.right_arrow);
    }

    public final void refreshViews() {
        titleView.setText(EmptyUtils.isEmpty(title) ? "--" : title);
        // Rows are emptied before the empty check, so an empty list leaves only the title.
        dataLine1.removeAllViews();
        dataLine2.removeAllViews();

        if (EmptyUtils.isEmpty(dataItems)) {
            return;
        }

        // 不超过3项时只显示第一行
        if(dataItems.size() <= 3){
            dataLine2.setVisibility(View.GONE);
        }else {
            dataLine2.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < dataItems.size(); i++) {
            // Items past the sixth are ignored. Indexes 0 to 2 go to the first row and 3 to 5 to
            // the second, so five items fill three cells and then two.
            if (i >= 6) {
                break;
            }

            LinearLayout parent = dataLine1;

            CcSubHomeProduciDataItem dataItem = dataItems.get(i);

            if (i < 3) {
                parent = dataLine1;
            } else {
                parent = dataLine2;
            }
            addProductCard(parent, dataItem);
        }
    }

    public final void addProductCard(LinearLayout parent, CcSubHomeProduciDataItem dataItem) {
        // A null item adds no cell, so later items in the same row move left.
        if (dataItem == null) {
            return;
        }

        // Inflated with the row as parent but not attached, so the row's layout params apply; it
        // is added at the end with addView.
        LinearLayout cardRootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.cc_item_product_view_layout, parent, false);
        TextView cardDataView = (TextView) cardRootView.findViewById(R.id.item_card_data);
        TextView cardInfoView = (TextView) cardRootView.findViewById(R.id.item_card_info);
        TextView ratioView = (TextView) cardRootView.findViewById(R.id.item_card_ratio);
        ratioView.setVisibility(dataItem.isShowRatio ? VISIBLE : GONE);
        if (dataItem.isShowRatio){
            String ratioStr = CcSubHomeProduciDataItem.getTextWithDefault(dataItem.ratio);
            ratioView.setText(ratioStr);
            int colorId = R.color.color_cc1800;
            // Ratio color: "--", or text that is a leading part of "0.00%" such as "0.00%" itself,
            // is grey. Text starting with "+" is color_cc1800, and anything else, such as "-3.2%",
            // is color_00bf5c.
            if("--".equals(ratioStr) || "0.00%".startsWith(ratioStr)){
                colorId = R.color.color_999999;
            } else {
                if (ratioStr.startsWith("+")){
                    colorId = R.color.color_cc1800;
                } else {
                    colorId = R.color.color_00bf5c;
                }
            }
            ratioView.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
        cardDataView.setText(CcSubHomeProduciDataItem.getTextWithDefault(dataItem.data));
        cardInfoView.setText(CcSubHomeProduciDataItem.getTextWithDefault(dataItem.name));

        parent.addView(cardRootView);
    }

    public void setData(List<CcSubHomeProduciDataItem> dataItems, String title) {

        // An empty list is ignored, which keeps the previous title and cells on screen.
        if (EmptyUtils.isEmpty(dataItems)) {
            return;
        }
        this.title = title;
        this.dataItems = dataItems;

        refreshViews();
    }

    public void setArrowViewVisibility(int visibility) {
        // Does nothing if the layout had no right arrow view.
        if (arrowView == null) {
            return;
        }
        arrowView.setVisibility(visibility);
    }
}
