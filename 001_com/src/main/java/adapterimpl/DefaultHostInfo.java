package adapterimpl;

import android.content.Context;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.ucopen.UcOpenSdk;

import app.AppContext;
import host.HostInfo;

/**
 * The host's identity for the mini-app runtime: the device id is the mini-app glue's cuid, the client id
 * the app's id at the sign-in (UC) service; the app is none of the browser hosts the runtime names, so its
 * name is the runtime's default host's; its label is the app's label.
 */
public class DefaultHostInfo implements HostInfo {
    @Override
    public String getDeviceId() {
        return AccountUtils.getCuidAnyProcess(AppContext.getContext());
    }

    @Override
    public String getClientId() {
        return String.valueOf(UcOpenSdk.getClientId());
    }

    @Override
    public String getHostName() {
        return hostconfig.BrowserIds.DEFAULT;
    }

    @Override
    public String getLabel() {
        Context context = AppContext.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
