/*
 * Activity screen for editing one plan's bid ratio: it validates the typed text as it changes and
 * sends a valid value to a CampaignPricePresenter. initIntent reads the plan id, name, type and
 * lower bound from the launching Intent. Each edit runs isBtnDisable, changeState and
 * modifyLinkText to update the error tip, whether confirm is enabled, and the sample text. The add
 * and sub buttons step the value by 0.01, and holding one makes a Handler repost a runnable with a
 * shrinking delay. Confirm or Enter runs isRatioLegal and calls updatePriceRatio when the result
 * is not -1; the view callbacks then show the outcome or dismiss the progress dialog through
 * resetState.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;

import app.callback.FloatPriceRatioView;

import app.presenter3.CampaignPricePresenter;

import java.util.List;
import java.util.Locale;

public class PriceRatioSettingView extends UmbrellaBlueBaseActivity implements FloatPriceRatioView, View.OnTouchListener, IFcProduct, View.OnClickListener {

    private EditText planRatioEdit;
    private TextView errorTip;
    private TextView ratioTip;
    private TextView confirm;
    private ImageView clearContentView;

    private CampaignPricePresenter updateRatio;

    /**
     * Set to -1 when the launching Intent has no "plan_id" extra.
     */
    private Long planId;

    private String planName;
    private TextView planNameView;

    /**
     * Only 1 and 2 get their own branches throughout; -1 when the extra is missing, and then most
     * messages and texts are skipped.
     */
    private int planType;

    /**
     * Smallest accepted ratio, with 10 as the fixed upper bound. For type 2 it comes from
     * "pcLowLimit" (default 0), for type 1 it is 0, and for other types it keeps the field default
     * of 0.
     */
    private float lowLimit;

    private boolean mIsLoading;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; both long-press runnables run through it.
     */
    private Handler mHandler = new Handler();
    private Runnable mLongPressAddRunnable;
    private Runnable mLongPressSubRunnable;
    /**
     * Delay in ms between repeated add steps. Each repeat subtracts 50 while it is at least 100,
     * so the delays go 450, 400, … 100, 50 and then stay at 50 until the press ends.
     */
    private int addSpeed = 500;
    private int subSpeed = 500;
    /**
     * Position of the ACTION_DOWN that started a press, compared against TOUCH_SLOP on later
     * ACTION_MOVE events.
     */
    private int mLastMotionX;
    private int mLastMotionY;
    private boolean isMoved;

    /**
     * Movement, in the pixels that MotionEvent.getX/getY report, beyond which a held button stops
     * repeating.
     */
    private static final int TOUCH_SLOP = 20;

    private void initIntent() {
        if (getIntent() != null) {
            planId = getIntent().getLongExtra("plan_id", -1);
            planName = getIntent().getStringExtra("plan_name");
            planName = planName == null ? "" : planName;
            planType = getIntent().getIntExtra("planType", -1);

            // For a type other than 1 or 2, lowLimit is left unchanged.
            if (planType == 2) {
                lowLimit = getIntent().getFloatExtra("pcLowLimit", 0);
            } else if (planType == 1) {
                lowLimit = 0;
            }
        }
    }

    /**
     * Shows the sample tip filled with the typed value when it parses to a non-negative number,
     * and the plain sample text otherwise. For example, "1.5" is formatted into the link string as
     * 1.5f, while "", "-2" or "abc" fall through to the fallback below.
     */
    private void modifyLinkText(String ratioText) {
        // Returns silently if the tip view has not been bound yet.
        if (null == ratioTip) {
            return;
        }
        try {
            if (TextUtils.isEmpty(ratioText) || Float.valueOf(ratioText) < 0) {
            } else {
                if (planType == 2) {
                    ratioTip.setText(String.format(getString(com.baidu.fengchaolib.R.string.com_unit_ratio_modify_sample_link_txt), Float.valueOf(ratioText)));
                } else if (planType == 1) {
                    ratioTip.setText(String.format(getString(com.baidu.fengchaolib.R.string.unit_ratio_modify_sample_link_txt), Float.valueOf(ratioText)));
                }
                // Skips the plain-text fallback once the filled-in text is set.
                return;
            }
        } catch (NumberFormatException e) {
        }
        if (planType == 2) {
            ratioTip.setText(R.string.com_unit_ratio_modify_sample_txt);
        } else if (planType == 1) {
            ratioTip.setText(R.string.unit_ratio_modify_sample_txt);
        }
    }

    /**
     * Maps a ratio string to the error tip and the confirm button's enabled state. -1 is a
     * sentinel for empty or invalid input and shows the full range message. It is tested before
     * the min check, which it would otherwise also fail. With lowLimit 0.5, "0.3" gives the
     * minimum message, "10.5" gives the maximum message, and "2" hides the tip and enables
     * confirm.
     */
    public void changeState(String ratioText) {
        try {
            double ratio = Double.valueOf(ratioText);
            if (ratio == -1) {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(String.format(Locale.getDefault(), "出价系数(范围%.2f-10)", PriceRatioSettingView.this.lowLimit));
                confirm.setEnabled(false);
            } else if (ratio > 10) {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(String.format(Locale.getDefault(), "最大不能超过%.2f", 10.0F));
                confirm.setEnabled(false);
            } else if ((float) ratio < lowLimit) {
                errorTip.setVisibility(View.VISIBLE);
                errorTip.setText(String.format(Locale.getDefault(), "最小不能低于%.2f", PriceRatioSettingView.this.lowLimit));
                confirm.setEnabled(false);
            } else {
                errorTip.setVisibility(View.GONE);
                confirm.setEnabled(true);
            }
        } catch (NumberFormatException e) {
            // An unparsable string retries with "-1", which parses, so the recursion stops after
            // one level.
            this.changeState("-1");
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.baidu.fengchaolib.R.anim.stay, com.baidu.fengchaolib.R.anim.push_out_to_bottom);
    }

    @Override
    public boolean isBtnDisable(String ratioText) {
        try {
            if (ratioText == null || ratioText.equals("")) {
                return false;
            }
            int n = 0;
            // Decimals are counted only when the value is already in range; out-of-range values
            // are rejected by the checks below instead.
            if (ratioText.indexOf(".") >= 0 && Float.valueOf(ratioText) >= lowLimit && Float.valueOf(ratioText) <= 10) {
                n = ratioText.length() - ratioText.indexOf(".") - 1;
            }
            if (n > 2) {
                return false;
            }
            float fTmpUnitRatio = Float.valueOf(ratioText);
            if (fTmpUnitRatio < lowLimit) {
                return false;
            }
            return !(fTmpUnitRatio > 10);

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public float isRatioLegal(String ratioText) {
        float unitRatio;
        try {
            if (ratioText == null || ratioText.equals("")) {
                if (planType == 2) {
                    ConstantFunctions.setToastMessage(this, R.string.com_price_ratio_null_error);
                } else if (planType == 1) {
                    ConstantFunctions.setToastMessage(this, R.string.price_ratio_null_error);
                }

                return -1;
            }
            int n = 0;
            if (ratioText.indexOf(".") >= 0 && Float.valueOf(ratioText) >= lowLimit && Float.valueOf(ratioText) <= 10) {
                n = ratioText.length() - ratioText.indexOf(".") - 1;
            }
            if (n > 2) {
                if (planType == 2) {
                    ConstantFunctions.setToastMessage(this, R.string.com_price_ratio_decimal_error);
                } else if (planType == 1) {
                    ConstantFunctions.setToastMessage(this, R.string.price_ratio_decimal_error);
                }
                return -1;
            }
            unitRatio = Float.valueOf(ratioText);
        } catch (Exception e) {
            // Any parse exception from the checks above lands here and shows the generic format
            // error.
            ConstantFunctions.setToastMessage(this, R.string.format_error);
            return -1;
        }
        if (unitRatio < lowLimit) {
            // lowLimit is concatenated with Float's default string form, so 0.5 shows as "0.5".
            ConstantFunctions.setToastMessage(this, "出价系数不得低于" + lowLimit);
            return -1;
        }

        if (unitRatio > 10) {
            if (planType == 2) {
                ConstantFunctions.setToastMessage(this, R.string.com_price_ratio_high_error);
            } else if (planType == 1) {
                ConstantFunctions.setToastMessage(this, R.string.price_ratio_high_error);
            }
            return -1;
        } else {
            return unitRatio;
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.price_ratio_set;
    }

    @Override
    public String getTitleString() {
        // Any type other than 2, including -1, gets the generic title.
        return getString(planType == 2 ? R.string.set_computer_bid_ratio_title : R.string.price_ratio_set);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity is dismissed.
        hideSoftInput(planRatioEdit);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            String sRatio = planRatioEdit.getText().toString().trim();
            // isRatioLegal has already shown a toast when it returns -1; the float result is
            // widened to double for the presenter.
            double ratio = isRatioLegal(sRatio);
            if (ratio != -1) {
                updateRatio.updatePriceRatio(ratio, planId, planType, "240");
            }

            // The stat event is logged on every confirm tap, whether or not validation passed.
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_计划_出价系数修改", Utils.getSingleStatEventMap("id", String.valueOf(planId)));
        } else if (v.getId() == R.id.clear_ratio) {
            planRatioEdit.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initIntent runs before super.onCreate, so planType, planName and lowLimit are set before
        // the base class setup and getTitleString run.
        initIntent();
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.baidu.fengchaolib.R.anim.push_in_from_bottom_up, com.baidu.fengchaolib.R.anim.stay);

        updateRatio = new CampaignPricePresenter(this);
        planRatioEdit = ((EditText) findViewById(R.id.plan_ratio_value));
        // oldRatio stays null for a type other than 1 or 2, which skips the initial changeState
        // below.
        String oldRatio = null;
        if (planType == 2) {
            oldRatio = getIntent().getStringExtra("pcPriceRatio");
        } else if (planType == 1) {
            oldRatio = getIntent().getStringExtra("priceRatio");
        }
        if (planType == 2) {
            // The text is set before the TextWatcher is attached, so this first value does not
            // trigger it; changeState and modifyLinkText are called by hand at the end of onCreate
            // instead.
            planRatioEdit.setText(getIntent().getStringExtra("pcPriceRatio"));
        } else if (planType == 1) {
            planRatioEdit.setText(getIntent().getStringExtra("priceRatio"));
        }
        ratioTip = (TextView) findViewById(R.id.tv_tips);
        confirm = (TextView) findViewById(R.id.confirm_btn);
        errorTip = (TextView) findViewById(R.id.error_tips);
        planNameView = (TextView) findViewById(R.id.plan_title);
        clearContentView = (ImageView) this.findViewById(R.id.clear_ratio);
        clearContentView.setOnClickListener(this);
        EditTextUtil.setMoneyType(planRatioEdit);
        planRatioEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sends the -1 sentinel, which shows the range message and disables
                // confirm, and hides the clear button.
                if (planRatioEdit.getText().toString().trim().equals("")) {
                    PriceRatioSettingView.this.changeState("-1.0");

                    clearContentView.setVisibility(View.GONE);
                } else if (!PriceRatioSettingView.this.isBtnDisable(planRatioEdit.getText().toString().trim())) {
                    PriceRatioSettingView.this.changeState("-1.0");

                    clearContentView.setVisibility(View.VISIBLE);
                } else {
                    PriceRatioSettingView.this.changeState(planRatioEdit.getText().toString().trim());

                    clearContentView.setVisibility(View.VISIBLE);
                }

                // The sample tip tracks every change, valid or not.
                PriceRatioSettingView.this.modifyLinkText(planRatioEdit.getText().toString().trim());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        planRatioEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down submits the same way as the confirm button; returning false
                // leaves the key to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String s = planRatioEdit.getText().toString().trim();
                    double ratio = isRatioLegal(s);
                    if (ratio != -1) {
                        updateRatio.updatePriceRatio(ratio, planId, planType, "240");
                    }
                }
                return false;
            }
        });
        findViewById(R.id.add_bt).setOnTouchListener(this);
        findViewById(R.id.sub_bt).setOnTouchListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        // Long-press repeat for the add button, first posted by onTouch after the long-press
        // timeout and then reposting itself. Unparsable text leaves the value at 0, so the next
        // step starts from 0.01.
        mLongPressAddRunnable = new Runnable() {
            @Override
            public void run() {
                double fTmpUnitRatio = 0;


                try {
                    fTmpUnitRatio = Double.valueOf(planRatioEdit.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Repeating stops once the value reaches 10, and the delay is reset for the next
                // press.
                if (fTmpUnitRatio < 10) {
                    Double d = fTmpUnitRatio + 0.01;
                    // setText fires the TextWatcher, so each step is validated again and the tips
                    // are refreshed.
                    planRatioEdit.setText(Utils.getMoneyNumber(d));
                    // Keeps the caret at the end after each replace.
                    planRatioEdit.setSelection(planRatioEdit.getText().toString().length());
                    if (addSpeed >= 100) {
                        addSpeed -= 50;
                        mHandler.postDelayed(this, addSpeed);
                    } else {
                        mHandler.postDelayed(this, addSpeed);
                    }
                } else {
                    addSpeed = 500;
                    mHandler.removeCallbacks(this);
                }
            }
        };

        // Long-press repeat for the sub button, mirroring the add runnable and using lowLimit as
        // its stop bound.
        mLongPressSubRunnable = new Runnable() {
            @Override
            public void run() {
                double fTmpUnitRatio = 0;


                try {
                    fTmpUnitRatio = Double.valueOf(planRatioEdit.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stops at or below lowLimit before subtracting. With lowLimit 0.5 and a value of
                // 0.51, one more step gives about 0.5 and the next run stops.
                if (fTmpUnitRatio <= lowLimit) {
                    subSpeed = 500;
                    mHandler.removeCallbacks(this);
                    return;
                }

                Double d = fTmpUnitRatio - 0.01;
                planRatioEdit.setText(Utils.getMoneyNumber(d));
                planRatioEdit.setSelection(planRatioEdit.getText().toString().length());
                if (subSpeed >= 100) {
                    subSpeed -= 50;
                    mHandler.postDelayed(this, subSpeed);
                } else {
                    mHandler.postDelayed(this, subSpeed);
                }
            }
        };

        planRatioEdit.setSelection(planRatioEdit.getText().toString().length());
        // Opens the keyboard on entry and resizes the layout around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (oldRatio != null) {
            // Applies the error state for the starting value, since setting the text earlier did
            // not reach the watcher.
            PriceRatioSettingView.this.changeState(oldRatio.trim());
        }

        PriceRatioSettingView.this.modifyLinkText(planRatioEdit.getText().toString().trim());
        planNameView.setText(String.format(Locale.getDefault(), "推广计划：%s", planName));
        // The clear button is shown only when there is text to clear.
        clearContentView.setVisibility(planRatioEdit.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(int reqType, ResHeader header) {
        // Only the first failure's code is used; -1 means there were no failures, and then no
        // message is shown.
        List<Failure> failures = header.getFailures();
        long code = -1;
        if (EmptyUtils.notEmpty(failures)) {
            code = failures.get(0).getCode();
        }
        if (code != -1) {
            // Failure code 8206 goes to netFailedGoLogin; every other code goes to
            // appBaseErrorCode.
            if (code == 8206L) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                ConstantFunctions.appBaseErrorCode(this, reqType, code);
            }
        }
        // The progress dialog is dismissed whether or not a code was found.
        resetState();
    }

    @Override
    public void onIOException(int reqType, long code) {
        // Dismisses the dialog before the base class handles the I/O error.
        resetState();
        super.onIOException(reqType, code);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches are ignored while the field is empty.
        if (planRatioEdit.getText().toString().trim().equals("")) {
            return false;
        }
        try {
            // A parse failure here is caught below and shows the range error.
            double fTmpUnitRatio = Double.valueOf(planRatioEdit.getText().toString().trim());

            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (v.getId() == R.id.add_bt) {
                        // One step of +0.01 happens at once, and the repeating runnable is
                        // scheduled only if the press lasts past the long-press timeout. A value
                        // above 9.99 or invalid text does nothing.
                        if (fTmpUnitRatio <= 9.99 && isBtnDisable(planRatioEdit.getText().toString().trim())) {
                            StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.price_ratio_add_id), getString(R.string.price_ratio_add_label), 1);

                            Double d = Double.valueOf(planRatioEdit.getText().toString().trim()) + 0.01;
                            planRatioEdit.setText(Utils.getMoneyNumber(d));
                            planRatioEdit.setSelection(planRatioEdit.getText().toString().length());
                            changeState(planRatioEdit.getText().toString().trim());

                            // Records where the press began so ACTION_MOVE can tell a drag from a
                            // hold.
                            mLastMotionX = x;
                            mLastMotionY = y;
                            isMoved = false;

                            mHandler.postDelayed(mLongPressAddRunnable, ViewConfiguration.getLongPressTimeout());
                        }
                    } else if (v.getId() == R.id.sub_bt) {
                        // Subtracting is allowed only while the value is above lowLimit and the
                        // text is valid.
                        if (fTmpUnitRatio > lowLimit && isBtnDisable(planRatioEdit.getText().toString().trim())) {
                            StatWrapper.onEvent(getApplicationContext(), getApplicationContext().getString(R.string.price_ratio_sub_id), getString(R.string.price_ratio_sub_label), 1);

                            Double d = Double.valueOf(planRatioEdit.getText().toString().trim()) - 0.01;
                            planRatioEdit.setText(Utils.getMoneyNumber(d));
                            planRatioEdit.setSelection(planRatioEdit.getText().toString().length());
                            changeState(planRatioEdit.getText().toString().trim());

                            mLastMotionX = x;
                            mLastMotionY = y;
                            isMoved = false;

                            mHandler.postDelayed(mLongPressSubRunnable, ViewConfiguration.getLongPressTimeout());
                        }
                    }
                    break;
                // Releasing or cancelling the press stops the repeat and restores the starting
                // 500 ms delay for the next press.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (v.getId() == R.id.add_bt) {
                        addSpeed = 500;
                        mHandler.removeCallbacks(mLongPressAddRunnable);
                    } else if (v.getId() == R.id.sub_bt) {
                        subSpeed = 500;
                        mHandler.removeCallbacks(mLongPressSubRunnable);
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first move past 20 px on either axis cancels the repeat; isMoved keeps
                    // later moves from doing it again.
                    if (!isMoved
                            && (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP)) {
                        isMoved = true;
                        if (v.getId() == R.id.add_bt) {
                            addSpeed = 500;
                            mHandler.removeCallbacks(mLongPressAddRunnable);
                        } else if (v.getId() == R.id.sub_bt) {
                            subSpeed = 500;
                            mHandler.removeCallbacks(mLongPressSubRunnable);
                        }
                    }
                    break;
            }
        } catch (NumberFormatException e) {
            this.changeState("-1");
            e.printStackTrace();
        }

        // Returns false, so the button's own onTouchEvent still runs.
        return false;
    }

    @Override
    public void loadingProgress() {
        // Stores the dialog in the inherited field that resetState later dismisses.
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public void onUpdatePriceRatioSuccess(float updatePriceRatio) {
        // Returns the new ratio to the caller under "ratio" with RESULT_OK before closing.
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putFloat("ratio", updatePriceRatio);
        i.putExtras(b);
        setResult(RESULT_OK, i);

        if (planType == 2) {
            ConstantFunctions.setToastMessage(this, R.string.com_price_ratio_set_suc);
        } else if (planType == 1) {
            ConstantFunctions.setToastMessage(this, R.string.price_ratio_set_suc);
        }

        finish();
    }

    @Override
	public void resetState() {
		// Dismissal is skipped while the activity is finishing, and errors from dismiss are only
		// logged.
		if(!isFinishing()){
			try{
				if(mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
