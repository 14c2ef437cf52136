package adapterimpl;

import app.document.Startable;

/**
 * A start that can be called off: cancel marks it cancelled.
 */
public class DefaultStartable implements Startable {
    private volatile boolean cancelled;

    @Override
    public void cancel() {
        cancelled = true;
    }
}
