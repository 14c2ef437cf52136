/*
 * Shows a bottom popup where the user picks hours of a weekday on a grid of 24 hour cells and
 * returns the result as ScheduleType hour ranges. showWithSchedules stores the incoming ranges and
 * the day flags, fills a 24×7 grid, and styles the header and cells. Taps toggle one cell and
 * drags paint across one six-hour block. Every change rewrites the summary text from the cells. On
 * confirm, collectSchedules writes the cells back into the grid for the selected days, turns each
 * day's runs into ranges, and hands them to the listener.
 */
package app.batchedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.uilib.melvilix.widget.bottompopwindow.BaseBottomPopupWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Each hour cell's Boolean view tag holds its highlighted state. styleHour is the only writer, and
 * the drag, toggle, summary and collection code all read it back, so every cell needs a tag before
 * any of them runs.
 */
public class SchedulePopupWindow extends BaseBottomPopupWindow implements View.OnClickListener {

    /**
     * Supplies the resources for the highlighted cell background in styleHour.
     */
    public Activity activity2;

    public static final String TAG = "ScheduleSettingPopupWindow";

    /**
     * Index 0 is Monday. Callers index this with weekDay - 1, so a ScheduleType weekDay of 1 is
     * titled Monday and 7 is titled Sunday.
     */
    public int[] weekDay = {R.string.sv_monday, R.string.sv_tuesday, R.string.sv_wednesday,
                     R.string.sv_thursday, R.string.sv_friday, R.string.sv_saturday,
                     R.string.sv_sunday};

    /**
     * Header that shows the chosen day name, or a list of day names, followed by a fixed suffix.
     */
    public TextView daysTitle;
    /**
     * Shows the formatted hour ranges, or "未设置" when there are none.
     */
    public TextView timeZonesText;
    /**
     * One cell per hour of the day. initViews copies these into hourViews in hour order.
     */
    public TextView hourLabel0;
    public TextView hourLabel1;
    public TextView hourLabel2;
    public TextView hourLabel3;
    public TextView hourLabel4;
    public TextView hourLabel5;

    public TextView hourLabel6;
    public TextView hourLabel7;
    public TextView hourLabel8;
    public TextView hourLabel9;
    public TextView hourLabel10;
    public TextView hourLabel11;
    public TextView hourLabel12;
    public TextView hourLabel13;
    public TextView hourLabel14;
    public TextView hourLabel15;
    public TextView hourLabel16;
    public TextView hourLabel17;
    public TextView hourLabel18;
    public TextView hourLabel19;
    public TextView hourLabel20;
    public TextView hourLabel21;
    public TextView hourLabel22;
    public TextView hourLabel23;
    /**
     * Last schedule list passed to showWithSchedules.
     */
    public List<ScheduleType> schedules;
    /**
     * Per-day flags, Monday first, where 1 marks a selected day. collectSchedules overwrites the
     * grid columns of the days flagged 1. The array is kept by reference, so later changes by the
     * caller show up here.
     */
    public int[] selectedDays;
    /**
     * Called by the confirm button, so it must be set through showWithSchedules before confirm is
     * tapped.
     */
    public ScheduleSelectListener listener;
    /**
     * 24个小时对应的时间格
     */
    public TextView[] hourViews;
    /**
     * 一天24小时
     */
    public static final int HOURS_PER_DAY = 24;
    /**
     * 一周7天
     */
    public static final int DAYS_PER_WEEK = 7;
    /**
     * 用来状态(是选中还是未选中)编码存储用来做数据处理
     */
    public int[][] hourDayGrid = new int[HOURS_PER_DAY][DAYS_PER_WEEK];

    /**
     * 移动手势统计选择的时间点
     */
    public HashSet<Integer> selectedHours = new HashSet<Integer>();
    /**
     * Hour index of the cell where the current touch went down. It picks the six-hour block that
     * drags are clamped to.
     */
    public int dragStartHour = 0;
    /**
     * Highlight state of the start cell at touch-down. Dragged cells are set to the opposite of
     * this value.
     */
    public Boolean dragSelecting = false;

    /**
     * initViews reads mRootView, so it can only run after the base constructor has returned.
     */
    public SchedulePopupWindow(Activity activity) {
        super(activity);
        activity2 = activity;
        initViews();
    }

