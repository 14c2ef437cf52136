/*
 * Centered dialog frame with a close icon, an optional title, a body slot that subclasses fill and
 * up to two bottom buttons. BaseDialog.onCreate first calls initView, which binds the frame views,
 * applies the stored title and button texts and inflates the layout from onContentLayoutResId into
 * contentLayout. It then calls initData, which wires the close and button clicks and ends by
 * calling initSubContent. The texts are read only during that setup, so they must be set before
 * the dialog is first created. The click listeners and auto-dismiss flags are read at click time.
 */
package com.baidu.uilib.common.wight.dialog.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.baidu.uilib.R;

public abstract class BaseCenterDialog extends BaseDialog {

    public ImageView closeView;

    public TextView titleView;

    public FrameLayout contentLayout;

    /**
     * 居中对话框按钮之间的空白空间
     */
    public View middleSpace;
    public TextView leftBtn;

    public TextView rightBtn;

    /**
     * Set by setTitleText and applied in initView; a null or empty value hides the title view.
     */
    public String titleText;

    public String leftBtnText;

    public String rightBtnText;

    /**
     * 点击左边按钮之后，是否应该dismiss对话框
     */
    private boolean clickLeftAutoDismiss = true;

    /**
     * 点击右边按钮之后，是否应该dismiss对话框
     */
    private boolean clickRightAutoDismiss = true;

    private View.OnClickListener leftOnClickListener;

    private View.OnClickListener rightOnClickListener;

    public BaseCenterDialog(@NonNull Context context) {
        // Every centered dialog uses the DialogCenterTheme style.
        super(context, R.style.DialogCenterTheme);
    }

    @Override
    public boolean getCanceledOnTouchOutside() {
        // Touching outside the window never cancels the dialog.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_base_center;
    }

    public abstract void initSubContent();

    @LayoutRes
    public abstract int onContentLayoutResId();

    @Override
    public void initData() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses when no listener is set or auto-dismiss is on, then calls any
                // listener. For example, with a listener set and setClickLeftAutoDismiss(false),
                // the dialog stays open and the listener decides.
                if (leftOnClickListener == null || clickLeftAutoDismiss) {
                    dismiss();
                }
                if (leftOnClickListener != null) {
                    leftOnClickListener.onClick(v);
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the left button, using the right listener and the right flag.
                if (rightOnClickListener == null || clickRightAutoDismiss) {
                    dismiss();
                }
                if (rightOnClickListener != null) {
                    rightOnClickListener.onClick(v);
                }
            }
        });

        // Runs last, so the subclass sees the inflated content and the wired buttons.
        this.initSubContent();
    }

    @Override
    public void initView() {
        this.closeView = findViewById(R.id.center_dialog_close);
        this.titleView = findViewById(R.id.center_dialog_title);
        this.middleSpace = findViewById(R.id.center_dialog_bottom_space);
        setTextViewText(titleView, titleText);

        this.contentLayout = findViewById(R.id.center_dialog_content);

        this.leftBtn = findViewById(R.id.center_dialog_left_btn);
        setTextViewText(leftBtn, leftBtnText);
        this.rightBtn = findViewById(R.id.center_dialog_right_btn);
        setTextViewText(rightBtn, rightBtnText);

        // setTextViewText hides a button whose text is empty. For example, a null leftBtnText with
        // rightBtnText set leaves one button and also hides the gap between the buttons.
        if (leftBtn.getVisibility() == View.GONE || rightBtn.getVisibility() == View.GONE) {
            middleSpace.setVisibility(View.GONE);
        } else {
            middleSpace.setVisibility(View.VISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating against contentLayout without attaching gives the view layout params from that
        // FrameLayout; addView then attaches it exactly once.
        View contentView = inflater.inflate(onContentLayoutResId(), contentLayout, false);
        contentLayout.addView(contentView);
    }

    @Override
    public WindowManager.LayoutParams getWindowParams() {
        // Returns null before the dialog has a window; BaseDialog applies these params only when a
        // window exists.
        if (getWindow() == null) {
            return null;
        }
        // Edits the window's own attributes: centered, full width, height wrapping the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }


    public void setTextViewText(TextView textView, CharSequence text) {
        // A null view is ignored, which covers calls made before initView has bound the views.
        if (textView == null) {
            return;
        }
        // Null or empty text sets the view to GONE so it takes no space; any other text makes it
        // visible and shows it.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * 是否自动关闭
     */
    public void setClickLeftAutoDismiss(boolean clickAutoDismiss) {
        // Read at click time, so it may change while the dialog is showing; it has no effect while
        // no left listener is set, because the dialog then always dismisses.
        this.clickLeftAutoDismiss = clickAutoDismiss;
    }

    /**
     * 是否自动关闭
     */
    public void setClickRightAutoDismiss(boolean clickAutoDismiss) {
        this.clickRightAutoDismiss = clickAutoDismiss;
    }

    /**
     * 设置标题
     */
    public void setTitleText(String titleText) {
        // Only stored; initView applies it, so it must be called before the dialog is created.
        this.titleText = titleText;
    }

    /**
     * 设置底部左边按钮文字内容
     *
     * @param leftBtnText：底部按钮文字内容
     */
    public void setLeftBtnText(String leftBtnText) {
        // Null or empty text hides the left button, and with it the gap between the buttons, when
        // the dialog is created.
        this.leftBtnText = leftBtnText;
    }

    /**
     * Read at each click of the left button, so it may be set at any time.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        this.leftOnClickListener = listener;
    }

    /**
     * 设置底部右边按钮的文字内容
     *
     * @param rightBtnText：底部按钮文字内容
     */
    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        this.rightOnClickListener = listener;
    }
}
