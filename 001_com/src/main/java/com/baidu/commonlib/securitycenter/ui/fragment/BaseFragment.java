/*
 * Fragment base whose subclasses must handle a refresh-button reload.
 */
package com.baidu.commonlib.securitycenter.ui.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	
	/**
	 * 点击刷新按钮，尝试重新加载
	 */
	public abstract void onRefreshClicked();
	
}
