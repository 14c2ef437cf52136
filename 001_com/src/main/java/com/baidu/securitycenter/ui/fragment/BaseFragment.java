package com.baidu.securitycenter.ui.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

	/**
	 * Called when the refresh action is clicked.
	 */
	public abstract void onRefreshClicked();
}