    @Override
    public int getContentViewId() {
        return com.baidu.fengchaolib.R.layout.time_schedule_popup_layout;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_popup_close).setOnClickListener(this);
        mRootView.findViewById(com.baidu.fengchaolib.R.id.container_schedule_content).setOnClickListener(this);
        mRootView.findViewById(com.baidu.fengchaolib.R.id.container_schedule_layout).setOnClickListener(this);
        mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_confirm_btn).setOnClickListener(this);
        daysTitle = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_days_text);
        timeZonesText = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_time_zones_text);
        hourLabel0 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_0);
        hourLabel1 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_1);
        hourLabel2 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_2);
        hourLabel3 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_3);
        hourLabel4 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_4);
        hourLabel5 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_5);
        hourLabel6 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_6);
        hourLabel7 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_7);
        hourLabel8 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_8);
        hourLabel9 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_9);
        hourLabel10 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_10);
        hourLabel11 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_11);
        hourLabel12 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_12);
        hourLabel13 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_13);
        hourLabel14 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_14);
        hourLabel15 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_15);
        hourLabel16 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_16);
        hourLabel17 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_17);
        hourLabel18 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_18);
        hourLabel19 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_19);
        hourLabel20 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_20);
        hourLabel21 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_21);
        hourLabel22 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_22);
        hourLabel23 = (TextView) mRootView.findViewById(com.baidu.fengchaolib.R.id.schedule_hour_23);
        // The array index must equal the hour, because indexOfHourView and the drag arithmetic
        // both treat the index as the hour.
        hourViews = new TextView[HOURS_PER_DAY];
        hourViews[0] = hourLabel0;
        hourViews[1] = hourLabel1;
        hourViews[2] = hourLabel2;
        hourViews[3] = hourLabel3;
        hourViews[4] = hourLabel4;
        hourViews[5] = hourLabel5;
        hourViews[6] = hourLabel6;
        hourViews[7] = hourLabel7;
        hourViews[8] = hourLabel8;
        hourViews[9] = hourLabel9;
        hourViews[10] = hourLabel10;
        hourViews[11] = hourLabel11;
        hourViews[12] = hourLabel12;
        hourViews[13] = hourLabel13;
        hourViews[14] = hourLabel14;
        hourViews[15] = hourLabel15;
        hourViews[16] = hourLabel16;
        hourViews[17] = hourLabel17;
        hourViews[18] = hourLabel18;
        hourViews[19] = hourLabel19;
        hourViews[20] = hourLabel20;
        hourViews[21] = hourLabel21;
        hourViews[22] = hourLabel22;
        hourViews[23] = hourLabel23;

        // Each cell gets a click listener for single toggles and a touch listener for drag
        // painting.
        for (final TextView h : hourViews) {
            h.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleHour(view);
                }
            });
            h.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    final int action = motionEvent.getAction();
                    final int hourSize = view.getWidth();
                    int hourLimit1 = 0;
                    int hourLimit2 = 23;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (selectedHours != null) {
                                selectedHours.clear();
                            }
                            // The start cell's tag must already be a Boolean here, because the
                            // cast is unboxed into the drag state.
                            dragStartHour = indexOfHourView(view.getId());
                            dragSelecting = (Boolean) hourViews[dragStartHour].getTag();
                            // Passing false leaves the parent free to intercept the gesture.
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Move events keep arriving at the cell that got the down event, so x
                            // is relative to that cell. Dividing x by the cell width counts whole
                            // cells to the right, or to the left when x is negative. With 60px
                            // cells and a start at hour 8, x=130 gives 8+2=10, and x=-70 gives
                            // 8-2=6.
                            int current = indexOfHourView(view.getId())
                                    + (int) Math.floor(motionEvent.getX() / hourSize);
                            // The drag is clamped to the six-hour block that holds the start hour.
                            // For example, starting at 8 and moving to x=400 computes 14, which is
                            // clamped to 11.
                            if (dragStartHour >= 0 && dragStartHour <= 5) {
                                hourLimit1 = 0;
                                hourLimit2 = 5;
                            } else if (dragStartHour >= 6 && dragStartHour <= 11) {
                                hourLimit1 = 6;
                                hourLimit2 = 11;
                            } else if (dragStartHour >= 12 && dragStartHour <= 17) {
                                hourLimit1 = 12;
                                hourLimit2 = 17;
                            } else if (dragStartHour >= 18 && dragStartHour <= 23) {
                                hourLimit1 = 18;
                                hourLimit2 = 23;
                            }
                            if (current < hourLimit1) {
                                current = hourLimit1;
                            } else if (current > hourLimit2) {
                                current = hourLimit2;
                            }
                            // Only a cell reached for the first time during this touch is changed.
                            // The first cell recorded only starts the set. When a second distinct
                            // cell arrives, the start cell is set as well, so a drag paints the
                            // start cell and every cell it crosses the same way.
                            if (selectedHours.add(current) && selectedHours.size() > 1) {
                                setHourState(hourViews[current], (!dragSelecting));
                                if (selectedHours.size() == 2) {
                                    setHourState(hourViews[dragStartHour], (!dragSelecting));
                                }
                            }
                            break;
                        default:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Returning false lets the view's normal touch handling go on, so a plain tap
                    // still reaches the click listener.
                    return false;
                }
            });
        }
    }

    /**
     * Linear search over the 24 cells. An unknown id falls back to hour 0.
     */
    public final int indexOfHourView(int vid) {
        for (int i = 0 ; i < HOURS_PER_DAY; i++) {
            if (hourViews[i].getId() == vid) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Flips the cell's tag state and then rebuilds the summary from all cells. This needs the tag
     * to already be a Boolean, which refreshHours sets on every cell.
     */
    public final void toggleHour(View view) {
        Boolean s = (Boolean) view.getTag();
        styleHour((TextView) view, (!s));
        String temp = buildSummaryText();
        timeZonesText.setText(temp);
    }

    /**
     * Like toggleHour, but sets an explicit state. This lets a drag apply the same state to
     * several cells.
     */
    public final void setHourState(View view, Boolean selected) {
        styleHour((TextView) view, selected);
        String temp = buildSummaryText();
        timeZonesText.setText(temp);
    }
    /**
     * Sets both the look and the tag together, so the displayed state and the stored state cannot
     * drift apart.
     */
    public final void styleHour(TextView view, Boolean selected) {
        if (selected) {
            view.setBackground(activity2.getResources().getDrawable(com.baidu.fengchaolib.R.drawable.confirm_shape));
            view.setTextColor(Color.WHITE);
            view.setTag(true);
        } else {
            view.setBackground(null);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTag(false);
        }
    }

    /**
     * Starts every cell at 1, then sets the hours covered by valid input ranges to 0. For example,
     * weekDay 3 with hours 9 to 12 clears grid[9..11][2]. Entries with end not above start, or
     * with the day or hours out of range, are skipped.
     */
    public final void fillGrid(List<ScheduleType> schedules, int[] daySelectedState) {
        for (int i = 0; i < hourDayGrid.length; i++) {
            for (int day = 0; day < hourDayGrid[i].length; day++) {
                hourDayGrid[i][day] = 1;
            }
        }
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                int startTime = (int) schedules.get(i).startHour;
                int endTime = (int) schedules.get(i).endHour;
                if (endTime > startTime) {
                    int day = schedules.get(i).weekDay - 1;
                    if (day >= 0 && day < hourDayGrid[0].length && endTime >= 1 && endTime <= 24
                            && startTime >= 0 && startTime <= 23) {
                        for (int s = startTime; s < endTime; s++) {
                            hourDayGrid[s][day] = 0;
                        }
                    }
                }
            }
        }
        // The count includes only flags equal to 1. However, the loop below clears every column
        // whose flag is non-zero, and only when more than one day counts.
        int daySelectedCount = countSelectedDays(daySelectedState);
        if (daySelectedCount > 1) {
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                if (daySelectedState[i] != 0) {
                    for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
                        hourDayGrid[hour][i] = 0;
                    }
                }
            }
        }
    }

    /**
     * Reads the first seven entries, so the array must hold at least seven.
     */
    public final int countSelectedDays(int[] daySelectedState) {
        int daySelectedCount = 0;
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if (daySelectedState[i] == 1) {
                daySelectedCount++;
            }
        }
        return daySelectedCount;
    }

    /**
     * Collects the day ranges that get passed to the listener. For each selected day, a
     * highlighted cell writes 1 and a plain cell writes 0, which replaces what fillGrid put there.
     * Columns of unselected days keep their fillGrid values, so their original ranges come back
     * out unchanged.
     */
    public final List<ScheduleType> collectSchedules() {
        List<ScheduleType> schedules = new ArrayList<ScheduleType>();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            if (selectedDays[i] == 1) {
                for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
                    Boolean selected = (Boolean) hourViews[hour].getTag();
                    if (selected) {
                        hourDayGrid[hour][i] = 1;
                    } else {
                        hourDayGrid[hour][i] = 0;
                    }
                }
            }
        }


        // Scans each day's column for runs of 0 and emits each run as a range whose end is
        // exclusive. For example, 0s at hours 0–7, 1s at 8–17 and 0s at 18–23 give the ranges 0–8
        // and 18–24.
        for (int day = 0; day < DAYS_PER_WEEK; day++) {
            int num0Start = -1;
            int num0End = -1;
            for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
                int cell = -100;
                try {
                    cell = hourDayGrid[hour][day];
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "TAG转换出错");
                    cell = 0;
                    num0Start = -1;
                    num0End = -1;
                }
                switch (cell) {
                    case 0:
                        if (num0Start == -1) {
                            num0Start = hour;
                            num0End = hour;
                        } else {
                            num0End = hour;
                        }
                        break;
                    case 1:
                        if (num0Start != -1) {
                            // The end is stored one past the last hour of the run, which matches
                            // how fillGrid reads ranges.
                            num0End = num0End + 1;
                            ScheduleType sc = new ScheduleType();
                            sc.startHour = num0Start;
                            sc.endHour = num0End;
                            sc.weekDay = day + 1;
                            schedules.add(sc);
                            num0Start = -1;
                            num0End = -1;
                        }
                        break;
                }
            }
            // A run that reaches hour 23 is closed here with end 24.
            if (num0Start != -1) {
                num0End = num0End + 1;
                ScheduleType sc = new ScheduleType();
                sc.startHour = num0Start;
                sc.endHour = num0End;
                sc.weekDay = day + 1;
                schedules.add(sc);
            }
        }
        return schedules;
    }


    /**
     * When exactly one day is flagged, the title names that day and the text lists the ranges from
     * mergeSchedules for that day. Any other count lists the flagged day names and shows "未设置".
     */
    public final void updateTitles(List<ScheduleType> schedules, int[] daySelectedState) {
        // mergeSchedules returns the hours not covered by the input, so the text lists the same
        // hours that refreshHours highlights.
        List<ScheduleType> temp = mergeSchedules(schedules);
        int daySelectedCount = countSelectedDays(daySelectedState);
        if (daySelectedCount == 1) {
            int selectedDay = 0;
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                if (daySelectedState[i] != 0) {
                    selectedDay = i;
                    break;
                }
            }
            daysTitle.setText(mRootView.getResources().getString(weekDay[selectedDay]) + "投放时间");

            String timeZones = "";
            if (temp != null && temp.size() > 0)  {
                for (int i = 0; i < temp.size(); i++) {
                    int start = (int) temp.get(i).startHour;
                    int end = (int) temp.get(i).endHour;
                    if (end > start) {
                        int day = temp.get(i).weekDay - 1;
                        if (day == selectedDay && day >= 0 && day < DAYS_PER_WEEK && end >= 1 && end <= 24
                                && start >= 0 && start <= 23) {
                            // Each formatted range ends with "; ", and the ranges are concatenated
                            // in list order.
                            timeZones = timeZones + formatRange(start, end);
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(timeZones)) {
                timeZones = "未设置";
            }
            timeZonesText.setText(timeZones);
        } else {
            // Joins the flagged day names with "、". The substring below drops the separator after
            // the last name.
            String selectedDays = "";
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                if (daySelectedState[i] != 0) {
                    selectedDays = selectedDays + mRootView.getResources().getString(weekDay[i]) + "、";
                }
            }
            String temp1 = selectedDays.substring(0, selectedDays.length() - 1);
            daysTitle.setText(temp1 + "投放时间");
            timeZonesText.setText("未设置");
        }

    }

    /**
     * Resets the style and tag of all 24 cells. With exactly one flagged day, it then highlights
     * that day's hours from mergeSchedules, which are the hours absent from the input list.
     */
    public final void refreshHours(List<ScheduleType> schedules, int[] daySelectedState) {
        List<ScheduleType> temp = mergeSchedules(schedules);
        int daySelectedCount = countSelectedDays(daySelectedState);
        if (daySelectedCount == 1) {
            int selectedDay = 0;
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                if (daySelectedState[i] != 0) {
                    selectedDay = i;
                    break;
                }
            }
            for (final TextView view : hourViews) {
                styleHour(view, false);
            }
            if (temp != null && temp.size() > 0)  {
                for (int i = 0; i < temp.size(); i++) {
                    int start = (int) temp.get(i).startHour;
                    int end = (int) temp.get(i).endHour;
                    if (end > start) {
                        int day = temp.get(i).weekDay - 1;
                        if (day == selectedDay && day >= 0 && day < DAYS_PER_WEEK && end >= 1 && end <= 24
                                && start >= 0 && start <= 23) {
                            for (int j = start; j < end; j++) {
                                styleHour(hourViews[j], true);
                            }

                        }
                    }
                }
            }

        } else {
            for (final TextView view : hourViews) {
                styleHour(view, false);
            }
        }

    }

    /**
     * Returns, for each day, the runs of hours that no input range covers. For example, one range
     * with weekDay 1 and hours 10–12 gives the Monday runs 0–10 and 12–24. A day with no ranges
     * gives the run 0–24. weekDay and the hours are used directly as indices, so they must lie
     * within 1–7 and 0–24.
     */
    public final List<ScheduleType> mergeSchedules(List<ScheduleType> schedules) {
        // Indexed [day][hour], which is the transpose of hourDayGrid. Here 1 marks an hour that
        // some range covers.
        int timeZones[][] = new int[DAYS_PER_WEEK][HOURS_PER_DAY];
        List<ScheduleType> temp = new ArrayList<ScheduleType>();
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                int start = (int) schedules.get(i).startHour;
                int end = (int) schedules.get(i).endHour;
                if (end > start) {
                    int day = schedules.get(i).weekDay - 1;
                    for (int j = start; j < end; j++) {
                        //代表有值
                        timeZones[day][j] = 1;
                    }
                }
            }
        }
        // For each day, start points at the run being scanned. When start is on an uncovered hour,
        // k moves forward through uncovered hours. Reaching a covered hour or the end of the day
        // emits the run from start to k and moves start to k. When start is on a covered hour,
        // nothing is emitted, and the outer loop moves on to start + 1.
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            for (int j = 0; j < HOURS_PER_DAY;) {
                int start = j;
                for (int k = j; k <= HOURS_PER_DAY; k++) {
                    if (k < HOURS_PER_DAY && timeZones[i][start] == 0 && timeZones[i][k] == 0) {
                        //代表无值
                        continue;
                    }
                    // When k is 24, the index is never read, because either the start check fails
                    // first or the first clause already matched.
                    if ((timeZones[i][start] == 0 && k == HOURS_PER_DAY)
                            || (timeZones[i][start] == 0 && timeZones[i][k] == 1)) {
                        ScheduleType sc = new ScheduleType();
                        sc.weekDay = i + 1;
                        sc.startHour = start;
                        sc.endHour = k;
                        temp.add(sc);
                        start = k;
                    }
                }
                j = start + 1;
            }
        }

        return temp;
    }


    /**
     * Pads each hour to two digits. For example, formatRange(8, 12) gives "08:00-12:00; " and
     * formatRange(20, 24) gives "20:00-24:00; ".
     */
    public final String formatRange(int start, int end) {
        String s = "";
        if (start < 10 && end < 10) {
            s = "0" + start + ":00-0" + end + ":00; ";
        } else if (start < 10) {
            s = "0" + start + ":00-" + end + ":00; ";
        } else if (end < 10) {
            s = start + ":00-0" + end + ":00; ";
        } else {
            s = start + ":00-" + end + ":00; ";
        }
        return s;
    }

    /**
     * Builds the summary from the current cell tags alone. Despite its name, the array below holds
     * one flag per hour.
     */
    public final String buildSummaryText() {
        List<ScheduleType> schedules = new ArrayList<ScheduleType>();
        int[] daySelectedState = new int[HOURS_PER_DAY];
        for (int i = 0; i < HOURS_PER_DAY; i++) {
            Boolean selected = (Boolean) hourViews[i].getTag();
            if (selected) {
                daySelectedState[i] = 1;
            } else {
                daySelectedState[i] = 0;
            }
        }
            int num0Start = -1;
            int num0End = -1;
            for (int hour = 0; hour < HOURS_PER_DAY; hour++) {
                int cell = -100;
                try {
                    cell = daySelectedState[hour];
                } catch (NumberFormatException e) {
                    LogUtil.E(TAG, "TAG转换出错");
                    cell = 0;
                    num0Start = -1;
                    num0End = -1;
                }
                // Inverting the flag makes highlighted hours extend a run and plain hours close
                // one. This is the reverse of collectSchedules, so the summary lists the
                // highlighted runs. For example, hours 9–11 and 20–23 highlighted give
                // "09:00-12:00; 20:00-24:00; ".
                switch (1 - cell) {
                    case 0:
                        if (num0Start == -1) {
                            num0Start = hour;
                            num0End = hour;
                        } else {
                            num0End = hour;
                        }
                        break;
                    case 1:
                        if (num0Start != -1) {
                            num0End = num0End + 1;
                            ScheduleType sc = new ScheduleType();
                            sc.startHour = num0Start;
                            sc.endHour = num0End;
                            // The day value is fixed because only the hours are formatted.
                            sc.weekDay = 0 + 1;
                            schedules.add(sc);
                            num0Start = -1;
                            num0End = -1;
                        }
                        break;
                }
            }
            // Closes a run that is still open at hour 23, with end 24.
            if (num0Start != -1) {
                num0End = num0End + 1;
                ScheduleType sc = new ScheduleType();
                sc.startHour = num0Start;
                sc.endHour = num0End;
                sc.weekDay = 1;
                schedules.add(sc);
            }


        String temp = "";
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                int start = (int) schedules.get(i).startHour;
                int end = (int) schedules.get(i).endHour;
                if (end > start && end >= 1 && end <= 24
                        && start >= 0 && start <= 23) {
                    temp = temp + formatRange(start, end);
                }
            }
        }
        if (TextUtils.isEmpty(temp)) {
            temp = "未设置";
        }
        return temp;
    }

    /**
     * Stores the state that confirm relies on, then builds the grid, the titles and the cells.
     * refreshHours has to run before any tap or drag, because it gives every cell the Boolean tag
     * those handlers read.
     */
    public void showWithSchedules(List<ScheduleType> schedules, int[] daySelectedState, ScheduleSelectListener listener) {
        super.show();
        this.schedules = schedules;
        this.selectedDays = daySelectedState;
        this.listener = listener;
        fillGrid(schedules, daySelectedState);
        updateTitles(schedules, daySelectedState);
        refreshHours(schedules, daySelectedState);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.baidu.fengchaolib.R.id.schedule_popup_close) {
            dismiss();
        } else if (v.getId() == com.baidu.fengchaolib.R.id.container_schedule_content) {
            // Taps on the content area neither dismiss the popup nor confirm.
            return;
        } else if (v.getId() == com.baidu.fengchaolib.R.id.container_schedule_layout) {
            dismiss();
        } else if (v.getId() == com.baidu.fengchaolib.R.id.schedule_confirm_btn) {
            // Collects the ranges before dismissing and passes them to the listener, which must be
            // non-null.
            List<ScheduleType> temp = collectSchedules();
            listener.onSchedulesSelected(temp);
            dismiss();
        }
    }

    /**
     * Receives the ranges built by collectSchedules when the confirm button is tapped. Each range
     * has a weekDay from 1 to 7 and an end hour that is exclusive.
     */
    public interface ScheduleSelectListener {
        void onSchedulesSelected(List<ScheduleType> schedules);
    }
}
