/*
 * Shows one creative looked up by id in MaterialsManager. The top card holds the title,
 * description, display URL, a status dot and a pause switch, with the plan and unit names below
 * and a report fragment fed consumption data. When the creative has a shadow copy (getTemp() is
 * 1), the presenter fetches it, and a horizontal fling swaps the top ViewFlipper between the
 * original card and the shadow card, with curPosition tracking which one is shown. Results come
 * back through the ICreativeInfoView callbacks, which rewrite the cards. Pull-to-refresh and a
 * successful return from the edit screen both re-request the creative; the edit return also jumps
 * to the shadow card once it loads.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer.RefreshListener;
import com.baidu.melvilix.widget.NestedScrollView;
import com.baidu.melvilix.widget.generalreport.GeneralReportV2Fragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import com.baidu.melvilix.iview.ICreativeInfoView;

import com.baidu.melvilix.presenter.CreativeInfoPresenter;

public class CreativeDetailView extends UmbrellaBaseActiviy implements
        ICreativeInfoView,
        OnClickListener,
        OnGestureListener,
        RefreshListener,
        IFcProduct {
    /**
     * Request code used to open ModifyCreativeView; onActivityResult reloads only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_EDIT = 0;
    /**
     * Extra key under which onClick hands the creative, or its shadow copy, to the edit screen.
     */
    private static final String KEY_CREATIVE = "key_creative";

    public static final String KEY_CREATIVE_RETURN = "KEY_CREATIVE_RETURN";
    /**
     * Creative being shown; replaced whole by updateCreativeInfo and changed in place by
     * onToggleCreativePauseStatus.
     */
    private CreativeInfo mCreativeInfo;
    /**
     * Shadow copy set by updateShadowCreativeInfo; preview and edit prefer it whenever hasTemp is
     * true and it has loaded.
     */
    private CreativeInfo mShadowCreativeInfo;
    private NestedScrollView mNestedScrollView;
    /**
     * Holds mTopContent1 and, after a fling or an edit return, mTopContent2; its children are
     * rebuilt on every swap.
     */
    private ViewFlipper mViewFlipper;
    private LinearLayout mTopContent1;
    private LinearLayout mTopContent2;
    private RelativeLayout mSlideTips;
    private RelativeLayout mSlideTips2;
    /**
     * Shows checked when the creative is not paused; updateCreativePauseStatus keeps it the
     * inverse of isCreativePaused.
     */
    private SwitchButton mCreativeStatusToggle;
    private TextView mCreativeTitle1;
    private TextView mCreativeTitle2;
    private TextView mCreativeDesc1;
    private TextView mCreativeDesc2;
    private TextView mCreativeUrl1;
    private TextView mCreativeUrl2;
    private TextView mCreativeStatus1;
    private TextView mCreativeStatus2;
    private TextView mobileURLAuditing1;
    private TextView mobileURLAuditing2;
    private TextView mCreativePlan;
    private TextView mCreativeUnit;
    private TextView mCreativePreview;
    private TextView mCreativeEdit;
    private CreativeInfoPresenter mCreativeInfoPresenter;
    private GestureDetector mGestureDetector;
    private PullRefreshContainer pullRefreshContainer;
    private ImageView imageFlagCreative;
    /**
     * 0 while the original card is shown, 1 while the shadow card is; updateCreativeInfo,
     * setTopCreativeData and onFling keep it in step with the flipper.
     */
    private int curPosition = 0;
    private GeneralReportV2Fragment generalReportFragment;
    /**
     * True when the creative's getTemp() is 1; it gates the shadow fetch, the slide tip and every
     * fling.
     */
    private boolean hasTemp = false;
    /**
     * Armed on ACTION_UP over the switch and cleared by the change listener, so a switch change
     * with no touch-up before it sends no toggle request.
     */
    private boolean isToggleBtnTouched = false;// 是否触摸开关
    /**
     * True while a finger is down on the switch; the scroll view's onTouchListener then consumes
     * every event.
     */
    private boolean isToggleBtnTouchedNew = false;
    /**
     * Last known pause state; toggleFailed uses it to put the switch back.
     */
    private boolean isCreativePaused = false;
    /**
     * Set before reloading after a successful edit; updateShadowCreativeInfo clears it and moves
     * the flipper to the shadow card.
     */
    private boolean isReturnedFromEdit = false; // 是否从编辑页面保存后返回
    /**
     * Y limit computed in onFling; a fling that starts right of maxX and below this limit is
     * treated as a drag on the switch and ignored.
     */
    private double heightLimitSwitchButton = 0;// 翻页区域高度限制

    /**
     * Display width in pixels, read once here and used for the switch's x boundary in onFling.
     */
    private int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creative_detail);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        StatWrapper.onEvent(getApplicationContext(), getString(R.string.creative_detail_click_id), getString(R.string.creative_detail_click_label), 1);

        if (getIntent() != null) {
            long creativeId = getIntent().getLongExtra("creative_id", -1);
            if (creativeId != -1) {
                mCreativeInfo = MaterialsManager.getCreativeInfo(creativeId);
                if (mCreativeInfo != null) {
                    // The detector uses this activity as its listener, so flings land in onFling;
                    // it must exist before the scroll view is given it below.
                    mGestureDetector = new GestureDetector(this);
                    mCreativeInfoPresenter = new CreativeInfoPresenter(this);
                    this.initView();
                    // The scroll view gets both the vertical-drag filter and the detector, so
                    // horizontal swipes inside it reach onFling.
                    mNestedScrollView.setOnTouchListener(onTouchListener);
                    mNestedScrollView.setGestureDetector(mGestureDetector);
                    if (mCreativeInfo.getPlanName() != null && mCreativeInfo.getUnitName() != null && mCreativeInfo.getConsume() != null) {
                        // Example: getTemp() returns 1, so hasTemp is true, setTopCreativeData
                        // shows the slide tip and the shadow fetch starts; any other value hides
                        // the tip and skips the fetch.
                        hasTemp = mCreativeInfo.getTemp() == 1;
                        this.setTopCreativeData();
                        this.setBottomCreativeData();
                        if (hasTemp) {
                            mCreativeInfoPresenter.getShadowCreativeByCreativeId("245", mCreativeInfo.getId());
                        } else {
                            this.resetState();
                        }
                    } else {
                        // The spinner started here is stopped by finishRefresh in
                        // updateCreativeInfo.
                        pullRefreshContainer.refreshAction();
                        mCreativeInfoPresenter.getCreativeInfoRequest("246", creativeId);
                    }
                    // Returning here skips the failure toast and finish below, which run only when
                    // no creative could be found.
                    return;
                }
            }
        }
        setToastMessage(R.string.creative_null);
        this.finish();
    }

    /**
     * Must run before any set*Data method, since those write into the views looked up here; it
     * also wires all listeners and attaches the report fragment.
     */
    private void initView() {
        mNestedScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mViewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        mTopContent1 = (LinearLayout) findViewById(R.id.creative_detail_top_content1);
        mTopContent2 = (LinearLayout) findViewById(R.id.creative_detail_top_content2);
        mSlideTips = (RelativeLayout) findViewById(R.id.slide_tips1);
        mSlideTips2 = (RelativeLayout) findViewById(R.id.slide_tips2);
        mCreativeStatusToggle = (SwitchButton) findViewById(R.id.creative_detail_creative_status_toggle);
        mCreativeTitle1 = (TextView) findViewById(R.id.title1);
        mCreativeTitle2 = (TextView) findViewById(R.id.title2);
        mCreativeDesc1 = (TextView) findViewById(R.id.description1);
        mCreativeDesc2 = (TextView) findViewById(R.id.description2);
        mCreativeUrl1 = (TextView) findViewById(R.id.url1);
        mCreativeUrl2 = (TextView) findViewById(R.id.url2);
        mCreativeStatus1 = (TextView) findViewById(R.id.creative_state);
        mCreativeStatus2 = (TextView) findViewById(R.id.shadow_creative_state);
        mobileURLAuditing1 = (TextView) findViewById(R.id.creative_state_mobile_url_auditing);
        mobileURLAuditing2 = (TextView) findViewById(R.id.shadow_creative_state_mobile_url_auditing);
        mCreativePlan = (TextView) findViewById(R.id.creative_detail_plan_value);
        mCreativeUnit = (TextView) findViewById(R.id.creative_detail_unit_value);
        mCreativePreview = (TextView) findViewById(R.id.creative_detail_preview);
        mCreativeEdit = (TextView) findViewById(R.id.creative_detail_edit);
        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        imageFlagCreative = (ImageView) findViewById(R.id.image_flag_creative);
        mCreativePreview.setOnClickListener(this);
        mCreativeEdit.setOnClickListener(this);
        pullRefreshContainer.setRefreshListener(this);
        // On down, the flipper keeps its parents from intercepting, so horizontal drags stay with
        // it. On move, a mostly vertical drag is handed back so the scroll view can scroll.
        // Example: dx 4, dy 20 gives 20 > 12 and 20 > 15, so the gesture is released; dx 10, dy 20
        // gives 20 < 30, so the flipper keeps it and the anchor moves.
        mViewFlipper.setOnTouchListener(new OnTouchListener() {
            private float downX = -1, downY = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mViewFlipper
                                .requestDisallowInterceptTouchEvent(true);
                        downX = event.getX();
                        downY = event.getY();
                        // Returning true on down is what lets this view receive the move events
                        // that follow.
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = Math.abs(event.getX() - downX);
                        float moveY = Math.abs(event.getY() - downY);
                        if (moveY > moveX * 3 && moveY > 15) {
                            mViewFlipper
                                    .requestDisallowInterceptTouchEvent(false);
                        } else {
                            // Moving the anchor means the vertical test is measured from the last
                            // move that was not vertical enough, not from the original down point.
                            downX = event.getX();
                            downY = event.getY();
                        }
                        return false;
                    default:
                        mViewFlipper
                                .requestDisallowInterceptTouchEvent(false);
                        return false;
                }
            }
        });
        // While the switch is pressed, the scroll view may not intercept, and
        // isToggleBtnTouchedNew makes its listener consume events. ACTION_UP releases both and
        // arms isToggleBtnTouched. Returning false lets the switch still handle the touch itself.
        mCreativeStatusToggle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mNestedScrollView.requestDisallowInterceptTouchEvent(true);
                isToggleBtnTouchedNew = true;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mNestedScrollView.requestDisallowInterceptTouchEvent(false);
                    isToggleBtnTouchedNew = false;
                    isToggleBtnTouched = true;
                }
                return false;
            }
        });
        // 监听滑块控件改变状态：暂停或恢复创意
        mCreativeStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // Sends a request only after a touch-up, and only when the new checked state
                // equals the paused flag, meaning the switch left its synced position of checked
                // == !paused. Example: paused false, switch checked, user unchecks: false ==
                // false, so toggle. Clearing the flag first keeps a repeat change from sending
                // twice.
                if (isToggleBtnTouched && checkState == isCreativePaused) {
                    isToggleBtnTouched = false;
                    if (mCreativeInfoPresenter != null) {
                        mCreativeInfoPresenter.toggleCreativePauseStatus(mCreativeInfo);
                    }
                }
            }
        });
        setTitle();
        // The report fragment is created with product_code 3 and ui_type false;
        // setBottomCreativeData later pushes consumption into it through updateConsumeData.
        generalReportFragment = new GeneralReportV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 3);
        bundle.putBoolean("ui_type", false);
        generalReportFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.general_report_fragment, generalReportFragment);
        // Any exception from commit is printed and swallowed, so the screen still opens without
        // the report.
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新底部数据
     */
    private void setBottomCreativeData() {
        // Writes the plan and unit names, then hands the creative's consumption to the report
        // fragment.
        if (mCreativeInfo == null) {
            setToastMessage(R.string.creative_null);
            this.finish();
        }
        mCreativePlan.setText(mCreativeInfo.getPlanName());
        mCreativeUnit.setText(mCreativeInfo.getUnitName());
        generalReportFragment.updateConsumeData(mCreativeInfo.getConsume());
    }

    /**
     * Maps a tab value to a flag image: 1 to 5 pick blue, green, yellow, orange and red, and any
     * other value picks gray. Example: tab 3 gives flag_yellow. Does nothing if the image view is
     * missing.
     */
    private void setImageOfFlagCreative(int tab) {
        if (imageFlagCreative != null) {
            switch (tab) {
                case 1:
                    imageFlagCreative.setImageResource(R.drawable.flag_blue);
                    break;
                case 2:
                    imageFlagCreative.setImageResource(R.drawable.flag_green);
                    break;
                case 3:
                    imageFlagCreative.setImageResource(R.drawable.flag_yellow);
                    break;
                case 4:
                    imageFlagCreative.setImageResource(R.drawable.flag_orange);
                    break;
                case 5:
                    imageFlagCreative.setImageResource(R.drawable.flag_red);
                    break;
                default:
                    imageFlagCreative.setImageResource(R.drawable.flag_gray);
                    break;
            }
        }
    }

    /**
     * 设置Title内容和图标
     */
    private void setTitle() {
        this.getTitleContext();
        this.setTitleText(this.getString(R.string.creative_detail_title));
        this.setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        // With the "isGoingIn" extra set, a right button appears that, like the left one, finishes
        // the activity; otherwise the right button is disabled.
        if (this.getIntent().getBooleanExtra("isGoingIn", false)) {
            this.setRightButtonText(R.string.homepageOutlineTab);
        } else {
            this.setRightButtonEnable(false);
        }
    }

    /**
     * Keeps the flag and the switch opposite: paused true leaves the switch unchecked.
     */
    private void updateCreativePauseStatus(boolean newCreativePauseStatus) {
        isCreativePaused = newCreativePauseStatus;
        mCreativeStatusToggle.setChecked(!newCreativePauseStatus);
    }

    /**
     * 设置创意的状态
     */
    private void updateCreativeStatus(int status, boolean isShadow) {
        // isShadow false writes into the original card's views and true into the shadow card's.
        // Each call hides that card's auditing label first, so only code 57 leaves it visible.
        if (!isShadow) {
            mobileURLAuditing1.setVisibility(View.GONE);
            switch (status) {
                case 51:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_on);
                    break;
                case 52:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_paused);
                    break;
                case 53:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_unfavorable_promotion);
                    break;
                case 54:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_to_be_activated);
                    break;
                case 55:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_audit);
                    break;
                case 56:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_search_partly_invalid);
                    break;
                case 57:
                    mCreativeStatus1.setText(R.string.keyword_detail_status_on);
                    mobileURLAuditing1.setVisibility(View.VISIBLE);
                    break;
                default:
                    mCreativeStatus1.setText(R.string.no_data_str);
            }
        } else {
            mobileURLAuditing2.setVisibility(View.GONE);
            switch (status) {
                case 51:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_on);
                    break;
                case 52:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_paused);
                    break;
                case 53:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_unfavorable_promotion);
                    break;
                case 54:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_to_be_activated);
                    break;
                case 55:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_audit);
                    break;
                case 56:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_search_partly_invalid);
                    break;
                case 57:
                    mCreativeStatus2.setText(R.string.keyword_detail_status_on);
                    mobileURLAuditing2.setVisibility(View.VISIBLE);
                    break;
                default:
                    mCreativeStatus2.setText(R.string.no_data_str);
            }
        }
        // Groups the codes into a color index: 51 and 57 give 0, 52 and 55 give 1, 53, 54 and 56
        // give 2, and anything else gives -1. Example: 55 sets the audit text, then index 1 gives
        // the pause dot, color_F49302 text and a color_FFF6E9 background.
        switch (status) {
            case 51:
            case 57:
                updateCreativeStatusImage(0, isShadow);
                break;
            case 52:
            case 55:
                updateCreativeStatusImage(1, isShadow);
                break;
            case 53:
            case 54:
            case 56:
                updateCreativeStatusImage(2, isShadow);
                break;
            default:
                updateCreativeStatusImage(-1, isShadow);
        }
    }

    /**
     * 设置创意状态为实心圆点
     */
    private void updateCreativeStatusImage(int color, boolean isShadow) {
        // Each colored case sets the drawable's bounds to its minimum size first, because
        // setCompoundDrawables draws with the bounds already set on the drawable.
        switch (color) {
            case 0:
                Drawable mDrawableG = getResources().getDrawable(R.drawable.plan_status_on);
                mDrawableG.setBounds(0, 0, mDrawableG.getMinimumWidth(), mDrawableG.getMinimumHeight());
                if (!isShadow) {
                    mCreativeStatus1.setTextColor(getResources().getColor(R.color.color_449345));
                    mCreativeStatus1.setCompoundDrawables(mDrawableG, null, null, null);
                    mTopContent1.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                } else {
                    mCreativeStatus2.setTextColor(getResources().getColor(R.color.color_449345));
                    mCreativeStatus2.setCompoundDrawables(mDrawableG, null, null, null);
                    mTopContent2.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                }
                break;
            case 1:
                Drawable mDrawableO = getResources().getDrawable(R.drawable.plan_status_pause);
                mDrawableO.setBounds(0, 0, mDrawableO.getMinimumWidth(), mDrawableO.getMinimumHeight());
                if (!isShadow) {
                    mCreativeStatus1.setTextColor(getResources().getColor(R.color.color_F49302));
                    mCreativeStatus1.setCompoundDrawables(mDrawableO, null, null, null);
                    mTopContent1.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                } else {
                    mCreativeStatus2.setTextColor(getResources().getColor(R.color.color_F49302));
                    mCreativeStatus2.setCompoundDrawables(mDrawableO, null, null, null);
                    mTopContent2.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                }
                break;
            case 2:
                Drawable mDrawableR = getResources().getDrawable(R.drawable.plan_status_not_enough);
                mDrawableR.setBounds(0, 0, mDrawableR.getMinimumWidth(), mDrawableR.getMinimumHeight());
                if (!isShadow) {
                    mCreativeStatus1.setTextColor(getResources().getColor(R.color.color_C8483D));
                    mCreativeStatus1.setCompoundDrawables(mDrawableR, null, null, null);
                    mTopContent1.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                } else {
                    mCreativeStatus2.setTextColor(getResources().getColor(R.color.color_C8483D));
                    mCreativeStatus2.setCompoundDrawables(mDrawableR, null, null, null);
                    mTopContent2.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                }

                break;
            // Unknown codes only remove the dot; the text color and card background keep whatever
            // an earlier status set.
            default:
                if (!isShadow) {
                    mCreativeStatus1.setCompoundDrawables(null, null, null, null);
                } else {
                    mCreativeStatus2.setCompoundDrawables(null, null, null, null);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen reloads. The flag is set first so that, if
        // the reloaded creative has a shadow, its load switches the flipper to the shadow card.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            if (mCreativeInfoPresenter != null && mCreativeInfo != null) {
                isReturnedFromEdit = true;
                mCreativeInfoPresenter.getCreativeInfoRequest("246", mCreativeInfo.getId());
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Preview and edit both use the shadow copy when hasTemp is true and the copy has loaded.
        if (id == R.id.creative_detail_preview) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, CreativePreviewActivity.class);
            if (hasTemp && mShadowCreativeInfo != null) {
                mIntent.putExtra("KEY_CREATIVE_INFO", mShadowCreativeInfo);
            } else {
                mIntent.putExtra("KEY_CREATIVE_INFO", mCreativeInfo);
            }
            mIntent.putExtra("KEY_IS_FROM_CREATIVE_DETAIL", true);
            startActivity(mIntent);
        } else if (id == R.id.creative_detail_edit) {
            StatWrapper.onEvent(getApplicationContext(), getString(R.string.creative_detail_edit_click_id), getString(R.string.creative_detail_edit_click_label), 1);
            Intent intent = new Intent(getApplicationContext(), ModifyCreativeView.class);
            if (hasTemp && mShadowCreativeInfo != null) {
                intent.putExtra(KEY_CREATIVE, mShadowCreativeInfo);
                this.startActivityForResult(intent, CreativeDetailView.REQUEST_CODE_EDIT);
            } else if (!hasTemp && mCreativeInfo != null) {
                intent.putExtra(KEY_CREATIVE, mCreativeInfo);
                this.startActivityForResult(intent, CreativeDetailView.REQUEST_CODE_EDIT);
            } else {
                setToastMessage(R.string.edit_fail_no_shadow_creative);
            }
        }
    }

    @Override
    public void onToggleCreativePauseStatus(boolean isPause, int status) {
        // Called after the presenter reports a successful toggle; it updates the stored creative
        // and re-renders only the original card's switch and status.
        mCreativeInfo.setPause(isPause);
        mCreativeInfo.setStatus(status);
        updateCreativePauseStatus(isPause);
        updateCreativeStatus(status, false);
    }

    @Override
    public void updateCreativeInfo(CreativeInfo creativeInfo) {
        // Replaces the creative and writes it back to MaterialsManager. If the shadow card is
        // showing, the flipper steps back first so curPosition matches the original card that
        // setTopCreativeData rebuilds.
        this.mCreativeInfo = creativeInfo;
        MaterialsManager.updateCreativeInfo(creativeInfo);
        if (curPosition == 1) {
            mViewFlipper.showPrevious();
            curPosition = 0;
        }
        hasTemp = mCreativeInfo.getTemp() == 1;
        this.setTopCreativeData();
        this.setBottomCreativeData();
        if (hasTemp) {
            mCreativeInfoPresenter.getShadowCreativeByCreativeId("245", mCreativeInfo.getId());
        } else {
            this.resetState();
        }
        generalReportFragment.updateConsumeData(creativeInfo.getConsume());
        // Ends the pull-to-refresh spinner started by onCreate or onRefresh.
        pullRefreshContainer.finishRefresh();
    }

    @Override
    public void updateShadowCreativeInfo(CreativeInfo creativeInfo) {
        // On null, the toast shows and the previous shadow copy, if any, stays in place.
        this.resetState();
        if (creativeInfo == null) {
            setToastMessage(R.string.get_shadow_creative_fail);
            return;
        }
        this.mShadowCreativeInfo = creativeInfo;
        mCreativeTitle2.setText(Utils.adjustColor(this, creativeInfo.getTitle()));
        // The two description parts are joined only when the second is non-empty; otherwise the
        // first is shown alone.
        if (!TextUtils.isEmpty(mShadowCreativeInfo.getDescription2())) {
            mCreativeDesc2.setText(Utils.adjustColor(this, mShadowCreativeInfo.getDescription1() + mShadowCreativeInfo.getDescription2()));
        } else {
            mCreativeDesc2.setText(Utils.adjustColor(this, mShadowCreativeInfo.getDescription1()));
        }

        // The shadow URL prefers the PC display URL, then the mobile one, then "--"; unlike the
        // original card, it does not look at bidPrefer.
        if (mShadowCreativeInfo.getPcDisplayUrl() != null) {
            mCreativeUrl2.setText(mShadowCreativeInfo.getPcDisplayUrl());
        } else if (mShadowCreativeInfo.getMobileDisplayUrl() != null) {
            mCreativeUrl2.setText(mShadowCreativeInfo.getMobileDisplayUrl());
        } else {
            mCreativeUrl2.setText("--");
        }
        this.updateCreativeStatus(mShadowCreativeInfo.getStatus(), true);
        // After an edit, the shadow card is added if the flipper holds only one child, then shown.
        // An exception from addView is printed and ignored, and setDisplayedChild still runs.
        if (isReturnedFromEdit) {
            isReturnedFromEdit = false;
            if (mViewFlipper.getChildCount() == 1) {
                try {
                    mViewFlipper.addView(mTopContent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mViewFlipper.setDisplayedChild(1);
            curPosition = 1;
        }
    }

    @Override
    public void toggleFailed() {
        // Puts the switch back to match the unchanged paused flag after a failed toggle.
        mCreativeStatusToggle.setChecked(!isCreativePaused);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void loadingProgress() {
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        this.finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        this.finish();
    }

    /**
     * Consumes every event while the switch is pressed. Otherwise it measures vertical travel from
     * the down point and returns false once it exceeds limit_width, letting the scroll view handle
     * the drag. Returning true keeps the event from the view's own onTouchEvent.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        float startY = 0;
        float endY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isToggleBtnTouchedNew) {
                return true;
            }

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                startY = event.getY();
            }
            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                endY = event.getY();
            }
            // 过滤掉如果是垂直滑动的，不考虑
            if (Math.abs(startY - endY) > getResources().getDimension(R.dimen.limit_width)) {
                return false;
            }
            return true;
        }
    };

    @Override
    public void setTopCreativeData() {
        if (mCreativeInfo == null) {
            setToastMessage(R.string.creative_null);
            this.finish();
        }
        if (mCreativeInfo.getTabs() != null && mCreativeInfo.getTabs().length > 0) {
            setImageOfFlagCreative(mCreativeInfo.getTabs()[0]);
        }
        mCreativeTitle1.setText(Utils.adjustColor(this, mCreativeInfo.getTitle()));
        if (TextUtils.isEmpty(mCreativeInfo.getDescription2())) {
            mCreativeDesc1.setText(Utils.adjustColor(this, mCreativeInfo.getDescription1()));
        } else {
            mCreativeDesc1.setText(Utils.adjustColor(this, mCreativeInfo.getDescription1() + mCreativeInfo.getDescription2()));
        }
        // bidPrefer 1 with a PC URL shows the PC URL, and 2 with a mobile URL shows the mobile
        // URL; every other case shows the mobile URL, even when it is null.
        if (mCreativeInfo.getBidPrefer() == 1 && mCreativeInfo.getPcDisplayUrl() != null) {
            mCreativeUrl1.setText(mCreativeInfo.getPcDisplayUrl());
        } else if (mCreativeInfo.getBidPrefer() == 2 && mCreativeInfo.getMobileDisplayUrl() != null) {
            mCreativeUrl1.setText(mCreativeInfo.getMobileDisplayUrl());
        } else {
            mCreativeUrl1.setText(mCreativeInfo.getMobileDisplayUrl());
        }

        this.updateCreativeStatus(mCreativeInfo.getStatus(), false);
        this.updateCreativePauseStatus(mCreativeInfo.isPause());
        if (!hasTemp) {
            mSlideTips.setVisibility(View.GONE);
        } else {
            mSlideTips.setVisibility(View.VISIBLE);
        }
        // Resets the flipper to the original card alone, so the shadow card comes back only
        // through a fling or an edit return.
        if (mViewFlipper != null) {
            mViewFlipper.removeAllViews();
            mViewFlipper.addView(mTopContent1);
            curPosition = 0;
        }
    }

    /**
     * Of the GestureDetector callbacks, only onFling acts; the others do nothing, and those that
     * return a value return false.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes are also fed to the gesture detector, so flings
        // outside the scroll view still reach onFling.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Acts only when a shadow exists. maxY bounds the vertical band: the original card's height,
     * or the shadow card's height plus the title height. A left fling on the original card shows
     * the shadow card, unless it starts in the switch zone. A right fling on the shadow card
     * returns to the original.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        int width = mCreativeStatusToggle.getWidth();
        // X boundary left of the switch. Example: a 1080 px screen and a 120 px switch give 1080 -
        // 120 - 13 = 947.
        double maxX = screenWidth - width - 13;
        double maxY = 0;
        if (hasTemp) {
            if (curPosition == 0) {
                maxY = mTopContent1.getHeight();

            } else {
                maxY = mTopContent2.getHeight()
                        + getResources().getDimension(R.dimen.title_height);
            }
            // Recomputed only while the original card shows: title height plus card height, minus
            // 13, minus the slide-tip height, minus 30.
            if (curPosition <= 0) {
                heightLimitSwitchButton = getResources().getDimension(
                        R.dimen.title_height)
                        + mTopContent1.getHeight()
                        - 13
                        - mSlideTips.getHeight() - 30f;
            }
            if (e1 == null || e2 == null) {
                return false;
            }
            if (curPosition <= 0
                    && e1.getX() - e2.getX() > getResources().getDimension(
                    R.dimen.limit_width)
                    && e1.getY() < maxY && e2.getY() < maxY) {
                // Example: with heightLimitSwitchButton 400 and limit_buffer 20, a fling starting
                // at x > maxX and y 360 gives 380 > 370 and is ignored as a switch drag.
                if (e1.getX() > maxX
                        && e1.getY()
                        + getResources().getDimension(R.dimen.limit_buffer) > heightLimitSwitchButton - 30f) {
                    return false;
                }
                StatWrapper.onEvent(this, getString(R.string.shadow_creative_fling_id), getString(R.string.shadow_creative_fling_label), 1);
                // Adds the shadow card as the second child and shows it, then removes the original
                // at index 0, so the flipper holds only the shown card while curPosition becomes
                // 1; the scroll view returns to the top.
                if (mViewFlipper.getChildCount() == 1) {
                    mViewFlipper.addView(mTopContent2);
                }
                mViewFlipper.setInAnimation(this, R.anim.slide_left_in);
                mViewFlipper.setOutAnimation(this, R.anim.slide_left_out);
                mViewFlipper.setFlipInterval(6000);
                mViewFlipper.showNext();
                curPosition++;
                mViewFlipper.removeViewAt(0);
                mNestedScrollView.scrollTo(0, 0);
                return true;
            } else if (e2.getX() - e1.getX() > getResources().getDimension(
                    R.dimen.limit_width)
                    && e1.getY() < maxY
                    && e2.getY() < maxY
                    && curPosition >= 1) {
                // Rebuilds the flipper with both cards and steps back using the right-slide
                // animations, then removes index 1, so only the original card remains and
                // curPosition returns to 0.
                mViewFlipper.removeAllViews();
                mViewFlipper.addView(mTopContent1);
                mViewFlipper.addView(mTopContent2);
                mViewFlipper.setFlipInterval(3000);
                mViewFlipper.setInAnimation(this, R.anim.slide_right_in);
                mViewFlipper.setOutAnimation(this, R.anim.slide_right_out);
                mViewFlipper.showPrevious();
                curPosition--;
                mViewFlipper.removeViewAt(1);
                mNestedScrollView.scrollTo(0, 0);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        if (mCreativeInfoPresenter != null && mCreativeInfo != null) {
            mCreativeInfoPresenter.getCreativeInfoRequest("246", mCreativeInfo.getId());
        }
    }
}
