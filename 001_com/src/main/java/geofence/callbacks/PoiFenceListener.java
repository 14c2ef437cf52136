/*
 * Turns a POI search result into one fence per POI, hands the new fences to a GeoFenceManager and
 * reports them through the manager's result listener. POIs that coincide with an existing fence
 * are skipped. Each fence receives E(22), the POI through L, N(200f), the stored name and tag, and
 * the manager's flags, expiration and custom id. Its f() key enters the state map with value 2,
 * and prepareFence runs on it. The surviving fences are appended together and reported with status
 * 7, then setStateFlag(false) and onFencesChanged run. A non-zero code, or a result in which every
 * POI was skipped, reports status 13.
 */
package geofence.callbacks;

import android.text.TextUtils;

import com.baidu.geofence.GeoFence;
import com.baidu.geofence.PoiItem;
import com.baidu.geofence.model.DPoint;

import geosearch.PoiSearch;

import java.util.ArrayList;

public class PoiFenceListener implements PoiSearch.OnPoiSearchListener {

    public final GeoFenceManager manager;
    public final String fenceName;
    public final String tag;

    public PoiFenceListener(GeoFenceManager manager, String tag, String fenceName) {
        this.manager = manager;
        this.fenceName = fenceName;
        this.tag = tag;
    }

    @Override
    public void onPoiSearched(int code, ArrayList<PoiItem> items) {
        // With a zero code, a null or empty item list returns silently, and no listener call is
        // made.
        if (code == 0) {
            if (items == null) {
                return;
            }
            if (items.size() == 0) {
                return;
            }
            // Remains null until a POI survives the duplicate check, so null after the loop is how
            // an all-duplicates result is told apart.
            ArrayList<GeoFence> geoFences = null;
            for (PoiItem item : items) {
                GeoFence geoFence;
                // Only a non-empty manager list triggers the duplicate scan. Both branches set the
                // same values in the same order.
                if (GeoFenceManager.getFenceList(manager) != null && GeoFenceManager.getFenceList(manager).size() != 0) {
                    // 已有同一位置的 POI 围栏时回调 14，并跳过该 POI
                    boolean hasError = false;
                    for (GeoFence fenceItem : GeoFenceManager.getFenceList(manager)) {
                        // The match needs r() equal to 22 and exact == equality of the item's d()
                        // and e() with those of the fence's j(). Example: an existing fence with
                        // j() d=31.2, e=121.5 and a POI with the same pair produces one status-14
                        // call and a continue, so no fence is built for it.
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
                    // L receives the POI before N(200f), whereas the state map key f() is read
                    // only after all setters here have run.
                    geoFence.L(item);
                    geoFence.N(200f);
                    geoFence.H(fenceName);
                    geoFence.y(GeoFenceManager.getFenceFlags(manager));
                    if (!TextUtils.isEmpty(GeoFenceManager.getFenceFlags(manager))
                            && GeoFenceManager.getFenceFlags(manager).contains("3")) {
                        geoFence.S(GeoFenceManager.getExpiration(manager));
                    }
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

                } else {
                    geoFence = new GeoFence();
                    geoFence.E(22);
                    geoFence.L(item);
                    geoFence.N(200f);
                    geoFence.H(fenceName);
                    geoFence.y(GeoFenceManager.getFenceFlags(manager));
                    if (!TextUtils.isEmpty(GeoFenceManager.getFenceFlags(manager))
                            && GeoFenceManager.getFenceFlags(manager).contains("3")) {
                        geoFence.S(GeoFenceManager.getExpiration(manager));
                    }
                    geoFence.B(tag);
                    geoFence.D(String.valueOf(GeoFenceManager.getCustomId(manager)));
                    // Each new fence's f() key is entered with value 2 per POI, ahead of
                    // prepareFence and ahead of the manager list update.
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

                // Runs on each fence before it joins the local batch, so the later addAll only
                // carries prepared fences.
                GeoFenceManager.prepareFence(manager, geoFence);
                geoFences.add(geoFence);

            }

            if (geoFences == null) {
                if (GeoFenceManager.getResultListener(manager) != null) {
                    GeoFenceManager.getResultListener(manager).onFenceResult(null, 13, tag);
                }
            } else {
                // A non-null geoFences always holds at least one fence here. When the manager's
                // list is null, nothing is added or reported, and the state flag and change
                // notification are skipped too.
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
            // A non-zero search code reports status 13 with the tag and builds no fences.
            if (GeoFenceManager.getResultListener(manager) != null) {
                GeoFenceManager.getResultListener(manager).onFenceResult(null, 13, tag);
            }
        }
    }
}
