package hostsupport;

import app.AppContext;
import app.document.Availability;

/**
 * The host is ready for the runtime once the app has its context (the application has started).
 */
public class DefaultAvailability implements Availability {
    @Override
    public boolean isReady() {
        try {
            return AppContext.getContext() != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
