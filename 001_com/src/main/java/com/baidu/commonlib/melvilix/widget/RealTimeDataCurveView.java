/*
 * Draws a daily line chart of one metric (cost, click or show, picked by a type code) with a
 * shaded area under the curve, grid lines, Y labels and date labels, plus a drag indicator showing
 * the value under the finger. setWindowsWH or setImages fixes the chart size and prepares the
 * bitmaps and colors, and needs to run before initDatas, since initPoints reads that size and
 * drawing reads those arrays. initDatas and changeShowType turn the data set into screen points
 * and invalidate. onDraw paints the chart, and onTouch stores the finger position so the next draw
 * adds the indicator and notifies the listener.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.RealTimeItem;
import com.baidu.commonlib.melvilix.bean.RealTimeItemDataSet;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RealTimeDataCurveView extends View implements View.OnTouchListener {
    private static final String TAG = "RealTimeDataCurveView";
    /**
     * COST, CLICK and SHOW double as indexes into circle, shadowBg and colorCurveLine, so they
     * must stay 0 to 2 in the order the resources are loaded in setImages.
     */
    public static final int CLICK = 1, COST = 0, SHOW = 2;
    /**
     * Compared with the data set's type in drawXCoordinary: week and month label mark points with
     * month and day, every other code with the month only.
     */
    public static final int PERIOD_TYPE_WEEK = 0;
    public static final int PERIOD_TYPE_MONTH = 1;
    public static final int PERIOD_TYPE_TRIPLE_MONTH = 2;
    public static final int PERIOD_TYPE_HALF_YEAR = 3;
    public static final int PERIOD_TYPE_YEAR = 4;
    private Context context;
    private Paint paint;
    private Paint edgePaint;
    private Paint textPaint;
    private Paint middlePaint;
    private Bitmap mValueFrame;
    private Bitmap[] shadowBg;
    private Bitmap mMovePoint;
    private Bitmap[] circle;
    private Bitmap mTrendLine;
    private float mGradientHeight;
    private float mGradientWidth;
    /**
     * Default pixel sizes; initSize replaces most of them from dimension resources and measured
     * text, and setWindowsWH replaces CONTROL_PANEL_HEIGHT.
     */
    private float MARGIN_TOP = 20;
    private float MARGIN_TO_LEFT = 120;
    private float MARGIN_TO_RIGHT = 15;
    private float TEXT_HEIGHT = 30;
    private float TEXT_SIZE = 12;
    private float VALUE_TEXT_SIZE = 24;
    private float TEXT_PADDING_RIGHT = 5;
    private float TEXT_PADDING_LEFT = 7;
    private float FRAME_WIDTH = 10;
    private float FRAME_PADDING_TOP = 6;
    private float FRAME_TEXT_HEIGHT = 10;
    private float FRAME_SMALL_WIDTH = 10;
    private float FRAME_EXTRA_PADDING_HORIZONTAL = 5;
    /**
     * Original pixel size of the value-frame drawable, the divisor that turns a wanted frame size
     * into scale factors; they stay 1 if the decoded bitmap has a zero dimension, which avoids
     * dividing by zero.
     */
    private int mDefaultFrameWidth = 1;
    private int mDefaultFrameHeight = 1;
    /**
     * Height of the band above the plot where the value frame is drawn; every plot Y coordinate is
     * offset by MARGIN_TOP plus this value.
     */
    private int CONTROL_PANEL_HEIGHT = 60;
    private int[] colorCurveLine;

    /**
     * Last touch position; its X is clamped to the curve and drives the indicator, while downX and
     * downY keep the press position for the drag-direction test.
     */
    private float moveXOfFirst, moveYOfFirst;
    private float downX, downY;
    /**
     * isDown tells onDraw to draw the indicator; isForceSlipLandscape keeps every gesture with
     * this view instead of letting vertical drags go to the parent.
     */
    private boolean isDown = false;
    private boolean canMove = true;
    private boolean isForceSlipLandscape = true;
    private int mShowType = COST;
    /**
     * Six Y-axis labels for 0 through 5 spacing steps, drawn from the baseline upward.
     */
    private String[] mYValue = new String[6];
    private float spacingOfY;
    private float spacingOfX;
    private RealTimeItemDataSet mDataSet;
    /**
     * Top of the scale, four spacing steps; calcY maps it to 80% of the plot height.
     */
    private long maxValue;
    private List<RealTimeItem> mItems;
    private List<PointF> points;
    private DecimalFormat df = new DecimalFormat("0.00");
    private DecimalFormat dfFor1Point = new DecimalFormat(("0.0"));
    private OnClickCurveListener mListener;
    /**
     * Item last reported to the listener, so a drag reports only when the item under the finger
     * changes.
     */
    private RealTimeItem mLastData = null;

    public interface OnClickCurveListener {
        void onClickDataPoint(RealTimeItem item, boolean show);
    }

    public RealTimeDataCurveView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public RealTimeDataCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public RealTimeDataCurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }

    /**
     * Builds the curve paint and the axis, grid and label paints from color resources, measures
     * sizes, and registers the view as its own touch listener so onTouch receives every touch.
     */
    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(px2dip(context, 3));

        edgePaint = new Paint();
        edgePaint.setAntiAlias(true);
        edgePaint.setStrokeWidth(1);
        edgePaint.setColor(getResources().getColor(R.color.color_C7C8D0));

        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStrokeWidth(1);
        middlePaint.setColor(getResources().getColor(R.color.color_EBEBED));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setColor(getResources().getColor(R.color.color_8C9398));
        initSize();
        setOnTouchListener(this);
    }

    /**
     * 初始化曲线相关的尺寸
     */
    private void initSize() {
        Resources res = context.getResources();
        TEXT_PADDING_RIGHT = res.getDimension(R.dimen.curve_text_padding_right);
        TEXT_PADDING_LEFT = res.getDimension(R.dimen.curve_text_padding_left);
        MARGIN_TOP = res.getDimension(R.dimen.curve_margin_top);
        TEXT_SIZE = res.getDimension(R.dimen.curve_font_size);
        VALUE_TEXT_SIZE = res.getDimension(R.dimen.curve_value_font_size);
        MARGIN_TO_RIGHT = res.getDimension(R.dimen.curve_margin_right);
        FRAME_PADDING_TOP = res.getDimension(R.dimen.curve_value_frame_padding_top);
        FRAME_EXTRA_PADDING_HORIZONTAL = res.getDimension(R.dimen.frame_extra_padding);

        // Measures sample labels at the axis text size: their height becomes TEXT_HEIGHT, and the
        // width of a short Y label plus both paddings becomes the left margin, so Y labels fit
        // left of the axis.
        this.textPaint.setTextSize(TEXT_SIZE);
        Rect bounds = new Rect();
        textPaint.getTextBounds("展现 1230", 0, 7, bounds);
        TEXT_HEIGHT = bounds.height();
        textPaint.getTextBounds("123万", 0, 4, bounds);
        this.MARGIN_TO_LEFT = bounds.width() + TEXT_PADDING_RIGHT + TEXT_PADDING_LEFT;
        // At the value text size the samples set the frame's text height and widths; textPaint is
        // left at this size until initDraw switches it back.
        textPaint.setTextSize(VALUE_TEXT_SIZE);
        textPaint.getTextBounds("展现 12345.00万", 0, 12, bounds);
        FRAME_TEXT_HEIGHT = bounds.height();
        FRAME_WIDTH = bounds.width();
        textPaint.getTextBounds("展现 2345", 0, 7, bounds);
        FRAME_SMALL_WIDTH = bounds.width();
    }

    /**
     * Fills the labels with multiples of the spacing: 100000 and over rounds to whole 万 units,
     * 10000 and over gets one decimal, smaller values stay plain. Example, spacing 25000: 0, 2.5万,
     * 5.0万, 7.5万, 10万, 13万 (12.5 rounds up).
     */
    private void calcYValue(long maxValue) {
        long cur = 0;
        for (int i = 0; i < mYValue.length; i++) {
            if (cur >= 100000) {
                mYValue[i] = Math.round(cur / 10000.0) + "万";
            } else if (cur >= 10000) {
                mYValue[i] = dfFor1Point.format(cur / 10000.0) + "万";
            } else {
                // With a spacing of 0 every step is 0, so only the bottom label shows 0 and the
                // others stay empty.
                if (cur == 0 && i != 0) {
                    mYValue[i] = "";
                } else {
                    mYValue[i] = cur + "";
                }
            }

            cur += maxValue;
        }
    }

    /**
     * Stores the data set and builds the points at once, so the chart size from setWindowsWH must
     * already be set.
     */
    public void initDatas(RealTimeItemDataSet dataList, int showType) {
        this.mDataSet = dataList;
        initPoints(showType);
    }

    /**
     * Any unknown type code falls back to the cost maximum.
     */
    private float getMaxValue(int showType) {
        if (showType == COST) {
            return mDataSet.getMaxCost();
        } else if (showType == CLICK) {
            return mDataSet.getMaxClick();
        } else if (showType == SHOW) {
            return mDataSet.getMaxShow();
        } else {
            return mDataSet.getMaxCost();
        }
    }

    /**
     * A null item or unknown type code gives 0, which calcY places on the baseline.
     */
    private float getItemValue(RealTimeItem item, int showType) {
        if (item != null) {
            if (showType == COST) {
                return item.getCost();
            } else if (showType == CLICK) {
                return item.getClick();
            } else if (showType == SHOW) {
                return item.getShow();
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    private void initPoints(int showType) {
        this.mShowType = showType;
        if (mDataSet == null)
            return;
        // 获取数据
        mItems = mDataSet.getDatas();
        long curMaxValue = (long) Math.ceil(getMaxValue(showType));

        // 计算值尺寸
        long spacing = curMaxValue / 4;
        if (curMaxValue % 4 > 0) {
            spacing += 1;
        }
        if (spacing > 100 && spacing % 100 > 0) {
            spacing = (spacing / 100 + 1) * 100;
        } else if (spacing > 10 && spacing % 10 > 0) {
            spacing = (spacing / 10 + 1) * 10;
        }
        maxValue = spacing * 4;
        calcYValue(spacing);

        // Five equal grid bands; since four steps map to 80% of the height, a value of k steps
        // lands exactly on grid line k.
        spacingOfY = mGradientHeight / 5;

        // With a single item the spacing is 0 and the point sits on the Y axis; otherwise the
        // items span from the left margin to the right margin.
        spacingOfX = mDataSet.getDatas().size() > 1
                ? (mGradientWidth - MARGIN_TO_LEFT - MARGIN_TO_RIGHT) / (mDataSet.getDatas().size() - 1) : 0;

        // The list is reused and cleared on each call, so old points never mix with new ones.
        if (points == null) {
            points = new ArrayList<PointF>();
        }

        points.clear();
        for (int i = 0; i < mItems.size(); i++) {
            // Screen Y grows downward, so the value's height is subtracted from the baseline below
            // the control band and top margin. Example: 1234 with maxValue 1600 rises 0.617 of the
            // plot height.
            float y = mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - calcY(getItemValue(mItems.get(i), showType));
            float x = MARGIN_TO_LEFT + (spacingOfX * i);
            PointF point = new PointF(x, y);
            points.add(point);
            LogUtil.I("initPoints", mItems.get(i).date + "|point.x:" + x + "|point.y:" + y);
        }
        invalidate();
    }

    /**
     * Expects three dash-separated parts and drops one leading zero from month and day, so month
     * 03 and day 05 give 3.5; any other shape yields an empty label.
     */
    private String formatDate(String date) {
        String[] strTime = date.split("-");
        if (strTime.length == 3) {
            String month = strTime[1];
            String day = strTime[2];
            if (month.startsWith("0")) {
                month = month.substring(1);
            }
            if (day.startsWith("0")) {
                day = day.substring(1);
            }
            return month + "." + day;
        }
        return "";
    }

    /**
     * Same split as formatDate but keeps only the month followed by the month character; other
     * shapes give an empty string.
     */
    private String getMonth(String date) {
        String[] strTime = date.split("-");
        if (strTime.length == 3) {
            String month = strTime[1];
            if (month.startsWith("0")) {
                month = month.substring(1);
            }
            return month + "月";
        }
        return "";
    }

    /**
     * Only items flagged as mark points get a vertical guide line and a date label; points and
     * mItems share indexes because initPoints builds one point per item.
     */
    private void drawXCoordinary(Canvas canvas, Paint linePaint, Paint paint) {
        if (mItems == null || points == null)
            return;
        for (int i = 0; i < mItems.size(); i++) {
            RealTimeItem item = mItems.get(i);
            if (item != null && item.isMarkPoint()) {
                PointF point = points.get(i);
                canvas.drawLine(point.x, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, point.x, MARGIN_TOP
                        + CONTROL_PANEL_HEIGHT, linePaint);

                String date;
                if (mDataSet.getType() == PERIOD_TYPE_WEEK || mDataSet.getType() == PERIOD_TYPE_MONTH)
                    date = "" + formatDate(item.date);
                else
                    date = "" + getMonth(item.date);
                // The first label is shifted left by a seventh of its width and the last by six
                // sevenths, keeping them inside the chart edges; others are centered on their
                // point.
                if (i == 0) {
                    canvas.drawText(date, point.x - paint.measureText(date) / 7.0f,
                            mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT + TEXT_HEIGHT + TEXT_PADDING_RIGHT
                                    + 1, paint);
                } else if (i == mItems.size() - 1) {
                    canvas.drawText(date, point.x - paint.measureText(date) / 7.0f * 6,
                            mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT + TEXT_HEIGHT + TEXT_PADDING_RIGHT
                                    + 1, paint);
                } else {
                    canvas.drawText(date, point.x - paint.measureText(date) / 2,
                            mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT + TEXT_HEIGHT + TEXT_PADDING_RIGHT
                                    + 1, paint);
                }
            }
        }
    }

    /**
     * Width and height are the whole view; the plot height is what remains after the bottom label
     * area, top margin and control band.
     */
    public void setImages(float width, float height) {
        circle = new Bitmap[3];
        circle[0] = BitmapFactory.decodeResource(getResources(), R.drawable.wangmeng_tendency_chart_cost_circle);
        circle[1] = BitmapFactory.decodeResource(getResources(), R.drawable.wangmeng_tendency_chart_click_circle);
        circle[2] = BitmapFactory.decodeResource(getResources(), R.drawable.wangmeng_tendency_chart_display_circle);

        Resources res = getResources();
        int[] shadowBgColors = {res.getColor(R.color.color_645AB7F9), res.getColor(R.color.color_64BBE27F),
                res.getColor(R.color.color_64FABCA8)};

        colorCurveLine = new int[3];
        colorCurveLine[0] = res.getColor(R.color.color_5AB7F9);
        colorCurveLine[1] = res.getColor(R.color.color_BBE27F);
        colorCurveLine[2] = res.getColor(R.color.color_FABCA8);

        shadowBg = new Bitmap[3];
        mGradientWidth = width;
        mGradientHeight = height - TEXT_HEIGHT - TEXT_PADDING_RIGHT * 2 - MARGIN_TOP - CONTROL_PANEL_HEIGHT;
        // Each shadow starts as a 1x1 bitmap of its color; scaleBmp takes scale factors, so it
        // ends up exactly plot width by plot height pixels.
        for (int i = 0; i < shadowBg.length; i++) {
            shadowBg[i] =
                    Bitmap.createBitmap(new int[]{shadowBgColors[i]}, 1, 1, Bitmap.Config.ARGB_8888);
            shadowBg[i] = scaleBmp(shadowBg[i], mGradientWidth, mGradientHeight);
        }

        mValueFrame = BitmapFactory.decodeResource(getResources(), R.drawable.current_day_num_bg);
        if (mValueFrame.getWidth() != 0 && mValueFrame.getHeight() != 0) {
            mDefaultFrameWidth = mValueFrame.getWidth();
            mDefaultFrameHeight = mValueFrame.getHeight();
        }
        // Factors that turn the drawable's own size into the measured text width by text height
        // plus top and bottom padding.
        mValueFrame = scaleBmp(mValueFrame, (FRAME_WIDTH) / mDefaultFrameWidth, (FRAME_TEXT_HEIGHT + 2
                * FRAME_PADDING_TOP)
                / mDefaultFrameHeight);
        mTrendLine = BitmapFactory.decodeResource(getResources(), R.drawable.current_day_line);
        int height1 = mTrendLine.getHeight();
        // The trend line is doubled in width and stretched to this height, reaching from under a
        // frame centered in the control band to near the baseline; the int division truncates half
        // the band gap.
        float y = mGradientHeight + MARGIN_TOP + (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight()) / 2;
        mTrendLine = scaleBmp(mTrendLine, 2, y / height1);
        mMovePoint = BitmapFactory.decodeResource(getResources(), R.drawable.current_day_point);
        mMovePoint = scaleBmp(mMovePoint, 0.8f, 0.8f);
    }

    /**
     * Clips the off-screen bitmap to the area under the curve and draws the current type's shadow
     * below the control band, so only that area is tinted; mShowType must be 0 to 2 to index
     * shadowBg.
     */
    private Bitmap creatBitmap(Paint paint, Path path, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.drawBitmap(shadowBg[mShowType], 0, MARGIN_TOP + CONTROL_PANEL_HEIGHT, paint);
        return bitmap;

    }

    /**
     * Returns the height above the baseline; with maxValue 0 every value sits on the baseline.
     */
    private float calcY(float yValue) {
        float valueY = 0;
        if (maxValue > 0) {
            // the largest value reaches 80% of the height
            valueY = (yValue / maxValue) * mGradientHeight * 0.8f;
        }
        return valueY;
    }

    /**
     * 初始化数据的渐变阴影
     *
     * @param canvas
     */
    private void initDraw(Canvas canvas) {
        // The path starts on the baseline at the Y axis, follows every point, drops to the
        // baseline under the last point and closes, outlining the area under the curve.
        Path path = new Path();
        path.moveTo(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT);
        PointF point = null;
        for (int i = 0; i < points.size(); i++) {
            point = points.get(i);
            path.lineTo(point.x, point.y);
        }
        if (point != null)
            path.lineTo(point.x, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT);
        path.lineTo(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT);
        path.close();

        // The bitmap covers the view from its top down to the baseline, so it is drawn at the
        // origin.
        Bitmap b = Bitmap.createBitmap((int) (mGradientWidth),
                (int) (mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT), Bitmap.Config.ARGB_8888);
        b = creatBitmap(paint, path, b);
        // Restores the axis label size, since initSize leaves textPaint at the value size.
        textPaint.setTextSize(TEXT_SIZE);
        canvas.drawLine(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, mGradientWidth
                - MARGIN_TO_RIGHT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, edgePaint);
        drawXCoordinary(canvas, middlePaint, textPaint);
        canvas.drawLine(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, MARGIN_TO_LEFT,
                MARGIN_TOP + CONTROL_PANEL_HEIGHT, edgePaint);
        // Five grid lines above the baseline; with the baseline they carry the six Y labels.
        for (int i = 1; i <= 5; i++) {
            canvas.drawLine(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - spacingOfY * i,
                    mGradientWidth - MARGIN_TO_RIGHT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - spacingOfY
                            * i, middlePaint);
        }

        for (int i = 0; i < mYValue.length; i++) {
            canvas.drawText(mYValue[i], MARGIN_TO_LEFT - textPaint.measureText(mYValue[i]) - TEXT_PADDING_RIGHT,
                    mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - spacingOfY * i, textPaint);
        }

        // The shaded area is drawn after the grid and labels, so it tints over the grid lines
        // beneath the curve.
        canvas.drawBitmap(b, 0, 0, paint);

        Paint line = new Paint();
        line.setColor(colorCurveLine[mShowType]);
        line.setAntiAlias(true);
        line.setStrokeWidth(3);

        PointF startPoint, endPoint;
        // Each pass draws the segment to the next point and a circle on its start if it is a mark
        // point; the loop stops before the last point, so that circle is drawn separately below.
        for (int i = 0; i < points.size(); i++) {
            startPoint = points.get(i);
            if (i + 1 == points.size()) {
                break;
            } else {
                endPoint = points.get(i + 1);
                canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, line);
                if (i < mItems.size() && mItems.get(i) != null && mItems.get(i).isMarkPoint()) {
                    canvas.drawBitmap(circle[mShowType], startPoint.x - circle[mShowType].getWidth() / 2, startPoint.y
                            - circle[mShowType].getHeight() / 2, line);
                }
            }
        }
        if (points.size() - 1 < mItems.size() && mItems.get(points.size() - 1) != null
                && mItems.get(points.size() - 1).isMarkPoint()) {
            startPoint = points.get(points.size() - 1);
            canvas.drawBitmap(circle[mShowType], startPoint.x - circle[mShowType].getWidth() / 2, startPoint.y
                    - circle[mShowType].getHeight() / 2, line);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Clears to the background color on every draw; the chart and indicator appear only once
     * initPoints has produced at least one point.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.color_F9F9F9));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        if (points != null && points.size() > 0 && mItems != null) {
            initDraw(canvas);
            if (isDown) {
                SinglePointTouch(canvas);
            }
        }
    }

    /**
     * Linear interpolation between the two points around moveX. Example: points (100,300) and
     * (200,200) with moveX 150 give 250. If no pair brackets moveX, as with a single point, the
     * plot height is returned.
     */
    private float getMoveY(float moveX) {
        float y = mGradientHeight;
        PointF current = null;
        PointF next = null;
        for (int i = 0; i < points.size() - 1; i++) {
            if (points.get(i).x <= moveX && points.get(i + 1).x >= moveX) {
                current = points.get(i);
                next = points.get(i + 1);
                break;
            }
        }
        if (current != null || next != null) {
            y = Math.abs((next.y - current.y) / (next.x - current.x) * (moveX - current.x) + current.y);
        }
        return y;
    }

    /**
     * 通过X坐标判断在点上
     */
    private RealTimeItem isInPoint(float moveX) {
        if (points == null || mItems == null) {
            return null;
        }
        // Returns null when there are no points or more points than items, so the caller skips the
        // value label.
        if (points.size() - 1 < 0 || points.size() - 1 >= mItems.size()) {
            return null;
        }
        // Defaults to the last item, so a finger at or past the last point selects it; otherwise
        // the item at the left end of the segment wins, e.g. points at 100 and 200 with moveX 190
        // select the first.
        RealTimeItem item = mItems.get(points.size() - 1);
        for (int i = 0; i < points.size() - 1; i++) {
            if (moveX >= points.get(i).x && moveX < points.get(i + 1).x) {
                item = mItems.get(i);
                break;
            }
        }
        return item;
    }

    /**
     * Clamps the stored touch X to the first and last point, then draws the trend line and moving
     * point, then the value frame and label for the item under it.
     */
    private void SinglePointTouch(Canvas canvas) {
        if (moveXOfFirst < points.get(0).x) {
            moveXOfFirst = points.get(0).x;
        }
        if (moveXOfFirst > points.get(points.size() - 1).x) {
            moveXOfFirst = points.get(points.size() - 1).x;
        }
        float moveX = moveXOfFirst;
        onPointMove(canvas, paint, moveX, isDown);
        RealTimeItem item = isInPoint(moveX);
        if (item == null) {
            return;
        }
        // The prefix depends on the type; the formatValue overload is chosen by each getter's
        // return type, and an unknown type leaves the label empty.
        String value = "";
        if (mShowType == COST) {
            value = "消费 " + formatValue(item.getCost());
        } else if (mShowType == CLICK) {
            value = "点击 " + formatValue(item.getClick());
        } else if (mShowType == SHOW) {
            value = "展现 " + formatValue(item.getShow());
        }

        paint.setTextSize(VALUE_TEXT_SIZE);
        paint.setColor(getResources().getColor(R.color.color_3A3E3F));
        // FRAME_WIDTH is overwritten with the measured label, so a later setImages sizes its frame
        // from the last label shown. The drawable is decoded afresh so scaling starts from the
        // size mDefaultFrameWidth and Height describe; FRAME_PADDING_TOP also serves as side
        // padding.
        FRAME_WIDTH = paint.measureText(value);
        mValueFrame = BitmapFactory.decodeResource(getResources(), R.drawable.current_day_num_bg);
        mValueFrame = scaleBmp(mValueFrame, (FRAME_WIDTH + FRAME_PADDING_TOP * 2) / mDefaultFrameWidth,
                (FRAME_TEXT_HEIGHT + FRAME_PADDING_TOP * 2) / mDefaultFrameHeight);
        // A frame that would run past the last point is right-aligned there, one that would run
        // past the first point is left-aligned there, and otherwise it is centered on the finger;
        // vertically it is centered in the control band.
        if (moveX + mValueFrame.getWidth() / 2 - points.get(points.size() - 1).x > 0) {
            // 放左侧
            canvas.drawBitmap(mValueFrame, points.get(points.size() - 1).x - mValueFrame.getWidth()
                            + FRAME_EXTRA_PADDING_HORIZONTAL, (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight()) / 2,
                    paint);
            canvas.drawText(
                    value,
                    points.get(points.size() - 1).x
                            - (mValueFrame.getWidth() + paint.measureText(value)) / 2.0f
                            + FRAME_EXTRA_PADDING_HORIZONTAL, (CONTROL_PANEL_HEIGHT + TEXT_HEIGHT) / 2, paint);
        } else if (moveX - mValueFrame.getWidth() / 2 - points.get(0).x < 0) {
            // 移动到第一个点，放右侧
            canvas.drawBitmap(mValueFrame, points.get(0).x - FRAME_EXTRA_PADDING_HORIZONTAL,
                    (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight()) / 2, paint);
            canvas.drawText(
                    value,
                    points.get(0).x + (mValueFrame.getWidth() - paint.measureText(value)) / 2.0f
                            - FRAME_EXTRA_PADDING_HORIZONTAL, (CONTROL_PANEL_HEIGHT + TEXT_HEIGHT) / 2, paint);
        } else {
            canvas.drawBitmap(mValueFrame, moveX - mValueFrame.getWidth() / 2,
                    (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight()) / 2, paint);
            canvas.drawText(value, moveX - paint.measureText(value) / 2.0f, (CONTROL_PANEL_HEIGHT + TEXT_HEIGHT) / 2,
                    paint);

        }

        // Reports only when the item differs by equals from the last reported one, so dragging
        // within one segment does not repeat the callback.
        if (item != null && !item.equals(mLastData)) {
            mLastData = item;
            notifyListener(mLastData, true);
        }
    }

    /**
     * Clamps by half the trend line width at the ends, draws the trend line hanging below the
     * frame, and centers the moving point on the curve height from getMoveY, using its width for
     * both offsets.
     */
    private void onPointMove(Canvas canvas, Paint paint, float moveX, boolean isDown) {
        if (canMove) {
            if (isDown) {
                if (moveX < this.MARGIN_TO_LEFT) {
                    moveX = this.MARGIN_TO_LEFT - mTrendLine.getWidth() / 2;
                }
                if (moveX > points.get(points.size() - 1).x) {
                    moveX = points.get(points.size() - 1).x - mTrendLine.getWidth() / 2;
                }
                float offsetY =
                        1 + FRAME_PADDING_TOP * (FRAME_TEXT_HEIGHT + 2 * FRAME_PADDING_TOP) / mDefaultFrameHeight;

                canvas.drawBitmap(mTrendLine, moveX - mTrendLine.getWidth() / 2,
                        (CONTROL_PANEL_HEIGHT + mValueFrame.getHeight()) / 2 - offsetY, paint);
                canvas.drawBitmap(mMovePoint, moveX - mMovePoint.getWidth() / 2, getMoveY(moveX)
                        - mMovePoint.getWidth() / 2, paint);
            }
        }

    }

    /**
     * Adds 0.5 before truncating to round to nearest: 7 dp at density 1.5 gives 10.5 + 0.5 = 11
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private String formatValue(long number) {
        return String.valueOf(number);
    }

    /**
     * Zero prints as 0 rather than 0.00; other values get two decimals.
     */
    private String formatValue(double number) {
        if (number == 0) {
            return String.valueOf(0);
        } else {
            return df.format(number);
        }
    }

    /**
     * Inverse with the same rounding: 3 px at density 2 gives 1.5 + 0.5 = 2; init uses it for the
     * curve paint's stroke width.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * newWidth and newHeight are scale factors for postScale, not pixel sizes. The source bitmap
     * is recycled, so callers replace their reference with the result, as every call here does.
     */
    public Bitmap scaleBmp(Bitmap bm, float newWidth, float newHeight) {

        // 得到图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();

        // 计算出这次要缩放的比例
        Matrix matrix = new Matrix();
        matrix.postScale(newWidth, newHeight);

        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return newbm;
    }

    /**
     * Rebuilds the scale and points from the stored data set for another metric; with no data set
     * it only stores the type.
     */
    public void changeShowType(int showType) {
        initPoints(showType);
    }

    private void notifyListener(RealTimeItem item, boolean b) {
        if (mListener != null)
            mListener.onClickDataPoint(item, b);
    }

    /**
     * Consumes every event and redraws. moveXOfFirst is updated on each move, while the drag test
     * compares against the down position.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moveXOfFirst = event.getX(0);
                moveYOfFirst = event.getY(0);
                downX = moveXOfFirst;
                downY = moveYOfFirst;
                // With isForceSlipLandscape set, a press starts tracking at once and stops parents
                // from intercepting; otherwise tracking waits for a move.
                if (isForceSlipLandscape) {
                    isDown = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float disX = Math.abs(event.getX(0) - downX);
                float disY = Math.abs(event.getY(0) - downY);
                // With forcing off, a drag over 15 px vertically and more than three times the
                // horizontal distance goes back to the parent: 5 px across and 20 down releases
                // it, 10 across and 20 down keeps it.
                if (!isForceSlipLandscape && disY > disX * 3 && disY > 15) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    isDown = true;
                    moveXOfFirst = event.getX(0);
                    moveYOfFirst = event.getY(0);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Release or cancel hides the indicator and clears mLastData so the next touch reports
            // again; the listener gets null with false.
            case MotionEvent.ACTION_CANCEL:
                isDown = false;
                mLastData = null;
                notifyListener(null, false);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        LogUtil.I(TAG, getMotionEventActionName(event.getAction()) + ": (" + moveXOfFirst + "," + moveYOfFirst + ")");
        invalidate();
        return true;
    }

    /**
     * Names only the four handled actions for the log; any other code prints the fallback.
     */
    private String getMotionEventActionName(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
        }
        return "Unkonwn";
    }

    /**
     * The listener gets the item under the finger with true whenever it changes, and null with
     * false on release or cancel.
     */
    public void setOnClickCurveListener(OnClickCurveListener l) {
        mListener = l;
    }

    /**
     * When false, vertical drags may go to the parent and a press alone does not show the
     * indicator.
     */
    public void setIsForceSlipLandscape(boolean isForceSlipLandscape) {
        this.isForceSlipLandscape = isForceSlipLandscape;
    }

    /**
     * Sets the control band height first, because setImages derives the plot height and trend line
     * length from it.
     */
    public void setWindowsWH(float w, float h, int minPanelHeight) {
        CONTROL_PANEL_HEIGHT = minPanelHeight;
        setImages(w, h);
    }
}
