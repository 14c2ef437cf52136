/*
 * Input field with a clear button. The button appears when the trimmed text is non-blank and
 * disappears when the text becomes blank or focus leaves; clicking it empties the field. The
 * children come from a layout inflated into this view in onFinishInflate, which then finds them
 * and wires the watcher and listeners. Before that, mEditText and mBt are null: the setters that
 * check for null do nothing, and getInputText and setHint need the inflated field.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.melvilix.ui.R;

public class EditTextWithDelBt extends LinearLayout {

    public ImageView mBt;

    public EditText mEditText;

    public EditTextWithDelBt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init_widget() {
        mBt = (ImageView) findViewById(R.id.edit_text_bt);
        mBt.setVisibility(View.GONE);
        mEditText = (EditText) findViewById(R.id.edit_text_ext);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, and trims it, so text made only of spaces counts
                // as empty and hides the button.
                if (mEditText.getText().toString().trim().equals("")) {
                    mBt.setVisibility(View.GONE);
                } else {
                    mBt.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    public EditText getEditText(){
        return mEditText;
    }
    
    public String getInputText() {
        return mEditText.getText().toString();
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setText(CharSequence text) {
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }
    
    public void setText(int resid) {
        if (mEditText != null) {
            mEditText.setText(resid);
        }
    }
    
    public void setImeOptions(int imeOptions) {
        if (mEditText != null) {
            mEditText.setImeOptions(imeOptions);
        }
    }
    
    /**
     * Attaches the key listener to the inner field rather than this layout; a call made before
     * inflation is dropped.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        if (mEditText != null) {
            mEditText.setOnKeyListener(l);
        }
    }

    public void addListener() {
        mBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which then hides the button.
                mEditText.setText("");
            }
        });
        // Shows the button on a click when the text is non-blank; gaining or losing focus is
        // handled by the focus listener below.
        mEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mEditText.getText().toString().trim().equals("")) {
                    mBt.setVisibility(View.VISIBLE);
                }

            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button. Gaining focus shows it only for non-blank
                // text, so "abc" shows it and "  " does not.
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

    /**
     * The layout is inflated here, after any XML children are added, and init_widget must run
     * before addListener because addListener uses mBt and mEditText.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.edit_text_view_with_del_bt, this);
        init_widget();
        addListener();
    }
}
