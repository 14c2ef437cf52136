/*
 * Runs the plan step of creating a feed ad, with a name, a daily budget, a promotion date range
 * and a time schedule. onInflateLayoutFinish must run first, because it finds every view and
 * builds both presenters that the other methods use. Each time the step becomes visible, the views
 * are filled from the shared save draft. If that draft carries a campaign id, the plan is also
 * queried from the server, and the reply overwrites the views. hasUnsavedChanges validates the
 * inputs, builds a PlanDraft from the views and adds or updates it through saveTask. A successful
 * reply becomes the draft and is passed on to the main screen.
 */
package com.baidu.feed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.commonlib.dialog.DateStartEndPickDialog;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.CustomeInputView;
import com.baidu.commonlib.widget.SingleChoiceView;
import com.baidu.feed.bean.FeedSaveDraft;
import com.baidu.feed.bean.PlanDraft;
import com.baidu.feed.fragment.base.FeedAdNewBaseFragment;
import com.baidu.feed.plan.bean.FeedPlanBean;
import com.baidu.melvilix.mobile.ui.TimeScheduleSettingView;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.feed.plan.FeedPlanQueryPresenter;
import app.feed.plan.FeedPlanSavePresenter;

import app.util2.FeedFilterUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedAdNewPlanFragment extends FeedAdNewBaseFragment {

    /**
     * Used only for a new plan (campaignFeedId still 0), and always passed through
     * FeedFilterUtils.buildExportFileName before it is shown.
     */
    public static final String DEFAULT_PLAN_NAME = "网站链接_计划";
    /**
     * Joins start and end in the date input text as yyyy-MM-dd~yyyy-MM-dd; the parsing in
     * showDateRangePicker and getPromotionDateRange depends on this exact character.
     */
    public static final String RANGE_SEPARATOR = "~";
    /**
     * Matched in onActivityResult to recognise the reply from the schedule screen opened by
     * initTimeView.
     */
    public static final int REQUEST_CODE_SCHEDULE = 1000;

    public FeedPlanQueryPresenter loadTask;
    public FeedPlanSavePresenter saveTask;

    public CustomeInputView nameInput;

    public SingleChoiceView budgetChoice;
    public CustomeInputView budgetInput;

    public SingleChoiceView dateChoice;
    public CustomeInputView dateInput;
    /**
     * The selection to restore when the date picker is cancelled; written by the date choice
     * listener and read in onCancel.
     */
    public int datePosition;

    public SingleChoiceView timeChoice;
    /**
     * The last schedule from the server, the draft or the schedule screen; getSchedule returns it
     * only while the custom choice is selected.
     */
    public List<ScheduleType> schedule;
    /**
     * Restored by onActivityResult when the schedule screen returns without RESULT_OK; fillViews
     * does not update this field.
     */
    public int timePosition;

    /**
     * Set by loadCampaignPlan; initNameView pre-fills the default name only while it is still 0.
     */
    public long campaignFeedId;

    /**
     * Stores the bundle through setExtra before the fragment is attached.
     */
    public static FeedAdNewPlanFragment newInstance(Bundle extra) {
        final FeedAdNewPlanFragment fragment = new FeedAdNewPlanFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    /**
     * Returns false unconditionally; the save path checks each input's isValid instead.
     */
    @Override
    public boolean isDataValid() {
        return false;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_new_ad_plan;
    }

    /**
     * Runs on every change to visible, so returning to this step refills the views from the
     * current draft each time.
     */
    @Override
    public void onVisibleLoad(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            restoreFromDraft();
        }
    }

    public final void initNameView() {
        nameInput = rootView.findViewById(R.id.plan_new_name_input);
        nameInput.setLeftViewOfInputVisible(false);
        nameInput.setRightViewOfInputVisible(false);
        nameInput.setInputLayoutVisible(true);
        nameInput.setEditInputType(0);
        // Names must be 1 to 50 characters; the text is the message shown when that range is
        // broken.
        nameInput.setRangeOfInput("50", "1", "最少1个字符，最多50个字符");
        if (campaignFeedId == 0) {
            nameInput.setContent(FeedFilterUtils.buildExportFileName(DEFAULT_PLAN_NAME));
        }
    }

    public final void initBudgetView() {
        budgetInput = rootView.findViewById(R.id.plan_new_promotion_budget_input);
        budgetInput.setInputLayoutVisible(false);
        budgetInput.setEditInputType(1);
        budgetInput.setMaxDecimalPointNumber(2, "最多两位小数");
        budgetInput.setRightContent("元/天");
        budgetInput.setRightViewOfInputVisible(true);
        budgetInput.setLeftViewOfInputVisible(false);
        budgetInput.setEditViewHintText("请输入预算，不低于100元/天");
        // The accepted budget lies between 100 and 9999999, with at most two decimals as set
        // above.
        budgetInput.setRangeOfInput("9999999", "100", "为了保证您的推广效果，每日预算不能低于100元, 不能高于9999999元");
        budgetInput.resetLineColor();
        budgetChoice = rootView.findViewById(R.id.choice_budget);
        // Position 0 means unlimited and position 1 means custom; an unlimited budget is stored as
        // 0.
        budgetChoice.addChoiceItems(new String[]{"不限", "自定义"}, new int[0]);
        budgetChoice.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int choiceId, int itemId, int itemPosition) {
                // Visibility carries the meaning here: getBudget reads the input only while it is
                // visible, so hiding it makes the saved budget 0.
                budgetInput.setInputLayoutVisible(itemPosition == 1);
                budgetInput.setRightViewOfInputVisible(itemPosition == 1);
                budgetInput.setHintViewOfInputVisible(itemPosition == 1);

                if (itemPosition == 0) {
                    budgetInput.resetLineColor();
                } else {
                    budgetInput.setLineColor();
                }
            }
        });
    }

    public final void initDateView() {
        dateInput = rootView.findViewById(R.id.plan_new_promotion_date_input);
        dateInput.setInputLayoutVisible(false);
        dateInput.setLeftViewOfInputVisible(false);
        dateInput.setRightViewOfInputVisible(false);
        dateInput.setEnable(false);
        dateInput.setEditInputType(0);

        dateChoice = rootView.findViewById(R.id.choice_promotion_date);
        dateChoice.addChoiceItems(new String[]{"长期投放", "自定义"}, new int[0]);
        dateChoice.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int choiceId, int itemId, int itemPosition) {
                // kept so that a cancelled date picker can restore this selection
                datePosition = itemId;

                // Choosing custom opens the picker at once; the picker's callbacks decide whether
                // the custom choice stays.
                if (itemPosition == 1) {
                    showDateRangePicker();
                } else {
                    dateInput.resetLineColor();
                }
                dateInput.setInputLayoutVisible(itemPosition == 1);
            }
        });
    }

    /**
     * Seeds the picker with the two dates already in the input when both parse as yyyy-MM-dd.
     * Otherwise it uses today and DateUtil.nextMonth(today, 3).
     */
    public final void showDateRangePicker() {
        String content = dateInput.getContent().trim();
        String[] date = content.split(RANGE_SEPARATOR);
        Date start;
        Date end;
        // A single date, an empty string or text without the separator splits into one element, so
        // the fallback range is used.
        if (EmptyUtils.notEmpty(date) && date.length == 2
                && DateUtil.getCalendar(date[0], "yyyy-MM-dd") != null
                && DateUtil.getCalendar(date[1], "yyyy-MM-dd") != null) {
            start = DateUtil.getCalendar(date[0], "yyyy-MM-dd").getTime();
            end = DateUtil.getCalendar(date[1], "yyyy-MM-dd").getTime();

        } else {
            start = new Date();
            end = DateUtil.nextMonth(new Date(), 3);
        }

        new DateStartEndPickDialog.Builder(getSaveContext())
                .setOnStartEndDateSelectedLister(new DateStartEndPickDialog.OnStartEndDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date startDate, Date endDate) {
                        setDateRangeText(startDate, endDate);
                        dateInput.setLineColor();
                    }

                    @Override
                    public void onCancel(Date startDate, Date endDate) {
                        // Puts back the choice recorded before the picker opened, so cancelling on
                        // a first pick of custom returns to long-term with the input hidden.
                        dateChoice.setDefaultSelectedPosition(datePosition);
                        dateInput.setInputLayoutVisible(datePosition == 1);
                        if (datePosition == 0) {
                            dateInput.resetLineColor();
                        }
                    }
                })
                .setStartEndDate(start, end)
                .create().show();

    }

    /**
     * Null parts are left out: a null end gives only the start, a null start gives "~end", and
     * both null give an empty string.
     */
    public final void setDateRangeText(Date startDate, Date endDate) {
        StringBuilder content = new StringBuilder("");
        if (startDate != null) {
            // A new formatter is made on each call, using the default locale and time zone.
            content.append(new SimpleDateFormat("yyyy-MM-dd").format(startDate));
        }
        if (endDate != null) {
            content.append(RANGE_SEPARATOR).append(new SimpleDateFormat("yyyy-MM-dd").format(endDate));
        }
        dateInput.setContent(content.toString());
    }

    public final void initTimeView() {
        timeChoice = rootView.findViewById(R.id.choice_promotion_time);
        timeChoice.addChoiceItems(new String[]{"全部时段", "自定义"}, new int[]{1});
        timeChoice.setOnSingleChoiceSelectedListener(new SingleChoiceView.OnSingleChoiceSelectedListener() {
            @Override
            public void onSelected(int choiceId, int itemId, int itemPosition) {

                // kept so that a cancelled schedule screen can restore this selection
                timePosition = itemId;

                // Opens the schedule screen with the current schedule; onActivityResult keeps the
                // result or restores the earlier choice.
                if (itemPosition == 1) {
                    Intent intent2time = new Intent();
                    intent2time.setClass(getSaveContext(), TimeScheduleSettingView.class);
                    intent2time.putExtra("plan_schedule", (Serializable) schedule);
                    intent2time.putExtra("newPlan", true);
                    startActivityForResult(intent2time, REQUEST_CODE_SCHEDULE);
                }
            }
        });
    }

    public final void initRequests() {
        saveTask = new FeedPlanSavePresenter(new NetCallBack<FeedPlanBean>() {
            @Override
            public void onReceivedData(FeedPlanBean response) {
                // The reply can arrive after the fragment is gone, so the views and context are
                // not touched then.
                if (isFragmentDestroy()) {
                    return;
                }
                dismissLoadingProgress();

                // On a null reply the stat event is logged and the user stays on this step;
                // nothing is sent to the main screen.
                if (response == null) {
                    Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_plan_click_save_and_next_error),
                            Utils.getSingleStatEventMap("actionTargetProps", "response == null"));
                    return;
                }
                // Reads the views into the draft, then swaps its bean for the server's reply, so
                // the reply (and its campaignFeedId) is what sendPlanDraft passes on.
                final PlanDraft draft = buildPlanDraft();
                draft.draft = response;
                applyDraft(draft);
                passBundleToMain(null);
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_plan_click_save_and_next_succ));
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                if (isFragmentDestroy()) {
                    return;
                }
                dismissLoadingProgress();

                Utils.statEvent2(getActivity(), getString(R.string.event_feed_new_ad_plan_click_save_and_next_error),
                        Utils.getSingleStatEventMap("actionTargetProps", "statusCode:" + statusCode));
            }
        });

        // Fills the views from the server's plan, much like fillViews. Here, however, the dates
        // are parsed with the Date(String) constructor and written back out as yyyy-MM-dd.
        loadTask = new FeedPlanQueryPresenter(new NetCallBack<FeedPlanBean>() {
            @Override
            public void onReceivedData(FeedPlanBean response) {
                dismissLoadingProgress();
                if (response == null) {
                    return;
                }
                nameInput.setContent(TextUtils.isEmpty(response.campaignFeedName) ? "--" : response.campaignFeedName);
                // A budget of exactly 0.0 is read as unlimited, matching how getBudget encodes
                // that choice.
                budgetChoice.setDefaultSelectedPosition(response.budget == 0.0 ? 0 : 1);
                if (response.budget == 0.0) {
                    budgetInput.clearContent();
                    budgetInput.setInputLayoutVisible(false);
                } else {
                    budgetInput.setInputLayoutVisible(true);
                    budgetInput.setContent(String.valueOf(response.budget));
                }

                // Only a null endtime selects long-term. An empty but non-null endtime still
                // selects custom, and setDateRangeText then writes only the parts present.
                if (response.endtime == null) {
                    dateInput.clearContent();
                    dateInput.setInputLayoutVisible(false);
                    dateChoice.setDefaultSelectedPosition(0);
                } else {
                    dateChoice.setDefaultSelectedPosition(1);
                    dateInput.setInputLayoutVisible(true);
                    Date dateStart = null;
                    Date dateEnd = null;
                    if (!TextUtils.isEmpty(response.starttime)) {
                        dateStart = new Date(response.starttime);
                    }
                    if (!TextUtils.isEmpty(response.endtime)) {
                        dateEnd = new Date(response.endtime);
                    }
                    setDateRangeText(dateStart, dateEnd);
                }

                schedule = response.schedule;
                if (response.schedule == null || response.schedule.size() == 0) {
                    timeChoice.setDefaultSelectedPosition(0);
                } else {
                    timeChoice.setDefaultSelectedPosition(1);
                }
            }

            @Override
            public void onReceivedDataFailed(long statusCode) {
                dismissLoadingProgress();
            }
        });
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup inflateView, Bundle savedInstanceState) {
        initBudgetView();
        initDateView();
        initTimeView();
        initNameView();
        initRequests();
    }

    /**
     * Fills the views from the local draft first, then refreshes them from the server when the
     * draft holds a non-zero id; the server reply overwrites the local values.
     */
    public final void restoreFromDraft() {
        FeedSaveDraft draft = getSaveDraft();
        if (draft != null && draft.planDraft != null && draft.planDraft.draft != null) {
            fillViews(draft.planDraft.draft);
            long id = draft.planDraft.draft.campaignFeedId;
            if (id != 0) {
                loadCampaignPlan(id);
            }
        }
    }

    @Override
    public boolean hasUnsavedChanges() {
        if (budgetInput.isValid() && dateInput.isValid() && nameInput.isValid()) {
            showLoadingProgress("加载中...");
            PlanDraft planDraft = buildPlanDraft();
            FeedPlanBean bean = planDraft.draft;
            // A positive id means the plan already exists on the server, so it is updated rather
            // than added.
            if (bean.campaignFeedId > 0) {
                saveTask.updateFeedPlan(bean);
            } else {
                saveTask.addFeedPlan(bean);
            }
            return true;
        } else {
            ToastUtil.showToast(getSaveContext(), "请先修改红色提示部分");
            return true;
        }
    }

    /**
     * Writes the current view values into the PlanDraft held by the object getSaveDraft returns,
     * when there is one. Otherwise it makes a new one; the other bean fields, such as
     * campaignFeedId, are left as they were.
     */
    public PlanDraft buildPlanDraft() {
        FeedSaveDraft draft = getSaveDraft();
        PlanDraft planDraft = null;
        if (draft != null && draft.planDraft != null) {
            planDraft = draft.planDraft;
        } else {
            planDraft = new PlanDraft();
        }

        if (planDraft.draft == null) {
            planDraft.draft = new FeedPlanBean();
        }
        FeedPlanBean bean = planDraft.draft;
        bean.budget = getBudget();

        Pair<String, String> datePair = getPromotionDateRange();
        bean.starttime = datePair.first;
        bean.endtime = datePair.second;
        bean.schedule = getSchedule();
        bean.campaignFeedName = getPlanName();

        return planDraft;
    }

    /**
     * Returns 0 when the input is hidden or its text does not parse; for example "150.5" gives
     * 150.5, and "" throws NumberFormatException and gives 0.
     */
    public final double getBudget() {
        double budget = 0;
        if (budgetInput.findViewById(R.id.input_layout).getVisibility() == View.VISIBLE) {
            String budgetText = budgetInput.getContent();
            try {
                budget = Double.parseDouble(budgetText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return budget;
    }

    public final String getPlanName() {
        return nameInput.getContent();
    }

    /**
     * Returns nulls unless custom is selected and the text contains the separator. For example,
     * "a~b" gives (a, b), and "a~" splits to one element because trailing empty strings are
     * dropped, giving (a, null).
     */
    public final Pair<String, String> getPromotionDateRange() {
        boolean isShow = dateChoice.getSelectedPosition() == 1;
        String startDate = null;
        String endDate = null;
        String date = dateInput.getContent();
        if (isShow && !TextUtils.isEmpty(date) && date.contains(RANGE_SEPARATOR)) {
            String[] dates = date.split(RANGE_SEPARATOR);
            if (dates.length > 0) {
                startDate = dates[0];
            }

            if (dates.length > 1) {
                endDate = dates[1];
            }
        }
        return new Pair<>(startDate, endDate);
    }

    /**
     * A null schedule stands for all time periods; a custom choice with no schedule set also
     * yields null.
     */
    public final List<ScheduleType> getSchedule() {
        int currentPosition = timeChoice.getSelectedPosition();
        if (currentPosition == 0) {
            return null;
        }
        return schedule;
    }

    /**
     * Shows custom dates only when both start and end are non-empty; the "%s~%s" format must stay
     * in step with RANGE_SEPARATOR.
     */
    public final void fillViews(FeedPlanBean bean) {
        nameInput.setContent(TextUtils.isEmpty(bean.campaignFeedName) ? "--" : bean.campaignFeedName);
        if (bean.budget != 0.0) {
            budgetInput.setInputLayoutVisible(true);
            budgetInput.setContent(String.valueOf(bean.budget));
            budgetChoice.setDefaultSelectedPosition(1);
        } else {
            budgetInput.setInputLayoutVisible(false);
            budgetInput.clearContent();
            budgetInput.resetLineColor();
            budgetChoice.setDefaultSelectedPosition(0);
        }

        if (!TextUtils.isEmpty(bean.starttime) && !TextUtils.isEmpty(bean.endtime)) {
            dateInput.setContent(String.format(Locale.getDefault(), "%s~%s", bean.starttime, bean.endtime));
            dateChoice.setDefaultSelectedPosition(1);
            dateInput.setInputLayoutVisible(true);
        } else {
            dateChoice.setDefaultSelectedPosition(0);
            dateInput.setInputLayoutVisible(false);
        }

        schedule = bean.schedule;
        // This local shadows the field of the same name, so the cancel-restore value in the field
        // stays unchanged.
        int timePosition;
        if (schedule == null || schedule.size() == 0) {
            timePosition = 0;
        } else {
            timePosition = 1;
        }
        timeChoice.setDefaultSelectedPosition(timePosition);
    }

    /**
     * The id is stored even when it is not positive, but only a positive id triggers the query and
     * the loading dialog.
     */
    public final void loadCampaignPlan(long id) {
        campaignFeedId = id;
        if (id > 0) {
            showLoadingProgress("加载中...");
            loadTask.queryFeedPlan(campaignFeedId);
        }
    }

    /**
     * Reads the id from the shared draft, not from the campaignFeedId field, so it reflects what
     * the save callback stored.
     */
    public final long getCampaignFeedId() {
        FeedSaveDraft draft = getSaveDraft();
        long id = 0;
        if (draft != null && draft.planDraft != null && draft.planDraft.draft != null) {
            id = draft.planDraft.draft.campaignFeedId;
        }
        return id;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCHEDULE) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the custom choice stays selected and the returned list replaces
                // schedule.
                schedule = (List<ScheduleType>) data.getSerializableExtra("newPlanSchedule");
            } else {
                // Any other result puts back the choice recorded before the schedule screen
                // opened.
                timeChoice.setDefaultSelectedPosition(timePosition);
            }
        }
    }

    public final void applyDraft(PlanDraft planDraft) {
        sendPlanDraft(planDraft);
    }

    @Override
    public boolean onBackPressed() {
        // Keeps the current inputs in the draft when going back, but only for a plan the draft has
        // no id for yet and while the fragment is active; false lets the back press continue.
        if (getCampaignFeedId() == 0 && isFragmentActive()) {
            applyDraft(buildPlanDraft());
        }
        return false;
    }
}
