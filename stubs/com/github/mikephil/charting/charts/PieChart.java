/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart library not served by Maven Central: a pie chart view: one slice per entry, an optional hole with centre text, value labels outside
   the slices and an optional legend. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    /**
     * Stored only. This stub has no touch handling, so the pie never turns on a drag as the
     * library's does.
     */
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private int mEntryLabelColor = Color.WHITE;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    @Override protected void drawChart(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        float radius = Math.min(r.width(), r.height()) / 2f * 0.8f;
        float cx = r.centerX();
        float cy = r.centerY();
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float phase = mAnimator.getPhaseY();
        float angle = mRotationAngle;
        float valueSize = Utils.convertDpToPixel(mData.getValueTextSize());
        mTextPaint.setTypeface(mData.getValueTypeface());
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && sum > 0f; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / sum * 360f * phase;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()),
                    true, mSlicePaint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float lineStart = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float lineEnd = radius * (1f + set.getValueLinePart1Length());
            float textX = cx + cos * radius * (1f + set.getValueLinePart1Length() + set.getValueLinePart2Length());
            float textY = cy + sin * lineEnd;
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                mSlicePaint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + cos * lineStart, cy + sin * lineStart, cx + cos * lineEnd, textY, mSlicePaint);
                canvas.drawLine(cx + cos * lineEnd, textY, textX, textY, mSlicePaint);
            } else {
                textX = cx + cos * radius * 0.85f;
                textY = cy + sin * radius * 0.85f;
            }
            Paint.Align align = cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? e.getValue() / sum * 100f : e.getValue();
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(value, e, 0) : String.valueOf(value);
                drawText(canvas, text, textX, textY, mData.getValueTextColor(), valueSize, align);
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                drawText(canvas, e.getLabel(), textX, textY + valueSize, mEntryLabelColor, valueSize, align);
            }
            angle += sweep;
        }
        mTextPaint.setTypeface(null);
        if (mDrawHole) {
            mSlicePaint.setColor(mHoleColor);
            // Only the solid hole is drawn here. The library by default also draws a
            // half-transparent ring around the hole, which this stub leaves out.
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mSlicePaint);
        }
        if (mDrawCenterText && mCenterText != null) {
            // The centre text is drawn as one line of plain text with its baseline at the centre,
            // so the spans and line breaks of the CharSequence are lost. The library lays the text
            // out inside the hole and keeps its styling.
            drawText(canvas, mCenterText.toString(), cx, cy, mCenterTextColor,
                    Utils.convertDpToPixel(mCenterTextSize), Paint.Align.CENTER);
        }
        // The legend here is always a column of square swatches and labels at the bottom right,
        // whatever the legend's settings. The library lays the legend out by its alignment and
        // orientation, by default in a row at the bottom left.
        if (mLegend.isEnabled()) {
            float size = Utils.convertDpToPixel(mLegend.getTextSize());
            float y = getHeight() - getPaddingBottom() - size * 1.5f * (set.getEntryCount() - 1);
            for (int i = 0; i < set.getEntryCount(); i++) {
                mSlicePaint.setColor(set.getColor(i));
                float right = getWidth() - getPaddingRight();
                canvas.drawRect(right - size, y - size, right, y, mSlicePaint);
                String label = set.getEntryForIndex(i).getLabel();
                drawText(canvas, label == null ? "" : label, right - size * 1.5f, y, mLegend.getTextColor(), size,
                        Paint.Align.RIGHT);
                y += size * 1.5f;
            }
        }
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        mCenterTextSize = sizeDp;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }
}
