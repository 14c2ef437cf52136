/*
 * Common base that holds a numeric type fixed at construction, plus a package id and version name
 * that both default to the string "-1". Both setters return this so calls can be chained.
 */
package app.subpackage;

public abstract class BaseInfo {
    public int type;
    public String packageId = "-1";
    public String versionName = "-1";

    public BaseInfo(int typeId) {
        this.type = typeId;
    }

    public int getType() {
        return type;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getVersionName() {
        return versionName;
    }

    public BaseInfo setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    public BaseInfo setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }


}
