/*
 * Callbacks that report a payment success with a boxed Long id, which may be null. They also show
 * four edit strings or report a card update failure.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface PaymentEditView extends IBaseView{

    void onMobileNetPaySuccess(Long tsId);

    void showPaymentEdit(String first, String second, String third, String fourth);

    void onUpdateCardFail();

    void resetState();
}
