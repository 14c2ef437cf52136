/*
 * Tab strip state that starts with an empty, modifiable name list and the first tab, index 0,
 * selected.
 */
package com.baidu.umbrella.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeMainProductTabBean {
	public List<String> tabNames;	// 标签页的tab名字
	public int selectedIndex;//被选中的
	public HomeMainProductTabBean(){
		tabNames = new ArrayList<String>();
		selectedIndex = 0;
	}
}
