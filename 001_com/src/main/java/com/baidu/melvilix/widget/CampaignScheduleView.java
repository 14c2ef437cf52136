/*
 * Builds a touch-driven grid of 24 hour rows by day columns for picking time slots, in two modes:
 * a seven-column week table and a two-column workday/weekend table, with only the one chosen by
 * mIsSetByWeek visible. Each cell is a plain View whose Integer tag (0 or 1) holds its state, and
 * its background mirrors that state. Taps, header clicks, time-column taps and long-press drags
 * all change these tags. A long press arrives through MyHandler after 800 ms; from then on, finger
 * moves flip the cells that enter or leave the rectangle spanned from the pressed cell.
 * setDefaultValue2WeekLayout paints a schedule into the week table, and getSettingResult reads the
 * visible table's tags back as hour ranges, with inverse choosing which tag state counts.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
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

import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells are held in two [hour][column] arrays and are also laid out as nested LinearLayouts. Every
 * read and write of state goes through the arrays. Both tables live in the same instance, so
 * switching modes keeps each table's marks.
 */
public class CampaignScheduleView extends LinearLayout implements View.OnTouchListener {


    /**
     * 顶部星期按钮的个数
     */
    private static final int WEEK_ROW = 7;

    /**
     * 顶部工作日按钮的个数
     */
    private static final int WORK_ROW = 2;

    /**
     * LOG标签
     */
    private static final String TAG = "CampaignScheduleView";

    // 工作日按钮模式
    public static final int WORK_DAY_STYLE = 0;
    // 周更模式
    public static final int WEEK_DAY_STYLE = 1;

    /**
     * What value of the delayed message posted on ACTION_DOWN; its arrival turns the gesture into
     * a drag-select.
     */
    private static final int MSG_LONG_CLICK = 1; // 长按处理
    /**
     * Row i is hour i; column 0 is workdays and column 1 is the weekend. Each cell's tag is
     * Integer 0 or 1. DAYLIY_HOURS can be used here before its declaration because it is a
     * compile-time constant.
     */
    private View[][] mWorkTable = new View[DAYLIY_HOURS][WORK_ROW];
    /**
     * Same layout as mWorkTable but with seven columns; column j stands for weekday j+1 in
     * getSettingResult and resetWeekValue.
     */
    private View[][] mWeekTable = new View[DAYLIY_HOURS][WEEK_ROW];
    /**
     * Its length sets the number of header buttons. Each button's tag is its index, which
     * toggleColumnTag takes as a column of mWorkTable, so its length has to match WORK_ROW.
     */
    private int[] mWorkTitle = new int[]{R.string.sv_workday,
            R.string.sv_weekend};
    /**
     * Paired by index with mWorkTitle, giving the smaller second line of each header button.
     */
    private int[] mWorkTitleDesc = new int[]{
            R.string.sv_workday_desc, R.string.sv_weekend_desc};

    /**
     * Seven entries matched to the WEEK_ROW columns, Monday first, which agrees with weekday 1
     * mapping to column 0.
     */
    private int[] mWeekTitle = new int[]{R.string.sv_monday,
            R.string.sv_tuesday, R.string.sv_wednesday, R.string.sv_thursday,
            R.string.sv_friday, R.string.sv_saturday, R.string.sv_sunday};
    private static final int DAYLIY_HOURS = 24;// 一天24小时
    /**
     * Sentinel for no cell. The index fields below and the misses of getCurrentTableItemIndex use
     * copies, so calling set on them leaves this shared value unchanged.
     */
    private static final Point ERROR_INDEX = new Point(-1, -1);// 初始值
    private Context mContext;
    private ScrollView mWorkBodyLayout;
    private LinearLayout mWorkTitleLayout;
    /**
     * 周更层
     */
    private ScrollView mWeekBodyLayout;
    private LinearLayout mWeekTitleLayout;
    /**
     * 是否已全选
     */
    private boolean mSetWorkAll = false;
    /**
     * Guard used only by setWeekAll and resetWeek; taps and drags update neither this nor
     * mSetWorkAll.
     */
    private boolean mSetWeekAll = false;
    /**
     * 当前设置的是按工作日和还是周更(默认是周更)
     */
    private boolean mIsSetByWeek = true;
    /**
     * 字体大小
     */
    private float mClockFontSize = 0;
    private float mWorkFontSize = 0;
    /**
     * Pixel height of one cell. It is also the basis of the hit-test row bottoms and of the move
     * distance that cancels a pending long press.
     */
    private int mGridHeight = 0;
    private int mTitleHeight = 0;
    private int mClockWidth = 0;
    private int mLeftPadding = 0;

    /**
     * 时间列的长度
     */
    private int timeColumnWidth = 0;
    /**
     * false:表示正向状态,未选中的时段作为结果返回。
     * true：表示反向状态,选中状态取反后再计算结果。
     */
    private boolean inverse = false;
    /**
     * Direct parents of the time column and the hour rows. The touch listener is set on them,
     * MyHandler reads them, and their parents are the two ScrollViews.
     */
    private LinearLayout workTableLayout;
    private LinearLayout weekTableLayout;

