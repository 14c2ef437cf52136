/*
 * Single hook that receives a list of keyword strings.
 */
package com.baidu.melvilix.iview;

import java.util.List;

public interface ILivePromotionKeywordView {

	void updateKeyword(List<String> list);

}
