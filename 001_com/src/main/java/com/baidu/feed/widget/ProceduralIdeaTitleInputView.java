/*
 * A single title input row built on CustomeInputView, configured with a hint, a 1 to 60 character
 * range and a delete icon. Tapping the delete icon removes this row from its parent and then
 * notifies an optional listener. The row also exposes whether its input is valid, and lets callers
 * read and set the title.
 */
package com.baidu.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.widget.CustomeInputView;
import com.baidu.fengchaolib.R;

public class ProceduralIdeaTitleInputView extends FrameLayout implements View.OnClickListener {

    public CustomeInputView inputView;
    public OnClickListener deleteListener;


    public ProceduralIdeaTitleInputView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ProceduralIdeaTitleInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProceduralIdeaTitleInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.idea_title_input_layout,this, true);

        inputView = (CustomeInputView) findViewById(R.id.creative_title_value);
        inputView.setDisEnableKeycodeEnter(true);
        inputView.setEditViewHintText("请输入标题");
        inputView.setInputLayoutVisible(true);
        inputView.setEditViewSize(16);
        inputView.setEditViewEndPadding(UIUtils.dp2px(getContext(), 10.0f));

        inputView.setRightImageVisible(View.VISIBLE);
        inputView.setRightImageViewImage(R.drawable.icon_idea_title_delete);
        inputView.setRightImageClickListener(this);
        // The arguments are the maximum and then the minimum, matching the message text shown.
        inputView.setRangeOfInput("60", "1", "最少1个字符，最多60个字符");
        inputView.setChineseAsTwoWords(true);
    }

    public boolean isInputValid(){
        // Validity is decided by CustomeInputView under the range set in initView.
        return inputView.isValid();
    }

    public String getTitle() {
        return inputView.getContent();
    }

    public void setOnDeleteClickListener(OnClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The row must be attached to a ViewGroup here. It is removed before the listener runs, so
        // the listener sees the parent without it.
        if (v.getId() == R.id.rightImageOfInput){
            ((ViewGroup)this.getParent()).removeView(ProceduralIdeaTitleInputView.this);

            // The listener gets the clicked icon view, not this row.
            if (deleteListener != null){
                deleteListener.onClick(v);
            }
        }
    }

    public void setTitle(String title){
        inputView.setContent(title);
    }
}
