/*
 * Shows the agreement screen, where three ranges of the layout's agreement text become clickable,
 * recoloured links. Commit moves on to LearnActivity, and cancel closes the app through
 * DataManager. onResume registers the activity with DataManager and onPause removes it again, so
 * DataManager lists it only between resume and pause.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * <p/>
 * agree activity
 */
public class AgreeActivity extends UmbrellaBaseActiviy implements OnClickListener {

    /**
     * commit button of agreement
     */
    private Button commitButton;
    /**
     * cancel button of agreement
     */
    private Button cancelButton;
    /**
     * agree's content
     */
    private TextView contentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features to be requested before content is set, so this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement);
        commitButton = (Button) findViewById(R.id.agree_commit);
        commitButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.agree_cancle);
        cancelButton.setOnClickListener(this);

        contentText = (TextView) findViewById(R.id.about_content18);
        // The cast needs the layout text to be a plain String. Span ends are exclusive, so 18 to
        // 28 covers characters 18 through 27. Every offset up to 131 must lie inside the text, or
        // setSpan throws.
        SpannableString spanString = new SpannableString((String) contentText.getText());
        // Each link range gets a URLSpan and a ForegroundColorSpan with the same bounds. The
        // colour is opaque ARGB with blue 0x91 and no red or green.
        spanString.setSpan(new URLSpan("http://e.portal.example/accept.html"), 18, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString
                .setSpan(new ForegroundColorSpan(0xFF000091), 18, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new URLSpan("http://policy.portal.example/userchk/policy"), 35, 43,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString
                .setSpan(new ForegroundColorSpan(0xFF000091), 35, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new URLSpan("http://www.portal.example/duty/yinsiquan.html"), 120, 131,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString
                .setSpan(new ForegroundColorSpan(0xFF000091), 120, 131,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(spanString);

        // Without LinkMovementMethod the URLSpans are still drawn but do not respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        setTitleText(getString(R.string.agree_title));
    }

    @Override
    public void onPause() {
        super.onPause();
        DataManager.getInstance().popActivity(this);
    }

    @Override
    public void onResume() {

        // Portrait is forced before super.onResume. The check skips the request when portrait is
        // already set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
        DataManager.getInstance().pushActivity(this);
        DataManager.getInstance().checkPausePeriod();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.agree_commit) {
            Intent intent = new Intent();
            intent.setClass(this, LearnActivity.class);
            startActivity(intent);
            // Finishing after the start keeps the agreement screen out of the back stack behind
            // LearnActivity.
            finish();
        } else if (id == R.id.agree_cancle) {
            // Cancel does not call finish here; closing is left to DataManager.closeApp.
            DataManager.getInstance().closeApp();
        }
    }

}
