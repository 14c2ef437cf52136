/*
 * Holds an enabled flag, an allowed switch and the Executor to use, which must be non-null.
 */
package app.document;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Executor usage configuration. */
public interface ExecutorConfig {
    boolean isEnabled();
    void setAllowed(boolean value);
    void setExecutor(@NonNull Executor executor);
}
