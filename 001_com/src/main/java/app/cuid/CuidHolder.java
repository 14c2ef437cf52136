/*
 * Holds one lazily created CuidProvider, built under the class lock on the first getInstance call.
 */
package app.cuid;

public class CuidHolder {
    public static volatile CuidProvider sProvider;

    public synchronized static CuidProvider getInstance() {
        if (sProvider == null) {
            sProvider = new CuidProvider();
        }
        return sProvider;
    }
}
