package app.document;

/** Releasable resources contract. */
public interface Releasable {

    /**
     * Single release hook; the contract defines no return value or failure signal.
     */
    void release();
}
