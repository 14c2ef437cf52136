/*
 * A node that exposes a non-null version string and accepts data to apply.
 */
package node;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface VersionedNode {

    @NonNull
    String getVersion();

    void applyData(JSONObject data);
}
