package com.baidu.fengchao.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.widget.MenuHorizontalScrollView;

public class PerformanceOptimizationBaseView extends BaseNewVersionView {
	
protected RelativeLayout menuLayout = null;	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the window background drawable, so only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		( (RelativeLayout) findViewById(R.id.carol_topbar)).setVisibility(View.GONE);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		// The menu stays hidden until the scroll listener reports it visible.
		if(menuLayout != null)
			menuLayout.setVisibility(View.INVISIBLE);
	}
	
	protected MenuHorizontalScrollView.ScrollListener menuScrollListener = new MenuHorizontalScrollView.ScrollListener() {
		@Override
		public void onScrollStart(boolean menuVisibility) {
			onMenuScrollStart();
		}
		
		@Override
		public void onMenuVisibilityChanged(boolean visibility) {
			
			if(menuLayout != null) {
				if (!visibility) {
					menuLayout.setVisibility(View.INVISIBLE);
				}else{
					menuLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		public void onScrollEnd() {
			// Ensures the menu ends up visible once a scroll finishes, whatever visibility changes
			// came before.
			if(menuLayout != null && !menuLayout.isShown()) {
				menuLayout.setVisibility(View.VISIBLE);
			}
		}
	};

}
