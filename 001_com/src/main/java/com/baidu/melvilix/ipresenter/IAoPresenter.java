/*
 * Callback contract for reporting a request's outcome: the parsed GetAoDetailResponse on success,
 * the response header on error, or an int flag on I/O failure.
 */
package com.baidu.melvilix.ipresenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.GetAoDetailResponse;

public interface IAoPresenter {

	public void onSuccessData(int reqType, boolean sucessType,
			GetAoDetailResponse response);

	public void onErrorData(int reqType, boolean failureType, ResHeader header);

	public void onIOException(int reqType, boolean failureType, int flag);
}
