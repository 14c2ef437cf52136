package com.baidu.commonlib.widget.rightsidemenu;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The choices of one filter row of the {@link RightSideMenu} panel (rightside_filter_item); it
 * lays out and selects like the drop-down menu's rows.
 */
public class MultipleChoiceLayout extends com.baidu.commonlib.widget.dropdownmenu.MultipleChoiceLayout {

    public MultipleChoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
