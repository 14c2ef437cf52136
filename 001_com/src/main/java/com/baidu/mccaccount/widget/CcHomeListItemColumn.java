/*
 * Custom row widget that shows up to three name/value column pairs in a list item. Construction
 * inflates the layout, looks up the three column layouts and their text views, and narrows the
 * name views on small screens. bindColumns then fills or hides each pair from its data item.
 */
package com.baidu.mccaccount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.mccaccount.bean.CcListDataItem;
import com.baidu.mccaccountlib.R;

/**
 * 首页列表自定义列组件
 */
public class CcHomeListItemColumn extends LinearLayout {

    public LinearLayout column1Layout;
    public TextView column1NameView;
    public TextView column1ValueView;


    public LinearLayout column2Layout;
    public TextView column2NameView;
    public TextView column2ValueView;

    public LinearLayout column3Layout;
    public TextView column3NameView;
    public TextView column3ValueView;


    public CcHomeListItemColumn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CcHomeListItemColumn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Name column width in dp; 48 is the layout default and is kept unless the screen is
        // narrow.
        int columnWidth = 48;

        WindowManager wm = null;
        // If getting the window service fails, the error is only logged and the default width is
        // kept.
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (wm != null) {
            // Screen width in pixels is converted to dp, and 361 dp or less switches to 34 dp. For
            // example, 720 px at density 2.0 gives 360 dp and so 34.
            int width = wm.getDefaultDisplay().getWidth();

            int widthDp = DensityUtil.px2dip(getContext(), width);
            if (widthDp <= 361) {
                columnWidth = 34;
            }
        }

        LayoutInflater.from(context).inflate(R.layout.cc_new_list_item_column, this);

        View view = this;

        column1Layout = (LinearLayout) view.findViewById(R.id.custom_column_1);
        column1NameView = (TextView) view.findViewById(R.id.custom_column_1_name);
        column1ValueView = (TextView) view.findViewById(R.id.custom_column_1_value);

        column2Layout = (LinearLayout) view.findViewById(R.id.custom_column_2);
        column2NameView = (TextView) view.findViewById(R.id.custom_column_2_name);
        column2ValueView = (TextView) view.findViewById(R.id.custom_column_2_value);

        column3Layout = (LinearLayout) view.findViewById(R.id.custom_column_3);
        column3NameView = (TextView) view.findViewById(R.id.custom_column_3_name);
        column3ValueView = (TextView) view.findViewById(R.id.custom_column_3_value);

        // Widths are rewritten only when they differ from the default, and only on the name views.
        if (columnWidth != 48) {
            setColumnWidth(column1NameView, columnWidth);
            setColumnWidth(column2NameView, columnWidth);
            setColumnWidth(column3NameView, columnWidth);
        }
    }

    public final void bindColumn(TextView nameView, TextView valueView, CcListDataItem.CcListDataColumnItem dataItem) {
        // A null item clears both texts and hides them with GONE so the pair takes no space. A
        // present item makes both visible again, which undoes an earlier null bind on the same
        // views.
        if (dataItem != null) {
            nameView.setVisibility(VISIBLE);
            valueView.setVisibility(VISIBLE);
            nameView.setText(dataItem.columnName);
            valueView.setText(dataItem.columnValue);
        } else {
            nameView.setText("");
            valueView.setText("");
            nameView.setVisibility(GONE);
            valueView.setVisibility(GONE);

        }
    }

    /**
     * Binds the three pairs in order; pass null for a column to hide it.
     */
    public void bindColumns(
            CcListDataItem.CcListDataColumnItem column1, CcListDataItem.CcListDataColumnItem column2,
            CcListDataItem.CcListDataColumnItem column3) {
        bindColumn(column1NameView, column1ValueView, column1);
        bindColumn(column2NameView, column2ValueView, column2);
        bindColumn(column3NameView, column3ValueView, column3);
    }

    public final void setColumnWidth(View view, int widthDp) {

        // Converts dp to pixels and writes the result into the view's existing layout params. The
        // view must already have params, as the inflated children do.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getContext(), widthDp);

    }

}