    /**
     * 默认的周更值
     */
    private List<ScheduleType> mDefaultSchedule;
    /**
     * Set true by MyHandler when the long press fires. While it is true, moves drag-select and
     * ACTION_UP skips the tap toggle.
     */
    private boolean isLongClick = false;
    /**
     * Pointer position at ACTION_DOWN, relative to the touched table layout; used to measure how
     * far the finger has moved.
     */
    private float clickX = 0;
    private float clickY = 0;
    /**
     * Cell where the long press fired; one fixed corner of the drag rectangle.
     */
    private Point originClickIndex = new Point(ERROR_INDEX);
    /**
     * Cell the previous drag step ended on; the other corner of the rectangle already applied.
     */
    private Point lastMarkIndex = new Point(ERROR_INDEX);
    /**
     * Last hit-tested cell. getCurrentTableItemIndex writes into this object and returns it, so
     * the field and the returned point are often the same instance.
     */
    private Point currentIndex = new Point(ERROR_INDEX);
    /**
     * Created with the field, so it binds to the Looper of the thread constructing the view; that
     * is where the long-press message is handled.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Builds both tables and shows week mode; inverse stays false.
     */
    public CampaignScheduleView(Context context) {
        super(context);
        mContext = context;
        setSelfLayout();
        initSize();
        initView();
    }

