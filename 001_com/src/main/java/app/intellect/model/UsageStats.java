/*
 * Plain holder for a byte total, a timestamp, a label and a synced flag.
 */
package app.intellect.model;

public class UsageStats {
    public long totalBytes;
    public long timestamp;
    public String label;
    public boolean synced;
}
