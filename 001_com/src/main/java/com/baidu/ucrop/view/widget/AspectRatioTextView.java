/*
 * Displays an aspect-ratio label whose text, color and ratio come from styled attributes or from
 * an AspectRatio model, and draws a filled dot above the text while the view is selected. The
 * ratio is kept in three fields (ratioX, ratioY and their quotient), and every path that changes
 * them (initAttributes, setAspectRatio, getAspectRatio with toggling) ends in updateTitle so the
 * text matches. Colors go through updateColors, which sets both the dot paint and a
 * selected/unselected text ColorStateList.
 */
package com.baidu.ucrop.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.baidu.fengchaolib.R;
import com.baidu.ucrop.model.AspectRatio;

import java.util.Locale;

/**
 * 这个 TextView 在选中时会在文字上方显示一个点，用于显示宽高比。
 */
public class AspectRatioTextView extends AppCompatTextView {

    /**
     * Multiplier on dotSize that sets how far above the computed center point the dot is drawn.
     */
    public final float offsetScale = 1.5f;

    public String ratioTitle;
    public float ratioX;
    public float ratioY;
    public float aspectRatio;

    public int dotSize;
    public Paint selectedPaint;
    /**
     * Reused on every draw to receive the canvas clip rectangle, so onDraw allocates no Rect.
     */
    public final Rect clipBounds = new Rect();

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    public final void initAttributes(@NonNull TypedArray a) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        ratioTitle = a.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = a.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = a.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);
        // A zero on either side yields ratio 0, which later stops swapAspectRatio; for example 16
        // and 9 give about 1.778.
        aspectRatio = (ratioX == 0 || ratioY == 0) ? 0 : ratioX / ratioY;

        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        // The paint must exist before updateColors below, otherwise its null check would skip the
        // dot color.
        updateTitle();

        int color = getResources().getColor(R.color.ucrop_color_widget_active);
        updateColors(color);

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        a.recycle();
    }

    public final void updateTitle() {
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            // Without a title the numbers are cast to int, so 16 and 9 show "16:9" but 1.5 and 1
            // show "1:1".
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    public final void updateColors(@ColorInt int color) {
        if (selectedPaint != null) {
            selectedPaint.setColor(color);
        }
        // The selected state is listed first so a selected view uses the given color; all other
        // states fall to the default widget color.
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {0}},
                new int[]{color, ContextCompat.getColor(getContext(), R.color.ucrop_color_widget)})
        );
    }

    public final void swapAspectRatio() {
        // Swaps only a valid ratio; 16:9 becomes 9:16 and the ratio 0.5625. The text is not
        // changed here.
        if (aspectRatio != 0) {
            float temp = ratioX;
            ratioX = ratioY;
            ratioY = temp;
            aspectRatio = ratioX / ratioY;
        }
    }

    public float getAspectRatio(boolean toggleRatio) {
        if (toggleRatio) {
            // Swap first, then refresh the text so it shows the swapped numbers.
            swapAspectRatio();
            updateTitle();
        }
        return aspectRatio;
    }

    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        ratioTitle = aspectRatio.a();
        ratioX = aspectRatio.b();
        ratioY = aspectRatio.c();
        this.aspectRatio = (ratioX == 0 || ratioY == 0) ? 0 : ratioX / ratioY;
        updateTitle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            float cx = (clipBounds.right - clipBounds.left) / 2f;
            float cy = clipBounds.bottom - clipBounds.top / 2f;
            // The dot is centered horizontally and raised dotSize times 1.5 above cy; with dotSize
            // 8 that is 12 pixels up, radius 4.
            canvas.drawCircle(cx, cy - dotSize * offsetScale, dotSize / 2f, selectedPaint);
        }
    }

    /**
     * 使用给定颜色更新所选 TextView 的颜色
     *
     * @param activeColor -  颜色值
     */
    public void setActiveColor(@ColorInt int activeColor) {
        updateColors(activeColor);
        // Forces a redraw so the dot picks up the new paint color.
        invalidate();
    }

}
