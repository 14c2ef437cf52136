/*
 * Header variant that keeps the base text colour resource and swaps the base background for
 * color_transparent. All refresh-state text handling is inherited from CommonPtrHeader.
 */
package com.baidu.uilib.common.wight.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.uilib.R;
import com.baidu.uilib.common.wight.refresh.container.CommonPtrHeader;

public class BlackTextPtrHeader extends CommonPtrHeader {

    public BlackTextPtrHeader(Context context) {
        this(context, null);
    }

    public BlackTextPtrHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackTextPtrHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHeaderTextViewColorId() {
        return R.color.color_999999;
    }

    /**
     * Read by the base constructor through initView, before this class's constructor body runs.
     */
    @Override
    public int getHeaderLayoutBgColorId() {
        return R.color.color_transparent;
    }
}
