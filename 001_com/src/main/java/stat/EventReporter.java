package stat;

import java.util.UUID;

/**
 * The cashier's statistics session: the id that ties a payment's events together.
 */
public class EventReporter {

    public static String createSessionId() {
        return UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis();
    }
}
