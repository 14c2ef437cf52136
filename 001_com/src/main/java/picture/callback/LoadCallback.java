/*
 * Reports a loaded list on success, or a cancellation that carries no data.
 */
package picture.callback;

import java.util.List;

public interface LoadCallback<T> {
    void onSuccess(List<T> result);

    void onCancel();
}
