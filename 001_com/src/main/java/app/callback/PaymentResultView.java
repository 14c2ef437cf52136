/*
 * Has the same success, card failure and reset callbacks as PaymentEditView, without the
 * four-string display.
 */
package app.callback;

import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface PaymentResultView extends IBaseView{

    void onMobileNetPaySuccess(Long tsId);

    void onUpdateCardFail();

    void resetState();
}
