/*
 * Callbacks for adding a single keyword: success with the raw response, an offset and a
 * first-delay flag; I/O failure with an int flag; or an error header with the batch position,
 * keywords and tip details.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.ResHeader;

public interface IDirectAddOneKeyword extends IBaseView {

	void onAddKeywordSuccess(Object responseObject, int offSet,
			boolean isFirstDelay);

	void onAddKeywordIOException(int reqType, int flag);

	void onAddKeywordError(ResHeader header, int offSet, int bathcSize,
			String keywords, String alertTipTheme, boolean doBtIsVisible);

}
