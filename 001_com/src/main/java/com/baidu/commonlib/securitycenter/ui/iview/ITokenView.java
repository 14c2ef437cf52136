/*
 * Receives whether a time synchronisation attempt succeeded.
 */
package com.baidu.commonlib.securitycenter.ui.iview;

public interface ITokenView {
	void onSyncTimeResult(boolean success);
}
