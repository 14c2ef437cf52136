/*
 * A layout holding two equal-width buttons side by side, whose texts and starting state come from
 * XML attributes. The two- and three-argument constructors read the attributes, inflate a root
 * layout and add a horizontal row with a left and a right button. They then set each button's
 * background and apply one of four states. Both buttons share one listener, and before calling it
 * a click tags this layout with CLICK_TAG_LEFT or CLICK_TAG_RIGHT, so the listener can read getTag
 * to tell which side was pressed.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.R;

public class CustomTwoButton extends RelativeLayout {
    private static final String TAG = "CustomTwoButton";

    /**
     * Starting state from the more_state attribute. Values outside 1 to 4 leave both buttons with
     * their default enabled state and text color.
     */
    private int state;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_DISABLE = 2;
    /**
     * States 3 and 4 enable a single side and leave this layout's own enabled flag unchanged.
     */
    private static final int STATE_ONLY_LEFT_ENABLE = 3;
    private static final int STATE_ONLY_RIGHT_ENABLE = 4;

    private Button lBtn;
    private Button rBtn;
    private String lText;
    private String rText;
    private LinearLayout btn3Layout;

    private Context context;
    private OnClickListener listener;

    public static final int CLICK_TAG_LEFT = 0;
    public static final int CLICK_TAG_RIGHT = 1;

    /**
     * Builds no buttons, so the text setters only store their text and the enable setters return
     * early.
     */
    public CustomTwoButton(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTwoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttrs(attrs);
    }

    public CustomTwoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttrs(attrs);
    }

    private void applyAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTwoButtonStyle, 0, 0);
            state = ta.getInt(R.styleable.CustomTwoButtonStyle_more_state, STATE_NORMAL);
            lText = ta.getString(R.styleable.CustomTwoButtonStyle_ltxt);
            rText = ta.getString(R.styleable.CustomTwoButtonStyle_rtxt);
            setUI();
            ta.recycle();
        }
    }

    private void createBtn() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.self_button, this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.self_btn_root);
        // The same height is used for the row and for both buttons so they line up.
        int buttonHeight = getResources().getDimensionPixelSize(R.dimen.self_button_height);
        LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        rp.setMargins(
                getResources().getDimensionPixelSize(R.dimen.self_button_left_margin),
                0,
                getResources().getDimensionPixelSize(R.dimen.self_button_right_margin),
                0
        );

        btn3Layout = new LinearLayout(context);
        btn3Layout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons use width 0 and weight 1, so they share the row width evenly after the
        // right button's left margin. For example, a 300 px row with a 10 px gap gives each button
        // 145 px.
        LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(0, buttonHeight, 1);

        lBtn = new Button(context);
        btn3Layout.addView(lBtn, lLp);
        LinearLayout.LayoutParams rLp = new LinearLayout.LayoutParams(0, buttonHeight, 1);
        rLp.setMargins(getResources().getDimensionPixelSize(R.dimen.self_button2_middle_margin), 0, 0, 0);
        rBtn = new Button(context);
        btn3Layout.addView(rBtn, rLp);
        relativeLayout.addView(btn3Layout, rp);

        lBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is set before the listener runs so the listener can read it. It stays
                // until the next click and replaces any other tag set on this layout.
                setTag(CLICK_TAG_LEFT);
                if (listener != null)
                    listener.onClick(CustomTwoButton.this);
            }
        });
        rBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTag(CLICK_TAG_RIGHT);
                if (listener != null)
                    listener.onClick(CustomTwoButton.this);
            }
        });

        lBtn.setText(lText);
        lBtn.setGravity(Gravity.CENTER);
        // The size is given in pixels from the font_size7 resource, so it is not scaled a second
        // time.
        lBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size7));
        lBtn.setClickable(true);

        rBtn.setText(rText);
        rBtn.setGravity(Gravity.CENTER);
        rBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size7));
        rBtn.setClickable(true);
    }

    /**
     * The backgrounds can only be set after createBtn, because the buttons exist only from then
     * on.
     */
    private void setUI() {
        createBtn();
        lBtn.setBackgroundResource(R.drawable.button3_left_selector);
        rBtn.setBackgroundResource(R.drawable.button3_right_selector);

        switch (state) {
            case STATE_NORMAL:
                this.setEnabled(true);
                break;
            case STATE_DISABLE:
                this.setEnabled(false);
                break;
            case STATE_ONLY_LEFT_ENABLE:
                this.setLeftEnabled(true);
                this.setRightEnabled(false);
                break;
            case STATE_ONLY_RIGHT_ENABLE:
                this.setLeftEnabled(false);
                this.setRightEnabled(true);
                break;
        }
    }


    /**
     * 对左右两个按钮的设置整体生效
     *
     * @param enable
     */
    public void setEnabled(boolean enable) {
        // Sets this layout's flag and then both sides. With no buttons built, only the layout's
        // flag changes.
        super.setEnabled(enable);
        this.setLeftEnabled(enable);
        this.setRightEnabled(enable);
    }

    public void setLeftEnabled(boolean enable) {
        if (this.lBtn == null) return;
        lBtn.setEnabled(enable);
        // The enabled flag and the text color always change together, using color5 when enabled
        // and color4 when disabled.
        if (enable) {
            lBtn.setTextColor(getResources().getColor(R.color.color5));
        } else {
            lBtn.setTextColor(getResources().getColor(R.color.color4));
        }
    }

    /**
     * The text is stored even when no button exists, but buttons are built only in the
     * constructors that take attributes, which read the stored texts at that point.
     */
    public void setLeftText(String text) {
        this.lText = text;
        if (this.lBtn == null) return;
        lBtn.setText(text);
    }

    public void setRightEnabled(boolean enable) {
        if (this.rBtn == null) return;
        rBtn.setEnabled(enable);
        if (enable) {
            rBtn.setTextColor(getResources().getColor(R.color.color5));
        } else {
            rBtn.setTextColor(getResources().getColor(R.color.color4));
        }
    }

    public void setRightText(String text) {
        this.rText = text;
        if (this.rBtn == null) return;
        rBtn.setText(text);
    }

    /**
     * Replaces the layout's normal click handling, so taps on this layout outside the two buttons
     * are not reported.
     */
    public void setOnClickListener(OnClickListener li) {
        listener = li;
    }
}
