/*
 * Adds a hidden "¥" TextView in front of the field's views once inflation has finished;
 * setSymbolVisible shows or hides it.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * EditTextWithDelBt for money input: a "¥" symbol before the field, hidden until
 * setSymbolVisible shows it.
 */
public class EditTextWithDelBtV2 extends EditTextWithDelBt {
    public TextView symbolView;

    public EditTextWithDelBtV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Created after the inflated children exist, and index 0 places it before them.
        symbolView = new TextView(getContext());
        symbolView.setText("¥");
        symbolView.setVisibility(View.GONE);
        addView(symbolView, 0);
    }

    public void setSymbolVisible(int visibility) {
        // Before onFinishInflate has run, symbolView is null and the call does nothing.
        if (symbolView != null) {
            symbolView.setVisibility(visibility);
        }
    }
}
