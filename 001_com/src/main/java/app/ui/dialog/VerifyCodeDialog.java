/*
 * Builds its whole layout in code: a phone line, a row with a numeric code field beside a
 * count-down button, and a next button. Both button taps go through the one listener field, which
 * is read at tap time, so setListener may be called before or after showing, and a null listener
 * makes taps do nothing. The count-down starts and stops only when asked, and dismiss cancels it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.widget.CountDownButton;

/**
 * Asks for the SMS code sent to a phone before a pay is submitted: the phone, a code field, a
 * resend button that counts down, and a next button that hands the code to the listener.
 */
public class VerifyCodeDialog extends Dialog {

    public interface VerifyCodeListener {
        void onClickNext(String verifyCode);

        void onClickGetCode();
    }

    public VerifyCodeListener listener;
    public final TextView phoneView;
    public final EditText codeView;
    public final CountDownButton getCodeButton;

    public VerifyCodeDialog(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        phoneView = new TextView(context);
        content.addView(phoneView);

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeView = new EditText(context);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setHint("短信验证码");
        // Zero width with weight 1 gives the code field all the row width the button leaves.
        codeRow.addView(codeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        getCodeButton = new CountDownButton(context);
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGetCode();
                }
            }
        });
        codeRow.addView(getCodeButton);
        content.addView(codeRow);

        Button nextButton = new Button(context);
        nextButton.setText("下一步");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Spaces around the typed code are trimmed before the listener sees it, so "
                    // 1234 " arrives as "1234"; an empty field arrives as an empty string.
                    listener.onClickNext(codeView.getText().toString().trim());
                }
            }
        });
        content.addView(nextButton);
        setContentView(content);
        // Taps outside don't close the dialog, so a stray tap can't drop a half-typed code.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(VerifyCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog for the given phone with an empty code field.
     */
    public void showForPhone(String phone) {
        // A null phone shows the prefix with nothing after it rather than the word null.
        phoneView.setText("验证码已发送至 " + (phone == null ? "" : phone));
        // The field is cleared only when the dialog opens; a call while it is already showing
        // updates the phone line but keeps what the user typed.
        if (!isShowing()) {
            codeView.setText("");
            show();
        }
    }

    public void startCountDown() {
        getCodeButton.start();
    }

    public void stopCountDown() {
        getCodeButton.stop();
    }

    @Override
    public void dismiss() {
        // The count-down is cancelled first so its timer doesn't keep ticking on a button whose
        // dialog has gone.
        getCodeButton.cancel();
        super.dismiss();
    }
}
