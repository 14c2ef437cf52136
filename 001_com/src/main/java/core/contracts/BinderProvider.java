/*
 * Declares a connect step and a lookup of an IBinder by service name.
 */
package core.contracts;

import android.os.IBinder;

public interface BinderProvider {
    void connect();
    IBinder getBinder(String serviceName);
}
