/*
 * Feedback conversation screen: it lists earlier feedback messages, sends new ones through
 * AdviceFeedbackPresenter and reloads the list when a reply broadcast arrives. The launching
 * intent must carry extras; the position_advice value is read from them and passed to the
 * presenter. The presenter reports back through the IAdviceEditView callbacks (updateFeedbackList,
 * addFastReply, notifyDataSetChanged, reSend), which act on the adapter built in initViews. A
 * receiver registered in onCreate for the reply action lives until onDestroy unregisters it.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.iview.IAdviceEditView;
import com.baidu.melvilix.presenter.AdviceFeedbackPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.adapter.AdviceFeedbackAdapter;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.List;

/**
 * 用户中心意见帮助，添加意见
 */
public class AdviceEditActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IAdviceEditView {

    /**
     * Feedback editor. It lists earlier messages, sends new ones through AdviceFeedbackPresenter and
     * reloads when a reply broadcast arrives.
     */
    private EditText contentEditText;
    private EditTextWithDelBt contactEditText;
    private Button sendButton;
    private ListView feedbackListView;
    private AdviceFeedbackAdapter feedbackAdapter;
    private AdviceFeedbackPresenter presenter;
    /**
     * Stays -1 unless the intent supplies it; only 0 makes a contact entry mandatory.
     */
    private int advicePosition = -1;    // 默认为-1
    private NewFeedbackReplyPushReceiver feedbackReplyReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_text_layout);
        initTitleBar();

        Intent intent = getIntent();
        // Leaves early when the intent has no extras, before presenter and receiver exist;
        // onDestroy's null check covers this path.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }
        advicePosition = intent.getIntExtra("position_advice", -1);
        presenter = new AdviceFeedbackPresenter(this, advicePosition, this);

        IntentFilter feedbackReplyFilter = new IntentFilter("com.baidu.fengchao.advicefeedback.reply");
        feedbackReplyReceiver = new NewFeedbackReplyPushReceiver();
        // Registered before the first load, so a reply arriving during startup still triggers a
        // reload.
        registerReceiver(feedbackReplyReceiver, feedbackReplyFilter);

        initViews();
        // Runs after initViews, so feedbackAdapter exists by the time results reach
        // updateFeedbackList.
        presenter.getAllFeedbacks();
    }

    private void initTitleBar() {
        getTitleContext();
        setTitleText(getString(R.string.return_advice_new));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        hideKeyboard(contentEditText);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedbackReplyReceiver != null) {
            unregisterReceiver(feedbackReplyReceiver);
        }
    }

    public void initViews() {
        contentEditText = (EditText) findViewById(R.id.advice_feedback_content);
        contactEditText = (EditTextWithDelBt) findViewById(R.id.advice_feedback_contact);
        sendButton = (Button) findViewById(R.id.advice_feedback_send);
        sendButton.setOnClickListener(this);
        feedbackListView = (ListView) findViewById(R.id.feedback_listview);

        contactEditText.setHint(getString(R.string.advice_feedback_contact));

        contentEditText.requestFocus();
        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // handle taps.
        feedbackListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(contentEditText);
                return false;
            }
        });
        // Starts empty, and presenter.getAllFeedbacks fills it through updateFeedbackList.
        feedbackAdapter = new AdviceFeedbackAdapter(this, null, this);
        feedbackListView.setAdapter(feedbackAdapter);
    }

    private void hideKeyboard(View editView) {
        // A null view is ignored; hiding uses the view's window token.
        if (editView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.advice_feedback_send) {
            StatWrapper.onEvent(this, getString(R.string.adviceMesID), getString(R.string.adviceMesLabel), 1);
            String content = contentEditText.getText().toString();
            String contact = contactEditText.mEditText.getText().toString();
            // An empty message is refused with a toast; under position 0 an empty contact is
            // refused too, and nothing is sent in either case.
            if (TextUtils.isEmpty(content)) {
                ConstantFunctions.setToastMessage(this, getString(R.string.advice_null));
                return;
            }
            if (advicePosition == 0 && TextUtils.isEmpty(contact)) {       // 意见及建议需要联系方式
                ConstantFunctions.setToastMessage(this, getString(R.string.advice_contact_null));
                return;
            }
            presenter.sendFeedback(content, contact);
            // Both fields are cleared right after handing the text to the presenter, without
            // waiting for the send result.
            contentEditText.setText("");
            contactEditText.mEditText.setText("");
            hideKeyboard(contentEditText);
        }
    }

    @Override
    public void reSend(final Message message) {
        // Asks for confirmation first; only the resend button hands the same Message back to the
        // presenter.
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.advice_feedback_retry_title);
        parameter.content = getString(R.string.advice_feedback_retry_confirm_content);
        parameter.setLeftButton(getString(R.string.no), null);
        parameter.setRightButton(getString(R.string.advice_feedback_resend), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int buttonAction, Object dialogPage) {
                presenter.resendFeedback(message);
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, parameter);
    }

    @Override
    public void updateFeedbackList(List<Message> mes) {
        feedbackAdapter.refresh(mes);
        // Moves the selection to the end of the list so the newest message is in view after each
        // refresh.
        feedbackListView.setSelection(feedbackAdapter.getCount());
    }

    @Override
    public void addFastReply(long id) {
        // Both adapter callbacks ignore calls that come before initViews has built the adapter.
        if (feedbackAdapter != null) {
            feedbackAdapter.addFastReply(id);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (feedbackAdapter != null) {
            feedbackAdapter.notifyDataSetChanged();
        }
    }

    public class NewFeedbackReplyPushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.I(AdviceEditActivity.class.getName(), "NewFeedbackReplyPushReceiver onReceive");
            // Each reply broadcast reloads the full feedback list through the presenter, and the
            // result arrives via updateFeedbackList.
            if (presenter != null) {
                presenter.getAllFeedbacks();
            }
        }
    }

}
