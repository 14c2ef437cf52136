/*
 * Shows a dialog-styled screen that reports how adding words went, built from Intent extras
 * supplied by the caller. onCreate binds the views and then calls loadExtras, so the counts and
 * status are in fields before the title and body text are composed from string resources. The
 * single button closes the screen. When the no-more-hint box is ticked, that button first returns
 * the choice to the caller as an extra in the result Intent. Back presses take a guarded path that
 * records a stat event and finishes the screen if the framework call throws.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchaolib.R;

public class IntellectConfirmationDialogActivity extends Activity implements View.OnClickListener {
    public static final String SUCCESS_COUNT_EXTRA = "COUNT_OF_SUCCESSFULLY_ADDED_WORDS";
    public static final String FAILED_COUNT_EXTRA = "COUNT_OF_FAILED_ADDED_WORDS";
    public static  final String FAILED_WORDS_STRING_EXTRA = "FAILED_WORDS_STRING";
    public static  final String FAILED_WORDS_CONTENT_EXTRA = "FAILED_WORDS_CONTENT";
    public static final String HAS_NEW_UNIT_EXTRA = "HAS_NEW_UNIT";
    public static final String NO_MORE_HINT_EXTRA = "CHECK_OF_NO_MORE_HINT";
    public static final String ADD_FAILED_TAG_EXTRA = "add_failed_tag";
    /**
     * Status codes expected in the ADD_FAILED_TAG_EXTRA extra; onCreate chooses the title and the
     * message template by comparing addFailedTag with these.
     */
    public static final int STATUS_ALL_SUCCESS = 0;
    public static final int STATUS_PARTLY_FAILED = 1;
    public static final int STATUS_ALL_FAILED = 2;

    public Button knowButton;
    public TextView contentView;
    public TextView titleView;
    public View noMoreHintContainer;
    public CheckBox noMoreHintCheckBox;
    public int successCount;
    public boolean hasNewUnit;
    public String failedWords;
    public String failedWordsContent;
    public int failedCount;
    /**
     * Starts at -1, which matches no status code, so without the extra neither the title nor the
     * status text is set: the title keeps the layout's text and the body holds at most the
     * new-unit hint.
     */
    public int addFailedTag = -1;

    public IntellectConfirmationDialogActivity() {
        hasNewUnit = false;
        failedWords = "";
        failedWordsContent = "";
    }

    /**
     * Must run before the content is composed in onCreate. Missing extras fall back to 0, false or
     * -1, while the two string fields become null when absent, replacing the empty strings set in
     * the constructor.
     */
    public final void loadExtras(){
        successCount = getIntent().getIntExtra(SUCCESS_COUNT_EXTRA, 0);
        hasNewUnit = getIntent().getBooleanExtra(HAS_NEW_UNIT_EXTRA, false);
        failedWords = getIntent().getStringExtra(FAILED_WORDS_STRING_EXTRA);
        addFailedTag = getIntent().getIntExtra(ADD_FAILED_TAG_EXTRA, -1);
        failedCount = getIntent().getIntExtra(FAILED_COUNT_EXTRA, 0);
        failedWordsContent = getIntent().getStringExtra(FAILED_WORDS_CONTENT_EXTRA);
    }

    /**
     * 在back键按下时，捕获异常
     */
    @Override
    public void onBackPressed() {
        // If the framework's back handling throws, the exception is swallowed, a stat event tagged
        // with this class is sent, and the screen is finished directly; the inner try keeps a
        // failing stat call from skipping finish().
        try {
            super.onBackPressed();
        } catch (Exception e) {
            try {
                StatWrapper.onEvent(this, getString(R.string.stat_back_crash), "" + this.getClass());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The no-more-hint checkbox is also wired to this listener, but only the know button's id
        // is handled, so a checkbox click just toggles its own checked state.
        int id = v.getId();
        if (id == R.id.intellect_know_button) {// 如果勾选了“不再提示”，则把结果返回给调用方
            if (noMoreHintCheckBox.isChecked()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(NO_MORE_HINT_EXTRA, true);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // If the box is unticked, the activity finishes without
                // setting a result.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.intellect_confirmation_dialog);
        titleView = (TextView) findViewById(R.id.intellect_confirmation_show_title);
        contentView = (TextView) findViewById(R.id.intellect_confirmation_content);
        noMoreHintCheckBox = (CheckBox) findViewById(R.id.intellect_checkbox);
        noMoreHintContainer = findViewById(R.id.intellect_confirmation_check);
        noMoreHintCheckBox.setOnClickListener(this);
        knowButton = (Button) findViewById(R.id.intellect_know_button);
        knowButton.setOnClickListener(this);

        loadExtras();
        // we have to compose the content text.
        String contentString = "";
        // Example: with status 1, 3 successes and 2 failures, the partly-failed template is filled
        // with 3, 2, the failed-words string and its content, in that order; status 2 uses the
        // same failure arguments but leaves out the success count.
        if(addFailedTag == STATUS_ALL_SUCCESS) {
            titleView.setText(R.string.addword_successfully_title);
            contentString += getResources().getString(R.string.intellect_confirmation_new_unit, successCount);
        } else if(addFailedTag == STATUS_PARTLY_FAILED) {
            titleView.setText(R.string.addword_failed_some);
            contentString += getResources().getString(R.string.addword_partly_failed, successCount, failedCount, failedWords, failedWordsContent);
        } else if(addFailedTag == STATUS_ALL_FAILED) {
            titleView.setText(R.string.addword_failed_all);
            contentString += getResources().getString(R.string.addword_all_failed, failedCount, failedWords, failedWordsContent);
        }

        // The hint checkbox is offered only when a new unit was created, and the same flag appends
        // the new-unit note after a line break.
        noMoreHintContainer.setVisibility(hasNewUnit ? View.VISIBLE : View.GONE);
        if(hasNewUnit) {
            contentString += "\n\r" + getResources().getString(R.string.addword_hint_new_unit);
        }
        contentView.setText(contentString);
    }
}
