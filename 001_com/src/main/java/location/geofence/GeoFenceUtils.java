/*
 * Geometry checks for geofences given as lists of DPoint. isPointInPolygon counts how many edges a
 * ray from the point crosses, and returns true when that count is odd or when the point lies on a
 * vertex or edge. isLocationNearPolygon tests whether a location is within the polygon's spread
 * around its vertex average, plus a 500 margin.
 */
package location.geofence;

import android.location.Location;

import com.baidu.geofence.model.DPoint;
import com.baidu.location.BDLocation;
import com.baidu.location.indoor.u_2;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceUtils {

    /**
     * 判断一个点是否在多边形围栏内
     */
    public static boolean isPointInPolygon(DPoint point, List<DPoint> poly) {
            // Needs at least one vertex, since poly.get(0) throws on an empty list. Worked case
            // with (a,b) square (0,0),(2,0),(2,2),(0,2) and point (1,1): only edge (2,2)-(0,2) has
            // point.a strictly inside its range with point.b at or below it, so count is 1, which
            // is odd, and the result is true.
            int n = poly.size();
            DPoint p1 = poly.get(0);
            int count = 0;
            DPoint p2;
            // Runs i up to n and takes i % n, so the last edge joins vertex n-1 back to vertex 0.
            for (int i = 1; i <= n; i++) {
                if (point.equals(p1)) {
                    // 点在顶点上
                    return true;
                }
                p2 = poly.get(i % n);
                // Edges whose a-range excludes point.a cannot be crossed and are skipped.
                if (point.a() < Math.min(p1.a(), p2.a())
                        || point.a() > Math.max(p1.a(), p2.a())) {
                    p1 = p2;
                    continue;
                }
                // 判断边
                if (point.a() > Math.min(p1.a(), p2.a())
                        && point.a() < Math.max(p1.a(), p2.a())) {
                    // Only edges at or above the point in b are counted, so the ray runs toward
                    // larger b.
                    if (point.b() <= Math.max(p1.b(), p2.b())) {
                        if (p1.a() == p2.a()
                                && point.b() >= Math.min(p1.b(), p2.b())) {
                            // 在边上
                            return true;
                        }

                        if (p1.b() == p2.b()) {
                            if (p1.b() == point.b()) {
                                // 在水平边上
                                return true;
                            } else {
                                ++count;
                            }
                        } else {
                            // Value of b on the edge at point.a, by linear interpolation between
                            // p1 and p2. The 2e-10 tolerance below treats a near hit as lying on
                            // the edge.
                            double xinters = (point.a() - p1.a())
                                    * (p2.b() - p1.b()) / (p2.a() - p1.a())
                                    + p1.b();
                            if (Math.abs(point.b() - xinters) < 2e-10) {
                                return true;
                            }

                            if (point.b() < xinters) {
                                ++count;
                            }
                        }
                    }
                } else {
                    // 特殊点：经过顶点
                    if (point.a() == p2.a() && point.b() <= p2.b()) {
                        // Reaching here means point.a equals an endpoint's a. When the ray passes
                        // through vertex p2, the neighbours p1 and p3 decide the count. If they
                        // lie on opposite sides, the boundary is crossed once. If they lie on the
                        // same side, the vertex is only touched, and adding 2 keeps the parity.
                        DPoint p3 = poly.get((i + 1) % n);

                        if (point.a() >= Math.min(p1.a(), p3.a())
                                && point.a() <= Math.max(p1.a(), p3.a())) {
                            ++count;
                        } else {
                            count += 2;
                        }
                    }
                }

                p1 = p2;
            }

        return count % 2 != 0 ;
        }

    /**
     * Averages the vertices into a center and takes the largest u_2.a value between a vertex and
     * that center. It then measures from the location to the center with Location.distanceBetween,
     * passing center.a() and center.b() as latitude and longitude. Returns true when that distance
     * in meters is under the largest value plus 500.
     */
    public static boolean isLocationNearPolygon(BDLocation bdLocationInChina, ArrayList<DPoint> dPoints) {
        double sum_x = 0;
        double sum_y = 0;
        for (int i = 0; i < dPoints.size(); i++) {
            sum_x += dPoints.get(i).a();
            sum_y += dPoints.get(i).b();
        }
        DPoint center = new DPoint(sum_x/dPoints.size(), sum_y/dPoints.size());

        double max_length = 0;
        for (int i = 0; i < dPoints.size(); i++) {
            double distance = u_2.a(dPoints.get(i).a(),dPoints.get(i).b(), center.a(), center.b());
            if (distance > max_length) {
                max_length = distance;
            }
        }
        float[] result = new float[2];
        Location.distanceBetween(bdLocationInChina.getLatitude(), bdLocationInChina.getLongitude(), center.a(), center.b(), result);
        return result[0] < max_length + 500;
    }

}
