/*
 * Shrinks a text view's font until the text fits the available width within its maximum line
 * count. It bisects sizes between 0 and a maximum, never goes below a minimum, and for single-line
 * text also resizes the view width to the text. While enabled, autofit runs on each text change,
 * on layout changes, and after setters that change the limits. The last applied size is cached in
 * textSize. An optional AutoFitManager syncs sizes across views: a completed fit notifies the
 * manager, and a size pushed back sets isManagerFit, so the next autofit searches under that size
 * and clears the flag.
 */
package com.baidu.uilib.umbrella.widget.autofittextview;

import android.content.Context;
import android.content.res.TypedArray;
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

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.uilib.R;

/**
 * 根据传入的尺寸精度自动最佳匹配TextView
 * 1 提供多层FIT方法。
 * 2 提供enable开关。可以不进行开放FIT服务
 * 3 提供精度尺寸
 * */

public class AutoFitTextView extends AppCompatTextView {
    /**
     * 默认最小字体尺寸SP
     */
    private static int MIN_SIZE_DEFAULT = 12;
    /**
     * 默认尺寸精度
     */
    private static float PRECISION_DEFAULT = 0.5f;
    private DisplayMetrics displayMetrics;
    private AutofitTextWatcher watcher;
    private AutofitOnLayoutChangeListener listener;
    private boolean enable; // 是否启用自动调整大小
    private float minTextSize; // 最小文本大小
    private float maxTextSize; // 最大文本大小
    private float precision; // 尺寸精度
    /**
     * This cached pixel size is what the getTextSize override returns and what setTextSize
     * compares against; autofit refreshes it from the TextView at the end of each pass.
     */
    private float textSize; // 当前文本大小
    /**
     * 当前允许的最大行数。
     */
    private int maxLines = -1;
    /**
     * 尺寸控制是否可以收到manager管理的标记,默认可以收到
     **/
    private boolean isManagerFitEnable = true;
    /**
     * 多文本控件尺寸统一类
     **/
    private AutoFitManager manager;
    /**
     * 是否被Manager设置了尺寸。
     **/
    private boolean isManagerFit = false;
    /**
     * Manager下用此TextView的最大宽度。作为是否允许减少最大行的判断依据。如果Manged的尺寸小于用此TextView的最大宽度默认不能缩减行数。
     **/
    private int maxTextViewWidth = -1;


    /**
     * 当文本实际宽度小于可用宽度或最大宽度时,按文本实际宽度调整控件宽度
     *
     * @param hidth 可用宽度
     * @param width 文本实际宽度
     * @return 未调整宽度 true 已调整宽度 false
     */
    private boolean adjustWidth(int hidth, int width) {
        // Here hidth is the available inner width and width is the measured text width. It returns
        // true only when the text is at least as wide as both the available width and the first
        // laid-out width minus padding; otherwise it resizes the view by the gap. For example, a
        // 220px view with 20px padding has 200 available, and 150px text gives setWidth(220 + 150
        // - 200) = 170, so the text fills the inner width exactly.
        int innerMaxTextViewWidth = 0;
        if (maxTextViewWidth != -1) {
            innerMaxTextViewWidth = maxTextViewWidth - this.getCompoundPaddingLeft()
                    - this.getCompoundPaddingRight();
        }

        // With maxTextViewWidth unset the inner maximum stays 0, so only the available width
        // decides.
        if (width >= hidth && width >= innerMaxTextViewWidth) {
            return true;
        }
        // 如果实际宽度比希望的小或者比我们的页面要求的小，更改宽度
        setWidth(this.getWidth() + width - hidth);
        return false;
    }

