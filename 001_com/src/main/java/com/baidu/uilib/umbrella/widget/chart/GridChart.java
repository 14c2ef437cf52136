/*
 * Draws a grid of square cells whose columns follow the x labels and whose rows follow the y
 * labels, marking each cell as filled, outlined or empty from an integer matrix. setDataAndDraw
 * checks the input and sets the square size from the display width divided by the column count. It
 * then derives the grid height from the row count, flags the data ready and requests a redraw and
 * a relayout. onDraw draws nothing until then; afterwards it draws the labels and horizontal lines
 * first and the cells over them. Rows count upward from the bottom line at gridChartHeight.
 */
package com.baidu.uilib.umbrella.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.uilib.R;

/**
 * 网格图
 * 
 */
public class GridChart extends View {

    // 坐标字体绘制画笔以及字体颜色，字体大小
    private Paint coordinateTextPaint;

    // 绘制Path的Paint
    private Paint edgePaint, curvePaint;

    // 直线边框的宽度
    private static final int BORDER_WIDTH = 2;

    // 方块边框的画笔
    private Paint curvePaintBorder;

    private Context context;

    /**
     * The side of one square cell in pixels; setDataAndDraw sets it, and drawGrid recomputes the
     * same value.
     */
    private float gridWidth;
    /**
     * Starts from a dimension resource and is replaced in setDataAndDraw; it is the y position of
     * the bottom line that the rows stack above.
     */
    private float gridChartHeight;

    // 表格部分距左右边的距离
    private float marginToLeft;
    private float marginToRight;

    // Y轴text的左边距
    private float textMarginLeft;

    /**
     * Cell size is derived from the display width, not the measured view width.
     */
    private int screenWidth;
    private float xCoordinateScaleMarginTop;

    // x/y坐标
    private String[] xCordinate;
    private String[] yCordinate;
    /**
     * data[i][j] is the cell in row i, counted from the bottom, and column j, counted from the
     * left.
     */
    private int[][] data;

