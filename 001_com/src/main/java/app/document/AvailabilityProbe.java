package app.document;

/**
 * Availability probe strategy.
 */
public interface AvailabilityProbe {

    /**
     * Checked on demand; nothing here pushes availability changes.
     */
    boolean isAvailable();
}
