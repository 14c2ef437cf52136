/*
 * Payment view that also receives card fields as four strings, besides the hooks for success with
 * a Long id and for card update failure.
 */
package com.baidu.melvilix.iview;

public interface IPayView extends IBaseView {

	public void onReceiveUserCardInfo(String card_number, String card_name, String card_certi, String card_phone);

	public void resetState();

	public void onMobileNetPaySuccess(Long id);

	public void onUpdateCardFail();

}