    /**
     * Keeps onDraw from reading the arrays before setDataAndDraw has accepted them.
     */
    private boolean isDataReady = false;

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public GridChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        initRes();
        initPaint();
    }

    // 初始化画笔
    private void initPaint() {
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.FILL);
        curvePaint.setColor(getResources().getColor(R.color.color_rect));

        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(getResources()
                .getDimension(R.dimen.grid_chart_curve_line_width));
        edgePaint.setColor(getResources().getColor(R.color.color_divider));

        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint
                .setStrokeWidth(getResources().getDimension(
                        R.dimen.grid_chart_curve_line_width) * 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color61));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size1));

        curvePaintBorder = new Paint();
        curvePaintBorder.setColor(getResources().getColor(R.color.color_rect));
        curvePaintBorder.setStrokeWidth(BORDER_WIDTH);
    }

    private void initRes() {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        gridChartHeight = resources.getDimension(R.dimen.grid_chart_height);
        marginToLeft = resources.getDimension(R.dimen.grid_chart_margin_left);
        marginToRight = resources.getDimension(R.dimen.grid_chart_margin_right);
        textMarginLeft = resources.getDimension(R.dimen.grid_chart_date_left);
        xCoordinateScaleMarginTop = resources
                .getDimension(R.dimen.grid_chart_x_coordinate_scale_margin_top);

        screenWidth = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay().getWidth();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDataReady) {
            drawCoordinate(canvas);
            drawGrid(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size. The mode tested is read from heightMeasureSpec; when
        // it is not EXACTLY, the height is the grid height plus the label margin, 10 px and the
        // bottom padding.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSpecSize;
        int height = 0;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = (int) (gridChartHeight + xCoordinateScaleMarginTop + 10 + getPaddingBottom());
        }
        this.setMeasuredDimension(width, height);
    }

    /**
     * Only odd indexes of xCordinate are shown: label i is entry 2i+1, so every second column
     * carries a label.
     */
    private String getTime(int position) {
        return xCordinate[2 * position + 1];
    }

    /**
     * 绘制坐标系部分
     * 
     * @param canvas
     */
    private void drawCoordinate(Canvas canvas) {
        // 绘制X坐标
        Paint.FontMetrics fm = coordinateTextPaint.getFontMetrics();
        float textHeight = (float) Math.ceil(fm.descent - fm.top);
        int length = xCordinate.length;
        // Halving rounds odd counts down: with 24 labels, 12 are drawn, under columns 1, 3, …, 23;
        // with 5 labels, only entries 1 and 3 are drawn.
        length = length / 2;
        float timeY = gridChartHeight + xCoordinateScaleMarginTop;
        for (int i = 0; i < length; i++) {
            // A position 1.5+2i cells from the left edge is the centre of column 2i+1, and the
            // text is centred on that point.
            canvas.drawText(
                    getTime(i),
                    marginToLeft + (gridWidth * (1.5f + 2 * i))
                            - coordinateTextPaint.measureText(getTime(i)) / 2, timeY,
                    coordinateTextPaint);
        }

        // 绘制横线及Y坐标
        Path path = new Path();
        for (int i = 0; i < yCordinate.length; i++) {
            // Line i lies at the bottom edge of row i, and each row label is centred between that
            // line and the one above it.
            path.moveTo(marginToLeft, gridChartHeight - gridWidth * i);
            path.lineTo(screenWidth - marginToRight, gridChartHeight - gridWidth * i);
            canvas.drawPath(path, edgePaint);
            // An empty label skips only the text; its line is still drawn.
            if (!TextUtils.isEmpty(yCordinate[i])) {
                String temp = yCordinate[i];
                canvas.drawText(temp, textMarginLeft, gridChartHeight - i * gridWidth - gridWidth
                        / 2 + (textHeight / 4), coordinateTextPaint);
            }
        }
    }

    /**
     * draw grid of cell background
     * 
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {

        // Uses the same formula as gridWidth, so the cells line up with the labels and lines.
        float gridSize = (screenWidth - marginToLeft - marginToRight) / xCordinate.length;

        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                // Value 2 fills the cell inset by 1 px on every side, which leaves a visible gap
                // between neighbouring squares.
                if (data[i][j] == 2) {
                    // 绘制填充的方块
                    canvas.drawRect(marginToLeft + gridSize * j + 1, gridChartHeight - gridSize
                            - gridSize * i + 1, marginToLeft + gridSize * (j + 1) - 1,
                            gridChartHeight - gridSize * i - 1, curvePaint);
                } else if (data[i][j] == 1) {

                    // 绘制未填充方块的边框
                    float startX = marginToLeft + gridSize * j + BORDER_WIDTH;
                    // The outline is inset by BORDER_WIDTH so the 2 px stroke stays inside the
                    // cell. The top and bottom segments extend 1 px beyond each side to close the
                    // corners.
                    float startY = gridChartHeight - gridSize - gridSize * i + BORDER_WIDTH;
                    float endX = marginToLeft + gridSize * (j + 1) - BORDER_WIDTH;
                    float endY = gridChartHeight - gridSize * i - BORDER_WIDTH;
                    float[] pts = {
                            startX - 1, startY, // 上
                            endX + 1, startY, // 上
                            endX, startY, // 右
                            endX, endY, // 右
                            endX + 1, endY, // 下
                            startX - 1, endY, // 下
                            startX, endY, // 左
                            startX, startY }; // 左
                    // drawLines reads the 16 values as four separate segments, one for each pair
                    // of points.
                    canvas.drawLines(pts, curvePaintBorder);
                }
            }
        }
    }

    /**
     * 
     * @param xCordinate
     *            x coordinate labels
     * @param yCordinate
     *            y coordinate length equals data array length
     * @param data
     *            grid data: 2 filled cell, 1 bordered cell, other values empty
     */
    public void setDataAndDraw(String[] xCordinate, String[] yCordinate, int[][] data) {
        // Invalid input is ignored without any notice, and any earlier grid stays on screen.
        if (!checkValid(xCordinate, yCordinate, data)) {
            return;
        }
        this.xCordinate = xCordinate;
        this.yCordinate = yCordinate;
        this.data = data;
        // Cells are square. For example, a 1080 px screen with 40 px of total margin and 26
        // columns gives 40 px cells, so 7 rows make the grid 280 px tall plus the top padding.
        this.gridWidth = (screenWidth - marginToLeft - marginToRight) / xCordinate.length;
        gridChartHeight = gridWidth * yCordinate.length + getPaddingTop();
        isDataReady = true;
        invalidate();
        requestLayout();
    }

    /**
     * Requires non-empty labels and one data row per y label. The length of each data row is not
     * compared with the x labels, and drawGrid draws as many cells as each row holds.
     */
    private boolean checkValid(String[] xCord, String[] yCord, int[][] data) {
        if (xCord == null || xCord.length == 0 || yCord == null || yCord.length == 0 || data == null
                || data.length != yCord.length) {
            return false;
        }
        return true;
    }

}
