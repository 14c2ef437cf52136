/*
 * Turns the result of an address search into a single fence registered with a GeoFenceManager, and
 * reports the outcome through the manager's result listener. On a non-zero code it only reports
 * status 13 with the tag. Otherwise it fills a new GeoFence from the stored name and tag and from
 * the manager's flags, expiration and custom id. It then runs prepareFence, adds the fence to the
 * manager's list and state map, and reports it alone with status 7. Last, it calls
 * setStateFlag(false) and onFencesChanged.
 */
package geofence.callbacks;

import android.text.TextUtils;

import com.baidu.geofence.GeoFence;

import geosearch.AddressSearch;

import java.util.ArrayList;
import java.util.List;

public class LocationFenceListener implements AddressSearch.OnAddressSearchListener {

    /**
     * The manager whose fence list, state map, listener and location settings this callback reads
     * and changes, always through GeoFenceManager's static accessors.
     */
    public final GeoFenceManager manager;
    public final String fenceName;
    public final String tag;

    public LocationFenceListener(GeoFenceManager manager, String tag, String fenceName) {
        this.manager = manager;
        this.fenceName = fenceName;
        this.tag = tag;
    }

    @Override
    public void onAddressSearched(int code) {
        if (code != 0) {
            if (GeoFenceManager.getResultListener(manager) != null) {
                GeoFenceManager.getResultListener(manager).onFenceResult(null, 13, tag);
                return;
            }

            return;
        }

        GeoFence geoFence = new GeoFence();
        geoFence.E(23);
        geoFence.O(fenceName);
        geoFence.H(fenceName);
        geoFence.B(tag);
        geoFence.y(GeoFenceManager.getFenceFlags(manager));
        // The isEmpty test keeps a null flags string from reaching contains. S receives the
        // expiration only when the flags contain "3".
        if (!TextUtils.isEmpty(GeoFenceManager.getFenceFlags(manager))
                && GeoFenceManager.getFenceFlags(manager).contains("3")) {
            geoFence.S(GeoFenceManager.getExpiration(manager));
        }
        geoFence.D(String.valueOf(GeoFenceManager.getCustomId(manager)));
        GeoFenceManager.prepareFence(manager, geoFence);
        GeoFenceManager.getFenceList(manager).add(geoFence);
        // The state map entry is keyed by f() after prepareFence has run, and always starts at
        // value 2.
        GeoFenceManager.getFenceStates(manager).put(
                geoFence.f(),
                2
        );
        List<GeoFence> list = new ArrayList<>();
        list.add(geoFence);
        if (GeoFenceManager.getResultListener(manager) != null) {
            GeoFenceManager.getResultListener(manager).onFenceResult(list, 7, tag);
        }
        // 定位选项未要求全部地址信息时，开启地址信息并重新设置给定位客户端
        if (!TextUtils.equals(GeoFenceManager.getLocationOption(manager).getAddrType() , "all")
                && GeoFenceManager.getLocationClient(manager)  != null) {
            GeoFenceManager.getLocationOption(manager).setIsNeedAddress(true);
            GeoFenceManager.getLocationClient(manager).setLocOption(GeoFenceManager.getLocationOption(manager));
        }
        // These two calls come only after the fence is listed, reported and the location option is
        // updated.
        GeoFenceManager.setStateFlag(manager, false);
        GeoFenceManager.onFencesChanged(manager);
    }

}
