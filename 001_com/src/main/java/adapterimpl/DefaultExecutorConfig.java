package adapterimpl;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import app.document.ExecutorConfig;

/**
 * Whether the runtime may run its work on an executor of the host: on once allowed and given one.
 */
public class DefaultExecutorConfig implements ExecutorConfig {
    private boolean allowed;
    private Executor executor;

    @Override
    public boolean isEnabled() {
        return allowed && executor != null;
    }

    @Override
    public void setAllowed(boolean value) {
        allowed = value;
    }

    @Override
    public void setExecutor(@NonNull Executor executor) {
        this.executor = executor;
    }
}
