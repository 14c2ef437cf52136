/*
 * Base screen for the performance-optimization views. It hides the top bar and keeps the side menu
 * layout invisible at start. menuScrollListener is a MenuHorizontalScrollView.MenuSlideListener
 * that mirrors the menu's open state onto menuLayout and shows the menu during drags.
 */
package com.baidu.fengchao.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;

public class PerformanceOptimizationBaseView extends BaseNewVersionView {
	
protected RelativeLayout menuLayout = null;	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		( (RelativeLayout) findViewById(R.id.carol_topbar)).setVisibility(View.GONE);
		menuLayout = (RelativeLayout) findViewById(R.id.menu_layout);
		// The layout may lack menu_layout, so every use of menuLayout checks for null.
		if(menuLayout != null)
			menuLayout.setVisibility(View.INVISIBLE);
	}
	
	protected MenuHorizontalScrollView.MenuSlideListener menuScrollListener = new MenuHorizontalScrollView.MenuSlideListener() {
		@Override
		public void slide(boolean menuVisibility) {
			onMenuScrollStart();
		}
		
		@Override
		public void isSlideOpen(boolean visibility) {
			
			if(menuLayout != null) {
				// A closed menu is made invisible and an open one visible.
				if (!visibility) {
					menuLayout.setVisibility(View.INVISIBLE);
				}else{
					menuLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
		@Override
		public void onHoriTouchEvent() {
			// Ensures the menu is visible while a drag moves it, whatever visibility changes
			// came before.
			if(menuLayout != null && !menuLayout.isShown()) {
				menuLayout.setVisibility(View.VISIBLE);
			}
		}
	};

}
