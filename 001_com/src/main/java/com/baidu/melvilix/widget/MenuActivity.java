/*
 * Handles the shared options menu: feedback and help screens, a manual update check, logout, app
 * exit and a call to customer service. refreshPresenter and sessionManager are created in
 * onCreateOptionsMenu, so item handling relies on the menu having been built before any item is
 * selected. Every branch ends in super.onOptionsItemSelected.
 */
package com.baidu.melvilix.widget;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.melvilix.api.ApiClient;
import com.baidu.fengchao.common.AppState;
import com.baidu.fengchao.mobile.ui.AdviceEditActivity;
import com.baidu.fengchao.mobile.ui.BaseView;
import com.baidu.melvilix.mobile.ui.DialogHelpActivity;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.fengchao.presenter.UpdatePresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.umbrella.net.request.ApiRequest.ResponseCallback;

public class MenuActivity extends BaseView implements ResponseCallback {

    private UpdatePresenter refreshPresenter;

    private ApiClient sessionManager;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mlater = getMenuInflater();
        mlater.inflate(R.menu.common_menus, menu);
        // A new presenter and ApiClient are created each time the menu is built, replacing the
        // earlier ones.
        refreshPresenter = new UpdatePresenter(this);
        sessionManager = new ApiClient(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.menu_feedback:
                intent = new Intent(this, AdviceEditActivity.class);
                intent.putExtra("position_advice", 3);
                startActivity(intent);
                break;

            case R.id.menu_help:
                intent.setClass(this, DialogHelpActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_refresh:
                // Sets the inherited manualCheck flag and passes it as loadData's first argument.
                manualCheck = true;
                refreshPresenter.loadData(manualCheck, false, true);
                break;

            case R.id.menu_loginout:
                // Stored credentials are overwritten with empty strings, and the logout flags and
                // session are cleared before the remote logout call, so local state is already
                // reset even if that call throws.
                SharePreferencesUtil.putString(getApplicationContext(), "account_key", "");
                SharePreferencesUtil.putString(getApplicationContext(), "password_key", "");
                sessionManager.setLogout(true);
                AppState.isLogout = true;
                UmbrellaApplication.getInstance().clearSession();

                try {
                    // 退出移动用户
                    SharePreferencesUtil.putString(this, "islogout", "true");
                    sessionManager.logout("5", this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Records the logout event before LoginView opens and this activity finishes.
                StatWrapper.onEvent(this, getString(R.string.logoutID),
                        getString(R.string.logoutFromMenuLabel), 1);
                intent = new Intent();
                intent.setClass(getApplicationContext(), LoginView.class);
                startActivity(intent);
                this.finish();
                break;

            case R.id.menu_exit:
                try {
                    // Any exception from exitApp is printed and ignored.
                    UmbrellaApplication.getInstance().exitApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_contact_service:
                // ACTION_CALL needs the CALL_PHONE permission. Without it, startActivity throws
                // SecurityException, and the fallback ACTION_DIAL opens the dialer with the number
                // filled in but not called.
                Intent phoneintent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:5550100")); 
                try {
                    startActivity(phoneintent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100")));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty handler; selecting an item here does nothing.
     */
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }
}
