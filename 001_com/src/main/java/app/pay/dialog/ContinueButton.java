/*
 * Continue button: a() returns its fixed label and b() a new ContinueClickListener, which later
 * reads the callback stored here.
 */
package app.pay.dialog;

public class ContinueButton extends com.baidu.poly.widget.c_2.b_2 {
    public final DialogCallback callback;

    public ContinueButton(PayAbandonDialog payAbandonDialog, DialogCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public String a() {
        return "继续支付";
    }

    @Override
    public com.baidu.poly.widget.c_2.c_3 b() {
        return new ContinueClickListener(this);
    }
}
