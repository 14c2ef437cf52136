/*
 * On click, cancels the dialog, reports a StatEvent with id 206, then calls onAbandon on the
 * owning AbandonButton's callback if one was given; a null callback only skips that last step.
 */
package app.pay.dialog;

import android.app.Dialog;

import stat.EventReporter;
import stat.StatEvent;

public class AbandonClickListener implements com.baidu.poly.widget.c_2.c_3 {

    public final AbandonButton abandonButton;

    public AbandonClickListener(AbandonButton abandonButton) {
        this.abandonButton = abandonButton;
    }

    @Override
    public void a(Dialog dialog) {
        dialog.cancel();
        EventReporter.report(new StatEvent("206"));
        DialogCallback callback = abandonButton.callback;
        if (callback != null) {
            callback.onAbandon();
        }
    }
}
