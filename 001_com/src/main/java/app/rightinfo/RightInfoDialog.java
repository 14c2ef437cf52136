/*
 * Shows a themed dialog with a title, content text and two buttons whose clicks are passed on to
 * listeners supplied through ButtonEntity. The constructor inflates the layout and finds all four
 * views at once, so setTexts and setButtons work right after construction. RightInfoDialogBuilder
 * collects the title, content and both button entities. build then creates the dialog, applies the
 * texts, and wires the buttons only when both entities are set. If either is missing, the buttons
 * keep the layout's text and get no click handler.
 */
package app.rightinfo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.poly.R;

/**
 * Desc: 权益弹窗
 */
public class RightInfoDialog extends Dialog {

    public TextView titleView;

    public TextView contentView;

    /**
     * 左按钮
     */
    public TextView leftButton;

    /**
     * 右按钮
     */
    public TextView rightButton;

    /**
     * Defaults to the SDK's common dialog style as the theme.
     */
    public RightInfoDialog(Context context) {
        this(context, R.style.CashierSDK_CommonDialog);
    }

    public RightInfoDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    /**
     * Runs from the constructor; every setter below relies on the views found here.
     */
    public final void initViews() {
        setContentView(R.layout.poly_sdk_dialog_right_info);
        titleView = findViewById(R.id.cashiersdk_dialog_rightinfo_tv_title);
        contentView = findViewById(R.id.cashiersdk_dialog_rightinfo_tv_content);
        leftButton = findViewById(R.id.cashiersdk_dialog_rightinfo_btn_left);
        rightButton = findViewById(R.id.cashiersdk_dialog_rightinfo__btn_right);
    }

    /**
     * 设置标题和内容
     */
    public final void setTexts(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    // 按钮
    public final void setButtons(final ButtonEntity left, final ButtonEntity right) {
        // Both entities must be non-null. Each getListener is read at click time, not now, so an
        // entity may hand out a different listener later. A null listener makes that click do
        // nothing.
        leftButton.setText(left.getText());
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (left.getListener() != null) {
                    left.getListener().onClick3(RightInfoDialog.this);
                }
            }
        });
        rightButton.setText(right.getText());
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right.getListener() != null) {
                    right.getListener().onClick3(RightInfoDialog.this);
                }
            }
        });
    }

    public static class RightInfoDialogBuilder {

        public String title;

        public String content;

        // 左按钮
        public ButtonEntity leftButton;
        // 右按钮
        public ButtonEntity rightButton;

        public RightInfoDialogBuilder setButtons(ButtonEntity left, ButtonEntity right) {
            this.leftButton = left;
            this.rightButton = right;
            return this;
        }

        public RightInfoDialog build(Context context) {
            RightInfoDialog dialog = new RightInfoDialog(context);
            setTextsOf(dialog, title, content);
            // With only one entity set, no exception is thrown; the buttons are simply left
            // unwired.
            if (leftButton != null && rightButton != null) {
                setButtonsOf(dialog, leftButton, rightButton);
            }
            return dialog;
        }

        public RightInfoDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public RightInfoDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

    }

    /**
     * 设置Dialog里面的文本
     */
    public static void setTextsOf(RightInfoDialog dialog, String title, String content) {
        dialog.setTexts(title, content);
    }

    public static void setButtonsOf(RightInfoDialog dialog, ButtonEntity left, ButtonEntity right) {
        dialog.setButtons(left, right);
    }

    // 按钮
    public abstract static class ButtonEntity {
        public abstract String getText();

        public abstract ButtonListener getListener();
    }

    public interface ButtonListener {
        void onClick3(Dialog dialog);
    }
}
