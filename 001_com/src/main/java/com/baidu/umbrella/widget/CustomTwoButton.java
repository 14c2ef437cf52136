/*
 * A RelativeLayout holding two equal-width buttons in one row, with left and right labels and a
 * starting state read from XML. Both buttons report clicks through one listener with this wrapper
 * as the source view. Before each call the wrapper's tag is set to CLICK_TAG_LEFT or
 * CLICK_TAG_RIGHT, so the listener can read getTag to tell which button was pressed. setEnabled
 * and the per-side setters switch each button and its text colour between color5 and color4.
 */
package com.baidu.umbrella.widget;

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

import com.baidu.melvilix.ui.R;

/**
 * 自定义两栏按钮 
 */

public class CustomTwoButton extends RelativeLayout {
	/** 状态：正常 */
    private static final int STATE_NORMAL = 1;
    /** 状态：禁用 */
    private static final int STATE_DISABLE = 2;
    /** 状态：左按钮可用 */
    private static final int STATE_ONLY_LEFT_ENABLE = 3;
    /** 状态：右按钮可用 */
    private static final int STATE_ONLY_RIGHT_ENABLE = 4;
    
    private static final String TAG = "CustomTwoButton";
    private Context context;
    /** 状态 */
    private int state;
    /** 左按钮文本 */
    private String lText;
    /** 右按钮文本 */
    private String rText;
    
	/**
	 * Tag values set on the wrapper just before the listener runs; a tag remains until the next
	 * click changes it.
	 */
	public static final int CLICK_TAG_LEFT = 0;
	public static final int CLICK_TAG_RIGHT = 1;
    
    private LinearLayout btn3Layout;
    private Button lBtn;
    private Button rBtn;
    
    private OnClickListener listener;
    
    public CustomTwoButton(Context context) {
        super(context);
        this.context = context;
    }

    public CustomTwoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    	applyAttrs(attrs);
    }

    public CustomTwoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    	applyAttrs(attrs);
    }
    
    /**
     * Reads attributes by raw index: 0 is left text, 1 is right text and 2 is state, with state
     * defaulting to 1 (STATE_NORMAL). Only the attribute constructors call this, so the
     * context-only constructor leaves both buttons null.
     */
    private void applyAttrs(AttributeSet attrs){
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTwoButtonStyle, 0, 0);
			state = typedArray.getInt(2, 1);
			lText = typedArray.getString(0);
			rText = typedArray.getString(1);

			// set ui
			setUI();

			typedArray.recycle();
		}
	}
    
    /**
     * Builds a horizontal row of two buttons. The row is added to the inflated root with full
     * width, the button height and side margins, and both buttons get the same text size and
     * centred labels.
     */
    private void createBtn() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.self_button, this);
        
        RelativeLayout root = (RelativeLayout) findViewById(R.id.self_btn_root);
        int height = getResources().getDimensionPixelSize(R.dimen.self_button_height);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        int lmargin = getResources().getDimensionPixelSize(R.dimen.self_button_left_margin);
        int rmargin = getResources().getDimensionPixelSize(R.dimen.self_button_right_margin);
        param.setMargins(lmargin, 0, rmargin, 0);
        
        // left button
        btn3Layout = new LinearLayout(context);
        btn3Layout.setOrientation(LinearLayout.HORIZONTAL);
        
        // A width of 0 with weight 1.0 on both buttons makes them share the row equally after
        // margins.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, height, 1.0f);
        lBtn = new Button(context);
        btn3Layout.addView(lBtn, param1);
        
        // right button
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, height, 1.0f);
        // Only the right button gets a left margin, which makes the gap between the two.
        int lMargin = getResources().getDimensionPixelSize(R.dimen.self_button2_middle_margin);
        param2.setMargins(lMargin, 0, 0, 0);
        rBtn = new Button(context);
        btn3Layout.addView(rBtn, param2);
        
        root.addView(btn3Layout, param);
        
        lBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is set before the listener runs, so getTag inside onClick already names
				// this side.
				setTag(CLICK_TAG_LEFT);
				if (listener != null) {
					listener.onClick(CustomTwoButton.this);
				}
			}
		});
        
        rBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTag(CLICK_TAG_RIGHT);
				if (listener != null) {
					listener.onClick(CustomTwoButton.this);
				}
			}
		});
        
        lBtn.setText(lText);
        lBtn.setGravity(Gravity.CENTER);
        lBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size7));
        lBtn.setClickable(true);
        
        rBtn.setText(rText);
        rBtn.setGravity(Gravity.CENTER);
        rBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size7));
        rBtn.setClickable(true);
    }
    
    
    private void setUI(){
        createBtn();
        
        // set ui
        lBtn.setBackgroundResource(R.drawable.button3_left_selector);
        rBtn.setBackgroundResource(R.drawable.button3_right_selector);
        
        // States 3 and 4 enable one side and disable the other without changing the wrapper's own
        // enabled flag. Any unknown state changes nothing.
        switch (state) {
            case STATE_NORMAL:
                setEnabled(true);
                break;
            case STATE_DISABLE:
                setEnabled(false);
                break;
            case STATE_ONLY_LEFT_ENABLE:
                setLeftEnabled(true);
                setRightEnabled(false);
                break;
            case STATE_ONLY_RIGHT_ENABLE:
                setLeftEnabled(false);
                setRightEnabled(true);
                break;
        }
	}
    
    /**
     * Sets the wrapper's flag and then both buttons the same way.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setLeftEnabled(enabled);
        setRightEnabled(enabled);
    }
    
    /**
     * Checks for null because the context-only constructor never creates the buttons.
     */
    public void setLeftEnabled(boolean enabled) {
        if(lBtn!=null){
        	lBtn.setEnabled(enabled);
            if(enabled){
            	lBtn.setTextColor(getResources().getColor(R.color.color5));
            }else{
            	lBtn.setTextColor(getResources().getColor(R.color.color4));
            }
        }
	}
    
    public void setRightEnabled(boolean enabled) {
        if(rBtn!=null){
        	rBtn.setEnabled(enabled);
            if(enabled){
            	rBtn.setTextColor(getResources().getColor(R.color.color5));
            }else{
            	rBtn.setTextColor(getResources().getColor(R.color.color4));
            }
        }
	}
    
    /**
     * Only stores l; the layout itself gets no listener, so only the two buttons trigger it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }
	
	/**
	 * Changes the right button's label once it exists; otherwise the text is only stored.
	 */
	public void setRightText(String string) {
	    this.rText = string;
		if (rBtn != null) {
			rBtn.setText(string);
		}
	}
	
	/**
	 * Changes the left button's label once it exists; otherwise the text is only stored.
	 */
	public void setLeftText(String string) {
	    this.lText = string;
		if (lBtn != null) {
			lBtn.setText(string);
		}
	}
}
