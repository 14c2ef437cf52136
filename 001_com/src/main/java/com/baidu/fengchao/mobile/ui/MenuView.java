/*
 * Adds the shared options menu to activities built on BaseView, and creates an UpdatePresenter
 * when the menu is made. Exit quits the app at once, with no confirmation. The contact-service
 * item opens a dialog that places a phone call. Refresh starts a manual update check, and help and
 * feedback open their own activities.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fengchao.presenter.UpdatePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.mobile.ui.DialogHelpActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;

public class MenuView extends BaseView {
	
	private UpdatePresenter menuPresenter;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menus, menu);
		// Created together with the menu, which refresh needs before it can use it.
		menuPresenter = new UpdatePresenter(MenuView.this);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case R.id.menu_exit:
			try {
				// Exits at once through the application, with no confirmation dialog.
				UmbrellaApplication.getInstance().exitApp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			break;
		case R.id.menu_loginout:
			StatWrapper.onEvent(this, getString(R.string.logoutID), getString(R.string.logoutFromMenuLabel),
					1);
			dismissDialogs();
			break;
		case R.id.menu_contact_service:
			// downloadApk here shows the service-call dialog; it does not download anything.
			downloadApk();
			break;
		case R.id.menu_help:
			intent.setClass(this, DialogHelpActivity.class);
			startActivity(intent);
			break;

		case R.id.menu_refresh:
			// The flag marks the check as manual and is also passed as loadData's first argument.
			manualCheck = true;
			menuPresenter.loadData(manualCheck, false, true);
			break;
		case R.id.menu_feedback:
			Intent newIntent = new Intent(MenuView.this, AdviceEditActivity.class);
			// Feedback opened from the menu always sends position_advice 3.
			newIntent.putExtra("position_advice", 3);
			startActivity(newIntent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Shows a custom confirm dialog with the service-call hint. Confirm starts an ACTION_CALL and
	 * closes the dialog, Cancel only closes it, and errors while building the dialog are printed.
	 */
	private void downloadApk() {
		
			try {
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.update_confirm_dialog);
			TextView contentEt = (TextView) window.findViewById(R.id.update_confirm_content_et);
			contentEt.setText(R.string.service_call_hint);
			Button update_confirm_btn = (Button) window.findViewById(R.id.update_confirm_btn);
				update_confirm_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:"
								+ "4000000000"));
						startActivity(dialIntent);
						if(dialog!=null && dialog.isShowing())dialog.dismiss();
						
					}
				});
			Button update_cancle_btn = (Button) window.findViewById(R.id.update_cancle_btn);
				update_cancle_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(dialog!=null && dialog.isShowing())dialog.dismiss();
					}
				});
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}

}
