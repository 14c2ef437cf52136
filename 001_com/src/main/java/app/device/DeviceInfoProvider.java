/*
 * Supplies the common request parameters through CommonParamProvider. Client id, session id and
 * zid come from SwanAppServices, and device id comes from DebugConfig. User, channel, account and
 * extra parameters always return null. formatParam hands back its input unchanged.
 */
package app.device;

import annotation.KeepAnnotation2;
import annotation.SingletonScope;

import app.facade.SwanAppServices;

import swan.config.DebugConfig;

import param.CommonParamProvider;

@KeepAnnotation2
@SingletonScope
public class DeviceInfoProvider implements CommonParamProvider {
    @Override // CommonParamProvider
    public String getUserId() {
        return null;
    }

    @Override // CommonParamProvider
    public String getChannelId() {
        return null;
    }

    @Override // CommonParamProvider
    public String getClientId() {
        return SwanAppServices.provideCacheStrategy().getClientId();
    }

    @Override // CommonParamProvider
    public String getAccountId() {
        return null;
    }

    @Override // CommonParamProvider
    public String formatParam(String param, boolean encoded) {
        // The encoded flag is ignored, so the param is returned as given and never encoded or
        // decoded.
        return param;
    }

    @Override // CommonParamProvider
    public String getExtraParams() {
        return null;
    }

    @Override // CommonParamProvider
    public String getDeviceId() {
        return DebugConfig.getInstance().getDeviceId();
    }

    @Override // CommonParamProvider
    public String getSid() {
        return SwanAppServices.provideSessionStore().getSessionId();
    }

    @Override // CommonParamProvider
    public String getZid() {
        // Asks the game runtime for the zid, passing it the current application object.
        return SwanAppServices.provideGameRuntime().getZid(SwanAppServices.getApplication());
    }
}
