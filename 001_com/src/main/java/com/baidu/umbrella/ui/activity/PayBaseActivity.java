package com.baidu.umbrella.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.mainuilib.R;

/**
 * Base of the recharge and payment screens: the white title bar, with an optional question-mark
 * button on the right that opens the screen's explanation (onTitleBarRightButtonClick).
 */
public abstract class PayBaseActivity extends UmbrellaWhiteBaseActivity {

    /**
     * The right layout is cleared first, so calling this twice does not add a second button.
     */
    public void setTitleBarRightTipButton() {
        FrameLayout rightLayout = getRightLayout();
        if (rightLayout == null) {
            return;
        }
        rightLayout.removeAllViews();
        TextView tipButton = new TextView(this);
        tipButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_main_sxt_desc_question_icon, 0);
        tipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarRightButtonClick(v);
            }
        });
        rightLayout.addView(tipButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }
}
