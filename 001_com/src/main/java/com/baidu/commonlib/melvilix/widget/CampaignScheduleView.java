/*
 * Renders an hour-by-day schedule grid and turns the user's selections into ScheduleType runs.
 * There are two alternative tables: 24 rows by 7 columns, or 24 rows by 2 columns. Each cell is a
 * bare View whose Integer tag, 0 or 1, holds its state, with the background kept in step.
 * mIsSetByWeek picks the table that every touch handler, toggle and getSettingResult works on. A
 * tap toggles a cell, a row (tap in the time column) or a column (tap a header). Holding 800 ms
 * lets MyHandler start a drag that flips a rectangle from the pressed cell, with currentIndex
 * shared between onTouch, the hit test and MyHandler.
 */
package com.baidu.commonlib.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：按工作日设置和按周设置的计划表视图
 * 使用：1.new一个当前类
 *      2.通过setDefaultValue2WeekLayout()方法传入默认值
 *      3.通过setXXXAll()/resetXXX()方法操作表格
 *          (1)setXXXAll()方法调用后会点亮表格所有格子
 *          (2)resetXXX()方法在setXXXAll()方法调用后撤销全选：周表格恢复默认值，工作日表格全部清空
 *      4.通过setXXXLayout()方法切换当前表格，另一组标题和表格会隐藏
 *      5.通过getSettingResult()方法获取设置好的计划，默认返回未选中部分，inverse为true时返回选中部分
 */

public class CampaignScheduleView extends LinearLayout implements View.OnTouchListener {

    private static final String TAG = "CampaignScheduleView";

    /**
     * The what code of the delayed message that turns a held press into a drag selection;
     * ACTION_MOVE past the slop and every ACTION_UP remove it.
     */
    private static final int MSG_LONG_CLICK = 0x01;

    /**
     * Row count of both tables; the first array index of a cell is its hour, 0 to 23.
     */
    private static final int DAYLIY_HOURS = 24;
    /**
     * Column count of the work table; in getSettingResult column 0 stands for days 1 to 5 and
     * column 1 for days 6 and 7.
     */
    private static final int WORK_ROW = 2;
    /**
     * Column count of the week table; column i becomes weekDay i + 1 in getSettingResult.
     */
    private static final int WEEK_ROW = 7;

    /**
     * Set by MyHandler once the press has been held; while true, moves extend the drag rectangle
     * and ACTION_UP skips the tap toggle.
     */
    private boolean isLongClick = false;
    /**
     * Touch position at ACTION_DOWN, used to measure how far the finger has moved before the long
     * press fires.
     */
    private float clickX = 0, clickY = 0;
    /**
     * Cell where the drag started and one fixed corner of the drag rectangle; filled with set(),
     * so it never aliases currentIndex, which the hit test changes in place.
     */
    private Point originClickIndex = new Point(ERROR_INDEX);
    /**
     * Opposite corner of the rectangle already applied to the cells; handleMoveAction compares it
     * with the new corner so only changed cells flip.
     */
    private Point lastMarkIndex = new Point(ERROR_INDEX);
    /**
     * Result of the last hit test as (row, column); getCurrentTableItemIndex updates and returns
     * this same object.
     */
    private Point currentIndex = new Point(ERROR_INDEX);

    /**
     * Sentinel for no cell, compared with equals(). Being static it is initialized before any
     * instance field, so the copies above read (-1,-1) although declared later; code hands out
     * copies so the constant itself is never changed.
     */
    private static final Point ERROR_INDEX = new Point(-1, -1);

    public static final int WORK_DAY_STYLE = 0;
    public static final int WEEK_DAY_STYLE = 1;

    /*** 周表格的默认计划 */
    private List<ScheduleType> mDefaultSchedule;

    /**
     * Cells indexed [hour][column], filled by generateWorkBody.
     */
    private View[][] mWorkTable = new View[DAYLIY_HOURS][WORK_ROW]; // 24小时 * 2
    /**
     * Cells indexed [hour][column], filled by generateWeekBody.
     */
    private View[][] mWeekTable = new View[DAYLIY_HOURS][WEEK_ROW]; // 24小时 * 7

    /**
     * Touch targets of the two grids; event coordinates are relative to these, and the long-press
     * handler asks their ScrollView parent to stop intercepting.
     */
    private LinearLayout workTableLayout;
    private LinearLayout weekTableLayout;

    /**
     * Scroll containers shown or hidden by setWeekLayout and setWorkLayout.
     */
    private ScrollView mWorkBodyLayout;
    private ScrollView mWeekBodyLayout;

    private LinearLayout mWorkTitleLayout, mWeekTitleLayout;

