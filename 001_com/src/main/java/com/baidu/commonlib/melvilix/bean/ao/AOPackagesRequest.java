/*
 * Request holding an int array of package ids in a field spelled Pkgid; the setter keeps the
 * caller's array reference as given.
 */
package com.baidu.commonlib.melvilix.bean.ao;

public class AOPackagesRequest {

    private int[] Pkgid;

    public int[] getPkgid() {
        return Pkgid;
    }

    public void setPkgid(int[] pkgid) {
        Pkgid = pkgid;
    }
    
}
