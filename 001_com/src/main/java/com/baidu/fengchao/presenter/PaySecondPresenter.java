package com.baidu.fengchao.presenter;

import com.baidu.fengchao.view.IPaySecondView;

/**
 * The old shell's second payment step: checks and sends the card holder's details, then places
 * the order, through the app's payment requests (melvilix PaySecondPresenter).
 */
public class PaySecondPresenter extends ViewRelay implements com.baidu.melvilix.iview.IPaySecondView {

    private final IPaySecondView view;
    private final com.baidu.melvilix.presenter.PaySecondPresenter request;

    public PaySecondPresenter(IPaySecondView view, Long id, Double payNumber, String cardTypeCode,
            String bankCode, String cardNumber, String phoneNumber) {
        super(view);
        this.view = view;
        this.request = new com.baidu.melvilix.presenter.PaySecondPresenter(this, id, payNumber,
                cardTypeCode, bankCode, cardNumber, phoneNumber);
    }

    /**
     * @return 0 when the details were sent, else the first check that failed (1 no name, 2 no ID
     *         card number, 3 no province, 4 no city; province and city only for debit cards)
     */
    public int submitCardInfo(String realName, String idCardNumber, String province, String city) {
        return request.updateAndPay(realName, idCardNumber, province, city);
    }

    @Override
    public void resetState() {
        view.resetSubmitState();
    }

    @Override
    public void onMobileNetPaySuccess(Long id) {
        view.navigateToSuccess(id);
    }

    @Override
    public void onUpdateCardFail() {
        view.showUpdateFailure();
    }
}
