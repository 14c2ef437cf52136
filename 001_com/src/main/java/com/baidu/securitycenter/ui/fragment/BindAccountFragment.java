/*
 * Drives the account-binding screen from BindAccountPresenter callbacks and a bind-result
 * broadcast. Once the view exists, it hides every zone, asks the presenter to check activation and
 * shows the activity's loading progress. The activation outcome picks one of three zones: a
 * failure zone with retry, numbered binding steps, or a ready zone showing the account name and a
 * bind button. Tapping bind opens SmsConfirmDialog, and confirming calls presenter.bindAccount
 * with the ucid stored from activation. A broadcast result of 0 swaps the activity to the token
 * fragment. Other results restore the bind button.
 */
package com.baidu.securitycenter.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.securitycenter.bean.ActivateAccountResult;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.presenter.BindAccountPresenter;
import com.baidu.securitycenter.ui.fragment.BaseFragment;
import com.baidu.securitycenter.ui.iview.IBindAccountView;
import com.baidu.securitycenter.utils.Common;
import com.baidu.onesitelib.R;
import com.baidu.securitycenter.utils.StatisticsUtils;
import com.baidu.securitycenter.ui.SecurityCenterActivity;

public class BindAccountFragment extends BaseFragment implements IBindAccountView {
    private static final String LOG_TAG = "BindAccountFragment";

    /**
     * These are view states for updateViewState, which shows at most one zone. STATE_NONE hides
     * all three.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_BIND_GUIDE = 2;
    private static final int STATE_READY = 3;

    /**
     * These are plain RGB values used only as hex text in font tags. Integer.toHexString drops
     * leading zeros, so each value needs a nonzero top digit to stay six characters long.
     */
    private static final int COLOR_TEXT = 0x3A3D3F;
    private static final int COLOR_LINK = 0x3B5998;

    private Context context;
    private BindAccountPresenter presenter;
    private DialogFragment smsDialog;
    private View dataFailedZone;
    private View dataFailedRefresh;
    private View bindStepsZone;
    private View readyBindZone;
    private View bindZone;
    private TextView bindText;

    /**
     * Set by onActivateAccount and read by SmsConfirmDialog's confirm button.
     */
    private String ucid;

