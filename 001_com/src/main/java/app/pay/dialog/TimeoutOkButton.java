/*
 * Acknowledge button of the timeout notice: a() gives its label, b() a TimeoutOkClickListener
 * reading the callback kept here.
 */
package app.pay.dialog;

///订单超时弹窗的“我知道了”按钮
public class TimeoutOkButton extends com.baidu.poly.widget.c_2.b_2 {
    public final TimeoutCallback callback;

    public TimeoutOkButton(OrderTimeoutDialog orderTimeoutDialog, TimeoutCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public String a() {
        return "我知道了";
    }

    @Override
    public com.baidu.poly.widget.c_2.c_3 b() {
        return new TimeoutOkClickListener(this);
    }
}
