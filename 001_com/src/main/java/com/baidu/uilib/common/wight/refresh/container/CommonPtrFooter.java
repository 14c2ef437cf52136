/*
 * Footer view for the load-more edge of a pull-to-refresh frame: it inflates a layout holding one
 * status TextView and rewrites that text as the frame calls its PtrUIHandler and delayed-complete
 * callbacks. The constructors chain to the three-argument form, which calls initView, and initView
 * reads the two overridable colour getters, so subclasses restyle by overriding only those
 * getters. Every callback writes through mTextView, so initView must have run before any callback
 * arrives.
 */
package com.baidu.uilib.common.wight.refresh.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.uilib.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CommonPtrFooter extends PtrFooterHandler {

    public TextView mTextView;
    public View headerLayout;

    public CommonPtrFooter(Context context) {
        this(context, null);
    }

    public CommonPtrFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPtrFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout's children to this view and returns
        // the root, so headerLayout is this footer itself and the background below is set on it.
        headerLayout = inflater.inflate(R.layout.ptr_common_footer, this);

        headerLayout.setBackgroundResource(getHeaderLayoutBgColorId());

        mTextView = headerLayout.findViewById(R.id.load_status_text);
        mTextView.setTextColor(ContextCompat.getColor(getContext(), getHeaderTextViewColorId()));
    }

    /**
     * Called from the constructor chain, so an override runs before the subclass constructor body
     * and must not read subclass fields.
     */
    @ColorRes
    public int getHeaderTextViewColorId() {
        return R.color.color_999999;
    }

    @ColorRes
    public int getHeaderLayoutBgColorId() {
        return R.color.color_fff6f8fa;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean hasMore) {
        // When hasMore is true the text keeps whatever it showed before.
        if (!hasMore) {
            mTextView.setText(getContext().getString(R.string.load_more_refresh_status_completed));
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTextView.setText(getContext().getString(R.string.load_more_status_prepared));
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTextView.setText(getContext().getString(R.string.load_more_status_loading));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTextView.setText(getContext().getString(R.string.load_more_status_normal));
    }

    @Override
    public void onUIRefreshCompleteDelay(PtrFrameLayout frame) {
        mTextView.setText(getContext().getString(R.string.load_more_refresh_status_completed));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        // Example with an offset of 120: posY 80 reverts to the normal text, posY 150 shows the
        // prepared text, and posY exactly 120 changes nothing. In both branches the text changes
        // only while touched with status 2.
        if (ptrIndicator.getCurrentPosY() < mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                onUIReset(frame);
            }
        } else if (ptrIndicator.getCurrentPosY() > mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                onUIRefreshPrepare(frame);
            }
        }
    }
}
