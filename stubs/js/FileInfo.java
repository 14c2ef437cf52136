/*
 * Stand-in for one saved file as the Swan mini-app runtime's file system lists it (vendor SDK, not served by any registry).
 */
package js;

public class FileInfo {
    public long createTime;
    public String filePath;
    public long size;
}
