/*
 * Turns a POI search result into one fence per POI, hands the new fences to a GeoFenceManager and
 * reports them through the manager's result listener. POIs that coincide with an existing fence
 * are skipped. Each fence receives E(22), N(1000f), the stored name and tag, and the manager's
 * flags, expiration and custom id. Its f() key enters the state map with value 2, and prepareFence
 * runs on it. The fences are appended to the manager's list in one addAll and reported together
 * with status 7, followed by setStateFlag(false) and onFencesChanged. A non-zero code, or a result
 * whose every POI was skipped, reports status 13 instead.
 */
package geofence.callbacks;

import android.text.TextUtils;

import com.baidu.geofence.GeoFence;
import com.baidu.geofence.PoiItem;
import com.baidu.geofence.model.DPoint;

import geosearch.PoiSearch;

import java.util.ArrayList;

public class NearbyPoiFenceListener implements PoiSearch.OnPoiSearchListener {

    public final GeoFenceManager manager;
    public final String fenceName;
    public final String tag;

    public NearbyPoiFenceListener(GeoFenceManager manager, String tag, String fenceName) {
        this.manager = manager;
        this.fenceName = fenceName;
        this.tag = tag;
    }

    @Override
    public void onPoiSearched(int code, ArrayList<PoiItem> items) {
        if (code == 0) {
            if (items == null) {
                return;
            }
            if (items.size() == 0) {
                return;
            }
            // Stays null until the first POI that passes the duplicate check. After the loop, null
            // therefore means every POI was skipped, and status 13 follows any status 14 calls
            // already made.
            ArrayList<GeoFence> geoFences = null;
            for (PoiItem item : items) {
                GeoFence geoFence ;
                // The duplicate scan runs only when the manager already holds fences. With an
                // empty or null list the else branch builds the fence the same way without any
                // check.
                if (GeoFenceManager.getFenceList(manager) != null && GeoFenceManager.getFenceList(manager).size() != 0) {
                    // 已有同一位置的 POI 围栏时回调 14，并跳过该 POI
                    boolean hasError = false;
                    for (GeoFence fenceItem : GeoFenceManager.getFenceList(manager)) {
                        // A POI matches when an existing fence has r() equal to 22 and its j() has
                        // d() and e() exactly equal to the item's. The comparison is exact ==, so
                        // values that differ only slightly do not match. Example: a fence whose
                        // j() has d=39.9 and e=116.4, and a POI with the same two values, gives a
                        // status-14 call and no fence for that POI.
                        if (fenceItem.r() == 22
                                && item.d() == fenceItem.j().d()
                                && item.e() == fenceItem.j().e()) {
                            if (GeoFenceManager.getResultListener(manager) != null) {
                                GeoFenceManager.getResultListener(manager).onFenceResult(null, 14, tag);
                            }
                            hasError = true;
                        }
                    }
                    if (hasError) {
                        continue;
                    }

                    geoFence = new GeoFence();
                    geoFence.E(22);
                    geoFence.N(1000f);
                    geoFence.H(fenceName);
                    geoFence.y(GeoFenceManager.getFenceFlags(manager));
                    if (!TextUtils.isEmpty(GeoFenceManager.getFenceFlags(manager))
                            && GeoFenceManager.getFenceFlags(manager).contains("3")) {
                        geoFence.S(GeoFenceManager.getExpiration(manager));
                    }
                    geoFence.L(item);
                    geoFence.B(tag);
                    geoFence.D(String.valueOf(GeoFenceManager.getCustomId(manager)));
                    // The state entry is written inside the loop for each POI, before prepareFence
                    // and before the batch is added to the manager's list.
                    GeoFenceManager.getFenceStates(manager).put(
                            geoFence.f(),
                            2
                    );
                    geoFence.z(new DPoint(
                            item.d(),
                            item.e())
                    );
                    if (geoFences == null) {
                        geoFences = new ArrayList<>();
                    }

                } else {
                    geoFence = new GeoFence();
                    geoFence.E(22);
                    geoFence.N(1000f);
                    geoFence.H(fenceName);
                    geoFence.y(GeoFenceManager.getFenceFlags(manager));
                    if (!TextUtils.isEmpty(GeoFenceManager.getFenceFlags(manager))
                            && GeoFenceManager.getFenceFlags(manager).contains("3")) {
                        geoFence.S(GeoFenceManager.getExpiration(manager));
                    }
                    geoFence.L(item);
                    geoFence.B(tag);
                    geoFence.D(String.valueOf(GeoFenceManager.getCustomId(manager)));
                    GeoFenceManager.getFenceStates(manager).put(
                            geoFence.f(),
                            2
                    );
                    geoFence.z(new DPoint(
                            item.d(),
                            item.e())
                    );
                    if (geoFences == null) {
                        geoFences = new ArrayList<>();
                    }

                }

                // prepareFence runs on each fence as it is built, so every fence added by the
                // later addAll has already gone through it.
                GeoFenceManager.prepareFence(manager, geoFence);
                geoFences.add(geoFence);
            }

            if (geoFences == null) {
                if (GeoFenceManager.getResultListener(manager) != null) {
                    GeoFenceManager.getResultListener(manager).onFenceResult(null, 13, tag);
                }
            } else {

                // geoFences is never empty here, because it is created just before its first add.
                // The list null check means nothing is added or reported, and the state flag and
                // change call are not made, when the manager has no list.
                if (!geoFences.isEmpty() && GeoFenceManager.getFenceList(manager) != null) {
                    GeoFenceManager.getFenceList(manager).addAll(geoFences);
                    if (GeoFenceManager.getResultListener(manager) != null) {
                        GeoFenceManager.getResultListener(manager).onFenceResult(geoFences, 7, tag);
                    }
                    GeoFenceManager.setStateFlag(
                            manager,
                            false
                    );
                    GeoFenceManager.onFencesChanged(manager);
                }
            }
        } else {
            if (GeoFenceManager.getResultListener(manager) != null) {
                GeoFenceManager.getResultListener(manager).onFenceResult(null, 13, tag);
            }
        }
    }

}
