package adapterimpl;

import app.document.Toggle;

/**
 * An on/off switch the runtime sets and reads; off until set.
 */
public class DefaultToggle implements Toggle {
    private volatile boolean enabled;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
