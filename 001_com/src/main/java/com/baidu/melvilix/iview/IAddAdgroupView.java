/*
 * View contract that extends the shared base view with one hook receiving an AddAdgroupResponse.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.AddAdgroupResponse;

public interface IAddAdgroupView extends IBaseView {
	public void getReturnAdgroups(AddAdgroupResponse response);
}
