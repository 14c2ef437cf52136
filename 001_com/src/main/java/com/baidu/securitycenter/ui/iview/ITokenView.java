/*
 * Callback through which the view learns whether server time sync succeeded.
 */
package com.baidu.securitycenter.ui.iview;

public interface ITokenView {

	public void onSyncTimeResult(boolean success);
}
