/*
 * On click, cancels the dialog, then calls onContinue on the owning ContinueButton's callback when
 * non-null; unlike the abandon path it reports no stat event.
 */
package app.pay.dialog;

import android.app.Dialog;

public class ContinueClickListener implements com.baidu.poly.widget.c_2.c_3 {

    public final ContinueButton continueButton;

    public ContinueClickListener(ContinueButton continueButton) {
        this.continueButton = continueButton;
    }

    @Override
    public void a(Dialog dialog) {
        dialog.cancel();
        DialogCallback callback = continueButton.callback;
        if (callback != null) {
            callback.onContinue();
        }
    }
}
