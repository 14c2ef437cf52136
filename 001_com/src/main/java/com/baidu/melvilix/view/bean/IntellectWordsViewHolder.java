/*
 * Groups a list row's check box and four text views as public fields for outside code to fill and
 * read.
 */
package com.baidu.melvilix.view.bean;

import android.widget.CheckBox;
import android.widget.TextView;

public class IntellectWordsViewHolder {
    public CheckBox checked;
    public TextView keyword_title;
    public TextView keyword_search;
    public TextView keyword_bid;
    public TextView changed_image;
}
