/*
 * Edits a plan's name, taking the plan id and current name from intent extras and showing the name
 * in an edit box. On confirm, a changed, non-empty name is sent through
 * WangMengUpdateCampaignPresenter. Success sets RESULT_OK and closes the screen, while failure
 * only hides the waiting dialog so the user can retry. Cancelling with unsaved edits first asks
 * for confirmation in a dialog.
 */
package com.baidu.wangmeng.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.wangmeng.iview.IWangMengUpdateCampaignCallback;
import com.baidu.wangmeng.presenter.WangMengUpdateCampaignPresenter;

public class WangMengPlanNameModifyActivity extends UmbrellaBaseActiviy implements IWangMengUpdateCampaignCallback {
    private EditTextWithDelBt planNameEdit;
    private long planId;
    /**
     * The name as received, compared with the edit box to detect changes.
     */
    private String planName;
    private WangMengUpdateCampaignPresenter planOperator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
            return;
        }
        planName = getIntent().getStringExtra("KEY_WANGMENG_PLAN_NAME_VALUE");
        planId = getIntent().getLongExtra("plan_id", 0L);
        // Needs a positive id and a non-empty name. Otherwise the screen finishes without building
        // views, so planNameEdit and planOperator stay null.
        if (planId > 0 && planName != null && planName.length() > 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.wangmeng_plan_name_modify_layout);
            setTitle();
            planNameEdit = (EditTextWithDelBt) findViewById(R.id.plan_name_custom_edittext);
            planNameEdit.mEditText.setText(planName);
            // Places the cursor after the last character.
            planNameEdit.mEditText.setSelection(planName.length());
            planOperator = new WangMengUpdateCampaignPresenter(this);
        } else {
            finish();
        }
    }

    @Override
    public void onUpdateSuccess(int requestCode, Object result) {
        hideWaitingDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateFialed(int requestCode, int error_id) {
        // The screen stays open with the edited text, so the user can save again.
        hideWaitingDialog();
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.plan_name_setting);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        readyToCancle();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        savePlanName();
    }

    private void readyToCancle() {
        // Unchanged text closes the screen directly. Otherwise a dialog appears: its confirm
        // button discards the edit and closes, and its cancel button only dismisses the dialog.
        if (planNameEdit.mEditText.getText().toString().equals(planName)) {
            finish();
        } else {
            final AlertDialog diFailedUnforce = new AlertDialog.Builder(this)
                    .create();
            diFailedUnforce.show();
            Window window = diFailedUnforce.getWindow();
            // The custom layout is set on the window after show(), replacing the dialog's default
            // content.
            window.setContentView(R.layout.update_confirm_dialog);
            ((TextView) window.findViewById(R.id.update_confirm_content_et))
                    .setText(R.string.plan_name_modify_exist_hint);

            Button StopTask = (Button) window
                    .findViewById(R.id.update_confirm_btn);
            StopTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss errors are printed and ignored, so finish still runs.
                    if (null != diFailedUnforce && diFailedUnforce.isShowing()) {
                        try {
                            diFailedUnforce.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            });

            Button cancle = (Button) window.findViewById(R.id.update_cancle_btn);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != diFailedUnforce && diFailedUnforce.isShowing()) {
                        try {
                            diFailedUnforce.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Hides the keyboard while the dialog is up.
            hideSoftInput(planNameEdit.mEditText);
        }
    }

    private void savePlanName() {
        hideSoftInput(planNameEdit.mEditText);
        String name = planNameEdit.mEditText.getText().toString();
        // An unchanged name closes without a request. An empty name shows an error toast and keeps
        // the screen open. Any other name, including one of only spaces, is sent, and the screen
        // closes only through onUpdateSuccess.
        if (name.equals(planName)) {
            finish();
            return;
        } else {
            if (name.length() > 0) {
                planOperator.updatePlanName(planId, name);
            } else {
                setToastMessage(R.string.err_901201);
            }
        }
    }
}
