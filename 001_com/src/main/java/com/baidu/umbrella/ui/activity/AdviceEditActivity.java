/*
 * Lets the user write feedback with optional contact details, send it through
 * AdviceFeedbackPresenter, and see the message history in a list. onCreate needs intent extras: it
 * reads position_advice into uiPosition, builds the presenter, registers a receiver for the reply
 * broadcast, calls initView and loads the messages. With no extras it only finishes. The presenter
 * reaches back through the FeedbackView methods (updateFeedbackList, reSend, addFastReply,
 * notifyDataSetChanged), and the adapter also gets this activity as a callback. Voice input
 * arrives in onResults and goes into whichever field focusText marks as focused.
 */
package com.baidu.umbrella.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.umbrella.adapter.AdviceFeedbackAdapter;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.utils.AdviceFeedbackUtil;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.IVoiceView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.wolf.sdk.feedback.Message;

import app.callback.FeedbackView;

import java.util.List;

import app.presenter3.AdviceFeedbackPresenter;

/**
 * @ClassName AdviceEditActivity
 * @Description 用户反馈页面
 */

public class AdviceEditActivity extends UmbrellaBaseActiviy implements View.OnClickListener, FeedbackView, IVoiceView {


    private EditText adviceContent;
    private EditTextWithDelBt adviceContact;
    private Button sendBtn;
    private ListView feedbackListView;
    private AdviceFeedbackAdapter adapter;
    /**
     * Created and registered in onCreate only when extras exist, so onDestroy checks it for null
     * before unregistering.
     */
    private NewFeedbackReplyPushReceiver pushReceiver;
    /**
     * Value of the position_advice extra. It stays -1 when the extra is absent but other extras
     * exist. Only 0 changes behavior, in send.
     */
    private int uiPosition = -1;
    /**
     * Says which field takes voice input: 1 is the content, 2 is the contact, and 0 is neither.
     * The focus listeners in initView write it, and onResults reads it.
     */
    private int focusText = 0;
    private AdviceFeedbackPresenter presenter;

    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.advice_feed_back_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    public void initView() {
        adviceContent = (EditText) findViewById(R.id.advice_feedback_content);
        adviceContact = (EditTextWithDelBt) findViewById(R.id.advice_feedback_contact);
        sendBtn = (Button) findViewById(R.id.advice_feedback_send);
        sendBtn.setOnClickListener(this);
        feedbackListView = (ListView) findViewById(R.id.feedback_listview);

        adviceContact.setHint(getString(R.string.advice_feedback_contact));

        //默认是编辑输入框聚焦
        adviceContent.requestFocus();
        // Set by hand because the focus listener below is attached only after requestFocus, so it
        // never sees this first focus.
        focusText = 1;
        adviceContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusText = 1;
                } else {
                    focusText = 0;
                }
            }
        });
        // The contact widget wraps an inner EditText, mEditText. Focus tracking, reading, clearing
        // and voice insertion all go through that inner field.
        adviceContact.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusText = 2;
                } else {
                    focusText = 0;
                }
            }
        });
        // Touching the history list hides the keyboard. Returning false leaves the touch to the
        // list, so scrolling still works.
        feedbackListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(adviceContent);
                return false;
            }
        });
        // The adapter is built with a null second argument and this activity as its callback. Its
        // rows arrive later through refresh in updateFeedbackList.
        adapter = new AdviceFeedbackAdapter(this, null, this);
        feedbackListView.setAdapter(adapter);
    }

    private void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager manager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Every view attached to this window gives the same window token. Passing the content
            // field therefore also closes a keyboard that was opened for the contact field.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.advice_feedback_send) {
            // The tap is counted in stats before validation, so empty or rejected sends are
            // counted too.
            StatWrapper.onEvent(AdviceEditActivity.this, getString(R.string.adviceMesID), getString(R.string.adviceMesLabel), 1);
            String text = adviceContent.getText().toString();
            String contact = adviceContact.mEditText.getText().toString();
            // There are three outcomes. Empty content shows a toast and nothing is sent. An empty
            // device token together with an empty contact opens a yes/no dialog whose yes still
            // calls send. Anything else sends at once. For example, content "hi" with an empty
            // contact and no token opens the dialog; the same input with a token sends directly.
            if (TextUtils.isEmpty(text)) {
                ConstantFunctions.setToastMessage(AdviceEditActivity.this, getString(R.string.advice_null));
            } else if (TextUtils.isEmpty(AdviceFeedbackUtil.getDeviceToken(getApplicationContext()))
                    && TextUtils.isEmpty(contact)) {
                UmbrellaDialogParameter param = new UmbrellaDialogParameter();
                param.title = AdviceEditActivity.this.getResources().getString(
                        R.string.new_push_message_notification_title);

                param.content = AdviceEditActivity.this.getResources().getString(
                        R.string.advice_dialog_devicetokennull_text);

                param.setLeftButton(AdviceEditActivity.this.getResources().getString(R.string.no),
                        null);
                param.setRightButton(
                        AdviceEditActivity.this.getResources().getString(R.string.yes),
                        new UmbrellaDialogOnClickListener() {
                            @Override
                            public void onClick(int which, Object arg) {
                                send();
                            }
                        });

                UmbrellaDialogManager.showDialog(param);
            } else {
                send();
            }
        }
    }

    /**
     * Reads both fields again instead of reusing the values from onClick, because the dialog path
     * calls this later and the text may have changed by then.
     */
    private void send() {
        String text = adviceContent.getText().toString();
        String contact = adviceContact.mEditText.getText().toString();
        // Position 0, the value AdviceActivity passes, requires a contact. With an empty contact
        // it only shows a toast and keeps the typed text, so choosing yes in the dialog still ends
        // here. Other positions send even when the contact is empty. After a send both fields are
        // cleared and the keyboard is hidden.
        if (uiPosition == 0) {
            if (TextUtils.isEmpty(contact)) {
                ConstantFunctions.setToastMessage(this,
                        getString(R.string.advice_contact_null));
            } else {
                presenter.sendText(text, contact);
                adviceContent.setText("");
                adviceContact.mEditText.setText("");
                hideSoftKeyboard(adviceContent);
            }
        } else {
            presenter.sendText(text, contact);
            adviceContent.setText("");
            adviceContact.mEditText.setText("");
            hideSoftKeyboard(adviceContent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_text_layout);
        setTitle();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            MelviLixPushManager.getInstance().sendTracker(intent);
            uiPosition = intent.getIntExtra("position_advice", -1);
            presenter = new AdviceFeedbackPresenter(this, uiPosition, this);
            // Each broadcast with this action makes the receiver reload the messages through the
            // presenter.
            IntentFilter filter = new IntentFilter(
                    "com.baidu.melvilix.advicefeedback.reply"
            );
            pushReceiver = new NewFeedbackReplyPushReceiver();
            registerReceiver(pushReceiver, filter);
            // initView runs before loadMessages, so the adapter already exists if the presenter
            // reports the list straight back through updateFeedbackList.
            initView();
            presenter.loadMessages();
        } else {
            // Without extras no presenter, receiver or views are set up, so the page closes.
            finish();
        }
    }


    @Override
    public void addFastReply(long id) {
        // The null check covers calls that arrive before initView has built the adapter.
        if (adapter != null) {
            adapter.addFastReply(id);
        }
    }

    @Override
    public void reSend(final Message failedMsg) {
        // Asks before retrying a failed message. Only the right button resends it through the
        // presenter; the left button has no listener.
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = getString(R.string.advice_feedback_retry_title);
        param.content = getString(R.string.advice_feedback_retry_confirm_content);
        param.setLeftButton(getString(R.string.no), null);
        param.setRightButton(getString(R.string.advice_feedback_resend), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int witch, Object arg) {

                presenter.sendMessage(failedMsg);
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }

    @Override
    public void updateFeedbackList(List<Message> messages) {
        adapter.refresh(messages);
        // Selecting position getCount scrolls the list to its end, so the newest message stays in
        // view after each refresh.
        feedbackListView.setSelection(adapter.getCount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so the null check matters
        // when onCreate finished early.
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // The keyboard is hidden before finish, so it does not stay open over the previous screen.
        hideSoftKeyboard(adviceContent);
        finish();
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts to replies only while
     * this page exists.
     */
    public class NewFeedbackReplyPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context content, Intent intent) {
            LogUtil.I(AdviceEditActivity.class.getName(), "NewFeedbackReplyPushReceiver onReceive");
            if (presenter != null) {
                presenter.loadMessages();
            }
        }
    }

    @Override
    public void onResults(String resultStr) {
        if (!TextUtils.isEmpty(resultStr)) {
            // Empty results are ignored. Case 1 inserts into the content and case 2 into the
            // contact. When focusText is 0, meaning neither field holds focus, the text is
            // dropped.
            switch (focusText) {
                case 1:   //反馈内容
                    insertText(adviceContent, resultStr);
                    break;
                case 2: //联系方式
                    insertText(adviceContact.mEditText, resultStr);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在指定的EditText里面插入字符串
     *
     * @param v   指定的EditText
     * @param str 要插入的字符串
     */
    private void insertText(EditText v, String str) {
        if (v == null || TextUtils.isEmpty(str)) {
            return;
        }
        // Inserts at the selection start instead of appending. When text is selected, the new text
        // goes in front of the selection and nothing is replaced.
        int index = v.getSelectionStart();
        Editable edit = v.getText();
        edit.insert(index, str);

    }

}
