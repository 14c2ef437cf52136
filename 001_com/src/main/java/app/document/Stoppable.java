package app.document;

public interface Stoppable {

    /**
     * Single stop hook with no return value or failure signal.
     */
    void stop();
}
