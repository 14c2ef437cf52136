package app.ubcsdk;

/**
 * What the statistics helper is started with: the channel, the device id, the account uid and the
 * name of the process that reports.
 */
public class UbcInitParams {
    public final String channel;
    public final String deviceId;
    public final String uid;
    public final String processName;

    public UbcInitParams(String channel, String deviceId, String uid, String processName) {
        this.channel = channel;
        this.deviceId = deviceId;
        this.uid = uid;
        this.processName = processName;
    }
}
