/*
 * Receives a non-null value; BaseNodeSource.deliver calls it only then.
 */
package node;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {
    void onResult(@NonNull T value);
}
