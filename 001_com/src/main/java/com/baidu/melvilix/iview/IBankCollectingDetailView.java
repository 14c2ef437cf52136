/*
 * Standalone view that does not extend the base view: it is told to refresh bank collecting info,
 * to report an I/O flag or an error header, and to finish.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

import com.baidu.melvilix.bean.ResHeader;

public interface IBankCollectingDetailView {

	public Context getApplicationContext();
	
	public void updateBankCollectingInfo();
	
	public void onIOException(int req_type, int flag);

	void onError(int reqType, ResHeader header);

	public void finish();
}
