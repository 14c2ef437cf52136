/*
 * Supplies a CallbackHolder on request; callers must handle a null result, as the annotation
 * declares.
 */
package app.callback2;

import androidx.annotation.Nullable;

public interface HolderProvider {

    @Nullable
    CallbackHolder getHolder();
}
