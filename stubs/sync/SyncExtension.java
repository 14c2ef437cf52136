/*
 * Stand-in for the record of an app package as the Swan package manager's (PMS) server sends it (vendor SDK, not served by any registry): the package's fields.
 */
package sync;

public class SyncExtension {
    public String appId;
    public long versionCode;
    public String versionName;
    public int type;
    public long pkgSize;
}
