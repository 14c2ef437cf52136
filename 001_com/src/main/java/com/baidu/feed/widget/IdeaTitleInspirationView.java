/*
 * A vertical row showing one suggested title with an add button; its only behaviour is forwarding
 * add clicks to a listener and exposing the title text.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.fengchaolib.R;

public class IdeaTitleInspirationView extends LinearLayout implements View.OnClickListener{

    public TextView mTitleView;
    public View mAddButton;
    public OnClickListener mAddClickListener;

    public IdeaTitleInspirationView(@NonNull Context context) {
        super(context);
        initView();
    }

    public IdeaTitleInspirationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IdeaTitleInspirationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.idea_title_inspiration_layout,this, true);
        this.setOrientation(VERTICAL);
        // The fixed id replaces any id set from XML or by the caller.
        this.setId(R.id.idea_title_inspiration_view);
        mTitleView = (TextView) findViewById(R.id.title_inspiration);

        mAddButton = findViewById(R.id.title_add);
        // Clicks are routed through onClick, which forwards only taps on the add button.
        mAddButton.setOnClickListener(this);
    }


    public String getTitle() {
        // Returns the text currently shown, which is an empty string if no title was set.
        return mTitleView.getText().toString();
    }

    public void setOnAddClickListener(OnClickListener listener) {
        this.mAddClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_add){
            if (mAddClickListener != null){
                // The listener receives this whole view rather than the button, so it can read the
                // title with getTitle.
                mAddClickListener.onClick(this);
            }
        }
    }

    public void setTitleInspiration(String title){
        mTitleView.setText(title);
    }
}
