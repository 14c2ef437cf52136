/*
 * Callback receiving created fences or null, an integer status, and an identifier.
 */
package geofence.callbacks;

import com.baidu.geofence.GeoFence;

import java.util.List;

public interface FenceResultListener {
    void onFenceResult(final List<GeoFence> fences, int status, String customId);
}
