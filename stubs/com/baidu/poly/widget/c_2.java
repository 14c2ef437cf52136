/*
 * Stand-in for the confirm dialog of the Baidu poly cashier SDK (vendor code, not served by any registry):
 * a title, a message and two buttons, built by a_2; each button (b_2) gives its label and its click
 * listener (c_3), which gets the dialog.
 */
package com.baidu.poly.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class c_2 extends Dialog {

    public c_2(Context context) {
        super(context);
    }

    /** A button of the dialog: its label and what a click does. */
    public abstract static class b_2 {
        public abstract String a();

        public abstract c_3 b();
    }

    /** What a button does; it gets the dialog it sits in. */
    public interface c_3 {
        void a(Dialog dialog);
    }

    /** Builds the dialog. */
    public static class a_2 {
        private CharSequence title;
        private CharSequence message;
        private b_2 left;
        private b_2 right;

        public a_2 g(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_2 c(CharSequence message) {
            this.message = message;
            return this;
        }

        public a_2 b(b_2 left, b_2 right) {
            this.left = left;
            this.right = right;
            return this;
        }

        public c_2 a(Context context) {
            final c_2 dialog = new c_2(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            root.addView(titleView);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            addButton(context, buttons, left, dialog);
            addButton(context, buttons, right, dialog);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private static void addButton(Context context, LinearLayout row, b_2 spec, final c_2 dialog) {
            if (spec == null) {
                return;
            }
            Button button = new Button(context);
            button.setText(spec.a());
            final c_3 listener = spec.b();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(dialog);
                    }
                }
            });
            row.addView(button);
        }
    }
}
