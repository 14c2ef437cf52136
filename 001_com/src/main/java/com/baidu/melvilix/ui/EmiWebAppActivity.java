/*
 * Web app screen with its own title bar: a back icon, a refresh icon and a white title. Back from
 * either the title button or the hardware key can close the screen, or hand the decision to the
 * page. When the page has loaded and the intent asked for close confirmation, the page gets a
 * "backClicked" event through webAppApi and the screen stays open. The inherited pageLoaded and
 * pageLoadFail flags drive that choice. Refresh clears both flags, and onLoadFail sets the failure
 * flag.
 */
package com.baidu.melvilix.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.onesitelib.R;

/**
 * Emi客户端的WebAppActivity
 */
public class EmiWebAppActivity extends WebAppActivity {
    /**
     * Read once in onCreate from the "web_close_confirm" extra, which defaults to false. It is
     * left null when there is no intent.
     */
    protected Boolean webCloseConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            webCloseConfirm = getIntent().getBooleanExtra("web_close_confirm", false);
        }
    }

    @Override
    public void setTitleBar() {
        View titleView = this.getLayoutInflater().inflate(R.layout.web_app_title_bar_emi, null);
        titleView.setBackgroundColor(getResources().getColor(R.color.color_ff3470ff));
        leftBtn = (TextView) titleView.findViewById(R.id.title_btn_left);
        leftBtn.setText(null);
        leftBtn.setBackgroundDrawable(null);
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The earlier call clears every compound drawable, and this one puts the back icon on the
        // left only.
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_title_white_back, 0, 0, 0);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageLoadFail) {
                    finish();
                }
                // Confirmation needs all three: a loaded page, the extra set to true and a
                // webAppApi. The page receives an empty JSON object as the event data.
                if (pageLoaded && webCloseConfirm && webAppApi != null) {
                    webAppApi.fireEvent(EmiWebAppActivity.this, "backClicked", "{}");
                } else {
                    finish();
                }
            }
        });

        rightBtn = (TextView) titleView.findViewById(R.id.title_btn_right);
        rightBtn.setText(null);
        rightBtn.setBackgroundDrawable(null);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The refresh icon sits on the right side of the button.
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.top_web_refresh, 0);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the web view again, hides the error view and reloads. It clears both flags
                // so the back rules treat the page as neither loaded nor failed until they are set
                // again.
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                    loadError.setVisibility(View.GONE);
                    webView.reload();
                    pageLoaded = false;
                    pageLoadFail = false;
                }
            }
        });

        shareBtn = (TextView) titleView.findViewById(R.id.title_btn_share);
        suggestBtn = (TextView) titleView.findViewById(R.id.title_btn_suggest);

        titleText = (TextView) titleView.findViewById(R.id.title_text_middle);
        titleText.setTextColor(getResources().getColor(R.color.color_white));
        // The inflated bar fills titleBar, which the base class supplies.
        titleBar.addView(titleView, new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hardware Back walks the web history first. Only at the start of the history does it
            // use the same close-or-confirm rule as the title button.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (pageLoadFail) {
                    finish();
                }
                if (pageLoaded && webCloseConfirm && webAppApi != null) {
                    webAppApi.fireEvent(EmiWebAppActivity.this, "backClicked", "{}");
                } else {
                    finish();
                }
            }
            // Back is always consumed here, and every other key goes to the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadFail() {
        super.onLoadFail();
        // With this set and pageLoaded cleared, the next Back closes the screen instead of asking
        // the page.
        this.pageLoaded = false;
        this.pageLoadFail = true;
    }

}
