/*
 * A layout holding one styled button whose kind, starting state and text come from XML attributes.
 * The two- and three-argument constructors read the attributes, inflate a root layout and add a
 * full-width button with side margins, vertical padding and 16sp text. They then pick a background
 * by kind and apply the starting state. Clicks on the inner button reach the listener with this
 * layout as the view, and setEnabled and setText pass through to the button once it exists.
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
import android.widget.RelativeLayout;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.dao.LogUtil;

public class CustomButton extends RelativeLayout {

    private static final String TAG = "CustomButton";

    /**
     * Kind taken from the type attribute. Only KIND_BUTTON1 and KIND_BUTTON2 make createBtn build
     * a button.
     */
    private int type;

    /**
     * Starting state taken from the state attribute. Any other value leaves the enabled flag
     * unchanged.
     */
    private int state;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_DISABLE = 2;
    private String text;
    private Button btn;

    private static final int KIND_BUTTON1 = 1;
    private static final int KIND_BUTTON2 = 2;

    private Context context;
    private OnClickListener listener;

    /**
     * Builds no inner button, so later setEnabled and setText only update this layout and the
     * stored text.
     */
    public CustomButton(Context context) {
        super(context);
        this.context = context;
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttrs(attrs);
    }

    /**
     * setUI reads only the fields already copied from the TypedArray, so recycling it afterwards
     * is fine.
     */
    private void applyAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonStyle, 0, 0);
            type = ta.getInt(R.styleable.CustomButtonStyle_type, KIND_BUTTON1);
            state = ta.getInt(R.styleable.CustomButtonStyle_state, STATE_NORMAL);
            text = ta.getString(R.styleable.CustomButtonStyle_txt);
            setUI();
            ta.recycle();
        }
    }

    private void createBtn() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.self_button, this);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.self_btn_root);
        LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.setMargins(
                getResources().getDimensionPixelSize(R.dimen.self_button_left_margin),
                0,
                getResources().getDimensionPixelSize(R.dimen.self_button_right_margin),
                0
        );
        // Any other kind leaves btn null. setUI still runs because its kind switch only touches
        // btn for the two kinds, and setEnabled returns early when btn is null.
        if (type == KIND_BUTTON1 || type == KIND_BUTTON2) {
            btn = new Button(context);
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click with this layout as the view, not the inner Button, so the
                    // caller sees the widget it registered on.
                    if (listener != null)
                        listener.onClick(CustomButton.this);
                }
            });
            btn.setText(text);
            btn.setGravity(Gravity.CENTER);
            // The size is given in pixels straight from the resource, so the value already
            // resolved by the resource is not scaled a second time.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_16sp));//统一16sp大小
            btn.setClickable(true);
            //上下适当padding
            int t = getResources().getDimensionPixelSize(R.dimen.param_11_dp);
            int b = getResources().getDimensionPixelSize(R.dimen.param_11_dp);
            btn.setPadding(0, t, 0, b);
            relativeLayout.addView(btn, rp);
        }
    }

    /**
     * createBtn has to run first so that btn exists before the background and state are applied.
     */
    private void setUI() {
        createBtn();
        LogUtil.D(TAG, "type=" + type + ",state=" + state);
        //按钮类型
        switch (type) {
            case KIND_BUTTON1:
                btn.setBackgroundResource(R.drawable.button1_selector);
                break;

            case KIND_BUTTON2:
                btn.setBackgroundResource(R.drawable.button2_selector);
                break;
        }

        //状态
        switch (state) {
            case STATE_NORMAL:
                this.setEnabled(true);
                break;
            case STATE_DISABLE:
                this.setEnabled(false);
                break;
        }
    }


    /**
     * 对按钮的设置整体生效
     *
     * @param enable
     */
    public void setEnabled(boolean enable) {
        // The layout's own flag is set first. The early return covers the one-argument constructor
        // and kinds where no button was built.
        super.setEnabled(enable);
        if (btn == null) return;
        btn.setEnabled(enable);
        // The text is white when enabled and uses the color_b3ffffff resource when disabled.
        if (enable) {
            btn.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            btn.setTextColor(getResources().getColor(R.color.color_b3ffffff));
        }
    }

    public void setText(String text) {
        this.text = text;
        if (btn == null) return;
        btn.setText(text);
    }

    /**
     * The listener is only stored and is called only from the inner button's handler, so it never
     * fires for taps on this layout outside the button.
     */
    public void setOnClickListener(OnClickListener li) {
        listener = li;
    }

}
