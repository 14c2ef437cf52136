/*
 * Delivers a list result together with an integer flag and a success state.
 */
package picture.callback;

import java.util.List;

public interface ListCallback<T> {
    void onListReady(List<T> data, int flag, boolean success);
}
