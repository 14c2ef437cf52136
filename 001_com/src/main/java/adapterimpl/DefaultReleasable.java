package adapterimpl;

import app.document.Releasable;

/**
 * A resource the runtime releases once: release marks it released.
 */
public class DefaultReleasable implements Releasable {
    private volatile boolean released;

    @Override
    public void release() {
        released = true;
    }
}
