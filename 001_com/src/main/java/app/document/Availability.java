package app.document;

/** Availability check contract. */
public interface Availability {

    /**
     * Single readiness query; nothing here lets a caller wait or be notified.
     */
    boolean isReady();
}
