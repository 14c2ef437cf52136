/*
 * Wraps an EditText with a clear button that is shown only while the trimmed text is non-empty.
 * onFinishInflate inflates the child layout into this view. init_widget then looks up both
 * children, hides the button and attaches a text watcher, and addListener wires the click and
 * focus handlers. That order matters because the listeners read the fields that init_widget fills.
 * Some setters check for null fields, which are unset until inflation finishes.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.uilib.R;

public class EditTextWithDelBt extends LinearLayout {
    public ImageView mBt;
    public EditText mEditText;

    public EditTextWithDelBt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListener() {
        mBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged, which hides the button again.
                mEditText.setText("");
            }
        });

        mEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace counts as empty, so the button stays hidden.
                if (!mEditText.getText().toString().trim().equals("")) {
                    mBt.setVisibility(View.VISIBLE);
                }
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button; regaining focus brings it back only if
                // there is text.
                if (!hasFocus) {
                    mBt.setVisibility(View.GONE);
                } else {
                    if (!mEditText.getText().toString().trim().equals("")) {
                        mBt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void init_widget() {
        this.mBt = (ImageView) this.findViewById(R.id.edit_text_bt);
        // Starts hidden until the text watcher, a click or a focus change finds text.
        this.mBt.setVisibility(View.GONE);
        this.mEditText = (EditText) this.findViewById(R.id.edit_text_ext);
        this.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit whatever the focus, so typing or setText while the field is
                // unfocused can still show the button.
                if (mEditText.getText().toString().trim().equals("")) {
                    mBt.setVisibility(View.GONE);
                } else {
                    mBt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children are inflated here and not in the constructor, so the lookups in init_widget
        // only succeed from this point on.
        LayoutInflater.from(getContext()).inflate(R.layout.edit_text_view_with_del_bt, this);
        this.init_widget();
        this.addListener();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getInputText() {
        return mEditText.getText().toString();
    }

    public void setEditTextGravity(int gravity) {
        // CENTER_VERTICAL is ORed in, so vertical centering is kept alongside the caller's
        // gravity.
        mEditText.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setImeOptions(int imeOptions) {
        if (mEditText != null) {
            mEditText.setImeOptions(imeOptions);
        }
    }

    public void setInputType(int type) {
        if (mEditText == null) {
            return;
        }
        mEditText.setInputType(type);
    }

    public void setMaxLength(int length) {
        if (mEditText == null) {
            return;
        }
        // Replaces every existing input filter with this single length limit.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(length) };
        mEditText.setFilters(filters);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        if (mEditText != null) {
            mEditText.setOnKeyListener(onKeyListener);
        }
    }

    public void setText(CharSequence text) {
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    public void setmEditTextSize(int size) {
        if (mEditText == null) {
            return;
        }
        // Treats size as sp, so it follows the user's font scale.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setText(int resid) {
        if (mEditText != null) {
            mEditText.setText(resid);
        }
    }
}
