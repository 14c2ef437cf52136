/*
 * Runs a three-step wizard for plan, unit and creative on a pager that cannot be swiped, and keeps
 * a FeedSaveDraft in step with FeedDraftStore as the user moves. onCreate binds views first. Then
 * restoreDraft picks the starting step from the intent flag and any stored draft, initView adds a
 * close button, and initData builds the three fragments, attaches them and clamps the step. The
 * step buttons call goPrevious and goNext, and onPageSelected then sets currentStep and redraws
 * the step header. Each save method and setStep creates the draft on first use and writes the
 * whole draft back asynchronously.
 */
package com.baidu.feed.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.feed.bean.CreativeDraft;
import com.baidu.feed.bean.FeedSaveDraft;
import com.baidu.feed.bean.PlanDraft;
import com.baidu.feed.bean.UnitDraft;
import com.baidu.feed.fragment.base.FeedAdNewBaseFragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.baidu.uilib.common.wight.viewpager.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util2.FeedDraftStore;

public class FeedNewAdMainActivity extends UmbrellaBlueBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Int intent extra read by restoreDraft. A missing extra reads as 0.
     */
    public final static String KEY_SAVE_RESTORE_FLAG = "key_save_restore_flag";

    @BindView(R.id.feed_new_ad_viewpager)
    public BaseCommonViewPager viewPager;

    @BindView(R.id.feed_new_step_plan)
    public TextView topStepTextPlan;

    @BindView(R.id.feed_new_step_unit)
    public TextView topStepTextUnit;

    @BindView(R.id.feed_new_step_creative)
    public TextView topStepTextCreative;

    @BindView(R.id.feed_new_step_plan_im)
    public ImageView topStepTextPlanIm;

    @BindView(R.id.feed_new_step_unit_im)
    public ImageView topStepTextUnitIm;

    @BindView(R.id.feed_new_step_left)
    public TextView topStepTextLeft;

    @BindView(R.id.feed_new_step_right)
    public TextView topStepTextRight;

    @BindView(R.id.feed_new_step_layout)
    public View topStepLayout;

    /**
     * Positions 0, 1 and 2 are the step numbers that currentStep, draft.step and updateStepUi all
     * use.
     */
    public List<Fragment> fragments;
    public CommonFragmentAdapter adapter;

    public FeedSaveDraft draft;
    /**
     * Index of the visible page. It is seeded from the draft, clamped once the pager exists and
     * updated by onPageSelected. The tracking methods read it to name the step an event belongs
     * to.
     */
    public int currentStep = 0;

    /**
     * The bounds check turns a step outside the list into null, and btnLeft and btnRight treat
     * null as do nothing.
     */
    public final FeedAdNewBaseFragment getCurrentFragment() {
        if (currentStep >= 0 && currentStep < fragments.size()) {
            return (FeedAdNewBaseFragment) fragments.get(currentStep);
        }
        return null;
    }

    /**
     * Tracking runs before the page changes, so the event names the step being left. From page 2
     * the activity finishes instead. Otherwise the new step is stored in the draft before moving.
     * For example, on page 1 the index becomes 2, draft.step is set to 2, the creative fragment
     * receives the bundle (or the activity extras when the bundle is null), and the pager shows
     * page 2.
     */
    public void goNext(Bundle bundle) {
        trackSaveAndNext();
        int index = viewPager.getCurrentItem();
        if (index >= 2) {
            finish();
            return;
        }
        index++;
        setStep(index);
        ((FeedAdNewBaseFragment) fragments.get(index)).setExtra(bundle == null ? getExtras() : bundle);
        viewPager.setCurrentItem(index);
    }

    /**
     * At page 0 this returns after tracking. Otherwise the previous fragment receives the bundle,
     * or getExtras() when it is null, before the pager moves back one page.
     */
    public void goPrevious(Bundle bundle) {
        trackPrevious();
        int index = viewPager.getCurrentItem();
        if (index <= 0)
            return;

        index--;
        ((FeedAdNewBaseFragment) fragments.get(index)).setExtra(bundle == null ? getExtras() : bundle);
        viewPager.setCurrentItem(index);
    }

    /**
     * Every fragment gets the same intent extras. The order of creation sets the page order and
     * the step numbers.
     */
    public final void initFragments() {
        Bundle extras = getIntent().getExtras();
        fragments = new ArrayList<>();
        fragments.add(FeedAdNewBaseFragment.createForType(0, extras));
        fragments.add(FeedAdNewBaseFragment.createForType(1, extras));
        fragments.add(FeedAdNewBaseFragment.createForType(2, extras));
    }

    // Flag value 1 restores the saved draft; otherwise the saved draft is discarded.
    public final void restoreDraft() {
        // Because the default is 0, an intent without the flag clears the stored draft.
        if (getIntent().getIntExtra(KEY_SAVE_RESTORE_FLAG, 0) == 1) {
            draft = FeedDraftStore.loadSavedDraft();
        } else {
            FeedDraftStore.clearSavedDraft();
            draft = null;
        }
        // The saved step may be out of range here. clampCurrentStep corrects it after the pager is
        // built.
        if (draft == null) {
            currentStep = 0;
        } else {
            currentStep = draft.step;
        }
    }

    /**
     * Sends one back or close event per step. Any value other than 0, 1 or 2 sends nothing.
     */
    public final void trackBackClick() {
        switch (currentStep) {
            case 0:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_plan_click_back_close));
                break;
            case 1:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_unit_click_back_close));
                break;
            case 2:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_creative_click_back_close));
                break;
        }
    }

    /**
     * All three save methods follow one pattern: create the draft if needed, replace one section,
     * then persist the whole draft. The other sections are kept as they were.
     */
    public void saveCreativeDraft(CreativeDraft saveCreativeDraft) {
        if (draft == null) {
            draft = new FeedSaveDraft();
        }
        draft.creativeDraft = saveCreativeDraft;
        FeedDraftStore.saveDraftAsync(draft);
    }

    public void savePlanDraft(PlanDraft savePlanDraft) {
        if (draft == null) {
            draft = new FeedSaveDraft();
        }
        draft.planDraft = savePlanDraft;
        FeedDraftStore.saveDraftAsync(draft);
    }

    public void saveUnitDraft(UnitDraft saveUnitDraft) {
        if (draft == null) {
            draft = new FeedSaveDraft();
        }
        draft.unitDraft = saveUnitDraft;
        FeedDraftStore.saveDraftAsync(draft);
    }

    /**
     * An unchanged step skips the async write. A new draft with no sections is still created and
     * saved when the step differs.
     */
    public void setStep(int step) {
        if (draft == null) {
            draft = new FeedSaveDraft();
        }
        if (draft.step == step)
            return;
        draft.step = step;
        FeedDraftStore.saveDraftAsync(draft);
    }

    /**
     * Only the stored copy is removed. The draft field keeps its value, so a later save or setStep
     * writes it back.
     */
    public void clearDraft() {
        FeedDraftStore.clearSavedDraft();
    }

    public FeedSaveDraft getDraft() {
        return draft;
    }

    public final void trackSaveAndNext() {
        switch (currentStep) {
            case 0:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_plan_click_save_and_next));
                break;
            case 1:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_unit_click_save_and_next));
                break;
            case 2:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_creative_click_save_and_next));
                break;
        }
    }

    /**
     * Step 0 has no case, because goPrevious cannot move back from the first page.
     */
    public final void trackPrevious() {
        switch (currentStep) {
            case 1:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_unit_click_previous));
                break;
            case 2:
                Utils.statEvent2(this, getString(R.string.event_feed_new_ad_creative_click_previous));
                break;
        }
    }

    /**
     * Steps before position show their marker image and drop the number from their label. Steps up
     * to position are enabled. The left button is hidden only on page 0, and page 2 gets its own
     * right-button label. The background switches to step_1, step_2 or step_3 and an enter event
     * fires. This is called from initData and onPageSelected.
     */
    public final void updateStepUi(int position) {
        switch (position) {
            case 0:
                topStepTextPlanIm.setVisibility(View.GONE);
                topStepTextUnitIm.setVisibility(View.GONE);
                topStepTextPlan.setText("1 推广计划");
                topStepTextUnit.setText("2 推广单元");
                topStepTextPlan.setEnabled(true);
                topStepTextUnit.setEnabled(false);
                topStepTextCreative.setEnabled(false);
                topStepTextLeft.setVisibility(View.GONE);
                topStepTextRight.setText("保存并继续");
                topStepLayout.setBackgroundResource(R.drawable.step_1);
                Utils.statEvent2(this, getString(R.string.event_feed_new_enter_plan));
                break;
            case 1:
                topStepTextPlanIm.setVisibility(View.VISIBLE);
                topStepTextUnitIm.setVisibility(View.GONE);
                topStepTextPlan.setText("推广计划");
                topStepTextUnit.setText("2 推广单元");
                topStepTextPlan.setEnabled(true);
                topStepTextUnit.setEnabled(true);
                topStepTextCreative.setEnabled(false);
                topStepTextLeft.setVisibility(View.VISIBLE);
                topStepTextRight.setText("保存并继续");
                topStepLayout.setBackgroundResource(R.drawable.step_2);
                Utils.statEvent2(this, getString(R.string.event_feed_new_enter_unit));
                break;
            case 2:
                topStepTextPlanIm.setVisibility(View.VISIBLE);
                topStepTextUnitIm.setVisibility(View.VISIBLE);
                topStepTextPlan.setText("推广计划");
                topStepTextUnit.setText("推广单元");
                topStepTextPlan.setEnabled(true);
                topStepTextUnit.setEnabled(true);
                topStepTextCreative.setEnabled(true);
                topStepTextLeft.setVisibility(View.VISIBLE);
                topStepTextRight.setText("提交审核");
                topStepLayout.setBackgroundResource(R.drawable.step_3);
                Utils.statEvent2(this, getString(R.string.event_feed_new_enter_creative));
                break;
        }
    }

    @OnClick(R.id.feed_new_step_left)
    public void btnLeft() {
        // Moves back only when a current fragment exists and its isDataValid() returns false.
        if (getCurrentFragment() == null || getCurrentFragment().isDataValid()) {
            return;
        }
        goPrevious(null);
    }

    @OnClick(R.id.feed_new_step_right)
    public void btnRight() {
        // Advances only when a current fragment exists and its hasUnsavedChanges() returns false.
        if (getCurrentFragment() == null || getCurrentFragment().hasUnsavedChanges()) {
            return;
        }
        goNext(null);
    }

    /**
     * The fragments must exist before the adapter is built. The header is drawn after clamping, so
     * it matches the page shown.
     */
    public final void initData() {
        initFragments();
        initSmartTabLayoutAndViewPager();
        updateStepUi(currentStep);
    }

    /**
     * With scrolling off, pages change only through setCurrentItem. Clamping runs after setAdapter
     * so the pager has pages to select.
     */
    public final void initSmartTabLayoutAndViewPager() {
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setScrollEnable(false);
        viewPager.addOnPageChangeListener(this);
        clampCurrentStep();
    }

    public final void initView() {
        // Adds a close button to the right of the title bar, with 10dp padding and a 10dp right
        // margin, and hides the default back view. The close icon has no art: the button says Close.
        TextView imageView = new TextView(this);
        imageView.setText(R.string.ctl_close);
        imageView.setTextColor(Color.WHITE);
        int padding = UIUtils.dp2px(this, 10f);
        imageView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UIUtils.dp2px(this, 10f);
        getRightLayout().addView(imageView, params);
        setBackViewVisibility(View.GONE);
        // Routing through onBackPressed gives the close button the same tracking and per-fragment
        // handling as the system back key.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the back event for the current step, lets each non-null fragment react, then hands off
     * to the base class.
     */
    @Override
    public void onBackPressed() {
        trackBackClick();
        for (Fragment fragment : fragments) {
            if (fragment == null)
                continue;
            ((FeedAdNewBaseFragment) fragment).onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Binding comes first because initView and initData touch bound views. restoreDraft must set
     * currentStep before initData clamps it and draws the header.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        restoreDraft();
        initView();
        initData();
    }

    @Override
    public int getContentResId() {
        return R.layout.fragment_feed_new_ad_main;
    }

    @Override
    public String getTitleString() {
        return "新建投放";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This keeps currentStep in step with the pager. Because goNext tracks before calling
        // setCurrentItem, its event still sees the old step.
        currentStep = position;
        updateStepUi(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Keeps a restored step inside the page range. For example, a draft step of 5 becomes 2 with
     * three fragments, and -1 becomes 0. The pager then jumps to that step without animation.
     */
    public final void clampCurrentStep() {
        if (currentStep < 0) {
            currentStep = 0;
        } else if (currentStep >= fragments.size()) {
            currentStep = fragments.size() - 1;
        }
        viewPager.setCurrentItem(currentStep, false);
    }
}
