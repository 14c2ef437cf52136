/*
 * On click, cancels the timeout notice, then calls onTimeout on the owning button's callback when
 * non-null; no stat event is reported.
 */
package app.pay.dialog;

import android.app.Dialog;

public class TimeoutOkClickListener implements com.baidu.poly.widget.c_2.c_3 {

    public final TimeoutOkButton timeoutOkButton;

    public TimeoutOkClickListener(TimeoutOkButton timeoutOkButton) {
        this.timeoutOkButton = timeoutOkButton;
    }

    @Override
    public void a(Dialog dialog) {
        dialog.cancel();
        TimeoutCallback callback = timeoutOkButton.callback;
        if (callback != null) {
            callback.onTimeout();
        }
    }
}
