/*
 * Shows a help page with two collapsible help sections, a button that opens the feedback editor,
 * and a partly colored text that opens a website in the browser. onCreate removes the window
 * title, inflates the layout, sets up the title bar and then calls initView, which looks up the
 * views and makes this activity the click listener for both section headers, the button and the
 * text. onClick branches on the clicked view's id: each header toggles its section and swaps its
 * arrow image, the button starts AdviceEditActivity with a position_advice extra of 0, and the
 * text fires an ACTION_VIEW intent.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
 * @ClassName AdviceActivity
 * @Description 用户反馈页面
 */

public class AdviceActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    private RelativeLayout helpLoginLayout;
    private RelativeLayout helpGroupLayout;
    private ImageView loginHelpImage;
    private RelativeLayout adviceContentLayout;
    private RelativeLayout adviceRegisterLayout;
    private ImageView registerHelpImage;
    private Button adviceConfirmBtn;
    private TextView adviceGoToWebText;
    private SpannableString sp;

    /**
     * Puts the help string and a back arrow drawable in the base class title bar; a tap on that
     * arrow arrives in onTitlebarLeftButtonClick.
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.advice_help));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    public void initView() {
        helpGroupLayout = (RelativeLayout) findViewById(R.id.advice_login_help_group);
        adviceContentLayout = (RelativeLayout) findViewById(R.id.advice_third);
        adviceRegisterLayout = (RelativeLayout) findViewById(R.id.advice_net_help_layout);
        adviceRegisterLayout.setOnClickListener(this);
        helpLoginLayout = (RelativeLayout) findViewById(R.id.advice_login_help_layout);
        helpLoginLayout.setOnClickListener(this);
        registerHelpImage = (ImageView) findViewById(R.id.login_register_image);
        loginHelpImage = (ImageView) findViewById(R.id.login_help_image);
        adviceConfirmBtn = (Button) findViewById(R.id.advice_btn_confirm);
        adviceConfirmBtn.setOnClickListener(this);

        //无法登陆前往官网
        adviceGoToWebText = (TextView) findViewById(R.id.go_to_web);

        // Colors the characters from index 14 up to but not including 24 of the string resource.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge.
        // If the resource text is shorter than 24 characters, setSpan throws.
        sp = new SpannableString(getString(R.string.advice_no_register));
        sp.setSpan(new ForegroundColorSpan(0xFF000091), 14, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adviceGoToWebText.setText(sp);

        adviceGoToWebText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id2 = v.getId();
        if (id2 == R.id.advice_btn_confirm) {
            Intent intent = new Intent(AdviceActivity.this, AdviceEditActivity.class);
            // Position 0 makes AdviceEditActivity require a contact before it sends (see its send
            // method).
            intent.putExtra("position_advice", 0);
            startActivity(intent);
        } else if (id2 == R.id.advice_login_help_layout) {
            // A visible group is hidden and its arrow set to the down image. Any other state, GONE
            // or INVISIBLE, counts as collapsed, so the group is shown with the up image.
            int visible = helpGroupLayout.getVisibility();
            if (visible == View.VISIBLE) {
                loginHelpImage.setBackgroundResource(R.drawable.list_down);
                helpGroupLayout.setVisibility(View.GONE);
            } else {
                loginHelpImage.setBackgroundResource(R.drawable.keyword_up);
                helpGroupLayout.setVisibility(View.VISIBLE);
            }
        } else if (id2 == R.id.advice_net_help_layout) {
            // Same toggle as the login section, applied to the second section and its own arrow
            // image.
            int visible = adviceContentLayout.getVisibility();
            if (visible == View.VISIBLE) {
                //切换成收起图标
                registerHelpImage.setBackgroundResource(R.drawable.list_down);
                adviceContentLayout.setVisibility(View.GONE);
            } else {
                registerHelpImage.setBackgroundResource(R.drawable.keyword_up);
                adviceContentLayout.setVisibility(View.VISIBLE);
            }
        } else if (id2 == R.id.go_to_web) {
            //网页跳转到官网
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://marketing.example"));
            // startActivity throws when no installed app can handle the link. The exception is
            // only printed, so the tap then does nothing.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.advice_layout);
        setTitle();
        initView();
    }

    @Override
    public void onResume() {
        // Forces portrait every time the page comes to the front, before the base onResume runs.
        // The check skips the call when portrait is already requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // finish runs after the base handler, so the back arrow closes this page whatever the base
        // class does.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