    private Context mContext;

    /**
     * Header text resources, one per work column, paired by index with mWorkTitleDesc.
     */
    private int[] mWorkTitle = new int[]{
            R.string.sv_workday,
            R.string.sv_weekend
    };
    private int[] mWorkTitleDesc = new int[]{
            R.string.sv_workday_desc,
            R.string.sv_weekend_desc
    };
    /**
     * Header labels for the seven week columns; header index i is the column passed to
     * toggleColumnTag.
     */
    private int[] mWeekTitle = new int[]{
            R.string.sv_monday,
            R.string.sv_tuesday,
            R.string.sv_wednesday,
            R.string.sv_thursday,
            R.string.sv_friday,
            R.string.sv_saturday,
            R.string.sv_sunday
    };
    /**
     * Guards for the set-all and reset methods: a reset only runs after the matching set-all, and
     * a repeated set-all does nothing. Single-cell edits leave them unchanged.
     */
    private boolean mSetWorkAll = false;
    private boolean mSetWeekAll = false;

    /**
     * Selects the table that touch handling, toggles and getSettingResult operate on; starts true,
     * and initView also calls setWeekLayout.
     */
    private boolean mIsSetByWeek = true;

    /**
     * Sizes in pixels read from dimension resources by initSize, which must run before the
     * generate methods read them.
     */
    private float mClockFontSize = 0;
    private float mWorkFontSize = 0;

    private int mGridHeight = 0;
    private int mTitleHeight = 0;
    private int mClockWidth = 0;
    private int mLeftPadding = 0;

    /**
     * Converts pixels to sp with rounding: 30 px at scaledDensity 2.0 gives (int)(15 + 0.5) = 15
     * sp. The result goes to setTextSize with COMPLEX_UNIT_SP, so text lands near the original
     * pixel size.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /** 列表数据是否反转：为false时默认数据显示为未选中，为true时默认数据显示为选中 */
    private boolean inverse = false;

    /**
     * Order matters: initSize fills the pixel sizes that initView's builders read.
     */
    public CampaignScheduleView(Context context) {
        super(context);
        this.mContext = context;
        setSelfLayout();
        initSize();
        initView();
    }

    /**
     * inverse is set after initView, which works because only resetWeekValue and getSettingResult
     * read it; all cells start at tag 0 either way.
     */
    public CampaignScheduleView(Context context, boolean b) {
        super(context);
        this.mContext = context;
        setSelfLayout();
        initSize();
        initView();
        inverse = b;
    }

