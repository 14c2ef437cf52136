/*
 * Lazily creates one DeviceInfoProvider on the first getInstance call and returns the stored
 * instance on later calls.
 */
package app.device;

public class DeviceInfoHolder {

    public static volatile DeviceInfoProvider instance = null;

    public synchronized static DeviceInfoProvider getInstance() {
        if (instance == null) {
            instance = new DeviceInfoProvider();
        }
        return instance;
    }
}
