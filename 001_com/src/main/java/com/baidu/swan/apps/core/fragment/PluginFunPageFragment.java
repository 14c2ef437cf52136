/*
 * Shows a plugin payment confirmation page. newInstance stores the page path and pay params in the
 * arguments, onCreate reads them back, and bindViews fills the app name, amount and service name
 * from them. The pay button dispatches a PluginPayMessage and clears cancelOnBack; a back press
 * while cancelOnBack is still set sends a PluginPayCancelMessage instead.
 */
package com.baidu.swan.apps.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import auth.AppAuthInfo;

import com.baidu.swan.apps.R;

import tu.AppController;

import java.util.Locale;

import org.json.JSONObject;

import swan.embed.page.PageType;

import pay.PluginPayCancelMessage;
import pay.PluginPayMessage;

import plugin.PluginInfoUtils;

import swanapp.ActionExtras;
import swan.SwanAppRuntime;

import app.document.util.JsonUtils;

public class PluginFunPageFragment extends SwanAppBaseFragment {

    public static final String PLUGIN_FUN_PAGE_PATH = "plugin_fun_page_path";
    public static final String PLUGIN_PAY_PARAMS = "plugin_pay_params";
    public static final String FEE = "fee";

    public String pagePath;
    public JSONObject payParams;
    /**
     * Stays true until the pay button is clicked; after that, going back no longer sends a cancel
     * message.
     */
    public boolean cancelOnBack = true;

    /**
     * Arguments are stored only when payParams is not empty. Otherwise pagePath is dropped too,
     * onCreate returns early, and bindViews fills nothing.
     */
    public static PluginFunPageFragment newInstance(@NonNull PageType pageType, String pagePath, String payParams) {
        PluginFunPageFragment pluginFunPageFragment = new PluginFunPageFragment(pageType);
        if (!TextUtils.isEmpty(payParams)) {
            Bundle bundle = new Bundle();
            bundle.putString(PLUGIN_FUN_PAGE_PATH, pagePath);
            bundle.putString(PLUGIN_PAY_PARAMS, payParams);
            pluginFunPageFragment.getDelegate().setArguments(bundle);
        }
        return pluginFunPageFragment;
    }

    public PluginFunPageFragment(@NonNull PageType pageType) {
       super(pageType);
    }

    @Override
    public void initActionBar(View view) {
        // The action bar has a fixed title and a back button, and no menu button.
        setupActionBar(view);
        setActionBarBackground(-1);
        setActionBarFrontColor(-16777216);
        setActionBarTitle(getHostResources().getString(R.string.swan_app_plugin_fun_page_title));
        setBackButtonVisible(true);
        setMenuButtonVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swan_app_plugin_fun_page_fragment, container, false);
        initActionBar(view);
        bindViews(view);
        // The view is wrapped for immersion when that is enabled, and slide-back is enabled on the
        // result.
        return enableSlideBack(isImmersionEnabled() ? wrapImmersionLayout(view) : view, this);
    }

    public final void bindViews(View root) {
        // The app name is filled before the args check, so it still shows when "args" is missing,
        // while the amount, service name and pay button stay unset.
        if (root == null || payParams == null) {
            return;
        }

        TextView appName = root.findViewById(R.id.id_swan_app_plugin_app_name);
        ActionExtras actionExtras = ActionExtras.get();
        if (actionExtras != null) {
            appName.setText(actionExtras.getLaunchInfo().getAppTitle());
        }

        final JSONObject args = payParams.optJSONObject("args");
        if (args == null) {
            return;
        }
        // The fee is in hundredths, so 1234 is shown as "12.34", and a missing fee reads as 0 and
        // shows "0.00". A fixed locale keeps the decimal format the same on every device.
        long fee = args.optLong(FEE);
        TextView money = root.findViewById(R.id.id_swan_app_plugin_money);
        money.setText(String.format(Locale.CHINA, "%.2f", fee * 1.0 / 100));

        TextView serviceName = root.findViewById(R.id.id_swan_app_plugin_service_name);
        // The service name comes from the auth info of the provider named in pluginProvider and is
        // left unset when none is found.
        AppAuthInfo appAuthInfo = PluginInfoUtils.getPluginInfo(payParams.optString("pluginProvider"));
        if(appAuthInfo != null) {
            serviceName.setText(appAuthInfo.appName);
        }

        Button payBtn = root.findViewById(R.id.id_swan_app_plugin_pay);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slave id and the captured args are read when the button is clicked and sent
                // together with pagePath.
                String slaveId = payParams.optString("slaveId");
                PluginPayMessage message = new PluginPayMessage(pagePath, args.toString(), slaveId);
                AppController.getInstance().dispatchMessage(message.build());
                cancelOnBack = false;
            }
        });
    }

    @Override
    public void createMenu() {
    }

    @Override
    public void showMenu() {
    }

    @Override
    public boolean isTabFragment() {
        return false;
    }

    @Override
    public boolean isIndexFragment() {
        return false;
    }

    @Override
    public boolean isSlidable(MotionEvent e) {
        return true;
    }

    @Override
    public void onRelease() {
        // The host container is cleared before the base release runs.
        hostContainer = null;
        super.onRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyOrientation(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pagePath and payParams stay null, which disables binding and the
        // back-press cancel.
        Bundle args = delegate.getArguments();
        if (args == null) {
            return;
        }
        pagePath = args.getString(PLUGIN_FUN_PAGE_PATH);
        payParams = JsonUtils.parseString(args.getString(PLUGIN_PAY_PARAMS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The app's settings are released after the base destroy.
        SwanAppRuntime.get().getApp().getSetting().release();
    }

    @Override
    public boolean onBackPressed() {
        // A cancel message goes out only before payment was started and only when pay params
        // exist. False is always returned, so the default back handling still proceeds.
        if(cancelOnBack && payParams != null) {
            PluginPayCancelMessage cancelPayMessage = new PluginPayCancelMessage(payParams.optString("componentId"));
            cancelPayMessage.slaveId = payParams.optString("slaveId");
            cancelPayMessage.send();
        }
        return false;
    }
}
