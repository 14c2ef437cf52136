package com.baidu.fengchao.view;

import com.baidu.melvilix.iview.IBaseView;

/**
 * The old shell's second payment step: the card holder's details, then the order.
 */
public interface IPaySecondView extends IBaseView {

    /** A reply came: the submit button can be used again. */
    void resetSubmitState();

    /** The server did not take the card's details. */
    void showUpdateFailure();

    /** The order was placed; the id is the order's. */
    void navigateToSuccess(Long id);
}
