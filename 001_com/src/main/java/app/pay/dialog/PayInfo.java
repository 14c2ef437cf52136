/*
 * Optional pay info: an enabled flag and text substituted for "x".
 */
package app.pay.dialog;

// 支付信息接口
public interface PayInfo {
    boolean isEnabled();
    String getText();
}
