/*
 * Account-name field for the login screen. After XML inflation it inflates its own layout into
 * itself, looks up the children and attaches the listeners. The clear button, deleteButton,
 * follows two listeners. The focus listener shows it only while the field has focus and text. The
 * text watcher shows it whenever the text is not empty. Gaining focus also copies the current text
 * into Constants.USERNAME_TEMP and records a stat event. The arrow views are only looked up and
 * exposed as public fields for other code.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;

public class LoginEditTextWithDelBt extends LinearLayout {

    public EditText editText;
    public RelativeLayout deleteButton;
    public RelativeLayout arrowLayout;
    public RelativeLayout deleteButtonWithArrow;
    public ImageView arrowImage;

    /**
     * This is the only constructor, the one used for XML. The public fields stay null until
     * onFinishInflate has run.
     */
    public LoginEditTextWithDelBt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init_widget() {
        arrowLayout = (RelativeLayout) findViewById(R.id.login_account_change);
        deleteButton = (RelativeLayout) findViewById(R.id.login_edit_text_bt_account);
        deleteButtonWithArrow = (RelativeLayout) findViewById(R.id.login_edit_text_bt_account_arrow);
        arrowImage = (ImageView) findViewById(R.id.login_account_change_img);
        editText = (EditText) findViewById(R.id.login_edit_text_ext);
        editText.setHint(R.string.accountNameLogin);
        // Plain text input, so the account name shows unmasked.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void addListener() {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Saves the text as it is when focus arrives. Typing after that does not
                    // update the saved value from here.
                    Constants.USERNAME_TEMP = editText.getText().toString();
                    Utils.statEvent(DataManager.getInstance().getContext(),
                            DataManager.getInstance().getContext().
                                    getString(R.string.login_input_username));
                }

                // For example, gaining focus with "abc" shows the button, gaining focus on an
                // empty field hides it, and losing focus hides it even when there is text.
                if (hasFocus && !"".equals(editText.getText().toString())) {
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (deleteButton != null) {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, focused or not. For example, deleting the last
                // character hides the button, and typing one character shows it again.
                if (editText.getText().toString().equals("")) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        // Order is inflate, then look up children, then attach listeners. addListener uses
        // editText, so init_widget must run first.
        super.onFinishInflate();
        // The layout is inflated with this view as its parent, so its contents become children of
        // this view, which the findViewById calls then find.
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.login_edit_text_view_with_del_bt, this);
        init_widget();
        addListener();
    }
}
