package com.baidu.umbrella.widget.autofittextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * TextView that shrinks its text size so the text fits its width and maxLines. With one line it
 * first widens or narrows the view up to the width recorded at the first layout, and shrinks the
 * font only when that is not enough. An AutoFitManager can also impose a shared size.
 */
public class AutoFitTextView extends TextView {
    //设置最小字号，sp！！！
    private static int MIN_SIZE_DEFAULT;
    private static float PRECISION_DEFAULT;
    private AutofitTextWatcher watcher;
    private AutofitOnLayoutChangeListener listener;
    private float minTextSize;
    private float maxTextSize;
    private float precision;
    private float textSize;
    private DisplayMetrics displayMetrics;
    private boolean enable;
    private int maxLines = -1;
    private boolean isManagerFit = false;
    private AutoFitManager manager;
    private int maxTextViewWidth = -1; // 最大允许的textview的宽度
    private boolean isManagerFitEnable = true; //是否允许根据manager自适应,初始化为true

    static {
        MIN_SIZE_DEFAULT = 12;
        PRECISION_DEFAULT = 0.5f;
    }

    public AutoFitTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //记录textview初始的宽度
        if (maxTextViewWidth == -1) {
            // Only the width from the first layout is kept; later layouts never update it.
            // adjustWidth uses it as the upper bound when growing the view.
            maxTextViewWidth = getWidth();
        }
    }

    /**
     * 初始化AutoFitTextView
     */
    private void init(final Context context, AttributeSet attrs, int defStyle) {
        // Every unit conversion in this class uses the application's display metrics, not those of
        // the context passed in.
        displayMetrics = UmbrellaApplication.getInstance().getResources().getDisplayMetrics();
        if (context != null) {
            watcher = new AutofitTextWatcher();
            listener = new AutofitOnLayoutChangeListener();
            //显示字号
            textSize = super.getTextSize();
            float density = context.getResources().getDisplayMetrics().scaledDensity;
            // 最小字号
            minTextSize = MIN_SIZE_DEFAULT * density;
            // 最大字号
            maxTextSize = getTextSize();
            precision = PRECISION_DEFAULT;
            // Resolves through the overridden getMaxLines, which caches the result. A single-line
            // transformation gives 1; below API 16 it gives -1, which turns fitting off.
            maxLines = getMaxLines();
            boolean enableAutoFit = true;
            //get the attributes on the attrs
            if (attrs != null) {
                final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView, defStyle, 0);
                enableAutoFit = ta.getBoolean(R.styleable.AutoFitTextView_autofit_enable, true);
                float minTextSizeAttrs = ta.getDimensionPixelSize(R.styleable.AutoFitTextView_autofit_min_size, (int) (MIN_SIZE_DEFAULT * density));
                float precisionAttrs = ta.getFloat(R.styleable.AutoFitTextView_autofit_precision, PRECISION_DEFAULT);
                ta.recycle();
                // enable is still false here, so this never triggers autofit. The change is
                // dropped if it is within half of the default precision of the current minimum.
                setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSizeAttrs);
                setPrecision(precisionAttrs);
            }
            // Registers the listeners and runs the first fit.
            setEnable(enableAutoFit);
        }
    }

    /**
     * 自动适应大小
     */
    public void autofit() {
        //if maxLines <= 0 or maxLines==MAX the autofit is not enabled
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Unlimited or unknown line count leaves nothing to fit against. The manager flag is
            // cleared so the next call starts fresh.
            isManagerFit = false;
            return;
        }
        // No usable width yet, nothing to fit
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            isManagerFit = false;
            return;
        }
        //最大字号
        float high = maxTextSize;
        // The search runs between 0 and maxTextSize in px.
        float low = 0;
        CharSequence text = getText();
        TransformationMethod method = getTransformationMethod();
        if (method != null) {
            // Measures the text as displayed, e.g. after a single-line transformation.
            text = method.getTransformation(text, this);
        }
        // A copy, so trial sizes never touch the view's own paint.
        TextPaint paint = new TextPaint();
        paint.set(getPaint());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, high, displayMetrics));
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        //get the width needed for the text
        int textWidthNeed = (int) (paint.measureText(text, 0, text.length()) + 0.5f);
        boolean changeTextSize = false;
        // For one line, resizing the view is tried first. It is skipped when the manager imposed
        // the size, because that size must be kept.
        if (maxLines == 1 && !isManagerFit) {
            changeTextSize = adjustWidth(width, textWidthNeed);
        }
        // Refit when the manager imposed a size, when one line can't fit even at the recorded
        // width, or when the text wraps past maxLines.
        if (isManagerFit || changeTextSize || (maxLines > 1 && layout.getLineCount() > maxLines)) {
            //计算合适的字号，不小于最小字号
            float size = getAutoFitSize(text, paint, width, maxLines, low, high, precision, displayMetrics);
            // Clamped to the minimum, so the text may still overflow at that size.
            if (size < minTextSize) {
                size = minTextSize;
            }
            // Calls super to bypass the override's equality check on textSize; the field is synced
            // further down instead.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            //If exists a width less than the textview, will be fixed
            paint.set(getPaint());
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
            textWidthNeed = (int) (paint.measureText(text, 0, text.length()) + 0.5f);
            // After shrinking, the view width is fitted to the new text width.
            adjustWidth(width, textWidthNeed);
        }
        textSize = super.getTextSize(); //更新当前字号
        // A fit caused by the manager does not notify it again, which would loop back into
        // onTextSizeChanged. The flag is reset here instead.
        if (isManagerFit || manager == null || !isManagerFitEnable) {
            isManagerFit = false;
        } else {
            manager.onTextSizeChanged();
        }
    }

    // 调整控件的宽度
    private boolean adjustWidth(int width, int textWidthNeed) {
        // Sets the content width to the text width when the text is narrower than the current or
        // the recorded content width. For example, with content width 200 and text 150, the view
        // shrinks by 50. Returns true when the text needs more than both, meaning the font must
        // shrink. Before the first layout only the current width counts.
        int textViewWidth = 0;
        boolean changeTextSize = false;
        if (maxTextViewWidth != -1) {
            //距离左右边的padding
            textViewWidth = maxTextViewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        }
        if (textWidthNeed < width || textWidthNeed < textViewWidth) {
            setWidth(getWidth() + textWidthNeed - width);
        } else {
            changeTextSize = true;
        }
        return changeTextSize;
    }

    //递归
    private float getAutoFitSize(CharSequence text, TextPaint paint, float textViewWidth, int maxLines, float sizeFrom, float sizeTo, float graceSize, DisplayMetrics displayMetrics) {
        float sizeToTry = (sizeTo + sizeFrom) / 2f; //计算中间点大小，用于测试当前点是否合适
        int lineCount = 1; //行数
        StaticLayout layout = null;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sizeToTry, displayMetrics));
        // With one line StaticLayout is skipped, and only the measured width decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) textViewWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }
        if (lineCount > maxLines) {               //如果当前字号超出最大行数，则向左小一半的点      ＜－
            return (sizeTo - sizeFrom < graceSize) ? sizeFrom : getAutoFitSize(text, paint, textViewWidth, maxLines, sizeFrom, sizeToTry, graceSize, displayMetrics);
        } else if (lineCount < maxLines) {        //如果当前字号未能撑满最大行数，则向右大一半的点     －＞
            if (sizeTo - sizeFrom < graceSize) {
                return sizeFrom;
            }
            return getAutoFitSize(text, paint, textViewWidth, maxLines, sizeToTry, sizeTo, graceSize, displayMetrics);
        } else {
            if (sizeTo - sizeFrom < graceSize) {  //如果精度达到要求 ！！！！！！！
                return sizeFrom;
            } else {
                float maxLineWidth = 0;
                if (maxLines == 1) {
                    maxLineWidth = paint.measureText(text, 0, text.length());
                } else {
                    for (int i = 0; i < lineCount; i++) {
                        if (layout.getLineWidth(i) > maxLineWidth) {
                            maxLineWidth = layout.getLineWidth(i);
                        }
                    }
                }
                if (maxLineWidth > textViewWidth) {         //如果当前最大字宽超过最大控件宽，则向左小一半点 ＜－
                    return getAutoFitSize(text, paint, textViewWidth, maxLines, sizeFrom, sizeToTry, graceSize, displayMetrics);
                } else if (maxLineWidth < textViewWidth) {  //如果当前最大字宽未撑满最大控件宽，则向右大一半点   －＞
                    return getAutoFitSize(text, paint, textViewWidth, maxLines, sizeToTry, sizeTo, graceSize, displayMetrics);
                } else {                                //如果最大字宽等于控件宽，则返回当前字号 ！！！！！！！
                    return sizeToTry;
                }
            }
        }
    }

    /**
     * 监听 Text 的变化执行autofit
     */
    private class AutofitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text edit refits, which may change both size and width.
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 监听 Layout 的变化执行autofit
     */
    private class AutofitOnLayoutChangeListener implements
        android.view.View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 允许根据manager自适应时才执行
            if (isManagerFitEnable) {
                autofit();
            }
        }
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Set the minimum text size to the given value, interpreted as "scaled pixel" units.
     *
     * @param minTextSize in sp
     */
    public void setMinTextSize(float minTextSize) {
        setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * Set the minTextSize to a given unit and value. See TypedValue for the possible dimension units.
     *
     * @param unit
     */
    public void setMinTextSize(int unit, float size) {
        float temp = TypedValue.applyDimension(unit, size, displayMetrics);
        //变化小于半个精度时忽略
        if (!(Math.abs(temp - minTextSize) < precision / 2F)) {
            minTextSize = temp;
            if (enable) {
                autofit();
            }
        }
    }

    /**
     * Returns the maximum size (in pixels) of the text.
     *
     * @return maximum size of the text
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Set the maximum text size to the given value, interpreted as "scaled pixel" units. This size is adjusted based on the current density and user font size preference.
     *
     * @param size The scaled pixel size.
     */
    public void setMaxTextSize(float size) {
        setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Set the maximum text size to a given unit and value. See TypedValue for the possible dimension units.
     *
     * @param unit
     * @param size
     */
    public void setMaxTextSize(int unit, float size) {
        float temp = TypedValue.applyDimension(unit, size, displayMetrics);
        //变化小于精度时忽略
        if (Math.abs(temp - maxTextSize) < precision) {
            isManagerFit = false;
            return;
        }
        maxTextSize = temp;
        if (enable) {
            autofit();
        }
    }


    /**
     * 动态改变最大字号大小sp时，无法达到自动适应
     *
     * @param size sp
     */
    public void setMaxTextSizeNotAutoFit(float size) {
        setMaxTextSizeNotAutoFit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMaxTextSizeNotAutoFit(int unit, float size) {
        float temp = TypedValue.applyDimension(unit, size, displayMetrics);
        // No precision check and no refit. onTextSizeChanged uses it so the manager's size becomes
        // the new upper bound.
        maxTextSize = temp;
    }

    /**
     * Returns the amount of precision used to calculate the correct text size to fit within it's bounds.
     *
     * @return the amount of precision used to calculate the correct text size to fit within it's bounds.
     */
    public float getPrecision() {
        return precision;
    }

    /**
     * Set the amount of precision used to calculate the correct text size to fit within it's bounds.
     *
     * @param precision the amount of precision.
     */
    public void setPrecision(float precision) {
        // Does not refit; the new precision applies from the next fit.
        if (precision != this.precision) {
            this.precision = precision;
        }
    }

    /**
     * Returns the maximum number of lines managed. It is necessary if autofit is enabled.
     *
     * @return the maximum number of lines managed.
     */
    @Override
    public int getMaxLines() {
        // The value is cached after the first call, so later transformation changes are not picked
        // up.
        if (maxLines != -1) {
            return maxLines;
        } else {
            int result = -1;
            TransformationMethod method = getTransformationMethod();
            if (method != null && method instanceof SingleLineTransformationMethod) {
                result = 1;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                result = super.getMaxLines();
            }
            maxLines = result;
            return maxLines;
        }
    }


    /**
     * Sets the maximum number of lines managed.
     *
     * @param maxLines the maximum number of lines to manage.
     */
    @Override
    public void setMaxLines(int maxLines) {
        if (maxLines != this.maxLines) {
            this.maxLines = maxLines;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Below API 16 the value is only kept here for fitting.
                super.setMaxLines(maxLines);
            }
            if (enable) {
                autofit();
            }
        }
    }

    /**
     * Check if enabled or not
     *
     * @return true if enable otherwise false
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Disable or enable the auto fit
     *
     * @param enable true or false.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (this.enable) {
            removeTextChangedListener(watcher);
            addTextChangedListener(watcher);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                addOnLayoutChangeListener(listener);
            }
            autofit();
        } else {
            removeTextChangedListener(watcher);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                removeOnLayoutChangeListener(listener);
            }
            // Reapplies textSize, which autofit keeps equal to the last fitted size, so disabling
            // keeps the current size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Returns the current text size in pixels.
     *
     * @return the current text size in pixels.
     */
    @Override
    public float getTextSize() {
        // Returns the cached field, not the paint's size. autofit re-syncs it after each fit.
        return textSize;
    }


    /**
     * 覆盖字号设置方法
     *
     * @param size sp
     */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 覆盖字号设置方法
     *
     * @see android.widget.TextView#setTextSize(int, float)
     */
    @Override
    public void setTextSize(int unit, float size) {
        float temp = TypedValue.applyDimension(unit, size, displayMetrics);
        // Compared in px using the application metrics. An equal size skips the super call and any
        // relayout.
        if (textSize != temp) {
            textSize = temp;
            super.setTextSize(unit, size);
        }
    }

    /**
     * Entry point for the manager. It applies the shared size and caps later fits at it.
     * isManagerFit makes the next autofit refit at or below this size and not notify the manager
     * back.
     */
    public void onTextSizeChanged(float size) {
        if (!isManagerFit) {
            isManagerFit = true;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            setMaxTextSizeNotAutoFit(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 设置textview字号自适应管理
     *
     * @param iAutoFitManager
     */
    public void setAutoFitManager(AutoFitManager iAutoFitManager) {
        this.manager = iAutoFitManager;
    }

    //获取当前文字字号
    public float getCurrentTextSize() {
        return getTextSize();
    }

    public boolean isManagerFitEnable() {
        return isManagerFitEnable;
    }

    /**
     * 设置是否允许根据manager的字号进行自适应
     *
     * @param isManagerFitEnable
     */
    public void setIsManagerFitEnable(boolean isManagerFitEnable) {
        // Gates only layout-change refits and manager notification; text edits still refit.
        this.isManagerFitEnable = isManagerFitEnable;
    }
}
