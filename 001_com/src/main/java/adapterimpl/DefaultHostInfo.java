package adapterimpl;

import com.baidu.commonlib.aiapps.account.AccountUtils;

import app.AppContext;
import host.HostInfo;

/**
 * The host's identity for the mini-app runtime: the device id is the mini-app glue's cuid.
 */
public class DefaultHostInfo implements HostInfo {
    @Override
    public String getDeviceId() {
        return AccountUtils.getCuidAnyProcess(AppContext.getContext());
    }
}
