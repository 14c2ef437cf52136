/*
 * Bottom-anchored dialog for picking a start date and an end date on one wheel date picker, set up
 * through Builder. Two toggles decide which of the two dates the picker edits. Each toggle loads
 * its date into the picker, and every wheel change writes back into that date and its shown text.
 * Two layouts share the code: the default one has selectable start and end buttons and no date
 * before the current moment, and the isClueDate one has colored labels and a range from one year
 * back to now. OK checks that the end is not before the start, reports both dates and dismisses;
 * cancel reports the current dates and dismisses.
 */
package com.baidu.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.R;
import com.baidu.commonlib.picker.DatePickerView;
import com.baidu.commonlib.picker.base.BaseDatePickerView;
import com.baidu.commonlib.picker.listener.OnDateSelectedListener;
import com.baidu.commonlib.wheel.WheelView;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateStartEndPickDialog extends Dialog{
    public DateStartEndPickDialog(@NonNull Context context) {
        super(context);
    }

    public DateStartEndPickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DateStartEndPickDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Callbacks from the two bottom buttons. Both receive the dates as last edited, so onCancel
     * can see values already changed in the picker.
     */
    public interface OnStartEndDateSelectedListener{
        void onCancel(Date startDate, Date endDate);
        void onDateSelected(Date startDate, Date endDate);
    }

    /**
     * Collects the dates, mode and listener, then create inflates the layout and wires every view.
     * setIsClueDate and setStartEndDate must be called before create, because create reads them to
     * choose the views and fill the texts; the listener is read only at click time. The builder
     * itself handles clicks for the toggles, OK and cancel.
     */
    public static class Builder implements View.OnClickListener{

        private Context context;
        private DateStartEndPickDialog dialog;
        private Date startDate, endDate;
        private SimpleDateFormat sdf;
        private View dateStartBtn, dateEndBtn;
        private View newDateStartBtn, newDateEndBtn;
        private TextView dateStartText, dateEndText;
        private TextView newDateStartText, newDateStartTextTitle, newDateEndText, newDateEndTextTitle;
        /**
         * True while the picker edits the start date; the toggles flip it and the wheel callback
         * reads it.
         */
        private boolean isStartTimeBtnSelected = true;
        private boolean isClueDate = false;
        /**
         * Limits the onShow reset of the picker to the first show in clue mode.
         */
        private boolean isFirstShow = true;
        private DatePickerView datePickerView;
        private OnStartEndDateSelectedListener listener;

        /**
         * Both dates default to the moment the builder is created.
         */
        public Builder(Context context) {
            this.context = context;
            startDate = Calendar.getInstance().getTime();
            endDate = Calendar.getInstance().getTime();
        }

        /**
         * Index 1 makes the end side active, and any other value makes the start side active. In
         * clue mode the active labels take #0066FF and the others #282C33; otherwise the buttons'
         * selected state is flipped.
         */
        private void setSelectedIndex(int selectedIndex) {
            if (isClueDate) {
                newDateStartText.setTextColor(Color.parseColor(selectedIndex == 1 ? "#282C33" : "#0066FF"));
                newDateStartTextTitle.setTextColor(Color.parseColor(selectedIndex == 1 ? "#282C33" : "#0066FF"));
                newDateEndText.setTextColor(Color.parseColor(selectedIndex == 1 ? "#0066FF" : "#282C33"));
                newDateEndTextTitle.setTextColor(Color.parseColor(selectedIndex == 1 ? "#0066FF" : "#282C33"));
            } else {
                dateStartBtn.setSelected(selectedIndex!=1);
                dateEndBtn.setSelected(selectedIndex==1);
            }
        }

        /**
         * Moves the three wheels to date. Calendar.MONTH is zero-based, so the +1 turns a March
         * value of 2 into 3 for the month wheel.
         */
        private void updateDatePickerView(Date date){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            datePickerView.setSelectedYear(calendar.get(Calendar.YEAR));
            datePickerView.setSelectedMonth(calendar.get(Calendar.MONTH)+1);
            datePickerView.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        }

        /**
         * Writes text into the start or end label of whichever layout create wired. The other
         * layout's fields stay null, so isClueDate must not change after create.
         */
        private void updateDateShowText(boolean isStartUpdate, String text){
            if (isClueDate) {
                if(isStartUpdate){
                    newDateStartText.setText(text);
                } else{
                    newDateEndText.setText(text);
                }
            } else {
                if(isStartUpdate){
                    dateStartText.setText(text);
                }else{
                    dateEndText.setText(text);
                }
            }
        }

        /**
         * Equal dates pass; only an end strictly earlier in milliseconds shows a toast and returns
         * false, which keeps OK from closing.
         */
        private boolean validDate(){
            if(endDate.getTime() < startDate.getTime()){
                ToastUtil.showToast(context, "结束时间不能小于开始时间");
                return false;
            }
            return true;
        }

        public DateStartEndPickDialog create(){
            dialog = new DateStartEndPickDialog(context, R.style.DateStartEndDialogTheme);
            dialog.setContentView(R.layout.dialog_layout_date_start_end_pick);
            // Neither back nor a touch outside closes the dialog, so it ends only through OK or
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // In clue mode the picker is set to startDate again when the dialog first appears, on
            // top of the call made later in create.
            dialog.setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if(isClueDate && isFirstShow) {
                        isFirstShow = false;
                        updateDatePickerView(startDate);
                    }
                }
            });

            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = context.getResources().getDisplayMetrics().widthPixels;
            }

            dialog.findViewById(R.id.ok).setOnClickListener(this);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);

            // Only one of the two title layouts is made visible, and only that layout's views are
            // looked up and wired below.
            dialog.findViewById(R.id.old_date_title).setVisibility(isClueDate ? View.GONE : View.VISIBLE);
            dialog.findViewById(R.id.new_date_title).setVisibility(isClueDate ? View.VISIBLE : View.GONE);
            if (!isClueDate) {
                dateStartBtn = dialog.findViewById(R.id.date_start_btn);
                // The start side begins selected, matching the initial true of
                // isStartTimeBtnSelected.
                dateStartBtn.setSelected(true);
                dateStartBtn.setOnClickListener(this);
                dateEndBtn = dialog.findViewById(R.id.date_end_btn);
                dateEndBtn.setOnClickListener(this);

                dateStartText = (TextView) dialog.findViewById(R.id.date_start_text);
                dateEndText = (TextView) dialog.findViewById(R.id.date_end_text);
            } else {
                newDateStartBtn = dialog.findViewById(R.id.new_date_start_btn);
                newDateStartBtn.setOnClickListener(this);
                newDateEndBtn = dialog.findViewById(R.id.new_date_end_btn);
                newDateEndBtn.setOnClickListener(this);

                newDateStartText = (TextView) dialog.findViewById(R.id.new_date_start_text);
                newDateStartTextTitle = (TextView) dialog.findViewById(R.id.new_date_start_text_title);
                newDateEndText = (TextView) dialog.findViewById(R.id.new_date_end_text);
                newDateEndTextTitle = (TextView) dialog.findViewById(R.id.new_date_end_text_title);
                // Index 0 colors the start labels as active, again matching the initial start
                // editing.
                setSelectedIndex(0);
            }

            // Kept in a field because the wheel callback reuses it; the pattern pads month and day
            // to two digits.
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String startDateStr =sdf.format(startDate);
            String endDateStr = sdf.format(endDate);
            updateDateShowText(true, startDateStr);
            updateDateShowText(false, endDateStr);

            /**
             * 时间选择器--开始
             */
            datePickerView = (DatePickerView) dialog.findViewById(R.id.date_picker);
            datePickerView.setTextSize(24, true);
            datePickerView.setNormalItemTextColor(0xFF999999);
            datePickerView.setLineSpacing(10, true);
            datePickerView.setVisibleItems(7);
            datePickerView.setShowLabel(false);
            datePickerView.setTextBoundaryMargin(10, true);
            datePickerView.setShowDivider(false);
            // The default layout allows no wheel date before the current moment. Clue mode bounds
            // the wheels between one year ago and now and limits the year wheel to last year and
            // this year, so a dialog created in year Y offers only Y-1 and Y.
            if (!isClueDate) {
                datePickerView.setMinDate(Calendar.getInstance());
            } else {
                Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR,-1);
                datePickerView.setMinDate(minDate);
                datePickerView.setMaxDate(Calendar.getInstance());
                datePickerView.setYearRange(Calendar.getInstance().get(Calendar.YEAR) - 1,Calendar.getInstance().get(Calendar.YEAR));
            }
            // The picker starts on startDate because the start side is active first.
            updateDatePickerView(startDate);


            WheelView yearWheelView = datePickerView.getYearWv();
            WheelView monthWheelView = datePickerView.getMonthWv();
            WheelView dayWheelView = datePickerView.getDayWv();
            // Each wheel formats its number with a year, month or day unit suffix.
            yearWheelView.setIntegerNeedFormat("%d年");
            monthWheelView.setIntegerNeedFormat("%d月");
            dayWheelView.setIntegerNeedFormat("%d日");
            yearWheelView.setCurvedArcDirection(0);
            yearWheelView.setCurvedArcDirectionFactor(0.65F);
            dayWheelView.setCurvedArcDirection(2);
            dayWheelView.setCurvedArcDirectionFactor(0.65F);

            // Each wheel change overwrites whichever date is active and refreshes its text. The
            // other date is left alone, so the range can become inverted until OK checks it.
            datePickerView.setOnDateSelectedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(BaseDatePickerView view, int year, int month, int day, @Nullable Date date) {
                    if(isStartTimeBtnSelected){
                        startDate = date;
                        updateDateShowText(true, sdf.format(date));
                    }else{
                        endDate = date;
                        updateDateShowText(false, sdf.format(date));
                    }
                }
            });
            /**
             * 时间选择器--结束
             */

            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Toggle ids from both layouts are matched, because only one layout is wired.
            // Switching sides reloads the picker with that side's stored date.
            if(v.getId() == R.id.date_start_btn || v.getId() == R.id.new_date_start_btn) {
                setSelectedIndex(0);
                isStartTimeBtnSelected = true;
                updateDatePickerView(startDate);
            }else if(v.getId() == R.id.date_end_btn || v.getId() == R.id.new_date_end_btn){
                setSelectedIndex(1);
                isStartTimeBtnSelected = false;
                updateDatePickerView(endDate);
            }else if(v.getId() == R.id.cancel) {
                // Cancel calls onCancel before dismissing, even when dates were edited.
                if(listener != null){
                    listener.onCancel(startDate, endDate);
                }
                dialog.dismiss();
            }else if(v.getId() == R.id.ok){
                // A failed check keeps the dialog open and sends no callback.
                if(validDate()) {
                    if (listener != null) {
                        listener.onDateSelected(startDate,  endDate);
                    }
                    dialog.dismiss();
                }
            }
        }

        /**
         * Dates set here reach the labels and picker only if set before create.
         */
        public Builder setStartEndDate(Date start, Date end){
            startDate = start;
            endDate = end;
            return this;
        }


        public Builder setIsClueDate(boolean isClueDate){
            this.isClueDate = isClueDate;
            return this;
        }

        public Builder setOnStartEndDateSelectedLister(OnStartEndDateSelectedListener listener){
            this.listener = listener;
            return this;
        }
    }

}
