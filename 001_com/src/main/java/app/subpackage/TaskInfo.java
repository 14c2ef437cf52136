/*
 * Mutable record for one package task: package name, sequence, load time, icon url, title, version
 * data, file size and bytes read. The index argument sets the BaseInfo type. Most setters return
 * this for chaining; setFileSize and setReadBytes return nothing.
 */
package app.subpackage;

public class TaskInfo extends BaseInfo {
    public String packageName;
    /**
     * sequence, loadTime and versionCode start at -1 until a setter or the four-argument
     * constructor assigns them; fileSize and readBytes start at 0.
     */
    public long sequence = -1;
    public long loadTime = -1;
    public String iconUrl;
    public String versionName2;
    public String title;
    public long versionCode = -1;
    public long fileSize;
    public long readBytes = 0;

    public TaskInfo(String packageName, int index) {
        super(index);
        this.packageName = packageName;
    }

    /**
     * The int versionName argument is widened to long and stored as versionCode, and duration
     * becomes sequence; loadTime stays -1.
     */
    public TaskInfo(String packageName, int versionName, long duration, int index) {
        super(index);
        this.packageName = packageName;
        setVersionCode(versionName);
        setSequence(duration);
    }

    public long getSequence() {
        return sequence;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVersionName2() {
        return versionName2;
    }

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unused")
    public long getVersionCode() {
        return versionCode;
    }

    public long getReadBytes() {
        return readBytes;
    }

    public TaskInfo setSequence(long sequence) {
        this.sequence = sequence;
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public TaskInfo setLoadTime(long loadTime) {
        this.loadTime = loadTime;
        return this;
    }

    public TaskInfo setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public TaskInfo setVersionName2(String version) {
        this.versionName2 = version;
        return this;
    }

    public TaskInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public TaskInfo setVersionCode(long versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public void setFileSize(long size) {
        this.fileSize = size;
    }

    public void setReadBytes(long reads) {
        this.readBytes = reads;
    }
}
