/*
 * Abandon button: a() returns its fixed label and b() a new AbandonClickListener, which later
 * reads the callback stored here.
 */
package app.pay.dialog;

public class AbandonButton extends com.baidu.poly.widget.c_2.b_2 {
    public final DialogCallback callback;

    public AbandonButton(PayAbandonDialog payAbandonDialog, DialogCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public String a() {
        return "残忍放弃";
    }

    @Override
    public com.baidu.poly.widget.c_2.c_3 b() {
        return new AbandonClickListener(this);
    }
}
