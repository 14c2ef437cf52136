/*
 * Stand-in for the Swan mini-app runtime's source of the common parameters of its requests (vendor SDK,
 * not served by any registry). The host implements it (app.device.DeviceInfoProvider, handed out by
 * app.device.DeviceInfoHolder), the runtime asks it.
 */
package param;

public interface CommonParamProvider {
    String getUserId();

    String getChannelId();

    String getClientId();

    String getAccountId();

    String formatParam(String param, boolean encoded);

    String getExtraParams();

    String getDeviceId();

    String getSid();

    String getZid();
}
