package com.baidu.umbrella.serverpatterns;

import com.baidu.commonlib.umbrella.net.filter.ConnectionErrorMessageNewFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionDrapiFilter;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;

/**
 * Same request body as NoErrorDrapiServerPattern. The middle response filter is
 * ConnectionErrorMessageNewFilter: status 1 and 2 give an ErrorMessageNew with header and body.
 */
@SuppressWarnings("SpellCheckingInspection")
class DrapiServerPatternV3 extends NoErrorDrapiServerPattern {

	@Override
	public void setConnectionFilterChain(CIHttpFilterChain chain) {
		chain.addFilter(new ConnectionToStringFilter("utf-8", 0));
		chain.addFilter(new ConnectionErrorMessageNewFilter());
		chain.addFilter(new ConnectionDrapiFilter());
	}
}
