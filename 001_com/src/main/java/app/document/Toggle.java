package app.document;

/**
 * Generic toggle flag abstraction.
 */
public interface Toggle {

    /**
     * Reads and writes a single boolean flag; no default value is defined here.
     */
    boolean isEnabled();
    void setEnabled(boolean enabled);
}
