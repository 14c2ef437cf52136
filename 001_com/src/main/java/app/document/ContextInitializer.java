/*
 * Single hook that receives a Context so an implementation can set itself up.
 */
package app.document;

import android.content.Context;

/** Handles context initialization. */
public interface ContextInitializer {
    void init(Context context);
}
