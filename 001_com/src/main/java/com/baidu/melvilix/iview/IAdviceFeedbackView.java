/*
 * Single hook that updates a red-dot indicator from a boolean flag.
 */
package com.baidu.melvilix.iview;

public interface IAdviceFeedbackView {
	public void updateAdviceFeedbackRedDot(boolean isReceivedAdviceOld);

}