    private final BroadcastReceiver bindResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.baidu.securitycenter.ACTION_BIND_RESULT"
                    .equalsIgnoreCase(intent.getAction())) {
                // A missing extra defaults to 5, which goes down the failure path.
                int code = intent.getIntExtra("bind_result", 5);
                switch (code) {
                    case 0:
                        onAccountBinded();
                        break;

                    default:
                        onFailedBindAccount(code);
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the DataManager context rather than on the activity, so
        // onDestroy must unregister it from that same context.
        context = DataManager.getInstance().getContext();
        presenter = new BindAccountPresenter(this, context);
        context.registerReceiver(bindResultReceiver, new IntentFilter(
                "com.baidu.securitycenter.ACTION_BIND_RESULT"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.security_center_bind_fragment, null);

        dataFailedZone = rootView.findViewById(R.id.data_failed_zone);
        dataFailedRefresh = dataFailedZone.findViewById(R.id.data_failed_refresh);

        bindStepsZone = rootView.findViewById(R.id.bind_steps_zone);

        readyBindZone = rootView.findViewById(R.id.ready_bind_zone);
        bindZone = readyBindZone.findViewById(R.id.bind_zone);
        bindText = (TextView) readyBindZone.findViewById(R.id.bind_text);
        TextView accountText = (TextView) readyBindZone.findViewById(R.id.account_name);
        accountText.setText(AppInfo.getInstance(getActivity()).getUcName());

        TextView step1Text = (TextView) bindStepsZone.findViewById(R.id.step_1_text);
        // For example, wrapWithColor("abc", COLOR_TEXT) gives <font color='#3a3d3f'>abc</font>,
        // which Html.fromHtml renders as coloured text.
        StringBuilder builder = new StringBuilder(wrapWithColor(context.getString(R.string.sc_bind_guide_1), COLOR_TEXT));
        String siteUrl = context.getString(R.string.sc_bind_web_site);
        builder.append(" ").append(wrapWithColor(siteUrl, COLOR_LINK));
        step1Text.setText(Html.fromHtml(builder.toString()));

        TextView step2Text = (TextView) bindStepsZone.findViewById(R.id.step_2_text);
        // With a known phone number, step 2 reads guide text, then the number in link colour, then
        // more guide text. With a null or empty number, it falls back to the single
        // sc_bind_guide_2_1 text.
        String phoneNumber = Common.getPhoneNum(context);
        // The builder is cleared so the step-1 markup is not repeated in step 2.
        builder.setLength(0);
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
            builder.append(wrapWithColor(context.getString(R.string.sc_bind_guide_2_2), COLOR_TEXT));
            builder.append(wrapWithColor(phoneNumber, COLOR_LINK));
            builder.append(wrapWithColor(context.getString(R.string.sc_bind_guide_2_3), COLOR_TEXT));
        } else {
            builder.append(wrapWithColor(context.getString(R.string.sc_bind_guide_2_1), COLOR_TEXT));
        }
        step2Text.setText(Html.fromHtml(builder.toString()));

        setupClickListeners();

        return rootView;
    }

    private String wrapWithColor(String text, int color) {
        StringBuilder builder = new StringBuilder("<font color='#");
        builder.append(Integer.toHexString(color)).append("'>").append(text).append("</font>");
        return builder.toString();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every zone stays hidden, and the refresh button too, until the presenter answers.
        updateViewState(STATE_NONE);

        presenter.checkActivation();

        SecurityCenterActivity act = (SecurityCenterActivity) getActivity();
        if (act != null) {
            // The activate callbacks and onDestroy each call hideWaitingDialog on the activity.
            act.loadingProgress(act);
        }
    }



    private void setupClickListeners() {
        dataFailedRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkActivation();
            }
        });

        bindZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and relabelled to block repeat taps. Only the dialog's
                // cancel button or onFailedBindAccount restore it.
                bindZone.setEnabled(false);
                bindText.setText(R.string.sc_bind_button_binding);

                // Any dialog still on screen is closed before a new one replaces the reference, so
                // the old one is not left open.
                if (smsDialog != null && smsDialog.isVisible()) {
                    smsDialog.dismiss();
                }
                smsDialog = new SmsConfirmDialog();
                // The target fragment is how the dialog reaches presenter, ucid, bindZone and
                // bindText.
                smsDialog.setTargetFragment(BindAccountFragment.this, 0);
                // Not cancelable, so only its two buttons close it and the cancel path always
                // restores the bind button.
                smsDialog.setCancelable(false);
                smsDialog.show(getFragmentManager(), null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(bindResultReceiver);

        if (smsDialog != null && smsDialog.isVisible()) {
            smsDialog.dismiss();
        }

        SecurityCenterActivity act = (SecurityCenterActivity) getActivity();
        if (act != null) {
            act.hideWaitingDialog();
        }
    }

    @Override
    public void onActivateAccount(ActivateAccountResult result) {
        SecurityCenterActivity act = (SecurityCenterActivity) getActivity();
        if (act != null) {
            act.hideWaitingDialog();
        }

        // A null result changes no zone; only the loading progress is hidden. A null or empty ucid
        // shows the failure zone. Otherwise a statistics event is logged and the ready zone is
        // shown.
        if (result != null) {
            ucid = result.getUcid();
            if (ucid == null || TextUtils.isEmpty(ucid)) {
                updateViewState(STATE_FAILED);
            } else {
                StatisticsUtils.onEvent(context, "259", 164);
                updateViewState(STATE_READY);
            }
        }
    }

    private void updateViewState(int state) {
        SecurityCenterActivity act = (SecurityCenterActivity) getActivity();
        if (act != null) {
            // The title bar's refresh button is shown only in the bind-guide state.
            act.setRightButtonShown(state == STATE_BIND_GUIDE);
        }

        dataFailedZone.setVisibility(state == STATE_FAILED ? View.VISIBLE : View.GONE);
        bindStepsZone.setVisibility(state == STATE_BIND_GUIDE ? View.VISIBLE : View.GONE);
        readyBindZone.setVisibility(state == STATE_READY ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailedActivateAccount(int code) {
        LogUtil.D(LOG_TAG, "Failed activate account, code: " + code);
        SecurityCenterActivity act = (SecurityCenterActivity) getActivity();
        if (act != null) {
            act.hideWaitingDialog();
        }

        // Code 2 shows the binding steps plus a retry toast. Every other code shows the failure
        // zone, and code 3 also reports to the activity through onIOException(0, -2L).
        if (code == 2) {
            updateViewState(STATE_BIND_GUIDE);
            ConstantFunctions.setToastMessage(context,
                    context.getString(R.string.sc_bind_retry_hint));
        } else {
            updateViewState(STATE_FAILED);
            if (code == 3 && act != null) {
                act.onIOException(0, -2L);
            }
        }
    }

    @Override
    public void onAccountBinded() {
        SecurityCenterActivity act = (SecurityCenterActivity) getActivity();
        if (act != null) {
            // showFragment replaces this fragment, so the bind button is not re-enabled on
            // success.
            act.showFragment(SecurityCenterActivity.TYPE_TOKEN);
        }
    }

    @Override
    public void onFailedBindAccount(int code) {
        bindZone.setEnabled(true);
        bindText.setText(R.string.sc_bind_button_text);

        LogUtil.D(LOG_TAG, "Failed bind account, code: " + code);
        // The condition holds only for code 2, which switches to the binding steps. Every other
        // code keeps the current zone and only restores the button.
        if (code != 3 && code != 9 && code == 2) {
            updateViewState(STATE_BIND_GUIDE);
        }
    }

    @Override
    public void onRefreshClicked() {
        LogUtil.D(LOG_TAG, "Receive refresh event");
        presenter.checkActivation();
    }

    /**
     * It is public and static with a no-argument constructor, so the fragment framework can
     * re-create it.
     */
    public static class SmsConfirmDialog extends DialogFragment {
        public SmsConfirmDialog() {
            super();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.security_center_sms_dialog, null);
            // This relies on the target set by the bind click, which is always a
            // BindAccountFragment.
            final BindAccountFragment owner = (BindAccountFragment) getTargetFragment();
            // The title feature must be requested before content is attached, and onCreateView
            // runs before that.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            ((TextView) view.findViewById(R.id.login_exit_text)).setText(R.string.sc_send_sms_title);
            ((TextView) view.findViewById(R.id.login_content_et)).setText(R.string.sc_send_sms);

            Button entryButton = (Button) view.findViewById(R.id.exit_bottom_confirm);
            entryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind button stays disabled after the dialog closes until
                    // onFailedBindAccount or the bind-result broadcast handles the outcome.
                    owner.presenter.bindAccount(owner.ucid);
                    dismiss();
                }
            });
            Button cancelButton = (Button) view.findViewById(R.id.exit_bottom_cancle);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Cancelling undoes the bind click: the button is re-enabled and its original
                    // label restored.
                    owner.bindZone.setEnabled(true);
                    owner.bindText.setText(R.string.sc_bind_button_text);
                }
            });
            return view;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }
    }
}