    private float getAutoFitSize(CharSequence text, TextPaint paint, float width, int maxLines,
                                 float min, float max, float precision, DisplayMetrics dm) {
        // Bisects [min, max] on the font size. Too many lines lowers max to mid, too few raises
        // min to mid, and at the exact line count the widest line is compared with width. Each
        // call halves the interval and returns min once it is narrower than precision, so 0..40
        // with precision 0.5 takes at most 7 halvings. The paint passed in is left at the last
        // size tried.
        float mid = (min + max) / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, dm));
        int count = 1;
        StaticLayout result = null;
        // 优化单行情况计算
        float textWidth;
        // Single-line text skips the layout. count stays 1, equal to maxLines, so it falls through
        // to the width check with measureText.
        if (maxLines != 1) {
            result = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f,
                    0.0f, true);
            count = result.getLineCount();
        }

        if (count > maxLines) {
            if (max - min < precision) {
                return min;
            } else {
                return getAutoFitSize(text, paint, width, maxLines, min, mid, precision, dm);
            }
        } else if (count < maxLines) {
            if (max - min < precision) {
                return min;
            }
            return getAutoFitSize(text, paint, width, maxLines, mid, max, precision, dm);
        }

        if (max - min < precision) {
            return min;
        }

        // maxlines范围内，判断所有的行，是否小于宽度
        textWidth = 0.0f;
        if (maxLines == 1) {
            textWidth = paint.measureText(text, 0, text.length());
        } else {
            for (int i = 0; i < count; i++) {
                if (result.getLineWidth(i) > textWidth) {
                    textWidth = result.getLineWidth(i);
                }
            }
        }
        if (textWidth > width) {
            return getAutoFitSize(text, paint, width, maxLines, min, mid, precision, dm);
        } else if (textWidth < width) {
            return getAutoFitSize(text, paint, width, maxLines, mid, max, precision, dm);
        } else {
            return mid;
        }

    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Runs after the superclass constructor, so it reads the size the TextView has already
        // resolved. enable is still false while the setters below run, so they only store values;
        // setEnable at the end attaches the listeners and makes the first fit.
        displayMetrics = context.getResources().getDisplayMetrics();
        watcher = new AutofitTextWatcher();
        listener = new AutofitOnLayoutChangeListener();

        textSize = super.getTextSize();

        // 12sp is converted to pixels with the scaled density, so minTextSize is held in pixels
        // like every other size here.
        float defaultMinTextSize = MIN_SIZE_DEFAULT *
                context.getResources().getDisplayMetrics().scaledDensity;
        minTextSize = defaultMinTextSize;
        maxTextSize = getTextSize();
        precision = PRECISION_DEFAULT;
        // maxLines is still -1 at this point, so this resolves and caches the real limit.
        maxLines = this.getMaxLines();

        boolean enable = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AutoFitTextView, defStyle, 0);
            enable = a.getBoolean(R.styleable.AutoFitTextView_enableAutoFit, true);
            // 默认设置 用户可以通过属性设置
            float maxSize = a.getDimensionPixelSize(R.styleable.AutoFitTextView_minTextSize,
                    (int) (MIN_SIZE_DEFAULT * context.getResources().getDisplayMetrics()
                            .scaledDensity));
            float precision = a.getFloat(R.styleable.AutoFitTextView_precision,
                    PRECISION_DEFAULT);
            a.recycle();

            this.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
            this.setPrecision(precision);
        }

        setEnable(enable);
    }


    /**
     * 常用属性的set和get
     */

    /**
     * 是否适用自动尺寸调整
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * 是否适用自动尺寸调整
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (this.enable) {
            // Removing the watcher first keeps it from being added twice when enable is set
            // repeatedly.
            this.removeTextChangedListener(watcher);
            this.addTextChangedListener(watcher);
            this.addOnLayoutChangeListener(listener);
            this.autofit();
        } else {
            this.removeTextChangedListener(watcher);
            this.removeOnLayoutChangeListener(listener);

            // Applies the cached pixel size straight to the TextView, bypassing the setTextSize
            // override.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }


    public float getMinTextSize() {
        return minTextSize;
    }


    public void setMinTextSize(float minTextSize) {
        setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }


    public float getMaxTextSize() {
        return maxTextSize;
    }


    /**
     * 设置最大尺寸但是不通过AutoFt算法设置尺寸
     */
    public void setMaxTextSizeNotAutoFit(float maxNotFt) {
        setMaxTextSizeNotAutoFit(TypedValue.COMPLEX_UNIT_SP, maxNotFt);
    }

    public void setMaxTextSize(float maxTextSize) {
        setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }


    @Override
    public int getMaxLines() {
        // -1 means unresolved. A -1 returned by the superclass is stored but still looks
        // unresolved, so it is recomputed on the next call.
        if (maxLines != -1) {
            return maxLines;
        }
        TransformationMethod transformationMethod = this.getTransformationMethod();
        if (transformationMethod != null &&
                transformationMethod instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else {
            maxLines = super.getMaxLines();
        }
        return maxLines;
    }

    @Override
    public void setMaxLines(int maxlines) {
        if (maxlines == maxLines) {
            return;
        }
        // The field is set before fitting because autofit reads maxLines directly.
        this.maxLines = maxlines;
        super.setMaxLines(maxlines);
        if (this.enable) {
            this.autofit();
        }
    }


    public float getPrecision() {
        return precision;
    }


    /**
     * Sets the amount of precision used to calculate the correct text size
     * to fit within its bounds. Lower precision is more precise and takes
     * more time.
     *
     * @param precision The amount of precision.
     */
    public void setPrecision(float precision) {
        // Only stores the value; no refit runs until something else calls autofit.
        if (precision == this.precision) {
            return;
        }
        this.precision = precision;
    }


    /**
     * 给用户暴露，获取文本尺寸。
     *
     * @return 尺寸
     */
    @Override
    public float getTextSize() {
        return textSize;
    }


    /**
     * Sets the text size in SP
     *
     * @param size The desired size in SP.
     */

    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    /**
     * 获取当前字体大小
     * @return 当前字体大小
     */
    public float getCurrentTextSize () {
        return getTextSize ();
    }

    /**
     * Set the upper text size limit and refit the view
     *
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     */
    public void setMaxTextSize(int unit, float size) {
        float newMaxTextSize = TypedValue.applyDimension(unit, size, displayMetrics);
        // Changes smaller than precision are ignored, and such a call also clears the manager flag
        // without fitting.
        if (Math.abs(newMaxTextSize - this.maxTextSize) < precision) {
            isManagerFit = false;
            return;
        }
        this.maxTextSize = newMaxTextSize;
        if (this.enable) {
            this.autofit();
        }
    }

    /**
     * 设置最大尺寸但是不通过AutoFt算法设置尺寸
     */
    public void setMaxTextSizeNotAutoFit(int unit, float size) {
        float newMaxTextSize =
                TypedValue.applyDimension(unit, size, displayMetrics);
        // Stored without tolerance or refit. The manager uses this to cap the next search at its
        // pushed size.
        this.maxTextSize = newMaxTextSize;
    }


    /**
     * Set the lower text size limit and refit the view
     *
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     */
    public void setMinTextSize(int unit, float size) {
        float newMinTextSize = TypedValue.applyDimension(unit, size, displayMetrics);
        // Uses half the precision as its tolerance, tighter than setMaxTextSize.
        if (Math.abs(newMinTextSize - this.minTextSize) < precision / 2) {
            return;
        }
        this.minTextSize = newMinTextSize;
        if (this.enable) {
            this.autofit();
        }
    }


    /**
     * Sets the text size in the given unit
     *
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     */
    @Override
    public void setTextSize(int unit, float size) {
        float newTextSize = TypedValue.applyDimension(unit, size, displayMetrics);
        // Only a size that differs in pixels reaches the TextView, so repeating a size does
        // nothing. autofit calls super.setTextSize directly and so bypasses this check.
        if (textSize != newTextSize) {
            textSize = newTextSize;
            super.setTextSize(unit, size);
        }
    }


    /**
     * 让View的实际尺寸符合TextSize
     */
    public void autofit() {
        // 没有有效的最大行数时不调整
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Integer.MAX_VALUE is the TextView default for no line limit, so such text is never
            // resized; the manager flag is still consumed here.
            isManagerFit = false;
            return;
        }

        // 实际绘制区域的宽度
        int width = this.getWidth() - this.getCompoundPaddingLeft()
                - this.getCompoundPaddingRight();
        // Before the first layout getWidth is 0, so the fit made at the end of init returns here.
        if (width <= 0) {
            isManagerFit = false;
            return;
        }
        float currMaxTextSize = maxTextSize;
        CharSequence text = this.getText();
        TransformationMethod method = this.getTransformationMethod();
        if (method != null) {
            // Measuring the transformed text, such as a single-line transformation, keeps the fit
            // consistent with what is displayed.
            text = method.getTransformation(text, this);
        }

        TextPaint paint = new TextPaint();
        paint.set(this.getPaint());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, currMaxTextSize,
                displayMetrics));
        // 按最大尺寸排版
        StaticLayout layout = new StaticLayout(text, paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        // The single-line width of the text at the maximum size, rounded to the nearest pixel.
        int hidth = (int) (paint.measureText(text, 0, text.length()) + 0.5f);
        boolean reAdjustSize = false;

        // A manager-driven pass skips this width adjustment and always searches below.
        if (maxLines == 1 && !isManagerFit) {// 一行了
            reAdjustSize = adjustWidth(width, hidth);
        }
        if (isManagerFit || reAdjustSize || (maxLines > 1 && layout.getLineCount() > maxLines)) {
            // 计算新的文本大小
            float newTextSize = getAutoFitSize(text, paint, width, maxLines, 0, currMaxTextSize,
                    precision, displayMetrics);
            if (newTextSize < minTextSize) {
                newTextSize = minTextSize;
            }
            // 更改尺寸大小
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);

            // Copies the view's paint, now at the new size, because the search left the paint at
            // its last tried size.
            paint.set(this.getPaint());
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, newTextSize,
                    displayMetrics));
            // 更改宽度
            hidth = (int) (paint.measureText(text, 0, text.length()) + 0.5f);
            // Remeasures the single-line width at the new size and lets adjustWidth narrow or
            // widen the view to it.
            adjustWidth(width, hidth);
        }
        // 调整完成更新字体大小。
        textSize = super.getTextSize();
        // A fit of this view's own notifies the manager, which pushes the group minimum back with
        // isManagerFit set. A manager-driven pass instead clears the flag here, so each pushed
        // size is used by one pass.
        if (!isManagerFit && manager != null && isManagerFitEnable) {
            manager.onTextSizeChanged();
        } else {
            isManagerFit = false;
        }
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

    public void setIsManagerFitEnable(boolean isManagerFitEnable) {
        this.isManagerFitEnable = isManagerFitEnable;
    }

    public boolean isManagerFitEnable() {
        return isManagerFitEnable;
    }

    public void setAutoFitManager(AutoFitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first laid-out width is kept, so later narrowing by adjustWidth does not lower
        // it.
        if (maxTextViewWidth == -1) {
            this.maxTextViewWidth = this.getWidth();
        }
    }

    public void onTextSizeChanged(float size) {
        // A push is ignored while a previous one is still waiting for its autofit pass.
        if (isManagerFit) {
            return;
        }
        isManagerFit = true;
        // Both calls take pixels. The new maximum caps the next search, so the view can shrink
        // below the group size but not grow above it.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        setMaxTextSizeNotAutoFit(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 监听TextChanged并动态执行autofit。
     */
    public class AutofitTextWatcher implements TextWatcher {

        private AutofitTextWatcher() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AutoFitTextView.this.autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 监听Layout变化并动态执行autofit
     */
    public class AutofitOnLayoutChangeListener implements OnLayoutChangeListener {

        private AutofitOnLayoutChangeListener() {

        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            // Layout-driven refits run only while manager fitting is enabled, so turning that off
            // also stops refits on size changes.
            if (isManagerFitEnable) {
                AutoFitTextView.this.autofit();
            }
        }
    }
}
