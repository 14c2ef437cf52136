/*
 * Help page with two collapsible help sections, a button that opens the feedback editor, and a
 * text link that opens an online application page in an external viewer. Each section header
 * toggles its group's visibility and swaps its arrow image. The confirm button starts
 * AdviceEditActivity with position_advice 0, which makes that screen require a contact entry. The
 * screen is held in portrait on every resume.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * 用户中心-意见帮助
 */
public class AdviceActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    private RelativeLayout loginHelpLayout, netHelpLayout;
    private RelativeLayout loginHelpGroup, netHelpGroup;
    private ImageView netHelpArrow, loginHelpArrow;
    private Button confirmButton;
    private TextView goToWebText;
    private SpannableString noRegisterText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because window features must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.advice_layout);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        getTitleContext();
        setTitleText(getString(R.string.advice_help));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Locks the screen to portrait before super.onResume, and only when it is not already
        // portrait, so no needless orientation change is requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    public void initViews() {
        loginHelpGroup = (RelativeLayout) findViewById(R.id.advice_login_help_group);
        netHelpGroup = (RelativeLayout) findViewById(R.id.advice_third);
        netHelpLayout = (RelativeLayout) findViewById(R.id.advice_net_help_layout);
        netHelpLayout.setOnClickListener(this);
        loginHelpLayout = (RelativeLayout) findViewById(R.id.advice_login_help_layout);
        loginHelpLayout.setOnClickListener(this);
        netHelpArrow = (ImageView) findViewById(R.id.login_register_image);
        loginHelpArrow = (ImageView) findViewById(R.id.login_help_image);
        confirmButton = (Button) findViewById(R.id.advice_btn_confirm);
        confirmButton.setOnClickListener(this);

        goToWebText = (TextView) findViewById(R.id.go_to_web);
        noRegisterText = new SpannableString(getString(R.string.advice_no_register));
        // Colours characters 14 to 23 of the string (end index exclusive), so the string must be
        // at least 24 characters long or setSpan throws.
        noRegisterText.setSpan(new ForegroundColorSpan(0xff000091), 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goToWebText.setText(noRegisterText);
        goToWebText.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.advice_btn_confirm) {
            Intent intent = new Intent(this, AdviceEditActivity.class);
            // Position 0 tells AdviceEditActivity that a contact entry is required before sending.
            intent.putExtra("position_advice", 0);
            startActivity(intent);
        } else if (id == R.id.advice_login_help_layout) {
            // A hidden or gone group is shown with the up arrow, and a visible one is hidden with
            // the down arrow; the network section below works the same way.
            if (loginHelpGroup.getVisibility() != RelativeLayout.VISIBLE) {
                loginHelpArrow.setBackgroundResource(R.drawable.keyword_up);
                loginHelpGroup.setVisibility(RelativeLayout.VISIBLE);
            } else {
                loginHelpArrow.setBackgroundResource(R.drawable.list_down);
                loginHelpGroup.setVisibility(RelativeLayout.GONE);
            }
        } else if (id == R.id.advice_net_help_layout) {
            if (netHelpGroup.getVisibility() != RelativeLayout.VISIBLE) {
                netHelpArrow.setBackgroundResource(R.drawable.keyword_up);
                netHelpGroup.setVisibility(RelativeLayout.VISIBLE);
            } else {
                netHelpArrow.setBackgroundResource(R.drawable.list_down);
                netHelpGroup.setVisibility(RelativeLayout.GONE);
            }
        } else if (id == R.id.go_to_web) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apply.example/m2/applyOnline.html"));
            // startActivity throws when no app can handle the view intent, and the exception is
            // only printed, so the tap then does nothing.
            try {
                AdviceActivity.this.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
