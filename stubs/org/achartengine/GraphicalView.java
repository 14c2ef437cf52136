/*
 * Stand-in for the achartengine charting library (org.achartengine, not served by any registry):
 * a plain line chart view. It holds the series and draws them simply: the background inside the
 * margins, the axes, the grid, y values at the left, the labels under x, and for each series
 * lines between its points (dashed where its stroke says) with a mark at each point.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Map;

/**
 * Draws the dataset's series as a line chart, using the renderer's public fields, in one pass of
 * onDraw: the margin colour, an optional background, horizontal grid lines with five y labels, the
 * two axes, then the x labels (the text labels if any are set, otherwise xLabels evenly spaced
 * numbers). After those it draws each series' path and point marks, stopping at whichever of
 * series or renderers runs out first, and ends with an optional legend along the bottom. The y
 * axis runs from zero to 10% above the largest y, and the x axis from xMin to the largest x plus
 * 0.5.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] margins = renderer.margins;
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2] - 20;
        canvas.drawColor(renderer.marginsColor);
        paint.setStyle(Paint.Style.FILL);
        if (renderer.applyBackground) {
            paint.setColor(renderer.backgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        double maxX = renderer.xMin + 1;
        double maxY = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                maxX = Math.max(maxX, series.getX(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        maxX += 0.5;
        maxY = maxY <= 0 ? 1 : maxY * 1.1;
        float scaleX = (float) ((right - left) / (maxX - renderer.xMin));
        float scaleY = (float) ((bottom - top) / maxY);

        paint.setTextSize(18);
        paint.setStrokeWidth(1);
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - top) * i / 4;
            if (renderer.showGrid && i > 0) {
                paint.setColor(renderer.axesColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(renderer.labelsColor);
            paint.setTextAlign(renderer.yLabelsAlign);
            canvas.drawText(String.valueOf(Math.round(maxY * i / 4)), left - 4, y, paint);
        }
        paint.setColor(renderer.axesColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(renderer.labelsColor);
        paint.setTextAlign(renderer.xLabelsAlign);
        for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
            float x = left + (float) (label.getKey() - renderer.xMin) * scaleX;
            canvas.drawText(label.getValue(), x, bottom + 20, paint);
        }
        for (int i = 1; renderer.xTextLabels.isEmpty() && i <= renderer.xLabels; i++) {
            double value = renderer.xMin + (maxX - renderer.xMin) * i / (renderer.xLabels + 1);
            canvas.drawText(String.valueOf(Math.round(value)), left + (float) (value - renderer.xMin) * scaleX, bottom + 20, paint);
        }

        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.renderers.size(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer style = renderer.renderers.get(s);
            paint.setColor(style.color);
            paint.setStrokeWidth(style.lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            float[] dashes = style.stroke.getIntervals();
            paint.setPathEffect(dashes == null ? null : new DashPathEffect(dashes, 0));
            Path line = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) (series.getX(i) - renderer.xMin) * scaleX;
                float y = bottom - (float) series.getY(i) * scaleY;
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            paint.setStyle(style.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
            float size = renderer.pointSize;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) (series.getX(i) - renderer.xMin) * scaleX;
                float y = bottom - (float) series.getY(i) * scaleY;
                if (style.pointStyle == PointStyle.CIRCLE) {
                    canvas.drawCircle(x, y, size, paint);
                } else if (style.pointStyle == PointStyle.DIAMOND) {
                    Path diamond = new Path();
                    diamond.moveTo(x, y - size);
                    diamond.lineTo(x + size, y);
                    diamond.lineTo(x, y + size);
                    diamond.lineTo(x - size, y);
                    diamond.close();
                    canvas.drawPath(diamond, paint);
                } else {
                    canvas.drawPoint(x, y, paint);
                }
            }
        }
        if (renderer.showLegend) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (int s = 0; s < dataset.getSeriesCount() && s < renderer.renderers.size(); s++) {
                paint.setColor(renderer.renderers.get(s).color);
                String title = dataset.getSeriesAt(s).getTitle();
                canvas.drawText(title, x, getHeight() - 2, paint);
                x += paint.measureText(title) + 20;
            }
        }
    }
}
