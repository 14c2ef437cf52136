/*
 * Shows the notice after signing succeeds. Each constructor inflates the layout into this frame
 * and caches the tip text and confirm button; callers change the tip through setTipText and attach
 * their own click handling to the button returned by getSureBtn.
 */
package com.baidu.poly.widget.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.poly.R;

import androidx.annotation.Nullable;

public class ApplySignSuccessView extends FrameLayout {

    public TextView tipTextView;
    public TextView sureButton;

    public ApplySignSuccessView(Context context) {
        super(context);
        initView();
    }

    public ApplySignSuccessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ApplySignSuccessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        View inflate = FrameLayout.inflate(getContext(), R.layout.poly_view_apply_sign_success, this);
        tipTextView = (TextView) inflate.findViewById(R.id.poly_notice_dialog_tips);
        sureButton = (TextView) inflate.findViewById(R.id.poly_notice_known_single_btn);
    }

    public void setTipText(String tip) {
        // A null or empty tip leaves the layout's default text in place rather than blanking it.
        if (!TextUtils.isEmpty(tip) && tipTextView != null) {
            tipTextView.setText(tip);
        }
    }

    public TextView getSureBtn() {
        return sureButton;
    }
}
