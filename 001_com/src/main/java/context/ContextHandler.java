/*
 * Single-method callback for objects that must be given an Android Context.
 */
package context;

import android.content.Context;

public interface ContextHandler {

    public void attach(Context context);
}
