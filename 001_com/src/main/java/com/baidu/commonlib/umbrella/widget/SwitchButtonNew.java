package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.uilib.melvilix.widget.SwitchButton;

/**
 * The slide switch of uilib with a listener that is also handed the switch, so that one listener
 * can serve many switches (read their tag). Like SwitchButton, only a change made by the user is
 * reported; setChecked from code is not.
 */
public class SwitchButtonNew extends SwitchButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButtonNew button, boolean isChecked);
    }

    public SwitchButtonNew(Context context) {
        super(context);
    }

    public SwitchButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        if (listener == null) {
            setOnChangedListener(null);
            return;
        }
        setOnChangedListener(new OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                listener.onCheckedChanged(SwitchButtonNew.this, checkState);
            }
        });
    }
}
