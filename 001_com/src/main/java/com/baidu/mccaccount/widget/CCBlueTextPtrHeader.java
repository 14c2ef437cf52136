/*
 * Pull-to-refresh header that gives CommonPtrHeader a blue background color resource and a white
 * text color resource. The shorter constructors chain to the three-argument one with null
 * attributes and style 0.
 */
package com.baidu.mccaccount.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.mccaccountlib.R;
import com.baidu.uilib.common.wight.refresh.container.CommonPtrHeader;

public class CCBlueTextPtrHeader extends CommonPtrHeader {
    public CCBlueTextPtrHeader(Context context) {
        this(context, null);
    }

    public CCBlueTextPtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCBlueTextPtrHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHeaderLayoutBgColorId() {
        return R.color.color_ff437FF6;
    }

    @Override
    public int getHeaderTextViewColorId() {
        return R.color.color_white;
    }
}
