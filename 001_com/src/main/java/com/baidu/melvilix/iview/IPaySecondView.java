/*
 * Payment view that is told of a mobile payment success with a boxed Long id, or of a card update
 * failure.
 */
package com.baidu.melvilix.iview;

public interface IPaySecondView extends IBaseView {

	public void resetState();

	public void onMobileNetPaySuccess(Long id);

	public void onUpdateCardFail();

}
