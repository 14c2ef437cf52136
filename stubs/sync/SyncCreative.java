/*
 * Stand-in for the record of a cached package as the Swan package manager (PMS) keeps it (vendor SDK, not served by any registry): the package's fields.
 */
package sync;

public class SyncCreative {
    public String appId;
    public long versionCode;
    public String versionName;
    public int type;
    public long pkgSize;
}
