/*
 * Base activity that supplies the shared options menu and routes each item to an action. Those
 * actions are logout with a stat event, a manual update check through the presenter, the help
 * screen, a service-call dialog, the feedback screen and app exit. Every selection still reaches
 * the superclass handler afterwards.
 */
package com.baidu.umbrella.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.fengchao.mobile.ui.BaseNewVersionView;
import com.baidu.melvilix.mobile.ui.DialogHelpActivity;
import com.baidu.fengchao.presenter.UpdatePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.ui.UmbrellaApplication;

public class NewMenuView extends BaseNewVersionView {
    private UpdatePresenter updatePresenter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menus, menu);
        // A new presenter is created each time the menu is built, and the refresh item can only be
        // chosen once a menu exists.
        updatePresenter = new UpdatePresenter(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This blank intent is used only by the help case, because the feedback case replaces it.
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menu_loginout:
                StatWrapper.onEvent(NewMenuView.this,
                        NewMenuView.this.getString(R.string.logoutID),
                        NewMenuView.this.getString(R.string.logoutFromMenuLabel), 1);
                showLogoutDialog();
                break;
            case R.id.menu_refresh:
                // isManualCheck is an inherited field set before the check starts, so the rest of
                // the base class can see that the user triggered it.
                isManualCheck = true;
                updatePresenter.loadData(isManualCheck, false, true);
                break;
            case R.id.menu_help:
                intent.setClass(NewMenuView.this, DialogHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_contact_service:
                showServiceDialog();
                break;
            case R.id.menu_feedback:
                intent = new Intent(NewMenuView.this, AdviceEditActivity.class);
                // The feedback screen receives the fixed extra "position_advice" with the value 3.
                intent.putExtra("position_advice", 3);
                startActivity(intent);
                break;
            case R.id.menu_exit:
                // A failure while exiting is only printed, and the menu handling continues.
                try {
                    UmbrellaApplication.getInstance().exitApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The superclass still sees every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a custom two-button dialog: one button places the service call and the other only
     * closes the dialog.
     */
    private void showServiceDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show() runs before setContentView, so the custom layout replaces the content the
            // dialog sets up when it is first shown.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);
            TextView tvTip = (TextView)window.findViewById(R.id.update_confirm_content_et);
            tvTip.setText(R.string.service_call_hint);
            Button btnCall = (Button)window.findViewById(R.id.update_confirm_btn);
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_CALL dials straight away but needs the call permission.
                    Intent itCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"5550100"));
                    try {
                        NewMenuView.this.startActivity(itCall);
                    } catch (SecurityException e) {
                        // When the direct call is refused with a SecurityException, ACTION_DIAL
                        // opens the dialer with the same number prefilled, which needs no
                        // permission.
                        NewMenuView.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"5550100")));
                    }
                    // The dialog closes after either call path.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            Button btnCancel = (Button)window.findViewById(R.id.update_cancle_btn);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the dialog, such as a missing view, is printed and no
            // dialog handling follows.
            e.printStackTrace();
        }
    }
}
