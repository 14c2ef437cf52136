/*
 * Sends the same request body as NoErrorDrapiServerPattern, but its response chain uses
 * ConnectionErrorMessageFilter in place of ConnectionResHeaderFilter, between the same string and
 * Drapi filters.
 */
package com.baidu.umbrella.serverpatterns;

import com.baidu.commonlib.umbrella.net.filter.ConnectionDrapiFilter;
import com.baidu.commonlib.umbrella.net.filter.ConnectionErrorMessageFilter;
import com.baidu.umbrella.net.filter.ConnectionToStringFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;

@SuppressWarnings("SpellCheckingInspection")
class DrapiServerPattern extends NoErrorDrapiServerPattern {

	@Override
	public void setConnectionFilterChain(CIHttpFilterChain chain) {
		chain.addFilter(new ConnectionToStringFilter("utf-8", 0));
		chain.addFilter(new ConnectionErrorMessageFilter());
		chain.addFilter(new ConnectionDrapiFilter());
	}
}