    /**
     * Unlike the other constructors, this one skips setSelfLayout, so size and orientation come
     * from the inflating layout's attributes.
     */
    public CampaignScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initSize();
        initView();
    }

    /**
     * 类的构造方法
     *
     * @param context 上下文环境
     * @param inverse 是否反转显示的，true:反转，false:正常显示
     */
    public CampaignScheduleView(Context context, boolean inverse) {
        super(context);
        mContext = context;
        setSelfLayout();
        initSize();
        initView();
        // Assigned after initView, which does not read it, so every cell still starts at tag 0.
        // The flag only changes later reads in getSettingResult and the painting in
        // resetWeekValue.
        this.inverse = inverse;
    }

    /**
     * Reads the dimension resources in pixels; the casts to int drop the fraction.
     */
    private void initSize() {
        Resources res = getResources();
        mClockFontSize = res.getDimension(R.dimen.clock_font_size);
        mWorkFontSize = res.getDimension(R.dimen.work_title_font_size);
        mGridHeight = (int) res.getDimension(R.dimen.grid_height);
        mTitleHeight = (int) res.getDimension(R.dimen.schedule_title_height);
        mClockWidth = (int) res.getDimension(R.dimen.clock_width);
        mLeftPadding = (int) res.getDimension(R.dimen.left_padding);
    }

    /**
     * Fills the parent and stacks the title and body layouts from top to bottom.
     */
    private void setSelfLayout() {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private void initView() {
        // Pixel offset added to cell right edges in hit-testing, and the x bound below which a tap
        // toggles a whole hour row.
        timeColumnWidth = getResources().getDimensionPixelSize(R.dimen.clock_width);
        generateWorkTitle();// 标题层
        generateWorkBody(); // 表格
        generateWeekTitle();
        generateWeekBody();
        // Title rows keep their natural height, while each body gets weight 1 and so takes the
        // height left over under its title.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        this.addView(mWorkTitleLayout, params);
        this.addView(mWorkBodyLayout, params2);
        this.addView(mWeekTitleLayout, params);
        this.addView(mWeekBodyLayout, params2);
        // Week mode is shown first, matching the default of mIsSetByWeek.
        setWeekLayout();
    }

    /**
     * 工作日时的标题层
     */
    private void generateWorkTitle() {
        // Header row: a fixed-width label cell above the time column, then one weighted button per
        // entry of mWorkTitle.
        mWorkTitleLayout = createLinearLayout(LinearLayout.HORIZONTAL,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout clock = createLinearLayout(LinearLayout.VERTICAL,
                mClockWidth, mTitleHeight);
        clock.setBackgroundResource(R.drawable.time_border);
        clock.setGravity(Gravity.CENTER_VERTICAL);
        clock.setPadding(mLeftPadding, 0, 0, 0);
        TextView clocktime = new TextView(mContext);
        clocktime.setTextColor(0xFF3B3C42);
        clocktime.setText(R.string.sv_time);
        // Font sizes are held in pixels, so they are converted to sp before being passed with
        // COMPLEX_UNIT_SP.
        clocktime.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                px2sp(mContext, mClockFontSize));
        clock.addView(clocktime);
        mWorkTitleLayout.addView(clock);
        for (int i = 0; i < mWorkTitle.length; i++) {
            LinearLayout titleLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight, 1);
            titleLayout.setLayoutParams(titleParams);
            titleLayout.setGravity(Gravity.CENTER);
            titleLayout.setBackgroundResource(R.drawable.title_border);
            TextView title = new TextView(mContext);
            title.setText(mWorkTitle[i]);
            title.setTextColor(0xFF3C3D43);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    px2sp(mContext, mWorkFontSize));
            titleLayout.addView(title);

            TextView titleDesc = new TextView(mContext);
            titleDesc.setText(mWorkTitleDesc[i]);
            titleDesc.setTextColor(0xFF6B6D6E);
            titleDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    px2sp(mContext, mClockFontSize));
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margin in raw pixels, not scaled by density.
            tParams.leftMargin = 14;
            titleLayout.addView(titleDesc, tParams);
            // The tag carries the column index for the click listener below.
            titleLayout.setTag(Integer.valueOf(i));
            titleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Integer) {
                        // Acts on whichever table mIsSetByWeek selects, which is the one whose
                        // header is visible.
                        toggleColumnTag((Integer) v.getTag());
                    }
                }
            });
            mWorkTitleLayout.addView(titleLayout);
        }
    }

    /**
     * Wraps a horizontal row (time column plus a vertical stack of 24 hour rows) in a ScrollView,
     * filling mWorkTable along the way.
     */
    private void generateWorkBody() {
        mWorkBodyLayout = new ScrollView(mContext, null);
        workTableLayout = new LinearLayout(mContext);

        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        workTableLayout.setLayoutParams(tableParams);
        workTableLayout.setOrientation(LinearLayout.HORIZONTAL);
        TimeColumn timeColumn = new TimeColumn(mContext);
        workTableLayout.addView(timeColumn);

        // generate table
        LinearLayout tableLayout = new LinearLayout(mContext);
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < DAYLIY_HOURS; i++) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < WORK_ROW; j++) {
                mWorkTable[i][j] = new View(mContext);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mGridHeight, 1);
                mWorkTable[i][j]
                        .setBackgroundResource(R.drawable.grid_click_unselected_selector);
                // Every cell starts at 0. getSettingResult parses this tag, so it must stay an
                // Integer 0 or 1.
                mWorkTable[i][j].setTag(Integer.valueOf(0));
                rowLayout.addView(mWorkTable[i][j], cellParams);
            }
            tableLayout.addView(rowLayout, rowParams);
        }
        workTableLayout.addView(tableLayout, timeLayoutParams);
        // The listener sits on the table layout, not on the cells. The cells are plain Views with
        // no listeners, so touches reach this layout with coordinates relative to it, which
        // getCurrentTableItemIndex relies on.
        workTableLayout.setOnTouchListener(this);
        mWorkBodyLayout.addView(workTableLayout);
    }

    /**
     * 周更时的标题层
     */
    private void generateWeekTitle() {
        // Same as the work header, but with seven single-line buttons.
        mWeekTitleLayout = createLinearLayout(LinearLayout.HORIZONTAL,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout clock = createLinearLayout(LinearLayout.VERTICAL,
                mClockWidth, mTitleHeight);
        clock.setBackgroundResource(R.drawable.time_border);
        clock.setGravity(Gravity.CENTER_VERTICAL);
        clock.setPadding(mLeftPadding, 0, 0, 0);
        TextView clocktime = new TextView(mContext);
        clocktime.setTextColor(0xFF3B3C42);
        clocktime.setText(R.string.sv_time);
        clocktime.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                px2sp(mContext, mClockFontSize));
        clock.addView(clocktime);
        mWeekTitleLayout.addView(clock);
        for (int i = 0; i < mWeekTitle.length; i++) {
            LinearLayout titleLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight, 1);
            titleLayout.setLayoutParams(titleParams);
            titleLayout.setGravity(Gravity.CENTER);
            titleLayout.setBackgroundResource(R.drawable.title_border);
            TextView title = new TextView(mContext);
            title.setText(mWeekTitle[i]);
            title.setTextColor(0xFF3C3D43);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    px2sp(mContext, mWorkFontSize));
            titleLayout.addView(title);
            titleLayout.setTag(Integer.valueOf(i));
            titleLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Integer) {
                        toggleColumnTag((Integer) v.getTag());
                    }
                }
            });
            mWeekTitleLayout.addView(titleLayout);
        }
    }

    /**
     * Same construction as generateWorkBody, with seven columns per hour row.
     */
    private void generateWeekBody() {
        mWeekBodyLayout = new ScrollView(mContext, null);
        weekTableLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        weekTableLayout.setLayoutParams(tableParams);
        weekTableLayout.setOrientation(LinearLayout.HORIZONTAL);
        TimeColumn timeColumn = new TimeColumn(mContext);
        weekTableLayout.addView(timeColumn);
        // generate table
        LinearLayout tableLayout = new LinearLayout(mContext);
        tableLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < DAYLIY_HOURS; i++) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < WEEK_ROW; j++) {
                mWeekTable[i][j] = new View(mContext);
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mGridHeight, 1);
                mWeekTable[i][j]
                        .setBackgroundResource(R.drawable.grid_click_unselected_selector);
                mWeekTable[i][j].setTag(Integer.valueOf(0));
                rowLayout.addView(mWeekTable[i][j], cellParams);
            }
            tableLayout.addView(rowLayout, rowParams);
        }
        weekTableLayout.addView(tableLayout, timeLayoutParams);
        weekTableLayout.setOnTouchListener(this);
        mWeekBodyLayout.addView(weekTableLayout);
    }

    /**
     * 显示工作日界面
     */
    public void setWorkLayout() {

        // getSettingResult, the touch handlers and the header clicks all read this flag to pick
        // the table; both tables keep their tags while hidden.
        mIsSetByWeek = false;

        mWeekTitleLayout.setVisibility(View.GONE);
        mWeekBodyLayout.setVisibility(View.GONE);
        mWorkTitleLayout.setVisibility(View.VISIBLE);
        mWorkBodyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示周更设置界面
     */
    public void setWeekLayout() {
        mIsSetByWeek = true;
        mWeekTitleLayout.setVisibility(View.VISIBLE);
        mWeekBodyLayout.setVisibility(View.VISIBLE);
        mWorkTitleLayout.setVisibility(View.GONE);
        mWorkBodyLayout.setVisibility(View.GONE);
    }

    /**
     * 全选所有的工作日
     */
    public void setWorkAll() {
        // Runs only once until resetWork. Marks every cell as tag 1 with the plain selected
        // background rather than the click selector.
        if (!mSetWorkAll) {
            mSetWorkAll = true;
            for (int i = 0; i < mWorkTable.length; i++) {
                for (int j = 0; j < mWorkTable[i].length; j++) {
                    mWorkTable[i][j].setBackgroundResource(R.drawable.grid_selected_bg);
                    mWorkTable[i][j].setTag(Integer.valueOf(1));
                }
            }
        }
    }

    /**
     * 全选所有周更
     */
    public void setWeekAll() {
        // Same as setWorkAll, for the week table and guarded by mSetWeekAll.
        if (!mSetWeekAll) {
            mSetWeekAll = true;
            for (int i = 0; i < mWeekTable.length; i++) {
                for (int j = 0; j < mWeekTable[i].length; j++) {
                    mWeekTable[i][j].setBackgroundResource(R.drawable.grid_selected_bg);
                    mWeekTable[i][j].setTag(Integer.valueOf(1));
                }
            }
        }
    }

    /**
     * 取消全选所有的工作日
     */
    public void resetWork() {
        // Clears every work cell to tag 0 only if setWorkAll ran since the last reset. Otherwise
        // it does nothing, even when cells were selected by touch.
        if (mSetWorkAll) {
            mSetWorkAll = false;
            for (int i = 0; i < mWorkTable.length; i++) {
                for (int j = 0; j < mWorkTable[i].length; j++) {
                    mWorkTable[i][j].setBackgroundResource(R.drawable.grid_unselected_bg);
                    mWorkTable[i][j].setTag(Integer.valueOf(0));
                }
            }
        }
    }

    /**
     * 取消全选所有的周更
     */
    public void resetWeek() {
        // Instead of clearing, this repaints the week table from mDefaultSchedule and the inverse
        // flag. Without a prior setWeekAll, nothing happens.
        if (mSetWeekAll) {
            mSetWeekAll = false;
            resetWeekValue();
        }
    }

    /**
     * 返回所有时段设置的结果
     */
    public List<ScheduleType> getSettingResult() {
        // Scans each column of the visible table from top to bottom and turns every unbroken run
        // of cells in state 0 (after the inverse flip) into a ScheduleType, with startHour
        // inclusive and endHour exclusive. Example, week mode, inverse false: if column 2 has tag
        // 0 at hours 9, 10 and 11 and tag 1 elsewhere, hour 12 closes the run and gives start 9,
        // end 12, weekday 3. An empty list means no cell is in state 0.
        List<ScheduleType> resultSchedule = new ArrayList<ScheduleType>();
        int startHour;
        int endHour;
        int lastHour;
        int isSelected;
        if (mIsSetByWeek) {
            for (int j = 0; j < mWeekTable[0].length; j++) {
                lastHour = -1;
                startHour = -1;
                for (int i = 0; i < mWeekTable.length; i++) {
                    try {
                        // The tag goes through String and parseInt, so any tag whose text is not
                        // an integer lands in the catch.
                        isSelected = Integer.parseInt(String.valueOf(mWeekTable[i][j]
                                .getTag())); // 1表示选中,0表示没有选中
                    } catch (NumberFormatException e) {
                        // A bad tag drops the run collected so far and is then treated as state 0.
                        // With inverse false it starts a new run at this hour; with inverse true
                        // it becomes 1 and ends nothing.
                        LogUtil.E(TAG, "TAG转换出错");
                        isSelected = 0;
                        lastHour = -1;
                        startHour = -1;
                    }
                    if (inverse) {
                        //表明选择其他,所有的状态都需要反过来
                        isSelected = 1 - isSelected;
                    }
                    // lastHour is -1 while no run is open. The first state-0 hour sets both
                    // startHour and lastHour; later ones only move lastHour. A value other than 0
                    // or 1 matches neither branch, so it neither extends nor ends the open run.
                    if (isSelected == 0) {
                        if (lastHour == -1) {
                            lastHour = i;
                            startHour = i;
                        } else {
                            lastHour = i;
                        }
                    } else if (isSelected == 1) {// 1表示被选中了,需要记录下来
                        if (lastHour != -1) {
                            // endHour is one past the last state-0 hour, so a run over hours 9 to
                            // 11 yields end 12.
                            endHour = lastHour + 1;
                            ScheduleType type = new ScheduleType();
                            type.setStartHour(startHour);
                            type.setEndHour(endHour);
                            // Column j maps to weekday j+1, with Monday as 1.
                            type.setWeekDay((j + 1));
                            resultSchedule.add(type);
                            lastHour = -1;
                            startHour = -1;
                        }
                    }
                }
                // Closes a run that reaches the last row; a column whose hours 20 to 23 are in
                // state 0 gives start 20, end 24.
                if (lastHour != -1) {
                    endHour = lastHour + 1;
                    ScheduleType type = new ScheduleType();
                    type.setStartHour(startHour);
                    type.setEndHour(endHour);
                    type.setWeekDay((j + 1));
                    resultSchedule.add(type);
                }
            }
        } else {
            // Work mode uses the same run scan over two columns, but writes each run once for
            // every day its column stands for.
            for (int j = 0; j < mWorkTable[0].length; j++) {
                lastHour = -1;
                startHour = -1;
                for (int i = 0; i < mWorkTable.length; i++) {
                    try {
                        // 1表示选中
                        // 0表示没有选中
                        isSelected = Integer.parseInt(String.valueOf(mWorkTable[i][j]
                                .getTag()));
                    } catch (NumberFormatException e) {
                        LogUtil.E(TAG, "TAG转换出错");
                        isSelected = 0;
                        lastHour = -1;
                        startHour = -1;
                    }
                    if (inverse) {
                        // 表明选择其他,所有的状态都需要反过来
                        isSelected = 1 - isSelected;
                    }
                    if (isSelected == 0) {
                        if (lastHour == -1) {
                            lastHour = i;
                            startHour = i;
                        } else {
                            lastHour = i;
                        }
                    } else if (isSelected == 1) {// 1表示被选中了,需要记录下来
                        if (lastHour != -1) {
                            endHour = lastHour + 1;
                            // A workday run becomes five entries, weekdays 1 to 5; a weekend run
                            // becomes two, weekdays 6 and 7. So hours 9 to 11 in column 0 yield
                            // five ScheduleType objects, each with start 9 and end 12.
                            if (j == 0) {// 工作日默认是从周一到周五
                                for (int k = 1; k <= 5; k++) {
                                    ScheduleType type = new ScheduleType();
                                    type.setStartHour(startHour);
                                    type.setEndHour(endHour);
                                    type.setWeekDay(k);
                                    resultSchedule.add(type);
                                }
                            } else {// 周末是周六周日
                                for (int k = 6; k <= 7; k++) {
                                    ScheduleType type = new ScheduleType();
                                    type.setStartHour(startHour);
                                    type.setEndHour(endHour);
                                    type.setWeekDay(k);
                                    resultSchedule.add(type);
                                }
                            }
                            lastHour = -1;
                            startHour = -1;
                        }
                    }
                }
                // Same end-of-column close as in week mode, expanded to the days of this column.
                if (lastHour != -1) {
                    endHour = lastHour + 1;
                    if (j == 0) {// 工作日默认是从周一到周五
                        for (int k = 1; k <= 5; k++) {
                            ScheduleType type = new ScheduleType();
                            type.setStartHour(startHour);
                            type.setEndHour(endHour);
                            type.setWeekDay(k);
                            resultSchedule.add(type);
                        }
                    } else {// 周末是周六周日
                        for (int k = 6; k <= 7; k++) {
                            ScheduleType type = new ScheduleType();
                            type.setStartHour(startHour);
                            type.setEndHour(endHour);
                            type.setWeekDay(k);
                            resultSchedule.add(type);
                        }
                    }
                }
            }
        }
        return resultSchedule;

    }

    /**
     * Stores the list and repaints the week table from it at once; the stored list is used again
     * by resetWeek. The work table and mSetWeekAll are left as they are.
     */
    public void setDefaultValue2WeekLayout(List<ScheduleType> scheduleList) {
        this.mDefaultSchedule = scheduleList;
        resetWeekValue();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is compared whole, so with multi-touch the pointer-down and pointer-up
        // actions, which carry a pointer index in their upper bits, fall to the default branch.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的坐标
                clickX = event.getX();
                clickY = event.getY();
                // False here lets the parent ScrollView take over a drag before the long press
                // fires. If it does, this view receives ACTION_CANCEL, which ends in the default
                // branch.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // The index is taken at the press position and kept for the tap on ACTION_UP and
                // for the long-press handler.
                currentIndex = getCurrentTableItemIndex(event.getX(), event.getY());
                // The long press fires 800 ms after the press unless a move, release or cancel
                // removes the message first.
                handler.sendEmptyMessageDelayed(MSG_LONG_CLICK, 800L);
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - clickX;
                float deltaY = event.getY() - clickY;
                double span = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                // mGridHeight / 5 is integer division; with a 40 px cell, the press is cancelled
                // once the finger is more than 8 px from the down point. After the long press has
                // fired, this removal has no effect.
                if (span > (mGridHeight / 5)) {
                    // 距离超过高度的1/5则取消长按
                    handler.removeMessages(MSG_LONG_CLICK);
                }
                // Does nothing until the long press has fired.
                handleMoveAction(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A tap in the time column toggles the whole hour row found at the down position.
                // Elsewhere, it toggles the cell pressed on ACTION_DOWN, not the one under the
                // finger at release.
                if (!isLongClick) {
                    if (event.getX() < timeColumnWidth) {
                        toggleRowTag(null != currentIndex ? currentIndex.x : -1);
                    } else {
                        toggleItemTag(currentIndex);
                    }
                }
                isLongClick = false;
                // Clears the drag state and the pending long press so the next gesture starts
                // fresh, and lets the parent intercept again.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                handler.removeMessages(MSG_LONG_CLICK);
                break;
            // Covers ACTION_CANCEL and every other action with the same reset as ACTION_UP, but
            // without toggling.
            default:
                isLongClick = false;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                handler.removeMessages(MSG_LONG_CLICK);
                break;
        }
        invalidate();
        // Consuming every event, ACTION_DOWN included, is what keeps the following MOVE and UP
        // events coming to this listener.
        return true;
    }

    /**
     * 根据move的位置对表格进行选中或者反选操作
     *
     * @param x 移动的x位置
     * @param y 移动的y位置
     */
    private void handleMoveAction(float x, float y) {
        // Runs only during a long-press drag, and only when the handler recorded a valid start
        // cell.
        if (!isLongClick || ERROR_INDEX.equals(lastMarkIndex)) {
            return;
        }

        // Moves within the same cell or outside the grid change nothing, so lastMarkIndex keeps
        // the last valid corner.
        currentIndex = getCurrentTableItemIndex(x, y);
        if (ERROR_INDEX.equals(currentIndex) || currentIndex.equals(lastMarkIndex)) {
            return;
        }

        View[][] table = mIsSetByWeek ? mWeekTable : mWorkTable;
        if (null == table || table.length == 0 || table[0].length == 0) {
            return;
        }

        // The old rectangle spans originClickIndex to lastMarkIndex and the new one spans
        // originClickIndex to currentIndex, each normalised to its minimum and maximum corners.
        Point leftTopPoint1 = createPoint(originClickIndex, lastMarkIndex, true);
        Point leftTopPoint2 = createPoint(originClickIndex, currentIndex, true);

        Point rightBottomPoint1 = createPoint(originClickIndex, lastMarkIndex, false);
        Point rightBottomPoint2 = createPoint(originClickIndex, currentIndex, false);

        // One Point is reused for every cell test. The final lastMarkIndex update copies
        // coordinates with set, because currentIndex is the same object that later hit-tests
        // overwrite.
        Point point = new Point();
        int row = table.length;
        int column = table[0].length;
        for (int i = 0; i < row; ++i) {
            for (int j = 0; j < column; ++j) {
                point.x = i;
                point.y = j;
                // Toggles exactly the cells inside one rectangle but not the other, so newly
                // covered cells flip and uncovered ones flip back. Example: with origin (2,1),
                // last (2,1) and current (4,1), cells (3,1) and (4,1) toggle; moving back to (3,1)
                // toggles only (4,1) again. The origin lies in both rectangles and keeps the state
                // the long press gave it.
                if (isInArea(point, leftTopPoint1, rightBottomPoint1)
                        != isInArea(point, leftTopPoint2, rightBottomPoint2)) {
                    toggleItemTag(table[i][j]);
                }
            }
        }
        // 刷新最后标记的表格索引
        lastMarkIndex.set(currentIndex.x, currentIndex.y);
    }

    /**
     * 根据表格项的索引产生左上角或者右下角的索引值
     *
     * @param point1      改变中的一个索引点
     * @param point2      改变中的另一个索引点
     * @param isLeftRight 是左上角还是右下角
     * @return 选择区域的左上角或者右下角表格项索引
     */
    private Point createPoint(Point point1, Point point2, boolean isLeftRight) {
        // With isLeftRight true, returns the component-wise minimum of the two points; otherwise
        // the maximum. For (2,5) and (4,1) that gives (2,1) and (4,5).
        if (null == point1 || null == point2) {
            return new Point(ERROR_INDEX);
        }
        return isLeftRight
                ? new Point(point1.x < point2.x ? point1.x : point2.x,
                point1.y < point2.y ? point1.y : point2.y)
                : new Point(point1.x > point2.x ? point1.x : point2.x,
                point1.y > point2.y ? point1.y : point2.y);
    }

    /**
     * 判断表格项是否在左上角索引和右下角索引所决定的矩形区域内部
     *
     * @param point            要判断的表格项的索引
     * @param leftTopPoint     左上角的索引值
     * @param rightBottomPoint 右下角的索引值
     * @return 表格项是否在左上角索引到右下角索引决定的区域内, 是返回true, 否则返回false
     */
    private boolean isInArea(Point point, Point leftTopPoint, Point rightBottomPoint) {
        // Bounds are inclusive on both axes; x is the row and y the column. A rectangle whose
        // corners are out of order contains nothing.
        return (leftTopPoint.x <= rightBottomPoint.x && leftTopPoint.y <= rightBottomPoint.y)
                && (point.x >= leftTopPoint.x && point.x <= rightBottomPoint.x)
                && (point.y >= leftTopPoint.y && point.y <= rightBottomPoint.y);
    }

    /**
     * 获取手指所在位置的表格索引
     *
     * @param x 手指当前x位置
     * @param y 手指当前y位置
     * @return 表格索引
     */
    private Point getCurrentTableItemIndex(float x, float y) {
        // Uses the table of the visible mode; the null and empty checks return a fresh copy of
        // ERROR_INDEX.
        ScrollView scrollContainer = mIsSetByWeek ? mWeekBodyLayout : mWorkBodyLayout;
        View[][] table = mIsSetByWeek ? mWeekTable : mWorkTable;
        if (null == scrollContainer || null == table || table.length == 0 || table[0].length == 0) {
            return new Point(ERROR_INDEX);
        }

        int row = table.length;
        int column = table[0].length;
        // Scans rows, then columns, and takes the first cell whose right and bottom edges are both
        // at or past the point. That is the cell containing the point, as long as cells grow left
        // to right and rows top to bottom.
        for (int i = 0; i < row; ++i) {
            for (int j = 0;j < column; ++j) {
                View item = table[i][j];
                if (null == item) {
                    continue;
                }
                // 单元格右边界加上时间列宽度，下边界按行号累计
                int right = timeColumnWidth + item.getRight();
                // The cell's bottom within its row, times the row count, stands for the row's
                // bottom in the table. This holds while every row has the same height and cells
                // sit at the top of their row. Example: with 40 px rows, timeColumnWidth 60 and 50
                // px cells, touch (130, 95) passes rows ending at 40 and 80; in row 2, column 0
                // ends at 110 and column 1 at 160, giving (2,1).
                int bottom = item.getBottom() * (i + 1);
                // A point inside the time column has x below every right edge, so it matches
                // column 0 of its row; ACTION_UP then uses only the row.
                if (right >= x && bottom >= y) {
                    // Writes into and returns the currentIndex field itself, so the caller's point
                    // and the field are one object.
                    if (null == currentIndex) {
                        currentIndex = new Point();
                    }
                    currentIndex.x = i;
                    currentIndex.y = j;
                    return currentIndex;
                }
            }
        }

        // Points below the last row or right of the last column get a fresh copy of ERROR_INDEX.
        return new Point(ERROR_INDEX);
    }

    /**
     * 设置表格控件Tag
     *
     * @param item 表格控件
     * @param tag  需要设置的Tag
     */
    @SuppressWarnings("deprecation")
    private void setItemTag(View item, int tag) {
        // Sets the state directly: 0 gives the unselected click selector; any other value gives
        // the selected one and is stored as given.
        if (null == item) {
            return;
        }

        item.setTag(tag);
        if (0 == tag) {
            item.setBackgroundResource(R.drawable.grid_click_unselected_selector);
        } else {
            item.setBackgroundResource(R.drawable.grid_click_selected_selector);
        }
    }

    /**
     * 切换表格项Tag
     *
     * @param item 表格控件
     */
    @SuppressWarnings("deprecation")
    private void toggleItemTag(View item) {
        if (null == item) {
            return;
        }

        // Tags that are not Integer are left untouched; any nonzero Integer becomes 0.
        Object tag = item.getTag();
        if (tag instanceof Integer) {
            if (0 == (Integer) tag) {
                item.setTag(1);
                item.setBackgroundResource(R.drawable.grid_click_selected_selector);
            } else {
                item.setTag(0);
                item.setBackgroundResource(R.drawable.grid_click_unselected_selector);
            }
        }
    }

    /**
     * 切换表格项Tag
     *
     * @param point 表格项的索引
     */
    private void toggleItemTag(Point point) {
        if (null == point || ERROR_INDEX.equals(point)) {
            return;
        }

        // The local name shadows the field, but it holds whichever table the mode selects.
        View[][] mWeekTable = mIsSetByWeek ? this.mWeekTable : this.mWorkTable;
        if (null == mWeekTable || mWeekTable.length <= 0 ||
                mWeekTable.length < point.x || mWeekTable[0].length < point.y) {
            return;
        }

        toggleItemTag(mWeekTable[point.x][point.y]);
    }

    /**
     * 切换表格第row行的 Tag
     *
     * @param row 所在表格的行数
     */
    private void toggleRowTag(int row) {
        // Called with the row of the press; a negative row, including the -1 of ERROR_INDEX, does
        // nothing.
        if (row < 0) {
            return;
        }

        View[][] table = mIsSetByWeek ? mWeekTable : mWorkTable;
        if (null == table || table.length <= row || null == table[row]) {
            return;
        }

        View[] items = table[row];
        if (null == items) {
            return;
        }

        // If every Integer-tagged cell in the row is already 1, the row is cleared to 0; otherwise
        // the whole row is set to 1. Cells without an Integer tag do not affect the decision, but
        // they are still set.
        boolean isAllSelected = true;
        for (View item : items) {
            if (null != item && item.getTag() instanceof Integer
                    && 1 != (Integer) item.getTag()) {
                isAllSelected = false;
                break;
            }
        }

        for (View item : items) {
            setItemTag(item, isAllSelected ? 0 : 1);
        }
    }

    /**
     * 切换表格第column列的Tag
     *
     * @param column 所在表格的列数
     */
    private void toggleColumnTag(int column) {
        // Same rule as toggleRowTag, applied down one column: a fully selected column is cleared
        // and any other is filled with 1. The column comes from the header button's tag.
        if (column < 0) {
            return;
        }

        View[][] table = mIsSetByWeek ? mWeekTable : mWorkTable;
        if (null == table || table.length <= 0 || table[0].length <= column) {
            return;
        }

        boolean isAllSelected = true;
        for (View[] views : table) {
            if (null != views && null != views[column]
                    && views[column].getTag() instanceof Integer
                    && 1 != (Integer) views[column].getTag()) {
                isAllSelected = false;
                break;
            }
        }

        for (View[] views : table) {
            if (null != views) {
                setItemTag(views[column], isAllSelected ? 0 : 1);
            }
        }
    }

    /**
     * 设置默认的周更值
     */
    private void resetWeekValue() {
        // Starts from a full table in the state getSettingResult does not report (1 when inverse
        // is false, 0 when true), then marks each default range in the reported state. Reading
        // back in week mode therefore returns ranges covering the same hours, with touching or
        // overlapping ranges merged.
        for (int i = 0; i < mWeekTable.length; i++) {
            for (int j = 0; j < mWeekTable[i].length; j++) {
                if (this.inverse) {
                    mWeekTable[i][j].setBackgroundResource(R.drawable.grid_unselected_bg);
                    mWeekTable[i][j].setTag(Integer.valueOf(0));
                } else {
                    mWeekTable[i][j].setBackgroundResource(R.drawable.grid_selected_bg);
                    mWeekTable[i][j].setTag(Integer.valueOf(1));
                }
            }
        }
        // A null or empty list leaves the whole table in the unreported state.
        if (null == this.mDefaultSchedule || this.mDefaultSchedule.size() <= 0) {
            return;
        }
        for (int k = 0; k < this.mDefaultSchedule.size(); k++) {
            int startHour = this.mDefaultSchedule.get(k).getStartHour();
            int endHour = this.mDefaultSchedule.get(k).getEndHour();
            // Empty or reversed ranges are skipped; endHour is exclusive.
            if (endHour <= startHour) {
                continue;
            }
            // 星期一为1,对应表格第0列
            int week = (int) this.mDefaultSchedule.get(k).getWeekDay() - 1;
            // Entries with a weekday outside 1 to 7 or hours outside 0 to 24 are dropped. Example:
            // start 9, end 12, weekday 3 marks rows 9, 10 and 11 of column 2.
            if (week >= 0 && week < mWeekTable[0].length && endHour >= 1 && endHour <= 24
                    && startHour >= 0 && startHour <= 23) {

                for (int i = startHour; i < endHour; i++) {
                    if (this.inverse) {
                        mWeekTable[i][week].setBackgroundResource(R.drawable.grid_selected_bg);
                        mWeekTable[i][week].setTag(Integer.valueOf(1));
                    } else {
                        mWeekTable[i][week].setBackgroundResource(R.drawable.grid_unselected_bg);
                        mWeekTable[i][week].setTag(Integer.valueOf(0));
                    }

                }
            }
        }
    }

    /**
     * A plain LinearLayout with the given orientation, and width and height given in pixels or as
     * LayoutParams constants.
     */
    private LinearLayout createLinearLayout(int orientation,
                                            int w, int h) {
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                w, h);
        layout.setLayoutParams(params);
        layout.setOrientation(orientation);
        return layout;
    }

    /**
     * Divides by scaledDensity and adds 0.5 before truncating, which rounds non-negative input to
     * the nearest whole sp; 42 px at scaledDensity 3.0 gives 14.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * Inverse of px2sp: 14 sp at scaledDensity 3.0 gives 42 px.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 消息处理
     */
    private class MyHandler extends Handler {

        /**
         * Runs on the handler's Looper when the 800 ms long-press message has not been removed by
         * then.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == msg) {
                return;
            }
            switch (msg.what) {
                case MSG_LONG_CLICK:
                    // The visible table layout's parent is its ScrollView. Disallowing
                    // interception from here on keeps it from scrolling while the finger drags the
                    // selection.
                    View view = mIsSetByWeek ? weekTableLayout : workTableLayout;
                    if (null == view) {
                        return;
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    isLongClick = true;
                    // The pressed cell is flipped at once and becomes both corners of the drag
                    // rectangle. If the press was outside the grid, currentIndex equals
                    // ERROR_INDEX, nothing flips, and handleMoveAction stays inactive because
                    // lastMarkIndex is (-1,-1).
                    toggleItemTag(currentIndex);
                    originClickIndex.set(currentIndex.x, currentIndex.y);
                    lastMarkIndex.set(currentIndex.x, currentIndex.y);
                    // Any failure to get or use the vibrator, including a null service, is only
                    // logged, so the long press still takes effect.
                    try {
                        Vibrator vibrator = getVibrator();
                        long duration = 50L;
                        vibrator.vibrate(duration);
                    } catch (Exception e) {
                        LogUtil.D(TAG, "Vibrator error!" , e);
                    }
                    break;
                default:
                    break;
            }
        }

        @SuppressWarnings("UnnecessaryLocalVariable")
        private Vibrator getVibrator() {
            final Vibrator vibrator = (Vibrator) mContext
                    .getSystemService(Context.VIBRATOR_SERVICE);
            return vibrator;
        }

    }
}
