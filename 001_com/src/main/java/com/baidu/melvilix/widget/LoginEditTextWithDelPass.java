/*
 * Password field for the login screen with a clear button and an eye toggle that switches between
 * masked and plain text. After XML inflation it inflates its own layout into itself, looks up the
 * children and then attaches the listeners. setStatus picks a mode. STATUS_EYE only shows the eye.
 * STATUS_PASSWORD masks the text, sets the eye icon to closed, shows the clear button and hides
 * the eye. passwordVisible records the toggle state, so the eye click and setStatus agree on what
 * the next click does.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;

public class LoginEditTextWithDelPass extends LinearLayout {
    /**
     * True while the text shows unmasked. It starts false, matching the masked input type set in
     * initWidget.
     */
    private boolean passwordVisible;
    /**
     * Stores whatever value setStatus last received, including values outside the two constants.
     * It is 0 until setStatus is first called.
     */
    private int status;
    public static final int STATUS_EYE = 1;
    public static final int STATUS_PASSWORD = 2;
    public EditText mEditText;
    public RelativeLayout passClearLayout;
    public RelativeLayout eyeLayout;
    private ImageView eyeImage;

    public LoginEditTextWithDelPass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWidget() {
        eyeLayout = (RelativeLayout) findViewById(R.id.login_edit_text_eye);
        passClearLayout = (RelativeLayout) findViewById(R.id.login_edit_text_bt_pass);
        eyeImage = (ImageView) findViewById(R.id.login_pass_eye);

        mEditText = (EditText) findViewById(R.id.login_edit_text_ext);
        mEditText.setHint(R.string.accountPassword);
        // The field starts masked, with the same input type that STATUS_PASSWORD restores.
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    /**
     * Touches views that initWidget looks up, so call it only after onFinishInflate has run.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_EYE:
                // Only reveals the eye. Masking, the icon and the clear button keep their current
                // state.
                eyeLayout.setVisibility(View.VISIBLE);
                break;
            case STATUS_PASSWORD:
                mEditText.setInputType(
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Resetting the flag together with the input type keeps the next eye click from
                // unmasking in one step.
                passwordVisible = false;
                eyeImage.setImageResource(R.drawable.login_eye_close);
                passClearLayout.setVisibility(View.VISIBLE);
                eyeLayout.setVisibility(View.GONE);
                break;
            // Any other value is stored but changes no views.
            default:
        }
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    public void addListener() {
        passClearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field and hides the button. The button comes back only through a
                // focus change or setStatus(STATUS_PASSWORD).
                mEditText.setText("");
                passClearLayout.setVisibility(View.GONE);
            }
        });

        mEditText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    Utils.statEvent(DataManager.getInstance().getContext(),
                            DataManager.getInstance().getContext().
                                    getString(R.string.login_input_password));
                }

                // This class adds no text watcher, so the clear button changes only on focus
                // changes, clicks and setStatus, not while typing. For example, focusing a filled
                // field shows it, and losing focus hides it.
                if (hasFocus && !"".equals(mEditText.getText().toString())) {
                    if (passClearLayout != null) {
                        passClearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (passClearLayout != null) {
                        passClearLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        eyeLayout.setOnClickListener(
                new View.OnClickListener() {
                    // 切换密码明文/密文显示
                    @Override
                    public void onClick(View v) {
                        // The input type is chosen from the state before the click. When the text
                        // is plain now it is masked, otherwise it is unmasked.
                        if (passwordVisible) {
                            mEditText.setInputType(
                                    InputType.TYPE_CLASS_TEXT
                                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // Flipped after the switch, so the flag describes the new state for the
                        // icon below and for the next click.
                        passwordVisible = !passwordVisible;
                        // The icon matches the new state: open while the text is plain, closed
                        // while it is masked.
                        eyeImage.setImageResource(
                                passwordVisible ? R.drawable.login_eye_open : R.drawable
                                        .login_eye_close);
                        // 光标移到末尾
                        mEditText.setSelection(TextUtils.isEmpty(mEditText.getText()) ? 0 :
                                mEditText
                                        .getText().length());

                    }
                }

        );

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.login_edit_text_view_with_del_pass, this);
        // initWidget must run before addListener, because the listeners use mEditText,
        // passClearLayout and eyeLayout, which it sets.
        initWidget();
        addListener();
    }
}
