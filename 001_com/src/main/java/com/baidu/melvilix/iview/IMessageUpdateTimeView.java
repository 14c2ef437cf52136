/*
 * Time-setting view with loading and reset hooks and a success hook.
 */
package com.baidu.melvilix.iview;

public interface IMessageUpdateTimeView extends IBaseView {

	public void loadingProgress();

	public void resetState();

	public void setTimeSuccess();

}
