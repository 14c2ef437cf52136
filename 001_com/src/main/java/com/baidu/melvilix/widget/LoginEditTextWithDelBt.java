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

/**
 * Account-name input with a clear button. It inflates its own content into itself in
 * onFinishInflate.
 */
public class LoginEditTextWithDelBt extends LinearLayout {

    public EditText mEditText;
    public RelativeLayout accountClearLayout;
    public RelativeLayout accountChangeLayout;
    public ImageView accountChangeImage;

    public LoginEditTextWithDelBt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the layout is inflated into this view, because every lookup here searches
     * that layout's children.
     */
    public void init_widget() {
        accountChangeLayout = (RelativeLayout) findViewById(R.id.login_account_change);
        accountClearLayout = (RelativeLayout) findViewById(R.id.login_edit_text_bt_account);
        accountChangeImage = (ImageView) findViewById(R.id.login_account_change_img);
        mEditText = (EditText) findViewById(R.id.login_edit_text_ext);
        mEditText.setHint(R.string.accountNameLogin);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void addListener() {
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Stores the field's text in Constants.USERNAME_TEMP each time the field gains
                    // focus.
                    Constants.USERNAME_TEMP = mEditText.getText().toString();
                    Utils.statEvent(DataManager.getInstance().getContext(),
                            DataManager.getInstance().getContext().
                                    getString(R.string.login_input_username));
                }

                // On a focus change, the clear button shows only if the field is focused and not
                // empty. Losing focus always hides it.
                if (hasFocus && !"".equals(mEditText.getText().toString())) {
                    if (accountClearLayout != null) {
                        accountClearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (accountClearLayout != null) {
                        accountClearLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change shows or hides the clear button based only on emptiness,
                // whatever the focus.
                if (mEditText.getText().toString().equals("")) {
                    accountClearLayout.setVisibility(View.GONE);
                } else {
                    accountClearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        // Order is inflate, then look up children, then attach listeners. addListener uses
        // mEditText, so init_widget must run first.
        super.onFinishInflate();
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.login_edit_text_view_with_del_bt, this);
        init_widget();
        addListener();
    }
}