    /**
     * Used for XML inflation; setSelfLayout is not called here, so layout params and orientation
     * come from the inflater and defaults.
     */
    public CampaignScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initSize();
        initView();
    }

    /**
     * w and h may be pixel sizes or LayoutParams constants such as MATCH_PARENT.
     */
    private LinearLayout createLinearLayout(int Orientation, int w, int h){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LayoutParams(w, h));
        linearLayout.setOrientation(Orientation);

        return linearLayout;
    }

    /**
     * Builds the week grid: a ScrollView holding a horizontal layout with a TimeColumn, then a
     * vertical stack of 24 rows of 7 equally weighted cells, each mGridHeight high and tagged 0.
     * The touch listener sits on the inner layout, so event coordinates are in the scrolled
     * content's space, which is what getCurrentTableItemIndex expects.
     */
    private void generateWeekBody(){
        mWeekBodyLayout = new ScrollView(mContext, null);
        weekTableLayout = new LinearLayout(mContext);
        weekTableLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        weekTableLayout.setOrientation(HORIZONTAL);
        // Added first, so the cells start to its right; the hit test adds timeColumnWidth for this
        // reason.
        TimeColumn timeColumn = new TimeColumn(mContext);
        weekTableLayout.addView(timeColumn);
        LinearLayout table = new LinearLayout(mContext);
        table.setOrientation(VERTICAL);
        LayoutParams trParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < DAYLIY_HOURS; i++) {

            LinearLayout trLayout = new LinearLayout(mContext);
            LayoutParams rowParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            trLayout.setOrientation(HORIZONTAL);

            for (int j = 0; j < WEEK_ROW; j++) {
                mWeekTable[i][j] = new View(mContext);
                LayoutParams tdParams = new LayoutParams(LayoutParams.MATCH_PARENT, mGridHeight, 1.0f);
                mWeekTable[i][j].setBackgroundResource(R.drawable.grid_click_unselected_selector);
                // Tag 0 is the unselected state; getSettingResult parses these tags.
                mWeekTable[i][j].setTag(0);
                trLayout.addView(mWeekTable[i][j], tdParams);
            }

            table.addView(trLayout, rowParams);

        }
        weekTableLayout.addView(table, trParams);
        weekTableLayout.setOnTouchListener(this);

        mWeekBodyLayout.addView(weekTableLayout);

    }

    /**
     * Builds the week header: a clock cell of mClockWidth above the time column, then seven
     * weight-1 titles lined up with the seven grid columns. Each title's tag is its column index,
     * and a click toggles that column in whichever table is active.
     */
    private void generateWeekTitle(){
        mWeekTitleLayout = createLinearLayout(HORIZONTAL,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout clockTitleLayout = createLinearLayout(VERTICAL, mClockWidth, mTitleHeight);
        clockTitleLayout.setBackgroundResource(R.drawable.time_border);
        clockTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
        clockTitleLayout.setPadding(mLeftPadding, 0, 0, 0);

        TextView mClockTextView = new TextView(mContext);
        mClockTextView.setTextColor(Color.rgb(59, 60, 66));
        mClockTextView.setText(R.string.sv_time);
        mClockTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(mContext, mClockFontSize));

        clockTitleLayout.addView(mClockTextView);

        mWeekTitleLayout.addView(clockTitleLayout);
        for (int i = 0; i < mWeekTitle.length; i++) {
            LinearLayout titleLayout = new LinearLayout(mContext);
            titleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mTitleHeight, 1.0f));
            titleLayout.setGravity(Gravity.CENTER);
            titleLayout.setBackgroundResource(R.drawable.title_border);

            TextView mTextView = new TextView(mContext);
            mTextView.setText(mWeekTitle[i]);
            mTextView.setTextColor(Color.rgb(60, 61, 67));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(mContext, mWorkFontSize));

            titleLayout.addView(mTextView);
            titleLayout.setTag(i);
            titleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof Integer) {
                        toggleColumnTag((Integer) v.getTag());
                    }
                }
            });
            mWeekTitleLayout.addView(titleLayout);
        }
    }


    /**
     * Same structure as generateWeekBody, with two cells per hour row.
     */
    private void generateWorkBody(){
        mWorkBodyLayout = new ScrollView(mContext, null);
        workTableLayout = new LinearLayout(mContext);
        workTableLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        workTableLayout.setOrientation(HORIZONTAL);
        TimeColumn timeColumn = new TimeColumn(mContext);
        workTableLayout.addView(timeColumn);
        LinearLayout table = new LinearLayout(mContext);
        table.setOrientation(VERTICAL);
        LayoutParams trParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < DAYLIY_HOURS; i++) {

            LinearLayout trLayout = new LinearLayout(mContext);
            LayoutParams rowParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            trLayout.setOrientation(HORIZONTAL);

            for (int j = 0; j < WORK_ROW; j++) {
                mWorkTable[i][j] = new View(mContext);
                LayoutParams tdParams = new LayoutParams(LayoutParams.MATCH_PARENT, mGridHeight, 1.0f);
                mWorkTable[i][j].setBackgroundResource(R.drawable.grid_click_unselected_selector);
                mWorkTable[i][j].setTag(0);
                trLayout.addView(mWorkTable[i][j], tdParams);
            }

            table.addView(trLayout, rowParams);

        }
        workTableLayout.addView(table, trParams);
        workTableLayout.setOnTouchListener(this);

        mWorkBodyLayout.addView(workTableLayout);

    }


    /**
     * Same as generateWeekTitle but with two headers, each adding a smaller description line.
     */
    private void generateWorkTitle(){
        mWorkTitleLayout = createLinearLayout(HORIZONTAL,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout clockTitleLayout = createLinearLayout(VERTICAL, mClockWidth, mTitleHeight);
        clockTitleLayout.setBackgroundResource(R.drawable.time_border);
        clockTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
        clockTitleLayout.setPadding(mLeftPadding, 0, 0, 0);

        TextView mClockTextView = new TextView(mContext);
        mClockTextView.setTextColor(Color.rgb(59, 60, 66));
        mClockTextView.setText(R.string.sv_time);
        mClockTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(mContext, mClockFontSize));

        clockTitleLayout.addView(mClockTextView);

        mWorkTitleLayout.addView(clockTitleLayout);
        for (int i = 0; i < mWorkTitle.length; i++) {
            LinearLayout titleLayout = new LinearLayout(mContext);
            titleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mTitleHeight, 1.0f));
            titleLayout.setGravity(Gravity.CENTER);
            titleLayout.setBackgroundResource(R.drawable.title_border);

            TextView mTextView = new TextView(mContext);
            mTextView.setText(mWorkTitle[i]);
            mTextView.setTextColor(Color.rgb(60, 61, 67));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(mContext, mWorkFontSize));

            titleLayout.addView(mTextView);

            TextView mDescTextView = new TextView(mContext);
            mDescTextView.setText(mWorkTitleDesc[i]);
            mDescTextView.setTextColor(Color.rgb(107, 109, 110));
            mDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(mContext, mClockFontSize));
            LayoutParams tvParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Raw pixels, not a dimension resource.
            tvParams.leftMargin = 14;
            titleLayout.addView(mDescTextView, tvParams);

            titleLayout.setTag(i);
            titleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (v.getTag() instanceof Integer) {
                        toggleColumnTag((Integer) v.getTag());
                    }
                }
            });
            mWorkTitleLayout.addView(titleLayout);
        }
    }

    /**
     * Maps a touch point to (row, column) by scanning cells in row-major order and returning the
     * first whose right and bottom edges are both at or beyond the point. The right edge is the
     * cell's right within its row plus timeColumnWidth. The bottom is (i + 1) times the cell's
     * bottom within its row, its height. With 40 px rows, 50 px cells and timeColumnWidth 100,
     * x=160, y=90 skips rows 0 and 1 (bottoms 40, 80), skips column 0 of row 2 (right 150) and
     * returns (2, 1).
     */
    private Point getCurrentTableItemIndex(float x, float y) {
        ScrollView mBodyLayout = mIsSetByWeek ? mWeekBodyLayout : mWorkBodyLayout;
        View[][] mTable = mIsSetByWeek ? mWeekTable : mWorkTable;

        if (mBodyLayout != null && mTable != null && mTable.length != 0 && mTable[0].length != 0) {
            int tableLength = mTable.length;
            int tableColumn = mTable[0].length;
            for (int i = 0; i < tableLength; i++) {
                for (int j = 0; j < tableColumn; j++) {
                    if (mTable[i][j] != null) {
                        // 获取该元素右边界和下边界和点击点做比较
                        int thisRight = mTable[i][j].getRight() + timeColumnWidth;
                        int thisBottom = (i + 1) * (mTable[i][j].getBottom());
                        // A touch in the time column already passes at column 0, so the returned
                        // row is still usable by toggleRowTag.
                        if (thisRight >= x && thisBottom >= y) {
                            if (currentIndex == null) {
                                currentIndex = new Point();
                            }
                            // Changes and returns the shared currentIndex rather than a new Point;
                            // callers that keep a position copy it with set().
                            currentIndex.x = i;
                            currentIndex.y = j;
                            return currentIndex;
                        }
                    }
                }
            }
        } else {
            return new Point(ERROR_INDEX);
        }
        // Reached when no cell's right and bottom edges both reach the point, for example a touch
        // below the last row.
        return new Point(ERROR_INDEX);
    }

    /**
     * During a drag, the cells between originClickIndex and the finger form the selection
     * rectangle. Each move flips only cells inside exactly one of the old rectangle (to
     * lastMarkIndex) and the new one (to the current cell). Example: origin (2,1), last (4,1), now
     * (3,3). The old rectangle is rows 2-4 of column 1, the new one rows 2-3 of columns 1-3. So
     * (4,1) flips back, (2,2), (2,3), (3,2), (3,3) flip, and cells in both stay.
     */
    private void handleMoveAction(float x, float y) {
        // lastMarkIndex is ERROR_INDEX when the long press landed outside any cell, and then no
        // drag happens.
        if (isLongClick && !ERROR_INDEX.equals(lastMarkIndex)) {
            currentIndex = getCurrentTableItemIndex(x, y);
            // Moves that stay in the same cell or leave the grid change nothing, and lastMarkIndex
            // keeps its value.
            if (ERROR_INDEX.equals(currentIndex) || currentIndex.equals(lastMarkIndex)) {
                return;
            }
            View[][] mTable = mIsSetByWeek ? mWeekTable : mWorkTable;
            if (mTable != null && mTable.length != 0 && mTable[0].length != 0) {
                // Minimum and maximum corners of the old and new rectangles.
                Point start1 = createPoint(originClickIndex, lastMarkIndex, true);
                Point start2 = createPoint(originClickIndex, currentIndex, true);

                Point end1 = createPoint(originClickIndex, lastMarkIndex, false);
                Point end2 = createPoint(originClickIndex, currentIndex, false);

                Point temp = new Point();
                int tableLength = mTable.length;
                int tableColumn = mTable[0].length;
                for (int i = 0; i < tableLength; i++) {
                    for (int j = 0; j < tableColumn; j++) {
                        temp.x = i;
                        temp.y = j;
                        if(isInArea(temp, start1, end1) != isInArea(temp, start2, end2)) {
                            toggleItemTag(mTable[i][j]);
                        }
                    }
                }

                // Copied with set() because currentIndex is the hit test's reused object.
                lastMarkIndex.set(currentIndex.x, currentIndex.y);
            }
        }
    }


    /**
     * Inclusive on all four sides; start must hold the minimum corner and end the maximum, as
     * createPoint supplies.
     */
    private boolean isInArea(Point p, Point start, Point end) {
        int startX = start.x;
        int endX = end.x;
        int startY = start.y;
        int endY = end.y;
        return p.x >= startX && p.x <= endX && p.y >= startY && p.y <= endY;
    }

    /**
     * getDimension returns device pixels; the int casts truncate them.
     */
    private void initSize() {
        Resources mResources = getResources();
        mClockFontSize = mResources.getDimension(R.dimen.clock_font_size);
        mWorkFontSize = mResources.getDimension(R.dimen.work_title_font_size);

        mGridHeight = (int) mResources.getDimension(R.dimen.grid_height);
        mTitleHeight = (int) mResources.getDimension(R.dimen.schedule_title_height);
        mClockWidth = (int) mResources.getDimension(R.dimen.clock_width);
        mLeftPadding = (int) mResources.getDimension(R.dimen.left_padding);

    }

    /**
     * timeColumnWidth comes from the same dimension as mClockWidth. The four parts are added in
     * the order work title, work body, week title, week body. setWeekLayout then leaves only the
     * week pair visible.
     */
    private void initView() {

        timeColumnWidth = getResources().getDimensionPixelSize(R.dimen.clock_width);

        generateWorkTitle();
        generateWorkBody();
        generateWeekTitle();
        generateWeekBody();

        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams bodyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        addView(mWorkTitleLayout, titleParams);
        addView(mWorkBodyLayout, bodyParams);
        addView(mWeekTitleLayout, titleParams);
        addView(mWeekBodyLayout, bodyParams);

        setWeekLayout();
    }

    /** 在setWeekAll()之后将周表格恢复为默认值 */
    public void resetWeek() {
        if (mSetWeekAll) {
            mSetWeekAll = false;

            // Restores the default schedule from mDefaultSchedule rather than clearing, so edits
            // made after setWeekAll are replaced.
            resetWeekValue();
        }
    }

    /**
     * Undoes setWorkAll by clearing every work cell to 0, since the work table has no default
     * schedule. It does nothing unless setWorkAll ran since the last reset.
     */
    public void resetWork() {
        if (mSetWorkAll) {
            mSetWorkAll = false;
            for (int i = 0; i < mWorkTable.length; i++) {
                for (int j = 0; j < mWorkTable[i].length; j++) {
                    // Uses the plain background drawable, not the click selector used by taps;
                    // getSettingResult reads only the tag.
                    mWorkTable[i][j].setBackgroundResource(R.drawable.grid_unselected_bg);
                    mWorkTable[i][j].setTag(0);
                }
            }
        }
    }

    /**
     * Marks every week cell as 1 with the plain selected drawable; only the first call after a
     * reset has any effect.
     */
    public void setWeekAll() {
        if (!mSetWeekAll) {
            mSetWeekAll = true;
            for (int i = 0; i < mWeekTable.length; i++) {
                for (int j = 0; j < mWeekTable[i].length; j++) {
                    mWeekTable[i][j].setBackgroundResource(R.drawable.grid_selected_bg);
                    mWeekTable[i][j].setTag(1);
                }
            }
        }
    }

    /**
     * Same as setWeekAll, for the two work columns.
     */
    public void setWorkAll() {
        if (!mSetWorkAll) {
            mSetWorkAll = true;
            for (int i = 0; i < mWorkTable.length; i++) {
                for (int j = 0; j < mWorkTable[i].length; j++) {
                    mWorkTable[i][j].setBackgroundResource(R.drawable.grid_selected_bg);
                    mWorkTable[i][j].setTag(1);
                }
            }
        }
    }

    /**
     * Only visibility and mIsSetByWeek change; the hidden table keeps its cell states, and
     * getSettingResult reports whichever table is shown.
     */
    public void setWeekLayout() {
        mIsSetByWeek = true;
        mWeekTitleLayout.setVisibility(View.VISIBLE);
        mWeekBodyLayout.setVisibility(View.VISIBLE);
        mWorkTitleLayout.setVisibility(View.GONE);
        mWorkBodyLayout.setVisibility(View.GONE);
    }

    public void setWorkLayout() {
        mIsSetByWeek = false;
        mWeekTitleLayout.setVisibility(View.GONE);
        mWeekBodyLayout.setVisibility(View.GONE);
        mWorkTitleLayout.setVisibility(View.VISIBLE);
        mWorkBodyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Width in pixels of the time column; touches with x below it count as row taps, and the hit
     * test adds it to cell right edges.
     */
    private int timeColumnWidth = 0;

    /**
     * Sets a cell's state and the matching click-selector background; the row and column toggles
     * use it so the whole line ends uniform.
     */
    private void setItemTag(View v, int flag) {
        if (v == null) {
            return;
        }
        v.setTag(flag);
        if (flag == 0) {
            v.setBackgroundResource(R.drawable.grid_click_unselected_selector);
        } else {
            v.setBackgroundResource(R.drawable.grid_click_selected_selector);
        }
    }

    /**
     * Rejects ERROR_INDEX and indexes past the active table's bounds before flipping the cell at
     * (row, column).
     */
    private void toggleItemTag(Point index) {
        if (index == null || ERROR_INDEX.equals(index)) {
            return;
        }
        View[][] mTable = mIsSetByWeek ? mWeekTable : mWorkTable;

        if (mTable != null && mTable.length > 0 && mTable.length > index.x && mTable[index.x].length > index.y) {
            toggleItemTag(mTable[index.x][index.y]);
        }

    }

    /**
     * Flips 0 to 1 and any other Integer to 0; a cell whose tag is not an Integer is left as it
     * is.
     */
    private void toggleItemTag(View v) {
        if (v == null) {
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        if ((Integer) tag == 0) {
            v.setTag(1);
            v.setBackgroundResource(R.drawable.grid_click_selected_selector);
        } else {
            v.setTag(0);
            v.setBackgroundResource(R.drawable.grid_click_unselected_selector);
        }
    }

    /**
     * Header click: if any cell in the column is not 1, the whole column becomes 1; otherwise
     * every cell becomes 0. For example, 23 selected and 1 unselected gives 24 selected, and a
     * fully selected column is cleared.
     */
    private void toggleColumnTag(int colum) {
        if (colum < 0) {
            return;
        }
        View[][] mTable = mIsSetByWeek ? mWeekTable : mWorkTable;

        // Only mTable[0] is checked for the column bound; all rows are built with the same length.
        if (mTable != null && mTable.length > 0 && mTable[0].length > colum) {
            boolean have0 = false;
            for (View[] columView : mTable) {
                if (columView != null && columView[colum] != null) {
                    Object tag = columView[colum].getTag();
                    if ((tag instanceof Integer) && (Integer) tag != 1) {
                        have0 = true;
                        break;
                    }
                }
            }
            for (View[] columView : mTable) {
                if (columView != null) {
                    setItemTag(columView[colum], have0 ? 1 : 0);
                }
            }
        }
    }

    /**
     * Time-column tap: the same rule as toggleColumnTag applied along the hour row, so a partly
     * filled row fills and a full one clears.
     */
    private void toggleRowTag(int row) {
        if (row < 0) {
            return;
        }
        View[][] mTable = mIsSetByWeek ? mWeekTable : mWorkTable;

        if (mTable == null || mTable.length <= row || mTable[row] == null) {
            return;
        }
        View[] rows = mTable[row];
        if (rows == null) {
            return;
        }

        boolean have0 = false;
        for (View view : rows) {
            if (view != null) {
                Object tag = view.getTag();
                if ((tag instanceof Integer) && (Integer) tag != 1) {
                    have0 = true;
                    break;
                }
            }
        }
        for (View view : rows) {
            setItemTag(view, have0 ? 1 : 0);
        }
    }

    /**
     * Fills the parent and stacks titles and bodies vertically; only the two constructors that
     * take a bare Context call it.
     */
    private void setSelfLayout() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        setOrientation(VERTICAL);
    }

    /** 获取设定好的计划表，每段连续的未选中(inverse为true时为选中)格子对应一条计划 */
    public List<ScheduleType> getSettingResult() {
        // Each column is scanned from hour 0 to 23. A run of state 0 opens at begin, and size
        // tracks its last hour. The first 1 after the run closes it with an exclusive endHour of
        // size + 1. Week column i gives weekDay i + 1. Example with inverse false: column 2 with
        // hours 9-11 at 0 and the rest at 1 yields one entry with start 9, end 12, weekDay 3.
        List<ScheduleType> result = new ArrayList<>();
        if(mIsSetByWeek) {
            for (int i = 0; i < mWeekTable[0].length; i++) {
                int size = -1, begin = -1;
                for (int j = 0; j < mWeekTable.length; j++) {
                    int state;
                    // String.valueOf then parseInt reads Integer tags; any other tag text throws
                    // and is handled below.
                    try{
                        state = Integer.parseInt(String.valueOf(mWeekTable[j][i].getTag()));
                    }catch (NumberFormatException e){
                        // The unreadable cell is taken as state 0 before the inverse flip, and any
                        // open run is dropped.
                        LogUtil.E("CampaignScheduleView", "TAG转换出错");
                        state = 0;
                        size = -1;
                        begin = -1;
                    }

                    // With inverse, 1 - state makes the selected cells (1) the ones collected.
                    state = inverse ? 1 - state : state;
                    if (state == 0) {
                        if (size == -1) {
                            begin = j;
                        }
                        size = j;
                    } else if (state == 1 && size != -1) {
                        ScheduleType scheduleType = new ScheduleType();
                        scheduleType.startHour = begin;
                        scheduleType.endHour = size + 1;
                        scheduleType.weekDay = i + 1;

                        result.add(scheduleType);
                        size = -1;
                        begin = -1;
                    }
                }


                // A run reaching hour 23 has no closing cell, so it is emitted here with endHour
                // 24.
                if (size != -1) {
                    ScheduleType scheduleType = new ScheduleType();
                    scheduleType.startHour = begin;
                    scheduleType.endHour = size + 1;
                    scheduleType.weekDay = i + 1;

                    result.add(scheduleType);
                }
            }
        }else {
            for (int i = 0; i < mWorkTable[0].length; i++) {
                int size = -1, begin = -1;
                for (int j = 0; j < mWorkTable.length; j++) {
                    int state;
                    try{
                        state = Integer.parseInt(String.valueOf(mWorkTable[j][i].getTag()));
                    }catch (NumberFormatException e){
                        LogUtil.E("CampaignScheduleView", "TAG转换出错");
                        state = 0;
                        size = -1;
                        begin = -1;
                    }

                    state = inverse ? 1 - state : state;
                    if (state == 0) {
                        if (size == -1) {
                            begin = j;
                        }
                        size = j;
                    } else if (state == 1 && size != -1) {
                        // Work column 0 expands each run into days 1 to 5, and column 1 into days
                        // 6 and 7, so one run gives five or two entries.
                        if (i == 0) {
                            for (int k = 1; k <= 5; k++) {
                                ScheduleType scheduleType = new ScheduleType();
                                scheduleType.startHour = begin;
                                scheduleType.endHour = size + 1;
                                scheduleType.weekDay = k;

                                result.add(scheduleType);
                            }
                        } else {
                            for (int k = 6; k <= 7; k++) {
                                ScheduleType scheduleType = new ScheduleType();
                                scheduleType.startHour = begin;
                                scheduleType.endHour = size + 1;
                                scheduleType.weekDay = k;

                                result.add(scheduleType);
                            }
                        }
                        size = -1;
                        begin = -1;
                    }
                }

                // Same trailing-run handling as the week branch, again expanded to days 1-5 or
                // 6-7.
                if (size != -1) {
                    if (i == 0) {
                        for (int j = 1; j <= 5; j++) {
                            ScheduleType scheduleType = new ScheduleType();
                            scheduleType.startHour = begin;
                            scheduleType.endHour = size + 1;
                            scheduleType.weekDay = j;

                            result.add(scheduleType);
                        }
                    } else {
                        for (int j = 6; j <= 7; j++) {
                            ScheduleType scheduleType = new ScheduleType();
                            scheduleType.startHour = begin;
                            scheduleType.endHour = size + 1;
                            scheduleType.weekDay = j;

                            result.add(scheduleType);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the minimum corner of two (row, column) points when b is true and the maximum corner
     * when false; (4,1) and (2,3) give (2,1) and (4,3). A null argument yields an ERROR_INDEX
     * copy.
     */
    private Point createPoint(Point start, Point end, boolean b) {
        if (start != null && end != null) {
            if (b) {
                return new Point(start.x >= end.x ? end.x : start.x, start.y >= end.y ? end.y : start.y);
            } else {
                return new Point(start.x <= end.x ? end.x : start.x, start.y <= end.y ? end.y : start.y);
            }
        } else {
            return new Point(ERROR_INDEX);
        }
    }

    /*** 重置默认周表格 */
    private void resetWeekValue() {
        // Fills every cell with the background state (1 when inverse is false, 0 when true), then
        // gives each default hour range the opposite state, so the defaults come back out of
        // getSettingResult unchanged. An entry is skipped unless endHour > startHour, weekDay is
        // 1..7, startHour is 0..23 and endHour is 1..24. Start 9, end 12, weekDay 3 sets rows 9,
        // 10 and 11 of column 2.
        for (int i = 0; i < mWeekTable.length; i++) {
            for (int j = 0; j < mWeekTable[i].length; j++) {
                if (inverse) {
                    mWeekTable[i][j].setBackgroundResource(R.drawable.grid_unselected_bg);
                    mWeekTable[i][j].setTag(0);
                } else {
                    mWeekTable[i][j].setBackgroundResource(R.drawable.grid_selected_bg);
                    mWeekTable[i][j].setTag(1);
                }
            }
        }
        if (mDefaultSchedule != null && mDefaultSchedule.size() > 0) {
            for (int i = 0; i < mDefaultSchedule.size(); i++) {
                int beginHour = (int) mDefaultSchedule.get(i).startHour;
                int endHour = (int) mDefaultSchedule.get(i).endHour;

                if (endHour > beginHour) {
                    int day = mDefaultSchedule.get(i).weekDay - 1;
                    if (day >= 0 && day < mWeekTable[0].length) {
                        if (endHour < 1 || endHour > 24 || beginHour < 0 || beginHour > 23) {
                            continue;
                        }
                        for (int k = beginHour; k < endHour; k++) {
                            if (inverse) {
                                mWeekTable[k][day].setBackgroundResource(R.drawable.grid_selected_bg);
                                mWeekTable[k][day].setTag(1);
                            } else {
                                mWeekTable[k][day].setBackgroundResource(R.drawable.grid_unselected_bg);
                                mWeekTable[k][day].setTag(0);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Keeps the list for later resetWeek calls and applies it at once, leaving mSetWeekAll
     * untouched; a null or empty list leaves every week cell in the background state.
     */
    public void setDefaultValue2WeekLayout(List<ScheduleType> defaultValue) {
        mDefaultSchedule = defaultValue;
        resetWeekValue();
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the view and runs the long-press callback there.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Returns true so the table layout receives the whole gesture: down schedules the long press,
     * and an up without one is a tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickX = event.getX();
                clickY = event.getY();
                // Lets the ScrollView intercept, so a plain swipe still scrolls until a long press
                // claims the gesture.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // Hit-tested once at down time; both the ACTION_UP tap and the long-press handler
                // act on this cell.
                currentIndex = getCurrentTableItemIndex(event.getX(), event.getY());
                handler.sendEmptyMessageDelayed(MSG_LONG_CLICK, 800);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - clickX;
                float moveY = event.getY() - clickY;
                handleMoveAction(event.getX(), event.getY());

                // Moving farther than a fifth of the grid height (integer division, so 40 px rows
                // give 8 px) cancels a pending long press. Once the drag has started, this removal
                // has no effect.
                if (Math.sqrt(moveX * moveX + moveY * moveY) > mGridHeight / 5) {
                    handler.removeMessages(MSG_LONG_CLICK);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isLongClick) {
                    // x is relative to the table layout, so values below timeColumnWidth fall in
                    // the time column and toggle the whole hour row.
                    if (event.getX() < timeColumnWidth) {
                        toggleRowTag(currentIndex != null ? currentIndex.x : -1);
                    } else {
                        toggleItemTag(currentIndex);
                    }
                }
                isLongClick = false;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                handler.removeMessages(MSG_LONG_CLICK);
                break;
            // Other actions, such as ACTION_CANCEL, end any drag without a tap toggle.
            default:
                isLongClick = false;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                handler.removeMessages(MSG_LONG_CLICK);
                break;
        }

        invalidate();
        return true;
    }

    /**
     * Runs the delayed long press on the handler's thread; the private constructor means only the
     * enclosing view creates it.
     */
    public class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LONG_CLICK:
                    // The active table's parent is its ScrollView, which is told to stop
                    // intercepting so the finger drags a selection instead of scrolling.
                    View mView = (mIsSetByWeek ? weekTableLayout : workTableLayout);
                    if (mView != null) {
                        mView.getParent().requestDisallowInterceptTouchEvent(true);
                        isLongClick = true;
                        // Flips the pressed cell at once; it lies in every drag rectangle, so it
                        // keeps this state through the drag.
                        toggleItemTag(currentIndex);

                        // set() copies the coordinates, so later hit tests that change
                        // currentIndex in place don't move these corners. If the press was outside
                        // the grid they become ERROR_INDEX, and handleMoveAction then does
                        // nothing.
                        originClickIndex.set(currentIndex.x, currentIndex.y);
                        lastMarkIndex.set(currentIndex.x, currentIndex.y);

                        //震动
                        try {
                            Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(50);
                        }catch (Exception e){
                            // Any exception from the vibrator is logged, and the drag continues.
                            LogUtil.D(TAG, "Vibrator error!", e);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
