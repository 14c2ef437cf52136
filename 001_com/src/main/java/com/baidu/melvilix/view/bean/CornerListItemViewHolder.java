/*
 * Groups one list row's text view and two image views as public fields.
 */
package com.baidu.melvilix.view.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class CornerListItemViewHolder {
	public TextView text;
	public ImageView newItem;
	public ImageView checked;
}
