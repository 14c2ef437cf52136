/*
 * Draws a grid of square cells from a two-dimensional int array, with one row per y label stacked
 * upward from the bottom and columns that split the display width between the side margins.
 * setDataAndDraw checks the arrays, derives the cell size and total height, sets the ready flag
 * and asks for a redraw and relayout. onMeasure then uses that height. Once data is ready, onDraw
 * paints the horizontal dividers with their y labels, every other x label below the grid, and then
 * the cells. Dimensions and paints are loaded from resources when the view is constructed.
 */
package com.baidu.umbrella.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.baidu.melvilix.ui.R;

public class GridChart extends View {
    /**
     * Stroke width of the outline paint used for cells whose value is 1.
     */
    private static final int BORDER_WIDTH = 2;
    // 视图高度
    private float gridChartHeight;
    // 分割线左边距
    private float marginToLeft;
    // 分割线右边距
    private float marginToRight;
    // 屏幕宽度
    private int screenWidth;
    // x坐标轴时间距离控件上端距离
    private float xCoordinateScaleMarginTop;
    // y坐标轴文本左边距
    private float textMarginLeft;
    // 画笔
    private Paint curvePaint;
    // 边界画笔
    private Paint curvePaintBorder;
    // 坐标文本画笔
    private Paint coordinateTextPaint;
    // 分割线画笔
    private Paint edgePaint;
    /**
     * Kept so initRes can read resources and the window service; each constructor sets it before
     * init runs.
     */
    private Context context;

    /**
     * Column labels; their count fixes the number of columns and the cell width, and only
     * odd-indexed entries are drawn.
     */
    private String[] xCordinate;
    /**
     * Row labels, with index 0 as the bottom row; an empty entry draws no text, but its divider is
     * still drawn.
     */
    private String[] yCordinate;
    /**
     * Cell states indexed [row][column]; 2 paints a filled square, 1 an outlined one, and any
     * other value leaves the cell empty.
     */
    private int[][] data;
    /**
     * Side length of each cell in pixels; rows use the same value, so cells stay square.
     */
    private float gridWidth;
    /**
     * Stays false until valid data arrives, so onDraw paints nothing before then.
     */
    private boolean isDataReady = false;

    public GridChart(Context context) {
        super(context);
        this.context = context;
        init();

    }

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

    /**
     * 设置要显示的数据
     */
    public void setDataAndDraw(String[] x, String[] y, int[][] data) {
        // Invalid input leaves the previous data, sizes and ready flag untouched.
        if (!checkValid(x, y, data)) {
            return;
        }
        this.xCordinate = x;
        this.yCordinate = y;
        this.data = data;
        // Example: a 1080 px display with 40 px margins on each side and 10 labels gives cells 100
        // px wide.
        gridWidth = (screenWidth - marginToLeft - marginToRight) / xCordinate.length;
        // Rows stack upward from this y value; with 5 row labels and 100 px cells the grid spans
        // 500 px, and the top row starts at the top padding.
        gridChartHeight = gridWidth * yCordinate.length + getPaddingTop();
        isDataReady = true;
        // The height has changed, so both a redraw and a new measure pass are needed.
        invalidate();
        requestLayout();
    }

    private boolean checkValid(String[] x, String[] y, int[][] data) {
        if (null == x || x.length == 0) {
            return false;
        }

        if (null == y || y.length == 0) {
            return false;
        }

        // Only the row count is compared with y; the length of each row is not compared with x.
        if (null == data || data.length != y.length) {
            return false;
        }
        return true;
    }

    /**
     * 初始化方法
     */
    private void init() {
        initRes();
        initPaint();
    }

