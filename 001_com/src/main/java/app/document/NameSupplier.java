package app.document;

/**
 * Name supplier strategy.
 */
public interface NameSupplier {

    /**
     * Supplies a single id string; no other accessor is defined.
     */
    String getId();
}
