/*
 * A TextView that draws its text in a font loaded from the app's assets. It can also be switched
 * into a single-line marquee that scrolls without holding focus.
 */
package com.baidu.uilib.common.wight.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaiduNumberTextView extends TextView {

    private boolean scrollEnable = false;

    public BaiduNumberTextView(Context context) {
        this(context, null);
    }

    public BaiduNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaiduNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The asset is read on every construction, so each instance creates its own Typeface.
        Typeface mTypeFace = Typeface.createFromAsset(getContext().getAssets(),
                "font/baidunumber-Medium.ttf");
        this.setTypeface(mTypeFace);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
        // Passing false only clears the flag; ellipsize and single-line settings from an earlier
        // true call stay in place.
        if (scrollEnable) {
            setMarqueeRepeatLimit(-1);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setSingleLine(true);
        }
    }

    @Override
    public boolean isFocused() {
        // While enabled, reporting focus lets the marquee run even when another view holds real
        // focus.
        if(scrollEnable) return true;
        return super.isFocused();
    }
}
