/*
 * A RelativeLayout that wraps one Button configured from XML attributes. The type picks the
 * background, the state picks enabled or disabled, and the text is the label. Only the attribute
 * constructors build the button, so after the context-only constructor the setters store text but
 * style nothing. Clicks on the inner button reach the listener given to setOnClickListener, with
 * this wrapper as the source view.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.melvilix.ui.R;

/**
 * 自定义按钮 
 */

public class CustomButton extends RelativeLayout {
    /** 状态：正常 */
    private static final int STATE_NORMAL = 1;
    /** 状态：禁用 */
    private static final int STATE_DISABLE = 2;
    /** 类型：button1 */
    private static final int KIND_BUTTON1 = 1;
    /** 类型：button2 */
    private static final int KIND_BUTTON2 = 2;
    
    private static final String TAG = "CustomButton";
    private Context context;
    /** 类型 */
    private int type;
    /** 状态 */
    private int state;
    /** 按钮文本 */
    private String text;
    
    private Button btn;
    private OnClickListener listener;
    
    public CustomButton(Context context) {
        super(context);
        this.context = context;
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    	applyAttrs(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    	applyAttrs(attrs);
    }
    
    /**
     * Reads attributes by raw index: 0 is type, 1 is text and 2 is state, with type and state
     * defaulting to 1 (KIND_BUTTON1, STATE_NORMAL). setUI runs after all values are copied, so
     * recycling the array afterwards is fine.
     */
    private void applyAttrs(AttributeSet attrs){
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonStyle, 0, 0);
			type = typedArray.getInt(0, 1);
			state = typedArray.getInt(2, 1);
			text = typedArray.getString(1);

			// set ui
			setUI();

			typedArray.recycle();
		}
	}
    
    
    /**
     * Inflates self_button into this view. It then adds the button to its root with full width, a
     * fixed height and side margins. Only types 1 and 2 create a button; any other type leaves btn
     * null, and the later null checks skip it.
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
        
        switch (type) {
            case KIND_BUTTON1:
            case KIND_BUTTON2:
                btn = new Button(context);
                root.addView(btn, param);
                btn.setOnClickListener(new OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				if (listener != null) {
        					listener.onClick(CustomButton.this);
        				}
        			}
        		});
                
                btn.setText(text);
                btn.setGravity(Gravity.CENTER);
                // The size is given in pixels because the dimension is already converted to
                // pixels.
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size7));
                btn.setClickable(true);
                break;
        }
    }
    
    
    private void setUI(){
        createBtn();
        
        Log.d(TAG, "type=" + type + ",state=" + state);
        // set ui
        switch (type) {
            case KIND_BUTTON1:
                btn.setBackgroundResource(R.drawable.button1_selector);
                break;
            case KIND_BUTTON2:
                btn.setBackgroundResource(R.drawable.button2_selector);
                break;
            default:
                break;
        }
        
        // Any state value other than 1 or 2 leaves the enabled flag as it is.
        switch (state) {
            case STATE_NORMAL:
                setEnabled(true);
                break;
            case STATE_DISABLE:
                setEnabled(false);
                break;
        }
	}
    
    /**
     * Also changes the inner button's text colour: color5 when enabled, color4 when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(btn!=null){
            btn.setEnabled(enabled);
            if(enabled){
                btn.setTextColor(getResources().getColor(R.color.color5));
            }else{
                btn.setTextColor(getResources().getColor(R.color.color4));
            }
        }
    }
    
    /**
     * Only stores l, so the layout itself has no listener. Only taps on the inner button reach l.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }
	
	/**
	 * Changes the shown label only once the button exists; otherwise the text is just stored.
	 */
	public void setText(String text) {
	    this.text = text;
	    if (btn != null) {
	        btn.setText(text);
	    }
	}
}