    private void initRes() {
        // Without a context or resources, every dimension stays 0.
        if (null == context) {
            return;
        }
        Resources res = context.getResources();
        if (null == res) {
            return;
        }
        gridChartHeight = res.getDimension(R.dimen.grid_chart_height);
        marginToLeft = res.getDimension(R.dimen.grid_chart_margin_left);
        marginToRight = res.getDimension(R.dimen.grid_chart_margin_right);
        textMarginLeft = res.getDimension(R.dimen.grid_chart_date_left);
        xCoordinateScaleMarginTop = res.getDimension(R.dimen.grid_chart_x_coordinate_scale_margin_top);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Cell width is later computed from the full display width rather than from this view's
        // measured width.
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    private void initPaint() {
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.FILL);
        curvePaint.setColor(getResources().getColor(R.color.color_rect));


        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setStrokeWidth(getResources().getDimension(R.dimen.grid_chart_curve_line_width));
        edgePaint.setColor(getResources().getColor(R.color.color_divider));

        coordinateTextPaint = new Paint();
        coordinateTextPaint.setAntiAlias(true);
        coordinateTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.grid_chart_curve_line_width) * 2);
        coordinateTextPaint.setColor(getResources().getColor(R.color.color61));
        coordinateTextPaint.setTextSize(getResources().getDimension(R.dimen.font_size1));


        curvePaintBorder = new Paint();
        curvePaintBorder.setColor(getResources().getColor(R.color.color_rect));
        // This paint is used only through drawLines, where this stroke width sets the outline
        // thickness.
        curvePaintBorder.setStrokeWidth(BORDER_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards against the label and data arrays being null before setDataAndDraw has succeeded.
        if (!isDataReady) {
            return;
        }

        // Dividers are drawn first, so the cells paint over them.
        drawCoordinate(canvas);
        drawGrid(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Unless the parent fixes the height, the view asks for the grid height plus the gap to
        // the x labels, a further 10 px and the bottom padding; before any data arrives,
        // gridChartHeight is the resource default.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = height;
        } else {
            height = (int) (gridChartHeight + xCoordinateScaleMarginTop + 10 + getPaddingBottom());
        }
        setMeasuredDimension(width, height);
    }

    private void drawGrid(Canvas canvas){
        // Same formula as in setDataAndDraw.
        float gridWidth = (screenWidth - marginToLeft - marginToRight) / xCordinate.length;
        // Row i spans from gridChartHeight - (i+1)*gridWidth to gridChartHeight - i*gridWidth, so
        // row 0 sits at the bottom; with a height of 500 and 100 px cells, row 1 spans 300 to 400.
        for(int i = 0; i < data.length; i++){
            for(int j = 0; j < data[i].length; j++){
                if(data[i][j] == 2){
                    // Filled square inset 1 px on each side, which leaves a 2 px gap between
                    // neighbouring cells.
                    canvas.drawRect(marginToLeft + (j) * gridWidth + 1,
                            gridChartHeight - gridWidth - i * gridWidth + 1,
                            marginToLeft + (j + 1) * gridWidth - 1,
                            gridChartHeight - 0 * gridWidth - i * gridWidth - 1,
                            curvePaint);
                }else if(data[i][j] == 1){
                    float left = marginToLeft + j * gridWidth + 2;
                    float right = marginToLeft + (j + 1) * gridWidth - 2;
                    float top = gridChartHeight - gridWidth - i * gridWidth + 2;
                    float bottom = gridChartHeight - 0 * gridWidth - i * gridWidth - 2;
                    // Four segments form an outline inset 2 px; the horizontal ones extend 1 px
                    // past each side so the 2 px strokes meet at the corners.
                    float[] pts = {left - 1, top, right + 1, top, right, top, right, bottom, right + 1, bottom, left - 1, bottom, left, bottom, left, top};
                    canvas.drawLines(pts, curvePaintBorder);
                }
            }
        }
    }

    private void drawCoordinate(Canvas canvas) {

        // baseline is y坐标的绘制起点
        Paint.FontMetrics fontmetrics = coordinateTextPaint.getFontMetrics();
        // Measured from top to descent; used below to shift the row labels toward each row's
        // vertical centre.
        float textHeight = (float) Math.ceil(fontmetrics.descent - fontmetrics.top);
        // X labels sit below the bottom divider by the configured margin.
        float baseline = gridChartHeight + xCoordinateScaleMarginTop;

        /**
         * 绘制x坐标轴时间
         */
        int num = xCordinate.length / 2;
        // Only x.length / 2 labels are drawn, each taken from an odd index and centred over column
        // 2i+1; with 7 labels, indices 1, 3 and 5 go over columns 1, 3 and 5, and index 6 is never
        // drawn.
        for (int i = 0; i < num; i++) {
            // 对应时间将在中间位置绘制
            canvas.drawText(getTime(i), marginToLeft + gridWidth * (i * 2 + 1.5f)
                            - coordinateTextPaint.measureText(getTime(i)) / 2, baseline,
                    coordinateTextPaint);
        }

        /**
         * 绘制y坐标轴
         */
        Path path = new Path();
        // 画横线
        for (int i = 0; i < yCordinate.length; i++) {
            // Each divider lies on the bottom edge of row i, so the top edge of the highest row
            // gets no line.
            path.moveTo(marginToLeft, gridChartHeight - gridWidth * i);
            path.lineTo(screenWidth - marginToRight, gridChartHeight - gridWidth * i);
            canvas.drawPath(path, edgePaint);

            // 画坐标文字
            if (!TextUtils.isEmpty(yCordinate[i])) {
                // Placed half a cell above the divider, at the middle of the row, then lowered by
                // a quarter of the text height to bring the baseline closer to centre.
                canvas.drawText(yCordinate[i], textMarginLeft, gridChartHeight - gridWidth * i
                        - gridWidth / 2.f + textHeight / 4, coordinateTextPaint);
            }
        }
    }

    private String getTime(int i) {
        // Index 2i+1 stays below x.length because the caller keeps i under x.length / 2.
        return xCordinate[i * 2 + 1];
    }

}
