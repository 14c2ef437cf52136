/*
 * Binds a Meeting to a two-sided card held in a ViewFlipper. The front shows name, time range,
 * address, registration count, a status watermark and an action button; the back shows name,
 * content and a second action button. The constructor looks up the child views and registers the
 * card as click listener for both pages and both buttons, so every click goes through onClick.
 * updateMetting fills each part from the meeting and moves to the side the meeting records.
 * Clicking a page flips it and toggles that flag on the stored meeting, and clicking a button
 * reports register or add-to-calendar depending on the register status.
 */
package com.baidu.umbrella.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

import external.com.tekle.oss.android.animation.AnimationFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MeetingCard implements View.OnClickListener {

    private static final String TAG = "MettingCard";

    /**
     * connector of meeting start time and end time
     */
    private static final String TIME_CONNECTOR = "~";

    /**
     * Joins the registered count and the total in the numbers line.
     */
    private static final String PEOPLE_CONNECTOR = "/";

    /**
     * for animation duration
     */
    public static final int ANIMATION_DUARATION = 300;

    // 0-not registe, 1-auditing, 2-registe success, 3-registe failure,
    // 4-stop
    // registe
    public static final int REGISTER_STATUS_SIGNING_UP = 0;
    public static final int REGISTER_STATUS_AUDITING = 1;
    public static final int REGISTER_STATUS_SUCCESS = 2;
    public static final int REGISTER_STATUS_FAIL = 3;
    public static final int REGISTER_STATUS_STOP = 4;
    /**
     * Status 5 is not in the list above; it hides both buttons and shows a grey not-started
     * watermark.
     */
    public static final int REGISTER_STATUS_UN_STARTUP = 5;

    /**
     * the strings of number info
     */
    private static final String ALREADY_REGISTED = "已报名  ";
    /**
     * Suffix appended after the total in the numbers line.
     */
    private static final String PEOPLE = "人";

    /**
     * color of number
     */
    private static final String COLOR = "#4C96D3";

    /**
     * view of the card
     */
    private ViewFlipper view;

    /**
     * front and back page of the card
     */
    private View front;
    private View back;

    /**
     * front page views of the card
     */
    private TextView nameFront;
    private TextView time;
    private TextView address;
    private TextView numbersInfo;
    private TextView watermark;
    private Button operateBtnFront;

    /**
     * back page views of the card
     */
    private TextView nameBack;
    private TextView content;
    private Button operateBtnBack;

    /**
     * Last meeting passed to updateMetting. onClick reads its status and writes its showFront
     * flag, so the caller's Meeting object changes when the card is flipped.
     */
    private Meeting meetingInfo;

    /**
     * time drawables
     */
    private Drawable timeImage = null;
    /**
     * Both are loaded only when the constructor gets a non-null context. The time image is set on
     * each status update, and the calendar image replaces it for a successful registration already
     * added to the calendar.
     */
    private Drawable calendarImage = null;

    /**
     * onClick calls this without a null check whenever the status is 0 or 2, so a listener is
     * needed whenever those buttons can be shown.
     */
    private OnOperateBtnClickListener operateBtnClickListener;

    private Context context;

    /**
     * Note: view should be a ViewFlipper.
     *
     * @param view
     */
    public MeetingCard(Context context, View view,
                       OnOperateBtnClickListener operateBtnClickListener) {
        this.context = context;
        // Any other view type leaves view null, and initView then logs an error and binds nothing.
        if (view instanceof ViewFlipper) {
            this.view = (ViewFlipper) view;
        }
        this.operateBtnClickListener = operateBtnClickListener;

        // With a null context no drawables are loaded and no child views are looked up.
        if (context != null) {

            timeImage = context.getResources().getDrawable(R.drawable.meeting_card_front_time_image);
            calendarImage = context.getResources()
                    .getDrawable(R.drawable.meeting_card_front_has_canlendar_image);

            initView();
        }
    }

    /**
     * A null meeting is ignored and the previous content stays. Each helper also skips null
     * values, so reusing a card for a meeting with a missing field keeps the old text for that
     * field.
     */
    public void updateMetting(Meeting metting) {
        if (metting != null) {
            meetingInfo = metting;
            updateName(metting.getName());
            updateTime(metting.getStart(), metting.getEnd());
            updateAddressAndContent(metting.getAddress(), metting.getContent());
            updateNumbersInfo(metting.getRegister(), metting.getTotal());
            updateStatusAndCalendar(metting.getRegisterStatus(), metting.getHasAddedCalendar());
            // Runs last so the card ends on the side the meeting records, which keeps a reused
            // card from showing the previous meeting's side.
            updateCurrentPage(metting.getShowFront());
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.D(TAG, "onClick, id=" + v.getId());
        // Both buttons share one branch; any other registered view, here the front or back page,
        // falls to the flip branch.
        switch (v.getId()) {

            case R.id.meeting_card_front_operate_button:
            case R.id.meeting_card_back_operate_button:
                // Status 0 reports OPERATE_ID_REGISTE and status 2 reports
                // OPERATE_ID_ADD_TO_CANLENDAR. Other statuses report nothing, matching
                // updateStatusAndCalendar, which hides the buttons for them.
                if (meetingInfo != null && meetingInfo.getRegisterStatus() != null) {
                    int operateId = meetingInfo.getRegisterStatus();
                    if (operateId == REGISTER_STATUS_SIGNING_UP) {
                        operateBtnClickListener.onOperateBtnClick(
                                OnOperateBtnClickListener.OPERATE_ID_REGISTE,
                                meetingInfo);
                    } else if (operateId == REGISTER_STATUS_SUCCESS) {
                        operateBtnClickListener.onOperateBtnClick(
                                OnOperateBtnClickListener.OPERATE_ID_ADD_TO_CANLENDAR,
                                meetingInfo);
                    }
                }
                break;

            default:
                // flip the view
                AnimationFactory.flipTransition(view,
                        AnimationFactory.FlipDirection.LEFT_RIGHT,
                        ANIMATION_DUARATION);
                if (meetingInfo != null) {
                    // Toggling the stored flag lets a later updateMetting with the same meeting
                    // keep the side the user flipped to.
                    meetingInfo.setShowFront(meetingInfo.getShowFront() ? false : true);
                }
                break;
        }
    }

    /*
     * private methods
     */

    /**
     * method for initialize card view
     */
    private void initView() {
        if (view == null) {
            LogUtil.E(TAG, "initView, but view is null!");
        } else {
            // The pages are found in the flipper and each field is looked up inside its own page,
            // so ids only need to be unique within a page.
            front = view.findViewById(R.id.meeting_card_front);
            back = view.findViewById(R.id.meeting_card_back);

            nameFront = (TextView) front.findViewById(R.id.meeting_card_front_name);
            time = (TextView) front.findViewById(R.id.meeting_card_front_time);
            address = (TextView) front.findViewById(R.id.meeting_card_front_address);
            numbersInfo = (TextView) front.findViewById(R.id.meeting_card_front_numbers_info);
            watermark = (TextView) front.findViewById(R.id.meeting_card_front_watermark);
            operateBtnFront = (Button) front.findViewById(R.id.meeting_card_front_operate_button);

            nameBack = (TextView) back.findViewById(R.id.meeting_card_back_name);
            content = (TextView) back.findViewById(R.id.meeting_card_back_content);
            operateBtnBack = (Button) back.findViewById(R.id.meeting_card_back_operate_button);

            // Button clicks are taken by the buttons' own listener registration and do not also
            // flip the page.
            front.setOnClickListener(this);
            back.setOnClickListener(this);
            operateBtnFront.setOnClickListener(this);
            operateBtnBack.setOnClickListener(this);
        }
    }

    /**
     * method that update name of metting
     */
    private void updateName(String name) {
        if (name != null && nameFront != null && nameBack != null) {
            nameFront.setText(name);
            nameBack.setText(name);
        }
    }

    /**
     * method that update start time and end time of metting
     *
     * @param startTime
     * @param endTime
     */
    private void updateTime(Long startTime, Long endTime) {
        // Times are milliseconds since the epoch, formatted in the default locale and time zone. A
        // start of 14:00 and end of 16:30 give "<start date> 14:00~16:30"; only the start carries
        // a date, so an end on a later day shows just its clock time.
        if (startTime != null && endTime != null && time != null) {
            // get string of start and end time
            SimpleDateFormat startTimeformatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.getDefault());
            SimpleDateFormat endTimeformatter = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());

            StringBuffer timeInfo = new StringBuffer(
                    startTimeformatter.format(new Date(startTime.longValue())));
            timeInfo.append(TIME_CONNECTOR);
            timeInfo.append(endTimeformatter.format(new Date(endTime.longValue())));

            time.setText(timeInfo.toString());
        }
    }

    /**
     * method that update address and Content
     */
    private void updateAddressAndContent(String mettingAddress, String meetingContent) {
        // Address and content are checked separately, so a null in one still updates the other.
        if (mettingAddress != null && address != null) {
            address.setText(mettingAddress);
        }
        if (meetingContent != null && content != null) {
            content.setText(meetingContent);
        }
    }

    /**
     * method that update attend info
     */
    private void updateNumbersInfo(Integer register, Integer total) {
        // With register 12 and total 50 the text is the prefix, "12/50", then the suffix. The
        // prefix is 5 characters, so the color and bold spans cover indexes 5 to 7, exactly the
        // register digits.
        if (total != null && register != null && numbersInfo != null) {
            StringBuffer numberInfo = new StringBuffer().append(ALREADY_REGISTED)
                    .append(register).append(PEOPLE_CONNECTOR).append(total)
                    .append(PEOPLE);
            SpannableString spanText = new SpannableString(numberInfo.toString());
            String numStr = String.valueOf(register);
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(COLOR)),
                    ALREADY_REGISTED.length(),
                    ALREADY_REGISTED.length() + numStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    ALREADY_REGISTED.length(),
                    ALREADY_REGISTED.length() + numStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numbersInfo.setText(spanText);
        }
    }

    /**
     * method that update watermark and add_to_calendar button
     */
    private void updateStatusAndCalendar(Integer registerStatus,
                                         boolean hasAddCalendar) {
        // Does nothing unless the status and every affected view are present.
        if (registerStatus != null && operateBtnFront != null
                && operateBtnBack != null && watermark != null && time != null) {
            // The time icon is reset first so a calendar icon from an earlier binding does not
            // remain on a meeting that is not in the calendar.
            time.setCompoundDrawablesWithIntrinsicBounds(timeImage, null, null, null);
            // The Integer is unboxed for the switch. An unknown status reaches default, which
            // keeps the button and watermark state from the previous binding.
            switch (registerStatus) {
                case REGISTER_STATUS_SIGNING_UP:
                    operateBtnFront.setVisibility(View.VISIBLE);
                    operateBtnFront.setText(R.string.registe_immediately);
                    operateBtnBack.setVisibility(View.VISIBLE);
                    operateBtnBack.setText(R.string.registe_immediately);
                    watermark.setVisibility(View.GONE);
                    break;
                case REGISTER_STATUS_AUDITING:
                    operateBtnFront.setVisibility(View.GONE);
                    operateBtnBack.setVisibility(View.GONE);

                    watermark.setVisibility(View.VISIBLE);
                    watermark.setText(R.string.watermark_auditing);
                    watermark
                            .setBackgroundResource(R.drawable.watermark_background_orange);
                    break;
                case REGISTER_STATUS_SUCCESS:
                    // Once registered and in the calendar, both buttons are hidden and the
                    // calendar icon marks the time; otherwise the buttons offer to add it.
                    if (hasAddCalendar) {
                        operateBtnFront.setVisibility(View.GONE);
                        operateBtnBack.setVisibility(View.GONE);
                        time.setCompoundDrawablesWithIntrinsicBounds(calendarImage, null, null, null);
                    } else {
                        operateBtnFront.setVisibility(View.VISIBLE);
                        operateBtnFront.setText(R.string.add_to_calendar);
                        operateBtnBack.setVisibility(View.VISIBLE);
                        operateBtnBack.setText(R.string.add_to_calendar);
                    }
                    watermark.setVisibility(View.VISIBLE);
                    watermark.setText(R.string.watermark_registe_success);
                    watermark
                            .setBackgroundResource(R.drawable.watermark_background_green);
                    break;
                case REGISTER_STATUS_FAIL:
                    operateBtnFront.setVisibility(View.GONE);
                    operateBtnBack.setVisibility(View.GONE);
                    watermark.setVisibility(View.VISIBLE);
                    watermark.setText(R.string.watermark_audit_failed);
                    watermark.setBackgroundResource(R.drawable.watermark_background_red);
                    break;
                case REGISTER_STATUS_STOP:
                    operateBtnFront.setVisibility(View.GONE);
                    operateBtnBack.setVisibility(View.GONE);
                    watermark.setVisibility(View.VISIBLE);
                    watermark.setText(R.string.watermark_stop_registe);
                    watermark.setBackgroundResource(R.drawable.watermark_background_grey);
                    break;
                case REGISTER_STATUS_UN_STARTUP:
                    operateBtnFront.setVisibility(View.GONE);
                    operateBtnBack.setVisibility(View.GONE);
                    watermark.setVisibility(View.VISIBLE);
                    watermark.setText(R.string.watermark_un_startup);
                    watermark.setBackgroundResource(R.drawable.watermark_background_grey);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * method that show the page of the card
     *
     * @param showFront
     */
    private void updateCurrentPage(boolean showFront) {
        if (view != null) {
            // Flips only when the wanted side differs from the current child. A duration of 0
            // makes the change immediate when binding data.
            if (showFront != (view.getCurrentView() == front)) {
                AnimationFactory.flipTransition(view,
                        AnimationFactory.FlipDirection.LEFT_RIGHT, 0);
            }
        }
    }

    /**
     * interface for operate button click event
     */
    public interface OnOperateBtnClickListener {

        /**
         * Values passed as operateId from onClick: 0 for the register action and 1 for adding to
         * the calendar.
         */
        int OPERATE_ID_REGISTE = 0;
        int OPERATE_ID_ADD_TO_CANLENDAR = 1;

        /**
         * method that handle operate button click event
         *
         * @param operateId operate id
         */
        void onOperateBtnClick(int operateId, Meeting metting);
    }

}
