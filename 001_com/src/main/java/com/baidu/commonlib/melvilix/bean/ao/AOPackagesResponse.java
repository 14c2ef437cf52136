/*
 * Response carrying an AOPackage array that is null until setPackages runs and is passed by
 * reference in both directions.
 */
package com.baidu.commonlib.melvilix.bean.ao;

public class AOPackagesResponse {
    private AOPackage[] packages;

    public AOPackagesResponse() {
    }

    public AOPackage[] getPackages() {
        return this.packages;
    }

    public void setPackages(AOPackage[] packages) {
        this.packages = packages;
    }
}
