/*
 * Holds one list row's text view, check icon and new-item icon.
 */
package com.baidu.uilib.fengchao.view.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class CornerListItemViewHolder {
    public TextView text;
    public ImageView checked;
    public ImageView newItem;
}
