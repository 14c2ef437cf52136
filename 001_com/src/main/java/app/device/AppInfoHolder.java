/*
 * Lazily creates one AppInfoProvider on the first getInstance call and returns the stored instance
 * after that.
 */
package app.device;

public class AppInfoHolder {

    public static volatile AppInfoProvider instance = null;

    public synchronized static AppInfoProvider getInstance() {
        if (instance == null) {
            instance = new AppInfoProvider();
        }
        return instance;
    }
}
