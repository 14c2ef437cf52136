/*
 * Hosts the security centre and shows one of two fragments in fragment_container. It shows the
 * token screen when BindBiz reports the stored user name as bound locally, and the account-binding
 * screen otherwise. Before choosing, onCreate copies the current user name, lowercased, into
 * AppInfo, which isAccountBound then reads. The fragments call back into showFragment and
 * setRightButtonShown, and the title bar's right button forwards a refresh to whichever fragment
 * is showing. The left title button and the back key just finish. The home button starts the main
 * activity through PluginManager and then finishes.
 */
package com.baidu.securitycenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.securitycenter.controller.biz.BindBiz;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.ui.fragment.BaseFragment;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.securitycenter.ui.fragment.BindAccountFragment;
import com.baidu.securitycenter.ui.fragment.TokenFragment;

public class SecurityCenterActivity extends UmbrellaBaseActiviy implements
        ILauncherEvent {

    private FragmentManager fragmentManager;
    private View backToHomeButton;
    public static final int TYPE_BIND_ACCOUNT = 0;
    public static final int TYPE_TOKEN = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name is saved before setupViews runs, so the bind check uses the current user. When
        // DataManager has no name, the value AppInfo already holds is used instead.
        if (DataManager.getInstance().getUserName() != null) {
            AppInfo.getInstance(this).saveUcname(
                    DataManager.getInstance().getUserName().toLowerCase());
        }
        // This must be assigned before setupViews, because showFragment uses it.
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.security_center_main);

        setupTitleBar();
        setupViews();
    }

    private void setupTitleBar() {
        getTitleContext();
        this.setTitle(getString(R.string.sc_title));
        setRightButtonDrawable(R.drawable.toprefresh_selector);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        // Both fragment types that showFragment inserts extend BaseFragment, so the cast holds. If
        // the container is empty, the click is ignored.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onRefreshClicked();
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        this.finish();
    }

    private void setupViews() {
        backToHomeButton = findViewById(R.id.back_to_home_page);
        showFragment(isAccountBound() ? TYPE_TOKEN : TYPE_BIND_ACCOUNT);
        setupHomeButton();
    }

    private boolean isAccountBound() {
        String ucName = AppInfo.getInstance(this).getUcName();
        return new BindBiz(getApplicationContext()).isBindLocal(ucName);
    }

    private void setupHomeButton() {
        backToHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The main activity is named by a string and started through PluginManager rather
                // than through this activity's own startActivity.
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                PluginManager.getInstance().startActivity(intent);
                SecurityCenterActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from the base class's teardown is logged and swallowed, so it never
            // reaches the caller.
            super.onDestroy();
        }catch (Exception e){
            LogUtil.E("SecurityCenterActivity", "onDestroy has error!", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key always finishes and reports itself as handled. Every other key goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            handled = true;
        }

        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void startFinished(String cmd, String args) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void setRightButtonShown(boolean isShown) {
        setRightButtonVisibility(isShown ? View.VISIBLE : View.GONE);
    }


    public void showFragment(int type) {
        // Each call builds a new fragment and replaces the current one. TYPE_TOKEN gives the token
        // screen, and every other value gives the bind screen.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        BaseFragment fragment = type == TYPE_TOKEN ? new TokenFragment() : new BindAccountFragment();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        try {
            // commitAllowingStateLoss lets this run after state is saved, for example from a
            // broadcast callback. Any exception is printed and ignored.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
