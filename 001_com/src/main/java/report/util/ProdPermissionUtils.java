/*
 * Reads permission codes for products 3 and 422 out of a list of ProdPermission entries.
 * findPermissions picks the array for one product, and the access checks test it for code 1
 * (basic) or codes 2 and 3 (advanced). Any other product id, a null list or a missing entry gives
 * null or false.
 */
package report.util;

import com.baidu.commonlib.icrm.IcrmReportResponse.ProdPermission;

import java.util.List;

public class ProdPermissionUtils {
    public static final int PRODUCT_ID_3 = 3;
    
    public static final int PRODUCT_ID_422 = 422;

    public static int[] findPermissions(List<ProdPermission> prodPermissions, int prodId) {
        if (prodPermissions == null || (prodId != PRODUCT_ID_3 && prodId != PRODUCT_ID_422)) {
            return null;
        }

        // Null entries are skipped and the first entry with a matching prodId wins, so any later
        // duplicates are ignored.
        for (int i = 0; i < prodPermissions.size(); i++) {
            if (prodPermissions.get(i) == null) {
                continue;
            }
            ProdPermission pp = prodPermissions.get(i);
            if (pp.prodId == prodId) {
                return pp.permissions;
            }
        }

        return null;
    }

    public static boolean hasBasicAccess(List<ProdPermission> prodPermissions, int prodId) {
        if (prodPermissions == null || prodPermissions.size() == 0
                || (prodId != PRODUCT_ID_3 && prodId != PRODUCT_ID_422)) {
            return false;
        }

        int[] permi = findPermissions(prodPermissions, prodId);

        return hasBasicFlag(permi);
    }

    public static boolean hasAdvancedAccess(List<ProdPermission> prodPermissions, int prodId) {
        if (prodPermissions == null || prodPermissions.size() == 0
                || (prodId != PRODUCT_ID_3 && prodId != PRODUCT_ID_422)) {
            return false;
        }

        int[] permi = findPermissions(prodPermissions, prodId);

        return hasAdvancedFlag(permi);
    }

    public static boolean hasBasicFlag(int[] permissions) {
        if (permissions == null) {
            return false;
        }

        // Returns true as soon as any element is 1, so {2, 1} is basic while {2, 3} is not.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i] == 1) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasAdvancedFlag(int[] permissions) {
        if (permissions == null) {
            return false;
        }

        for (int i = 0; i < permissions.length; i++) {
            // Either 2 or 3 counts, so {1, 3} grants both basic and advanced access while {1}
            // grants only basic.
            if (permissions[i] == 2 || permissions[i] == 3) {
                return true;
            }
        }

        return false;
    }
}
